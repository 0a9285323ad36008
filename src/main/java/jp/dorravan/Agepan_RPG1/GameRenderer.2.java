package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Message;
import jp.dorravan.graphics.TextureSprite;

public class GameRenderer implements GLSurfaceView.Renderer {
	final Agepan_RPG1 game;
	private Context context;

	public int offsetX;

	void clearFrameFlags() {
		game.frameFlag = 0;
		// On the field (scene 10, sub mode 0), a move request lasts one frame.
		if (game.scene == 10 && game.fieldSubMode == 0) {
			game.moveRequest = 0;
		}

		// direction input (2..5) or 99 cancels the current hold and updates facing on the field
		if (game.keyInput == 2 || game.keyInput == 3 || game.keyInput == 4 || game.keyInput == 5 || game.keyInput == 99
				|| game.padInput == 2 || game.padInput == 3 || game.padInput == 4 || game.padInput == 5) {
			game.inputHold = 0;
			if (game.scene == 10 && game.fieldSubMode == 0) {
				game.moveRequest = 0;
				// With no step left on either axis, walkAnim becomes 14 only while steps are still
				// queued. Mid-step, the walk animation and its timer restart from 0.
				if (game.stepRemainX <= 0 && game.stepRemainY <= 0) {
					if (game.pendingSteps > 0) {
						game.walkAnim = 14;
					}
				} else {
					game.walkAnim = 0;
					game.walkTimer = 0;
				}
				// Facing 4 ignores direction keys, but a 99 below still restores savedDirection.
				// padInput never changes facing; it only clears the hold.
				if (game.direction != 4) {
					// Key to facing: 2 gives 3, 3 gives 0, 4 gives 1, 5 gives 2.
					if (game.keyInput == 2) {
						game.direction = 3;
					} else if (game.keyInput == 3) {
						game.direction = 0;
					} else if (game.keyInput == 4) {
						game.direction = 1;
					} else if (game.keyInput == 5) {
						game.direction = 2;
					}
				}
				if (game.keyInput == 99) {
					game.direction = game.savedDirection;
				}
			}
		}
		// Both inputs are always cleared, so each key or pad value is acted on in one frame only.
		game.keyInput = 0;
		game.padInput = 0;
	}

	public String identityHash(TextureSprite obj) {
		String str = "NOTOBJECT";

		try {
			// With the default Object.toString form "Name@hex" this yields the hex part. Without
			// "@", indexOf gives -1 and the whole string comes back. A null obj lands in the catch
			// and gives "NOTOBJECT".
			str = obj.toString().substring(obj.toString().indexOf("@") + 1);
		} catch (Exception ex) {

		}

		return str;
	}

	void applyPendingScene() {
		switch (game.nextScene) {
			case 4:
				loadTexture(game.thankYouTexture, "thankyou");
				setMenuState(4);
				break;
			case 20:
				game.endingCounter = 0;
				setMenuState(20);
				break;
			case 99:
				game.scene = 0;
				loadTexture(game.titleTexture, "title");

				game.nextScene = 0;
				game.titleCursor = 0;
				game.titleAnim = 0;
				game.titleFade = 0;
				Agepan_RPG1.gameMode = 0;

				stopMusic();

				// Continue is offered only when at least one save exists.
				if (game.savedDataCount > 0) {
					game.canContinue = 1;
				} else {
					game.canContinue = 0;
				}

				// Ad requests are sent as messages whose text, "setAD" or "unshowBAN", the handler
				// matches on.
				if (!Agepan_RPG1.adsDisabled) {
					Message msg = Message.obtain();
					msg.obj = new String("setAD");
					game.handler.sendMessage(msg);
				}

				// The banner is hidden only for adType 1 or 2, and only when one is shown.
				if (Agepan_RPG1.adType == 1 || Agepan_RPG1.adType == 2) {
					if (Agepan_RPG1.bannerShown) {
						Message msg = Message.obtain();
						msg.obj = new String("unshowBAN");
						game.handler.sendMessage(msg);
					}
				}
				break;
		}
		// For case 99 nextScene was already zeroed, so scene ends at 0, not 99. Any other value is
		// adopted here with no setup of its own.
		game.scene = game.nextScene;
		game.savedScene = game.scene;
		// Cleared so the same pending scene is not applied a second time.
		game.nextScene = 0;
	}

	/**
	 * Only types 1, 3 and 4 have a sound; any other value plays nothing. Each call stores a new
	 * player in game.sePlayer, replacing the earlier reference.
	 */
	void playSound(int soundType) {
		boolean err = false;
		try {

			switch (soundType) {
				case 1:
					game.sePlayer = MediaPlayer.create(context, R.raw.kettei);
					break;
				case 3:
					game.sePlayer = MediaPlayer.create(context, R.raw.basi);
					break;
				case 4:
					game.sePlayer = MediaPlayer.create(context, R.raw.cancel);
					break;
				default:
					err = true;
					break;
			}

			// MediaPlayer.create returns null when it cannot build a player. The exception that
			// follows is swallowed, so a failed sound is silent.
			if (!err) {
				game.sePlayer.setLooping(false);
				game.sePlayer.start();
			}
		} catch (Exception ex) {
		}
	}

