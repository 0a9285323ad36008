/*
 * Follows music and effects through the bgmPlayer field and the sound lines in the host's step
 * report, and follows volume through currentVolume. Some tests set internal fields directly, by
 * assignment or by the host's set step, to reach a moment in play without playing up to it. Sound
 * lines only appear in the report of the step during which the sound starts.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** Effects and music through MediaPlayer, the volume keys and the pause. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class SoundTest {
	@Test
	public void pauseStopsTheMusicAndResumeAsksForItAgain() {
		// save_sound=3 makes the field play bgm_old. Pause drops bgmPlayer to null, and resume
		// reports the same track again.
		Host host = Play.continued(List.of("hozon.save_data=1", "hozon.map_x=43", "hozon.map_y=45", "hozon.save_sound=3"));
		assertNotNull(host.game().bgmPlayer);
		host.step("pause");
		assertNull(host.game().bgmPlayer);
		String report = host.step("resume");
		assertTrue(report, report.contains("sound bgm_old"));
		assertNotNull(host.game().bgmPlayer);
	}

	@Test
	public void aJingleStopsTheMusicUntilItsLineEndsAndASaveKeepsTheTrack() {
		Host host = Play.continued(List.of("hozon.save_data=1", "hozon.map_x=44", "hozon.map_y=44", "hozon.f_move=0",
				"hozon.senario_mini0=1", "hozon.save_sound=4"));
		// This tap on a neighbour starts the talk that the set steps below move forward.
		host.step("tap 293 865");
		// The talk pages on to line 3162, whose jingle (i_hit) ends request 1's step.
		for (String step : List.of("set messageId 3161", "set nextAction 2", "set promptCounter 5", "wait 1")) {
			host.step(step);
		}
		// While the jingle plays, the field music is stopped and bgmPlayer is null.
		assertNull(host.game().bgmPlayer);
		host.step("wait 30");
		// Once the line is tapped away, the report of the next five frames includes bgm3.
		String report = host.step("tap 360 1000") + host.step("wait 5");
		assertTrue(report, report.contains("sound bgm3"));
		// Menu, save and yes: save_sound must still be the seeded 4 and not the jingle.
		host.step("tap 613 1170");
		host.step("tap 360 600");
		host.step("tap 300 730");
		assertEquals(4, host.game().getSharedPreferences("hozon", Context.MODE_PRIVATE).getInt("save_sound", 0));
	}

	@Test
	public void volumeKeysReadTheStreamBeforeTheSurfaceIsMade() {
		// Built with Robolectric directly rather than through Host, so no surface exists yet. The
		// key handler must still read the stream volume of 4 set here.
		Agepan_RPG1 game = Robolectric.buildActivity(Agepan_RPG1.class).setup().get();
		((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, game.currentVolume);
	}

	@Test
	public void theSceneBeatPlaysBasi() {
		Host host = new Host(List.of());
		// Setting the scene fields puts play at step 78 of the scene, and one more frame reports
		// basi.
		host.game().screenState = 6;
		host.game().sceneStep = 78;
		host.game().waitCount = 2;
		String report = host.step("wait 1");
		assertTrue(report, report.contains("sound basi"));
	}
}
