/*
 * Tests each title button by tapping its point after title() has skipped the logo, waiting for the
 * fade, then checking screenState, the player's position, the last started Intent or the shadow
 * dialog. The preferences seeded per host decide what a button does. Continue needs save_data. The
 * extra button needs ex_stage, and with ex_first=false it asks whether to continue the extra save
 * (negative) or start it over (positive).
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Host;

/** Touches on the logo and the title, on a 720x1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class TitleTest {
	/**
	 * One mid-screen tap skips the logo, and the wait covers the fade, so each test starts on
	 * screenState 0.
	 */
	private Host title(String... prefs) {
		Host host = new Host(List.of(prefs));
		host.step("tap 360 640");
		host.step("wait 30");
		assertEquals(0, host.game().screenState);
		return host;
	}

	private String opened(Host host) {
		// Needs at least one started Intent, because on an empty list get(-1) throws.
		return host.started().get(host.started().size() - 1).getDataString();
	}

	@Test
	public void newGameFadesIntoTheOpeningScene() {
		Host host = title();
		host.step("tap 360 690");
		host.step("wait 60");
		assertEquals(6, host.game().screenState);
		assertEquals("the opening runs from its first steps", 25, host.game().playerX);
	}

	@Test
	public void continueLoadsTheSaveOnlyWhenThereIsOne() {
		Host host = title();
		// Without save_data the continue tap leaves the title unchanged. With a save, the field
		// opens at the saved 43,45.
		host.step("tap 360 790");
		host.step("wait 60");
		assertEquals(0, host.game().screenState);

		host = title("hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45");
		host.step("tap 360 790");
		host.step("wait 60");
		assertEquals(10, host.game().screenState);
		assertEquals(43, host.game().playerX);
		assertEquals(45, host.game().playerY);
	}

	@Test
	public void linksPageOpensItsAddressesAndReturns() {
		Host host = title();
		// The tap at 640,80 opens the links page (screenState 4), where the top-left link and then
		// the bottom-right return are checked.
		host.step("tap 160 900");
		host.step("wait 30");
		assertEquals("http://twitter.com/example_game", opened(host));
		host.step("tap 640 80");
		host.step("wait 60");
		assertEquals(4, host.game().screenState);
		host.step("tap 120 80");
		host.step("wait 30");
		assertEquals("http://apps.example/i/and/", opened(host));
		host.step("tap 640 1190");
		host.step("wait 60");
		assertEquals(0, host.game().screenState);
	}

	@Test
	public void shareGoesOnOnceTheHandlerLetsItAndEnds() {
		Host host = title();
		// Sharing starts an Intent and raises the static progress flag. After 60 frames the flag
		// is down and pressCount is back to 0.
		host.step("tap 130 1220");
		host.step("wait 1");
		assertTrue(opened(host).startsWith("line://msg/text/"));
		assertTrue(Agepan_RPG1.progressShowing);
		host.step("wait 60");
		assertEquals(0, host.game().pressCount);
		assertFalse(Agepan_RPG1.progressShowing);
	}

	@Test
	public void extraButtonStartsFirstThenAsks() {
		Host host = title();
		host.step("tap 180 1090");
		host.step("wait 60");
		assertEquals("hidden until unlocked", 0, host.game().screenState);

		// With ex_stage=1 and no ex_first, the button plays the extra script at once, and its
		// first line ends on the field at 48,26.
		host = title("hozon.ex_stage=1");
		host.step("tap 180 1090");
		host.step("wait 60");
		assertEquals(6, host.game().screenState);
		assertTrue("the extra mode's script", host.game().sceneStep > 600);
		host.step("wait 40");
		host.step("tap 360 800");
		host.step("wait 40");
		assertEquals("its first line ends it on the field", 10, host.game().screenState);
		assertEquals("48,26", host.game().playerX + "," + host.game().playerY);

		// With both saves seeded, negative continues from hozon2 (playerX 30, extraMode 1). The
		// loop then goes back through the menu to the title and continues the main save, which
		// must reset extraMode to 0 and load 27 people.
		host = title("hozon.ex_stage=1", "hozon.ex_first=false", "hozon2.map_x=30", "hozon2.map_y=20",
				"hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45");
		host.step("tap 180 1090");
		host.step("wait 60");
		host.step("dialog negative");
		host.step("wait 60");
		assertEquals(10, host.game().screenState);
		assertEquals(1, host.game().extraMode);
		assertEquals(30, host.game().playerX);
		// Back to the title from the menu, then the main game's continue.
		for (String step : List.of("tap 613 1170", "tap 360 720", "tap 300 730", "wait 5", "tap 360 790", "wait 60")) {
			host.step(step);
		}
		assertEquals(0, host.game().extraMode);
		assertEquals("the main game's people", 27, host.game().npcCount);

		host = title("hozon.ex_stage=1", "hozon.ex_first=false");
		host.step("tap 180 1090");
		host.step("wait 60");
		host.step("dialog positive");
		host.step("wait 60");
		assertEquals(6, host.game().screenState);
		assertTrue("the extra mode's script afresh", host.game().sceneStep > 600);
	}

	@Test
	public void tapOutsideEveryButtonDoesNothing() {
		Host host = title();
		// 700,400 is outside every button: no state change, no Intent and no dialog follow.
		host.step("tap 700 400");
		host.step("wait 60");
		assertEquals(0, host.game().screenState);
		assertTrue(host.started().isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