	// maps the map character at (gx, gy) to a tile column, row and sheet
	void parseCell(int gx, int gy) {
		// tileSheet is not reset, so with areaId 10 or more, or an unlisted character, the
		// previous cell's sheet stays while column and row are 0.
		game.tileCol = 0;
		game.tileRow = 0;
		game.hasOverlay = 0;

		// Only areas below 10 have a mapping. Other areas leave column, row and overlay at 0.
		if (game.areaId < 10) {
			if (game.mapCells[gy][gx].equals("0")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("1")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("2")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("3")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("4")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("5")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("{")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("}")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("[")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("]")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("a")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("-")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("b")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("c")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("d")) {
				game.tileCol = 3;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("e")) {
				game.tileCol = 4;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("f")) {
				game.tileCol = 5;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("g")) {
				game.tileCol = 6;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("h")) {
				game.tileCol = 7;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("i")) {
				game.tileCol = 8;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("j")) {
				game.tileCol = 9;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("P")) {
				game.tileCol = 0;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("Q")) {
				game.tileCol = 1;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("R")) {
				game.tileCol = 2;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("S")) {
				game.tileCol = 3;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("T")) {
				game.tileCol = 4;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("U")) {
				game.tileCol = 5;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("V")) {
				game.tileCol = 6;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("W")) {
				game.tileCol = 7;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("+")) {
				game.tileCol = 8;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapCells[gy][gx].equals("k")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("l")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("$")) {
				// "$" draws as "l" while progress[0] is 0, and as "+" after that.
				if (game.progress[0] == 0) {
					game.tileCol = 1;
					game.tileRow = 0;
					game.tileSheet = 1;
				} else {
					game.tileCol = 8;
					game.tileRow = 2;
					game.tileSheet = 0;
				}
			} else if (game.mapCells[gy][gx].equals("m")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("n")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("o")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("p")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("q")) {
				game.tileCol = 6;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("r")) {
				game.tileCol = 7;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("Z")) {
				game.tileCol = 8;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("@")) {
				game.tileCol = 9;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapCells[gy][gx].equals("X")) {
				// The "X" checks run in order: altMap 1 first, then progress[1] == 0, then all
				// four flags together. The last fallback is the same tile as the altMap default,
				// (0,1) on sheet 1.
				if (game.altMap == 1) {
					if (game.route == 1 && game.progress[0] == 8) {
						game.tileCol = 3;
						game.tileRow = 1;
						game.tileSheet = 1;
					} else {
						game.tileCol = 0;
						game.tileRow = 1;
						game.tileSheet = 1;
					}
				} else if (game.progress[1] == 0) {
					game.tileCol = 1;
					game.tileRow = 1;
					game.tileSheet = 1;
				} else if (game.itemFlags[2] == 1 && game.eventFlags[7] == 1 && game.eventFlags[2] > 0 && game.eventFlags[17] > 0) {
					game.tileCol = 2;
					game.tileRow = 1;
					game.tileSheet = 1;
				} else {
					game.tileCol = 0;
					game.tileRow = 1;
					game.tileSheet = 1;
				}
			} else if (game.mapCells[gy][gx].equals("s")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("t")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("u")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("v")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("w")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("x")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("y")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("z")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("A")) {
				game.tileCol = 3;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("B")) {
				game.tileCol = 4;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("｢")) {
				game.tileCol = 0;
				game.tileRow = 2;
				game.tileSheet = 3;
			} else if (game.mapCells[gy][gx].equals("C")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("D")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("E")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("F")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("G")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("H")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("&")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapCells[gy][gx].equals("･")) {
				// "･" draws as sheet 4 (0,2) only on route 1 once progress[0] reaches 7.
				if (game.route == 1 && game.progress[0] >= 7) {
					game.tileCol = 0;
					game.tileRow = 2;
					game.tileSheet = 4;
				} else {
					game.tileCol = 3;
					game.tileRow = 1;
					game.tileSheet = 4;
				}
			} else if (game.mapCells[gy][gx].equals("I")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("J")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("K")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("L")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("M")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("%")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapCells[gy][gx].equals("N")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("O")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("#")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("6")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("7")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("~")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapCells[gy][gx].equals("8")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapCells[gy][gx].equals("9")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapCells[gy][gx].equals("'")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapCells[gy][gx].equals("*") || game.mapCells[gy][gx].equals("=")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 100;
			} else if (game.mapCells[gy][gx].equals("/")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 100;
			} else if (game.mapCells[gy][gx].equals("Y")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 1;

				game.hasOverlay = 1;
				game.overlayX = 18;
				game.overlayY = 68;
				game.overlayW = 20;
				game.overlayH = 20;
				game.overlaySrcX = 0;
				game.overlaySrcY = 88;
			}
		}
	}

}
