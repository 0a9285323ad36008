/*
 * Drives the game through a Host by feeding it tap and wait steps at fixed pixel points. It then
 * checks the game's public fields, the strings the host reports as drawn, and the hozon
 * preferences that a save writes (hozon2 in the extra mode). Most tests begin in field(), which
 * seeds a save and lets Play.continued walk through the logo and the title so that screenState is
 * 10. The menu constants only land on a button once the step that opens their screen has run, so
 * the order of steps matters. menuMode is read from the game class, not from the instance.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/**
 * The field's bottom buttons on a 720x1280 screen: the menu (7), its save and back-to-title
 * dialogs, the request list (6) and the item list (9), and save and load through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class MenuTest {
	/**
	 * Points in the 720x1280 pixel space: the three bottom buttons share y 1170. MENU_CLOSE, SAVE
	 * and TITLE act only on the open menu (screenState 5), and YES, NO and OK act only on its
	 * dialogs.
	 */
	private static final String MENU = "tap 613 1170";
	private static final String NOTE = "tap 118 1170";
	private static final String ITEMS = "tap 360 1170";
	private static final String MENU_CLOSE = "tap 600 850";
	private static final String SAVE = "tap 360 600";
	private static final String TITLE = "tap 360 700";
	private static final String YES = "tap 300 730";
	private static final String NO = "tap 420 730";
	private static final String OK = "tap 360 735";

	/** Continues the saved game (the given preferences plus a save at 43,45) onto the field. */
	private Host field(String... prefs) {
		// Entries read as file.key=value. Every field starts from save_data=1 with the map at
		// 43,45, and Play.continued asserts screenState 10, so a broken setup fails before the
		// test's own steps.
		List<String> all = new ArrayList<>(List.of("hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45"));
		// Callers' entries go after the save's three, which is how tests add keys such as f_move,
		// irai or item_st.
		all.addAll(List.of(prefs));
		return Play.continued(all);
	}

	/**
	 * Reads the save file through the game's own Activity, so the asserts see what the game has
	 * just written.
	 */
	private SharedPreferences hozon(Host host) {
		return host.game().getSharedPreferences("hozon", Context.MODE_PRIVATE);
	}

	@Test
	public void menuTogglesTheSettingsAndCloseKeepsThemForTheNextStart() {
		Host host = field();
		host.step(MENU);
		host.step(MENU_CLOSE);
		assertEquals(10, host.game().screenState);
		// contains() rather than getInt, because a default value would hide whether the key was
		// written at all.
		assertFalse("unchanged settings are not written", hozon(host).contains("t_dash"));

		host.step(MENU);
		assertEquals(5, host.game().screenState);
		// These two taps switch the movement and dash settings, and the drawn labels show the
		// options now selected.
		host.step("tap 200 500");
		host.step("tap 520 500");
		assertTrue(host.drawn().contains("\"目的地タップ\""));
		assertTrue(host.drawn().contains("\" 歩　く\""));
		host.step(MENU_CLOSE);
		assertEquals(10, host.game().screenState);
		// Only a close after a change writes: t_dash becomes 0 and key_type becomes 1.
		assertEquals(0, hozon(host).getInt("t_dash", -1));
		assertEquals(1, hozon(host).getInt("key_type", -1));

		// The new host is seeded with nothing, so keyType 1 here can come only from the write made
		// on close.
		host = new Host(List.of());
		assertEquals(1, host.game().keyType);
		assertEquals(0, host.game().dashSetting);
	}

	@Test
	public void saveAsksAndOnYesSavesAndShowsDone() {
		// f_move=2 is seeded and checked after the save, which shows the save writes back state
		// the test never touched. playerX is moved to 44 so that map_x tells a declined save (43)
		// from a done one (44).
		Host host = field("hozon.f_move=2");
		host.game().playerX = 44;
		host.step(MENU);
		host.step(SAVE);
		assertTrue(host.drawn().contains("\"セーブしますか？\""));
		host.step(NO);
		assertEquals("no goes back to the menu", 0, host.game().subPage);
		// NO writes nothing: map_x keeps the seeded 43.
		assertEquals(43, hozon(host).getInt("map_x", 0));

		host.step(SAVE);
		host.step(YES);
		assertTrue(host.drawn().contains("\"完了しました\""));
		assertEquals(44, hozon(host).getInt("map_x", 0));
		assertEquals(2, hozon(host).getInt("f_move", 0));
		// OK returns to the menu at subPage 0, not to the field.
		host.step(OK);
		assertEquals(0, host.game().subPage);
		assertEquals(5, host.game().screenState);
	}

	@Test
	public void extraModeSavesToItsOwnFile() {
		// In the extra mode map_x in hozon2 goes from 30 to 31, while hozon gets no map_x at all.
		Host host = Play.extraContinued(List.of("hozon.ex_stage=1", "hozon.ex_first=false", "hozon2.map_x=30", "hozon2.map_y=20"));
		host.game().playerX = 31;
		host.step(MENU);
		host.step(SAVE);
		host.step(YES);
		assertEquals(31, host.game().getSharedPreferences("hozon2", Context.MODE_PRIVATE).getInt("map_x", 0));
		assertFalse(hozon(host).contains("map_x"));
	}

	@Test
	public void backToTitleAsksAndGoesOnlyOnYes() {
		Host host = field();
		host.step(MENU);
		host.step(TITLE);
		assertTrue(host.drawn().contains("\"タイトルに戻りますか？\""));
		// NO keeps the menu open. Only YES sets screenState 0 and draws the title.
		host.step(NO);
		assertEquals(5, host.game().screenState);
		assertEquals(0, host.game().subPage);
		host.step(TITLE);
		host.step(YES);
		assertEquals(0, host.game().screenState);
		assertTrue(host.drawn().contains("title"));
	}

	@Test
	public void aSaveLoadsBackTheSameState() {
		// save_sound=4 is seeded so that currentBgm after the reload proves the save kept the
		// track that was playing.
		Host host = field("hozon.save_sound=4");
		// The old game object is kept for comparison. One cell in each array is changed (for
		// example storyFlags[2]=3), so a save that skipped an array would fail its
		// assertArrayEquals.
		Agepan_RPG1 game = host.game();
		game.playerX = 40;
		game.playerY = 46;
		game.playerDir = 1;
		game.storyFlags[2] = 3;
		game.questProgress[3] = 4;
		game.itemStates[4] = 2;
		game.villageTalk[26] = 1;
		host.step(MENU);
		host.step(SAVE);
		host.step(YES);

		// Seeded with nothing, this continue works only because the save above wrote save_data and
		// the map.
		host = Play.continued(List.of());
		assertEquals(40, host.game().playerX);
		assertEquals(46, host.game().playerY);
		assertEquals(1, host.game().playerDir);
		assertArrayEquals(game.storyFlags, host.game().storyFlags);
		assertArrayEquals(game.questProgress, host.game().questProgress);
		assertArrayEquals(game.itemStates, host.game().itemStates);
		assertArrayEquals(game.villageTalk, host.game().villageTalk);
		assertEquals("the music that played", 4, host.game().currentBgm);
	}

	@Test
	public void requestListPagesAndOpensOnlyAFinishedRequestsPicture() {
		// irai0=5 and irai1=2 seed the progress of two requests, and the list opens as screenState
		// 3 with menuMode 0.
		Host host = field("hozon.irai0=5", "hozon.irai1=2");
		host.step(NOTE);
		assertEquals(3, host.game().screenState);
		assertEquals(0, Agepan_RPG1.menuMode);
		// The back arrow on the first page leaves pageIndex at 0.
		host.step("tap 250 950");
		assertEquals("no page before the first", 0, host.game().pageIndex);
		// The row at y 730 stays closed because its request is unfinished. The row at y 350 opens
		// the picture in menuMode 2, and a mid-screen tap closes it.
		host.step("tap 530 730");
		assertEquals("a request not yet finished", 0, Agepan_RPG1.menuMode);
		host.step("tap 530 350");
		assertEquals(2, Agepan_RPG1.menuMode);
		assertTrue(host.drawn().contains("clear_cg1"));
		host.step("tap 360 640");
		assertEquals(0, Agepan_RPG1.menuMode);
		// Three forward taps from page 0 stop at pageIndex 2, so the third tap is ignored.
		host.step("tap 400 950");
		host.step("tap 400 950");
		host.step("tap 400 950");
		assertEquals("no page after the third", 2, host.game().pageIndex);
		host.step("tap 600 990");
		assertEquals(10, host.game().screenState);
	}

	@Test
	public void itemListScrollsWithinItsEndsPicksDescribesAndUses() {
		// item_st0=1 and item_st1=2 seed two items' states, and the item list opens in menuMode 1.
		Host host = field("hozon.item_st0=1", "hozon.item_st1=2");
		host.step(ITEMS);
		assertEquals(3, host.game().screenState);
		assertEquals(1, Agepan_RPG1.menuMode);
		// Left at scrollTop 0 stays at 0. Seven right taps stop at 6, and seven left taps come
		// back to 0, so 0 and 6 are the two ends.
		host.step("tap 30 1000");
		assertEquals(0, host.game().scrollTop);
		for (int i = 0; i < 7; i++) {
			host.step("tap 690 1000");
		}
		assertEquals(6, host.game().scrollTop);
		for (int i = 0; i < 7; i++) {
			host.step("tap 30 1000");
		}
		assertEquals(0, host.game().scrollTop);

		// The slot at 285,990 selects pageIndex 1, and its item in state 2 makes the use tap at
		// 360,560 do nothing.
		host.step("tap 285 990");
		assertEquals(1, host.game().pageIndex);
		assertTrue(host.drawn().contains("\"ワンちゃんたちの大好物、\""));
		host.step("tap 360 560");
		assertEquals("a used item does nothing", 3, host.game().screenState);

		// The slot at 146,990 holds the item in state 1, and using it returns to the field with
		// messageId 3000.
		host.step("tap 146 990");
		host.step("tap 360 560");
		assertEquals(10, host.game().screenState);
		assertEquals(3000, host.game().messageId);
	}
}
