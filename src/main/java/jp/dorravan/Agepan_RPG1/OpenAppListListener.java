package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Go to the site" on the push notice: opens the studio's app list. */
class OpenAppListListener implements DialogInterface.OnClickListener {
	private final Agepan_RPG1 activity;
	private final String address;

	OpenAppListListener(Agepan_RPG1 activity) {
		this(activity, "http://apps.example/i/and/applist.php");
	}

	OpenAppListListener(Agepan_RPG1 activity, String address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}
}
