package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;

import java.net.URLEncoder;

/**
 * Renderer that draws every scene of the game on a 640x1136 logical field centered on game.centerX
 * and game.centerY. It also advances the per-frame counters stored on game.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
    public int offsetX;
    public int offsetY;
    final Agepan_RPG1 game;
    private Context context;

    /**
     * Draws one frame and advances the animation, fade and press counters held on game, so each
     * call moves them one step. Scene content comes first, then the bars outside the field, then
     * any fade on top, and finally the edge bars.
     */
    public void drawScene() {
        this.setColor(0, 0, 0);
        this.setTextSizeLevel(1);

        // The frame move offsets start at zero on every frame.
        this.game.frameMoveX = 0;
        this.game.frameMoveY = 0;

        // Scene 20 is a four-phase sequence that uses textX as its phase. Phase 0 fades a white
        // cover out over 51 frames (fadeStep 0-250 in steps of 5). Phase 1 holds for 11 frames.
        // Phase 2 fades the white back in. Phase 3 shows solid white for 11 frames, then requests
        // scene 99 and returns textX to 0.
        if (this.game.scene == 20) {
            if (this.game.textX == 0) {
                this.setBlend(true);
                // A 640x1136 sprite at centerX-320, centerY-568 covers exactly the whole field.
                this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                this.setColorAlpha(255, 255, 255, 255 - this.game.fadeStep);
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
                this.setColor(255, 255, 255);

                this.game.fadeStep += 5;
                if (this.game.fadeStep > 250) {
                    this.game.textX = 1;
                    this.game.fadeStep = 0;
                }

                this.setBlend(false);
            } else if (this.game.textX == 1) {
                this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                this.game.fadeStep++;

                if (this.game.fadeStep > 10) {
                    this.game.textX = 2;
                    this.game.fadeStep = 0;
                }
            } else if (this.game.textX == 2) {
                this.setBlend(true);

                this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                this.setColorAlpha(255, 255, 255, this.game.fadeStep);
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
                this.setColor(255, 255, 255);

                this.game.fadeStep += 5;
                if (this.game.fadeStep > 250) {
                    this.game.fadeStep = 0;
                    this.game.textX = 3;
                }

                this.setBlend(false);
            } else {
                this.setColor(255, 255, 255);
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);

                this.game.fadeStep++;

                if (this.game.fadeStep > 10) {
                    this.game.textX = 0;
                    this.game.nextScene = 99;
                }
            }
        } else {
            this.setTextSizeLevel(2);

            if (this.game.scene == 15) { // credits

                this.setColor(0, 0, 0);
                this.drawScaledRectD(game.centerX - 320 / 2, game.centerY - 568 / 2, 320, 568);

                this.setColor(255, 255, 255);
                this.setTextSizeLevel(3);
                this.drawText2("新！ヒラメキの事件簿☆", game.centerX - 33 * 2 - 20, game.centerY + 330 - this.game.scrollOffset);
                this.setTextSizeLevel(1);
                this.drawText2("（新！あげぱん探偵シリーズ）", game.centerX - 26 * 2 - 20, game.centerY + 360 - this.game.scrollOffset);
                this.setTextSizeLevel(2);
                this.drawText2("ＳＴＡＦＦ", game.centerX - 15 * 2 - 20, game.centerY + 500 - this.game.scrollOffset);
                this.drawText2("シナリオ・プログラム", game.centerX - 30 * 2 - 20, game.centerY + 540 - this.game.scrollOffset);
                this.drawText2("　　　　　　ほしの", game.centerX - 30 * 2 - 20, game.centerY + 570 - this.game.scrollOffset);
                this.drawText2("イラスト・画面構成", game.centerX - 27 * 2 - 20, game.centerY + 600 - this.game.scrollOffset);
                this.drawText2("　　　　　　山野なお", game.centerX - 30 * 2 - 20, game.centerY + 630 - this.game.scrollOffset);
                this.drawText2("サウンド・ＢＧＭ", game.centerX - 24 * 2 - 20, game.centerY + 660 - this.game.scrollOffset);
                this.drawText2("　　　　　　Ｍｉｎｏ", game.centerX - 30 * 2 - 20, game.centerY + 690 - this.game.scrollOffset);
                this.drawText2("ドット絵　　　　", game.centerX - 24 * 2 - 20, game.centerY + 720 - this.game.scrollOffset);
                this.drawText2("　　　　　　　　ソラ", game.centerX - 30 * 2 - 20, game.centerY + 750 - this.game.scrollOffset);
                this.drawText2("－SpecialThanks－", game.centerX - 51 - 20, game.centerY + 1050 - this.game.scrollOffset);
                this.drawText2("ﾃｽﾄﾌﾟﾚｲにご協力下さった皆さま", game.centerX - 87 - 20, game.centerY + 1080 - this.game.scrollOffset);
                this.drawText2("最後までｱﾌﾟﾘをﾌﾟﾚｲして下さった", game.centerX - 90 - 20, game.centerY + 1110 - this.game.scrollOffset);
                this.drawText2("全ての皆さま", game.centerX - 36 - 20, game.centerY + 1130 - this.game.scrollOffset);
                this.drawText2("著作・制作", game.centerX - 24 - 20, game.centerY + 1430 - this.game.scrollOffset);
                this.drawText2("ほしのソフト", game.centerX - 36 - 20, game.centerY + 1460 - this.game.scrollOffset);

                // The credits scroll 1 px per frame until scrollOffset passes 1460, which puts the
                // last line at the vertical center. creditWait then counts up. The equality test
                // starts the fade and the music stop request only once, when it reaches 100.
                if (this.game.scrollOffset > 1460) {
                    this.game.creditWait++;

                    if (this.game.creditWait == 100) {
                        this.game.fadeOut = 1;
                        this.game.musicStopState = 2;
                    }
                } else {
                    this.game.scrollOffset++;
                }
            } else if (this.game.scene == 0) { // title screen
                this.game.titleVariant = 0;

                this.drawSprite(this.game.backgroundTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                if (this.game.titleVariant == 2) {
                    this.drawSprite(this.game.backgroundTexture, game.centerX - 98, game.centerY + 200, 880, 384 - 44, 260, 340);
                } else {
                    this.drawSprite(this.game.backgroundTexture, game.centerX - 98, game.centerY + 200, 880, 0, 260, 340);
                }

                this.setColor(255, 255, 255);
                // On odd pressCount values, pressed buttons 0-4 swap in their highlighted frame,
                // so the button blinks while pressCount climbs.
                if (this.game.pressCount % 2 == 1 && this.game.pressedButton < 5) {
                    switch (this.game.pressedButton) {
                        case 0:
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 160, 240, 80);
                            if (this.game.continueAvailable > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.extraBadge > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 1:
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 240, 240, 80);
                            this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.extraBadge > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 2:
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueAvailable > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640 + 120, 480, 120, 120);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.extraBadge > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 3:
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueAvailable > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640 + 240, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.extraBadge > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 4:
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueAvailable > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.extraBadge > 0) {
                                this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640 + 250, 900, 250, 180);
                            }
                            break;
                    }
                } else {
                    this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                    if (this.game.continueAvailable > 0) {
                        this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                    } else {
                        this.drawSprite(this.game.backgroundTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                    }
                    this.drawSprite(this.game.backgroundTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                    this.drawSprite(this.game.backgroundTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                    if (this.game.extraBadge > 0) {
                        this.drawSprite(this.game.backgroundTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                    }
                }

                // While pressCount is positive, the pressed share button shows its frame 210 px to
                // the right; for the banner, the frame is 200 px to the right.
                boolean com = this.game.pressCount > 0 && this.game.pressedButton == 5;
                boolean tw = this.game.pressCount > 0 && this.game.pressedButton == 6;
                boolean fb = this.game.pressCount > 0 && this.game.pressedButton == 7;
                boolean wa = this.game.pressCount > 0 && this.game.pressedButton == 8;
                this.drawSprite(this.game.buttonTexture, game.centerX - 310, game.centerY + 490, 210 * (com ? 1 : 0), 670, 70, 60);
                this.drawSprite(this.game.buttonTexture, game.centerX - 310 + 70, game.centerY + 490, 210 * (tw ? 1 : 0) + 70, 670, 70, 60);
                this.drawSprite(this.game.buttonTexture, game.centerX - 310 + 70 * 2, game.centerY + 490, 210 * (fb ? 1 : 0) + 140, 670, 70, 60);
                this.drawSprite(this.game.bannerTexture, game.centerX - 310, game.centerY - 558, (wa ? 1 : 0) * 200, 480, 200, 116);

                this.setColor(0, 0, 0);

                if (this.game.pressCount > 0 && (this.game.pressedButton == 5 || this.game.pressedButton == 6 || this.game.pressedButton == 7 || this.game.pressedButton == 8)) {
                    // Share buttons 5-8 work in stages. At pressCount 1 a message naming the
                    // service goes to the handler and pressCount moves to 2. This method never
                    // moves 2 to 3. At 3 it opens the share intent for buttons 5-7; button 8 opens
                    // nothing. From 4 it counts up to 21, then clears and calls finishShare.
                    if (this.game.pressCount == 1) {
                        Message message;

                        if (this.game.pressedButton == 5) {
                            message = Message.obtain();
                            message.obj = new String("twitter");
                            this.game.handler.sendMessage(message);
                        } else if (this.game.pressedButton == 6) {
                            message = Message.obtain();
                            message.obj = new String("line");
                            this.game.handler.sendMessage(message);
                        } else if (this.game.pressedButton == 7) {
                            message = Message.obtain();
                            message.obj = new String("facebook");
                            this.game.handler.sendMessage(message);
                        } else if (this.game.pressedButton == 8) {
                            message = Message.obtain();
                            message.obj = new String("showWALL");
                            this.game.handler.sendMessage(message);
                        }

                        this.game.pressCount = 2;
                    } else if (this.game.pressCount == 3) {
                        if (this.game.pressedButton == 5) {
                            // Any exception from parsing or starting the intent, such as no app
                            // handling the URI, is swallowed so the frame still completes.
                            try
                            {
                                String strEncode = "https://twitter.com/intent/tweet?text=";

                                strEncode += "%e7%84%a1%e6%96%99%e3%81%a7%e9%81%8a%e3%81%b9%e3%82%8b%e3%82%ae%e3%83%a3%e3%82%b0%e6%ba%80%e8%bc%89%e3%81%ae%e6%8e%a2%e5%81%b5%e3%82%a2%e3%83%89%e3%83%99%e3%83%b3%e3%83%81%e3%83%a3%e3%83%bc%e3%82%b2%e3%83%bc%e3%83%a0%e3%80%8e%e6%96%b0%ef%bc%81%e3%81%82%e3%81%92%e3%81%b1%e3%82%93%e6%8e%a2%e5%81%b5%e3%82%b7%e3%83%aa%e3%83%bc%e3%82%ba%e3%80%8f%e3%81%8a%e3%82%82%e3%81%97%e3%82%8d%e3%81%84%e3%82%88%ef%bc%81";

                                strEncode += " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                Uri uri = Uri.parse(strEncode);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                this.game.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        } else if (this.game.pressedButton == 6) {
                            try {
                                String strEncode = "line://msg/text/?";

                                strEncode += "%e7%84%a1%e6%96%99%e3%81%a7%e9%81%8a%e3%81%b9%e3%82%8b%e3%82%ae%e3%83%a3%e3%82%b0%e6%ba%80%e8%bc%89%e3%81%ae%e6%8e%a2%e5%81%b5%e3%82%a2%e3%83%89%e3%83%99%e3%83%b3%e3%83%81%e3%83%a3%e3%83%bc%e3%82%b2%e3%83%bc%e3%83%a0%e3%80%8e%e6%96%b0%ef%bc%81%e3%81%82%e3%81%92%e3%81%b1%e3%82%93%e6%8e%a2%e5%81%b5%e3%82%b7%e3%83%aa%e3%83%bc%e3%82%ba%e3%80%8f%e3%81%8a%e3%82%82%e3%81%97%e3%82%8d%e3%81%84%e3%82%88%ef%bc%81";

                                strEncode += " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strEncode));
                                this.game.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        } else if (this.game.pressedButton == 7) {

                            try {
                                String str1 = "https://www.facebook.com/sharer/sharer.php?u=";

                                String strEncode = "無料アプリの「新！あげぱん探偵」おもしろいよ！";

                                str1 += " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                str1 += "&t=" + strEncode;

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str1));
                                this.game.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }

                        this.game.pressCount++;
                    } else if (this.game.pressCount > 3) {
                        this.game.pressCount++;

                        if (this.game.pressCount > 20) {
                            this.game.pressCount = 0;

                            Agepan_RPG1.finishShare();
                        }
                    }
                } else if (this.game.pressCount > 0) {
                    // The other title buttons advance pressCount each frame. Button 2 switches to
                    // scene 4 on the second frame. Button 3 opens its link on the second frame,
                    // only while titleVariant is 0. Buttons 0, 1 and 4 act on the eighth frame,
                    // which also releases touchLock.
                    this.game.pressCount++;

                    if (this.game.pressCount > 1 && this.game.pressedButton == 2) {
                        this.game.nextScene = 4;
                        this.game.pressCount = 0;
                    } else if (this.game.pressCount > 1 && this.game.pressedButton == 3) {
                        if (this.game.titleVariant == 0) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/example_game"));
                                this.game.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }

                        this.game.pressCount = 0;
                    } else if (this.game.pressCount >= 8) {
                        this.game.pressCount = 0;
                        this.game.touchLock = 0;

                        // Button 0 fades into afterFadeAction 2 and button 1 into 3. Button 4
                        // fades into 4 only when extraUnlocked; otherwise it sends "excheck" to
                        // the handler.
                        if (this.game.pressedButton == 0) {
                            this.game.pressedButton = 0;
                            this.game.fadeOut = 1;
                            this.game.fadeOutType = 1;
                            this.game.afterFadeAction = 2;
                            setMenuState(6);
                        } else if (this.game.pressedButton == 1) {
                            this.game.fadeOut = 1;
                            this.game.fadeOutType = 1;
                            this.game.afterFadeAction = 3;
                        } else if (this.game.pressedButton == 4) {
                            this.game.getSharedPreferences("push", Context.MODE_PRIVATE);

                            if (this.game.extraUnlocked) {
                                this.game.fadeOut = 1;
                                this.game.fadeOutType = 1;
                                this.game.afterFadeAction = 4;
                            } else {
                                Message message = Message.obtain();
                                message.obj = new String("excheck");
                                this.game.handler.sendMessage(message);
                            }
                        }
                    }
                }
            } else if (this.game.scene == 4) { // link buttons
                this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);
                int sum[];
                sum = new int[6];

                // sum marks the pressed button so its sprite shifts to the pressed frame.
                // pressedButton must be 0-5 while pressCount is positive, since it indexes sum
                // directly.
                if (this.game.pressCount > 0) {
                    this.game.pressCount++;
                    sum[this.game.pressedButton] = 1;
                }

                this.drawSprite(this.game.titleTexture, game.centerX - 255, game.centerY - 558, 640 + sum[0] * 240, 0, 240, 120);

                this.drawSprite(this.game.titleTexture, game.centerX - 296, game.centerY + 390, 640, 160 + sum[1] * 170, 480, 170);

                this.drawSprite(this.game.titleTexture, game.centerX - 160, game.centerY + 366, 640, 120, 340, 40);

                this.drawSprite(this.game.titleTexture, game.centerX + 218 - 10, game.centerY - 308, 640 + sum[2] * 60, 500, 60, 60);
                // Twitter
                this.drawSprite(this.game.titleTexture, game.centerX + 218 - 10, game.centerY - 68, 640 + sum[3] * 60, 500, 60, 60);
                // Twitter
                this.drawSprite(this.game.titleTexture, game.centerX + 218 - 10, game.centerY + 218, 640 + sum[4] * 60, 500, 60, 60);

                this.drawSprite(this.game.itemIconTexture, game.centerX + 180, game.centerY + 426, 40 + sum[5] * 210, 380, 130, 130);

                // The action fires on the third press frame: buttons 0-4 open links and button 5
                // requests scene 99.
                if (this.game.pressCount > 2) {
                    this.game.pressCount = 0;
                    try {
                        switch (this.game.pressedButton) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/i/and/"));
                                this.game.startActivity(intent);
                                break;
                            case 1:
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/i/and/applist.php"));
                                this.game.startActivity(intent2);
                                break;
                            case 2:
                                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/example_studio"));
                                this.game.startActivity(intent3);
                                break;
                            case 3:
                                Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/example_artist"));
                                this.game.startActivity(intent4);
                                break;
                            case 4:
                                Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/example_composer"));
                                this.game.startActivity(intent5);
                                break;
                            case 5:
                                this.game.nextScene = 99;
                                break;
                        }
                    } catch (Exception ex) {
                    }
                }
            } else if (this.game.scene == 10 || this.game.scene == 6 || this.game.scene == 5 || this.game.scene == 3) {
                // Scene 6 with noteMode 0 draws up to ten free objects instead of the map. A
                // negative source x or y keeps an object hidden.
                if (this.game.scene == 6 && this.game.noteMode == 0) {

                    for (int i = 0; i < 10; i++) {
                        if (this.game.objectVisible[i] > 0 && this.game.sceneHidden == 0 && this.game.objectSrcX[i] >= 0 && this.game.objectSrcY[i] >= 0) {
                            this.drawTexture(this.game.objectTextures[i], this.game.objectX[i], this.game.objectY[i],
                                    this.game.objectSrcX[i], this.game.objectSrcY[i], this.game.objectWidth[i], this.game.objectHeight[i]);
                        }
                    }

                    // Effect 1 is a red outline whose height is set after drawing, so each value
                    // shows on the next frame. Counter 0-4 gives height 1, 5 and 10 give 2, 6-9
                    // and 11 give 3, and 12 gives 0. effectY moves down 1 px per frame and returns
                    // to objectY[2]+30 after 13 frames.
                    if (this.game.effectMode == 1) {
                        this.setColor(255, 0, 0);
                        this.drawScaledLineRect(this.game.effectX, this.game.effectY, this.game.effectX + this.game.effectWidth, this.game.effectY + this.game.effectHeight);

                        if (this.game.effectCounter <= 4) {
                            this.game.effectHeight = 1;
                        } else if (this.game.effectCounter == 5) {
                            this.game.effectHeight = 2;
                        } else if (this.game.effectCounter == 10) {
                            this.game.effectHeight = 2;
                        } else if (this.game.effectCounter == 11) {
                            this.game.effectHeight = 3;
                        } else if (this.game.effectCounter == 12) {
                            this.game.effectHeight = 0;
                        } else {
                            this.game.effectHeight = 3;
                        }

                        this.game.effectCounter++;
                        this.game.effectY++;

                        if (this.game.effectCounter > 12) {
                            this.game.effectCounter = 0;
                            this.game.effectY = this.game.objectY[2] + 30;
                        }
                    }
                } else {
                    // Any exception from parseCell or the draw calls ends the map and actor pass
                    // for this frame without a trace. The overlays below still draw.
                    try {
                        int originx = 0, originy = 0;

                        int walk = this.game.walkMode;

                        // walk_anime runs frames 0, 1, 0, 2 in quarters. walkMode 1 switches every
                        // 5 walkCounter ticks and walkMode 0 every 6; any other mode stays on
                        // frame 0. The player source x is walk*108 + walk_anime*36, one 108 px
                        // block per mode.
                        int walk_anime = 0;
                        if (this.game.walkMode == 1) {
                            if (this.game.walkCounter < 5) {
                                walk_anime = 0;
                            } else if (this.game.walkCounter < 10) {
                                walk_anime = 1;
                            } else if (this.game.walkCounter < 15) {
                                walk_anime = 0;
                            } else {
                                walk_anime = 2;
                            }
                        } else if (this.game.walkMode == 0) {
                            if (this.game.walkCounter < 6) {
                                walk_anime = 0;
                            } else if (this.game.walkCounter < 12) {
                                walk_anime = 1;
                            } else if (this.game.walkCounter < 18) {
                                walk_anime = 0;
                            } else {
                                walk_anime = 2;
                            }
                        }

                        // walking
                        if (this.game.walkStep > 0) {
                            // The map scrolls 3 px per walkStep, so 12 steps cover one 36 px tile.
                            // Direction 0 shifts the map up, 3 down, 1 right and 2 left.
                            if (this.game.direction == 0) {
                                originy = this.game.walkStep * -1;

                                originy *= 3;
                            } else if (this.game.direction == 1) {
                                originx = this.game.walkStep * 1;

                                originx *= 3;
                            } else if (this.game.direction == 2) {
                                originx = this.game.walkStep * -1;

                                originx *= 3;
                            } else if (this.game.direction == 3) {
                                originy = this.game.walkStep;

                                originy *= 3;
                            }
                        }

                        // While sceneHidden is set, neither map nor actors are drawn.
                        if (this.game.sceneHidden == 0) {
                            for (int j = 0; j < 21; j++) {
                                for (int i = 0; i < 13; i++) {
                                    // The visible window is 13 columns by 21 rows around (mapX,
                                    // mapY), and the player's cell is i=7, j=8. Cells at index 0
                                    // or at or beyond mapWidth/mapHeight are skipped, so map row 0
                                    // and column 0 never draw. Column 7 lands at centerX-17.
                                    if (this.game.mapX - 7 + i > 0 && this.game.mapX - 7 + i < this.game.mapWidth &&
                                            this.game.mapY - 8 + j > 0 && this.game.mapY - 8 + j < this.game.mapHeight) {
                                        this.parseCell(this.game.mapX - 7 + i, this.game.mapY - 8 + j);

                                        // Layer 0 (36x36) and layer 1 (36x72, raised 36 px) skip
                                        // the two leftmost columns and rows from 17 on. Layers 3-7
                                        // are 2 or 3 tiles wide and 4 tall, drawn 108 px above
                                        // their anchor cell. They are allowed down to row 19, so
                                        // objects anchored low still reach up into view.
                                        if (this.game.cellLayer == 0 && i > 1 && j < 17) {
                                            this.drawTexture(this.game.objectTextures[0], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j + originy, 36 * this.game.tileX, 36 * this.game.tileY, 36, 36);
                                        } else if (this.game.cellLayer == 1 && i > 1 && j < 17) {
                                            this.drawTexture(this.game.objectTextures[1], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 + originy, 36 * this.game.tileX, 72 * this.game.tileY, 36, 72);
                                        } else if (this.game.cellLayer == 3 && j < 20) {
                                            this.drawTexture(this.game.objectTextures[2], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileX * 2, 36 * this.game.tileY * 4, 36 * 2, 36 * 4);
                                        } else if (this.game.cellLayer == 4 && j < 20) {
                                            this.drawTexture(this.game.objectTextures[3], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileX * 2, 36 * this.game.tileY * 4, 36 * 2, 36 * 4);
                                        } else if (this.game.cellLayer == 5 && j < 20) {
                                            this.drawTexture(this.game.objectTextures[4], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileX * 3, 36 * this.game.tileY * 4, 36 * 3, 36 * 4);
                                        } else if (this.game.cellLayer == 6 && j < 20) {
                                            this.drawTexture(this.game.objectTextures[5], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileX * 3, 36 * this.game.tileY * 4, 36 * 3, 36 * 4);
                                        } else if (this.game.cellLayer == 7 && j < 20) {
                                            this.drawTexture(this.game.objectTextures[6], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileX * 3, 36 * this.game.tileY * 4, 36 * 3, 36 * 4);
                                        }

                                        if (this.game.targetActive > 0) {
                                            if (this.game.mapX - 7 + i == this.game.targetX && this.game.mapY - 8 + j == this.game.targetY) {
                                                this.setColorAlpha(255, 0, 0, 100);
                                                this.drawScaledRectD(game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j + originy, 36, 36);
                                                this.setColor(0, 0, 0);
                                            }
                                        }

                                        // This sits inside the per-cell loop, so particleCounter
                                        // advances once per drawn cell, not once per frame. The
                                        // particle is likewise drawn once per cell, stepping 32 px
                                        // per column and 16 px per row and shifting 4 px left per
                                        // row. Counter 0-9 selects frame offset 0, 10-19 selects
                                        // particleWidth, and 20-29 selects twice that.
                                        if (this.game.particleActive > 0) {
                                            int n = 0;
                                            if (this.game.particleCounter < 10) {
                                                n = 0;
                                            } else if (this.game.particleCounter < 20) {
                                                n = this.game.particleWidth;
                                            } else if (this.game.particleCounter < 30) {
                                                n = this.game.particleWidth * 2;
                                            }

                                            this.drawTexture(this.game.windowTexture, game.centerX - 302 + 32 * i + originx - j * 4 + this.game.particleOffsetX,
                                                    game.centerY - 138 - 96 + j * 16 - 80 + originy + this.game.particleOffsetY, this.game.particleSrcX + n, this.game.particleSrcY, this.game.particleWidth, this.game.particleHeight);

                                            this.game.particleCounter++;
                                            if (this.game.particleCounter >= 30) {
                                                this.game.particleCounter = 0;
                                            }
                                        }
                                    }
                                }

                                if (this.game.actorState == 0 || this.game.actorState == 2) {
                                    if (this.game.npcCount > 0) {
                                        for (int m = 0; m < this.game.npcCount; m++) {
                                            int active = 0, chaanime = 0;
                                            int idleanime = 0, moveanime = 0;
                                            int stand = 0, move = 0;

                                            if (this.game.npcMoveStep[m] > 0) {
                                                // An NPC is considered only when npcX lies between
                                                // mapX-6 and mapX+5. Its screen x is centerX-234 +
                                                // (npcX-mapX+6)*36, so an NPC at npcX == mapX lands
                                                // at centerX-18, the same column as the player.
                                                if (this.game.npcVisible[m] > 0 && this.game.mapX - this.game.npcX[m] < 7 && this.game.mapX - this.game.npcX[m] > -6) {
                                                    // Actors are drawn right after the tile row that
                                                    // matches their map row, so tile rows drawn later
                                                    // overlap them. A moving NPC facing direction 0 is
                                                    // matched one row lower, at npcY+1.
                                                    if ((this.game.npcDirection[m] != 0 && this.game.npcY[m] == this.game.mapY - 8 + j) ||
                                                            (this.game.npcDirection[m] == 0 && this.game.npcY[m] + 1 == this.game.mapY - 8 + j)) {

                                                        stand = 0;
                                                        move = 0;

                                                        if (this.game.npcDirection[m] == 0) {
                                                            stand = 1;
                                                        }

                                                        if (this.game.npcDirection[m] == 2) {
                                                            move = 1;
                                                        }

                                                        active = 1;
                                                    }
                                                }
                                            } else {
                                                if (this.game.npcVisible[m] > 0 && this.game.mapX - this.game.npcX[m] < 7 && this.game.mapX - this.game.npcX[m] > -6) {
                                                    if (this.game.npcY[m] == this.game.mapY - 8 + j) {
                                                        if (!(this.game.npcY[m] - 7 + j <= 0 || this.game.npcY[m] - 8 + j >= this.game.mapHeight)) {
                                                            active = 1;

                                                            stand = 0;
                                                            move = 0;
                                                        }
                                                    }
                                                }
                                            }

                                            if (active == 1) {
                                                // NPC walk frame from npcAnimCounter: 0-1 gives
                                                // frame 0, 2-3 frame 1, 4-6 frame 0, and 7 or more
                                                // frame 2. Each frame is 36 px wide inside the 108
                                                // px column.
                                                if (this.game.npcAnimCounter[m] < 2) {
                                                    chaanime = 0;
                                                } else if (this.game.npcAnimCounter[m] < 4) {
                                                    chaanime = 1;
                                                } else if (this.game.npcAnimCounter[m] < 7) {
                                                    chaanime = 0;
                                                } else {
                                                    chaanime = 2;
                                                }

                                                // npcSprite picks a sheet and a 108 px column.
                                                // Values 0-29 use characterTextures[npcSprite / 6]
                                                // at column npcSprite % 3, so 14 gives sheet 2,
                                                // column 2. 30-91 use column 3 of sheet 0, and 92-99
                                                // use column 3 of sheets 1-4, two values each. 100
                                                // uses playerTextures[0] and 300 the custom
                                                // rectangle on playerTextures[1]. Any other value
                                                // from 200 up uses the 72x72 frames of
                                                // playerTextures[2]. Values 101-199 and negatives
                                                // keep sheet 0, column 0.
                                                if (this.game.npcSprite[m] < 6) {
                                                    if (this.game.npcSprite[m] < 3) {
                                                        idleanime = this.game.npcSprite[m];
                                                        moveanime = 0;
                                                    } else {
                                                        idleanime = this.game.npcSprite[m] - 3;
                                                        moveanime = 0;
                                                    }
                                                } else if (this.game.npcSprite[m] < 12) {
                                                    if (this.game.npcSprite[m] < 9) {
                                                        idleanime = this.game.npcSprite[m] - 6;
                                                        moveanime = 1;
                                                    } else {
                                                        idleanime = this.game.npcSprite[m] - 9;
                                                        moveanime = 1;
                                                    }
                                                } else if (this.game.npcSprite[m] < 18) {
                                                    if (this.game.npcSprite[m] < 15) {
                                                        idleanime = this.game.npcSprite[m] - 12;
                                                        moveanime = 2;
                                                    } else {
                                                        idleanime = this.game.npcSprite[m] - 15;
                                                        moveanime = 2;
                                                    }
                                                } else if (this.game.npcSprite[m] < 24) {
                                                    if (this.game.npcSprite[m] < 21) {
                                                        idleanime = this.game.npcSprite[m] - 18;
                                                        moveanime = 3;
                                                    } else {
                                                        idleanime = this.game.npcSprite[m] - 21;
                                                        moveanime = 3;
                                                    }
                                                } else if (this.game.npcSprite[m] < 30) {
                                                    if (this.game.npcSprite[m] < 27) {
                                                        idleanime = this.game.npcSprite[m] - 24;
                                                        moveanime = 4;
                                                    } else {
                                                        idleanime = this.game.npcSprite[m] - 27;
                                                        moveanime = 4;
                                                    }
                                                } else if (this.game.npcSprite[m] < 92) {
                                                    idleanime = 3;
                                                    moveanime = 0;
                                                } else if (this.game.npcSprite[m] < 94) {
                                                    idleanime = 3;
                                                    moveanime = 1;
                                                } else if (this.game.npcSprite[m] < 96) {
                                                    idleanime = 3;
                                                    moveanime = 2;
                                                } else if (this.game.npcSprite[m] < 98) {
                                                    idleanime = 3;
                                                    moveanime = 3;
                                                } else if (this.game.npcSprite[m] < 100) {
                                                    idleanime = 3;
                                                    moveanime = 4;
                                                } else if (this.game.npcSprite[m] == 100) {
                                                    idleanime = this.game.npcSprite[m] - 100;
                                                    moveanime = 100;
                                                } else if (this.game.npcSprite[m] == 300) {
                                                    idleanime = 0;
                                                    moveanime = this.game.npcSprite[m];
                                                } else if (this.game.npcSprite[m] >= 200) {
                                                    idleanime = this.game.npcSprite[m] - 200;
                                                    moveanime = 200;
                                                }

                                                // offset of a character that is between two cells
                                                int npcOffsetX = 0;
                                                int npcOffsetY = 0;

                                                // Moving NPCs shift 3 px per move step. For
                                                // direction 2 the extra 36 px cancels the move*36
                                                // subtracted in the draw call, leaving +3 px per
                                                // step. For direction 0 the NPC is drawn with row
                                                // npcY+1, and stand*36 lifts it back to its own row.
                                                if (this.game.npcMoveStep[m] > 0) {
                                                    if (this.game.npcDirection[m] == 0) {
                                                        npcOffsetY = this.game.npcMoveStep[m];
                                                        npcOffsetY *= 3;
                                                    } else if (this.game.npcDirection[m] == 1) {
                                                        npcOffsetX = this.game.npcMoveStep[m] * -1;
                                                        npcOffsetX *= 3;
                                                    } else if (this.game.npcDirection[m] == 2) {
                                                        npcOffsetX = this.game.npcMoveStep[m];
                                                        npcOffsetX = npcOffsetX * 3 + 36;
                                                    } else if (this.game.npcDirection[m] == 3) {
                                                        npcOffsetY = this.game.npcMoveStep[m] * -1;
                                                        npcOffsetY *= 3;
                                                    }
                                                }

                                                if (moveanime == 300) {
                                                    this.drawTexture(this.game.playerTextures[1], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.mapX + 6) * 36 + originx - move * 36 + this.game.npcCustomOffsetX[m],
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 16 + originy - stand * 36 + this.game.npcCustomOffsetY[m], this.game.npcCustomWidth[m] * this.game.npcCustomFrame[m], this.game.npcCustomSrcY[m], this.game.npcCustomWidth[m], this.game.npcCustomHeight[m]);
                                                } else if (moveanime == 200) {
                                                    this.drawTexture(this.game.playerTextures[2], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.mapX + 6) * 36 + originx - move * 36,
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 36 + originy - stand * 36, chaanime * 72, this.game.npcDirection[m] * 72, 72, 72);
                                                } else if (moveanime == 100) {
                                                    this.drawTexture(this.game.playerTextures[0], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.mapX + 6) * 36 + originx - move * 36,
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 16 + originy - stand * 36, idleanime * 108 + chaanime * 36, this.game.npcDirection[m] * 48 + this.game.npcSpriteRow[m] * 96 * 2, 36, 48);
                                                } else {
                                                    this.drawTexture(this.game.characterTextures[moveanime], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.mapX + 6) * 36 + originx - move * 36,
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 16 + originy - stand * 36, idleanime * 108 + chaanime * 36, this.game.npcDirection[m] * 48 + this.game.npcSpriteRow[m] * 96 * 2, 36, 48);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (this.game.actorState == 0) {
                                    // The player is drawn once per frame: after row 8, its own
                                    // row, or after row 9 while stepping in direction 0. In that
                                    // case row 9's tiles are already underneath it.
                                    if ((this.game.walkStep > 0 && this.game.direction == 0 && j == 9) || (this.game.direction > 0 && j == 8) || (this.game.walkStep == 0 && this.game.direction == 0 && j == 8)) {
                                        if (this.game.playerCustom == 1) {
                                            this.drawTexture(this.game.playerTextures[1], game.centerX - 18 + this.game.playerCustomOffsetX, game.centerY - 56 + this.game.playerCustomOffsetY, this.game.playerCustomWidth * this.game.playerCustomFrame, this.game.playerCustomSrcY, this.game.playerCustomWidth, this.game.playerCustomHeight);
                                        } else {
                                            this.drawTexture(this.game.playerTextures[0], game.centerX - 18, game.centerY - 56, walk * 108 + walk_anime * 36, this.game.direction * 48, 36, 48);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                // itemPopup 1-8 selects column itemPopup-1 of icon row 0, and 9 and above select
                // column itemPopup-9 of row 1. For example, 11 gives source (60, 90).
                if (this.game.itemPopup > 0) {
                    int x = 0;
                    int y = 0;

                    if (this.game.itemPopup > 8) {
                        x = 1;
                        y = this.game.itemPopup - 9;
                    } else {
                        x = 0;
                        y = this.game.itemPopup - 1;
                    }

                    this.setColor(255, 255, 255);
                    this.drawScaledRectD(game.centerX - 79, game.centerY - 34, 39, 59);
                    this.drawTexture(this.game.windowTexture, game.centerX - 39, game.centerY - 34, 3, 3, 149, 59);
                    this.setColor(128, 70, 42);
                    this.drawScaledRectC(game.centerX - 80, game.centerY - 35, 190, 60);
                    this.drawScaledRectC(game.centerX - 80, game.centerY - 35, 40, 60);
                    this.drawTexture(this.game.itemTexture, game.centerX - 75, game.centerY - 20, 30 * y, 60 + 30 * x, 30, 30);
                    this.setColor(230, 100, 100);
                    this.drawText2(this.game.itemPopupText[0], game.centerX - 33, game.centerY - 17);
                    this.setColor(255, 255, 255);
                    this.drawText2(this.game.itemPopupText[1], game.centerX - 33, game.centerY + 2);
                    this.drawText2(this.game.itemPopupText[2], game.centerX - 33, game.centerY + 20);
                }

                if (this.game.effectMode == 4) {
                    this.drawTexture(this.game.windowTexture, this.game.effectX, this.game.effectY, this.game.effectSrcX, this.game.effectSrcY, this.game.effectWidth, this.game.effectHeight);
                } else if (this.game.effectMode >= 2) {
                    if (this.game.effectMode == 2) {
                        this.drawTexture(this.game.bannerTexture, game.centerX - 320 / 2, game.centerY - 360 / 2, 0, 0, 320, 120);
                    } else if (this.game.effectMode == 3) {
                        this.drawTexture(this.game.bannerTexture, game.centerX - 320 / 2, game.centerY - 360 / 2, 0, 120, 320, 120);
                    }
                }

                this.setColor(0, 0, 0);
                // The bottom bar graphic is shown only when no fade is running and outside scenes
                // 5 and 3.
                if (this.game.fadeOut == 0 && this.game.fadeIn == 0 && (this.game.scene != 5 && this.game.scene != 3)) {
                    this.drawTexture(this.game.windowTexture, game.centerX - 320 / 2, game.centerY + 468 / 2, 95 * 2, 75 * 2, 320, 50);
                }

                // The top bar grows 4 px and the bottom bar 5 px per letterbox step, one step per
                // frame up to letterboxMax. With letterboxMax 30 the bars end at 120 and 150 px.
                // On reaching the maximum, a pending musicStopState above 1 stops the music once.
                if (this.game.letterbox > 0) {
                    this.setColor(0, 0, 0);

                    this.drawOffsetRect(game.centerX - 320, game.centerY - 568,
                            640, this.game.letterbox * 4);
                    this.drawOffsetRect(game.centerX - 320, game.centerY + 568 - this.game.letterbox * 5,
                            640, this.game.letterbox * 5);

                    if (this.game.letterbox < this.game.letterboxMax) {
                        this.game.letterbox++;
                        if (this.game.letterbox >= this.game.letterboxMax) {
                            if (this.game.musicStopState > 1) {
                                stopMusic();
                                this.game.musicStopState = 0;
                            }
                        }
                    }
                }

                // Iris type 1 fades a central 240x240 black square out over about 255 frames, with
                // the scene shown. Type 2 fades it in and hides the scene when it finishes.
                if (this.game.irisCounter > 0) {
                    if (this.game.irisType == 1) {

                        this.game.sceneHidden = 0;

                        this.setColorAlpha(0, 0, 0, 255 - this.game.irisCounter);
                        this.drawScaledRectD(game.centerX - 120, game.centerY - 120, 240, 240);
                        this.setColor(0, 0, 0);

                        this.game.irisCounter++;
                        if (this.game.irisCounter > 255) {
                            this.game.irisCounter = 0;
                        }
                    }
                    else if (this.game.irisType == 2) {

                        this.setColorAlpha(0, 0, 0, this.game.irisCounter);
                        this.drawScaledRectD(game.centerX - 120, game.centerY - 120, 240, 240);
                        this.setColor(0, 0, 0);

                        this.game.irisCounter++;
                        if (this.game.irisCounter > 255) {
                            this.game.irisCounter = 0;
                            this.game.sceneHidden = 1;
                        }
                    }
                }

                if (this.game.captionCounter > 0) {

                    this.setColorAlpha(200, 200, 200, 200);
                    int lnum = 0;

                    // lnum is the index of the last non-empty line, searched from 4 down; every
                    // line up to it is read, so none may be null. Each backdrop is centered at 14
                    // px per character, with rows 32 px apart. A 10-character line gets a 150 px
                    // wide box starting at centerX-75.
                    if (this.game.messageLines[4].length() > 0) {
                        lnum = 4;
                        this.drawScaledRectD(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[3].length() * 7 - 5,
                                this.game.textY - 16 + 96 - 1, this.game.messageLines[3].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[4].length() * 7 - 5,
                                this.game.textY - 16 + 128 - 1, this.game.messageLines[4].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[3].length() > 0) {
                        lnum = 3;
                        this.drawScaledRectD(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[3].length() * 7 - 5,
                                this.game.textY - 16 + 96 - 1, this.game.messageLines[3].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[2].length() > 0) {
                        lnum = 2;
                        this.drawScaledRectD(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[1].length() > 0) {
                        lnum = 1;
                        this.drawScaledRectD(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.drawScaledRectD(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                    } else {
                        this.drawScaledRectD(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                    }

                    // A captionCounter of exactly 1 keeps the caption up indefinitely. From 2 it
                    // counts up each frame and clears once it passes 20.
                    if (this.game.captionCounter > 1) {
                        this.game.captionCounter++;
                        if (this.game.captionCounter > 20) {
                            this.game.captionCounter = 0;
                        }
                    }

                    // With one to three lines, only the last line fades through textAlpha. With
                    // four or five lines, only the last fades while textTimer is below 50. From 50
                    // on, all lines share the fading alpha.
                    if (this.game.textVisible != 0) {
                        if (lnum == 0) {
                            this.updateFade();
                            this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                            this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                        } else if (lnum == 1) {
                            this.setColor(255, 255, 255);
                            this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);

                            this.updateFade();
                            this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                            this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                        } else if (lnum == 2) {
                            this.setColor(255, 255, 255);
                            this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                            this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);

                            this.updateFade();
                            this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                            this.drawText2(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                        } else if (lnum == 3) {
                            if (this.game.textTimer < 50) {
                                this.setColor(255, 255, 255);
                                this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawText2(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);

                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                                this.drawText2(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                            } else {
                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                                this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawText2(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawText2(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                            }
                        } else {
                            if (this.game.textTimer < 50) {
                                this.setColor(255, 255, 255);
                                this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawText2(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawText2(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);

                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                                this.drawText2(this.game.messageLines[4], game.centerX - this.game.messageLines[4].length() * 7, this.game.textY + 128);
                            } else {
                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.textAlpha);
                                this.drawText2(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawText2(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawText2(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawText2(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                                this.drawText2(this.game.messageLines[4], game.centerX - this.game.messageLines[4].length() * 7, this.game.textY + 128);
                            }
                        }
                    }

                    this.setColor(255, 255, 255);
                } else {
                    if (this.game.textVisible == 1) {
                        this.updateFade();
                        this.setColorAlpha(0, 0, 0, this.game.textAlpha);

                        this.drawText2(this.game.messageLines[0], this.game.textX, this.game.textY);
                        this.drawText2(this.game.messageLines[1], this.game.textX, this.game.textY + 20);
                        this.drawText2(this.game.messageLines[2], this.game.textX, this.game.textY + 40);

                        this.setColor(0, 0, 0);
                    }
                }

                if (this.game.messageMode > 0) {
                    if (this.game.messageMode == 1) {
                        int mes_xoffset = 0;
                        int mark_xoffset = 0;

                        // Speaker 200 shows only a name tag on the left. Speakers from 2 put the
                        // portrait on the left and indent the text 40 px. Speaker 1 puts the
                        // portrait on the right and moves the text 30 px left. Values below 1 show
                        // the window with no portrait. Names are drawn only for speakers below
                        // 100.
                        if (this.game.speaker == 200) {
                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);
                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 65, 425, 0,
                                    105, 22);
                            this.setColor(255, 255, 255);
                            this.drawText2(this.game.speakerName, game.centerX - 158, game.centerY + 83);
                            mark_xoffset = -5;
                        } else if (this.game.speaker >= 2) {

                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);

                            // frame within the speaker's group of three portraits
                            int anino = 0;

                            // From speaker 4 on, anino is the position inside groups of three
                            // (4-6, 7-9, ..., 19-21). Speaker 11 gives anino 1, source x 100 on
                            // characterTextures[6]. Above 21 the value keeps growing past 2.
                            // Speakers 2 and 3 use characterTextures[5] at (speaker-1)*100.
                            if (this.game.speaker >= 19) {
                                anino = this.game.speaker - 19;
                            } else if (this.game.speaker >= 16) {
                                anino = this.game.speaker - 16;
                            } else if (this.game.speaker >= 13) {
                                anino = this.game.speaker - 13;
                            } else if (this.game.speaker >= 10) {
                                anino = this.game.speaker - 10;
                            } else if (this.game.speaker >= 7) {
                                anino = this.game.speaker - 7;
                            } else if (this.game.speaker >= 4) {
                                anino = this.game.speaker - 4;
                            }

                            if (this.game.speaker >= 4) {
                                this.drawTexture(this.game.characterTextures[6], game.centerX - 160, game.centerY - 70,
                                        anino * 100, 0, 100, 240);
                            } else {
                                this.drawTexture(this.game.characterTextures[5], game.centerX - 160, game.centerY - 70,
                                        (this.game.speaker - 1) * 100, 0, 100, 240);
                            }
                            mes_xoffset = 40;
                            mark_xoffset = 36;

                            this.drawTexture(this.game.windowTexture, game.centerX + 55, game.centerY + 65, 320, 0, 105, 22);

                            if (this.game.speaker < 100) {
                                this.setColor(255, 255, 255);
                                this.drawText2(this.game.speakerName, game.centerX + 68, game.centerY + 83);
                            }
                        } else if (this.game.speaker == 1) {
                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);

                            this.drawTexture(this.game.characterTextures[5], game.centerX + 160 - 100, game.centerY - 70,
                                    (this.game.speaker - 1) * 100, 0, 100, 240);

                            mes_xoffset = -30;
                            mark_xoffset = -35;

                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 65, 425, 0, 105, 22);

                            if (this.game.speaker < 100) {
                                this.setColor(255, 255, 255);
                                this.drawText2(this.game.speakerName, game.centerX - 158, game.centerY + 83);
                            }
                        } else { // no image
                            this.drawTexture(this.game.windowTexture, game.centerX - 160, game.centerY + 86, 0, 0, 400, 84);
                        }

                        this.setTextSizeLevel(3);

                        if (this.game.speaker >= 100 && this.game.speaker < 200) {
                            this.setColor(255, 127, 0);
                            // Speakers 100-199 get one orange line centered at 12 px per
                            // character, with the length halved by integer division. A 9-character
                            // line starts at centerX-49.
                            this.drawText2(this.game.messageLines[0], game.centerX - (this.game.messageLines[0].length() / 2 * 12 + 1),
                                    game.centerY + 105);
                        } else {
                            if (this.game.textColor == 0) {
                                this.setColor(255, 255, 255);
                            } else if (this.game.textColor == 1) {
                                this.setColor(255, 60, 140);
                            } else if (this.game.textColor == 2) {
                                this.setColor(90, 180, 255);
                            }

                            // Once typing has finished, all three lines are drawn whole and the ▼
                            // marker bobs.
                            if (this.game.typedChars >= this.game.totalChars) {
                                this.drawText2(this.game.messageLines[0], game.centerX - 106 + mes_xoffset, game.centerY + 109);
                                this.drawText2(this.game.messageLines[1], game.centerX - 106 + mes_xoffset, game.centerY + 131);
                                this.drawText2(this.game.messageLines[2], game.centerX - 106 + mes_xoffset, game.centerY + 153);

                                this.setColor(255, 255, 255);
                                // The ▼ marker bobs on a 15-frame cycle: y+158 for cursorBlink
                                // 0-5, y+160 for 6-10 and y+162 for 11-14.
                                if (this.game.cursorBlink > 10) {
                                    this.drawText2("▼", game.centerX + 99 + mark_xoffset, game.centerY + 162);
                                } else if (this.game.cursorBlink > 5) {
                                    this.drawText2("▼", game.centerX + 99 + mark_xoffset, game.centerY + 160);
                                } else {
                                    this.drawText2("▼", game.centerX + 99 + mark_xoffset, game.centerY + 158);
                                }

                                this.game.cursorBlink++;

                                if (this.game.cursorBlink >= 15) {
                                    this.game.cursorBlink = 0;
                                }
                            } else {
                                if (this.game.typedChars <= 12) {
                                    this.drawText2(this.game.messageLines[0].substring(0, this.game.typedChars), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                } else if (this.game.typedChars <= 24) {
                                    this.drawText2(this.game.messageLines[0], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                    this.drawText2(this.game.messageLines[1].substring(0, this.game.typedChars - 12), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 131);
                                } else {
                                    this.drawText2(this.game.messageLines[0], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                    this.drawText2(this.game.messageLines[1], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 131);
                                    this.drawText2(this.game.messageLines[2].substring(0, this.game.typedChars - 24), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 153);
                                }
                            }
                        }

                        this.setTextSizeLevel(2);
                    } else if (this.game.messageMode == 2) {
                        this.drawTexture(this.game.windowTexture, game.centerX - 200, game.centerY + 36, 0, 0, 400, 84);

                        // The orange highlight is drawn only on even pressCount values up to 6, so
                        // after a choice it blinks while pressCount climbs. scrollOffset is the
                        // chosen row here: 0 for the first, 1 for the second, which sits 15 px
                        // lower.
                        switch (this.game.pressCount) {
                            case 0:
                            case 2:
                            case 4:
                            case 6:
                                this.setColor(255, 127, 0);
                                this.drawScaledRectD(game.centerX - 85, game.centerY + 67 + 15 * this.game.scrollOffset, 160, 14);
                                break;
                        }

                        this.setColor(255, 255, 255);
                        this.drawText2(this.game.messageLines[0], game.centerX - 82, game.centerY + 80);
                        this.drawText2(this.game.messageLines[1], game.centerX - 82, game.centerY + 95);

                        if (this.game.pressCount > 0) {
                            this.game.pressCount++;
                            if (this.game.pressCount >= 7) {
                                // The jump happens only when choiceState is 4. Otherwise
                                // pressCount just returns to 0 and the choice stays on screen.
                                if (this.game.choiceState == 4) {
                                    this.game.fadeStep = 0;
                                    this.game.choiceState = 0;
                                    this.game.choiceStep = 0;
                                    this.game.messageMode = 1;
                                    this.game.typedChars = 1;
                                    this.game.totalChars = 1;

                                    // The lines become a full-width space and typedChars equals
                                    // totalChars. The next message frame therefore takes the fully
                                    // typed branch with one-character lines until the script fills
                                    // them.
                                    this.game.messageLines[0] = "　";
                                    this.game.messageLines[1] = "　";
                                    this.game.messageLines[2] = "　";

                                    if (this.game.scrollOffset == 0) {
                                        jumpToScript(this.game.choiceFirstTarget);
                                    } else {
                                        jumpToScript(this.game.choiceSecondTarget);
                                    }
                                }

                                this.game.pressCount = 0;
                            }
                        }
                    }
                }

                if (this.game.scene == 5) {
                    this.drawMenu();
                } else if (this.game.scene == 3) {
                    this.drawScreen();
                }

                // The on-screen pad appears only when no fade, menu scene, auto-walk or dialog is
                // active. It is opaque on the title scene and drawn at alpha 180 elsewhere. The
                // directional keys are left out while a message is shown or in scene 6.
                if (this.game.fadeOut == 0 && this.game.fadeIn == 0 && this.game.scene != 5 && this.game.scene != 3 && this.game.autoWalk == 0 && this.game.dialogOpen == 0) {
                    if (this.game.scene == 0) {
                        this.setColor(0, 0, 0);
                    } else {
                        this.setColorAlpha(0, 0, 0, 180);
                    }

                    if (this.game.messageMode != 1 && this.game.scene != 6) {
                        this.drawTexture(this.game.buttonTexture, this.game.upButtonX, this.game.upButtonY, 0, 0, this.game.upButtonWidth, this.game.upButtonHeight);

                        this.drawTexture(this.game.buttonTexture, this.game.downButtonX, this.game.downButtonY, 0, 60, this.game.downButtonWidth, this.game.downButtonHeight);

                        this.drawTexture(this.game.buttonTexture, this.game.leftButtonX, this.game.leftButtonY, 120, 0, this.game.leftButtonWidth, this.game.leftButtonHeight);

                        this.drawTexture(this.game.buttonTexture, this.game.rightButtonX, this.game.rightButtonY, 180, 0, this.game.rightButtonWidth, this.game.rightButtonHeight);

                        // pressedKey values 2-5 overlay the pressed frame of the up, down, left
                        // and right keys.
                        if (this.game.pressedKey > 0 && this.game.pressedKey < 7) {
                            switch (this.game.pressedKey) {
                                case 2:
                                    this.drawTexture(this.game.buttonTexture, this.game.upButtonX, this.game.upButtonY, 0, 120, this.game.upButtonWidth, this.game.upButtonHeight);
                                    break;
                                case 3:
                                    this.drawTexture(this.game.buttonTexture, this.game.downButtonX, this.game.downButtonY, 0, 180, this.game.downButtonWidth, this.game.downButtonHeight);
                                    break;
                                case 4:
                                    this.drawTexture(this.game.buttonTexture, this.game.leftButtonX, this.game.leftButtonY, 120, 120, this.game.leftButtonWidth, this.game.leftButtonHeight);
                                    break;
                                case 5:
                                    this.drawTexture(this.game.buttonTexture, this.game.rightButtonX, this.game.rightButtonY, 180, 120, this.game.rightButtonWidth, this.game.rightButtonHeight);
                                    break;
                            }
                        }
                    }

                    // The action button shows only when messageMode is 0 and the scene is not 6.
                    // Key 8 switches it to its pressed frame.
                    if (!(this.game.scene == 6 && this.game.messageMode == 0)) {
                        if (this.game.messageMode == 0) {
                            this.drawTexture(this.game.buttonTexture, this.game.actionButtonX, this.game.actionButtonY, 240, 0, this.game.actionButtonWidth, this.game.actionButtonHeight);
                            if (this.game.pressedKey == 8) {
                                this.drawTexture(this.game.buttonTexture, this.game.actionButtonX, this.game.actionButtonY, 240, 65, this.game.actionButtonWidth, this.game.actionButtonHeight);
                            }
                        }
                    }
                }

                // The auto-walk hint blinks while a target is active, unless pressedKey is 21.
                if (this.game.autoWalk == 1 && this.game.targetActive > 0 && this.game.pressedKey != 21) {

                    this.setColorAlpha(0, 0, 0, this.game.blinkAlpha * 2);
                    this.drawTexture(this.game.buttonTexture, game.centerX - 130, game.centerY + 120, 0, 240, 260, 90);
                    this.setColor(0, 0, 0);
                    // The parity of blinkAlpha stores the direction: even values climb by 2 and
                    // odd values fall by 2. Passing 126 sets 127, which is odd and starts the
                    // fall. Dropping below 40 sets 40, which is even and starts the rise. The
                    // drawn alpha is blinkAlpha*2, so it swings between 80 and 254.
                    if (this.game.blinkAlpha % 2 == 0) {
                        this.game.blinkAlpha += 2;
                        if (this.game.blinkAlpha > 126) {
                            this.game.blinkAlpha = 127;
                        }
                    } else {
                        this.game.blinkAlpha -= 2;
                        if (this.game.blinkAlpha < 40) {
                            this.game.blinkAlpha = 40;
                        }
                    }

                    // Auto-walk settles the X axis first, then Y. It uses the same key codes as
                    // the on-screen pad: 4 left, 5 right, 2 up, 3 down. New keys are issued only
                    // while autoWalkState is 0.
                    if (this.game.autoWalkState == 0) {
                        if (this.game.mapX > this.game.targetX) {
                            this.game.pressedKey = 4;
                            this.game.heldKey = this.game.pressedKey;
                        } else if (this.game.mapX < this.game.targetX) {
                            this.game.pressedKey = 5;
                            this.game.heldKey = this.game.pressedKey;
                        } else if (this.game.mapY > this.game.targetY) {
                            this.game.pressedKey = 2;
                            this.game.heldKey = this.game.pressedKey;
                        } else if (this.game.mapY < this.game.targetY) {
                            this.game.pressedKey = 3;
                            this.game.heldKey = this.game.pressedKey;
                        }
                    }

                    // On reaching the target, the target, its event flag and every touch and key
                    // field are cleared, so no key stays held after the automatic walk.
                    if (this.game.mapX == this.game.targetX) {
                        if (this.game.mapY == this.game.targetY) {
                            this.game.targetActive = 0;
                            this.game.eventFlags[this.game.eventIndex] = 0;
                            this.game.autoWalkState = 0;
                            this.game.lastKey = this.game.pressedKey;
                            this.game.touchActive = 0;
                            this.game.touchedKey = 0;
                            this.game.touchX = 0;
                            this.game.touchY = 0;
                            this.game.moveWait = 0;
                            this.game.actionWait = 0;
                            this.game.pressedKey = 0;
                            this.game.heldKey = 0;
                        }
                    }
                }

                if (this.game.scene == 6 && this.game.notePage > 0) {
                    if (this.game.notePage == 14) {
                        this.setColor(0, 0, 0);
                        this.drawSprite(this.game.backgroundTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);
                        this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 420, 0, 0, 640, 840);

                        String s = this.game.rank + "";

                        // Draws the rank right to left, one 30x40 glyph per digit, with digit d
                        // taken from source x d*30 on row 880. For rank 57, '7' goes at centerX+54
                        // (source x 210) and '5' at centerX+24 (source x 150). Each character is
                        // parsed as a single digit, so the rank has to be a non-negative number.
                        for (int i = 0; i < s.length(); i++) {
                            this.drawSprite(this.game.titleTexture, game.centerX + 54 - i * 30, 41 + game.centerY - 82,
                                    Integer.parseInt(s.substring(s.length() - 1 - i, s.length() - i)) * 30,
                                    880, 30, 40);
                        }

                        // These three checks pad with the zero glyph (source x 0), so a rank of
                        // fewer than four digits still fills four slots. Rank 57 gets zeros at
                        // centerX-6 and centerX-36.
                        if (s.length() < 2) {
                            this.drawSprite(this.game.titleTexture, game.centerX + 54 - 30, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        if (s.length() < 3) {
                            this.drawSprite(this.game.titleTexture, game.centerX + 54 - 30 * 2, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        if (s.length() < 4) {
                            this.drawSprite(this.game.titleTexture, game.centerX + 54 - 30 * 3, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        boolean com = this.game.pressCount > 0 && this.game.pressedButton == 1;
                        boolean tw = this.game.pressCount > 0 && this.game.pressedButton == 2;
                        boolean bt = this.game.pressCount > 0 && this.game.pressedButton == 0;

                        this.drawSprite(this.game.buttonTexture, game.centerX - 80, game.centerY + 340 - 170, 210 * (com ? 1 : 0), 670, 70, 60);
                        this.drawSprite(this.game.buttonTexture, game.centerX + 15, game.centerY + 340 - 170, 210 * (tw ? 1 : 0) + 70, 670, 70, 60);
                        this.drawSprite(this.game.itemIconTexture, game.centerX + 140, game.centerY + 348, 210 * (bt ? 1 : 0) + 34, 384, 140, 130);

                        // Button 0 jumps to pressCount 3; later in this same frame that becomes 4,
                        // and the next frame closes the page. Buttons 1 and 2 send the handler a
                        // message naming the service, reach 2 this frame, and wait there until
                        // pressCount is set to 3.
                        if (this.game.pressCount == 1) {
                            Message message;

                            if (this.game.pressedButton == 0) {
                                this.game.pressCount = 3;
                            } else if (this.game.pressedButton == 1) {
                                message = Message.obtain();
                                message.obj = new String("twitter");
                                this.game.handler.sendMessage(message);
                            } else if (this.game.pressedButton == 2) {
                                message = Message.obtain();
                                message.obj = new String("line");
                                this.game.handler.sendMessage(message);
                            }
                        }

                        if (this.game.pressCount > 0) {
                            if (this.game.pressCount == 2) {

                            } else if (this.game.pressCount == 3) {
                                this.game.pressCount++;
                                try
                                {
                                    String strEncode = "全国" + this.game.rank + "位で『新！ヒラメキの事件簿』の全依頼を達成！ 無料で遊べるギャグ満載の探偵ＲＰＧだよ";

                                    // URLEncoder.encode with UTF-8 also turns spaces into '+'. The
                                    // result becomes the text parameter of the share URL, which
                                    // includes the rank.
                                    String str2 = URLEncoder.encode(strEncode, "UTF-8");

                                    if (this.game.pressedButton == 1) {
                                        strEncode = "https://twitter.com/intent/tweet?text=" +
                                                str2 + " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                        Uri uri = Uri.parse(strEncode);

                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                        this.game.startActivity(intent);
                                    } else if (this.game.pressedButton == 2) {
                                        strEncode = "line://msg/text/?" +
                                                str2 + " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strEncode));

                                        this.game.startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                }
                            } else if (this.game.pressCount == 4 && this.game.pressedButton == 0) {
                                this.game.pressCount = 0;
                                Agepan_RPG1.rankingMode = 0;
                            } else {
                                // After a share link opens, pressCount counts from 5 to 17, then
                                // clears and calls finishShare.
                                this.game.pressCount++;
                                if (this.game.pressCount > 16) {
                                    this.game.pressCount = 0;
                                    this.game.pressedButton = 0;
                                    Agepan_RPG1.finishShare();
                                }
                            }
                        }
                    }
                }

                // The item slots show only when no fade, target or dialog is active.
                if (this.game.fadeOut == 0 && this.game.fadeIn == 0 && this.game.targetActive == 0 && this.game.dialogOpen == 0) {
                    this.setColor(0, 0, 0);

                    // item slot icons; a pressed slot shows the frame 105 px to the right
                    int baseX = 0;
                    int iconY = 0;
                    int iconX;

                    // All three slots use the same table from item id 1-8 to icon source. Slot 1
                    // highlights with key 6, slot 2 with key 7 and slot 3 with key 9. An id
                    // outside 1-8 keeps whatever coordinates the previous slot left in iconX and
                    // iconY.
                    if (this.game.itemSlot1 > 0) {
                        switch (this.game.itemSlot1) {
                            case 1:
                                baseX = 0;
                                iconY = 0;
                                break;
                            case 2:
                                baseX = 210;
                                iconY = 90;
                                break;
                            case 3:
                                baseX = 210;
                                iconY = 0;
                                break;
                            case 4:
                                baseX = 0;
                                iconY = 180;
                                break;
                            case 5:
                                baseX = 0;
                                iconY = 90;
                                break;
                            case 6:
                                baseX = 373;
                                iconY = 70;
                                break;
                            case 7:
                                baseX = 473;
                                iconY = 0;
                                break;
                            case 8:
                                baseX = 473;
                                iconY = 70;
                                break;
                        }

                        if (this.game.pressedKey == 6) {
                            iconX = baseX + 105;
                        } else {
                            iconX = baseX;
                        }

                        this.drawTexture(this.game.itemIconTexture, this.game.itemSlot1X, this.game.itemSlot1Y, iconX, iconY, 105, 90);
                    } else {
                        iconX = 0;
                    }

                    if (this.game.itemSlot2 > 0) {
                        switch (this.game.itemSlot2) {
                            case 1:
                                iconX = 0;
                                iconY = 0;
                                break;
                            case 2:
                                iconX = 210;
                                iconY = 90;
                                break;
                            case 3:
                                iconX = 210;
                                iconY = 0;
                                break;
                            case 4:
                                iconX = 0;
                                iconY = 180;
                                break;
                            case 5:
                                iconX = 0;
                                iconY = 90;
                                break;
                            case 6:
                                iconX = 373;
                                iconY = 70;
                                break;
                            case 7:
                                iconX = 473;
                                iconY = 0;
                                break;
                            case 8:
                                iconX = 473;
                                iconY = 70;
                                break;
                        }

                        if (this.game.pressedKey == 7) {
                            iconX += 105;
                        }

                        this.drawTexture(this.game.itemIconTexture, this.game.itemSlot2X, this.game.itemSlot2Y, iconX, iconY, 105, 90);
                    }

                    if (this.game.itemSlot3 > 0) {
                        switch (this.game.itemSlot3) {
                            case 1:
                                iconX = 0;
                                iconY = 0;
                                break;
                            case 2:
                                iconX = 210;
                                iconY = 90;
                                break;
                            case 3:
                                iconX = 210;
                                iconY = 0;
                                break;
                            case 4:
                                iconX = 0;
                                iconY = 180;
                                break;
                            case 5:
                                iconX = 0;
                                iconY = 90;
                                break;
                            case 6:
                                iconX = 373;
                                iconY = 70;
                                break;
                            case 7:
                                iconX = 473;
                                iconY = 0;
                                break;
                            case 8:
                                iconX = 473;
                                iconY = 70;
                                break;
                        }

                        int pressedX = this.game.pressedKey == 9 ? iconX + 105 : iconX;

                        this.drawTexture(this.game.itemIconTexture, this.game.itemSlot3X, this.game.itemSlot3Y, pressedX, iconY, 105, 90);
                    }
                }
            }
        }

        Agepan_RPG1.renderFlag = 0;
        this.setTextSizeLevel(1);

        int[] arr = new int[22];
        for (int g = 0; g < 22; g++) {
            arr[g] = 0;
        }

        if (this.game.touchedKey > 0 && this.game.touchedKey < 22) {
            arr[this.game.touchedKey] = 1;
        }

        this.setColor(0, 0, 0);
        this.setColor(0, 0, 0);

        // cover the area outside the 640x1136 play field
        if (this.game.aspectWidth > this.game.aspectHeight) {
            // On wide screens, side bars cover whatever lies beyond the 640 px field. Each bar is
            // half the logical width minus 320, plus 1 px of overlap. A 1200 px screen at scale
            // 1.5 is 800 logical px wide, giving two 81 px bars.
            if ((int) (Agepan_RPG1.screenWidth / this.game.scale) != 640) {
                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scale) / 2 - 1, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scale) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scale) / 2 - 320 + 1, (int) (Agepan_RPG1.screenHeight / this.game.scale));

                this.drawOffsetRect(game.centerX + 320, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scale) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scale) / 2 - 320 + 1, (int) (Agepan_RPG1.screenHeight / this.game.scale));
            }
        } else if (this.game.aspectWidth < this.game.aspectHeight) {
            // Tall screens get the same treatment with bars above and below the 1136 px field.
            if ((int) (Agepan_RPG1.screenHeight / this.game.scale) != 1136) {
                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scale) / 2, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scale) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scale), (int) (Agepan_RPG1.screenHeight / this.game.scale) / 2 - 568);

                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scale) / 2, game.centerY + 568,
                        (int) (Agepan_RPG1.screenWidth / this.game.scale), (int) (Agepan_RPG1.screenHeight / this.game.scale) / 2 - 568);
            }
        }

        if (this.game.fadeOut > 0) {
            if (this.game.fadeOut <= 255) {
                this.setColorAlpha(0, 0, 0, this.game.fadeOut);
            } else {
                this.setColor(0, 0, 0);
            }

            if (this.game.fadeOutType == 0) {
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
            } else if (this.game.fadeOutType == 1) {
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
            }

            // fadeOut starts at 1 and rises 10 per frame, giving alpha 1, 11, ... 251. The value
            // 261 is drawn solid, and 271 ends the fade after 27 drawn frames. The resets and
            // afterFadeAction run in that same frame.
            this.game.fadeOut += 10;

            if (this.game.fadeOut > 266) {
                this.game.fadeOut = 0;
                this.game.fadeOutType = 0;
                this.game.textVisible = 0;
                this.game.musicStopState = 0;
                this.game.scriptLine = 0;
                this.game.sceneHidden = 1;
                this.game.textVisible = 0;
                this.game.messageMode = 0;
                this.game.captionCounter = 0;

                if (this.game.afterFadeAction == 1) {
                    this.game.placeName = this.game.warpPlace;
                    this.game.mapX = this.game.warpX;
                    this.game.mapY = this.game.warpY;
                } else if (this.game.afterFadeAction == 2) {
                    // Each of actions 2-5 resets state, sets the script and scene, loads the
                    // "note" texture, and sends "showBAN" when adMode is 1 or 2.
                    this.resetState2();
                    this.game.scriptId = 0;
                    this.game.noteMode = 1;
                    this.game.scene = 6;
                    Agepan_RPG1.scriptStep = 0;
                    this.game.notePage = 0;
                    this.loadTexture(this.game.backgroundTexture, "note");
                    this.game.extraMode = 0;

                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.handler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 3) {
                    this.resetState2();
                    this.game.scriptId = 161;
                    Agepan_RPG1.scriptStep = 0;
                    this.game.chapter = 0;
                    this.loadGame();
                    this.setupStage();

                    // storyFlags[3] of 1 or 2 re-places the player at the spawn position after
                    // setupStage.
                    if (this.game.storyFlags[3] == 1 || this.game.storyFlags[3] == 2) {
                        this.setSpawnPosition();
                    }

                    setMenuState(10);
                    this.game.actorState = 0;
                    this.game.noteMode = 1;
                    this.game.scene = 10;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.backgroundTexture, "note");
                    this.game.extraMode = 0;
                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.handler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 4) {
                    this.resetState2();
                    this.game.scriptId = 600;
                    this.game.noteMode = 1;
                    this.game.scene = 6;
                    setMenuState(6);
                    Agepan_RPG1.scriptStep = 0;
                    this.game.notePage = 0;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.backgroundTexture, "note");

                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.handler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 5) {
                    this.resetState2();
                    this.loadExtraGame();
                    // Extra mode starts with all five gauges at 5.
                    for (int i = 0; i < 5; i++) {
                        this.game.gauges[i] = 5;
                    }
                    // A position of (0, 0) after loadExtraGame is treated as unset and replaced
                    // with (49, 24).
                    if (this.game.mapX == 0 && this.game.mapY == 0) {
                        this.game.mapX = 49;
                        this.game.mapY = 24;
                    }
                    this.game.extraMode = 1;
                    this.setupStage();

                    this.game.scene = 10;
                    setMenuState(10);
                    this.game.actorState = 0;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.backgroundTexture, "note");
                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.handler.sendMessage(message);
                    }
                } else if (this.game.scene == 15) {
                    if (this.game.clearState == 0) {
                        this.saveClearData(1);
                        this.game.sceneHidden = 1;
                        this.game.scriptId = 470;
                    } else {
                        this.game.scriptId = 472;
                    }
                    this.game.scene = 6;
                }

                this.game.afterFadeAction = 0;
                // Clearing afterFadeAction here makes each action run only once per fade-out.
                this.checkReset();
            }
        } else if (this.game.fadeIn > 0) {
            this.game.sceneHidden = 0;

            this.setColorAlpha(0, 0, 0, 255 - this.game.fadeIn);

            if (this.game.fadeInType == 0) {
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
            } else {
                this.drawOffsetRect(game.centerX - 320, game.centerY - 568, 640, 1136);
            }

            // fadeIn starts at 1 and rises 10 per frame, giving alpha 254, 244, ... 14. At 251 it
            // passes 244 and ends, after 25 drawn frames.
            this.game.fadeIn += 10;

            if (this.game.fadeIn > 244) {
                this.game.fadeIn = 0;
                this.game.fadeInState = 0;
                this.game.fadeInType = 0;
            }

            // inputWait is reset to 20 on every fade-in frame, including the last one.
            this.game.inputWait = 20;

        }

        this.setColor(0,0,0);
        // These 50 px bars just outside the field's top and bottom edges are drawn every frame,
        // after all fades.
        this.drawOffsetRect(game.centerX - 320, game.centerY - 568 - 50, 640, 50);
        this.drawOffsetRect(game.centerX - 320, game.centerY + 568, 640, 50);
    }
}
