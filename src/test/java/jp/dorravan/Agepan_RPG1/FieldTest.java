/*
 * Continues stage saves through Play.continued or Play.extraContinued and holds or taps the
 * on-screen pad through Host, checking walking and dashing, blocked moves, tap-to-move, wandering
 * people, the gates between stage 0 (83 tiles wide) and stage 1 (40), the '$' tile and scene
 * tiles. Facings are 0 down, 1 left, 2 right, 3 up, as the dx and dy tables of the wandering test
 * show.
 */
package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The field, reached by continuing a save on a 720x1280 screen: the pad at (292,748) up, (292,982) down, (175,865) left, (410,865) right. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class FieldTest {
	/**
	 * Host's hold sends a move at the same point every frame, so the pad stays pressed for the
	 * whole count.
	 */
	private static final String UP = "292 748", DOWN = "292 982", LEFT = "175 865", RIGHT = "410 865";

	/** Continues a stage 0 save at the tile, walking (no dash) unless a line says otherwise. */
	private Host field(int x, int y, String... prefs) {
		// world_point=0 picks stage 0 and t_dash=0 turns dashing off; extra lines are loaded later
		// and replace the same key.
		List<String> lines = new ArrayList<>(List.of("hozon.save_data=1", "hozon.map_x=" + x, "hozon.map_y=" + y,
				"hozon.world_point=0", "hozon.t_dash=0"));
		lines.addAll(Arrays.asList(prefs));
		return Play.continued(lines);
	}

	private void assertTile(Host host, int x, int y, int facing) {
		// One string, so a failure shows the tile and the facing together.
		assertEquals(x + "," + y + " facing " + facing, host.game().playerX + "," + host.game().playerY + " facing " + host.game().playerDir);
	}

	@Test
	public void theStageIsDrawnWithItsPeople() {
		Host host = field(43, 45);
		// Indexed row first: row 45, column 43.
		assertEquals("the landing tile setupStage lays", "a", host.game().mapData[45][43]);
		assertTrue(host.drawn().containsAll(List.of("map0", "dot_char1", "mura1")));
	}

	@Test
	public void thePadWalksATileEveryTwelveFramesAndDashes() {
		Host host = field(43, 45);
		// Twelve frames held walk one tile; 36 more frames plus 15 to end the last step make three
		// more, 44 to 41.
		host.step("hold " + UP + " 12");
		assertTile(host, 43, 44, 3);
		host.step("hold " + UP + " 36");
		host.step("wait 15");
		assertTile(host, 43, 41, 3);

		// With dashing on, the same twelve frames cover two tiles, 45 to 43.
		host = field(43, 45, "hozon.t_dash=1");
		host.step("hold " + UP + " 12");
		host.step("wait 15");
		assertTile(host, 43, 43, 3);
	}

	@Test
	public void wallsPeopleAndTheEdgeTurnThePlayerButBlock() {
		Host host = field(43, 45);
		// Each of the three blocked moves still turns the player: right is 2, left is 1.
		host.step("hold " + RIGHT + " 24");
		assertTile(host, 43, 45, 2);

		host = field(52, 45);
		host.step("hold " + RIGHT + " 24");
		assertTile(host, 52, 45, 2);

		// Column 0 of stage 1, the map's left edge.
		host = field(0, 9, "hozon.world_point=1");
		host.step("hold " + LEFT + " 24");
		assertTile(host, 0, 9, 1);
	}

	@Test
	public void aTappedCellIsWalkedToAndASecondTapCancels() {
		// key_type=1 makes a tap pick a target cell; this one, three rows up, is reached and the
		// target cleared within 60 frames.
		Host host = field(43, 45, "hozon.key_type=1");
		host.step("tap 378 361");
		host.step("wait 60");
		assertTile(host, 43, 42, 3);
		assertEquals(0, host.game().targetActive);

		// Tapping the same cell again mid-walk drops the target.
		host.step("tap 440 721");
		host.step("wait 5");
		host.step("tap 440 721");
		host.step("wait 60");
		assertEquals(0, host.game().targetActive);
		assertEquals("the step under way ends short of 44,43", "44,42", host.game().playerX + "," + host.game().playerY);
	}

	@Test
	public void peopleWanderOneTileAtATimeButNotBesideThePlayer() {
		Host host = field(58, 47);
		Agepan_RPG1 game = host.game();
		int x = game.npcX[14], y = game.npcY[14], moves = 0;
		// For 600 frames, each change of npc 14's tile must be one step the way it faces and must
		// end its movement.
		for (int frame = 0; frame < 600; frame++) {
			host.step("wait 1");
			if (game.npcX[14] != x || game.npcY[14] != y) {
				int[] dx = {0, -1, 1, 0}, dy = {1, 0, 0, -1};
				int direction = game.npcDirection[14];
				assertEquals("one tile the way it faces", (x + dx[direction]) + "," + (y + dy[direction]),
						game.npcX[14] + "," + game.npcY[14]);
				assertEquals("it stops after the tile", 0, game.npcMoving[14]);
				x = game.npcX[14];
				y = game.npcY[14];
				moves++;
			}
		}
		assertTrue(moves > 0);

		// At 58,50 the player stands beside npc 14 at 59,50, so it stays put for all 600 frames.
		host = field(58, 50);
		host.step("wait 600");
		assertEquals("59,50", host.game().npcX[14] + "," + host.game().npcY[14]);
	}

	@Test
	public void theGatesSwitchBetweenTheTwoStages() {
		Host host = field(75, 9);
		// Right off 75,9 fades into stage 1 at 7,9; left from there fades back to 75,9.
		host.step("hold " + RIGHT + " 12");
		host.step("wait 70");
		assertEquals(1, host.game().worldPoint);
		assertEquals(40, host.game().mapWidth);
		assertTile(host, 7, 9, 2);
		assertEquals("faded back in", 0, host.game().sceneHidden);

		host.step("hold " + LEFT + " 12");
		host.step("wait 70");
		assertEquals(0, host.game().worldPoint);
		assertEquals(83, host.game().mapWidth);
		assertTile(host, 75, 9, 1);
	}

	@Test
	public void theDollarTileMovesThePlayerOnlyOnceTheStoryAllowsIt() {
		Host host = field(53, 11);
		// Without senario_mini0 the tile below only turns the player down.
		host.step("hold " + DOWN + " 12");
		assertTile(host, 53, 11, 0);

		// With it, the tile moves the player to 32,24, and stepping off and back sends them to
		// 53,12 facing left.
		host = field(53, 11, "hozon.senario_mini0=1");
		host.step("hold " + DOWN + " 12");
		host.step("wait 70");
		assertTile(host, 32, 24, 0);
		host.step("hold " + RIGHT + " 12");
		host.step("hold " + LEFT + " 12");
		host.step("wait 70");
		assertTile(host, 53, 12, 1);
	}

	@Test
	public void aSceneTileStartsItsSceneWhichRunsBackToTheFieldWithItsQuestDone() {
		Host host = field(17, 10, "hozon.senario_mini3=3");
		// npc 7 (type 1) is mid-way through a wander to the left as the scene starts.
		host.game().npcDirection[7] = 1;
		host.game().npcMoving[7] = 1;
		host.step("hold " + LEFT + " 12");
		host.step("wait 5");
		assertEquals(6, host.game().screenState);
		assertTrue("scene 340 runs", host.game().sceneStep > 340 && host.game().sceneStep < 400);
		host.step("wait 30");
		// Thirty frames into the scene npc 7 has ended that step.
		assertEquals("npc 7 stops after its step", 0, host.game().npcMoving[7]);
		// On row 10 the scene pauses after turning the player (eventBusy), and its last line
		// (5058) finishes request 3.
		for (int i = 0; i < 200 && host.game().screenState == 6; i++) {
			// Up to 200 rounds of 35 frames and a tap, until the scene hands back to state 10.
			host.step("wait 35");
			host.step("tap 360 900");
		}
		assertEquals(10, host.game().screenState);
		assertEquals(4, host.game().questProgress[2]);
		// The scene leaves the player at 11,10 facing left.
		assertTile(host, 11, 10, 1);
	}

	@Test
	public void anExtraStageSceneEndsWithItsPeopleCountedAsBefore() {
		Host host = Play.extraContinued(List.of("hozon.ex_stage=1", "hozon.ex_first=false", "hozon2.ex_save_data=1",
				"hozon2.map_x=21", "hozon2.map_y=9", "hozon2.world_point=1", "hozon2.senario_mini0=5"));
		// Counted before the scene, to compare once step 656 has passed.
		int people = host.game().npcCount;
		host.step("hold " + LEFT + " 12");
		assertEquals(6, host.game().screenState);
		// Step 642 brings npc 12 in; step 656 takes it out again.
		for (int i = 0; i < 100 && host.game().sceneStep <= 656; i++) {
			host.step("wait 35");
			host.step("tap 360 900");
		}
		assertTrue(host.game().sceneStep > 656);
		assertEquals(people, host.game().npcCount);
	}
}
