/*
 * Checks the start-up. After one frame the game is in the logo state (screenState 20) and draws
 * the logo image. After 300 more frames with no tap it has moved on by itself to the title.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class StartTest {
	@Test
	public void logoPlaysThenHandsOverToTheTitle() throws Exception {
		Host host = new Host(List.of());
		host.step("wait 1");
		assertEquals(20, host.game().screenState);
		assertTrue(host.drawn().contains("_dorravan"));
		host.step("wait 300");
		assertEquals(0, host.game().screenState);
		assertTrue(host.drawn().contains("title"));
	}
}
