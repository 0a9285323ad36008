/*
 * Runs the real game through Host once for each ad mode the server hands out, checking the banner
 * view and the count in b_2.shown at the title, on the field and after a save, then checks the
 * banner button's offer wall and the release on destroy.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.b_2;

import java.util.List;

import jp.ads.mediation.core.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The ads on the renderer's messages, for each ad mode the game's server hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class AdsTest {
	@Test
	public void eachAdModeShowsItsBannerAndInterstitial() {
		try {
			// Mode 3 keeps the banner hidden on the field and mode 2 shows no interstitial after a
			// save; mode 1 shows both.
			for (int mode = 1; mode <= 3; mode++) {
				Host.SERVER.setAdMode(mode);
				Host host = new Host(List.of("hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45"));
				host.step("tap 360 640");
				host.step("wait 30");
				assertEquals(mode, Agepan_RPG1.adMode);
				assertEquals("no banner on the title", View.INVISIBLE, Agepan_RPG1.adView.getVisibility());
				host.step("tap 360 790");
				host.step("wait 60");
				boolean banner = mode != 3;
				assertEquals(banner, Agepan_RPG1.bannerShown);
				assertEquals(banner ? View.VISIBLE : View.INVISIBLE, Agepan_RPG1.adView.getVisibility());
				int shown = b_2.shown;
				host.step("tap 600 1170"); // the field menu, save, yes
				host.step("tap 360 600");
				host.step("tap 250 730");
				host.step("wait 5");
				// Compared with the count taken just before the save, so shows from earlier modes
				// don't count.
				assertEquals("an interstitial after the save", mode != 2 ? shown + 1 : shown, b_2.shown);
				host.step("tap 360 730"); // done, then back to the title, yes
				host.step("tap 360 720");
				host.step("tap 250 730");
				host.step("wait 5");
				assertEquals(0, host.game().screenState);
				assertEquals(false, Agepan_RPG1.bannerShown);
				assertEquals(View.INVISIBLE, Agepan_RPG1.adView.getVisibility());
				host.stop();
			}
		} finally {
			// Start and the other tests expect mode 1, and SERVER is static and outlives this
			// test, so the mode is put back even on failure.
			Host.SERVER.setAdMode(1);
		}
	}

	@Test
	public void bannerButtonOpensTheOfferWallAndTheTitleGoesOn() {
		Host host = new Host(List.of());
		host.step("tap 360 640");
		host.step("wait 30");
		int walls = AdManager.offerWalls;
		host.step("tap 120 80");
		host.step("wait 30");
		assertEquals(walls + 1, AdManager.offerWalls);
		// showWALL set pressCount to 3; after 30 frames it is back at 0.
		assertEquals(0, host.game().pressCount);
		int released = AdManager.released;
		host.step("destroy");
		assertEquals(released + 1, AdManager.released);
	}
}
