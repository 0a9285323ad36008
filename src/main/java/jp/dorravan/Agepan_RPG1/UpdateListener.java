package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Update" on the push notice: opens the app's store page. */
final class UpdateListener implements DialogInterface.OnClickListener {
	private final Agepan_RPG1 activity;

	UpdateListener(Agepan_RPG1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
