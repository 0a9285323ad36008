/*
 * Checks the dialogs the game raises at start from the push preferences and from the Back key. It
 * reads the step report for each dialog's text and buttons, the last started Intent for the
 * address opened, and the latest shadow AlertDialog for what is showing. Buttons are pressed
 * through the dialog positive and dialog negative steps.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Host;

/** The push notice at start and the Back key's exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class PushBackTest {
	/**
	 * Gives null when no Intent was started, so a cancelled dialog can be shown to have opened
	 * nothing.
	 */
	private String opened(Host host) {
		return host.started().isEmpty() ? null : host.started().get(host.started().size() - 1).getDataString();
	}

	@Test
	public void pushNumberZeroShowsTheSiteDialogOnce() {
		// PUSH_NO is stored as a quoted string. Number zero gives a dialog with one button, and
		// positive opens the app list.
		Host host = new Host(List.of("push.FROM_PUSH=true", "push.PUSH_NO=\"0\"", "push.PUSH_TEXT=notice"));
		String report = host.step("wait 1");
		assertTrue(report, report.contains("dialog \"\u304a\u77e5\u3089\u305b\" \"notice\" [\u30b5\u30a4\u30c8\u3078\u884c\u304f]"));
		host.step("dialog positive");
		assertEquals("http://apps.example/i/and/applist.php", opened(host));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		host.stop();

		// After stop(), a start seeded with no push keys raises no dialog, so the latest
		// AlertDialog is still the notice.
		new Host(List.of()).step("wait 1");
		assertSame("the next start shows nothing", notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherPushNumbersShowTheUpdateDialog() {
		// A number other than zero gets two buttons. Positive opens the store page for the game's
		// package, and negative dismisses the dialog without starting anything.
		Host host = new Host(List.of("push.FROM_PUSH=true", "push.PUSH_NO=\"2\""));
		String report = host.step("wait 1");
		assertTrue(report, report.contains("[\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3059\u308b] [\u30ad\u30e3\u30f3\u30bb\u30eb]"));
		host.step("dialog positive");
		assertEquals("market://details?id=jp.dorravan.Agepan_RPG1", opened(host));

		host = new Host(List.of("push.FROM_PUSH=true", "push.PUSH_NO=\"2\""));
		host.step("wait 1");
		host.step("dialog negative");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(null, opened(host));
	}

	@Test
	public void backKeyAsksAndOnlyYesEndsTheGame() {
		// Back raises a dialog. After negative, the logo can still be tapped on to the title and
		// the Activity keeps running. Only positive makes isFinishing true.
		Host host = new Host(List.of());
		host.step("key back");
		host.step("dialog negative");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.step("tap 360 640");
		host.step("wait 30");
		assertEquals("the game goes on", 0, host.game().screenState);
		assertFalse(host.game().isFinishing());

		host.step("key back");
		host.step("dialog positive");
		assertTrue(host.game().isFinishing());
	}
}
