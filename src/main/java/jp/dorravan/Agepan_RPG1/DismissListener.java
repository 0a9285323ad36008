package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;

/** Cancel on the push notice and "no" on the exit dialog: closes the dialog, the game goes on. */
final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
