package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;

/** "Yes" on the exit dialog: ends the activity. */
final class ExitDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Agepan_RPG1.currentActivity.finish();
	}
}
