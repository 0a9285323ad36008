package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Go to the site" on the push notice: opens the studio's app list. */
final class OpenAppListListener implements DialogInterface.OnClickListener {
	private final Agepan_RPG1 activity;

	OpenAppListListener(Agepan_RPG1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://apps.example/i/and/applist.php")));
	}
}
