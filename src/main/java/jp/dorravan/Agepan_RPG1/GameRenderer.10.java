package jp.dorravan.Agepan_RPG1;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Message;

/**
 * This class renders for a GLSurfaceView. The methods here drive the scripted scenes by changing
 * the state held on game, one step per call.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Every step reads and writes scene state through this reference. Being final, it cannot be
	 * pointed at another game after construction.
	 */
	final Agepan_RPG1 game;

	public int offsetX = 0;

	/**
	 * イベントシーンを１ステップ進める。
	 * 待機ステップでは次の呼び出しで同じステップを繰り返す。
	 */
	synchronized void advanceScene() {
        // Protocol for every step below. sceneStep is raised by one on entry, so each call runs
        // the case for the next step. A step that is not ready subtracts one again, and the next
        // call reruns the same case. A step that is ready leaves sceneStep where it is, and the
        // following call moves on. The switch has no default. A step number with no case passes
        // through untouched, so a gap in the numbering costs one call per missing number. Most
        // timed steps use the pattern "waitCount > N, else count up and repeat". With waitCount at
        // 0 on entry, such a step takes N + 2 calls. For example, "> 20" repeats on counts 0 to 20
        // and passes on 21, for 22 calls.
        boolean catchUp = false;
        int newMode = 0;

        game.sceneStep = game.sceneStep + 1;

        switch(game.sceneStep) {
        case 1:
            // Runs once per scene start. Maps are loaded before setupStage(), and the position,
            // control and facing values after it, so these values win over anything it sets in the
            // same fields.
            resetState2();
            game.windowState = 0;
            loadMaps();
            setupStage();
            game.sceneLayer = 0;
            game.playerX = 25;
            game.playerY = 37;
            game.controlMode = 2;
            game.facing = 2;
            game.walkDirection = 2;
            game.autoWalk = 0;
            game.bgmId = 3;
            // bgmId must be set before playMusic() because that call takes no argument. The same
            // order is used in steps 491 and 601.
            playMusic();
            game.openingFlag = 1;
            setMenuState(6);
            game.transitionFlag = 1;
            game.openingShown = 1;
            break;

        case 2:
            // This waits 22 calls if waitCount is 0 on entry. Step 1 does not clear waitCount.
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.autoWalk = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 3:
            if (game.playerX >= 29) {
                // Places the text box 78 left of centre and 60 above it. The same offsets are used
                // again in step 45.
                game.textBoxX = game.centerX - 78;
                game.textBoxY = game.centerY - (12*5);
                // All five lines are rewritten on every step, each time with one more line filled
                // in. textState is set to 1 again so the updated text is picked up.
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "";
                game.messageLines[2] = "";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.messageVisible = 1;
                game.textState = 1;
                game.textBoxShown = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 4:
            if (game.playerX >= 31) {
                game.walkDirection = 0;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 5:
            // playerY was set to 37 in step 1. If it has not moved since, this test passes on the
            // first call.
            if (game.playerY >= 37) {
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "『あげぱんタウン』";
                game.messageLines[2] = "";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.textState = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 6:
            if (game.playerY >= 43) {
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "『あげぱんタウン』";
                game.messageLines[2] = "心地よい秋風が吹くこの街に";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.textState = 1;
                game.walkDirection = 2;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 7:
            if (game.playerX >= 34) {
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "『あげぱんタウン』";
                game.messageLines[2] = "心地よい秋風が吹くこの街に";
                game.messageLines[3] = "あの二人を乗せたワゴンが";
                game.messageLines[4] = "";
                game.textState = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 8:
            if (game.playerX >= 37) {
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "『あげぱんタウン』";
                game.messageLines[2] = "心地よい秋風が吹くこの街に";
                game.messageLines[3] = "あの二人を乗せたワゴンが";
                game.messageLines[4] = "意気揚々とやってきた";
                game.textState = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 9:
            if (game.playerX >= 42) {
                // textState 50 is set once the text is complete, in this step and again in step
                // 49.
                game.textState = 50;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 10:
            if (game.playerX >= 43) {
                game.autoWalk = 0;
                game.waitCount = 0;
                // Jumps past the unused numbers 11 to 20. The increment on the next call lands on
                // 21.
                game.sceneStep = 20;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;


        case 21:
            if (game.waitCount > 20) {
                game.waitCount = 0;

                game.npcX[0] = 50;
                game.npcY[0] = 42;
                game.npcSpriteType[0] = 200;
                game.npcFrame[0] = 0;
                game.npcLayer[0] = 0;

                game.npcImageBase[0] = 1300;

                game.npcMoveDir[0] = 1;
                game.npcFacing[0] = 1;
                game.npcMoving[0] = 1;
                game.npcTalking[0] = 1;
                game.npcState[0] = 0;
                game.npcVisible[0] = 1;
                game.npcCharId[0] = 8;

                game.sceneLayer = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 22:
            if (game.npcX[0] <= 46) {
                game.npcMoveDir[0] = 0;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 23:
            if (game.npcY[0] >= 44) {
                game.npcMoveDir[0] = 1;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 24:
            if (game.npcX[0] <= 44) {
                game.npcMoving[0] = 0;
                game.walkDirection = 0;
                game.autoWalk = 1;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 25:
            if (game.playerY >= 45) {
                game.autoWalk = 0;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 26:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.npcX[1] = 43;
                game.npcY[1] = 45;
                game.npcSpriteType[1] = 0;
                game.npcFrame[1] = 0;
                game.npcLayer[1] = 1;
                game.npcImageBase[1] = 200;
                game.npcVisible[1] = 1;

                game.npcX[2] = 43;
                game.npcY[2] = 44;
                game.npcSpriteType[2] = 100;
                game.npcFrame[2] = 0;
                game.npcLayer[2] = 1;
                game.npcImageBase[2] = 200;
                game.npcVisible[2] = 1;

                game.sceneLayer = 3;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 27:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcMoveDir[2] = 1;
                game.npcFacing[2] = 1;
                game.npcMoving[2] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 28:
            if (game.npcX[2] <= 43) {
                game.npcMoveDir[2] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 29:
            // npcFacing[2] was set to 1 in step 27. This step waits until something else turns it
            // to 0 while npc 2 is at row 44 or beyond.
            if (game.npcY[2] >= 44 && game.npcFacing[2] == 0) {
                game.npcMoveDir[2] = 2;
                game.npcMoving[2] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 30:
            if (game.npcTalking[2] == 0) {
                game.waitCount = 0;
                game.npcFacing[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 31:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcFacing[1] = 1;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 32:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                newMode = 10;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 33:
            catchUp = true;
            break;


//--------------------------------------------------------------


        case 41:
            // Steps 34 to 40 have no case. After step 33 finishes, seven calls pass with no effect
            // before this step runs.
            if (game.waitCount > 30) {
                game.waitCount = 0;
                game.npcFacing[1] = 2;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 42:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                game.npcTalking[1] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 43:
            if (game.waitCount > 2) {
                game.waitCount = 0;
                game.npcTalking[2] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 44: {
            // 二人とも話し終わるまで待つ
            boolean stillTalking = false;

            // Each npc turns to facing 3 as soon as it has finished, independently of the other.
            // The step only passes on the first call where neither is still talking.
            if (game.npcTalking[1] == 0) {
                game.npcFacing[1] = 3;
            } else {
                stillTalking = true;
            }

            if (game.npcTalking[2] == 0) {
                game.npcFacing[2] = 3;
            } else {
                stillTalking = true;
            }

            if (!stillTalking) {
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        }

        case 45:
            if (game.waitCount > 30) {
                game.waitCount = 0;
                {
                    game.textBoxX = game.centerX - 78;
                    game.textBoxY = game.centerY - (12*5);

                    game.messageLines[0] = "こうして";
                    game.messageLines[1] = "";
                    game.messageLines[2] = "";
                    game.messageLines[3] = "";
                    game.messageLines[4] = "";
                    game.messageVisible = 1;
                    game.textState = 1;
                    game.textBoxShown = 1;
                }
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 46:
            if (game.waitCount > 50) {
                game.waitCount = 0;
                game.messageLines[0] = "こうして";
                game.messageLines[1] = "また穏やかな１日が";
                game.messageLines[2] = "";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.textState = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 47:
            if (game.waitCount > 50) {
                game.waitCount = 0;
                game.messageLines[0] = "こうして";
                game.messageLines[1] = "また穏やかな１日が";
                game.messageLines[2] = "始まろうとしていた";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.textState = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 48:
            if (game.waitCount > 70) {
                game.waitCount = 0;
                game.messageLines[0] = "こうして";
                game.messageLines[1] = "また穏やかな１日が";
                game.messageLines[2] = "始まろうとしていた";
                game.messageLines[3] = "はずなのだが…";
                game.messageLines[4] = "";
                game.textState = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 49:
            if (game.waitCount > 50) {
                game.waitCount = 0;
                game.textState = 50;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 50:
            if (game.waitCount > 30) {
                game.waitCount = 0;
                newMode = 40;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 51:
            catchUp = true;
            break;

        case 52:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                newMode = 41;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 53:
            catchUp = true;
            break;

        case 54:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcX[3] = 34;
                game.npcY[3] = 45;
                game.npcSpriteType[3] = 2;
                game.npcFrame[3] = 0;
                game.npcLayer[3] = 1;
                game.npcImageBase[3] = 200;
                game.npcMoveDir[3] = 2;
                game.npcFacing[3] = 2;
                game.npcMoving[3] = 1;
                game.npcVisible[3] = 1;
                game.sceneLayer = 4;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 55:
            if (game.npcX[3] >= 40) {
                game.npcMoving[3] = 0;
            } else {
                // While npc 3 walks toward X 40, npc 2 turns to facing 1 on each call in which npc
                // 3 is exactly at X 38.
                if (game.npcX[3] == 38) {
                    game.npcFacing[2] = 1;
                }
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 56:
            if (game.npcTalking[3] == 0) {
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 57:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 45;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 58:
            catchUp = true;
            break;

        // Steps 59 to 69 have no case. After step 58 finishes, eleven calls pass, and then this
        // second catchUp waits again before step 71.
        case 70:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 71:
            game.npcAltFlag[3] = 1;
            game.npcMoveDir[3] = 2;
            game.npcFacing[3] = 2;
            game.npcMoving[3] = 1;

            game.npcAltFlag[2] = 1;

            game.npcMoveDir[2] = 0;
            game.npcFacing[2] = 0;
            game.npcTalking[2] = 2;
            break;
        case 72:
            if (game.npcX[3] >= 42) {
                game.npcMoving[3] = 0;
                game.npcFacing[2] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 73:
            if (game.npcTalking[3] == 0) {
                game.waitCount = 0;
                game.npcSpriteType[3] = 300;
                game.effectWidth[3] = 36;
                game.effectHeight[3] = 63;
                game.effectFrame[3] = 0;
                game.effectSrcX[3] = 174;
                game.effectOffsetX[3] = 4;
                game.effectOffsetY[3] = -15;
                game.animCounter = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 74: case 75: case 76: case 77: case 78: case 79:
        case 80: case 81: case 82: case 83:

            switch (game.sceneStep) {
            case 74:
                if (game.waitCount > 20) {
                    game.waitCount = 0;
                    newMode = 87;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 75:
                catchUp = true;
                break;

            case 76:
                // Each frame step below uses "> 1", so every effect frame stays on screen for
                // three calls. Frames 0 to 6 take 21 calls in all.
                if (game.waitCount > 3) {
                    game.waitCount = 0;

                    game.effectWidth[1] = 48;
                    game.effectHeight[1] = 48;
                    game.effectFrame[1] = 0;
                    game.effectSrcX[1] = 0;
                    game.effectOffsetX[1] = -7;
                    game.effectOffsetY[1] = 0;
                    game.npcSpriteType[1] = 300;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 77:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 1;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 78:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 2;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 79:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 3;
                    game.npcAltFlag[3] = 1;
                    game.npcMoveDir[3] = 1;
                    game.npcFacing[3] = 1;
                    game.npcMoving[3] = 1;
                    // Passes the current bgmId as the sound to play. The sound therefore depends
                    // on the last bgmId set, which is 3 after step 1 and 2 after step 491.
                    playSound(game.bgmId);
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 80:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 4;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 81:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 5;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 82:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.effectFrame[1] = 6;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;

            case 83:
                if (game.npcX[3] <= 43) {
                    game.effectWidth[3] = 48;
                    game.effectHeight[3] = 63;
                    game.effectFrame[3] = 1;
                    game.effectSrcX[3] = 111;
                    game.effectOffsetX[3] = -22;
                    game.effectOffsetY[3] = 0;
                    game.npcMoving[3] = 0;
                    game.npcSpriteType[1] = 0;
                    game.npcFacing[2] = 1;
                    game.effectFrame[3] = 1;

                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            }

            // ステップ83に進むまではアニメーションを続ける
            if (game.sceneStep < 83) {
                // The "< 83" test is made after the inner switch has run. While step 83 is still
                // waiting, it has already dropped sceneStep to 82, so the loop keeps animating.
                // Only on the call where 83 passes is the animation skipped. That keeps the
                // effectFrame[3] = 1 that step 83 just set. The cycle is 20 calls: counts 0 to 4
                // and 10 to 14 show frame 1, 5 to 9 show frame 0, and 15 to 19 show frame 2.
                switch (game.animCounter) {
                case 0: case 1: case 2: case 3: case 4:
                case 10: case 11: case 12: case 13: case 14:
                    game.effectFrame[3] = 1;
                    break;
                case 5: case 6: case 7: case 8: case 9:
                    game.effectFrame[3] = 0;
                    break;
                case 15: case 16: case 17: case 18: case 19:
                    game.effectFrame[3] = 2;
                    break;
                }

                game.animCounter = game.animCounter + 1;
                if (game.animCounter > 19) {
                    game.animCounter = 0;
                }
            }
            break;

        case 84:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.npcFacing[3] = 2;
                game.npcAltFlag[3] = 0;
                newMode = 88;
            } else {

                // Frame timing for the effect: waitCount 0 and 1 leave the frame alone, 2 and 3
                // show frame 2, 4 and 5 show frame 3, and 6 to 20 show frame 4. On 21 the step
                // passes and starts event 88.
                if (game.waitCount > 5) {
                    game.effectFrame[3] = 4;
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                } else if (game.waitCount > 3) {
                    game.effectFrame[3] = 3;
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                } else if (game.waitCount > 1) {
                    game.effectFrame[3] = 2;
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
            }
            break;

        case 85:
            catchUp = true;
            break;
        case 86:
            game.npcMoveDir[2] = 3;
            game.npcFacing[2] = 3;
            game.npcTalking[2] = 1;
            break;

        case 87:
            if (game.npcTalking[2] == 0) {
                game.npcFacing[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 88:
            if (game.waitCount > 3) {
                game.waitCount = 0;
                newMode = 93;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 89:
            catchUp = true;
            break;

        case 90:
            if (game.waitCount > 3) {
                game.waitCount = 0;

                game.effectWidth[1] = 48;
                game.effectHeight[1] = 48;
                game.effectFrame[1] = 0;
                game.effectSrcX[1] = 0;
                game.effectOffsetX[1] = -7;
                game.effectOffsetY[1] = 0;
                game.npcSpriteType[1] = 300;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 91:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 92:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 93:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 3;

                // Effect 2 starts at frame 1 while effect 1 is on frame 3. From here each step
                // advances both, so effect 2 stays three frames behind until it reaches frame 6 in
                // step 98.
                game.npcSpriteType[2] = 300;
                game.effectWidth[2] = 48;
                game.effectHeight[2] = 63;
                game.effectFrame[2] = 1;
                game.effectSrcX[2] = 48;
                game.effectOffsetX[2] = -22;
                game.effectOffsetY[2] = 0;

                playSound(game.bgmId);
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 94:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 4;
                game.effectFrame[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 95:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 5;
                game.effectFrame[2] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 96:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[1] = 6;
                game.effectFrame[2] = 4;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 97:
            if (game.waitCount > 1) {
                game.npcSpriteType[1] = 0;
                game.waitCount = 0;
                game.effectFrame[2] = 5;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 98:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 6;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 99:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                newMode = 96;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        // Steps 100 to 148 have no case. After step 99 starts event 96, the method spends 49 calls
        // stepping through them before this wait for the event begins.
        case 149:
            catchUp = true;
            break;
        case 150:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                // npc 2 and npc 3 get their normal sprite types back, undoing the value 300 set
                // for the effects.
                game.npcMoveDir[2] = 2;
                game.npcFacing[2] = 2;
                game.npcAltFlag[2] = 0;
                game.npcSpriteType[2] = 100;

                game.npcSpriteType[3] = 2;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 151:
            if (game.waitCount > 2) {
                game.waitCount = 0;
                newMode = 100;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 152:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 160:
            catchUp = true;
            break;
        case 161:
            // This step only starts once eventBusy is 0.
            if (game.eventBusy == 0) {
                game.controlMode = 0;
                game.facing = 0;
                game.walkDirection = 0;
                game.autoWalk = 0;
                game.eventBusy = 0;

                game.playerX = 43;
                game.playerY = 45;
                setupStage();
                setMenuState(10);

                game.controlMode = 0;
                game.screenMode = 10;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 162:
            game.waitFlag = 1;
            break;
        case 163:
            // waitFlag was raised in step 162, so this step holds until some other code lowers it.
            if (game.waitFlag == 0) {			// 待機解除を待つ
                game.controlMode = 0;
                game.facing = 0;
                game.walkDirection = 0;
                game.autoWalk = 0;
                game.eventBusy = 0;
                game.playerX = 43;
                game.playerY = 45;
                setupStage();
                game.transitionFlag = 1;
                game.controlMode = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 164:
            // The scene waits for transitionFlag to be cleared. That flag was raised in step 163
            // to start the stage change.
            if (game.transitionFlag == 0) {
                setMenuState(10);
                game.screenMode = 10;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

//--------------------------------------------------------------

        case 202:
            // Steps 165 to 201 have no case. When step 164 finishes, 37 calls pass before this
            // wait runs.
            catchUp = true;
            break;
        case 203:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcX[15] = 20;
                game.npcY[15] = 12;
                game.npcSpriteType[15] = 20;
                game.npcFrame[15] = 0;
                game.npcLayer[15] = 0;
                game.npcImageBase[15] = 1200;
                game.npcMoveDir[15] = 0;
                game.npcFacing[15] = 0;
                game.npcMoving[15] = 1;
                game.npcVisible[15] = 1;
                game.npcAltFlag[15] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 204:
            if (game.npcY[15] >= 20) {
                game.npcMoveDir[15] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 205:
            if (game.npcX[15] <= 17) {
                game.npcMoving[15] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 206:
            if (game.npcTalking[15] == 0) {
                game.walkDirection = 0;
                game.facing = 0;
                game.npcFacing[15] = 3;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 207:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 3152;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 208:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 210:
            catchUp = true;
            break;
        case 211:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcMoveDir[15] = 2;
                game.npcMoving[15] = 1;

                game.overlayX = game.centerX;
                // This works out to centerY + 12. The overlay is centred horizontally and sits 12
                // units below the screen centre.
                game.overlayY = game.centerY - 16 + 28;
                game.overlayWidth = 60;
                game.overlayHeight = 88;
                game.overlayStepX = 20;
                game.overlayStepY = 20;
                game.overlayType = 4;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 212:
            if (game.npcX[15] >= 18) {
                game.facing = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 213:
            if (game.npcX[15] >= 19) {
                game.npcMoveDir[15] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 214:
            if (game.npcY[15] <= 12) {
                game.npcMoving[15] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 215:
            if (game.npcTalking[15] == 0) {
                // npc 15 is sent back to 26, 21 with its original sprite as soon as it finishes
                // talking.
                game.npcX[15] = 26;
                game.npcY[15] = 21;
                game.npcSpriteType[15] = 20;
                game.npcFrame[15] = 0;
                game.npcLayer[15] = 0;
                game.npcImageBase[15] = 1200;
                game.npcAltFlag[15] = 0;
                game.npcFacing[15] = 0;
                game.facing = 0;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 216:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 3156;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 217:
            catchUp = true;
            break;
        case 218:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 3157;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 219:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 251:
            catchUp = true;
            break;
        case 252:
            if (game.waitCount > 3) {
                game.waitCount = 0;

                game.effectWidth[2] = 48;
                game.effectHeight[2] = 48;
                game.effectFrame[2] = 0;
                game.effectSrcX[2] = 0;
                game.effectOffsetX[2] = -7;
                game.effectOffsetY[2] = 0;
                game.npcSpriteType[2] = 300;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 253:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 254:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 255:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 3;

                // The extra effect starts at frame 1 as effect 2 reaches frame 3. It stays two
                // frames behind and reaches frame 6 in step 260.
                game.extraEffectOn = 1;
                game.extraEffectWidth = 48;
                game.extraEffectHeight = 63;
                game.extraEffectFrame = 1;
                game.extraEffectSrcX = 48;
                game.extraEffectOffsetX = -22;
                game.extraEffectOffsetY = 0;

                playSound(game.bgmId);
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 256:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 4;
                game.extraEffectFrame = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 257:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 5;
                game.extraEffectFrame = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 258:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.effectFrame[2] = 6;
                game.extraEffectFrame = 4;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 259:
            if (game.waitCount > 1) {
                game.npcSpriteType[2] = 0;
                game.waitCount = 0;
                game.extraEffectFrame = 5;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 260:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.extraEffectFrame = 6;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;

        case 261:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                // The event to start comes from game.nextEvent rather than a fixed number, so
                // whatever last set it decides what follows.
                newMode = game.nextEvent;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 301:
            catchUp = true;
            break;

        case 302:
            game.npcMoveDir[8] = 2;
            game.npcFacing[8] = 2;
            game.npcTalking[8] = 1;
            break;
        case 303:
            if (game.npcTalking[8] == 0) {
                game.npcMoveDir[8] = 3;
                game.npcMoving[8] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 304:
            if (game.npcY[8] <= 21) {
                game.npcMoving[8] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 305:
            if (game.npcTalking[8] == 0) {
                game.npcVisible[8] = 0;
                game.npcFlags[8] = 3;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 306:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                newMode = 3365;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;


        case 311:
            catchUp = true;
            break;
        case 312:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                // newMode 0 does not start an event. The step only ends the wait, and the scene
                // moves on to 313.
                newMode = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 313:
            // Only at X 27 does the player turn and raise eventBusy. Step 314 then holds until
            // eventBusy returns to 0.
            if (game.playerX == 27) {
                game.facing = 1;
                game.eventBusy = 1;
            } else {
                // Setting 314 here means the next call runs 315. The eventBusy wait in 314 is
                // skipped whenever the player is not at X 27.
                game.sceneStep = 314;
            }
            break;
        case 314:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.facing = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 315:
            game.npcX[13] = 27;
            game.npcY[13] = 40;
            game.npcFacing[13] = 0;
            game.npcTalking[13] = 1;
            game.npcVisible[13] = 1;
            break;

        case 316:
            if (game.npcTalking[13] == 0) {
                // The player and npc 13 are turned toward each other. At X 26 the player faces 2
                // and the npc faces 1. Anywhere else the pair is reversed.
                if (game.playerX == 26) {
                    game.facing = 2;
                    game.npcFacing[13] = 1;
                } else {
                    game.facing = 1;
                    game.npcFacing[13] = 2;
                }
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 317:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                newMode = game.nextEvent;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

//--------------------------------------------------------------

        case 321:
            catchUp = true;
            break;

        case 322:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.animCounter = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 323:
        case 324:
        case 325:
            switch (game.sceneStep) {

            case 323:
                // This step passes without resetting waitCount. The newMode set in 324 then clears
                // it through the common block at the end.
                if (game.waitCount <= 25) {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 324:
                newMode = game.nextEvent;
                break;

            case 325:
                catchUp = true;
                break;
            }


            // The position table runs on every call of steps 323 to 325, including the catchUp
            // wait in 325. npc 13 moves to a new spot every 5 calls and loops after 40. For
            // example, animCounter 12 puts it at 25, 40 facing 0.
            switch (game.animCounter) {
            case 0:	case 1:	case 2:
            case 3:	case 4:
                game.npcX[13] = 21;
                game.npcY[13] = 37;
                game.npcFacing[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[13] = 30;
                game.npcY[13] = 38;
                game.npcFacing[13] = 1;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[13] = 25;
                game.npcY[13] = 40;
                game.npcFacing[13] = 0;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[13] = 22;
                game.npcY[13] = 39;
                game.npcFacing[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[13] = 29;
                game.npcY[13] = 40;
                game.npcFacing[13] = 1;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[13] = 23;
                game.npcY[13] = 38;
                game.npcFacing[13] = 2;
                break;
            case 30:	case 31:	case 32:
            case 33:	case 34:
                game.npcX[13] = 28;
                game.npcY[13] = 35;
                game.npcFacing[13] = 0;
                break;
            case 35:	case 36:	case 37:
            case 38:	case 39:
                game.npcX[13] = 26;
                game.npcY[13] = 37;
                game.npcFacing[13] = 0;
                break;
            }

            // The wrap is at 39, so animCounter takes the values 0 to 39. Every value has a case
            // above, so no call leaves npc 13 where it was.
            game.animCounter = game.animCounter + 1;

            if (game.animCounter > 39) {
                game.animCounter = 0;
            }

            break;

        case 326:
            if (game.waitCount > 15) {
                game.waitCount = 0;

                // Same facing rule as step 316, applied once the 15-call hold is over.
                if (game.playerX == 26) {

                    game.facing = 2;
                    game.npcFacing[13] = 1;
                } else {

                    game.facing = 1;
                    game.npcFacing[13] = 2;
                }
                newMode = game.nextEvent;
            } else {
                // npc 13 is pinned at 27, 41 facing 0 on every waiting call. This overrides
                // whatever the loop in steps 323 to 325 last set.
                game.npcX[13] = 27;
                game.npcY[13] = 41;
                game.npcFacing[13] = 0;
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }

            break;

//--------------------------------------------------------------

        case 331:
            catchUp = true;
            break;
        case 332:
            if (game.waitCount > 20) {
                // 点滅させる
                if ((game.waitCount % 4) == 0 || (game.waitCount % 4) == 1) {
                    // A four-call blink cycle: counts with remainder 0 or 1 hide the npc, and 2 or
                    // 3 show it. It runs for waitCount 21 to 35.
                    game.npcVisible[13] = 0;
                } else {
                    game.npcVisible[13] = 1;
                }

                // The step passes on count 36. 36 % 4 is 0, so npc 13 is left hidden. newMode 0
                // starts no event, because only values above 0 do.
                if (game.waitCount > 35) {
                    game.waitCount = 0;
                    newMode = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 333:
            if (game.waitCount > 20) {
                game.waitCount = 0;

                // The step advances after the wait whether or not requests[2] is 0. The branch
                // only decides whether the player turns.
                if (game.requests[2] == 0) {
                    game.facing = 0;
                    newMode = 0;
                }

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 334:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                newMode = game.nextEvent;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 335:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 341:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.waitCount = 0;
                game.specialTimer = 0;
                game.specialMode = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 342:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                // npc 26 is hidden first and shown again only after its position, sprite and layer
                // have been filled in. It takes the player's current tile.
                game.npcVisible[26] = 0;
                game.npcMoving[26] = 0;
                game.npcTalking[26] = 0;
                game.npcFacing[26] = 1;
                game.npcX[26] = game.playerX;
                game.npcY[26] = game.playerY;

                game.npcSpriteType[26] = 100;
                game.npcFrame[26] = 0;
                game.npcLayer[26] = 1;

                game.npcVisible[26] = 1;
                game.controlMode = 2;
                game.walkDirection = 1;
                game.facing = 1;
                game.autoWalk = 1;
                game.animCounter = 0;
                game.npcLayer[5] = 0;
                game.npcLayer[13] = 0;
                game.npcFacing[5] = 0;
                game.npcFacing[13] = 0;
                game.npcVisible[13] = 1;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 343: case 344: case 345: case 346: case 347: case 348:
        case 349: case 350: case 351: case 352: case 353: case 354:
        case 355: case 356: case 357: case 358:

            switch (game.sceneStep) {
            case 343:
                if (game.playerX <= 9) {
                    game.autoWalk = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 344:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 345:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    game.npcMoveDir[26] = 1;
                    game.npcMoving[26] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 346:
                if (game.npcX[26] <= 12) {
                    game.npcMoving[26] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 347:
                if (game.npcTalking[26] == 0) {
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 348:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    newMode = 5000;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 349:
                catchUp = true;
                break;

            case 350:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    game.npcMoveDir[26] = 2;
                    game.npcFacing[26] = 2;
                    game.npcMoving[26] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 351:
                if (game.npcX[26] >= 17) {
                    game.npcMoving[26] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 352:
                if (game.npcTalking[26] == 0) {
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 353:
                if (game.waitCount > 10) {
                    // npc 2 is placed one column to the right of npc 26, and both are put on row
                    // 11. They then walk in direction 1 side by side, and step 354 stops both when
                    // npc 26 reaches X 12.
                    game.npcX[2] = game.npcX[26] + 1;
                    game.npcY[2] = 11;
                    game.npcSpriteType[2] = 0;
                    game.npcFrame[2] = 0;
                    game.npcMoveDir[2] = 1;
                    game.npcFacing[2] = 1;

                    game.npcY[26] = 11;
                    game.npcMoveDir[26] = 1;
                    game.npcFacing[26] = 1;

                    game.npcMoving[2] = 1;
                    game.npcMoving[26] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 354:
                if (game.npcX[26] <= 12) {
                    game.npcMoving[26] = 0;
                    game.npcMoving[2] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 355:
                if (game.npcTalking[26] == 0) {
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 356:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    newMode = 5004;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 357:
                catchUp = true;
                break;
            case 358:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    newMode = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            }

            // npcs 5 and 13 are repositioned together every 5 calls over a 30-call loop, for all
            // steps 343 to 358. animCounter is set to 0 in step 342, so the loop starts from the
            // first row.
            switch (game.animCounter) {
            case 0:	case 1:	case 2:
            case 3:	case 4:
                game.npcX[5] = 9;
                game.npcY[5] = 6;
                game.npcFacing[5] = 0;
                game.npcX[13] = 12;
                game.npcY[13] = 7;
                game.npcFacing[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[5] = 6;
                game.npcY[5] = 9;
                game.npcFacing[5] = 1;
                game.npcX[13] = 6;
                game.npcY[13] = 7;
                game.npcFacing[13] = 2;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[5] = 12;
                game.npcY[5] = 7;
                game.npcFacing[5] = 0;
                game.npcX[13] = 8;
                game.npcY[13] = 9;
                game.npcFacing[13] = 1;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[5] = 6;
                game.npcY[5] = 7;
                game.npcFacing[5] = 2;
                game.npcX[13] = 10;
                game.npcY[13] = 7;
                game.npcFacing[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[5] = 7;
                game.npcY[5] = 11;
                game.npcFacing[5] = 1;
                game.npcX[13] = 9;
                game.npcY[13] = 6;
                game.npcFacing[13] = 0;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[5] = 10;
                game.npcY[5] = 12;
                game.npcFacing[5] = 2;
                game.npcX[13] = 8;
                game.npcY[13] = 8;
                game.npcFacing[13] = 1;
                break;
            }

            game.animCounter = game.animCounter + 1;
            if (game.animCounter > 29) {
                game.animCounter = 0;
            }
            break;

        case 359: case 360: case 361: case 362: case 363:

            switch (game.sceneStep) {
            case 359:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    // npc 5 is placed one column left of npc 26 on the same row. From here on the
                    // position loop no longer moves npc 5.
                    game.npcX[5] = game.npcX[26] - 1;
                    game.npcY[5] = game.npcY[26];
                    game.npcFacing[5] = 2;
                    game.walkDirection = 2;
                    game.facing = 2;
                    game.autoWalk = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 360:
                if (game.playerX >= 11) {
                    game.autoWalk = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 361:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.facing = 1;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 362:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    newMode = 5012;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 363:
                catchUp = true;
                break;
            }

            // This loop moves only npc 13. npc 5 stays where step 359 put it. animCounter is not
            // reset when entering 359, so the loop picks up where the 343 to 358 group left off.
            switch (game.animCounter) {
            case 0:	case 1:	case 2:
            case 3:	case 4:
                game.npcX[13] = 12;
                game.npcY[13] = 7;
                game.npcFacing[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[13] = 6;
                game.npcY[13] = 7;
                game.npcFacing[13] = 2;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[13] = 8;
                game.npcY[13] = 9;
                game.npcFacing[13] = 1;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[13] = 10;
                game.npcY[13] = 7;
                game.npcFacing[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[13] = 9;
                game.npcY[13] = 6;
                game.npcFacing[13] = 0;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[13] = 8;
                game.npcY[13] = 8;
                game.npcFacing[13] = 1;
                break;
            }

            game.animCounter = game.animCounter + 1;
            if (game.animCounter > 29) {
                game.animCounter = 0;
            }
            break;


//--------------------------------------------------------------

        case 371:
            catchUp = true;
            break;

        case 372:

            if (game.waitCount > 10) {
                game.waitCount = 0;
                // npc 13 is placed one row above npc 5, facing 0.
                game.npcX[13] = game.npcX[5];
                game.npcY[13] = game.npcY[5] - 1;
                game.npcFacing[13] = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }

            break;

        case 373:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 5016;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 374:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 375:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcMoveDir[2] = 2;
                game.npcFacing[2] = 2;
                game.npcMoving[2] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 376:
            if (game.npcX[2] >= 19) {
                game.waitCount = 0;
                game.npcMoving[2] = 0;
                game.npcTalking[2] = 0;
                game.npcState[2] = 0;

                // npc 2 is reset completely here. It is stopped, silenced, moved back to 43, 45
                // and given image base 800.
                game.npcX[2] = 43;
                game.npcY[2] = 45;
                game.npcSpriteType[2] = 0;
                game.npcFrame[2] = 0;
                game.npcLayer[2] = 0;
                game.npcImageBase[2] = 800;
                game.npcFacing[2] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 377:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 5049;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 378:
            catchUp = true;
            break;

        case 379:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcMoveDir[5] = 2;
                game.npcFacing[5] = 2;
                game.npcMoving[5] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 380:
            if (game.npcX[5] >= 11) {
                game.npcFacing[26] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 381:
            if (game.npcX[5] >= 19) {
                game.waitCount = 0;
                game.npcVisible[5] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 382:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcMoveDir[0] = 0;
                game.npcFacing[0] = 0;

                game.npcMoving[7] = 1;
                game.npcLayer[7] = 0;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 383:
            // Stops npc 7 on the row just above npc 26. For example, with npcY[26] at 11 it stops
            // once npcY[7] is 10 or more.
            if (game.npcY[7] >= game.npcY[26] - 1) {
                game.npcMoving[7] = 0;
                game.npcFacing[26] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 384:
            if (game.npcTalking[7] == 0) {
                game.npcMoveDir[7] = 2;
                game.npcFacing[7] = 2;
                game.npcMoving[7] = 1;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 385:
            // npc 7 stops two columns short of the player. For example, with playerX 11 it stops
            // once npcX[7] reaches 9.
            if (game.npcX[7] >= game.playerX - 2) {
                game.npcMoving[7] = 0;
                game.npcFacing[26] = 1;
            } else {
                // Direction and facing are re-set on every waiting call, so npc 7 keeps heading in
                // direction 2 until it arrives.
                game.npcMoveDir[7] = 2;
                game.npcFacing[7] = 2;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 386:
            if (game.npcTalking[7] == 0) {
                // If talking has finished but the player is not on row 10, the step still passes
                // without raising eventBusy. Step 387 then finds eventBusy at 0 and runs on its
                // first call.
                if (game.playerY == 10) {
                    game.facing = 0;
                    game.specialMode = 0;
                    game.specialTimer = 0;
                    game.eventBusy = 1;
                }
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 387:
            if (game.eventBusy == 0) {
                game.facing = 1;
                game.controlMode = 0;

                game.sideScroll = 0;

                game.npcX[26] = 7;
                game.npcY[26] = 66;

                game.npcSpriteType[26] = 20;
                game.npcFrame[26] = 0;
                game.npcLayer[26] = 1;
                game.npcImageBase[26] = 1200;

            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 388:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                game.npcFacing[7] = 2;
                game.npcLayer[7] = 1;


                newMode = 5052;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;


//--------------------------------------------------------------

        case 401:
            catchUp = true;
            break;
        case 402:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[3] = 34;
                game.npcY[3] = 45;
                game.npcMoveDir[3] = 2;
                game.npcFacing[3] = 2;
                game.npcMoving[3] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 403:
            if (game.npcX[3] >= 39) {
                game.npcMoving[3] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 404:
            if (game.npcTalking[3] == 0) {
                // This starts event 811 directly, with no timed wait in between.
                newMode = 811;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 405:
            catchUp = true;
            break;

        case 406:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.npcFacing[2] = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 407:
            if (game.waitCount > 20) {
                game.waitCount = 0;

                game.effectWidth[2] = 36;
                game.effectHeight[2] = 48;
                game.effectFrame[2] = 0;
                game.effectSrcX[2] = 237;
                game.effectOffsetX[2] = 0;
                game.effectOffsetY[2] = 0;

                game.npcSpriteType[2] = 300;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 408:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                game.effectFrame[2] = 1;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 409:
            if (game.waitCount > 60) {
                game.waitCount = 0;

                game.effectFrame[2] = 0;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 410:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcFacing[2] = 1;
                game.npcSpriteType[2] = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 411:
            if (game.waitCount > 10) {
                newMode = game.nextEvent;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 412:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 421:
            catchUp = true;
            break;
        case 422:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[7] = 42;
                game.npcY[7] = 42;
                game.npcMoveDir[7] = 0;
                game.npcFacing[7] = 0;
                game.npcMoving[7] = 1;
                game.npcVisible[7] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 423:
            if (game.npcY[7] >= 43) {
                game.npcMoving[7] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 424:
            if (game.npcTalking[7] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 425:
            catchUp = true;
            break;

        case 426:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[10] = 48;
                game.npcY[10] = 46;
                game.npcMoveDir[10] = 1;
                game.npcFacing[10] = 1;
                game.npcMoving[10] = 1;
                game.npcVisible[10] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 427:
            if (game.npcX[10] <= 47) {
                game.npcMoving[10] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 428:
            if (game.npcTalking[10] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 429:
            catchUp = true;
            break;

        case 430:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[4] = 45;
                game.npcY[4] = 42;
                game.npcMoveDir[4] = 0;
                game.npcFacing[4] = 0;
                game.npcMoving[4] = 1;
                game.npcVisible[4] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 431:
            if (game.npcY[4] >= 44) {
                game.npcMoving[4] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 432:
            if (game.npcTalking[4] == 0) {
                game.npcFacing[4] = 1;
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 433:
            catchUp = true;
            break;

        case 434:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[6] = 34;
                game.npcY[6] = 46;
                game.npcMoveDir[6] = 2;
                game.npcFacing[6] = 2;
                game.npcMoving[6] = 1;
                game.npcVisible[6] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 435:
            if (game.npcX[6] >= 40) {
                game.npcMoving[6] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 436:
            if (game.npcTalking[6] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 437:
            catchUp = true;
            break;

        case 438:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[17] = 40;
                game.npcY[17] = 42;
                game.npcMoveDir[17] = 0;
                game.npcFacing[17] = 0;
                game.npcMoving[17] = 1;
                game.npcVisible[17] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 439:
            if (game.npcY[17] >= 43) {
                game.npcMoving[17] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 440:
            if (game.npcTalking[17] == 0) {
                game.npcFacing[17] = 2;
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 441:
            catchUp = true;
            break;



        case 442:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[13] = 41;
                game.npcY[13] = 42;
                game.npcMoveDir[13] = 0;
                game.npcFacing[13] = 0;
                game.npcMoving[13] = 1;
                game.npcVisible[13] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 443:
            if (game.npcY[13] >= 43) {
                game.npcMoving[13] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 444:
            if (game.npcTalking[13] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 445:
            catchUp = true;
            break;



        case 446:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[1] = 46;
                game.npcY[1] = 42;
                game.npcMoveDir[1] = 0;
                game.npcFacing[1] = 0;
                game.npcMoving[1] = 1;
                game.npcVisible[1] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 447:
            if (game.npcY[1] >= 43) {
                game.npcMoving[1] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 448:
            if (game.npcTalking[1] == 0) {
                game.npcFacing[1] = 1;
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 449:
            catchUp = true;
            break;

        case 450:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[15] = 44;
                game.npcY[15] = 50;
                game.npcMoveDir[15] = 3;
                game.npcFacing[15] = 3;
                game.npcMoving[15] = 1;
                game.npcVisible[15] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 451:
            if (game.npcY[15] <= 47) {
                game.npcMoving[15] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 452:
            if (game.npcTalking[15] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 453:
            catchUp = true;
            break;

        case 454:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[5] = 43;
                game.npcY[5] = 50;
                game.npcMoveDir[5] = 3;
                game.npcFacing[5] = 3;
                game.npcMoving[5] = 1;
                game.npcVisible[5] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 455:
            if (game.npcY[5] <= 47) {
                game.npcMoving[5] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 456:
            if (game.npcTalking[5] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 457:
            catchUp = true;
            break;

        case 458:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcX[8] = 34;
                game.npcY[8] = 45;
                game.npcMoveDir[8] = 2;
                game.npcFacing[8] = 2;
                game.npcMoving[8] = 1;
                game.npcVisible[8] = 1;

                game.waitCount = 0;
                game.npcX[9] = 34;
                game.npcY[9] = 46;
                game.npcMoveDir[9] = 2;
                game.npcFacing[9] = 2;
                game.npcMoving[9] = 1;
                game.npcVisible[9] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 459:
            if (game.npcX[8] >= 38) {
                game.npcMoving[8] = 0;
                game.npcMoving[9] = 0;
                game.waitCount = 0;

                game.npcX[11] = 48;
                game.npcY[11] = 45;
                game.npcMoveDir[11] = 1;
                game.npcFacing[11] = 1;
                game.npcMoving[11] = 1;
                game.npcVisible[11] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 460:
            if (game.npcX[11] <= 47) {
                game.npcMoving[11] = 0;
                game.waitCount = 0;

                game.npcX[12] = 34;
                game.npcY[12] = 45;
                game.npcMoveDir[12] = 2;
                game.npcFacing[12] = 2;
                game.npcMoving[12] = 1;
                game.npcVisible[12] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 461:
            if (game.npcX[12] >= 37) {
                game.npcMoving[12] = 0;
                game.waitCount = 0;

                game.npcX[14] = 45;
                game.npcY[14] = 50;
                game.npcMoveDir[14] = 3;
                game.npcFacing[14] = 3;
                game.npcMoving[14] = 1;
                game.npcVisible[14] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 462:
            if (game.npcY[14] <= 47) {
                game.npcMoving[14] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 463:
            if (game.npcTalking[14] == 0) {
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 464:
            catchUp = true;
            break;

        case 465:
            if (game.waitCount > 35) {
                game.waitCount = 0;
                game.effectWidth[2] = 36;
                game.effectHeight[2] = 48;
                game.effectFrame[2] = 3;
                game.effectSrcX[2] = 237;
                game.effectOffsetX[2] = 0;
                game.effectOffsetY[2] = 0;

                game.npcSpriteType[2] = 300;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 466:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.animCounter = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 467:
            // animCounter runs from 0 to 201, one per call, so this step lasts 202 calls. Each of
            // the eight multiples of 25 from 25 to 200 moves the effect one unit left. Starting
            // from the 0 set in step 465, effectOffsetX[2] ends at -8.
            if (game.animCounter > 200) {
                game.animCounter = 0;
                // Step 468 waits for waitFlag to be cleared again, so the scene holds here until
                // some other code lowers it.
                game.waitFlag = 1;
                game.overviewFlag = 1;
            } else {
                switch (game.animCounter) {
                case 25: case 50:	case 75:
                case 100:case 125:case 150:
                case 175:case 200:
                    game.effectOffsetX[2] = game.effectOffsetX[2] - 1;
                    break;
                }
                game.animCounter = game.animCounter + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 468:
            if (game.waitFlag == 0) {
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 469:
            if (game.waitCount > 40) {
                game.waitCount = 0;
                game.exStage = 1;

                SharedPreferences.Editor ed;
                try {
                    // The "hozon" preferences file is opened privately to this app. ex_stage and
                    // irai4 are written in the same editor, so one commit() stores both together.
                    SharedPreferences sp = game.getSharedPreferences("hozon", Context.MODE_PRIVATE);
                    ed = sp.edit();
                    ed.putInt("ex_stage", game.exStage);
                    if (game.exFirst) {
                        ed.putBoolean("ex_first", true);
                    }
                    // The in-memory requests[4] is assigned inside the try after the editor
                    // exists. If opening the preferences throws first, requests[4] keeps its old
                    // value, but ex_stage in memory is already 1.
                    game.requests[4] = 5;
                    ed.putInt("irai4", game.requests[4]);
                    // commit() writes synchronously on this thread, unlike apply(). The call
                    // returns only after the preferences are on disk or have failed.
                    ed.commit();
                } catch (Exception e) {
                }

                // The cursor reset and the screen switch happen whether or not saving succeeded.
                game.cursorX = 0;		// カーソル初期化
                game.cursorY = 0;
                game.screenMode = 15;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 471:
            if (game.waitCount > 1) {
                // waitCount is not cleared in this branch. The common newMode block resets it.
                newMode = 5510;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 472:
            // This is set again on every repeat of this catchUp step. The value stays 3 until the
            // step finally passes, and step 474 waits on that value.
            Agepan_RPG1.rankingState = 3;
            catchUp = true;
            break;

        case 473:
            // Message.obtain() takes a message from the shared pool. It is posted to game.handler,
            // so the work it triggers runs wherever that handler's looper runs, not inside this
            // synchronized call.
            Message msg = Message.obtain();
            // The message carries only the text "ranking" as its obj. Steps 474 and 475 then track
            // progress through rankingState.
            msg.obj = new String("ranking");
            game.handler.sendMessage(msg);
            break;

        case 474:
            // ランキング取得の完了を待つ
            if (Agepan_RPG1.rankingState == 3) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                // Any value other than 3 counts up by one per call until it passes 5. That is the
                // point where the ranking count and images are loaded. For example, 4 becomes 5
                // (repeat), then 6 (load), so step 475 then sees 6.
                Agepan_RPG1.rankingState++;
                if (Agepan_RPG1.rankingState > 5) {
                    game.rankingCount = Agepan_RPG1.loadRankingCount();
                    loadImage(game.rankImage, "img_rank");
                    loadImage(game.titleImage, "title");
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
            }
            break;
        case 475:
            // The step holds while the state is still 6, the value step 474 leaves after loading.
            // It moves on as soon as something else changes it.
            if (Agepan_RPG1.rankingState == 6) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                Agepan_RPG1.endRankingFetch();

                // With no ranking entries there is nothing to show, and the scene goes to screen
                // 99 directly.
                if (game.rankingCount > 0) {
                    // ランキング表示
                    game.displayMode = 14;
                    // Setting 2 here makes step 476 hold on the ranking display until the state
                    // changes again.
                    Agepan_RPG1.rankingState = 2;
                } else {
                    game.nextScreen = 99;
                }
            }
            break;
        case 476:
            game.displayMode = 14;
            // displayMode is reasserted on every call while waiting, so the ranking view stays
            // selected for the whole wait.
            if (Agepan_RPG1.rankingState == 2) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                game.nextScreen = 99;
            }
            break;

        case 491:
            if (game.progress >= game.progressMax) {
                game.waitCount = 0;
                game.bgmId = 2;
                playMusic();
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 492:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 493:
            catchUp = true;
            break;

//--------------------------------------------------------------

        case 501:
            game.waitFlag = 1;
            break;
        case 502:
            if (game.waitFlag == 0) {			// 待機解除を待つ
                game.controlMode = 0;
                game.facing = 0;
                game.walkDirection = 0;
                game.autoWalk = 0;
                game.eventBusy = 0;
                game.playerX = 44;
                game.playerY = 48;
                setupStage();
                game.transitionFlag = 1;
                setMenuState(10);
                game.screenMode = 10;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
//--------------------------------------------------------------
            case 511:
                catchUp = true;
                break;
            case 512:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 513:
                game.facing = 1;
                game.eventBusy = 1;
                break;
            case 514:
                game.npcX[5] = 60;
                game.npcY[5] = 68;
                game.npcFacing[5] = 0;
                game.npcTalking[5] = 1;
                game.npcVisible[5] = 1;
                break;
            case 515:
                if (game.npcTalking[5] == 0) {
                    game.facing = 2;
                    game.npcFacing[5] = 1;
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 516:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

//--------------------------------------------------------------

            case 521:
                catchUp = true;
                break;
            case 522:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    game.npcMoveDir[6] = 2;
                    game.npcFacing[6] = 2;
                    game.npcMoving[6] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 523:
                // At X 10 to 12 the player is turned to facing 2 while npc 6 keeps walking. Below
                // 10 the step only waits. At 13 npc 6 stops.
                if (game.npcX[6] >= 13) {
                    game.npcMoving[6] = 0;
                } else if (game.npcX[6] >= 10) {
                    game.facing = 2;
                    game.sceneStep = game.sceneStep - 1;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 524:
                if (game.npcTalking[6] == 0) {
                    game.npcMoving[6] = 0;
                    game.npcTalking[6] = 0;
                    game.npcFacing[6] = 3;

            // The three map cells change in the same call that moves npc 6 to 10, 24 and starts
            // the next event. The map and the npc are never seen in their halfway state between
            // calls.
            game.mapTiles[23][9] = "~";
            game.mapTiles[23][10] = "*";
            game.mapTiles[23][11] = "*";

            game.npcX[6] = 10;
            game.npcY[6] = 24;
            game.npcSpriteType[6] = 6;
            game.npcFrame[6] = 0;
            game.npcLayer[6] = 0;
            game.npcImageBase[6] = 700;
            game.npcVisible[6] = 1;

            newMode = game.nextEvent;
        } else {
            game.sceneStep = game.sceneStep - 1;
        }
        break;

//--------------------------------------------------------------
        case 531:
            catchUp = true;
            break;

        case 532:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcSpriteType[16] = 22;
                game.npcFrame[16] = 1;
                game.npcMoveDir[16] = 2;
                game.npcFacing[16] = 2;
                game.npcMoving[16] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 533:
            // Same pattern as step 523. From X 16 the player faces 2, and at 19 npc 16 changes
            // direction.
            if (game.npcX[16] >= 19) {
                game.npcMoveDir[16] = 0;
            } else if (game.npcX[16] >= 16) {
                game.facing = 2;
                game.sceneStep = game.sceneStep - 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 534:
            // From row 31 the player faces 0, and at row 38 npc 16 stops.
            if (game.npcY[16] >= 38) {
                game.npcMoving[16] = 0;
            } else if (game.npcY[16] >= 31) {
                game.facing = 0;
                game.sceneStep = game.sceneStep - 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 535:
            if (game.npcTalking[16] == 0) {
                game.npcMoving[16] = 0;
                game.npcTalking[16] = 0;
                game.npcFacing[16] = 3;
                game.npcX[16] = 12;
                game.npcY[16] = 50;

                game.npcSpriteType[16] = 22;
                game.npcFrame[16] = 1;
                game.npcLayer[16] = 1;
                game.npcImageBase[16] = 1100;
                newMode = game.nextEvent;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 536:
            catchUp = true;
            break;



        case 541:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.waitCount = 0;
                game.specialTimer = 0;
                game.specialMode = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 542:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                game.npcVisible[26] = 0;
                game.npcMoving[26] = 0;
                game.npcTalking[26] = 0;
                game.npcFacing[26] = 1;
                // Same as step 342: npc 26 takes the player's tile before the player is walked off
                // in direction 1.
                game.npcX[26] = game.playerX;
                game.npcY[26] = game.playerY;

            game.npcSpriteType[26] = 100;
            game.npcFrame[26] = 0;
            game.npcLayer[26] = 0;
            game.npcVisible[26] = 1;
            game.controlMode = 2;
            game.walkDirection = 1;
            game.facing = 1;
            game.autoWalk = 1;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 543:
            if (game.playerX <= 43) {
                game.walkDirection = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 544:
            if (game.playerY <= 46) {
                game.autoWalk = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 545:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.npcMoveDir[26] = 1;
                game.npcFacing[26] = 1;
                game.npcMoving[26] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 546:
            if (game.npcX[26] <= 44) {
                game.npcMoveDir[26] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 547:
            if (game.npcY[26] <= 47) {
            				game.npcMoving[26] = 0;
            			} else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 548:
            if (game.npcTalking[26] == 0) {
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 549:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                newMode = 5070;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
            case 550:
                catchUp = true;
                break;
            case 551:
                if (game.waitCount > 80) {
                    game.waitCount = 0;
                    game.facing = 0;
                    game.controlMode = 0;
                    game.npcVisible[26] = 0;
                    game.npcX[26] = 7;
                    game.npcY[26] = 66;
                    game.npcSpriteType[26] = 20;
                    game.npcFrame[26] = 0;
                    game.npcLayer[26] = 1;
                    game.npcImageBase[26] = 1252;
                    game.npcVisible[26] = 1;
                    newMode = 5071;
                } else {
                    // The facing changes on a timer. waitCount 21 to 40 faces 1, 41 to 60 faces 2,
                    // and 61 to 80 faces 0. On 81 the step reloads npc 26 and starts event 5071.
                    if (game.waitCount > 60) {
                        game.npcFacing[26] = 0;
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    } else {
                        if (game.waitCount > 40) {
                            game.npcFacing[26] = 2;
                            game.waitCount = game.waitCount + 1;
                            game.sceneStep = game.sceneStep - 1;
                        } else {
                            if (game.waitCount > 20) {
                                game.npcFacing[26] = 1;
                                game.waitCount = game.waitCount + 1;
                                game.sceneStep = game.sceneStep - 1;
                            } else {
                                game.waitCount = game.waitCount + 1;
                                game.sceneStep = game.sceneStep - 1;
                            }
                        }
                    }
                }
                break;
            case 552:
                catchUp = true;
                break;
            case 553:
                catchUp = true;
                break;
            case 554:
                if (game.waitCount > 50) {
                    game.waitCount = 0;
                    game.specialMode = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 561:
                catchUp = true;
                break;
            case 562:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    game.npcMoveDir[3] = 1;
                    game.npcFacing[3] = 1;
                    game.npcMoving[3] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 563:
                if (game.npcX[3] <= 26) {
                    game.npcMoving[3] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 564:
                if (game.npcTalking[3] == 0) {
                    // The layer chosen depends on whether any members are present: 3 if
                    // memberCount is above 0, otherwise 2.
                    if (game.memberCount > 0) {
                        game.sceneLayer = 3;
                    } else {
                        game.sceneLayer = 2;
                    }
                    newMode = game.nextEvent;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 565:
                catchUp = true;
                break;


//--------------------------------------------------------------

            case 571:
                catchUp = true;
                break;
            case 572:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    game.npcX[15] = 46;
                    game.npcY[15] = 65;
                    game.npcSpriteType[15] = 26;
                    game.npcFrame[15] = 0;
                    game.npcLayer[15] = 0;
                    game.npcImageBase[15] = 1200;
                    game.npcMoveDir[15] = 1;
                    game.npcFacing[15] = 1;
                    game.npcMoving[15] = 1;
                    game.npcVisible[15] = 1;
                    game.npcAltFlag[15] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 573:
                if (game.npcX[15] <= 41) {
                    game.npcMoving[15] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 574:
                if (game.npcTalking[15] == 0) {
                    game.npcFacing[15] = 3;
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 575:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            //--------------------------------------------------------------

            case 577:
                catchUp = true;
                break;
            case 578:
                if (game.waitCount > 10) {
                    game.waitCount = 0;

                    game.npcMoveDir[15] = 1;
                    game.npcFacing[15] = 1;
                    game.npcMoving[15] = 1;
                    game.npcVisible[15] = 1;
                    game.npcAltFlag[15] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 579:
                if (game.npcX[15] <= 33) {
                    game.npcMoving[15] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 580:
                if (game.npcTalking[15] == 0) {
                    // As in step 215, npc 15 returns to 26, 21 with its base sprite values after
                    // the talk ends.
                    game.npcX[15] = 26;
                    game.npcY[15] = 21;
                    game.npcSpriteType[15] = 20;
                    game.npcFrame[15] = 0;
                    game.npcLayer[15] = 0;
                    game.npcImageBase[15] = 1200;

                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 581:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 582:
                catchUp = true;
                break;


//--------------------------------------------------------------

            case 601:
                // A separate starting path that builds its state from scratch in the same order as
                // step 1: reset, load maps, set up the stage, then assign positions. These values
                // are written after setupStage(), so they overwrite anything it stored in the same
                // fields.
                resetState2();
                game.gameVariant = 1;
                game.windowState = 0;
                loadMaps();
                setupStage();

                game.playerX = 48;
                game.playerY = 26;

                // These loops need requests to have at least 5 entries, rescueFlags at least 8,
                // and npcFlags at least 27. A shorter array throws ArrayIndexOutOfBoundsException
                // in the middle of setup.
                for (int a4=0; a4<5; a4++) {
                    game.requests[a4] = 5;
                }

                // Index 0 gets 1 and indices 1 to 9 get 2, so guestRace needs at least 10 entries.
                game.guestRace[0] = 1;
                game.guestRace[1] = 2; game.guestRace[2] = 2; game.guestRace[3] = 2; game.guestRace[4] = 2;
                game.guestRace[5] = 2; game.guestRace[6] = 2; game.guestRace[7] = 2; game.guestRace[8] = 2; game.guestRace[9] = 2;

                for (int a3=0; a3<8; a3++) {
                    game.rescueFlags[a3] = 0;
                }

                for (int a1=0; a1<27; a1++) {
                    game.npcFlags[a1] = 0;
                }
                game.partySize = 3;
                game.extraEffectOn = 1;
                game.extraEffectWidth = 48;
                game.extraEffectHeight = 63;
                game.extraEffectFrame = 2;
                game.extraEffectSrcX = 48;
                game.extraEffectOffsetX = -4;
                game.extraEffectOffsetY = 0;


                game.controlMode = 0;
                game.facing = 0;
                game.autoWalk = 0;

                game.bgmId = 3;
                playMusic();

                break;
//--------------------------------------------------------------
            case 602:
                // The step holds while transitionFlag is above 0. Zero or any negative value lets
                // it pass.
                if (game.transitionFlag > 0) {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
//--------------------------------------------------------------

            case 603:
                if (game.waitCount > 3) {
                    game.waitCount = 0;
                    newMode = 10;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }

                break;

            case 604:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 611:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.specialTimer = 0;
                    game.specialMode = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 612:
                if (game.waitCount > 20) {
                    game.waitCount = 0;

                    game.npcVisible[12] = 0;
                    game.npcMoving[12] = 0;
                    game.npcTalking[12] = 0;
                    game.npcFacing[12] = 2;
                    // npc 12 takes the player's current tile before the player is walked off in
                    // direction 2.
                    game.npcX[12] = game.playerX;
                    game.npcY[12] = game.playerY;

                game.npcSpriteType[12] = 100;
                game.npcFrame[12] = 0;
                game.npcLayer[12] = 1;
                game.npcVisible[12] = 1;
                // The layer is raised by one here and lowered by one in step 618, so leaving
                // through 618 restores the starting layer.
                game.sceneLayer ++;
                game.controlMode = 2;
                game.walkDirection = 2;
                game.facing = 1;
                game.autoWalk = 1;

                game.animCounter = 0;

                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 613:
                if (game.playerX >= 21) {
                    game.autoWalk = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 614:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 615:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    game.walkDirection = 1;
                    game.facing = 1;
                    game.autoWalk = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 616:
                if (game.playerX <= 15) {
                    game.autoWalk = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 617:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.facing = 2;
                    game.sideScroll = 0;
                    game.specialMode = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 618:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    // This undoes the layer increment from step 612 and hides npc 12 before the
                    // event starts.
                    game.sceneLayer = game.sceneLayer - 1;
                    game.npcVisible[12] = 0;
                    game.controlMode = 0;
                    newMode = 30;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 619:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 621:
                catchUp = true;
                break;
            case 622:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                    newMode = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 623:
                if (game.playerX == 27) {
                    game.facing = 1;
                    game.eventBusy = 1;
                } else {
                    game.sceneStep = 314;
                }
                break;
            case 624:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.facing = 2;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 625:
                game.npcX[13] = 27;
                game.npcY[13] = 40;
                game.npcFacing[13] = 0;
                game.npcTalking[13] = 1;
                game.npcVisible[13] = 1;
                break;

            case 626:
                if (game.npcTalking[13] == 0) {
                    if (game.playerX == 26) {
                        game.facing = 2;
                        game.npcFacing[13] = 1;
                    } else {
                        game.facing = 1;
                        game.npcFacing[13] = 2;
                    }
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 627:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

//--------------------------------------------------------------

            case 631:
                catchUp = true;
                break;
            case 632:
                if (game.waitCount > 20) {
                    // 点滅させる
                    if ((game.waitCount % 4) == 0 || (game.waitCount % 4) == 1) {
                        // Same four-call blink as step 332, applied to npc 3. Passing on count 36
                        // leaves npc 3 hidden.
                        game.npcVisible[3] = 0;
                    } else {
                        game.npcVisible[3] = 1;
                    }

                    if (game.waitCount > 35) {
                        game.waitCount = 0;
                        // newMode 0 starts no event, so this only ends the blink and moves on.
                        newMode = 0;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 633:
                if (game.waitCount > 20) {
                    game.waitCount = 0;
                    game.facing = 0;
                    newMode = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 634:
                if (game.waitCount > 20) {
                    game.waitCount = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 635:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 641: case 642: case 643: case 644: case 645:
            case 646: case 647: case 648: case 649: case 650:
            case 651: case 652: case 653: case 654: case 655:

                switch (game.sceneStep) {
                case 641:
                    if (game.eventBusy == 0) {			// 待機解除を待つ
                        game.waitCount = 0;
                        game.specialTimer = 0;
                        game.specialMode = 0;
                    } else {
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 642:
                    if (game.waitCount > 20) {
                        game.waitCount = 0;

                        game.npcVisible[12] = 0;
                        game.npcMoving[12] = 0;
                        game.npcTalking[12] = 0;
                        game.npcFacing[12] = 2;
                        game.npcX[12] = game.playerX;
                        game.npcY[12] = game.playerY;

                        game.npcSpriteType[12] = 100;
                        game.npcFrame[12] = 0;
                        game.npcLayer[12] = 1;
                        game.npcVisible[12] = 1;
                        // This raise is undone by the decrement in step 649.
                        game.sceneLayer ++;
                        game.controlMode = 2;
                        game.walkDirection = 2;
                        game.facing = 1;
                        game.autoWalk = 1;

                        game.npcSpriteType[8] = 300;
                        game.effectWidth[8] = 36;
                        game.effectHeight[8] = 63;
                        game.effectFrame[8] = 0;
                        game.effectSrcX[8] = 174;
                        game.effectOffsetX[8] = 4;
                        game.effectOffsetY[8] = -15;

                        game.animCounter = 0;

                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 643:
                    if (game.playerX >= 27) {
                        game.autoWalk = 0;
                    } else {
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 644:
                    if (game.eventBusy == 0) {			// 待機解除を待つ
                        game.waitCount = 0;
                    } else {
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 645:
                    if (game.waitCount > 30) {
                        game.waitCount = 0;
                        newMode = 10;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 646:
                    catchUp = true;
                    break;

                case 647:
                    if (game.waitCount > 30) {
                        // waitCount is not reset when this step passes. Step 649 resets it before
                        // the next timed wait reads it.
                        game.npcMoveDir[12] = 2;
                        game.npcMoving[12] = 1;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 648:
                    if (game.npcX[12] >= 26) {
                        game.npcMoving[12] = 0;
                    } else {
                        // Direction and movement are re-set on every waiting call, so npc 12 keeps
                        // walking toward X 26. The same repeat appears in steps 680, 685 and 690.
                        game.npcMoveDir[12] = 2;
                        game.npcMoving[12] = 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 649:
                    if (game.npcTalking[12] == 0) {
                        game.waitCount = 0;
                        game.facing = 2;
                        game.sideScroll = 0;
                        game.specialMode = 0;
                        // This undoes the increment from step 642.
                        game.sceneLayer = game.sceneLayer - 1;
                        game.controlMode = 0;
                    } else {
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 650:
                    if (game.waitCount > 30) {
                        game.waitCount = 0;
                        newMode = 14;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 651:
                    catchUp = true;
                    break;

                case 652:
                    if (game.waitCount > 30) {
                        game.waitCount = 0;
                        newMode = 15;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 653:
                    catchUp = true;
                    break;

                case 654:
                    if (game.waitCount > 30) {
                        game.waitCount = 0;
                        // npc 9 is placed here and then left alone. Because this step passes
                        // without lowering sceneStep, the position loop below skips this call.
                        game.npcX[9] = 29;
                        game.npcY[9] = 10;
                        game.npcFacing[9] = 1;
                        newMode = 17;
                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;
                case 655:
                    catchUp = true;
                    break;
                }

                // This effect-frame cycle runs on every call of the 641 to 655 group, including
                // catchUp waits, with no step condition. Its 40-call period is the same 20-call
                // pattern as steps 74 to 83, played twice.
                switch (game.animCounter) {
                case 0: case 1: case 2: case 3: case 4:
                case 10: case 11: case 12: case 13: case 14:
                case 20: case 21: case 22: case 23: case 24:
                case 30: case 31: case 32: case 33: case 34:
                    game.effectFrame[8] = 1;
                    break;
                case 5: case 6: case 7: case 8: case 9:
                case 25: case 26: case 27: case 28: case 29:
                    game.effectFrame[8] = 0;
                    break;
                case 15: case 16: case 17: case 18: case 19:
                case 35: case 36: case 37: case 38: case 39:
                    game.effectFrame[8] = 2;
                    break;
                }

                // As with the 83 group, a waiting step 654 has already lowered sceneStep to 653 by
                // this point, so npc 9 keeps moving. On the call where 654 passes, the move is
                // skipped, and the fixed 29, 10 position it set is kept. During 655 the catchUp
                // repeat only happens after this test, so sceneStep is still 655 here and npc 9
                // stays put.
                if (game.sceneStep < 654) {
                    switch (game.animCounter) {
                    case 0:	case 1:	case 2:
                    case 3:	case 4:
                        game.npcX[9] = 28;
                        game.npcY[9] = 8;
                        game.npcFacing[9] = 0;
                        break;
                    case 5:	case 6:	case 7:
                    case 8:	case 9:
                        game.npcX[9] = 31;
                        game.npcY[9] = 10;
                        game.npcFacing[9] = 1;
                        break;
                    case 10:	case 11:	case 12:
                    case 13:	case 14:
                        game.npcX[9] = 29;
                        game.npcY[9] = 7;
                        game.npcFacing[9] = 0;
                        break;
                    case 15:	case 16:	case 17:
                    case 18:	case 19:
                        game.npcX[9] = 28;
                        game.npcY[9] = 11;
                        game.npcFacing[9] = 2;
                        break;
                    case 20:	case 21:	case 22:
                    case 23:	case 24:
                        game.npcX[9] = 27;
                        game.npcY[9] = 10;
                        game.npcFacing[9] = 2;
                        break;
                    case 25:	case 26:	case 27:
                    case 28:	case 29:
                        game.npcX[9] = 31;
                        game.npcY[9] = 10;
                        game.npcFacing[9] = 1;
                        break;
                    case 30:	case 31:	case 32:
                    case 33:	case 34:
                        game.npcX[9] = 30;
                        game.npcY[9] = 8;
                        game.npcFacing[9] = 0;
                        break;
                    case 35:	case 36:	case 37:
                    case 38:	case 39:
                        game.npcX[9] = 29;
                        game.npcY[9] = 11;
                        game.npcFacing[9] = 3;
                        break;
                    }
                }

                game.animCounter = game.animCounter + 1;
                if (game.animCounter > 39) {
                    game.animCounter = 0;
                }
                break;

//--------------------------------------------------------------

            case 656:
                if (game.waitCount > 15) {
                    game.waitCount = 0;
                    game.sceneLayer = game.sceneLayer - 1;
                    game.npcVisible[12] = 0;
                    game.controlMode = 0;

                    game.npcSpriteType[8] = 2;
                    // npc 9 is given a fixed spot and facing once the 641 group's position loop
                    // has stopped.
                    game.npcX[9] = 31;
                    game.npcY[9] = 11;
                    game.npcFacing[9] = 3;
                    newMode = 14;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 657:
                catchUp = true;
                break;
            case 658:
                if (game.waitCount > 20) {
                    game.waitCount = 0;
                    newMode = 32;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 659:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 660:
                if (game.waitCount > 30) {
                    game.npcVisible[10] = 1;
                    game.npcMoveDir[10] = 1;
                    game.npcMoving[10] = 1;

                    game.npcMoveDir[8] = 3;
                    game.npcFacing[8] = 3;
                    game.npcMoving[8] = 1;

                    game.npcSpriteType[8] = 2;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 661:
                // The two tests are independent. npc 8 stops at row 9 whenever it gets there, but
                // the step only passes once npc 10 reaches X 31 or less.
                if (game.npcY[8] >= 9) {
                    game.npcMoving[8] = 0;
                }
                if (game.npcX[10] <= 31) {
                    game.npcMoving[10] = 0;

                    game.npcMoveDir[8] = 0;
                    game.npcFacing[8] = 0;

                    game.npcMoveDir[9] = 3;
                    game.npcFacing[9] = 3;

                } else {
                    game.npcMoveDir[10] = 1;
                    game.npcMoving[10] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }

                break;
            case 662:
                if (game.npcTalking[10] == 0) {
                    game.waitCount = 0;
                    newMode = 34;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 663:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 671:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.specialTimer = 0;
                    game.specialMode = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 672:
                if (game.waitCount > 20) {
                    game.waitCount = 0;

                    game.npcVisible[12] = 0;
                    game.npcMoving[12] = 0;
                    game.npcTalking[12] = 0;
                    game.npcFacing[12] = 2;
                    game.npcX[12] = game.playerX;
                    game.npcY[12] = game.playerY;

                game.npcSpriteType[12] = 100;
                game.npcFrame[12] = 0;
                game.npcLayer[12] = 1;
                game.npcVisible[12] = 1;
                game.sceneLayer ++;
                game.controlMode = 2;
                game.walkDirection = 2;
                game.facing = 1;
                game.autoWalk = 1;

                game.animCounter = 0;

                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 673:
                if (game.playerX >= 30) {
                    game.autoWalk = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 674:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 675:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    newMode = 10;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;


            case 676:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 677:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    newMode = 12;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 678:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 679:
                if (game.waitCount > 30) {
                    game.npcX[12] = 24;
                    game.npcMoveDir[12] = 2;
                    game.npcMoving[12] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 680:
                if (game.npcX[12] >= 28) {
                    game.npcMoving[12] = 0;
                } else {
                    game.npcMoveDir[12] = 2;
                    game.npcMoving[12] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 681:
                if (game.npcTalking[12] == 0) {
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 682:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    newMode = 14;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 683:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 684:
                if (game.waitCount > 30) {
                    game.npcX[13] = 24;
                    game.npcY[13] = 9;
                    game.npcSpriteType[13] = 7;
                    game.npcFrame[13] = 0;
                    game.npcLayer[13] = 0;
                    game.npcImageBase[13] = 2500;
                    game.npcVisible[13] = 1;
                    game.npcMoveDir[13] = 2;
                    game.npcMoving[13] = 1;

                    game.sceneLayer++;
                    // Turns npcs 0 to 12 to facing 1. npc 13 is the new arrival and keeps the
                    // direction set above.
                    for (int a2=0; a2<13; a2++) {
                        game.npcFacing[a2] = 1;
                    }
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 685:
                if (game.npcX[13] >= 26) {
                    game.npcMoving[13] = 0;
                } else {
                    game.npcMoveDir[13] = 2;
                    game.npcMoving[13] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 686:
                if (game.npcTalking[13] == 0) {
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 687:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    newMode = 57;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 688:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 689:
                if (game.waitCount > 30) {
                    game.npcMoveDir[12] = 2;
                    game.npcMoving[12] = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 690:
                if (game.npcX[12] >= 29) {
                    game.npcMoving[12] = 0;
                } else {
                    game.npcMoveDir[12] = 2;
                    game.npcMoving[12] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 691:
                if (game.npcTalking[12] == 0) {
                    game.waitCount = 0;
                    game.npcFacing[12] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 692:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    game.walkDirection = 0;
                    game.facing = 0;
                    game.npcVisible[12] = 0;
                    game.controlMode = 0;
                    newMode = 92;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 693:
                catchUp = true;
                break;

//--------------------------------------------------------------

            case 1001:
                catchUp = true;
                break;

            case 1002:
                if (game.waitCount > 20) {
                    game.waitCount = 0;

                    game.specialMode = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

//--------------------------------------------------------------

            case 1011:
                catchUp = true;
                break;

            case 1012:
                if (game.waitCount > 40) {
                    game.waitCount = 0;

                    game.specialMode = 0;
                    newMode = game.nextEvent;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

        }

        // 次のイベントを開始する
        if (newMode > 0) {
            // Every step that sets newMode passes without repeating, so the event starts exactly
            // once. waitCount and both message counters are cleared here, so the catchUp step that
            // follows always starts from 0.
            game.waitCount = 0;
            game.messageIndex = 0;
            game.messageCursor = 0;

            // eventActive is raised before startEvent() runs. Any value startEvent() itself leaves
            // in it is the one the next catchUp step reads.
            game.eventActive = 1;

            startEvent(newMode);
        }

        // 待機ステップはイベントが終わるまで繰り返す
        if (catchUp == true) {
            // A catchUp step repeats for as long as eventActive is non-zero. Once it drops to 0,
            // the step still repeats on waitCount 0, 1 and 2 and passes on 3. That is four calls
            // of settling time after the event ends, as long as waitCount was 0 when the wait
            // began.
            if (game.eventActive == 0) {
                if (game.waitCount > 2) {
                    game.waitCount = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
            } else {
                // This repeat comes after any animation code in a grouped case has already run.
                // Grouped animations therefore keep playing while their catchUp step waits.
                game.sceneStep = game.sceneStep - 1;
            }
        }

	}

    /**
     * 文字サイズを段階 level (0〜3) に合わせて設定する。
     */
    void setTextSizeLevel(int level) {
        // Sets the text size on the Agepan_RPG1.textPaint shared through the class, so the size
        // applies to everything else that draws with it. A level outside 0 to 3 leaves the size
        // unchanged.
        int adjust;

        // adjust is textAdjust divided by 1.125, truncated. A ratio of exactly 1.0 is forced to 0
        // instead of 1. For example, 2.25 gives 2, 1.125 gives 0, and 1.0 gives 0 by truncation.
        if (game.textAdjust / 1.125F != 1.0f) {
            adjust = (int)(game.textAdjust / 1.125);
        } else {
            adjust = 0;
        }

        // Each size is cut to an int before adjust is subtracted. For example, baseTextSize 20
        // with adjust 0 gives 16, 20, 24 and 26 for levels 0 to 3.
        int s1 = (int)(game.baseTextSize * 0.8f) - adjust;
        int s2 = (int)(game.baseTextSize * 1.0f) - adjust;
        int s3 = (int)(game.baseTextSize * 1.2f) - adjust;
        int s4 = (int)(game.baseTextSize * 1.3f) - adjust;

        if (level == 0) {
            Agepan_RPG1.textPaint.setTextSize(s1);
        } else if (level == 1) {
            Agepan_RPG1.textPaint.setTextSize(s2);
        } else if (level == 2) {
            Agepan_RPG1.textPaint.setTextSize(s3);
        } else if (level == 3) {
            Agepan_RPG1.textPaint.setTextSize(s4);
        }

    }

}
