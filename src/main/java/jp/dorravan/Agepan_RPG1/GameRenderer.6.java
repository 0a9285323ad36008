package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
    //このクラスは画面の描画を行う

    final Agepan_RPG1 game;
    //本体のクラス

    public int offsetX;
    public int offsetY;

    private Context context;
    //コンテキスト


    // 向いている方向の隣のキャラを調べてイベントを起こし、話しかけたキャラをプレイヤーの方へ向ける
    void handleMove(int dir){
        int dirX = 0;
        int dirY = 0;
        boolean isMoved = false;

        // playerDir maps to a tile step: 0 gives (0,+1), 1 gives (-1,0), 2 gives (+1,0) and 3
        // gives (0,-1). Any other value leaves the step at (0,0), so NPC tests compare against the
        // player's own tile and no NPC is turned.
        if (game.playerDir == 0){dirY = 1;
        } else if (game.playerDir == 1){dirX = -1;
        } else if (game.playerDir == 2){dirX = 1;
        } else if (game.playerDir == 3){dirY = -1;}

        // This is cleared before any event runs, so an event started below begins from 0.
        game.actionFlag = 0;
        int iChr = 0;

        // A dir outside 0 to 9 runs no event and turns no NPC. Cases 2 and 9 always run their
        // event without checking for an NPC.
        switch (dir) {
            case 0:
                // The two fixed-position checks come first, so npc 9's events run only when
                // neither of them applies.
                if (game.playerX == 40 && game.playerY == 64 && game.progress[4] == 3 && game.eventFlags[7] == 1) {
                    runEvent(5300);
                } else if (game.playerX == 16 && game.playerY == 20 && game.progress[0] >= 3) {
                    runEvent(3050);
                } else {
                    if (dirX+game.playerX == game.npcX[9] && dirY+game.playerY == game.npcY[9]){
                        isMoved = true; iChr=9;
                        // This test must stay ahead of the progress[1]>=2 test, which would
                        // otherwise also catch this state.
                        if (game.progress[1]==2 && game.npcState[9]==1) {
                            runEvent(3060);
                        } else if (game.progress[1]>=2) {
                            runEvent(3020);
                        } else {
                            runEvent(3010);
                        }
                    } else {
                        runEvent(3000);
                    }
                }
                break;
            case 2:
                runEvent(3200);
                break;
            case 3:
                if (game.playerX+dirX == game.npcX[8] && game.playerY+dirY == game.npcY[8]){
                        isMoved = true; iChr=8;
                    // With progress[1]==2, npcState[9]==2 matches neither of the first two tests
                    // and falls through to 3320. So does npcState[9]<2 when npcState[8] is not
                    // above 0.
                    if (game.progress[1]==2 && game.npcState[9]<2 && game.npcState[8]>0) {
                        runEvent(3310);
                    } else if (game.progress[1]==2 && game.npcState[9]==3) {
                        runEvent(3340);
                    } else if (game.progress[1]>2) {
                        runEvent(3330);
                    } else {
                        runEvent(3320);
                    }
                } else {
                    runEvent(3300);
                }
                break;
            case 1:
                if (game.playerX == 16 && game.playerY == 20 && game.progress[0] >= 3) {
                    runEvent(3150);
                } else {
                    runEvent(3100);
                }
                break;
            case 4:
                if (game.playerX+dirX == game.npcX[9] && game.playerY+dirY == game.npcY[9]){
                        isMoved = true; iChr=9;
                        runEvent(3410);
                } else {
                        runEvent(3400);
                }
                break;
            case 5:
                if (game.playerX+dirX == game.npcX[1] && game.playerY+dirY == game.npcY[1]
                        && game.progress[1]==4) {
                        isMoved = true; iChr=1;
                        runEvent(200);
                } else {
                        runEvent(3500);
                }
                break;
            case 6:
                if (game.playerX+dirX == game.npcX[7] && game.playerY+dirY == game.npcY[7]
                        && game.stateFlags[6]==1) {
                        isMoved = true; iChr=7;
                        runEvent(3610);
                } else {
                    runEvent(3600);
                }
                break;
            case 7:
                if (game.playerX+dirX == game.npcX[5] && game.playerY+dirY == game.npcY[5]
                        && game.eventFlags[5] == 1) {
                        isMoved = true; iChr=5;
                    runEvent(3720);
                } else if (game.playerX+dirX == game.npcX[6] && game.playerY+dirY == game.npcY[6]
                        && game.stateFlags[8] == 2 && game.eventFlags[5]==0) {
                    runEvent(3710);
                } else {
                    runEvent(3700);
                }
                break;
            case 8:
                if (game.playerX+dirX == game.npcX[6] && game.playerY+dirY == game.npcY[6]) {
                        isMoved = true; iChr=6;
                        runEvent(3810);
                } else {
                        runEvent(3800);
                }
                break;
            case 9:
                runEvent(5400);
                break;


        }
        // The NPC is turned only after its event has run, and only on branches that set isMoved,
        // so 3710 in case 7 leaves npc 6 as it was. Each new facing is 3 - playerDir, the reverse
        // of the player's: a player facing 1 turns the NPC to 2.
        if (isMoved == true) {
            switch (game.playerDir){
                case 0:
                    game.npcFacing[iChr] = 3; game.npcBaseFacing[iChr] = 3;
                    break;
                case 1:
                    game.npcFacing[iChr] = 2; game.npcBaseFacing[iChr] = 2;
                    break;
                case 2:
                    game.npcFacing[iChr] = 1; game.npcBaseFacing[iChr] = 1;
                    break;
                case 3:
                    game.npcFacing[iChr] = 0; game.npcBaseFacing[iChr] = 0;
                    break;
            }
        }
    }

    void drawMenu(){
		/*** メニュー表示 ***/
        //背景
        setColor(255,255,255);
        // The seventh window texture holds three regions: the menu back at (0,166) sized 310x308,
        // the save dialog at (0,0) and the title-return dialog at (255,0), each 255x165.
        drawTexture(
                game.windowImages[7],
                game.centerX-155,
                game.centerY-210,
                0,
                166,
                310,
                308
        );
        setColor(255,255,255);
        if (game.controlMode == 0) {
            drawText2("キーパッド", game.centerX - 82, game.centerY - 62);
        } else {
            drawText2("目的地タップ", game.centerX - 82, game.centerY - 62);
        }
        if (game.dashMode == 0) {
            drawText2(" 歩　く", game.centerX + 70, game.centerY - 62);
        } else {
            drawText2("ダッシュ", game.centerX + 70, game.centerY - 62);
        }
        drawTexture(
                game.buttonImage,
                game.centerX-145,
                game.centerY-75,
                270,
                285,
                60,
                15
        );
        drawTexture(
                game.buttonImage,
                game.centerX+10,
                game.centerY-75,
                270,
                270,
                60,
                15
        );
        drawTexture(
                game.buttonImage,
                game.centerX-135,
                game.centerY-45,
                0,
                380,
                270,
                55
        );
        drawTexture(
                game.buttonImage,
                game.centerX-135,
                game.centerY+10,
                0,
                270,
                270,
                55
        );
        setColor(255,255,255);
        // screenMode is read from the class and dialogState from this instance. State 3 shows the
        // save prompt with the saving bar on top, and state 4 shows the finished message.
        if (Agepan_RPG1.screenMode == 2 && (game.dialogState==1 || game.dialogState == 3 || game.dialogState == 4)) {
            //セーブ画面
            drawTexture(
                    game.windowImages[7],
                    game.centerX-127,
                    game.centerY-90,
                    0,
                    0,
                    255,
                    165
            );
            if (game.dialogState == 4) {
                setColor(117,233,224);
                // This highlight is centred: it is 44 wide and starts at centerX-22, under the OK
                // label.
                drawScaledRectD (
                        game.centerX-22,
                        game.centerY+36,
                        44,
                        17
                );
            } else {
                setColor(204,255,0);
                // Cursor 0 puts the 58-wide highlight at centerX-56, under はい. Cursor 1 moves it
                // 62 to the right, to centerX+6, under いいえ.
                drawScaledRectD (
                        game.centerX - 56 + game.cursorIndex*62,
                        game.centerY + 32,
                        58,
                        17
                );
            }
            // The colour stays set between calls, so it is put back to white before text and
            // textures that follow a tinted rectangle.
            setColor(255,255,255);
            if (game.dialogState==4) {
                setTextSizeLevel(3);
                if (game.extraStageFlag==0) {
                    drawText2("完了しました",game.centerX-46,game.centerY-1);
                    // Both branches leave the text size at 2 for the OK label.
                    setTextSizeLevel(2);
                } else {
                    drawText2("完了しました",game.centerX-46,game.centerY-20);
                    setTextSizeLevel(2);
                    setColor(255,180,60);
                    drawText2("タイトルから「エクストラステージ」",
                            game.centerX-120,game.centerY+8);
                    drawText2("を選択すると続きからプレイできます",
                            game.centerX-120,game.centerY+24);
                    // The colour goes back to white after the orange extra-stage note.
                    setColor(255,255,255);
                }
                drawText2("Ｏ Ｋ",game.centerX-20,game.centerY+50);
            } else {
                setTextSizeLevel(3);
                drawText2("セーブしますか？", game.centerX - 50 - 6 + 3, game.centerY - 4);
                setTextSizeLevel(2);
                drawText2(" はい　　いいえ", game.centerX - 48, game.centerY + 46);
            }
            if (game.dialogState == 3) {
                setColor(0, 0, 0);
                // The black rectangle is drawn first, one unit further left and up than the yellow
                // bar that is painted over it. Both come after the yes/no text, so they cover that
                // row.
                drawScaledRectC(
                        game.centerX - 55,
                        game.centerY + 21,
                        110,
                        15
                );
                setColor(255, 217, 90);
                drawScaledRectD(
                        game.centerX - 54,
                        game.centerY + 22,
                        109,
                        14
                );
                setColor(255, 255, 255);
                drawText2("セーブしています", game.centerX - 48, game.centerY + 36);
            }
        } else if (Agepan_RPG1.screenMode == 3 && game.dialogState==2){
            //タイトルに戻る問い合わせ
            drawTexture(
                    game.windowImages[7],
                    game.centerX-127,
                    game.centerY-90,
                    255,
                    0,
                    255,
                    165
            );
            setColor(204,255,0);
            drawScaledRectD (
                    game.centerX - 56 + game.cursorIndex*62,
                    game.centerY + 32,
                    58,
                    17
            );
            setColor(255,255,255);
            setTextSizeLevel(3);
            drawText2("タイトルに戻りますか？", game.centerX - 78, game.centerY - 4);
            setTextSizeLevel(2);
            drawText2(" はい　　いいえ", game.centerX - 48, game.centerY + 46);
        }

        drawTexture(
                game.panelImage,
                game.centerX-160,
                game.centerY+234,
                190,
                150,
                320,
                50
        );
        // The 105x90 source region is drawn at 84x72, which is 80% of its size, unlike the plain
        // 105x90 button drawn after it.
        drawQuad(
                game.buttonImage,
                game.iconX+10,
                game.iconY+18,
                210,
                90,
                105,
                90,
                84,
                72
        );
        drawTexture(
                game.buttonImage,
                game.centerX+60,
                game.centerY+190,
                0,
                0,
                105,
                90
        );
        drawQuad(
                game.buttonImage,
                game.icon2X+10,
                game.icon2Y+18,
                210,
                0,
                105,
                90,
                84,
                72
        );
    }
}
