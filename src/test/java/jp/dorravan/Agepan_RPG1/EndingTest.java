/*
 * Continues a save, forces the ending's last scene steps with Host's set lines, then runs frames
 * to check the credits, the clear written to the hozon and clear_data preferences, the afterword
 * handing on to the rank page, the rank fetched from GameServer and its tweet share, and the fall
 * back to the title when the server can't be reached. Each test builds its own Host through
 * ending.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The ending's last steps, the credits, the afterword and the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class EndingTest {
	/** Continues a main-game save, then enters the ending's last steps as a line coded '4' would. */
	private Host ending(String... prefs) {
		// A main-game save continued from 43,45; the extra lines follow and replace any base key
		// they repeat.
		List<String> all = new ArrayList<>(List.of("hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45"));
		all.addAll(List.of(prefs));
		Host host = new Host(all);
		// A conversation leaves menu state 6 (no bottom buttons) before its scene runs; the credits'
		// scroll and wait stand as an ending earlier in the session leaves them.
		for (String step : List.of("tap 360 640", "wait 30", "tap 360 790", "wait 60", "set screenState 6",
				"set sceneStep 464", "set stageNo 0", "set poisonTurns 0", "set sleepTurns 0",
				"set pageIndex 1461", "set creditWait 101", "wait 400")) {
			// The steps run in order: title, continue, then set lines write int fields of the
			// activity before the 400 frames that reach the credits.
			host.step(step);
		}
		return host;
	}

	private SharedPreferences prefs(Host host, String file) {
		return host.game().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	private static int serverRank(String uuid) throws IOException {
		// Asks GameServer for the same UUID's rank and parses the plain-text body, so the test
		// compares with the server's own answer.
		try (InputStream in = new URL("http://" + Host.SERVER.host() + "/i/and/rank/rpg1_rank.php?myUUID=" + uuid).openStream()) {
			return Integer.parseInt(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void firstClearSavesTheClearThenTheAfterwordHandsOnToTheRanking() {
		Host host = ending();
		assertEquals("the credits", 15, host.game().screenState);
		// Entering the credits has already written ex_stage and ex_first, before clear_data is
		// saved later.
		assertEquals(1, prefs(host, "hozon").getInt("ex_stage", 0));
		assertTrue(prefs(host, "hozon").getBoolean("ex_first", false));
		host.step("wait 1600");
		assertEquals(1, prefs(host, "clear_data").getInt("clear_data", 0));
		assertEquals("the afterword", 5510, host.game().messageId);
		// Its last line, as the window pages to it: coded '4', it hands on to step 471.
		for (String step : List.of("set messageId 5522", "set nextAction 2", "set promptCounter 5", "wait 1",
				"set promptCounter 5", "wait 30")) {
			host.step(step);
		}
		assertEquals("the rank page", 14, host.game().subScreen);
	}

	@Test
	public void laterClearShowsTheFetchedRankSharesItAndClosesToTheTitle() throws Exception {
		// With clear_data already 1 and a fixed myUUID, 1600 frames reach the rank page for that
		// UUID.
		Host host = ending("clear_data.clear_data=1", "hozon.myUUID=ending-test");
		host.step("wait 1600");
		assertEquals(14, host.game().subScreen);
		assertEquals(serverRank("ending-test"), host.game().rank);
		assertTrue(host.drawn().contains("img_rank"));
		// The progress shown during the fetch is gone once the rank is in.
		assertFalse(Agepan_RPG1.progressShowing);
		// The share button; the last started activity holds the tweet address with the rank in it.
		host.step("tap 310 865");
		host.step("wait 30");
		String address = host.started().get(host.started().size() - 1).getDataString();
		assertTrue(address, address.startsWith("https://twitter.com/intent/tweet?text="
				+ URLEncoder.encode("全国" + host.game().rank + "位", "UTF-8")));
		// The close button, back to the title with subScreen cleared.
		host.step("tap 596 1100");
		host.step("wait 30");
		assertEquals(0, host.game().screenState);
		assertEquals("the rank page is closed for the next scene", 0, host.game().subScreen);
	}

	@Test
	public void unreachableServerSkipsTheRankPageToTheTitle() {
		String siteHost = Agepan_RPG1.siteHost;
		// Nothing takes connections on port 1, so the rank fetch fails; siteHost is static and is
		// restored in finally for the other tests.
		Agepan_RPG1.siteHost = "127.0.0.1:1";
		try {
			Host host = ending("clear_data.clear_data=1");
			host.step("wait 1600");
			assertEquals(0, host.game().screenState);
			assertTrue(host.game().rank <= 0);
			assertFalse(Agepan_RPG1.progressShowing);
		} finally {
			Agepan_RPG1.siteHost = siteHost;
		}
	}
}
