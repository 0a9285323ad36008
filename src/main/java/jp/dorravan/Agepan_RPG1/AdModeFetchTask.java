/*
 * Builds a POST address from siteHost and the mode passed to execute, reads the reply body in the
 * background and parses it as an integer, then on the main thread stores it in adMode only if both
 * the request and the parse succeeded.
 */
package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/** Fetches the ad mode from the game's server at start, off the main thread, and sets adMode. */
final class AdModeFetchTask extends AsyncTask<String, Void, Integer> {
	AdModeFetchTask(Agepan_RPG1 activity, Context context) {
	}

	@Override
	protected Integer doInBackground(String... params) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.encodedAuthority(Agepan_RPG1.siteHost + "/i/and/admode/");
		builder.path("rpg1_admode.php");
		builder.appendQueryParameter("mode", params[0]);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			return Integer.parseInt(httpClient.execute(new HttpPost(builder.build().toString()),
					new StringResponseHandler()));
		} catch (Exception e) {
			// Any request or number failure ends here, and null makes onPostExecute keep the
			// adMode already set.
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(Integer mode) {
		if (mode != null) {
			Agepan_RPG1.adMode = mode;
		}
	}
}
