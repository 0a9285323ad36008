package jp.dorravan.Agepan_RPG1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.g;

import jp.ads.mediation.core.AdManager;

/**
 * Carries out on the main thread what the renderer asks for by message: the ads, the shares,
 * the extra-mode start dialog and the rank fetch.
 */
final class AdMessageHandler extends Handler {
	private final Agepan_RPG1 game;

	AdMessageHandler(Agepan_RPG1 game) {
		super(Looper.getMainLooper());
		this.game = game;
	}

	@Override
	public void handleMessage(Message msg) {
		String command = (String) msg.obj;
		if (command.equals("setAD")) {
			Agepan_RPG1.interstitialAd = new b_2();
			Agepan_RPG1.adRequest = new g();
		} else if (command.equals("showBAN") || command.equals("unshowBAN")) {
			game.bannerShown = command.equals("showBAN");
			Agepan_RPG1.adView.setVisibility(game.bannerShown ? View.VISIBLE : View.INVISIBLE);
		} else if (command.equals("showAD")) {
			Agepan_RPG1.interstitialAd.show(Agepan_RPG1.adRequest);
		} else if (command.equals("showWALL")) {
			AdManager.showOfferWall(game);
			game.pressCount = 3;
		} else if (command.equals("twitter") || command.equals("line") || command.equals("facebook")) {
			// The share app opens over the game; onResume or the end of the share closes this.
			Agepan_RPG1.showProgress("\u8aad\u307f\u8fbc\u307f\u4e2d\u2026");
			game.pressCount = 3;
		} else if (command.equals("excheck")) {
			game.showStartDialog("\u30a8\u30af\u30b9\u30c8\u30e9\u30b9\u30c6\u30fc\u30b8",
					"\u3069\u3061\u3089\u304b\u3089\u59cb\u3081\u307e\u3059\u304b\uff1f");
		} else if (command.equals("ranking")) {
			Agepan_RPG1.showProgress("\u30e9\u30f3\u30ad\u30f3\u30b0\u53d6\u5f97\u4e2d\u2026");
			// The platform allows no network on the main thread; fetchRank sets rankState when done.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Agepan_RPG1.fetchRank();
				}
			}).start();
		}
	}
}
