package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import jp.dorravan.graphics.TextureSprite;

/**
 * Drawing, audio, fade and save helpers that read and write shared state on the game object; all
 * positions are mapped with scaleX/scaleY and then shifted by half the screen size divided by
 * screenScale.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

    final Agepan_RPG1 game;

    public int offsetX;
    public int offsetY;
    private Context context;

    // Fill the three item description lines; mode 0 selects the short variant
    synchronized void loadMessage(int messageId, int mode) {
        // An unknown messageId leaves itemText unchanged; any mode other than 0 selects the long
        // variant.
        switch (messageId) {
            case 1: // Agepan
                if (mode == 0) {
                    game.itemText[0] = "あげぱん";
                    game.itemText[1] = "お馴染み！揚げたて";
                    game.itemText[2] = "ホカホカのあげぱん";
                } else {
                    game.itemText[0] = "あげぱん";
                    game.itemText[1] = "ヒラメキとユウリの自信作";
                    game.itemText[2] = "揚げたてホカホカのあげぱん";
                }
                break;
            case 2: // Carbonnu
                if (mode == 0) {
                    game.itemText[0] = "カルボンヌ";
                    game.itemText[1] = "犬まっしぐら！";
                    game.itemText[2] = "味付きカルボンヌ";
                } else {
                    game.itemText[0] = "カルボンヌ";
                    game.itemText[1] = "ワンちゃんたちの大好物、";
                    game.itemText[2] = "味付きカルボンヌ";
                }
                break;
            case 3: // Limited figure
                if (mode == 0) {
                    game.itemText[0] = "限定ﾌｨｷﾞｭｱ";
                    game.itemText[1] = "戦隊ﾓﾉの限定ﾌｨｷﾞｭｱ";
                    game.itemText[2] = "ｶﾞﾘの持ち物かも？";
                } else {
                    game.itemText[0] = "限定フィギュア";
                    game.itemText[1] = "メイド戦隊ツンデレンジャー";
                    game.itemText[2] = "の限定フィギュア";
                }
                break;
            case 4: // Challenge letter
                if (mode == 0) {
                    game.itemText[0] = "ｶﾞﾘからの挑戦状";
                    game.itemText[1] = "敵意をむきだしに";
                    game.itemText[2] = "したｶﾞﾘの魂";
                } else {
                    game.itemText[0] = "ガリからの挑戦状";
                    game.itemText[1] = "ライバルのスネイ君宛てに";
                    game.itemText[2] = "ガリが書いた挑戦状";
                }
                break;
            case 5: // Katsuo Juice
                if (mode == 0) {
                    game.itemText[0] = "カツオジュース";
                    game.itemText[1] = "鍋物にもピッタリ☆";
                    game.itemText[2] = "変わり種のジュース";
                } else {
                    game.itemText[0] = "カツオジュース";
                    game.itemText[1] = "カツオの出汁が効いた";
                    game.itemText[2] = "ちょっぴり大人のジュース";
                }
                break;
            case 6: // Plum essence
                if (mode == 0) {
                    game.itemText[0] = "すももエッセンス";
                    game.itemText[1] = "甘酸っぱい初恋の";
                    game.itemText[2] = "香りがするｴｯｾﾝｽ";
                } else {
                    game.itemText[0] = "すももエッセンス";
                    game.itemText[1] = "最近急に人気が出てきた";
                    game.itemText[2] = "すもものエッセンス";
                }
                break;
            case 7: // Magazine
                if (mode == 0) {
                    game.itemText[0] = "萌えっ子ｽﾏｲﾘｰ";
                    game.itemText[1] = "街の萌えっ子ｽﾏｲﾙ";
                    game.itemText[2] = "を集めた雑誌";
                } else {
                    game.itemText[0] = "萌えっ子スマイリー";
                    game.itemText[1] = "素敵なスマイルを持った";
                    game.itemText[2] = "街の萌えっ子を集めた雑誌";
                }
                break;
            case 8: // Camera
                if (mode == 0) {
                    game.itemText[0] = "激写用カメラ";
                    game.itemText[1] = "大ｽｸｰﾌﾟはこのｶﾒﾗ";
                    game.itemText[2] = "にかかっている？";
                } else {
                    game.itemText[0] = "激写用カメラ";
                    game.itemText[1] = "癒し系からスキャンダルまで";
                    game.itemText[2] = "シャッターチャンスを見逃すな";
                }
                break;
            case 9: // Unidentified fragment
                if (mode == 0) {
                    game.itemText[0] = "未確認な破片";
                    game.itemText[1] = "地球には存在しな";
                    game.itemText[2] = "いはずの金属";
                } else {
                    game.itemText[0] = "未確認な飛行物体の破片";
                    game.itemText[1] = "あり得ない！地球には存在";
                    game.itemText[2] = "しないはずの金属がなぜ！？";
                }
                break;
            case 10: // Silver Locket
                if (mode == 0) {
                    game.itemText[0] = "銀のロケット";
                    game.itemText[1] = "ﾕｳﾘが大切にして";
                    game.itemText[2] = "いる写真入りﾛｹｯﾄ";
                } else {
                    game.itemText[0] = "銀のロケット";
                    game.itemText[1] = "ユウリがとっても大切に";
                    game.itemText[2] = "していた写真入りロケット";
                }
                break;
        }
    }

    // Set the current draw color
    void setColor(int red, int green, int blue) {
        Agepan_RPG1.colorRed = red;
        Agepan_RPG1.colorGreen = green;
        Agepan_RPG1.colorBlue = blue;
        // The GL colour takes components scaled to 0.0 to 1.0, so inputs are expected in 0 to 255;
        // the Paint is kept in step for text drawing.
        game.graphics.setColor(red / 255.0f, green / 255.0f, blue / 255.0f, 1.0f);
        Agepan_RPG1.paint.setColor(Color.rgb(red, green, blue));
    }

    // Set the draw color with alpha transparency
    void setColorAlpha(int red, int green, int blue, int alpha) {
        // Only the RGB part is stored in the shared colour fields; the alpha reaches the GL colour
        // and the Paint only.
        Agepan_RPG1.colorRed = red;
        Agepan_RPG1.colorGreen = green;
        Agepan_RPG1.colorBlue = blue;
        game.graphics.setColor(red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
        Agepan_RPG1.paint.setColor(Color.argb(alpha, red, green, blue));
    }

    // Draw text at a scaled position (for the main game canvas)
    void drawText2(String text, int x, int y) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        // The offset is half the screen size in scaled units, truncated before halving; a width of
        // 800 with screenScale 2 gives 200.
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        px += offsetPx;
        // Text alone gets a further net vertical shift of 19 - 50 = -31 units on top of the centre
        // offset.
        py += offsetPy + 19 - 50;
        Agepan_RPG1.paint.setStyle(Paint.Style.FILL);
        if (Agepan_RPG1.textMode == 1) {
            TextureSprite.drawOutlinedText(text, px, py);
        } else {
            TextureSprite.drawText(text, px, py);
        }
    }

    // Draw a cropped portion of a texture
    void drawTexture(TextureSprite sprite, int x, int y, int srcX, int srcY, int srcW, int srcH) {
        // Source rectangle values go through the same scaling as the destination, but only the
        // destination is moved by the centre offset.
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        int sx = (int) (srcX * game.scaleX);
        int sy = (int) (srcY * game.scaleY);
        int sw = (int) (srcW * game.scaleX);
        int sh = (int) (srcH * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        px += offsetPx;
        py += offsetPy;
        sprite.drawCropped(game.gl, px, py, sx, sy, sw, sh);
    }

    // Apply the volume setting to the music stream
    void applyVolume() {
        // Unless the player customized it, the default volume overwrites the stored one on every
        // call.
        if (game.volumeCustomized == 0) {
            game.volume = game.defaultVolume;
        }
        // Stream 3 is AudioManager.STREAM_MUSIC; flag 0 changes the volume without showing the
        // system volume UI.
        game.audioManager.setStreamVolume(3, game.volume, 0);
    }

    // Advance an active, idle slot according to the result of tryMove
    void updateBattleSlot(int slot) {
        // Only slots with a positive counter and state 0 are advanced; any other slot is left
        // untouched.
        if (game.slotCounters[slot] > 0 && game.slotStates[slot] == 0) {
            tryMove(slot, game.slotX[slot], game.slotY[slot], game.slotKind[slot]);

            // The outcome is read from game.slotResult after tryMove. Result 0 or 2 and above
            // clears the slot; 1 picks state 1 or 2 depending on the slot's offset; a negative
            // result leaves the state as it was.
            if (game.slotResult == 0 || game.slotResult >= 2) {
                game.slotStates[slot] = 0;
                game.slotCounters[slot] = 0;
                game.slotFlags[slot] = 0;
            } else if (game.slotResult == 1) {
                if (game.slotOffsets[slot] == 0) {
                    game.slotStates[slot] = 1;
                } else {
                    game.slotStates[slot] = 2;
                }
            }
            // Cleared so the next slot does not read this slot's result.
            game.slotResult = 0;
        }
    }

    // Fill an unscaled rectangle offset to the screen centre
    void drawOffsetRect(int x, int y, int w, int h) {
        // Unlike the scaled variants, position and size are used as given and only shifted by the
        // centre offset.
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        x += offsetPx;
        y += offsetPy;
        game.graphics.fillRect(x, y, w, h);
    }

    // Stop any currently playing background music
    public void stopMusic() {
        // If no player exists the null call throws and is caught, and the state fields below are
        // still reset.
        try {
            game.bgmPlayer.stop();
            game.bgmPlayer.release();
            game.bgmPlayer = null;
        } catch (Exception ex) {
            // Safely ignore if no music is playing
        }
        game.currentBgm = 0;
        game.bgmFlag = 0;
    }

    // Reset event flags
    // 100 = reset all, 99 = reset most (skip specific indices)
    void resetFlags(int index) {
        // 100 clears flags 0 to 29; 99 keeps the listed indices; any other value clears only that
        // one index, so flags 99 and 100 cannot be cleared singly.
        if (index == 100) {
            for (int i = 0; i < 30; i++) {
                game.eventFlags[i] = 0;
            }
        } else if (index == 99) {
            for (int i = 0; i < 30; i++) {
                if (i == 0 || i == 6 || i == 8 || i == 9 || i == 10
                        || i == 11 || i == 12 || i == 14 || i == 15 || i == 16
                        || i == 17 || i == 23 || i == 27 || i == 28) {
                    // Flags at these indices should NOT be reset
                } else {
                    game.eventFlags[i] = 0;
                }
            }
        } else {
            game.eventFlags[index] = 0;
        }
    }

    // Draw a scaled rectangle outline
    void drawScaledRectC(int x, int y, int w, int h) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        int sw = (int) (w * game.scaleX);
        int sh = (int) (h * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        px += offsetPx;
        py += offsetPy;
        game.graphics.drawRectOutline(px, py, sw, sh);
    }

    // Start the requested background music track
    void playMusic() {
        // A request of 0 means nothing to start; the request is cleared below either way so each
        // one is handled only once.
        if (game.requestedBgm != 0) {
            try {
                switch (game.requestedBgm) {
                    case 2:
                        try {
                            // MediaPlayer.create returns null on failure, so setLooping then
                            // throws and the inner catch drops the track silently.
                            game.bgmPlayer = MediaPlayer.create(context, R.raw.end);
                            game.bgmPlayer.setLooping(true);
                            game.bgmPlayer.start();
                        } catch (Exception ex1) {
                        }
                        break;
                    // Requests 1 and 3 play the same track.
                    case 1:
                        try {
                            game.bgmPlayer = MediaPlayer.create(context, R.raw.bgm_old);
                            game.bgmPlayer.setLooping(true);
                            game.bgmPlayer.start();
                        } catch (Exception ex2) {
                        }
                        break;
                    case 3:
                        try {
                            game.bgmPlayer = MediaPlayer.create(context, R.raw.bgm_old);
                            game.bgmPlayer.setLooping(true);
                            game.bgmPlayer.start();
                        } catch (Exception ex3) {
                        }
                        break;
                    case 4:
                        try {
                            game.bgmPlayer = MediaPlayer.create(context, R.raw.bgm3);
                            game.bgmPlayer.setLooping(true);
                            game.bgmPlayer.start();
                        } catch (Exception ex4) {
                        }
                        break;
                }
            } catch (Exception ex5) {
                System.out.println("サウンド再生失敗");
            }
            // Recorded as current even when the track failed to start or the request matched no
            // case.
            game.currentBgm = game.requestedBgm;
        }
        game.requestedBgm = 0;
    }

    // Save clear data to SharedPreferences
    void saveClearData(int value) {
        // The in-memory value is set first so it holds even if persisting fails.
        game.clearData = value;
        try {
            SharedPreferences pref = game.getSharedPreferences("clear_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("clear_data", value);
            // commit writes synchronously, so the value is stored before this method returns.
            editor.commit();
        } catch (Exception ex) {
        }
    }

    // Draw a filled scaled rectangle
    void drawScaledRectD(int x, int y, int w, int h) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        int sw = (int) (w * game.scaleX);
        int sh = (int) (h * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        px += offsetPx;
        py += offsetPy;
        game.graphics.fillRect(px, py, sw, sh);
    }

    // Update fade effect for screen transitions
    void updateFade() {
        // Counter 1 to 25 fades in with alpha = counter * 10 (1 gives 10, 25 gives 250); the step
        // that reaches 26 snaps to 255 and ends the fade. Counters 30 to 49 and 0 fall through to
        // full opacity.
        if (this.game.fadeCounter > 0 && this.game.fadeCounter < 30) {
            // Fade in (alpha increases)
            this.game.fadeAlpha = this.game.fadeCounter * 10;
            this.game.fadeCounter++;
            if (this.game.fadeCounter >= 26) {
                // Fade in complete
                this.game.fadeCounter = 0;
                this.game.fadeAlpha = 255;
            }
        } else if (this.game.fadeCounter >= 50) {
            // Fade out (alpha decreases)
            this.game.fadeAlpha = 255 - (this.game.fadeCounter - 50) * 30;
            this.game.fadeCounter++;
            if (this.game.fadeCounter >= 58) {
                // Fade out complete
                this.game.transitionMode = 0;
                this.game.fadeCounter = 0;
                this.game.fadeAlpha = 0;
                this.game.sceneStep = 0;
            }
        } else {
            // Full opacity
            this.game.fadeAlpha = 255;
        }
    }

    // Load option text based on message type
    void loadOptionText(int type) {
        // Types without a case leave the previous choice texts and position in place.
        switch (type) {
            case 1:
                game.choiceTexts[0] = "振り返る";
                game.choiceTexts[1] = "走って逃げる";
                game.choiceX = 150;
                game.choiceY = 160;
                break;
        }
    }

    // Draw a scaled line between two points (current color)
    void drawScaledLineRect(int x1, int y1, int x2, int y2) {
        int px1 = (int) (x1 * game.scaleX);
        int py1 = (int) (y1 * game.scaleY);
        int px2 = (int) (x2 * game.scaleX);
        int py2 = (int) (y2 * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.screenScale) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.screenScale) / 2;
        // Both endpoints share the same centre offset, so the line keeps its scaled length and
        // direction.
        px1 += offsetPx;
        py1 += offsetPy;
        px2 += offsetPx;
        py2 += offsetPy;
        game.graphics.drawLine(px1, py1, px2, py2);
    }

}
