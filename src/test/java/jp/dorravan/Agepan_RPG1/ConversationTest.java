/*
 * Continues saves through Play.continued, or starts a new game, and drives Host step by step to
 * check examining a person, how message lines type and end by their codes, a line coded '4'
 * handing off to a scene and back to the field, and the opening with and without its skip.
 * Assertions read the activity's fields directly between steps.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** Examine and talk, the message window, items, the '4' hand-off and scenes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class ConversationTest {
	/**
	 * Coordinates are on the 720x1280 screen: DECIDE is the pad's centre, midway between up at
	 * 292,748 and down at 292,982, while WINDOW taps lower down to page the message window.
	 */
	private static final String DECIDE = "tap 293 865";
	private static final String WINDOW = "tap 360 1000";

	/** Continues a save at (x, y) facing down, with the extra preferences given. */
	private Host field(int x, int y, String... prefs) {
		// The extra lines are loaded after these, so one naming the same key replaces the base
		// value.
		List<String> lines = new ArrayList<>(List.of("hozon.save_data=1", "hozon.map_x=" + x, "hozon.map_y=" + y,
				"hozon.f_move=0", "hozon.senario_mini0=1"));
		lines.addAll(List.of(prefs));
		return Play.continued(lines);
	}

	/** Uses the item in the item list's slot (0-3) from the field. */
	private void useItem(Host host, int slot) {
		host.step("tap 360 1170");
		host.step("wait 5");
		// Slots sit 140 pixels apart from x 146, so slot 1 is tapped at 286.
		host.step("tap " + (146 + slot * 140) + " 990");
		host.step("wait 5");
		host.step("tap 360 640");
	}

	@Test
	public void examinedPersonTurnsTalksAndTheFieldGoesOn() {
		Host host = field(44, 44);
		host.step(DECIDE);
		assertEquals("npc 2's talk id from setupStage", 800, host.game().messageId);
		assertEquals(1, host.game().messageWindow);
		// Facing 3 is up (0 down, 1 left, 2 right, 3 up), so npc 2, standing below the player, now
		// faces them.
		assertEquals("turned to the player", 3, host.game().npcDirection[2]);
		host.step("wait 10");
		host.step(DECIDE);
		host.step("wait 10");
		assertEquals(0, host.game().messageWindow);
		assertEquals(0, host.game().npcBusy[2]);
		// With the window closed the pad's up button walks again, from row 44 to 43.
		host.step("tap 292 748");
		host.step("wait 20");
		assertEquals("walks again (up: npc 2 stands below)", 43, host.game().playerY);
	}

	@Test
	public void lineTypesSkippingFullWidthSpacesChainsOnOneAndEndsOnZero() {
		Host host = field(44, 44, "hozon.item_st0=1");
		useItem(host, 0);
		assertEquals(3000, host.game().messageId);
		host.step("wait 9");
		// The cursor counts the skipped spaces, so it reads 12 once the tenth character is typed.
		assertEquals("two full-width spaces after the tenth character are skipped", 12, host.game().textCursor);
		host.step("wait 20");
		host.step(WINDOW);
		host.step("wait 10");
		assertEquals("code '1' goes on to the next line", 3001, host.game().messageId);
		host.step(WINDOW);
		assertEquals("decide while typing finishes the line", host.game().textLength, host.game().textCursor);
		host.step(WINDOW);
		host.step("wait 10");
		assertEquals(3002, host.game().messageId);
		host.step("wait 30");
		host.step(WINDOW);
		host.step("wait 10");
		assertEquals("code '0' ends", 0, host.game().messageWindow);
		assertEquals(10, host.game().screenState);

		host = field(44, 44, "hozon.item_st0=1", "hozon.msg_spd=0");
		useItem(host, 0);
		host.step("wait 9");
		assertEquals("the saved speed 0 types on every fourth frame", 3, host.game().textCursor);
	}

	@Test
	public void fourLineRunsItsSceneWhichHandsBackToTheField() {
		Host host = field(16, 20, "hozon.item_st1=1", "hozon.irai0=3");
		useItem(host, 1);
		// Bounded at 30 pages so a stalled story fails on the asserts below rather than looping.
		for (int i = 0; i < 30 && host.game().messageId != 3151; i++) {
			host.step("wait 40");
			host.step(WINDOW);
		}
		host.step("wait 40");
		host.step(WINDOW);
		host.step("wait 10");
		assertEquals(6, host.game().screenState);
		assertTrue("the scene step eventAnimation names", host.game().sceneStep > 201);
		for (int i = 0; i < 40 && host.game().screenState == 6; i++) {
			host.step("wait 40");
			host.step(WINDOW);
		}
		// Paged until the scene hands back to state 10; the scene's last line is 3162.
		assertEquals(3162, host.game().messageId);
		assertEquals(10, host.game().screenState);
		assertEquals(4, host.game().questProgress[0]);
	}

	@Test
	public void openingRunsToTheField() {
		Host host = new Host(List.of());
		host.step("tap 360 640");
		host.step("wait 30");
		// 360,690 starts a new game and its opening, where the other tests continue a save at
		// 360,790.
		host.step("tap 360 690");
		for (int i = 0; i < 60 && host.game().screenState != 10; i++) {
			host.step("wait 40");
			host.step(WINDOW);
		}
		assertEquals(10, host.game().screenState);
		assertEquals(43, host.game().playerX);
		assertEquals(45, host.game().playerY);
		host.step("wait 40");
		assertFalse("the last caption faded out", host.drawn().contains("\"はずなのだが…\""));
	}

	@Test
	public void skipFadesTheOpeningOutOntoTheField() {
		Host host = new Host(List.of());
		host.step("tap 360 640");
		host.step("wait 30");
		host.step("tap 360 690");
		host.step("wait 60");
		// The skip button, pressed sixty frames into the opening; seventy frames later the fade
		// has landed on the field.
		host.step("tap 600 180");
		host.step("wait 70");
		assertEquals(10, host.game().screenState);
		assertEquals("the step under way is dropped", "43,45", host.game().playerX + "," + host.game().playerY);
	}
}
