package jp.dorravan.Agepan_RPG1;

/** "Update" on the push notice: opens the app's store page. */
final class UpdateListener extends OpenAppListListener {
	UpdateListener(Agepan_RPG1 activity) {
		super(activity, "market://details?id=" + activity.getPackageName());
	}
}
