package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
	private Context context;
	final Agepan_RPG1 game;

	/**
	 * Checks the tile the player stands on. Only the first matching branch runs, and a pending
	 * event takes priority over every tile trigger.
	 */
	void checkCellEvent() {
		int nShop = 0;
		if (game.scenarioMini[3] == 1 || game.scenarioMini[3] == 2) {
			setSpawnPosition();
		}
		// Movement, scroll offsets and the encounter count are cleared before the event starts,
		// and pendingEvent is zeroed so the event runs once.
		if (game.pendingEvent > 0) {
			// Run the pending event
			game.stepCount = 0;
			game.moveSpeed = 0;
			game.offsetX = 0;
			game.offsetY = 0;
			game.offsetStep = 0;
			game.encounterCount = 0;
			startEvent(game.pendingEvent);
			setMenuState(6);
			game.eventMode = 1;
			game.pendingEvent = 0;
			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.mapTiles[game.mapY][game.mapX].equals("$")
			&& game.worldPoint == 0 && game.scenarioMini[0] > 0) {
			game.screenFade = 1;
			game.warpPending = 1;
			game.inputLock = 1;
			game.warpX = 32;
			game.warpY = 24;
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			nShop = 3;
		} else if (game.mapTiles[game.mapY][game.mapX].equals("+")
			&& game.worldPoint == 0) {
			// Warp destination depends on the tile's position
			game.screenFade = 1;
			game.warpPending = 1;
			game.inputLock = 1;
			// "+" tiles map their own position to a fixed destination, e.g. standing on (32,24)
			// sends the player to (53,12). Most pairs point at each other, such as (32,26) and
			// (35,20). A "+" at any position not listed keeps whatever warpX and warpY already
			// held.
			if (game.mapX == 32 && game.mapY == 24) {
				game.warpX = 53;
				game.warpY = 12;
			} else if (game.mapX == 32 && game.mapY == 26) {
				game.warpX = 35;
				game.warpY = 20;
			} else if (game.mapX == 35 && game.mapY == 20) {
				game.warpX = 32;
				game.warpY = 26;
			} else if (game.mapX == 33 && game.mapY == 21) {
				game.warpX = 31;
				game.warpY = 28;
			} else if (game.mapX == 31 && game.mapY == 28) {
				game.warpX = 33;
				game.warpY = 21;
			} else if (game.mapX == 37 && game.mapY == 20) {
				game.warpX = 39;
				game.warpY = 21;
			} else if (game.mapX == 39 && game.mapY == 21) {
				game.warpX = 37;
				game.warpY = 20;
			} else if (game.mapX == 40 && game.mapY == 24) {
				game.warpX = 31;
				game.warpY = 20;
			} else if (game.mapX == 31 && game.mapY == 20) {
				game.warpX = 40;
				game.warpY = 24;
			} else if (game.mapX == 41 && game.mapY == 22) {
				game.warpX = 39;
				game.warpY = 26;
			} else if (game.mapX == 39 && game.mapY == 26) {
				game.warpX = 32;
				game.warpY = 24;
			} else if (game.mapX == 41 && game.mapY == 27) {
				game.warpX = 43;
				game.warpY = 21;
			} else if (game.mapX == 43 && game.mapY == 21) {
				game.warpX = 41;
				game.warpY = 27;
			} else if (game.mapX == 49 && game.mapY == 20) {
				game.warpX = 31;
				game.warpY = 28;
			} else if (game.mapX == 28 && game.mapY == 22) {
				game.warpX = 49;
				game.warpY = 20;
			}
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			nShop = 3;
		} else if ((game.mapTiles[game.mapY][game.mapX].equals("[") || game.mapTiles[game.mapY][game.mapX].equals("]"))
			&& game.worldPoint == 0) {
			game.screenFade = 1;
			game.warpPending = 1;
			game.inputLock = 1;
			game.warpX = 7;
			// Only the column changes here; warpY keeps the current row, so the player reappears
			// on the same row at column 7 (worldPoint 0, warpMode 1) or column 75 (worldPoint 1,
			// warpMode 0).
			game.warpY = game.mapY;
			game.warpMode = 1;
			game.touchState = 0;
			game.touchCount = 0;
			nShop = 3;
		} else if ((game.mapTiles[game.mapY][game.mapX].equals("[") || game.mapTiles[game.mapY][game.mapX].equals("]"))
			&& game.worldPoint == 1) {
			game.screenFade = 1;
			game.warpPending = 1;
			game.inputLock = 1;
			game.warpX = 75;
			game.warpY = game.mapY;
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			nShop = 3;
		} else if (game.mapTiles[game.mapY][game.mapX].equals("!")
			&& game.worldPoint == 0) {
			game.screenFade = 1;
			game.warpPending = 1;
			game.inputLock = 1;
			game.warpX = 4;
			game.warpY = 9;
			game.warpMode = 200;
			game.touchState = 0;
			game.touchCount = 0;
			nShop = 2;
		} else if ((game.mapTiles[game.mapY][game.mapX].equals("4") || game.mapTiles[game.mapY][game.mapX].equals("5"))
			&& game.scenarioMini[3] == 3
			&& game.worldPoint == 0
			&& game.mapX == 16
			&& (game.mapY == 10 || game.mapY == 11)) {

			game.inputLock = 1;
			game.moveSpeed = 0;
			game.scriptIndex = 340;
			game.scriptRunning = 1;

			setMenuState(6);
			game.messageMode = 6;
			resetHitFlags();
			game.touchState = 0;
			game.touchCount = 0;

		} else if ((game.mapTiles[game.mapY][game.mapX].equals("{") || game.mapTiles[game.mapY][game.mapX].equals("}"))
			&& game.quests[3] == 5
			&& game.worldPoint == 0
			&& game.scenarioMini[5] == 1) {
			// Moving scenarioMini[5] from 1 to 2 stops this branch from firing again, since it
			// requires the value 1.
			game.scenarioMini[5] = 2;
			game.charVisible[2] = 0;
			game.inputLock = 1;
			game.moveSpeed = 0;
			game.scriptIndex = 540;
			game.scriptRunning = 1;
			setMenuState(6);
			game.messageMode = 6;

			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapTiles[game.mapY][game.mapX].equals("4") || game.mapTiles[game.mapY][game.mapX].equals("5"))
			&& game.scenarioMini[0] == 1
			&& game.worldPoint == 1
			&& game.mapX == 15
			&& (game.mapY == 9 || game.mapY == 10)) {

			game.inputLock = 1;
			game.moveSpeed = 0;
			game.scriptIndex = 610;
			game.scriptRunning = 1;

			setMenuState(6);
			game.messageMode = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapTiles[game.mapY][game.mapX].equals("4") || game.mapTiles[game.mapY][game.mapX].equals("5"))
			&& game.scenarioMini[0] == 5
			&& game.worldPoint == 1
			&& game.mapX == 20
			&& (game.mapY == 9 || game.mapY == 10)) {

			game.inputLock = 1;
			game.moveSpeed = 0;
			game.scriptIndex = 640;
			game.scriptRunning = 1;

			setMenuState(6);
			game.messageMode = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapTiles[game.mapY][game.mapX].equals("4") || game.mapTiles[game.mapY][game.mapX].equals("5"))
			&& game.scenarioMini[0] == 9
			&& game.worldPoint == 1
			&& game.mapX == 20
			&& (game.mapY == 9 || game.mapY == 10)) {

			game.inputLock = 1;
			game.moveSpeed = 0;
			game.scriptIndex = 670;
			game.scriptRunning = 1;

			setMenuState(6);
			game.messageMode = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		}

		// nShop 2 and 3 both only set warpStart; only 1 also sets fadeMode 2.
		if (nShop == 1) {
			game.warpStart = 1;
			game.fadeMode = 2;
		} else if (nShop == 2) {
			game.warpStart = 1;
		} else if (nShop == 3) {
			game.warpStart = 1;
		}
	}

	/**
	 * Looks at the tile one step ahead in the facing direction. Only the first matching branch
	 * runs; if none matches, the player talks to a character on that tile.
	 */
	void moveAndCollide() {
		int nX = 0;
		int nY = 0;
		game.collideFlag = 0;
		game.touchedChar = 0;

		// nX is added to mapY (row), nY to mapX (column)
		switch (game.facing) {
			case 0:
				nX = 1;
				break;
			case 1:
				nY = -1;
				break;
			case 2:
				nY = 1;
				break;
			case 3:
				nX = -1;
				break;
			default:
				break;
		}

		// nX moves the row (mapY) and nY the column (mapX), so the row is tested against mapHeight
		// and the column against mapWidth; off-map targets return before any tile ahead is read.
		if ((game.mapY + nX) < 0 || (game.mapX + nY) < 0 || (game.mapX + nY) >= game.mapWidth || (game.mapY + nX) >= game.mapHeight) {

			return;
		}

		// This first check reads the player's own tile, not the tile ahead.
		if (game.mapTiles[game.mapY][game.mapX].equals("B") && game.worldPoint == 0 && game.facing == 3
			&& game.itemStates[0] == 0) {
			startEvent(2000);
			game.charFacing[2] = 1;
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("B") && game.worldPoint == 0 && game.facing == 0
			&& game.itemStates[0] == 0) {
			startEvent(2000);
			game.charFacing[2] = 3;
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("B") && game.worldPoint == 0 && game.facing == 3
			&& game.quests[0] > 1) {

			game.charFacing[2] = 0;
			startEvent(900);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("B") && game.worldPoint == 0 && game.facing == 3
			&& game.exGame == 1) {
			game.charFacing[2] = 0;
			startEvent(900);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("$") && game.worldPoint == 0
			&& game.exStage != 1 && game.scenarioMini[0] == 0 && game.villageTalk[9] > 0) {
			startEvent(2100);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("X") && game.worldPoint == 0
			&& (game.exGame == 0 && game.scenarioMini[1] == 0
			|| game.exGame == 1 && game.exStage == 1 && game.scenarioMini[0] == 8)) {
			startEvent(2200);
		} else if (game.mapTiles[game.mapY + nX][game.mapX - 1].equals("M") && game.worldPoint == 0 && game.facing == 3) {
			startEvent(5200);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("X") && game.worldPoint == 0
			&& game.quests[2] == 1 && game.villageTalk[7] == 1 && game.villageTalk[2] > 0 && game.villageTalk[17] > 0) {
			startEvent(2210);
		} else if (game.mapTiles[game.mapY + nX][game.mapX - 1].equals("B") && game.worldPoint == 0 && game.facing == 3
			&& game.quests[0] > 1) {
			startEvent(5100);
		} else if (game.mapTiles[game.mapY + nX][game.mapX - 1].equals("｢") && game.worldPoint == 1
			&& game.facing == 3 && game.exStage == 1 && game.scenarioMini[0] >= 7) {
			startEvent(5300);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("W") && game.worldPoint == 0) {
			startEvent(2300);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("k") && game.worldPoint == 0) {
			if (game.facing == 0) {
				startEvent(2400);
			} else if (game.facing == 3) {
				startEvent(2450);
			}
		} else if ((game.mapTiles[game.mapY - 1][game.mapX - 1].equals("O")
			|| game.mapTiles[game.mapY - 1][game.mapX - 2].equals("O"))
			&& game.facing == 3 && game.worldPoint == 0) {
			startEvent(4100);
		} else if (game.mapTiles[game.mapY - 1][game.mapX - 1].equals("F") && game.facing == 3
			&& game.worldPoint == 0) {
			startEvent(4300);
		} else if ((game.mapTiles[game.mapY - 1][game.mapX].equals("C")
			|| game.mapTiles[game.mapY - 1][game.mapX - 1].equals("C"))
			&& game.facing == 3 && game.worldPoint == 0) {
			startEvent(4000);
		} else if ((game.mapTiles[game.mapY - 1][game.mapX].equals("D")
			|| game.mapTiles[game.mapY - 1][game.mapX - 1].equals("D"))
			&& game.facing == 3 && game.worldPoint == 0) {
			startEvent(4000);
		} else if (game.mapTiles[game.mapY - 1][game.mapX - 1].equals("%") && game.facing == 3
			&& game.worldPoint == 0) {
			startEvent(4200);
		} else if ((game.mapTiles[game.mapY - 1][game.mapX - 2].equals("%")
			|| game.mapTiles[game.mapY - 1][game.mapX].equals("%"))
			&& game.facing == 3 && game.worldPoint == 0) {
			startEvent(4250);
		} else if (game.mapTiles[game.mapY + nX][game.mapX + nY].equals("B") && game.worldPoint == 0
			&& game.facing == 0) {
			// nothing happens here
		} else {
			// Find a character standing on the target tile
			for (int nC = 0; nC < game.charCount; nC++) {
				if (game.mapY + nX == game.charY[nC]
					&& game.mapX + nY == game.charX[nC]) {
					if (game.charVisible[nC] > 0) {

						if (game.charMoving[nC] == 0) {
							if (game.charHit[nC] == 0) {
								// Keep the previous state and set the character's facing from the player's direction
								if (game.charState[nC] < 10) {
									switch (game.facing) {
										case 0:
											game.charFacing[nC] = 3;
											break;
										case 1:
											game.charFacing[nC] = 2;
											break;
										case 2:
											game.charFacing[nC] = 1;
											break;
										case 3:
											game.charFacing[nC] = 0;
											break;
										default:
											break;
									}
									game.savedCharState = game.charState[nC];
									game.charState[nC] = 10;
								}

								startEvent(game.charEvent[nC]);
								// The loop keeps running, so if two visible characters share the
								// tile, touchedChar ends up as the later one.
								game.touchedChar = nC; // Remember which character
							} else {
								return;
							}
						} else {
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * With a charCount of 0 nothing is cleared.
	 */
	void resetHitFlags() {
		if (game.charCount > 0) {
			for (int i = 0; i < game.charCount; i++) {
				game.charHit[i] = 0;
			}
		}
	}

	/**
	 * Loop bounds 27, 10, 20 and 9 must not exceed the sizes of the arrays these calls and writes
	 * index.
	 */
	void resetState2() {
		game.worldPoint = 0;
		game.offsetX = 0;
		game.offsetY = 0;
		game.offsetStep = 0;
		game.saveAnim = 0;
		game.effectFlag = 0;
		game.sleepFlag = 0;

		clearFlags();
		for (int i = 0; i < 27; i++) {
			resetFlags(i);
		}

		for (int i = 0; i < 10; i++) {
			game.itemStates[i] = 0;
		}
		for (int i = 0; i < 20; i++) {
			game.quests[i] = 0;
		}
		for (int i = 0; i < 9; i++) {
			setAnimSpeed(i);
		}
	}

	/**
	 * Writes to the "hozon" preferences under the same keys that loadGame reads. Only quests 0 to
	 * 8 are stored. Any exception is swallowed, and saveState is cleared whether or not the write
	 * succeeded.
	 */
	void saveGame() {

		String hozon = "hozon";

		try {
			SharedPreferences prefs = game.getSharedPreferences(hozon, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("map_x", game.mapX);
			editor.putInt("map_y", game.mapY);
			editor.putInt("f_move", game.facing);
			editor.putInt("y_move", game.yMove);
			editor.putInt("save_sound", game.saveSound);
			editor.putInt("irai_sound", game.requestSound);
			editor.putInt("world_point", game.worldPoint);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				editor.putInt(profname, game.quests[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				editor.putInt(profname, game.scenarioMini[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "item_st" + i;
				editor.putInt(profname, game.itemStates[i]);
			}

			for (int i = 0; i < 27; i++) {
				profname = "mura_serifu" + i;
				editor.putInt(profname, game.villageTalk[i]);
			}

			// save_data is written only the first time, turning 0 into 1; later saves leave the
			// stored 1 untouched.
			if (game.saveData == 0) {
				game.saveData = 1;
				editor.putInt("save_data", game.saveData);
			}

			// commit() writes to storage synchronously on the calling thread.
			editor.commit();

		} catch (Exception e) {
		}

		game.saveState = 0;
	}

	/**
	 * Stores the same keys in "hozon2", then records exStage and ex_first=false in the main
	 * "hozon" file. If the first part throws, the main file is not updated.
	 */
	void saveExtraGame() {

		String hozon = "hozon2";

		try {
			SharedPreferences prefs = game.getSharedPreferences(hozon, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("map_x", game.mapX);
			editor.putInt("map_y", game.mapY);
			editor.putInt("f_move", game.facing);
			editor.putInt("y_move", game.yMove);
			editor.putInt("save_sound", game.saveSound);
			editor.putInt("irai_sound", game.requestSound);
			editor.putInt("world_point", game.worldPoint);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				editor.putInt(profname, game.quests[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				editor.putInt(profname, game.scenarioMini[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "item_st" + i;
				editor.putInt(profname, game.itemStates[i]);
			}

			for (int i = 0; i < 27; i++) {
				profname = "mura_serifu" + i;
				editor.putInt(profname, game.villageTalk[i]);
			}

			if (game.exSaveData == 0) {
				game.exSaveData = 1;
				editor.putInt("ex_save_data", game.exSaveData);
			}

			editor.commit();

			String mainhozon = "hozon";

			SharedPreferences prefs2 = game.getSharedPreferences(mainhozon, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = prefs2.edit();

			editor2.putInt("ex_stage", game.exStage);
			editor2.putBoolean("ex_first", false);
			editor2.commit();

		} catch (Exception e) {
		}

		game.saveState = 0;
	}

	/**
	 * Missing keys read as 0, except both sound settings, which default to 1. The music check runs
	 * after the try block, so it also runs when reading stopped partway.
	 */
	void loadGame() {

		String hozon = "hozon";

		try {
			SharedPreferences prefs = game.getSharedPreferences(hozon, Context.MODE_PRIVATE);

			game.mapX = prefs.getInt("map_x", 0);
			game.mapY = prefs.getInt("map_y", 0);
			game.facing = prefs.getInt("f_move", 0);
			game.yMove = prefs.getInt("y_move", 0);
			game.saveSound = prefs.getInt("save_sound", 1);
			game.requestSound = prefs.getInt("irai_sound", 1);
			game.worldPoint = prefs.getInt("world_point", 0);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				game.quests[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				game.scenarioMini[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "item_st" + i;
				game.itemStates[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 27; i++) {
				profname = "mura_serifu" + i;
				game.villageTalk[i] = prefs.getInt(profname, 0);
			}

			game.saveData = prefs.getInt("save_data", 0);

		} catch (Exception e) {
		}

		if (game.saveSound > 0) {
			game.currentSound = game.saveSound;
			playMusic();
		}
	}

	/**
	 * Unlike loadGame, this reads neither save_data nor ex_save_data, and exStage is not restored
	 * here.
	 */
	void loadExtraGame() {

		String hozon = "hozon2";

		try {
			SharedPreferences prefs = game.getSharedPreferences(hozon, Context.MODE_PRIVATE);

			game.mapX = prefs.getInt("map_x", 0);
			game.mapY = prefs.getInt("map_y", 0);
			game.facing = prefs.getInt("f_move", 0);
			game.yMove = prefs.getInt("y_move", 0);
			game.saveSound = prefs.getInt("save_sound", 1);
			game.requestSound = prefs.getInt("irai_sound", 1);
			game.worldPoint = prefs.getInt("world_point", 0);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				game.quests[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				game.scenarioMini[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "item_st" + i;
				game.itemStates[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 27; i++) {
				profname = "mura_serifu" + i;
				game.villageTalk[i] = prefs.getInt(profname, 0);
			}

		} catch (Exception e) {
		}

		if (game.saveSound > 0) {
			game.currentSound = game.saveSound;
			playMusic();
		}
	}

	void resetMessages() {
		game.message1 = "";
		game.messageState1 = 0;
		game.message2 = "";
		game.messageState2 = 0;
		game.message3 = "";
		game.messageState3 = 0;
	}
}
