package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Message;
import jp.dorravan.graphics.TextureSprite;
import android.graphics.Paint;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import java.net.URLEncoder;
import android.media.AudioManager;
import java.util.UUID;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
  public int surfaceWidth;
  public int surfaceHeight;
  final Agepan_RPG1 game;
  /**
   * Used to create the MediaPlayer instances for sound effects.
   */
  private Context context;

  public GameRenderer(Agepan_RPG1 rpg, Context current_context) {
    this.game = rpg;
    this.context = current_context;
  }

  // Scale of the 640x1136 layout that fits the screen
  private float computeScaleFactor() {
    game.aspectWidth = Agepan_RPG1.screenWidth / 640.0f;
    game.aspectHeight = Agepan_RPG1.screenHeight / 1136.0f;
    // Taking the smaller scale keeps the whole layout on screen along both axes; 540x960 gives
    // 0.84375 and about 0.845, so 0.84375 is used.
    return game.aspectWidth < game.aspectHeight ? game.aspectWidth : game.aspectHeight;
  }

  void resetState() {
    game.stageState = 3;
    game.animFrameOffsets[0] = 0;
    game.animFrameOffsets[1] = 9;
    game.animFrameOffsets[2] = 13;
    game.animFrameOffsets[3] = 19;
    game.animFrameOffsets[4] = 22;
    game.animFrameOffsets[5] = 27;
    // Queues effect 3, which playSound turns into the end sound straight away.
    game.effectSound = 3;
    playSound();
  }

  void playSound() {
    // Any playing music is stopped and marked to restart before the effect plays; its track is
    // kept for the restart at the end of the conversation.
    game.fieldBgmId = game.currentBgm;
    stopMusic();
    game.bossBgm = 1;
    if (game.effectSound != 0) {
      int mode;
      try {
        mode = game.effectSound;
      } catch (Exception e) {
        System.out.println("サウンド再生失敗");
        game.effectSound = 0;
        return;
      }
      switch (mode) {
      case 1:

        /* get sound */
        try {
          // If creating or starting the player throws, the exception is caught here and that sound
          // is not heard.
          game.sePlayer = MediaPlayer.create(context, R.raw.i_get);
          game.sePlayer.setLooping(false);
          game.sePlayer.start();
        } catch (Exception e) {
        }
        break;

      case 2:

        /* hit sound */
        try {
          game.sePlayer = MediaPlayer.create(context, R.raw.i_hit);
          game.sePlayer.setLooping(false);
          game.sePlayer.start();
        } catch (Exception e) {
        }
        break;

      case 3:

        /* end sound */
        try {
          game.sePlayer = MediaPlayer.create(context, R.raw.i_end);
          game.sePlayer.setLooping(false);
          game.sePlayer.start();
        } catch (Exception e) {
        }
        break;
      default:
        break;
      }
    }
    // Reset on every path, so a queued effect plays at most once.
    game.effectSound = 0;
  }

  // Handles the decide button and the direction keys for the current scene
  void updateGame() {
    int skipFlag = 0;
    int soundNum = 0;
    // Input that arrives while any of these flags is set is not acted on, and it is still cleared
    // below, except commands 2 and 3.
    if (game.pressCount == 0 && game.returnFlag == 0 && game.fadeOut == 0 && game.fadeIn == 0 && game.loadFlag == 0 && game.waitFlag == 0) {
      if (game.pressRegion == 8) {
        // && binds tighter than ||, so this reads (scene is neither 10 nor 6) or a fade is running
        // or an event flag is set.
        if (game.screenState != 10 && game.screenState != 6 || game.fadeOut != 0 || game.eventLock != 0) {
          if (game.screenState == 0) {
            game.titleMode = 0;
            game.menuChoice = game.hitIndex;
            game.pressCount = 1;
            soundNum = 1;
          } else if (game.screenState == 4) {
            game.menuChoice = game.hitIndex;
            game.pressCount = 1;
          } else if (game.screenState == 5) {
            if (game.subPage == 0) {
              // At the top level the button that was pressed becomes the menu mode, and the
              // branches below act on it.
              Agepan_RPG1.menuMode = game.menuChoice;
            }
            game.menuChoice = 0;
            if (Agepan_RPG1.menuMode == 0 && game.subPage == 0) {
              if (game.keyType == 0) {
                game.keyType = 1;
              } else {
                game.keyType = 0;
              }
              game.settingsChanged = 1;
            } else if (Agepan_RPG1.menuMode == 1 && game.subPage == 0) {
              if (game.dashSetting == 0) {
                game.dashSetting = 1;
              } else {
                game.dashSetting = 0;
              }
              game.settingsChanged = 1;
            } else if (Agepan_RPG1.menuMode == 2 && game.subPage == 0) {
              // Opening the confirmation preselects cursor 1, which cancels back to the menu; only
              // cursor 0 goes ahead.
              game.pageIndex = 1;
              game.subPage = 1;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 3 && game.subPage == 0) {
              game.pageIndex = 1;
              game.subPage = 2;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 2 && game.subPage == 1) {
              if (game.pageIndex == 0) {
                game.subPage = 3;
              } else {
                game.pageIndex = 0;
                game.subPage = 0;
                setMenuState(5);
              }
            } else if (Agepan_RPG1.menuMode == 2 && game.subPage == 4) {
              game.pageIndex = 0;
              game.subPage = 0;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 3 && game.subPage == 2) {
              if (game.pageIndex != 0) {
                game.pageIndex = 0;
                game.subPage = 0;
                setMenuState(5);
              } else {
                game.pageIndex = 0;
                game.subPage = 0;
                // When going back to the title, button 1 is preselected if a save exists,
                // otherwise button 0.
                if (game.saveCount > 0) {
                  game.menuChoice = 1;
                } else {
                  game.menuChoice = 0;
                }
                Agepan_RPG1.menuMode = 0;
                // Music is stopped before the title state and texture are set up.
                stopMusic();
                setMenuState(0);
                game.screenState = 0;
                loadTexture(game.titleTexture, "title");
                // The banner is removed only in ad modes 1 and 2 and only while it is shown; the
                // handler tells the messages apart by their string.
                if ((Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) && Agepan_RPG1.bannerShown) {
//広告Handlerに、広告はずしメッセージを送信
                  Message msg = Message.obtain();
                  msg.obj = new String("unshowBAN");
                  game.adHandler.sendMessage(msg);
                }
              }
            }
          } else if (game.screenState == 3) {
            if (game.menuChoice == 1) {

              if (Agepan_RPG1.menuMode == 0) {
                if (game.pageIndex > 0) {
                  game.pageIndex--;
                } else {
                  // Wraps upward across the three entries 0, 1 and 2.
                  game.pageIndex = 2;
                }
              } else if (Agepan_RPG1.menuMode == 1) {
                // cursor equals scrollTop plus cursorRow (see the decide case). Scrolling up
                // raises cursorRow so the same item stays selected until the row reaches 3.
                // Example: top 2, row 1, cursor 3 becomes top 1, row 2, cursor 3.
                if (game.scrollTop > 0) {
                  game.scrollTop--;
                  if (game.hitIndex < 3) {
                    game.hitIndex++;
                  } else {
                    game.pageIndex--;
                  }
                }
              } else if (Agepan_RPG1.menuMode == 2) {
                Agepan_RPG1.menuMode = 0;
//広告出す
                if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
//広告Handlerに、広告出力メッセージを送信
                  Message msg = Message.obtain();
                  msg.obj = new String("showBAN");
                  game.adHandler.sendMessage(msg);
                }

                setMenuState(3);
              }

              soundNum = 2;
            } else if (game.menuChoice == 2) {
              if (Agepan_RPG1.menuMode == 0) {
                if (game.pageIndex < 2) {
                  game.pageIndex++;
                } else {
                  game.pageIndex = 0;
                }
              } else if (Agepan_RPG1.menuMode == 1 && game.scrollTop < 6) {
                game.scrollTop++;
                if (game.hitIndex > 0) {
                  game.hitIndex--;
                } else {
                  game.pageIndex++;
                }
              }

              soundNum = 2;
            } else if (game.menuChoice == 3) {
              if (Agepan_RPG1.menuMode == 0) {
                // Each cursor entry owns two unlock slots, cursor*2 and cursor*2+1, so cursor 0 to
                // 2 uses indices 0 to 5. The image opens only once the count reaches its target.
                if (game.questProgress[game.pageIndex * 2] >= game.requestGoal[game.pageIndex * 2]) {
                  int loadFlag;
                  switch (game.pageIndex) {
                  case 0:
                    loadTexture(game.mapSprites[6], "clear_cg1");
                    loadFlag = 1;
                    break;
                  case 1:
                    loadTexture(game.mapSprites[6], "clear_cg3");
                    loadFlag = 1;
                    break;
                  case 2:
                    loadTexture(game.mapSprites[6], "clear_cg5");
                    loadFlag = 1;
                    break;
                  default:
                    loadFlag = 0;
                    break;
                  }
                  if (loadFlag == 1) {
                    Agepan_RPG1.menuMode = 2;
                    if ((Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) && Agepan_RPG1.bannerShown) {
//広告Handlerに、広告はずしメッセージを送信
                      Message msg = Message.obtain();
                      msg.obj = new String("unshowBAN");
                      game.adHandler.sendMessage(msg);
                    }

                    setMenuState(3);
                  }
                }
              } else if (Agepan_RPG1.menuMode == 1) {
                game.pageIndex = game.scrollTop + game.subPage;
                game.hitIndex = game.subPage;
              }
            } else if (game.menuChoice == 4) {
              if (Agepan_RPG1.menuMode == 0) {
                if (game.questProgress[game.pageIndex * 2 + 1] >= game.requestGoal[game.pageIndex * 2 + 1]) {
                  int loadFlag;
                  switch (game.pageIndex) {
                  case 0:
                    loadTexture(game.mapSprites[6], "clear_cg2");
                    loadFlag = 1;
                    break;
                  case 1:
                    loadTexture(game.mapSprites[6], "clear_cg4");
                    loadFlag = 1;
                    break;
                  case 2:
                    loadTexture(game.mapSprites[6], "clear_cg6");
                    loadFlag = 1;
                    break;
                  default:
                    loadFlag = 0;
                    break;
                  }
                  if (loadFlag == 1) {
                    Agepan_RPG1.menuMode = 2;
                    if ((Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) && Agepan_RPG1.bannerShown) {
//広告Handlerに、広告はずしメッセージを送信
                      Message msg = Message.obtain();
                      msg.obj = new String("unshowBAN");
                      game.adHandler.sendMessage(msg);
                    }
                    setMenuState(3);
                  }
                }
              } else if (Agepan_RPG1.menuMode == 1 && game.itemStates[game.pageIndex] == 1) {
                game.screenState = 10;
                game.nextAction = 0;
                game.messageId = 0;
                useItem(game.pageIndex);
                game.messageWindow = 1;
                game.hitFlag = 0;
                game.walkStep = 0;
                game.moveRequest = 0;
                setMenuState(6);
                soundNum = 1;
              }
            }
          } else if (game.screenState == 20) {
            game.scrollTop = 0;
            game.nextScene = 99;
          }
        } else if (game.screenState == 6 && game.subScreen == 14) {
          game.menuChoice = game.hitIndex;
          game.pressCount = 1;
        } else if (game.screenState == 6 && Agepan_RPG1.eventWait == 2) {
          Agepan_RPG1.eventWait = 0;
        } else if (game.messageWindow == 0 && game.hitFlag == 0 && game.moveRequest == 0) {
          if (game.screenState == 10) {
            game.nextAction = 0;
            game.messageId = 0;
            moveAndCollide();
            if (game.nextAction > 0) {
              if (game.screenState == 10) {
                game.messageWindow = 1;
                game.hitFlag = 0;
                game.walkStep = 0;
                game.moveRequest = 0;
                if (game.npcCount > 0) {
                  for (int i = 0; i < game.npcCount; i++) {
                    game.npcMoving[i] = 0;
                  }
                }
              }
              setMenuState(6);
            }
          }
        } else if (game.hitFlag == 0 && game.moveRequest == 0) {
          confirmChoice();
        }
      } else if (game.pressRegion == 2) {
        if (game.screenState == 10) {
          if (game.fadeOut == 0 && game.fadeIn == 0 && game.messageWindow == 0 && game.eventLock == 0) {
            // Dashes if this direction (3), or direction 4 for any, has dash time left, or if the
            // dash item or dash setting is on.
            if ((game.dashDirection == 3 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
              game.dashFlag = 1;
            }
            game.walkDirection = 3;
            game.moveRequest = 1;
          } else if (game.messageWindow == 2 && game.pressCount == 0) {
            if (game.pageIndex == 0) {
              game.pageIndex = 1;
            } else {
              game.pageIndex = 0;
            }
            soundNum = 2;
          }
        } else if (game.screenState == 6 && game.messageWindow == 2 && game.pressCount == 0) {
          if (game.pageIndex == 0) {
            game.pageIndex = 1;
          } else {
            game.pageIndex = 0;
          }
          soundNum = 2;
        }
      } else if (game.pressRegion == 3) {
        if (game.screenState == 10) {
          if (game.fadeOut == 0 && game.fadeIn == 0 && game.messageWindow == 0 && game.eventLock == 0) {
            if ((game.dashDirection == 0 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
              game.dashFlag = 1;
            }
            game.walkDirection = 0;
            game.moveRequest = 1;
          } else if (game.messageWindow == 2 && game.pressCount == 0) {
            if (game.pageIndex == 0) {
              game.pageIndex = 1;
            } else {
              game.pageIndex = 0;
            }
            soundNum = 2;
          }
        } else if (game.screenState == 6 && game.messageWindow == 2 && game.pressCount == 0) {
          if (game.pageIndex == 0) {
            game.pageIndex = 1;
          } else {
            game.pageIndex = 0;
          }
          soundNum = 2;
        }
        if (game.messageWindow == 1) {
          game.statusFlag = 1;
        }
      } else {
        handleCommand();
        // Skips the clearing and sound step below, because handleCommand applies its own rule and
        // keeps commands 4 and 5.
        skipFlag = 1;
      }
    }
    if (skipFlag == 0) {
      // Commands 2 and 3 are not cleared, so holding them keeps repeating on the next update;
      // every other command is handled once.
      if (game.pressRegion != 2 && game.pressRegion != 3) {
        game.pressRegion = 0;
      }
      if (soundNum > 0) {
        playSound(soundNum);
      }
    }
  }

  // Handles the remaining commands: directions, menu buttons and talking
  void handleCommand() {
    if (game.pressRegion == 4) {
      if (game.screenState == 10 && game.fadeOut == 0 && game.fadeIn == 0 && game.messageWindow == 0 && game.eventLock == 0) {
        if ((game.dashDirection == 1 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
          game.dashFlag = 1;
        }
        game.walkDirection = 1;
        game.moveRequest = 1;
      }
    } else if (game.pressRegion == 5) {
      if (game.screenState == 10 && game.fadeOut == 0 && game.fadeIn == 0 && game.messageWindow == 0 && game.eventLock == 0) {
        if ((game.dashDirection == 2 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
          game.dashFlag = 1;
        }
        game.walkDirection = 2;
        game.moveRequest = 1;
      }
    } else if (game.pressRegion == 6) {
      if (game.screenState == 5 && game.subPage == 0) {
        Agepan_RPG1.menuMode = 3;
        game.pageIndex = 1;
        game.subPage = 2;
        setMenuState(5);
      } else if (game.screenState == 10 && game.messageWindow == 0 && game.fadeIn == 0 && game.fadeOut == 0 && game.eventLock == 0 && game.walkStep == 0) {
        Agepan_RPG1.menuMode = 0;
        game.pageIndex = 0;
        game.menuChoice = 0;
        game.screenState = 3;
        setMenuState(3);
      }
    } else if (game.pressRegion == 7) {
      if (game.screenState == 10) {
        if (game.messageWindow == 0 && game.fadeIn == 0 && game.fadeOut == 0 && game.eventLock == 0 && game.walkStep == 0) {
          game.hitIndex = 0;
          Agepan_RPG1.menuMode = 0;
          game.settingsChanged = 0;
          game.menuRedraw = 0;
          game.menuScroll = 0;
          game.pageIndex = 0;
          game.subPage = 0;
          setMenuState(5);
          game.screenState = 5;
        }
      } else if (game.screenState == 6) {
        // Pressing this while the scene step is between 1 and 160 jumps it to 161; 0 and values
        // past 160 are left alone.
        if (game.sceneStep > 0 && game.sceneStep < 161) {
          game.sceneStep = 161;
        }
      } else if (game.screenState == 5) {
        if (game.subPage == 0) {
          if (game.screenState == 5 && game.settingsChanged == 1) {
            // Settings are written to "hozon" only if something changed. commit writes them before
            // returning.
            SharedPreferences.Editor editor = game.getSharedPreferences("hozon", Context.MODE_PRIVATE).edit();
            editor.putInt("t_dash", game.dashSetting);
            editor.putInt("key_type", game.keyType);
            editor.commit();
            game.settingsChanged = 0;
          }
          game.menuChoice = 0;
          setMenuState(10);
          game.screenState = 10;
        } else {
          game.pageIndex = 0;
          game.subPage = 0;
          setMenuState(5);
        }
      } else if (game.screenState == 3) {
        game.menuChoice = 0;
        setMenuState(10);
        game.screenState = 10;
      }
    } else if (game.pressRegion == 9) {
      if (game.screenState == 10 && game.messageWindow == 0 && game.fadeIn == 0 && game.fadeOut == 0 && game.eventLock == 0 && game.walkStep == 0) {
        Agepan_RPG1.menuMode = 1;
        game.pageIndex = 0;
        game.scrollTop = 0;
        game.subPage = 0;
        game.menuChoice = 0;
        game.hitIndex = 0;
        game.screenState = 3;
        setMenuState(3);
      }
    } else if (game.pressRegion == 20) {
      // tap control: the tapped cell becomes the target the player walks to
      if (game.targetActive == 0) {
        // The target is the player tile plus the tapped cell's offset from it.
        game.targetX = game.playerX + game.cellCol;
        game.targetY = game.playerY + game.cellRow;
        game.targetActive = 1;
        game.tapHintAlpha = 40;
        game.talkPage = 0;
        int npcRow = 0;
        int npcCol = 0;
        for (int i = 0; i < game.npcCount; i++) {
          // A moving NPC counts as standing on the tile it is heading into: 0 is row+1, 1 is
          // col-1, 2 is col+1, 3 is row-1.
          if (game.npcMoving[i] > 0) {
            if (game.npcDirection[i] == 0) {
              npcRow = game.npcY[i] + 1;
              npcCol = game.npcX[i];
            } else if (game.npcDirection[i] == 1) {
              npcCol = game.npcX[i] - 1;
              npcRow = game.npcY[i];
            } else if (game.npcDirection[i] == 2) {
              npcCol = game.npcX[i] + 1;
              npcRow = game.npcY[i];
            } else if (game.npcDirection[i] == 3) {
              npcRow = game.npcY[i] - 1;
              npcCol = game.npcX[i];
            }
          } else {
            npcCol = game.npcX[i];
            npcRow = game.npcY[i];
          }
          // Only NPCs with npcTalk above zero respond, and the first match wins; with no match
          // talkNpc keeps its old value.
          if (game.targetY == npcRow && game.targetX == npcCol && game.npcEvent[i] > 0) {
            game.npcTalking[i] = 1;
            game.talkNpc = i;
            break;
          }
        }
      }
    } else if (game.pressRegion == 21) {
      // a tap while a target is set cancels it
      game.targetActive = 0;
      game.npcTalking[game.talkNpc] = 0;
      game.talkPage = 0;
      // Records 21 here because inputCommand is cleared to 0 a few lines below.
      game.lastCommand = game.pressRegion;
      game.talkStep = 0;
      game.talkResult = 0;
      game.talkEnd = 0;
      game.talkChoice = 0;
      game.messagePos = 0;
      game.statusFlag = 0;
      game.pressRegion = 0;
      game.inputHold = 0;
    }
    // Commands 4 and 5 stay set so a held left or right keeps moving; all others are consumed.
    if (game.pressRegion != 4 && game.pressRegion != 5) {
      game.pressRegion = 0;
    }
  }

	public int offsetX;

	void clearFrameFlags() {
		game.frameFlag = 0;
		// On the field (scene 10, sub mode 0), a move request lasts one frame.
		if (game.screenState == 10 && game.fieldSubMode == 0) {
			game.moveRequest = 0;
		}

		// direction input (2..5) or 99 cancels the current hold and updates facing on the field
		if (game.moveDirection == 2 || game.moveDirection == 3 || game.moveDirection == 4 || game.moveDirection == 5 || game.moveDirection == 99
				|| game.padInput == 2 || game.padInput == 3 || game.padInput == 4 || game.padInput == 5) {
			game.inputHold = 0;
			if (game.screenState == 10 && game.fieldSubMode == 0) {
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
				// Facing 4 ignores direction keys. A 99 (any other release) keeps the facing.
				// padInput never changes facing; it only clears the hold.
				if (game.playerDir != 4) {
					// Key to facing: 2 gives 3, 3 gives 0, 4 gives 1, 5 gives 2.
					if (game.moveDirection == 2) {
						game.playerDir = 3;
					} else if (game.moveDirection == 3) {
						game.playerDir = 0;
					} else if (game.moveDirection == 4) {
						game.playerDir = 1;
					} else if (game.moveDirection == 5) {
						game.playerDir = 2;
					}
				}
			}
		}
		// Both inputs are always cleared, so each key or pad value is acted on in one frame only.
		game.moveDirection = 0;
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
				loadTexture(game.logoSprite, "thankyou");
				setMenuState(4);
				break;
			case 20:
				game.endingCounter = 0;
				setMenuState(20);
				break;
			case 99:
				game.screenState = 0;
				game.subScreen = 0;
				loadTexture(game.titleTexture, "title");

				game.nextScene = 0;
				game.titleCursor = 0;
				game.titleAnim = 0;
				game.titleFade = 0;
				Agepan_RPG1.menuMode = 0;

				stopMusic();

				// Continue is offered only when at least one save exists.
				if (game.saveCount > 0) {
					game.continueFlag = 1;
				} else {
					game.continueFlag = 0;
				}

				// Ad requests are sent as messages whose text, "setAD" or "unshowBAN", the handler
				// matches on.
				if (!Agepan_RPG1.adsDisabled) {
					Message msg = Message.obtain();
					msg.obj = new String("setAD");
					game.adHandler.sendMessage(msg);
				}

				// The banner is hidden only for adType 1 or 2, and only when one is shown.
				if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
					if (Agepan_RPG1.bannerShown) {
						Message msg = Message.obtain();
						msg.obj = new String("unshowBAN");
						game.adHandler.sendMessage(msg);
					}
				}
				break;
		}
		// For case 99 nextScene was already zeroed, so scene ends at 0, not 99. Any other value is
		// adopted here with no setup of its own.
		game.screenState = game.nextScene;
		game.savedScene = game.screenState;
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
		game.particleActive = 0;

		// Only areas below 10 have a mapping. Other areas leave column, row and overlay at 0.
		if (game.areaId < 10) {
			if (game.mapData[gy][gx].equals("0")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("1")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("2")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("3")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("4")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("5")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("{")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("}")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("[")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("]")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("a")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("-")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("b")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("c")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("d")) {
				game.tileCol = 3;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("e")) {
				game.tileCol = 4;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("f")) {
				game.tileCol = 5;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("g")) {
				game.tileCol = 6;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("h")) {
				game.tileCol = 7;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("i")) {
				game.tileCol = 8;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("j")) {
				game.tileCol = 9;
				game.tileRow = 1;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("P")) {
				game.tileCol = 0;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("Q")) {
				game.tileCol = 1;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("R")) {
				game.tileCol = 2;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("S")) {
				game.tileCol = 3;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("T")) {
				game.tileCol = 4;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("U")) {
				game.tileCol = 5;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("V")) {
				game.tileCol = 6;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("W")) {
				game.tileCol = 7;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("+")) {
				game.tileCol = 8;
				game.tileRow = 2;
				game.tileSheet = 0;
			} else if (game.mapData[gy][gx].equals("k")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("l")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("$")) {
				// "$" draws as "l" while progress[0] is 0, and as "+" after that.
				if (game.storyFlags[0] == 0) {
					game.tileCol = 1;
					game.tileRow = 0;
					game.tileSheet = 1;
				} else {
					game.tileCol = 8;
					game.tileRow = 2;
					game.tileSheet = 0;
				}
			} else if (game.mapData[gy][gx].equals("m")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("n")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("o")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("p")) {
				game.tileCol = 5;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("q")) {
				game.tileCol = 6;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("r")) {
				game.tileCol = 7;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("Z")) {
				game.tileCol = 8;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("@")) {
				game.tileCol = 9;
				game.tileRow = 0;
				game.tileSheet = 1;
			} else if (game.mapData[gy][gx].equals("X")) {
				// The "X" checks run in order: altMap 1 first, then progress[1] == 0, then all
				// four flags together. The last fallback is the same tile as the altMap default,
				// (0,1) on sheet 1.
				if (game.extraMode == 1) {
					if (game.exStage == 1 && game.storyFlags[0] == 8) {
						game.tileCol = 3;
						game.tileRow = 1;
						game.tileSheet = 1;
					} else {
						game.tileCol = 0;
						game.tileRow = 1;
						game.tileSheet = 1;
					}
				} else if (game.storyFlags[1] == 0) {
					game.tileCol = 1;
					game.tileRow = 1;
					game.tileSheet = 1;
				} else if (game.questProgress[2] == 1 && game.villageTalk[7] == 1 && game.villageTalk[2] > 0 && game.villageTalk[17] > 0) {
					game.tileCol = 2;
					game.tileRow = 1;
					game.tileSheet = 1;
				} else {
					game.tileCol = 0;
					game.tileRow = 1;
					game.tileSheet = 1;
				}
			} else if (game.mapData[gy][gx].equals("s")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("t")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("u")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("v")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("w")) {
				game.tileCol = 4;
				game.tileRow = 0;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("x")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("y")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("z")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("A")) {
				game.tileCol = 3;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("B")) {
				game.tileCol = 4;
				game.tileRow = 1;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("｢")) {
				game.tileCol = 0;
				game.tileRow = 2;
				game.tileSheet = 3;
			} else if (game.mapData[gy][gx].equals("C")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("D")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("E")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("F")) {
				game.tileCol = 3;
				game.tileRow = 0;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("G")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("H")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("&")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 4;
			} else if (game.mapData[gy][gx].equals("･")) {
				// "･" draws as sheet 4 (0,2) only on route 1 once progress[0] reaches 7.
				if (game.exStage == 1 && game.storyFlags[0] >= 7) {
					game.tileCol = 0;
					game.tileRow = 2;
					game.tileSheet = 4;
				} else {
					game.tileCol = 3;
					game.tileRow = 1;
					game.tileSheet = 4;
				}
			} else if (game.mapData[gy][gx].equals("I")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("J")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("K")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("L")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("M")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("%")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 5;
			} else if (game.mapData[gy][gx].equals("N")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("O")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("#")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("6")) {
				game.tileCol = 0;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("7")) {
				game.tileCol = 1;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("~")) {
				game.tileCol = 2;
				game.tileRow = 1;
				game.tileSheet = 6;
			} else if (game.mapData[gy][gx].equals("8")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapData[gy][gx].equals("9")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapData[gy][gx].equals("'")) {
				game.tileCol = 2;
				game.tileRow = 0;
				game.tileSheet = 7;
			} else if (game.mapData[gy][gx].equals("*") || game.mapData[gy][gx].equals("=")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 100;
			} else if (game.mapData[gy][gx].equals("/")) {
				game.tileCol = 0;
				game.tileRow = 0;
				game.tileSheet = 100;
			} else if (game.mapData[gy][gx].equals("Y")) {
				game.tileCol = 1;
				game.tileRow = 0;
				game.tileSheet = 1;

				game.particleActive = 1;
				game.particleOffsetX = 18;
				game.particleOffsetY = 68;
				game.particleWidth = 20;
				game.particleHeight = 20;
				game.particleSrcX = 0;
				game.particleSrcY = 88;
			}
		}
	}

	public int offsetY;



	// Checks whether the mover (pn == 100 is the player, otherwise an NPC index) can step from (px, py)
	// in direction r; sets game.moveAllowed to 1 when the step is free, 0 otherwise.
	void tryMove(int pn, int r, int px, int py){
		try{
			int i;

			int xDiff, yDiff;

			// Cleared first so that an exception anywhere below leaves the step denied, though the
			// facing and step count may already have been set.
			game.moveAllowed = 0;

			xDiff = 0;
			yDiff = 0;

			if(pn == 100){

				// Direction codes: 0 is +x, 1 is -y, 2 is +y, 3 is -x. Any other value leaves both
				// diffs at 0, so the target is the mover's own tile, and the step count is left
				// unchanged.
				game.playerDir = r;
				if(r == 0){
					xDiff = 1;
					game.playerMoveSteps = 12;
				}
				if(r == 1){
					yDiff = -1;
					game.playerMoveSteps = 12;
				}
				if(r == 2){
					yDiff = 1;
					game.playerMoveSteps = 12;
				}
				if(r == 3){
					xDiff = -1;
					game.playerMoveSteps = 12;
				}
			}
			else{
				game.npcDirection[pn] = r;

				if(r == 0){
					xDiff = 1;

					game.npcMoveSteps[pn] = 12;
				}
				if(r == 1){
					yDiff = -1;

					game.npcMoveSteps[pn] = 12;
				}
				if(r == 2){
					yDiff = 1;

					game.npcMoveSteps[pn] = 12;
				}
				if(r == 3){
					xDiff = -1;

					game.npcMoveSteps[pn] = 12;
				}
			}

			// Outside game mode 10 every step is allowed and no map, edge or mover checks run.
			if (game.screenState == 10){

				boolean move1 = true;

				// The bounds checks must stay ahead of the tile lookups, which index mapTiles with
				// the target cell; a false move1 skips them.
				if(px + xDiff < 0){
					move1 = false;
				}
				else if(px + xDiff >= game.mapHeight){
					move1 = false;
				}

				if(py + yDiff < 0){
					move1 = false;
				}
				else if(py + yDiff >= game.mapWidth){
					move1 = false;
				}

				// tile checks only apply below collision level 10
				if(move1 && game.collisionLevel < 10){
					boolean block1 = false;

					// && binds tighter than ||, so "$" blocks only while unlockFlags[0] is 0, and
					// "B" blocks only when playerDirection is 3 or 0 and eventFlags[3] is 5.
					if(game.mapData[px + xDiff][py + yDiff].equals("1")
					|| game.mapData[px + xDiff][py + yDiff].equals("*")
					|| game.mapData[px + xDiff][py + yDiff].equals("s")
					|| game.mapData[px + xDiff][py + yDiff].equals("t")
					|| game.mapData[px + xDiff][py + yDiff].equals("u")
					|| game.mapData[px + xDiff][py + yDiff].equals("v")
					|| game.mapData[px + xDiff][py + yDiff].equals("w")
					|| game.mapData[px + xDiff][py + yDiff].equals("x")
					|| game.mapData[px + xDiff][py + yDiff].equals("y")
					|| game.mapData[px + xDiff][py + yDiff].equals("z")
					|| game.mapData[px + xDiff][py + yDiff].equals("A")
					|| game.mapData[px + xDiff][py + yDiff].equals("I")
					|| game.mapData[px + xDiff][py + yDiff].equals("J")
					|| game.mapData[px + xDiff][py + yDiff].equals("K")
					|| game.mapData[px + xDiff][py + yDiff].equals("L")
					|| game.mapData[px + xDiff][py + yDiff].equals("M")
					|| game.mapData[px + xDiff][py + yDiff].equals("C")
					|| game.mapData[px + xDiff][py + yDiff].equals("D")
					|| game.mapData[px + xDiff][py + yDiff].equals("E")
					|| game.mapData[px + xDiff][py + yDiff].equals("F")
					|| game.mapData[px + xDiff][py + yDiff].equals("G")
					|| game.mapData[px + xDiff][py + yDiff].equals("H")
					|| game.mapData[px + xDiff][py + yDiff].equals("N")
					|| game.mapData[px + xDiff][py + yDiff].equals("O")
					|| game.mapData[px + xDiff][py + yDiff].equals("d")
					|| game.mapData[px + xDiff][py + yDiff].equals("e")
					|| game.mapData[px + xDiff][py + yDiff].equals("f")
					|| game.mapData[px + xDiff][py + yDiff].equals("g")
					|| game.mapData[px + xDiff][py + yDiff].equals("h")
					|| game.mapData[px + xDiff][py + yDiff].equals("l")
					|| game.mapData[px + xDiff][py + yDiff].equals("R")
					|| game.mapData[px + xDiff][py + yDiff].equals("S")
					|| game.mapData[px + xDiff][py + yDiff].equals("T")
					|| game.mapData[px + xDiff][py + yDiff].equals("U")
					|| game.mapData[px + xDiff][py + yDiff].equals("V")
					|| game.mapData[px + xDiff][py + yDiff].equals("W")
					|| game.mapData[px + xDiff][py + yDiff].equals("k")
					|| game.mapData[px + xDiff][py + yDiff].equals("Z")
					|| game.mapData[px + xDiff][py + yDiff].equals("@")
					|| game.mapData[px + xDiff][py + yDiff].equals("%")
					|| game.mapData[px + xDiff][py + yDiff].equals("6")
					|| game.mapData[px + xDiff][py + yDiff].equals("7")
					|| game.mapData[px + xDiff][py + yDiff].equals("X")
					|| game.mapData[px + xDiff][py + yDiff].equals("~")
					|| game.mapData[px + xDiff][py + yDiff].equals("$") && game.storyFlags[0] == 0
					|| game.mapData[px + xDiff][py + yDiff].equals("B") && (game.playerDir == 3 || game.playerDir == 0) && game.questProgress[3] == 5){
						block1 = true;
					}

					if(game.mapData[px + xDiff][py + yDiff].equals("｢")
					&& (game.playerDir == 3 || game.playerDir == 0)){
						block1 = true;
					}

					// Leaving one of these tiles by -x and entering one by +x are both refused, so
					// the tile's left edge cannot be crossed either way. The +x list also refuses
					// leaving a "B" tile once eventFlags[0] is above 1.
					if(r == 3){
						if(game.mapData[px][py].equals("q")
						|| game.mapData[px][py].equals("p")
						|| game.mapData[px][py].equals("r")
						|| game.mapData[px][py].equals("B")
						|| game.mapData[px][py].equals("m")
						|| game.mapData[px][py].equals("n")
						|| game.mapData[px][py].equals("o")
						|| game.mapData[px][py].equals("/")){
							block1 = true;
						}
					}
					else
					if(r == 0){
						if(game.mapData[px + xDiff][py].equals("q")
						|| game.mapData[px + xDiff][py].equals("p")
						|| game.mapData[px + xDiff][py].equals("r")
						|| game.mapData[px + xDiff][py].equals("B")
						|| game.mapData[px][py].equals("B") && game.questProgress[0] > 1
						|| game.mapData[px + xDiff][py].equals("m")
						|| game.mapData[px + xDiff][py].equals("n")
						|| game.mapData[px + xDiff][py].equals("o")
						|| game.mapData[px + xDiff][py].equals("/")){
							block1 = true;
						}
					}
					else
					if(r == 1){
						// Together with the r == 2 test below, this closes the top edge of "b" and
						// "q" tiles in both directions.
						if(game.mapData[px][py].equals("b")
						|| game.mapData[px][py].equals("q")){
							block1 = true;
						}
					}
					else
					if(r == 2){
						// Together with the r == 1 test below, this closes the bottom edge of "c"
						// and "r" tiles in both directions.
						if(game.mapData[px][py].equals("c")
						|| game.mapData[px][py].equals("r")){
							block1 = true;
						}
					}

					if(r == 2){
						if(game.mapData[px + xDiff][py + yDiff].equals("b")
						|| game.mapData[px + xDiff][py + yDiff].equals("q")){
							block1 = true;
						}
					}
					else
					if(r == 1){
						if(game.mapData[px + xDiff][py + yDiff].equals("c")
						|| game.mapData[px + xDiff][py + yDiff].equals("r")){
							block1 = true;
						}
					}

					// Indexes below 100 are NPCs, and only NPCs are kept off "-" tiles.
					if(pn < 100){
						if(game.mapData[px + xDiff][py + yDiff].equals("-")){
							block1 = true;
						}
					}

					if(block1){
						game.moveAllowed = 0;
						move1 = false;
					}
				}

				if(move1){
					int xx = 0;
					int yy = 0;
					int cre = 0;

					if(game.npcCount > 0){
						for(i = 0;i < game.npcCount;i++){

							// A moving NPC already claims the tile it is heading to. An idle one
							// claims the tile it stands on.
							if(game.npcMoveCounter[i] > 0){
								if(game.npcDirection[i] == 0){
									xx = game.npcY[i] + 1;
									yy = game.npcX[i];
								}
								else if(game.npcDirection[i] == 1){
									xx = game.npcY[i];
									yy = game.npcX[i] - 1;
								}
								else if(game.npcDirection[i] == 2){
									xx = game.npcY[i];
									yy = game.npcX[i] + 1;
								}
								else if(game.npcDirection[i] == 3){
									xx = game.npcY[i] - 1;
									yy = game.npcX[i];
								}
							}
							else{
								xx = game.npcY[i];
								yy = game.npcX[i];
							}

							// Hidden NPCs (npcVisible 0) never block.
							if(px + xDiff == xx && py + yDiff == yy && game.npcVisible[i] > 0){
								cre = 1;
								break;
							}

							// The player check sits inside the NPC loop, so it runs only when
							// npcCount > 0. It applies whichever mover is asking.
							if(game.walkStep <= 0){
								xx = game.playerY;
								yy = game.playerX;
							}
							else{
								if(game.playerDir == 0){
									xx = game.playerY + 1;
									yy = game.playerX;
								}
								else
								if(game.playerDir == 1){
									xx = game.playerY;
									yy = game.playerX - 1;
								}
								else
								if(game.playerDir == 2){
									xx = game.playerY;
									yy = game.playerX + 1;
								}
								else
								if(game.playerDir == 3){
									xx = game.playerY - 1;
									yy = game.playerX;
								}
							}
							if(px + xDiff == xx && py + yDiff == yy){
								cre = 1;
								break;
							}
						}
					}

					if(cre == 0){
						game.moveAllowed = 1;
					}
					else{
						game.moveAllowed = 0;
					}
				}
			}
			else{
				game.moveAllowed = 1;
			}
		}catch(Exception e){
			System.out.println("当たり判定でエラー");
		}
	}

	void drawText(String text, int x, int y){
		// Positions are offsets from the centre of the logical screen (screen size / screenScale).
		// The text is lifted 30 units.
		int drawX = (int)(Agepan_RPG1.screenWidth / game.scaleFactor) / 2 + x;
		int drawY = (int)(Agepan_RPG1.screenHeight / game.scaleFactor) / 2 + y - 30;
		Agepan_RPG1.paint.setStyle(Paint.Style.FILL);
		// textMode 1 picks drawText; every other value picks the alternate renderer.
		if(Agepan_RPG1.textMode == 1){
			TextureSprite.drawText(text, drawX, drawY);
		}
		else{
			TextureSprite.drawOutlinedText(text, drawX, drawY);
		}
	}


	void drawSprite(TextureSprite sprite, int x, int y, int w, int h, int rw, int rh){
		sprite.drawCropped(game.gl, x + (int)(Agepan_RPG1.screenWidth / game.scaleFactor) / 2,
				y + (int)(Agepan_RPG1.screenHeight / game.scaleFactor) / 2,
				w, h, rw, rh);
	}


	void drawQuad(TextureSprite sprite, int x, int y, int w, int h, int rw, int rh, int rx, int ry){
		// Every size and offset is scaled before the centre offset is added, and the centre offset
		// itself is not scaled. Example: screenWidth 960, screenScale 2, scaleX 1.5, x 10 gives 15
		// + 240 = 255.
		int	x1 = (int)(x * game.scaleX);
		int	y1 = (int)(y * game.scaleY);
		int	w2 = (int)(w * game.scaleX);
		int	h2 = (int)(h * game.scaleY);
		int w3 = (int)(rw * game.scaleX);
		int h3 = (int)(rh * game.scaleY);
		int x4 = (int)(rx * game.scaleX);
		int y5 = (int)(ry * game.scaleY);

		x1 += (int)(Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
		y1 += (int)(Agepan_RPG1.screenHeight / game.scaleFactor) / 2;

		sprite.drawCroppedScaled(game.gl, x1, y1, w2, h2, w3 ,h3, x4, y5);
	}

	public void loadTexture(TextureSprite sprite, String drawName){
		int index = 0,rid=0;

		// the texture id is the 1-based position of the sprite's instance name in the texture name table
		for(int i = 0;i < Agepan_RPG1.stringTableSize;i++){
			// The name compared is the part of toString() after "@". When nothing matches, index
			// stays 0 and nextTextureId is left as it was.
			if(sprite.toString().substring(sprite.toString().indexOf("@") + 1)
				.equals(Agepan_RPG1.stringTable[i])){
				index = i + 1;

				TextureSprite.nextTextureId = index;
				break;
			}
		}

		try{
			// getIdentifier returns 0 for an unknown name, and rid also stays 0 if the lookup
			// throws.
			rid = game.getResources().getIdentifier(drawName, "drawable", game.getPackageName());
		}catch(Exception e){
			System.out.println("miss;" + drawName);
		}

		sprite.loadTexture(game.gl, context.getResources(), rid);
	}



	void setBlend(boolean transparent){
		if (transparent) {
			// GL_ONE below blends a source whose colour is already multiplied by its alpha.
			game.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			game.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	void layoutButtons(){
		// Every control rectangle is relative to layoutOriginX/Y, so this must run again after the
		// origin changes.
		game.hit1X = game.layoutOriginX - 63;
		game.hit1Y = game.layoutOriginY + 67;
		game.hit1W = 65;
		game.hit1H = 65;

		game.hit2X = game.layoutOriginX - 90;
		game.hit2Y = game.layoutOriginY + 18;
		game.hit2W = 120;
		game.hit2H = 60;

		game.hit3X = game.layoutOriginX - 90;
		game.hit3Y = game.layoutOriginY + 122;
		game.hit3W = 120;
		game.hit3H = 60;

		game.hit4X = game.layoutOriginX - 112;
		game.hit4Y = game.layoutOriginY + 40;
		game.hit4W = 60;
		game.hit4H = 120;

		game.hit5X = game.layoutOriginX - 8;
		game.hit5Y = game.layoutOriginY + 40;
		game.hit5W = 60;
		game.hit5H = 120;

		game.hit6X = game.layoutOriginX - 160;
		game.hit6Y = game.layoutOriginY + 190;
		game.hit6W = 105;
		game.hit6H = 90;

		game.hit7X = game.layoutOriginX + 60;
		game.hit7Y = game.layoutOriginY + 190;
		game.hit7W = 105;
		game.hit7H = 90;

		game.hit8X = game.layoutOriginX - 52;
		game.hit8Y = game.layoutOriginY + 190;
		game.hit8W = 105;
		game.hit8H = 90;

		game.topRightButtonX = game.layoutOriginX + 58;
		game.topRightButtonY = game.layoutOriginY - 100;
		game.topRightButtonWidth = 105;
		game.topRightButtonHeight = 90;

		game.smallRightButtonX = game.layoutOriginX + 58;
		game.smallRightButtonY = game.layoutOriginY - 18;
		game.smallRightButtonWidth = 55;
		game.smallRightButtonHeight = 40;

		game.tinyRightButtonX = game.layoutOriginX + 84;
		game.tinyRightButtonY = game.layoutOriginY + 64;
		game.tinyRightButtonWidth = 30;
		game.tinyRightButtonHeight = 28;

		game.barLeftButtonX = game.layoutOriginX - 110;
		game.barLeftButtonY = game.layoutOriginY + 110;
		game.barLeftButtonWidth = 60;
		game.barLeftButtonHeight = 20;

		game.barCenterButtonX = game.layoutOriginX - 50;
		game.barCenterButtonY = game.layoutOriginY + 110;
		game.barCenterButtonWidth = 100;
		game.barCenterButtonHeight = 20;

		game.barRightButtonX = game.layoutOriginX + 50;
		game.barRightButtonY = game.layoutOriginY + 110;
		game.barRightButtonWidth = 60;
		game.barRightButtonHeight = 20;

		game.sideButtonX = game.layoutOriginX + 49;
		game.sideButtonY = game.layoutOriginY + 53;
		game.sideButtonWidth = 30;
		game.sideButtonHeight = 40;

	}

	/**
	 * Finishes one step of the NPC's tile move. It never starts a move: a counter of 0 stays 0.
	 */
	void advanceAnimation(int target){
		// When the counter reaches the step count, the tile coordinate advances one cell in the
		// facing direction. Outside mode 10, a nonzero npcMoving keeps its state and frame and
		// only restarts the counter.
		if(game.npcMoveCounter[target] >= game.npcMoveSteps[target]){
			if(game.screenState == 10){
				game.npcMoveCounter[target] = 0;
				game.npcMoving[target] = 0;
				game.npcAnimFrame[target] = 0;
			}
			else{
				if(game.npcMoving[target] == 0){
					game.npcMoveCounter[target] = 0;
					game.npcMoving[target] = 0;
					game.npcAnimFrame[target] = 0;
				}
				else{
					game.npcMoveCounter[target] = 0;
				}
			}

			if(game.npcDirection[target] == 0){
				game.npcY[target]++;
			}
			else
			if(game.npcDirection[target] == 1){
				game.npcX[target]--;
			}
			else
			if(game.npcDirection[target] == 2){
				game.npcX[target]++;
			}
			else
			if(game.npcDirection[target] == 3){
				game.npcY[target]--;
			}
		}

		// Because the counter was just zeroed, the finishing call does not also advance it.
		if(game.npcMoveCounter[target] > 0){
			if(game.npcFastMove[target] == 0){
				game.npcMoveCounter[target]++;
				game.npcAnimFrame[target]++;
			}
			else{
				// fast movement jumps to the next even step
				if(game.npcMoveCounter[target] == 1){
					game.npcMoveCounter[target] = 2;
				}
				else
				if(game.npcMoveCounter[target] >= 2 && game.npcMoveCounter[target] <= 3){
					game.npcMoveCounter[target] = 4;
				}
				else
				if(game.npcMoveCounter[target] >= 4 && game.npcMoveCounter[target] <= 5){
					game.npcMoveCounter[target] = 6;
				}
				else
				if(game.npcMoveCounter[target] >= 6 && game.npcMoveCounter[target] <= 7){
					game.npcMoveCounter[target] = 8;
				}
				else
				if(game.npcMoveCounter[target] >= 8 && game.npcMoveCounter[target] <= 9){
					game.npcMoveCounter[target] = 10;
				}
				else{
					game.npcMoveCounter[target] = 12;
				}
				game.npcAnimFrame[target]++;
			}
			// The animation frame cycles through 0..10.
			if(game.npcAnimFrame[target] > 10){game.npcAnimFrame[target] = 0;}
		}
	}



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
        game.auxSprite.setColor(red / 255.0f, green / 255.0f, blue / 255.0f, 1.0f);
        Agepan_RPG1.paint.setColor(Color.rgb(red, green, blue));
    }

    // Set the draw color with alpha transparency
    void setColorAlpha(int red, int green, int blue, int alpha) {
        // Only the RGB part is stored in the shared colour fields; the alpha reaches the GL colour
        // and the Paint only.
        Agepan_RPG1.colorRed = red;
        Agepan_RPG1.colorGreen = green;
        Agepan_RPG1.colorBlue = blue;
        game.auxSprite.setColor(red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
        Agepan_RPG1.paint.setColor(Color.argb(alpha, red, green, blue));
    }

    // Draw text at a scaled position (for the main game canvas)
    void drawScaledText(String text, int x, int y) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        // The offset is half the screen size in scaled units, truncated before halving; a width of
        // 800 with screenScale 2 gives 200.
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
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
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
        px += offsetPx;
        py += offsetPy;
        sprite.drawCropped(game.gl, px, py, sx, sy, sw, sh);
    }

    // Apply the volume setting to the music stream
    void applyVolume() {
        // With the sound switched off, the default volume (0) overwrites the stored one on every
        // call.
        if (Agepan_RPG1.soundEnabled == 0) {
            game.currentVolume = game.defaultVolume;
        }
        // Flag 0 changes the volume without showing the system volume UI.
        game.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, game.currentVolume, 0);
    }

    // Advance an active, idle slot according to the result of tryMove
    void updateNpcMove(int slot) {
        // Only slots with a positive counter and state 0 are advanced; any other slot is left
        // untouched.
        if (game.npcMoving[slot] > 0 && game.npcMoveCounter[slot] == 0) {
            tryMove(slot, game.npcDirection[slot], game.npcY[slot], game.npcX[slot]);

            // The outcome is read from game.moveAllowed after tryMove. Result 0 or 2 and above
            // clears the slot; 1 picks state 1 or 2 depending on the slot's offset; a negative
            // result leaves the state as it was.
            if (game.moveAllowed == 0 || game.moveAllowed >= 2) {
                game.npcMoveCounter[slot] = 0;
                game.npcMoving[slot] = 0;
                game.npcMoveState[slot] = 0;
            } else if (game.moveAllowed == 1) {
                if (game.npcFastMove[slot] == 0) {
                    game.npcMoveCounter[slot] = 1;
                } else {
                    game.npcMoveCounter[slot] = 2;
                }
            }
            // Cleared so the next slot does not read this slot's result.
            game.moveAllowed = 0;
        }
    }

    // Fill an unscaled rectangle offset to the screen centre
    void drawOffsetRect(int x, int y, int w, int h) {
        // Unlike the scaled variants, position and size are used as given and only shifted by the
        // centre offset.
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
        x += offsetPx;
        y += offsetPy;
        game.auxSprite.fillRect(x, y, w, h);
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
                game.villageTalk[i] = 0;
            }
        } else if (index == 99) {
            for (int i = 0; i < 30; i++) {
                if (i == 0 || i == 6 || i == 8 || i == 9 || i == 10
                        || i == 11 || i == 12 || i == 14 || i == 15 || i == 16
                        || i == 17 || i == 23 || i == 27 || i == 28) {
                    // Flags at these indices should NOT be reset
                } else {
                    game.villageTalk[i] = 0;
                }
            }
        } else {
            game.villageTalk[index] = 0;
        }
    }

    // Draw a scaled rectangle outline
    void drawScaledRectOutline(int x, int y, int w, int h) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        int sw = (int) (w * game.scaleX);
        int sh = (int) (h * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
        px += offsetPx;
        py += offsetPy;
        game.auxSprite.drawRectOutline(px, py, sw, sh);
    }

    // Start the requested background music track
    void playMusic() {
        // A request of 0 means nothing to start; the request is cleared below either way so each
        // one is handled only once.
        if (game.bgmId != 0) {
            try {
                switch (game.bgmId) {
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
            game.currentBgm = game.bgmId;
        }
        game.bgmId = 0;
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
    void fillScaledRect(int x, int y, int w, int h) {
        int px = (int) (x * game.scaleX);
        int py = (int) (y * game.scaleY);
        int sw = (int) (w * game.scaleX);
        int sh = (int) (h * game.scaleY);
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
        px += offsetPx;
        py += offsetPy;
        game.auxSprite.fillRect(px, py, sw, sh);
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
                this.game.textVisible = 0;
                this.game.fadeCounter = 0;
                this.game.fadeAlpha = 0;
                this.game.captionCounter = 0;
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
        int offsetPx = (int) (Agepan_RPG1.screenWidth / game.scaleFactor) / 2;
        int offsetPy = (int) (Agepan_RPG1.screenHeight / game.scaleFactor) / 2;
        // Both endpoints share the same centre offset, so the line keeps its scaled length and
        // direction.
        px1 += offsetPx;
        py1 += offsetPy;
        px2 += offsetPx;
        py2 += offsetPy;
        game.auxSprite.drawLine(px1, py1, px2, py2);
    }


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
        if (this.game.screenState == 20) {
            if (this.game.textX == 0) {
                this.setBlend(true);
                // A 640x1136 sprite at centerX-320, centerY-568 covers exactly the whole field.
                this.drawSprite(this.game.logoSprite, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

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
                this.drawSprite(this.game.logoSprite, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                this.game.fadeStep++;

                if (this.game.fadeStep > 10) {
                    this.game.textX = 2;
                    this.game.fadeStep = 0;
                }
            } else if (this.game.textX == 2) {
                this.setBlend(true);

                this.drawSprite(this.game.logoSprite, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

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

            if (this.game.screenState == 15) { // credits

                this.setColor(0, 0, 0);
                this.fillScaledRect(game.centerX - 320 / 2, game.centerY - 568 / 2, 320, 568);

                this.setColor(255, 255, 255);
                this.setTextSizeLevel(3);
                this.drawScaledText("新！ヒラメキの事件簿☆", game.centerX - 33 * 2 - 20, game.centerY + 330 - this.game.pageIndex);
                this.setTextSizeLevel(1);
                this.drawScaledText("（新！あげぱん探偵シリーズ）", game.centerX - 26 * 2 - 20, game.centerY + 360 - this.game.pageIndex);
                this.setTextSizeLevel(2);
                this.drawScaledText("ＳＴＡＦＦ", game.centerX - 15 * 2 - 20, game.centerY + 500 - this.game.pageIndex);
                this.drawScaledText("シナリオ・プログラム", game.centerX - 30 * 2 - 20, game.centerY + 540 - this.game.pageIndex);
                this.drawScaledText("　　　　　　ほしの", game.centerX - 30 * 2 - 20, game.centerY + 570 - this.game.pageIndex);
                this.drawScaledText("イラスト・画面構成", game.centerX - 27 * 2 - 20, game.centerY + 600 - this.game.pageIndex);
                this.drawScaledText("　　　　　　山野なお", game.centerX - 30 * 2 - 20, game.centerY + 630 - this.game.pageIndex);
                this.drawScaledText("サウンド・ＢＧＭ", game.centerX - 24 * 2 - 20, game.centerY + 660 - this.game.pageIndex);
                this.drawScaledText("　　　　　　Ｍｉｎｏ", game.centerX - 30 * 2 - 20, game.centerY + 690 - this.game.pageIndex);
                this.drawScaledText("ドット絵　　　　", game.centerX - 24 * 2 - 20, game.centerY + 720 - this.game.pageIndex);
                this.drawScaledText("　　　　　　　　ソラ", game.centerX - 30 * 2 - 20, game.centerY + 750 - this.game.pageIndex);
                this.drawScaledText("－SpecialThanks－", game.centerX - 51 - 20, game.centerY + 1050 - this.game.pageIndex);
                this.drawScaledText("ﾃｽﾄﾌﾟﾚｲにご協力下さった皆さま", game.centerX - 87 - 20, game.centerY + 1080 - this.game.pageIndex);
                this.drawScaledText("最後までｱﾌﾟﾘをﾌﾟﾚｲして下さった", game.centerX - 90 - 20, game.centerY + 1110 - this.game.pageIndex);
                this.drawScaledText("全ての皆さま", game.centerX - 36 - 20, game.centerY + 1130 - this.game.pageIndex);
                this.drawScaledText("著作・制作", game.centerX - 24 - 20, game.centerY + 1430 - this.game.pageIndex);
                this.drawScaledText("ほしのソフト", game.centerX - 36 - 20, game.centerY + 1460 - this.game.pageIndex);

                // The credits scroll 1 px per frame until scrollOffset passes 1460, which puts the
                // last line at the vertical center. creditWait then counts up. The equality test
                // starts the fade and the music stop request only once, when it reaches 100.
                if (this.game.pageIndex > 1460) {
                    this.game.creditWait++;

                    if (this.game.creditWait == 100) {
                        this.game.fadeOut = 1;
                        this.game.musicStopState = 2;
                    }
                } else {
                    this.game.pageIndex++;
                }
            } else if (this.game.screenState == 0) { // title screen
                this.game.titleVariant = 0;

                this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);

                if (this.game.titleVariant == 2) {
                    this.drawSprite(this.game.titleTexture, game.centerX - 98, game.centerY + 200, 880, 384 - 44, 260, 340);
                } else {
                    this.drawSprite(this.game.titleTexture, game.centerX - 98, game.centerY + 200, 880, 0, 260, 340);
                }

                this.setColor(255, 255, 255);
                // On odd pressCount values, pressed buttons 0-4 swap in their highlighted frame,
                // so the button blinks while pressCount climbs.
                if (this.game.pressCount % 2 == 1 && this.game.menuChoice < 5) {
                    switch (this.game.menuChoice) {
                        case 0:
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 160, 240, 80);
                            if (this.game.continueFlag > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.exStage > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 1:
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 240, 240, 80);
                            this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.exStage > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 2:
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueFlag > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640 + 120, 480, 120, 120);
                            this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.exStage > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 3:
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueFlag > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640 + 240, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.exStage > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                            }
                            break;
                        case 4:
                            this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                            if (this.game.continueFlag > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                            } else {
                                this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                            }
                            this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                            this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                            if (this.game.exStage > 0) {
                                this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640 + 250, 900, 250, 180);
                            }
                            break;
                    }
                } else {
                    this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 2, 640, 0, 240, 80);
                    if (this.game.continueFlag > 0) {
                        this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 80, 240, 80);
                    } else {
                        this.drawSprite(this.game.titleTexture, game.centerX - 120, game.centerY + 92, 640, 400, 240, 80);
                    }
                    this.drawSprite(this.game.titleTexture, game.centerX + 190, game.centerY - 558, 640, 480, 120, 120);
                    this.drawSprite(this.game.titleTexture, game.centerX - 300, game.centerY + 182, 640, 680 + this.game.titleVariant * 110, 240, 110);
                    if (this.game.exStage > 0) {
                        this.drawSprite(this.game.titleTexture, game.centerX - 280, game.centerY + 310, 640, 900, 250, 180);
                    }
                }

                // While pressCount is positive, the pressed share button shows its frame 210 px to
                // the right; for the banner, the frame is 200 px to the right.
                boolean com = this.game.pressCount > 0 && this.game.menuChoice == 5;
                boolean tw = this.game.pressCount > 0 && this.game.menuChoice == 6;
                boolean fb = this.game.pressCount > 0 && this.game.menuChoice == 7;
                boolean wa = this.game.pressCount > 0 && this.game.menuChoice == 8;
                this.drawSprite(this.game.buttonTexture, game.centerX - 310, game.centerY + 490, 210 * (com ? 1 : 0), 670, 70, 60);
                this.drawSprite(this.game.buttonTexture, game.centerX - 310 + 70, game.centerY + 490, 210 * (tw ? 1 : 0) + 70, 670, 70, 60);
                this.drawSprite(this.game.buttonTexture, game.centerX - 310 + 70 * 2, game.centerY + 490, 210 * (fb ? 1 : 0) + 140, 670, 70, 60);
                this.drawSprite(this.game.screenSprite, game.centerX - 310, game.centerY - 558, (wa ? 1 : 0) * 200, 480, 200, 116);

                this.setColor(0, 0, 0);

                if (this.game.pressCount > 0 && (this.game.menuChoice == 5 || this.game.menuChoice == 6 || this.game.menuChoice == 7 || this.game.menuChoice == 8)) {
                    // Share buttons 5-8 work in stages. At pressCount 1 a message naming the
                    // service goes to the handler and pressCount moves to 2. This method never
                    // moves 2 to 3. At 3 it opens the share intent for buttons 5-7; button 8 opens
                    // nothing. From 4 it counts up to 21, then clears and calls hideProgress.
                    if (this.game.pressCount == 1) {
                        Message message;

                        if (this.game.menuChoice == 5) {
                            message = Message.obtain();
                            message.obj = new String("twitter");
                            this.game.adHandler.sendMessage(message);
                        } else if (this.game.menuChoice == 6) {
                            message = Message.obtain();
                            message.obj = new String("line");
                            this.game.adHandler.sendMessage(message);
                        } else if (this.game.menuChoice == 7) {
                            message = Message.obtain();
                            message.obj = new String("facebook");
                            this.game.adHandler.sendMessage(message);
                        } else if (this.game.menuChoice == 8) {
                            message = Message.obtain();
                            message.obj = new String("showWALL");
                            this.game.adHandler.sendMessage(message);
                        }

                        this.game.pressCount = 2;
                    } else if (this.game.pressCount == 3) {
                        if (this.game.menuChoice == 5) {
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
                        } else if (this.game.menuChoice == 6) {
                            try {
                                String strEncode = "line://msg/text/?";

                                strEncode += "%e7%84%a1%e6%96%99%e3%81%a7%e9%81%8a%e3%81%b9%e3%82%8b%e3%82%ae%e3%83%a3%e3%82%b0%e6%ba%80%e8%bc%89%e3%81%ae%e6%8e%a2%e5%81%b5%e3%82%a2%e3%83%89%e3%83%99%e3%83%b3%e3%83%81%e3%83%a3%e3%83%bc%e3%82%b2%e3%83%bc%e3%83%a0%e3%80%8e%e6%96%b0%ef%bc%81%e3%81%82%e3%81%92%e3%81%b1%e3%82%93%e6%8e%a2%e5%81%b5%e3%82%b7%e3%83%aa%e3%83%bc%e3%82%ba%e3%80%8f%e3%81%8a%e3%82%82%e3%81%97%e3%82%8d%e3%81%84%e3%82%88%ef%bc%81";

                                strEncode += " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strEncode));
                                this.game.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        } else if (this.game.menuChoice == 7) {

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

                            Agepan_RPG1.hideProgress();
                        }
                    }
                } else if (this.game.pressCount > 0) {
                    // The other title buttons advance pressCount each frame. Button 2 switches to
                    // scene 4 on the second frame. Button 3 opens its link on the second frame,
                    // only while titleVariant is 0. Buttons 0, 1 and 4 act on the eighth frame,
                    // which also releases touchLock.
                    this.game.pressCount++;

                    if (this.game.pressCount > 1 && this.game.menuChoice == 2) {
                        this.game.nextScene = 4;
                        this.game.pressCount = 0;
                    } else if (this.game.pressCount > 1 && this.game.menuChoice == 3) {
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
                        // fades into 4 on the first extra start (exFirst); otherwise it sends "excheck" to
                        // the handler.
                        if (this.game.menuChoice == 0) {
                            this.game.menuChoice = 0;
                            this.game.fadeOut = 1;
                            this.game.fadeOutType = 1;
                            this.game.afterFadeAction = 2;
                            setMenuState(6);
                        } else if (this.game.menuChoice == 1) {
                            this.game.fadeOut = 1;
                            this.game.fadeOutType = 1;
                            this.game.afterFadeAction = 3;
                        } else if (this.game.menuChoice == 4) {
                            this.game.getSharedPreferences("push", Context.MODE_PRIVATE);

                            if (this.game.exFirst) {
                                this.game.fadeOut = 1;
                                this.game.fadeOutType = 1;
                                this.game.afterFadeAction = 4;
                            } else {
                                Message message = Message.obtain();
                                message.obj = new String("excheck");
                                this.game.adHandler.sendMessage(message);
                            }
                        }
                    }
                }
            } else if (this.game.screenState == 4) { // link buttons
                this.drawSprite(this.game.logoSprite, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);
                int sum[];
                sum = new int[6];

                // sum marks the pressed button so its sprite shifts to the pressed frame.
                // pressedButton must be 0-5 while pressCount is positive, since it indexes sum
                // directly.
                if (this.game.pressCount > 0) {
                    this.game.pressCount++;
                    sum[this.game.menuChoice] = 1;
                }

                this.drawSprite(this.game.logoSprite, game.centerX - 255, game.centerY - 558, 640 + sum[0] * 240, 0, 240, 120);

                this.drawSprite(this.game.logoSprite, game.centerX - 296, game.centerY + 390, 640, 160 + sum[1] * 170, 480, 170);

                this.drawSprite(this.game.logoSprite, game.centerX - 160, game.centerY + 366, 640, 120, 340, 40);

                this.drawSprite(this.game.logoSprite, game.centerX + 218 - 10, game.centerY - 308, 640 + sum[2] * 60, 500, 60, 60);
                // Twitter
                this.drawSprite(this.game.logoSprite, game.centerX + 218 - 10, game.centerY - 68, 640 + sum[3] * 60, 500, 60, 60);
                // Twitter
                this.drawSprite(this.game.logoSprite, game.centerX + 218 - 10, game.centerY + 218, 640 + sum[4] * 60, 500, 60, 60);

                this.drawSprite(this.game.partsSprite, game.centerX + 180, game.centerY + 426, 40 + sum[5] * 210, 380, 130, 130);

                // The action fires on the third press frame: buttons 0-4 open links and button 5
                // requests scene 99.
                if (this.game.pressCount > 2) {
                    this.game.pressCount = 0;
                    try {
                        switch (this.game.menuChoice) {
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
            } else if (this.game.screenState == 10 || this.game.screenState == 6 || this.game.screenState == 5 || this.game.screenState == 3) {
                // Scene 6 with noteMode 0 draws up to ten free objects instead of the map. A
                // negative source x or y keeps an object hidden.
                if (this.game.screenState == 6 && this.game.noteMode == 0) {

                    for (int i = 0; i < 10; i++) {
                        if (this.game.objectVisible[i] > 0 && this.game.sceneHidden == 0 && this.game.objectSrcX[i] >= 0 && this.game.objectSrcY[i] >= 0) {
                            this.drawTexture(this.game.mapSprites[i], this.game.objectX[i], this.game.objectY[i],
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

                        int walk = this.game.dashFlag;

                        // walk_anime runs frames 0, 1, 0, 2 in quarters. walkMode 1 switches every
                        // 5 walkCounter ticks and walkMode 0 every 6; any other mode stays on
                        // frame 0. The player source x is walk*108 + walk_anime*36, one 108 px
                        // block per mode.
                        int walk_anime = 0;
                        if (this.game.dashFlag == 1) {
                            if (this.game.walkFrame < 5) {
                                walk_anime = 0;
                            } else if (this.game.walkFrame < 10) {
                                walk_anime = 1;
                            } else if (this.game.walkFrame < 15) {
                                walk_anime = 0;
                            } else {
                                walk_anime = 2;
                            }
                        } else if (this.game.dashFlag == 0) {
                            if (this.game.walkFrame < 6) {
                                walk_anime = 0;
                            } else if (this.game.walkFrame < 12) {
                                walk_anime = 1;
                            } else if (this.game.walkFrame < 18) {
                                walk_anime = 0;
                            } else {
                                walk_anime = 2;
                            }
                        }

                        // walking
                        if (this.game.walkStep > 0) {
                            // The map scrolls 3 px per walkStep, so 12 steps cover one 36 px tile.
                            // Direction 0 shifts the map up, 3 down, 1 right and 2 left.
                            if (this.game.playerDir == 0) {
                                originy = this.game.walkStep * -1;

                                originy *= 3;
                            } else if (this.game.playerDir == 1) {
                                originx = this.game.walkStep * 1;

                                originx *= 3;
                            } else if (this.game.playerDir == 2) {
                                originx = this.game.walkStep * -1;

                                originx *= 3;
                            } else if (this.game.playerDir == 3) {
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
                                    if (this.game.playerX - 7 + i > 0 && this.game.playerX - 7 + i < this.game.mapWidth &&
                                            this.game.playerY - 8 + j > 0 && this.game.playerY - 8 + j < this.game.mapHeight) {
                                        this.parseCell(this.game.playerX - 7 + i, this.game.playerY - 8 + j);

                                        // Layer 0 (36x36) and layer 1 (36x72, raised 36 px) skip
                                        // the two leftmost columns and rows from 17 on. Layers 3-7
                                        // are 2 or 3 tiles wide and 4 tall, drawn 108 px above
                                        // their anchor cell. They are allowed down to row 19, so
                                        // objects anchored low still reach up into view.
                                        if (this.game.tileSheet == 0 && i > 1 && j < 17) {
                                            this.drawTexture(this.game.mapSprites[0], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j + originy, 36 * this.game.tileCol, 36 * this.game.tileRow, 36, 36);
                                        } else if (this.game.tileSheet == 1 && i > 1 && j < 17) {
                                            this.drawTexture(this.game.mapSprites[1], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 + originy, 36 * this.game.tileCol, 72 * this.game.tileRow, 36, 72);
                                        } else if (this.game.tileSheet == 3 && j < 20) {
                                            this.drawTexture(this.game.mapSprites[2], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileCol * 2, 36 * this.game.tileRow * 4, 36 * 2, 36 * 4);
                                        } else if (this.game.tileSheet == 4 && j < 20) {
                                            this.drawTexture(this.game.mapSprites[3], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileCol * 2, 36 * this.game.tileRow * 4, 36 * 2, 36 * 4);
                                        } else if (this.game.tileSheet == 5 && j < 20) {
                                            this.drawTexture(this.game.mapSprites[4], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileCol * 3, 36 * this.game.tileRow * 4, 36 * 3, 36 * 4);
                                        } else if (this.game.tileSheet == 6 && j < 20) {
                                            this.drawTexture(this.game.mapSprites[5], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileCol * 3, 36 * this.game.tileRow * 4, 36 * 3, 36 * 4);
                                        } else if (this.game.tileSheet == 7 && j < 20) {
                                            this.drawTexture(this.game.mapSprites[6], game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j - 36 * 3 + originy, 36 * this.game.tileCol * 3, 36 * this.game.tileRow * 4, 36 * 3, 36 * 4);
                                        }

                                        if (this.game.targetActive > 0) {
                                            if (this.game.playerX - 7 + i == this.game.targetX && this.game.playerY - 8 + j == this.game.targetY) {
                                                this.setColorAlpha(255, 0, 0, 100);
                                                this.fillScaledRect(game.centerX - 269 + 36 * i + originx, game.centerY - 322 + 36 * j + originy, 36, 36);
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

                                            this.drawTexture(this.game.windowSprite, game.centerX - 302 + 32 * i + originx - j * 4 + this.game.particleOffsetX,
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

                                            if (this.game.npcMoveCounter[m] > 0) {
                                                // An NPC is considered only when npcX lies between
                                                // mapX-6 and mapX+5. Its screen x is centerX-234 +
                                                // (npcX-mapX+6)*36, so an NPC at npcX == mapX lands
                                                // at centerX-18, the same column as the player.
                                                if (this.game.npcVisible[m] > 0 && this.game.playerX - this.game.npcX[m] < 7 && this.game.playerX - this.game.npcX[m] > -6) {
                                                    // Actors are drawn right after the tile row that
                                                    // matches their map row, so tile rows drawn later
                                                    // overlap them. A moving NPC facing direction 0 is
                                                    // matched one row lower, at npcY+1.
                                                    if ((this.game.npcDirection[m] != 0 && this.game.npcY[m] == this.game.playerY - 8 + j) ||
                                                            (this.game.npcDirection[m] == 0 && this.game.npcY[m] + 1 == this.game.playerY - 8 + j)) {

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
                                                if (this.game.npcVisible[m] > 0 && this.game.playerX - this.game.npcX[m] < 7 && this.game.playerX - this.game.npcX[m] > -6) {
                                                    if (this.game.npcY[m] == this.game.playerY - 8 + j) {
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
                                                if (this.game.npcAnimFrame[m] < 2) {
                                                    chaanime = 0;
                                                } else if (this.game.npcAnimFrame[m] < 4) {
                                                    chaanime = 1;
                                                } else if (this.game.npcAnimFrame[m] < 7) {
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
                                                if (this.game.npcSpriteType[m] < 6) {
                                                    if (this.game.npcSpriteType[m] < 3) {
                                                        idleanime = this.game.npcSpriteType[m];
                                                        moveanime = 0;
                                                    } else {
                                                        idleanime = this.game.npcSpriteType[m] - 3;
                                                        moveanime = 0;
                                                    }
                                                } else if (this.game.npcSpriteType[m] < 12) {
                                                    if (this.game.npcSpriteType[m] < 9) {
                                                        idleanime = this.game.npcSpriteType[m] - 6;
                                                        moveanime = 1;
                                                    } else {
                                                        idleanime = this.game.npcSpriteType[m] - 9;
                                                        moveanime = 1;
                                                    }
                                                } else if (this.game.npcSpriteType[m] < 18) {
                                                    if (this.game.npcSpriteType[m] < 15) {
                                                        idleanime = this.game.npcSpriteType[m] - 12;
                                                        moveanime = 2;
                                                    } else {
                                                        idleanime = this.game.npcSpriteType[m] - 15;
                                                        moveanime = 2;
                                                    }
                                                } else if (this.game.npcSpriteType[m] < 24) {
                                                    if (this.game.npcSpriteType[m] < 21) {
                                                        idleanime = this.game.npcSpriteType[m] - 18;
                                                        moveanime = 3;
                                                    } else {
                                                        idleanime = this.game.npcSpriteType[m] - 21;
                                                        moveanime = 3;
                                                    }
                                                } else if (this.game.npcSpriteType[m] < 30) {
                                                    if (this.game.npcSpriteType[m] < 27) {
                                                        idleanime = this.game.npcSpriteType[m] - 24;
                                                        moveanime = 4;
                                                    } else {
                                                        idleanime = this.game.npcSpriteType[m] - 27;
                                                        moveanime = 4;
                                                    }
                                                } else if (this.game.npcSpriteType[m] < 92) {
                                                    idleanime = 3;
                                                    moveanime = 0;
                                                } else if (this.game.npcSpriteType[m] < 94) {
                                                    idleanime = 3;
                                                    moveanime = 1;
                                                } else if (this.game.npcSpriteType[m] < 96) {
                                                    idleanime = 3;
                                                    moveanime = 2;
                                                } else if (this.game.npcSpriteType[m] < 98) {
                                                    idleanime = 3;
                                                    moveanime = 3;
                                                } else if (this.game.npcSpriteType[m] < 100) {
                                                    idleanime = 3;
                                                    moveanime = 4;
                                                } else if (this.game.npcSpriteType[m] == 100) {
                                                    idleanime = this.game.npcSpriteType[m] - 100;
                                                    moveanime = 100;
                                                } else if (this.game.npcSpriteType[m] == 300) {
                                                    idleanime = 0;
                                                    moveanime = this.game.npcSpriteType[m];
                                                } else if (this.game.npcSpriteType[m] >= 200) {
                                                    idleanime = this.game.npcSpriteType[m] - 200;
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
                                                if (this.game.npcMoveCounter[m] > 0) {
                                                    if (this.game.npcDirection[m] == 0) {
                                                        npcOffsetY = this.game.npcMoveCounter[m];
                                                        npcOffsetY *= 3;
                                                    } else if (this.game.npcDirection[m] == 1) {
                                                        npcOffsetX = this.game.npcMoveCounter[m] * -1;
                                                        npcOffsetX *= 3;
                                                    } else if (this.game.npcDirection[m] == 2) {
                                                        npcOffsetX = this.game.npcMoveCounter[m];
                                                        npcOffsetX = npcOffsetX * 3 + 36;
                                                    } else if (this.game.npcDirection[m] == 3) {
                                                        npcOffsetY = this.game.npcMoveCounter[m] * -1;
                                                        npcOffsetY *= 3;
                                                    }
                                                }

                                                if (moveanime == 300) {
                                                    this.drawTexture(this.game.dotSprites[1], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.playerX + 6) * 36 + originx - move * 36 + this.game.npcCustomOffsetX[m],
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 16 + originy - stand * 36 + this.game.npcCustomOffsetY[m], this.game.npcCustomWidth[m] * this.game.npcCustomFrame[m], this.game.npcCustomSrcY[m], this.game.npcCustomWidth[m], this.game.npcCustomHeight[m]);
                                                } else if (moveanime == 200) {
                                                    this.drawTexture(this.game.dotSprites[2], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.playerX + 6) * 36 + originx - move * 36,
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 36 + originy - stand * 36, chaanime * 72, this.game.npcDirection[m] * 72, 72, 72);
                                                } else if (moveanime == 100) {
                                                    this.drawTexture(this.game.dotSprites[0], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.playerX + 6) * 36 + originx - move * 36,
                                                            npcOffsetY + game.centerY - 328 + j * 36 - 16 + originy - stand * 36, idleanime * 108 + chaanime * 36, this.game.npcDirection[m] * 48 + this.game.npcSpriteRow[m] * 96 * 2, 36, 48);
                                                } else {
                                                    this.drawTexture(this.game.sceneSprites[moveanime], npcOffsetX + game.centerX - 234 + (this.game.npcX[m] - this.game.playerX + 6) * 36 + originx - move * 36,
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
                                    if ((this.game.walkStep > 0 && this.game.playerDir == 0 && j == 9) || (this.game.playerDir > 0 && j == 8) || (this.game.walkStep == 0 && this.game.playerDir == 0 && j == 8)) {
                                        if (this.game.playerCustom == 1) {
                                            this.drawTexture(this.game.dotSprites[1], game.centerX - 18 + this.game.playerCustomOffsetX, game.centerY - 56 + this.game.playerCustomOffsetY, this.game.playerCustomWidth * this.game.playerCustomFrame, this.game.playerCustomSrcY, this.game.playerCustomWidth, this.game.playerCustomHeight);
                                        } else {
                                            this.drawTexture(this.game.dotSprites[0], game.centerX - 18, game.centerY - 56, walk * 108 + walk_anime * 36, this.game.playerDir * 48, 36, 48);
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
                    this.fillScaledRect(game.centerX - 79, game.centerY - 34, 39, 59);
                    this.drawTexture(this.game.windowSprite, game.centerX - 39, game.centerY - 34, 3, 3, 149, 59);
                    this.setColor(128, 70, 42);
                    this.drawScaledRectOutline(game.centerX - 80, game.centerY - 35, 190, 60);
                    this.drawScaledRectOutline(game.centerX - 80, game.centerY - 35, 40, 60);
                    this.drawTexture(this.game.itemSprite, game.centerX - 75, game.centerY - 20, 30 * y, 60 + 30 * x, 30, 30);
                    this.setColor(230, 100, 100);
                    this.drawScaledText(this.game.itemText[0], game.centerX - 33, game.centerY - 17);
                    this.setColor(255, 255, 255);
                    this.drawScaledText(this.game.itemText[1], game.centerX - 33, game.centerY + 2);
                    this.drawScaledText(this.game.itemText[2], game.centerX - 33, game.centerY + 20);
                }

                if (this.game.effectMode == 4) {
                    this.drawTexture(this.game.windowSprite, this.game.effectX, this.game.effectY, this.game.effectSrcX, this.game.effectSrcY, this.game.effectWidth, this.game.effectHeight);
                } else if (this.game.effectMode >= 2) {
                    if (this.game.effectMode == 2) {
                        this.drawTexture(this.game.screenSprite, game.centerX - 320 / 2, game.centerY - 360 / 2, 0, 0, 320, 120);
                    } else if (this.game.effectMode == 3) {
                        this.drawTexture(this.game.screenSprite, game.centerX - 320 / 2, game.centerY - 360 / 2, 0, 120, 320, 120);
                    }
                }

                this.setColor(0, 0, 0);
                // The bottom bar graphic is shown only when no fade is running and outside scenes
                // 5 and 3.
                if (this.game.fadeOut == 0 && this.game.fadeIn == 0 && (this.game.screenState != 5 && this.game.screenState != 3)) {
                    this.drawTexture(this.game.windowSprite, game.centerX - 320 / 2, game.centerY + 468 / 2, 95 * 2, 75 * 2, 320, 50);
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
                        this.fillScaledRect(game.centerX - 120, game.centerY - 120, 240, 240);
                        this.setColor(0, 0, 0);

                        this.game.irisCounter++;
                        if (this.game.irisCounter > 255) {
                            this.game.irisCounter = 0;
                        }
                    }
                    else if (this.game.irisType == 2) {

                        this.setColorAlpha(0, 0, 0, this.game.irisCounter);
                        this.fillScaledRect(game.centerX - 120, game.centerY - 120, 240, 240);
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
                        this.fillScaledRect(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[3].length() * 7 - 5,
                                this.game.textY - 16 + 96 - 1, this.game.messageLines[3].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[4].length() * 7 - 5,
                                this.game.textY - 16 + 128 - 1, this.game.messageLines[4].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[3].length() > 0) {
                        lnum = 3;
                        this.fillScaledRect(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[3].length() * 7 - 5,
                                this.game.textY - 16 + 96 - 1, this.game.messageLines[3].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[2].length() > 0) {
                        lnum = 2;
                        this.fillScaledRect(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[2].length() * 7 - 5,
                                this.game.textY - 16 + 64 - 1, this.game.messageLines[2].length() * 14 + 10, 22);
                    } else if (this.game.messageLines[1].length() > 0) {
                        lnum = 1;
                        this.fillScaledRect(game.centerX - this.game.messageLines[0].length() * 7 - 5,
                                this.game.textY - 16 - 1, this.game.messageLines[0].length() * 14 + 10, 22);
                        this.fillScaledRect(game.centerX - this.game.messageLines[1].length() * 7 - 5,
                                this.game.textY - 16 + 32 - 1, this.game.messageLines[1].length() * 14 + 10, 22);
                    } else {
                        this.fillScaledRect(game.centerX - this.game.messageLines[0].length() * 7 - 5,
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
                            this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                            this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                        } else if (lnum == 1) {
                            this.setColor(255, 255, 255);
                            this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);

                            this.updateFade();
                            this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                            this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                        } else if (lnum == 2) {
                            this.setColor(255, 255, 255);
                            this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                            this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);

                            this.updateFade();
                            this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                            this.drawScaledText(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                        } else if (lnum == 3) {
                            if (this.game.fadeCounter < 50) {
                                this.setColor(255, 255, 255);
                                this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawScaledText(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);

                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                                this.drawScaledText(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                            } else {
                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                                this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawScaledText(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawScaledText(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                            }
                        } else {
                            if (this.game.fadeCounter < 50) {
                                this.setColor(255, 255, 255);
                                this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawScaledText(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawScaledText(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);

                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                                this.drawScaledText(this.game.messageLines[4], game.centerX - this.game.messageLines[4].length() * 7, this.game.textY + 128);
                            } else {
                                this.updateFade();
                                this.setColorAlpha(255, 255, 255, this.game.fadeAlpha);
                                this.drawScaledText(this.game.messageLines[0], game.centerX - this.game.messageLines[0].length() * 7, this.game.textY);
                                this.drawScaledText(this.game.messageLines[1], game.centerX - this.game.messageLines[1].length() * 7, this.game.textY + 32);
                                this.drawScaledText(this.game.messageLines[2], game.centerX - this.game.messageLines[2].length() * 7, this.game.textY + 64);
                                this.drawScaledText(this.game.messageLines[3], game.centerX - this.game.messageLines[3].length() * 7, this.game.textY + 96);
                                this.drawScaledText(this.game.messageLines[4], game.centerX - this.game.messageLines[4].length() * 7, this.game.textY + 128);
                            }
                        }
                    }

                    this.setColor(255, 255, 255);
                } else {
                    if (this.game.textVisible == 1) {
                        this.updateFade();
                        this.setColorAlpha(0, 0, 0, this.game.fadeAlpha);

                        this.drawScaledText(this.game.messageLines[0], this.game.textX, this.game.textY);
                        this.drawScaledText(this.game.messageLines[1], this.game.textX, this.game.textY + 20);
                        this.drawScaledText(this.game.messageLines[2], this.game.textX, this.game.textY + 40);

                        this.setColor(0, 0, 0);
                    }
                }

                if (this.game.messageWindow > 0) {
                    if (this.game.messageWindow == 1) {
                        int mes_xoffset = 0;
                        int mark_xoffset = 0;

                        // Speaker 200 shows only a name tag on the left. Speakers from 2 put the
                        // portrait on the left and indent the text 40 px. Speaker 1 puts the
                        // portrait on the right and moves the text 30 px left. Values below 1 show
                        // the window with no portrait. Names are drawn only for speakers below
                        // 100.
                        if (this.game.speaker == 200) {
                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);
                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 65, 425, 0,
                                    105, 22);
                            this.setColor(255, 255, 255);
                            this.drawScaledText(this.game.speakerName, game.centerX - 158, game.centerY + 83);
                            mark_xoffset = -5;
                        } else if (this.game.speaker >= 2) {

                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);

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
                                this.drawTexture(this.game.sceneSprites[6], game.centerX - 160, game.centerY - 70,
                                        anino * 100, 0, 100, 240);
                            } else {
                                this.drawTexture(this.game.sceneSprites[5], game.centerX - 160, game.centerY - 70,
                                        (this.game.speaker - 1) * 100, 0, 100, 240);
                            }
                            mes_xoffset = 40;
                            mark_xoffset = 36;

                            this.drawTexture(this.game.windowSprite, game.centerX + 55, game.centerY + 65, 320, 0, 105, 22);

                            if (this.game.speaker < 100) {
                                this.setColor(255, 255, 255);
                                this.drawScaledText(this.game.speakerName, game.centerX + 68, game.centerY + 83);
                            }
                        } else if (this.game.speaker == 1) {
                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 86, 0, 0, 320, 84);

                            this.drawTexture(this.game.sceneSprites[5], game.centerX + 160 - 100, game.centerY - 70,
                                    (this.game.speaker - 1) * 100, 0, 100, 240);

                            mes_xoffset = -30;
                            mark_xoffset = -35;

                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 65, 425, 0, 105, 22);

                            if (this.game.speaker < 100) {
                                this.setColor(255, 255, 255);
                                this.drawScaledText(this.game.speakerName, game.centerX - 158, game.centerY + 83);
                            }
                        } else { // no image
                            this.drawTexture(this.game.windowSprite, game.centerX - 160, game.centerY + 86, 0, 0, 400, 84);
                        }

                        this.setTextSizeLevel(3);

                        if (this.game.speaker >= 100 && this.game.speaker < 200) {
                            this.setColor(255, 127, 0);
                            // Speakers 100-199 get one orange line centered at 12 px per
                            // character, with the length halved by integer division. A 9-character
                            // line starts at centerX-49.
                            this.drawScaledText(this.game.messageLines[0], game.centerX - (this.game.messageLines[0].length() / 2 * 12 + 1),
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
                            if (this.game.textCursor >= this.game.textLength) {
                                this.drawScaledText(this.game.messageLines[0], game.centerX - 106 + mes_xoffset, game.centerY + 109);
                                this.drawScaledText(this.game.messageLines[1], game.centerX - 106 + mes_xoffset, game.centerY + 131);
                                this.drawScaledText(this.game.messageLines[2], game.centerX - 106 + mes_xoffset, game.centerY + 153);

                                this.setColor(255, 255, 255);
                                // The ▼ marker bobs on a 15-frame cycle: y+158 for cursorBlink
                                // 0-5, y+160 for 6-10 and y+162 for 11-14.
                                if (this.game.cursorBlink > 10) {
                                    this.drawScaledText("▼", game.centerX + 99 + mark_xoffset, game.centerY + 162);
                                } else if (this.game.cursorBlink > 5) {
                                    this.drawScaledText("▼", game.centerX + 99 + mark_xoffset, game.centerY + 160);
                                } else {
                                    this.drawScaledText("▼", game.centerX + 99 + mark_xoffset, game.centerY + 158);
                                }

                                this.game.cursorBlink++;

                                if (this.game.cursorBlink >= 15) {
                                    this.game.cursorBlink = 0;
                                }
                            } else {
                                if (this.game.textCursor <= 12) {
                                    this.drawScaledText(this.game.messageLines[0].substring(0, this.game.textCursor), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                } else if (this.game.textCursor <= 24) {
                                    this.drawScaledText(this.game.messageLines[0], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                    this.drawScaledText(this.game.messageLines[1].substring(0, this.game.textCursor - 12), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 131);
                                } else {
                                    this.drawScaledText(this.game.messageLines[0], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 109);
                                    this.drawScaledText(this.game.messageLines[1], game.centerX - 106 + mes_xoffset,
                                            game.centerY + 131);
                                    this.drawScaledText(this.game.messageLines[2].substring(0, this.game.textCursor - 24), game.centerX - 106 + mes_xoffset,
                                            game.centerY + 153);
                                }
                            }
                        }

                        this.setTextSizeLevel(2);
                    } else if (this.game.messageWindow == 2) {
                        this.drawTexture(this.game.windowSprite, game.centerX - 200, game.centerY + 36, 0, 0, 400, 84);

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
                                this.fillScaledRect(game.centerX - 85, game.centerY + 67 + 15 * this.game.pageIndex, 160, 14);
                                break;
                        }

                        this.setColor(255, 255, 255);
                        this.drawScaledText(this.game.messageLines[0], game.centerX - 82, game.centerY + 80);
                        this.drawScaledText(this.game.messageLines[1], game.centerX - 82, game.centerY + 95);

                        if (this.game.pressCount > 0) {
                            this.game.pressCount++;
                            if (this.game.pressCount >= 7) {
                                // The jump happens only when choiceState is 4. Otherwise
                                // pressCount just returns to 0 and the choice stays on screen.
                                if (this.game.choiceState == 4) {
                                    this.game.fadeStep = 0;
                                    this.game.choiceState = 0;
                                    this.game.choiceStep = 0;
                                    this.game.messageWindow = 1;
                                    this.game.textCursor = 1;
                                    this.game.textLength = 1;

                                    // The lines become a full-width space and typedChars equals
                                    // totalChars. The next message frame therefore takes the fully
                                    // typed branch with one-character lines until the script fills
                                    // them.
                                    this.game.messageLines[0] = "　";
                                    this.game.messageLines[1] = "　";
                                    this.game.messageLines[2] = "　";

                                    if (this.game.pageIndex == 0) {
                                        startEvent(this.game.choiceFirstTarget);
                                    } else {
                                        startEvent(this.game.choiceSecondTarget);
                                    }
                                }

                                this.game.pressCount = 0;
                            }
                        }
                    }
                }

                if (this.game.screenState == 5) {
                    this.drawMenu();
                } else if (this.game.screenState == 3) {
                    this.drawScreen();
                }

                // The on-screen pad appears only when no fade, menu scene, auto-walk or dialog is
                // active. It is opaque on the title scene and drawn at alpha 180 elsewhere. The
                // directional keys are left out while a message is shown or in scene 6.
                if (this.game.fadeOut == 0 && this.game.fadeIn == 0 && this.game.screenState != 5 && this.game.screenState != 3 && this.game.keyType == 0 && this.game.dialogOpen == 0) {
                    if (this.game.screenState == 0) {
                        this.setColor(0, 0, 0);
                    } else {
                        this.setColorAlpha(0, 0, 0, 180);
                    }

                    if (this.game.messageWindow != 1 && this.game.screenState != 6) {
                        this.drawTexture(this.game.buttonTexture, this.game.hit2X, this.game.hit2Y, 0, 0, this.game.hit2W, this.game.hit2H);

                        this.drawTexture(this.game.buttonTexture, this.game.hit3X, this.game.hit3Y, 0, 60, this.game.hit3W, this.game.hit3H);

                        this.drawTexture(this.game.buttonTexture, this.game.hit4X, this.game.hit4Y, 120, 0, this.game.hit4W, this.game.hit4H);

                        this.drawTexture(this.game.buttonTexture, this.game.hit5X, this.game.hit5Y, 180, 0, this.game.hit5W, this.game.hit5H);

                        // pressedKey values 2-5 overlay the pressed frame of the up, down, left
                        // and right keys.
                        if (this.game.pressRegion > 0 && this.game.pressRegion < 7) {
                            switch (this.game.pressRegion) {
                                case 2:
                                    this.drawTexture(this.game.buttonTexture, this.game.hit2X, this.game.hit2Y, 0, 120, this.game.hit2W, this.game.hit2H);
                                    break;
                                case 3:
                                    this.drawTexture(this.game.buttonTexture, this.game.hit3X, this.game.hit3Y, 0, 180, this.game.hit3W, this.game.hit3H);
                                    break;
                                case 4:
                                    this.drawTexture(this.game.buttonTexture, this.game.hit4X, this.game.hit4Y, 120, 120, this.game.hit4W, this.game.hit4H);
                                    break;
                                case 5:
                                    this.drawTexture(this.game.buttonTexture, this.game.hit5X, this.game.hit5Y, 180, 120, this.game.hit5W, this.game.hit5H);
                                    break;
                            }
                        }
                    }

                    // The action button shows only when messageMode is 0 and the scene is not 6.
                    // Key 8 switches it to its pressed frame.
                    if (!(this.game.screenState == 6 && this.game.messageWindow == 0)) {
                        if (this.game.messageWindow == 0) {
                            this.drawTexture(this.game.buttonTexture, this.game.hit1X, this.game.hit1Y, 240, 0, this.game.hit1W, this.game.hit1H);
                            if (this.game.pressRegion == 8) {
                                this.drawTexture(this.game.buttonTexture, this.game.hit1X, this.game.hit1Y, 240, 65, this.game.hit1W, this.game.hit1H);
                            }
                        }
                    }
                }

                // The auto-walk hint blinks while a target is active, unless pressedKey is 21.
                if (this.game.keyType == 1 && this.game.targetActive > 0 && this.game.pressRegion != 21) {

                    this.setColorAlpha(0, 0, 0, this.game.tapHintAlpha * 2);
                    this.drawTexture(this.game.buttonTexture, game.centerX - 130, game.centerY + 120, 0, 240, 260, 90);
                    this.setColor(0, 0, 0);
                    // The parity of blinkAlpha stores the direction: even values climb by 2 and
                    // odd values fall by 2. Passing 126 sets 127, which is odd and starts the
                    // fall. Dropping below 40 sets 40, which is even and starts the rise. The
                    // drawn alpha is blinkAlpha*2, so it swings between 80 and 254.
                    if (this.game.tapHintAlpha % 2 == 0) {
                        this.game.tapHintAlpha += 2;
                        if (this.game.tapHintAlpha > 126) {
                            this.game.tapHintAlpha = 127;
                        }
                    } else {
                        this.game.tapHintAlpha -= 2;
                        if (this.game.tapHintAlpha < 40) {
                            this.game.tapHintAlpha = 40;
                        }
                    }

                    // Auto-walk settles the X axis first, then Y. It uses the same key codes as
                    // the on-screen pad: 4 left, 5 right, 2 up, 3 down, and request the frame's
                    // update as a press does. New keys are issued only while autoWalkState is 0.
                    if (this.game.autoWalkState == 0) {
                        if (this.game.playerX > this.game.targetX) {
                            this.game.pressRegion = 4;
                            this.game.updateRequested = this.game.pressRegion;
                        } else if (this.game.playerX < this.game.targetX) {
                            this.game.pressRegion = 5;
                            this.game.updateRequested = this.game.pressRegion;
                        } else if (this.game.playerY > this.game.targetY) {
                            this.game.pressRegion = 2;
                            this.game.updateRequested = this.game.pressRegion;
                        } else if (this.game.playerY < this.game.targetY) {
                            this.game.pressRegion = 3;
                            this.game.updateRequested = this.game.pressRegion;
                        }
                    }

                    // On reaching the target, the target, its event flag and every touch and key
                    // field are cleared, and the key is released as a release does (padInput and
                    // the frame's clear), so no key stays held after the automatic walk.
                    if (this.game.playerX == this.game.targetX) {
                        if (this.game.playerY == this.game.targetY) {
                            this.game.targetActive = 0;
                            this.game.targetEventFlags[this.game.eventIndex] = 0;
                            this.game.autoWalkState = 0;
                            this.game.padInput = this.game.pressRegion;
                            this.game.clearRequested = 1;
                            this.game.touchActive = 0;
                            this.game.lastRegion = 0;
                            this.game.touchX = 0;
                            this.game.touchY = 0;
                            this.game.moveWait = 0;
                            this.game.actionWait = 0;
                            this.game.pressRegion = 0;
                            this.game.updateRequested = 0;
                        }
                    }
                }

                if (this.game.screenState == 6 && this.game.subScreen > 0) {
                    if (this.game.subScreen == 14) {
                        this.setColor(0, 0, 0);
                        this.drawSprite(this.game.titleTexture, game.centerX - 320, game.centerY - 568, 0, 0, 640, 1136);
                        this.drawSprite(this.game.logoSprite, game.centerX - 320, game.centerY - 420, 0, 0, 640, 840);

                        String s = this.game.rank + "";

                        // Draws the rank right to left, one 30x40 glyph per digit, with digit d
                        // taken from source x d*30 on row 880. For rank 57, '7' goes at centerX+54
                        // (source x 210) and '5' at centerX+24 (source x 150). Each character is
                        // parsed as a single digit, so the rank has to be a non-negative number.
                        for (int i = 0; i < s.length(); i++) {
                            this.drawSprite(this.game.logoSprite, game.centerX + 54 - i * 30, 41 + game.centerY - 82,
                                    Integer.parseInt(s.substring(s.length() - 1 - i, s.length() - i)) * 30,
                                    880, 30, 40);
                        }

                        // These three checks pad with the zero glyph (source x 0), so a rank of
                        // fewer than four digits still fills four slots. Rank 57 gets zeros at
                        // centerX-6 and centerX-36.
                        if (s.length() < 2) {
                            this.drawSprite(this.game.logoSprite, game.centerX + 54 - 30, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        if (s.length() < 3) {
                            this.drawSprite(this.game.logoSprite, game.centerX + 54 - 30 * 2, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        if (s.length() < 4) {
                            this.drawSprite(this.game.logoSprite, game.centerX + 54 - 30 * 3, 41 + game.centerY - 82, 0, 880, 30, 40);
                        }

                        boolean com = this.game.pressCount > 0 && this.game.menuChoice == 1;
                        boolean tw = this.game.pressCount > 0 && this.game.menuChoice == 2;
                        boolean bt = this.game.pressCount > 0 && this.game.menuChoice == 0;

                        this.drawSprite(this.game.buttonTexture, game.centerX - 80, game.centerY + 340 - 170, 210 * (com ? 1 : 0), 670, 70, 60);
                        this.drawSprite(this.game.buttonTexture, game.centerX + 15, game.centerY + 340 - 170, 210 * (tw ? 1 : 0) + 70, 670, 70, 60);
                        this.drawSprite(this.game.partsSprite, game.centerX + 140, game.centerY + 348, 210 * (bt ? 1 : 0) + 34, 384, 140, 130);

                        // Button 0 jumps to pressCount 3; later in this same frame that becomes 4,
                        // and the next frame closes the page. Buttons 1 and 2 send the handler a
                        // message naming the service, reach 2 this frame, and wait there until
                        // pressCount is set to 3.
                        if (this.game.pressCount == 1) {
                            Message message;

                            if (this.game.menuChoice == 0) {
                                this.game.pressCount = 3;
                            } else if (this.game.menuChoice == 1) {
                                message = Message.obtain();
                                message.obj = new String("twitter");
                                this.game.adHandler.sendMessage(message);
                            } else if (this.game.menuChoice == 2) {
                                message = Message.obtain();
                                message.obj = new String("line");
                                this.game.adHandler.sendMessage(message);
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

                                    if (this.game.menuChoice == 1) {
                                        strEncode = "https://twitter.com/intent/tweet?text=" +
                                                str2 + " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                        Uri uri = Uri.parse(strEncode);

                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                        this.game.startActivity(intent);
                                    } else if (this.game.menuChoice == 2) {
                                        strEncode = "line://msg/text/?" +
                                                str2 + " http%3a%2f%2fapps%2eexample%2fi%2fand%2fapplist%2ephp";

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strEncode));

                                        this.game.startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                }
                            } else if (this.game.pressCount == 4 && this.game.menuChoice == 0) {
                                this.game.pressCount = 0;
                                Agepan_RPG1.rankState = 0;
                            } else {
                                // After a share link opens, pressCount counts from 5 to 17, then
                                // clears and calls hideProgress.
                                this.game.pressCount++;
                                if (this.game.pressCount > 16) {
                                    this.game.pressCount = 0;
                                    this.game.menuChoice = 0;
                                    Agepan_RPG1.hideProgress();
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
                    if (this.game.stageNo > 0) {
                        switch (this.game.stageNo) {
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

                        if (this.game.pressRegion == 6) {
                            iconX = baseX + 105;
                        } else {
                            iconX = baseX;
                        }

                        this.drawTexture(this.game.partsSprite, this.game.hit6X, this.game.hit6Y, iconX, iconY, 105, 90);
                    } else {
                        iconX = 0;
                    }

                    if (this.game.poisonTurns > 0) {
                        switch (this.game.poisonTurns) {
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

                        if (this.game.pressRegion == 7) {
                            iconX += 105;
                        }

                        this.drawTexture(this.game.partsSprite, this.game.hit7X, this.game.hit7Y, iconX, iconY, 105, 90);
                    }

                    if (this.game.sleepTurns > 0) {
                        switch (this.game.sleepTurns) {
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

                        int pressedX = this.game.pressRegion == 9 ? iconX + 105 : iconX;

                        this.drawTexture(this.game.partsSprite, this.game.hit8X, this.game.hit8Y, pressedX, iconY, 105, 90);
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

        if (this.game.lastRegion > 0 && this.game.lastRegion < 22) {
            arr[this.game.lastRegion] = 1;
        }

        this.setColor(0, 0, 0);
        this.setColor(0, 0, 0);

        // cover the area outside the 640x1136 play field
        if (this.game.aspectWidth > this.game.aspectHeight) {
            // On wide screens, side bars cover whatever lies beyond the 640 px field. Each bar is
            // half the logical width minus 320, plus 1 px of overlap. A 1200 px screen at scale
            // 1.5 is 800 logical px wide, giving two 81 px bars.
            if ((int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) != 640) {
                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) / 2 - 1, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) / 2 - 320 + 1, (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor));

                this.drawOffsetRect(game.centerX + 320, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) / 2 - 320 + 1, (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor));
            }
        } else if (this.game.aspectWidth < this.game.aspectHeight) {
            // Tall screens get the same treatment with bars above and below the 1136 px field.
            if ((int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) != 1136) {
                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) / 2, game.centerY - (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) / 2,
                        (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor), (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) / 2 - 568);

                this.drawOffsetRect(game.centerX - (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor) / 2, game.centerY + 568,
                        (int) (Agepan_RPG1.screenWidth / this.game.scaleFactor), (int) (Agepan_RPG1.screenHeight / this.game.scaleFactor) / 2 - 568);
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
                this.game.messageWindow = 0;
                this.game.captionCounter = 0;

                if (this.game.afterFadeAction == 1) {
                    this.game.worldPoint = this.game.warpMode;
                    this.game.playerX = this.game.warpX;
                    this.game.playerY = this.game.warpY;
                } else if (this.game.afterFadeAction == 2) {
                    // Each of actions 2-5 resets state, sets the script and scene, loads the
                    // "note" texture, and sends "showBAN" when adMode is 1 or 2.
                    this.resetProgress();
                    this.game.sceneStep = 0;
                    this.game.noteMode = 1;
                    this.game.screenState = 6;
                    Agepan_RPG1.scriptStep = 0;
                    this.game.subScreen = 0;
                    this.loadTexture(this.game.titleTexture, "note");
                    this.game.extraMode = 0;

                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.adHandler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 3) {
                    this.resetProgress();
                    this.game.sceneStep = 161;
                    Agepan_RPG1.scriptStep = 0;
                    this.game.chapter = 0;
                    this.loadGame();
                    this.game.extraMode = 0;
                    this.setupStage();

                    // storyFlags[3] of 1 or 2 re-places the player at the spawn position after
                    // setupStage.
                    if (this.game.storyFlags[3] == 1 || this.game.storyFlags[3] == 2) {
                        this.setSpawnPosition();
                    }

                    setMenuState(10);
                    this.game.actorState = 0;
                    this.game.noteMode = 1;
                    this.game.screenState = 10;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.titleTexture, "note");
                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.adHandler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 4) {
                    this.resetProgress();
                    this.game.sceneStep = 600;
                    this.game.noteMode = 1;
                    this.game.screenState = 6;
                    setMenuState(6);
                    Agepan_RPG1.scriptStep = 0;
                    this.game.subScreen = 0;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.titleTexture, "note");

                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.adHandler.sendMessage(message);
                    }
                } else if (this.game.afterFadeAction == 5) {
                    this.resetProgress();
                    this.loadExtraGame();
                    // Extra mode starts with all five gauges at 5.
                    for (int i = 0; i < 5; i++) {
                        this.game.gauges[i] = 5;
                    }
                    // A position of (0, 0) after loadExtraGame is treated as unset and replaced
                    // with (49, 24).
                    if (this.game.playerX == 0 && this.game.playerY == 0) {
                        this.game.playerX = 49;
                        this.game.playerY = 24;
                    }
                    this.game.extraMode = 1;
                    this.setupStage();

                    this.game.screenState = 10;
                    setMenuState(10);
                    this.game.actorState = 0;
                    this.game.fadeIn = 1;
                    this.game.fadeInType = 1;
                    this.game.actorState = 0;
                    this.loadTexture(this.game.titleTexture, "note");
                    if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
                        Message message = Message.obtain();
                        message.obj = new String("showBAN");
                        this.game.adHandler.sendMessage(message);
                    }
                } else if (this.game.screenState == 15) {
                    if (this.game.clearData == 0) {
                        this.saveClearData(1);
                        this.game.sceneHidden = 1;
                        this.game.sceneStep = 470;
                    } else {
                        this.game.sceneStep = 471;
                    }
                    this.game.screenState = 6;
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
    //このクラスは画面の描画を行う

    //本体のクラス


    //コンテキスト


    // 向いている方向の隣のキャラを調べてイベントを起こし、話しかけたキャラをプレイヤーの方へ向ける
    void useItem(int item){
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

        // An item outside 0 to 9 runs no event and turns no NPC. Cases 2 and 9 always run their
        // event without checking for an NPC.
        switch (item) {
            case 0:
                // The two fixed-position checks come first, so npc 9's events run only when
                // neither of them applies.
                if (game.playerX == 40 && game.playerY == 64 && game.questProgress[4] == 3 && game.storyFlags[7] == 1) {
                    startEvent(5300);
                } else if (game.playerX == 16 && game.playerY == 20 && game.questProgress[0] >= 3) {
                    startEvent(3050);
                } else {
                    if (dirX+game.playerX == game.npcX[9] && dirY+game.playerY == game.npcY[9]){
                        isMoved = true; iChr=9;
                        // This test must stay ahead of the progress[1]>=2 test, which would
                        // otherwise also catch this state.
                        if (game.questProgress[1]==2 && game.villageTalk[9]==1) {
                            startEvent(3060);
                        } else if (game.questProgress[1]>=2) {
                            startEvent(3020);
                        } else {
                            startEvent(3010);
                        }
                    } else {
                        startEvent(3000);
                    }
                }
                break;
            case 2:
                startEvent(3200);
                break;
            case 3:
                if (game.playerX+dirX == game.npcX[8] && game.playerY+dirY == game.npcY[8]){
                        isMoved = true; iChr=8;
                    // With progress[1]==2, npcState[9]==2 matches neither of the first two tests
                    // and falls through to 3320. So does npcState[9]<2 when npcState[8] is not
                    // above 0.
                    if (game.questProgress[1]==2 && game.villageTalk[9]<2 && game.villageTalk[8]>0) {
                        startEvent(3310);
                    } else if (game.questProgress[1]==2 && game.villageTalk[9]==3) {
                        startEvent(3340);
                    } else if (game.questProgress[1]>2) {
                        startEvent(3330);
                    } else {
                        startEvent(3320);
                    }
                } else {
                    startEvent(3300);
                }
                break;
            case 1:
                if (game.playerX == 16 && game.playerY == 20 && game.questProgress[0] >= 3) {
                    startEvent(3150);
                } else {
                    startEvent(3100);
                }
                break;
            case 4:
                if (game.playerX+dirX == game.npcX[9] && game.playerY+dirY == game.npcY[9]){
                        isMoved = true; iChr=9;
                        startEvent(3410);
                } else {
                        startEvent(3400);
                }
                break;
            case 5:
                if (game.playerX+dirX == game.npcX[1] && game.playerY+dirY == game.npcY[1]
                        && game.questProgress[1]==4) {
                        isMoved = true; iChr=1;
                        startEvent(200);
                } else {
                        startEvent(3500);
                }
                break;
            case 6:
                if (game.playerX+dirX == game.npcX[7] && game.playerY+dirY == game.npcY[7]
                        && game.itemStates[6]==1) {
                        isMoved = true; iChr=7;
                        startEvent(3610);
                } else {
                    startEvent(3600);
                }
                break;
            case 7:
                if (game.playerX+dirX == game.npcX[5] && game.playerY+dirY == game.npcY[5]
                        && game.storyFlags[5] == 1) {
                        isMoved = true; iChr=5;
                    startEvent(3720);
                } else if (game.playerX+dirX == game.npcX[6] && game.playerY+dirY == game.npcY[6]
                        && game.itemStates[8] == 2 && game.storyFlags[5]==0) {
                    startEvent(3710);
                } else {
                    startEvent(3700);
                }
                break;
            case 8:
                if (game.playerX+dirX == game.npcX[6] && game.playerY+dirY == game.npcY[6]) {
                        isMoved = true; iChr=6;
                        startEvent(3810);
                } else {
                        startEvent(3800);
                }
                break;
            case 9:
                startEvent(5400);
                break;


        }
        // The NPC is turned only after its event has run, and only on branches that set isMoved,
        // so 3710 in case 7 leaves npc 6 as it was. Each new facing is 3 - playerDir, the reverse
        // of the player's: a player facing 1 turns the NPC to 2.
        if (isMoved == true) {
            switch (game.playerDir){
                case 0:
                    game.npcDirection[iChr] = 3; game.npcBaseFacing[iChr] = 3;
                    break;
                case 1:
                    game.npcDirection[iChr] = 2; game.npcBaseFacing[iChr] = 2;
                    break;
                case 2:
                    game.npcDirection[iChr] = 1; game.npcBaseFacing[iChr] = 1;
                    break;
                case 3:
                    game.npcDirection[iChr] = 0; game.npcBaseFacing[iChr] = 0;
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
                game.mapSprites[7],
                game.centerX-155,
                game.centerY-210,
                0,
                166,
                310,
                308
        );
        setColor(255,255,255);
        if (game.keyType == 0) {
            drawScaledText("キーパッド", game.centerX - 82, game.centerY - 62);
        } else {
            drawScaledText("目的地タップ", game.centerX - 82, game.centerY - 62);
        }
        if (game.dashSetting == 0) {
            drawScaledText(" 歩　く", game.centerX + 70, game.centerY - 62);
        } else {
            drawScaledText("ダッシュ", game.centerX + 70, game.centerY - 62);
        }
        drawTexture(
                game.partsSprite,
                game.centerX-145,
                game.centerY-75,
                270,
                285,
                60,
                15
        );
        drawTexture(
                game.partsSprite,
                game.centerX+10,
                game.centerY-75,
                270,
                270,
                60,
                15
        );
        drawTexture(
                game.partsSprite,
                game.centerX-135,
                game.centerY-45,
                0,
                380,
                270,
                55
        );
        drawTexture(
                game.partsSprite,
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
        if (Agepan_RPG1.menuMode == 2 && (game.subPage==1 || game.subPage == 3 || game.subPage == 4)) {
            //セーブ画面
            drawTexture(
                    game.mapSprites[7],
                    game.centerX-127,
                    game.centerY-90,
                    0,
                    0,
                    255,
                    165
            );
            if (game.subPage == 4) {
                setColor(117,233,224);
                // This highlight is centred: it is 44 wide and starts at centerX-22, under the OK
                // label.
                fillScaledRect (
                        game.centerX-22,
                        game.centerY+36,
                        44,
                        17
                );
            } else {
                setColor(204,255,0);
                // Cursor 0 puts the 58-wide highlight at centerX-56, under はい. Cursor 1 moves it
                // 62 to the right, to centerX+6, under いいえ.
                fillScaledRect (
                        game.centerX - 56 + game.pageIndex*62,
                        game.centerY + 32,
                        58,
                        17
                );
            }
            // The colour stays set between calls, so it is put back to white before text and
            // textures that follow a tinted rectangle.
            setColor(255,255,255);
            if (game.subPage==4) {
                setTextSizeLevel(3);
                if (game.extraMode==0) {
                    drawScaledText("完了しました",game.centerX-46,game.centerY-1);
                    // Both branches leave the text size at 2 for the OK label.
                    setTextSizeLevel(2);
                } else {
                    drawScaledText("完了しました",game.centerX-46,game.centerY-20);
                    setTextSizeLevel(2);
                    setColor(255,180,60);
                    drawScaledText("タイトルから「エクストラステージ」",
                            game.centerX-120,game.centerY+8);
                    drawScaledText("を選択すると続きからプレイできます",
                            game.centerX-120,game.centerY+24);
                    // The colour goes back to white after the orange extra-stage note.
                    setColor(255,255,255);
                }
                drawScaledText("Ｏ Ｋ",game.centerX-20,game.centerY+50);
            } else {
                setTextSizeLevel(3);
                drawScaledText("セーブしますか？", game.centerX - 50 - 6 + 3, game.centerY - 4);
                setTextSizeLevel(2);
                drawScaledText(" はい　　いいえ", game.centerX - 48, game.centerY + 46);
            }
            if (game.subPage == 3) {
                setColor(0, 0, 0);
                // The black rectangle is drawn first, one unit further left and up than the yellow
                // bar that is painted over it. Both come after the yes/no text, so they cover that
                // row.
                drawScaledRectOutline(
                        game.centerX - 55,
                        game.centerY + 21,
                        110,
                        15
                );
                setColor(255, 217, 90);
                fillScaledRect(
                        game.centerX - 54,
                        game.centerY + 22,
                        109,
                        14
                );
                setColor(255, 255, 255);
                drawScaledText("セーブしています", game.centerX - 48, game.centerY + 36);
            }
        } else if (Agepan_RPG1.menuMode == 3 && game.subPage==2){
            //タイトルに戻る問い合わせ
            drawTexture(
                    game.mapSprites[7],
                    game.centerX-127,
                    game.centerY-90,
                    255,
                    0,
                    255,
                    165
            );
            setColor(204,255,0);
            fillScaledRect (
                    game.centerX - 56 + game.pageIndex*62,
                    game.centerY + 32,
                    58,
                    17
            );
            setColor(255,255,255);
            setTextSizeLevel(3);
            drawScaledText("タイトルに戻りますか？", game.centerX - 78, game.centerY - 4);
            setTextSizeLevel(2);
            drawScaledText(" はい　　いいえ", game.centerX - 48, game.centerY + 46);
        }

        drawTexture(
                game.windowSprite,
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
                game.partsSprite,
                game.hit6X+10,
                game.hit6Y+18,
                210,
                90,
                105,
                90,
                84,
                72
        );
        drawTexture(
                game.partsSprite,
                game.centerX+60,
                game.centerY+190,
                0,
                0,
                105,
                90
        );
        drawQuad(
                game.partsSprite,
                game.hit8X+10,
                game.hit8Y+18,
                210,
                0,
                105,
                90,
                84,
                72
        );
    }




	void drawScreen() {
		
		// 依頼リスト画面
		if(Agepan_RPG1.menuMode==0){
            // 画面の背景
            drawSprite(game.titleTexture, game.centerX-255,game.centerY-530,   0,0, 510,870);
			
			// ボタンSel画像の描画
			drawSprite(game.titleTexture, game.centerX-220,game.centerY-80,  0,870,  440,6);
			
			
			// 前ページボタン 画像の描画（先頭ページでは無効表示）
			if (game.pageIndex>0) {
				// The pressed frame sits 52 px right of the normal one; the disabled frame is at
				// x=104.
				drawTexture(game.windowSprite,game.centerX-76,game.centerY+124, (
					(game.pressRegion==8 && game.menuChoice==1) ? 52 : 0),
					325, 52,33);
			} else {
				drawTexture(game.windowSprite,game.centerX-76,game.centerY+124, 104, 325, 52,33);
			}
			
			// 次ページボタン 画像の描画（最終ページでは無効表示）
			if (game.pageIndex<game.lastRequest/2) {
				drawTexture(game.windowSprite,game.centerX-8,game.centerY+124, ((game.pressRegion==8 && game.menuChoice==2) ? 52 : 0),
					358, 52,33);
			} else {
				drawTexture(game.windowSprite,game.centerX-8,game.centerY+124, 104, 358, 52,33);
			}
			
			
			//
			// 依頼カード2枚の描画ループ
			//
			for (int i2=0; i2<2; i2++) {
				
				// An unrequested card keeps s1, s3 and s4 empty and shows only the placeholder
				// line in s2.
				String s1="",s2="",s3="",s4="";
				int vx=0,vy=0;
				boolean isReqCard=false;
				// Card index is page*2 + slot (page 1, slot 1 gives 3); `<=` means questProgress
				// must hold at least lastRequest+1 entries.
				if ((game.pageIndex*2+i2)<=game.lastRequest) {
				if (game.questProgress[game.pageIndex*2+i2]>0) {
					
					isReqCard=true;
					
					switch (game.pageIndex*2+i2) {
					case 0:
						s1="\uff76\uff9e\uff98\u306e\uff8c\uff68\uff77\uff9e\uff6d\uff71\u3092\u63a2\u305b\uff01"; vx=1; vy=0;
						s2="\uff9c\uff80\uff78\uff7c\u306e\u547d\u306e\u6b21\u306b\u5927\u5207\u306a";
						s3="\uff62\uff92\uff72\uff84\uff9e\u6226\u968a\uff82\uff9d\uff83\uff9e\uff9a\uff9d\uff7c\uff9e\uff6c\uff70\uff63";
						s4="\u306e\uff8c\uff68\uff77\uff9e\uff6d\uff71\u304c\u76d7\u96e3\u306b\uff01";
						break;
					case 1:
						s1="\u3059\u3082\u3082\uff74\uff6f\uff7e\uff9d\uff7d\u3092\u5165\u624b\uff7e\uff96"; vx=2; vy=0;
						s2="\u958b\u5e97\uff7b\uff70\uff8b\uff9e\uff7d\u3067\u914d\u308b\uff8a\uff9f\uff9d\u306b";
						s3="\u4f7f\u3046\uff74\uff6f\uff7e\uff9d\uff7d\u304c\u2026\u3069\u3053\u306e";
						s4="\u304a\u5e97\u3067\u3082\u58f2\u5207\u308c\u3066\u3066\u2026";
						break;
					case 2:
						s1="\uff7d\uff84\uff70\uff76\uff70\u3092\u6355\u307e\u3048\u308d\uff01"; vx=0; vy=1;
						s2="\u6700\u8fd1\u5e97\u306e\u5468\u308a\u306e\u6728\u9670\u306b";
						s3="\u5909\u306a\u7537\u306e\u4eba\u304c\u3053\u3063\u305d\u308a";
						s4="\u96a0\u308c\u3066\u3066\u6016\u3044\u3093\u3067\u3059\u2026";
						break;
					case 3:
						s1="\u5927\uff7d\uff78\uff70\uff8c\uff9f\u3092\u63a2\u3057\u51fa\u305b\uff6f!"; vx=1; vy=1;
						s2="\uff9c\uff83\u304c\u62c5\u5f53\u3057\u3066\u3044\u308b\u7d19\u9762";
						s3="\u3092\u98fe\u308b\uff64\u5927\uff7d\uff78\uff70\uff8c\uff9f\u3092\u63a2\u3057";
						s4="\u3066\u6765\u3066\u3082\u3089\u3048\u307e\u3063\u304b\uff01";
						break;
					case 4:
						s1="\u9280\u306e\uff9b\uff79\uff6f\uff84\u3092\u898b\u3064\u3051\u3066\uff01"; vx=2; vy=1;
						s2="\u3068\u3066\u3082\u5927\u5207\u306a\u9280\u306e\uff9b\uff79\uff6f\uff84";
						s3="\u3092\u3069\u3053\u304b\u306b\u843d\u3068\u3057\u3061\u3083";
						s4="\u3063\u305f\u306e\u2026";
						break;
					case 5:
						s1="\uff71\uff79\uff9e\uff8a\uff9f\uff9d\uff9c\uff7a\uff9e\uff9d\u306b\u5ba2\u8db3\u3092\u623b\uff7e"; vx=0; vy=2;
						s2="\u3042\u3052\u3071\u3093\uff9c\uff7a\uff9e\uff9d\u306b\u5ba2\u8db3\u3092";
						s3="\u623b\u3057\u3066\u304f\u308c\uff01\u3053\u306e\u307e\u307e";
						s4="\u3058\u3083\u751f\u6d3b\u304c\uff8b\uff9f\uff9d\uff81\uff01\uff01";
						break;
						
					default: break;
					}
	
				} else {
	
					s2="\u3000\u3000\u3000 \u672a\u4f9d\u983c\u3000\u3000\u3000";
	
				}
				
				
				// 依頼カードを表示（依頼が無いときはテンプレート）
				if (isReqCard) {
					// vx/vy pick a 172x276 cell right of x=510; vx=2, vy=1 gives source (854,
					// 276).
					drawSprite(game.titleTexture, game.centerX-210, game.centerY-380+i2*330, 510+vx*172,vy*276, 172,276);
				} else {
					// 前半に依頼書
					drawSprite(game.titleTexture, game.centerX-210, game.centerY-380+i2*330, 510,0, 172,234);
					// 後半に道案内絵
					drawSprite(game.titleTexture, game.centerX-210, game.centerY-380+i2*330+234,
						510+((game.pageIndex*2+i2+1)%3)*172,234+((game.pageIndex*2+i2+1)/3)*276, 
						172,42);
				}//end if
				
				// メモ欄簡略版
				drawSprite(game.titleTexture, game.centerX-36, game.centerY-380+i2*330, 0,880,260,280);
				
				
				
				//
				// 依頼カードの4行テキスト表示
				//
				setTextSizeLevel(1);
				setColor(0,0,255); Agepan_RPG1.textMode=0;// 任務名（青色）
				// Text rows are 16 apart and each card shifts text by 166, while its sprites shift
				// by 330.
				drawScaledText(s1, game.centerX-2, game.centerY-141 + i2*166);
				setColor(0,0,0);
				drawScaledText(s2, game.centerX-2, game.centerY-125 + i2*166);
				drawScaledText(s3, game.centerX-2, game.centerY-109 + i2*166);
				drawScaledText(s4, game.centerX-2, game.centerY-93 + i2*166);
	
	
				// The blue and black card lines were drawn with textEffect 0; later text expects 1
				// again.
				Agepan_RPG1.textMode=1;
				
				//
				// 依頼カードの[模様]ボタン 画像の描画
				//
				if (isReqCard) {
					// The label row is vy*3+vx-1, which matches the card index for cases 0 to 5
					// (case 5: 0+6-1=5, y=220).
					drawSprite(game.titleTexture, game.centerX+84,game.centerY-363 + i2*330,
						 1026,44*(vy*3+vx-1), 118,44);
					drawSprite(game.titleTexture, game.centerX-24,game.centerY-146 + i2*330,
						 260,880, 40,40);
						
					setColor(255,215,221);
					for (int j1=0; j1<game.requestGoal[game.pageIndex*2+i2]; j1++) {
					}
	
					if (game.questProgress[game.pageIndex*2+i2]>0) {
						for (int j1=0; j1<game.questProgress[game.pageIndex*2+i2]; j1++) {
							// One 40 px stamp per progress point from centerX+8; progress 3 draws
							// at +8, +48, +88.
							drawSprite(game.titleTexture, (game.centerX+8+40*j1),game.centerY-146 + i2*330,
								 260,920, 40,40);
						}
					}
	
					// The completion overlay fades with fadeAlpha; white is restored afterwards so
					// later sprites are not tinted.
					if (game.questProgress[game.pageIndex*2+i2]>=game.requestGoal[game.pageIndex*2+i2]) {
						setColorAlpha(0,0,0,game.blinkAlpha);
						drawSprite(game.titleTexture, game.centerX+68,game.centerY-332+ i2*330,
							 260,960, 170,160);
						setColor(255,255,255);
					}
					
				}
	
	
	
				setColor(255,255,255);
				
				//
				// ページ番号の描画（依頼カード2枚の右上）
				//
					
				// "Page",現在ページ数,"/",総ページ数 と描画
				drawText("Page", game.centerX+114,game.centerY-390);
				// The page is shown 1-based.
				drawText(""+(game.pageIndex+1), game.centerX+174,game.centerY-390);
				drawText("/", game.centerX+194,game.centerY-390);
				drawText("3", game.centerX+212,game.centerY-390);
				
				
				// The card text used size level 1; level 2 is restored for what follows.
				setTextSizeLevel(2);
				}
	
			}
			
			//
			// 下部ボタン 画像の描画
			//
			drawTexture(game.windowSprite,game.centerX-160,game.centerY+234,
					190,150, 320,50);
			
			// アイコンボタン 画像の描画
			drawTexture(game.partsSprite, game.hit6X, game.hit6Y,
				210, 90,105,90);
			
			drawQuad(game.partsSprite,game.centerX+60+10,game.centerY+190+18,   0,0, 105,90,  84,72);
			
			drawQuad(game.partsSprite, game.hit8X+10, game.hit8Y+18, 210,0, 105,90,  84,72);
	
			
			// Stops here so no other screen mode's drawing is added.
			return;
			
		} else if (Agepan_RPG1.menuMode==1) {// アイテムリスト画面
			
			//アイテムリスト画面大
			drawTexture(game.windowSprite,game.centerX-160,game.centerY-178,  190,200, 320,285);
	
			// 見出し画像
			drawTexture(game.windowSprite,game.centerX-58,game.centerY-125, 0,460, 115,25);
			drawTexture(game.windowSprite,game.centerX-82,game.centerY-4, 0,488, 165,12);
			
			
			// 選択アイテムの説明文（白文字 3行）
			// 既取得アイテムの場合
			if (game.itemStates[game.pageIndex]>0) {
				
				// 格納メッセージテーブルから説明文をロードする
				loadMessage(game.pageIndex+1,1);
		
				setColor(255,255,255);
				// Centers the line assuming 14 px per character; 10 characters start at
				// centerX-70.
				drawScaledText(game.itemText[0], game.centerX-game.itemText[0].length()*14/2, game.centerY+35-12);
				
				setColor(255,255,255);
				drawScaledText(game.itemText[1], game.centerX-game.itemText[1].length()*14/2, game.centerY+65-12);
				drawScaledText(game.itemText[2], game.centerX-game.itemText[2].length()*14/2, game.centerY+80-12);
			
			// 未取得アイテムの場合
			} else {
				// アイテムをまだ取得していない
				setColor(255,255,255);
				drawScaledText("このアイテムはまだ", game.centerX-64, game.centerY+50-12);
				drawScaledText(" 取得していません", game.centerX-64, game.centerY+69-12);
				
				
			}
			
	
			
			//
			// 下部ボタン 画像の描画
			//
			drawTexture(game.windowSprite,game.centerX-160,game.centerY+234,
					190,150, 320,50);
			
			// アイコンボタン 画像の描画
			drawQuad(game.partsSprite, game.hit6X+10, game.hit6Y+18,
					210,90, 105,90,  84,72);
			
			drawQuad(game.partsSprite,game.centerX+60+10,game.centerY+190+18,   0,0, 105,90,  84,72);
			
			drawTexture(game.partsSprite, game.hit8X, game.hit8Y,
				210, 0,105,90);
			
			
	// [itemlist.jpg]
			drawTexture(game.itemSprite, game.centerX-160,game.centerY+112, 0,300, 320,100);
			if (game.scrollTop>0) {// [←]ボタン
				drawTexture(game.itemSprite, game.centerX-160,game.centerY+112, 320,300, 22,100);
			}
			// The right arrow shows until itemScroll reaches 6, the last scroll position.
			if (game.scrollTop<6) {// [→]ボタン
				drawTexture(game.itemSprite, game.centerX+136,game.centerY+112, 320+22,300, 22,100);
			}
	
			// Four slots 62 px apart: a gray 50x50 frame with a white 48x48 square inset by 1 px.
			for (int j=0; j<4; j++) {// アイテムリストの枠
				setColor(130,130,130);
				drawScaledRectOutline(game.centerX-121 +j*62,game.centerY+132, 50,50);
				setColor(255,255,255);
				fillScaledRect(game.centerX-120 +j*62,game.centerY+133, 48,48);
	
			}
			// 選択カーソルの枠
			setColor(229,0,79);
			// The cursor frame is drawn after the slots so it stays on top.
			fillScaledRect(game.centerX-121 +game.hitIndex*62,game.centerY+132, 50,50);
			
			
			
			// The enlarged picture comes from a 5-column grid of 90 px cells starting at y=120;
			// index 7 gives (180, 210).
			if (game.itemStates[game.pageIndex]>0) {
				// 選択アイテムの拡大絵表示
				drawTexture(game.itemSprite, game.centerX-45,game.centerY-90,
					 (game.pageIndex%5)*90, (game.pageIndex/5)*90+120, 90,90);
				
				// State above 1 adds a 50x50 mark; state 1 shows the 110x50 label instead.
				if ( game.itemStates[game.pageIndex]>1 ) {
					drawTexture(game.itemSprite, game.centerX-5,game.centerY-55,
						 0,450, 50,50);
				}
				else {
					drawTexture(game.itemSprite, game.centerX-134,game.centerY-102,
						 0,400, 110,50);
					
				}
			}
			
			if (game.pageIndex>4) {
			
			}
	
	
			//下アイテムリスト：現在の画面表示群 枠付表示
			for (int j=0; j<4; j++) {
				
				int ix = (game.scrollTop+j)%4;
				int iy = (game.scrollTop+j)/4;
				// Thumbnails use a 5-column grid of 50 px cells at (115, 400); itemScroll 3, slot
				// 2 is item 5, source (115, 450).
				int nx = (game.scrollTop+j)%5;
				int ny = (game.scrollTop+j)/5;
				// With itemScroll up to 6 and four slots, itemStates needs at least 10 entries.
				if (game.itemStates[game.scrollTop+j]>0 ) {
					
					drawTexture(game.itemSprite,game.centerX-120 +j*62,game.centerY+132, 
							115+nx*50,400+ny*50, 50,50);
					
				} else {
					
					setColor(130,130,130);
					drawScaledLineRect(game.centerX-120 +j*62,game.centerY+132, game.centerX-120+ 49+j*62,game.centerY+132+ 49);
					
				}
				if (game.itemStates[game.scrollTop+j]==2) {// 半透明の印を重ねて描画
					setColorAlpha(50,50,50,50); 
					fillScaledRect( game.centerX-120 +j*62,game.centerY+132, 30,30); 
					
					setColor(0,0,0);
					
				} 
			}
	
	
			return;
	
		} else if (Agepan_RPG1.menuMode==2) {// 全画面表示
			// The 640x1136 image is centered by offsetting half its size.
			drawSprite(game.mapSprites[6],game.centerX-320,game.centerY-568,   0,0,640,1136);

			// All channels follow fadeAlpha so the hint fades with it; white is restored after the
			// text.
			setColorAlpha(game.blinkAlpha,game.blinkAlpha,game.blinkAlpha,game.blinkAlpha);
			setTextSizeLevel(3);
			drawText("画面タップで戻ります", game.centerX-30, game.centerY+500);
			setColor(255,255,255);
			return;
		} 
	}
	
	
	
	// Sets the dialogue line for the given event id and applies the state changes tied to it.
	void showStoryText(int id) {
	
		// The whole dispatch sits in one try block with an empty catch. Any exception, such as an
		// index past the end of one of the game arrays, ends the call silently. Assignments
		// already made in that case stay in effect, and the rest of the case is skipped.
		try{
		// Ids are routed by hundred-wide upper bounds tested in ascending order. Each branch
		// therefore also receives any id below its block that no earlier test took. Example: 3950
		// fails every bound up to 3899 and lands in the id<=4099 switch, which has no case for it.
		// An id with no matching case, and any id above 5599, leaves messageText and all game
		// state as they were.
		if (id<=3099) {
			switch (id) {
			case 3000:
				// Every message string starts with a four-character code placed before the
				// dialogue text. New lines should keep that layout. Keep the character case as
				// written, since both "1C00" and "1c00" occur and are different strings.
				game.messageText = "1000ヒラメキは自信満々に　　あげぱんを天にかざした";
				break;
			case 3001:
				game.messageText = "1000しかし何も起こらなかった";
				break;
			case 3002:
				game.messageText = "0000さらに周りの視線が　　　冷たかった…";
				break;
			case 3010:
				game.messageText = "1000ヒラメキは少年にあげぱんを見せた";
				break;
			case 3011:
				game.messageText = "1B00う、うまそうなあげぱん　じゃねぇか…";
				break;
			case 3012:
				game.messageText = "0100へへっ、そうだろ？　　　ガキのくせにちゃんと分かってるじゃねぇか";
				break;
			case 3020:
				game.messageText = "1000ヒラメキは少年にあげぱんを見せた";
				break;
			case 3021:
				game.messageText = "0B00ん？さすがにもう油っこいのはいらないぜ";
				break;
			case 3050:
				game.messageText = "1000ヒラメキは自信満々に　　あげぱんを天にかざした";
				break;
			case 3051:
				game.messageText = "1100さぁ来い！　　　　　　　この俺のあげぱんを求めて！";
				break;
			case 3052:
				game.messageText = "1000しかし誰も見向きもしな　かった";
				break;
			case 3053:
				game.messageText = "0100………";
				break;
			case 3060:
				game.messageText = "1000ヒラメキは少年にあげぱんを渡した";
				break;
			case 3061:
				game.messageText = "1B00おぉっ！　　　　　　　　こりゃうまそうじゃんか！";
				break;
			case 3062:
				game.messageText = "1B00も、もしかしてこれをくれるのか？";
				break;
			case 3063:
				game.messageText = "1100あぁ、ギブアンドテイク…だろ？";
				break;
			case 3064:
				game.messageText = "1B00へへっ、分かってるじゃん";
				break;
			case 3065:
				game.messageText = "1100昔、お前とよく似た考え方のガキがいたからな";
				break;
			case 3066:
				game.messageText = "1B00そ、そう…";
				break;
			case 3067:
				game.messageText = "1B00でも、せっかくだけど　　これ油っこくてすっごい　喉が渇きそうだよね";
				break;
			case 3068:
				game.messageText = "1100贅沢な奴！　　　　　　　若いんだから勢いで食え！";
				break;
			case 3069:
				game.messageText = "1B00バッカヤロウ！　　　　　胃薬持って来てねぇんだよ！";
				break;
			case 3070:
				game.messageText = "0100ったく…";
				// characterFlags[9] becomes 2 after this exchange, and 3418 later raises it to 3.
				game.villageTalk[9] = 2;
				break;
			}
		} else if (id<=3199) {
			switch (id) {
			case 3100:
				game.messageText = "1000ヒラメキはカルボンヌを　取り出した";
				break;
			case 3101:
				game.messageText = "1000しかし何も起こらなかった";
				break;
			case 3102:
				game.messageText = "0000そしてちょっと手が生臭くなった";
				break;
			case 3150:
				game.messageText = "1000ヒラメキはカルボンヌを　取り出した";
				break;
			case 3151:
				game.messageText = "4100ん？なんだか凄い殺気を　感じるな…";
				// Only 3151, 3155 and 3156 zero animationFrame together with setting
				// eventAnimation. The other cases that set eventAnimation leave animationFrame as
				// it was.
				game.eventAnimation=201;
				game.animationFrame=0;
				break;
			case 3152:
				game.messageText = "1100うわっ、なんだこの犬！";
				break;
			case 3153:
				game.messageText = "1f00バウバウバウ！";
				break;
			case 3154:
				game.messageText = "1000カルボンヌを奪われた";
				// A taken-away or handed-over item goes to state 2 here. Newly obtained items are
				// set to 1, as with itemStates[2] at 3159 and itemStates[5] at 4243.
				game.itemStates[1]=2;
				game.noticeType=1;
				break;
			case 3155:
				game.messageText = "4100な、何すんだよ！　　　　おい、こらっ！返せっ！";
				game.eventAnimation=209;
				game.animationFrame=0;
				break;
			case 3156:
				game.messageText = "4100俺の…カルボンヌ…";
				game.eventAnimation=216;
				game.animationFrame=0;
				break;
			case 3157:
				game.messageText = "1100あれ？なにか落ちてるぞ";
				break;
			case 3158:
				game.messageText = "1100さっきの犬が落としていったのかな？";
				break;
			case 3159:
				game.messageText = "1003メイド戦隊ツンデレンジャーのフィギュアを入手した";
				game.itemStates[2] = 1;
				game.noticeType=1;
				game.selectedItem = 0;
				break;
			case 3160:
				game.messageText = "1100って、どう見てもこれが　ガリの言ってたフィギュアじゃねぇか";
				break;
			case 3161:
				game.messageText = "1100よし、早速あいつに届けに行くか";
				break;
			case 3162:
				game.messageText = "0000依頼１の達成度が１つ　　進んだ！";
				game.noticeType=2;
				// questProgress is indexed from zero by quest number. The line announcing quest 1
				// writes questProgress[0], quest 2 writes [1], quest 3 writes [2], quest 4 writes
				// [3] and quest 5 writes [4].
				game.questProgress[0] = 4;
				game.effectSound=2;
				playSound();
				break;
			}
		} else if (id<=3299) {
			switch (id) {
			case 3200:
				game.messageText = "1000ヒラメキは照れくさそうにフィギュアを天にかざした";
				break;
			case 3201:
				game.messageText = "0000ちょっと頬が赤くなった";
				break;
			}
		} else if (id<=3399) {
			switch (id) {
			case 3300:
				game.messageText = "1000ヒラメキはガリからの挑戦状を取りだした";
				break;
			case 3301:
				game.messageText = "0000意外に達筆だった";
				break;
			case 3310:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3311:
				game.messageText = "1C00！！";
				break;
			case 3312:
				game.messageText = "1C00（こ、これは…旋律の　　　貴公子からの挑戦状！）";
				break;
			case 3313:
				game.messageText = "1C00（み、見たい…！　　　　　でも僕がスネイってのが　バレてしまう！）";
				break;
			case 3314:
				game.messageText = "1100どうした？　　　　　　　なんだか焦ってねぇか？";
				break;
			case 3315:
				game.messageText = "1C00そ、そんな事ないよ！";
				break;
			case 3316:
				game.messageText = "0100ふーん…";
				break;
			case 3320:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3321:
				game.messageText = "1C00（な、なにこの人…？）";
				break;
			case 3322:
				game.messageText = "0000少年はいきなり見知らぬ男に手紙を見せられて焦っているようだ";
				break;
			case 3330:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3331:
				game.messageText = "0C00何度も見せなくていいよ！旋律の貴公子は僕が倒すんだから！";
				break;
			case 3340:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3341:
				game.messageText = "1C00これは旋律の貴公子からの挑戦状ッ…！";
				break;
			case 3342:
				game.messageText = "1100どうだ？　　　　　　　　燃えてきたんじゃないか？";
				break;
			case 3343:
				game.messageText = "1C00うぉぉぉぉっ！　　　　　負けない…僕は負けない！";
				break;
			case 3344:
				game.messageText = "1C00こうしちゃいられない　　今すぐ「極」で記録更新しておかなきゃ！";
				break;
			case 3345:
				game.messageText = "1100（うしし、いい感じだぜ）";
				break;
			case 3346:
				game.messageText = "1C00なぁ兄ちゃん、一つ頼んでもいいかい？";
				break;
			case 3347:
				game.messageText = "1100ん？頼みって何だよ";
				break;
			case 3348:
				game.messageText = "1C00旋律の貴公子に伝えてほしいんだ";
				break;
			case 3349:
				game.messageText = "1C00このスネイク…おっと　　スネイ君が返り討ちにしてやるってさ！";
				break;
			case 3350:
				game.messageText = "1100あぁ、伝えといてやるよ";
				break;
			case 3351:
				game.messageText = "1100旋律の貴公子っていうか　実物は『戦慄の奇行師』　だけどな";
				break;
			case 3352:
				game.messageText = "1C00えっ？";
				break;
			case 3353:
				game.messageText = "1100気にすんな…　　　　　　やっぱり俺には子供の夢を打ち砕く事は出来ねぇ";
				break;
			case 3354:
				game.messageText = "1C00言ってる意味が分かんないけど…まぁいいや";
				break;
			case 3355:
				game.messageText = "1C00とにかく街の南側へ通じる道路の封鎖を解いておくようにパパに言っとくよ";
				break;
			case 3356:
				game.messageText = "1100えっ…パパ？";
				break;
			case 3357:
				game.messageText = "1C00うん、パパがあの道路を　工事する予定なんだ";
				break;
			case 3358:
				game.messageText = "1C00だけど工事はまだ先だからパパに言えばゲートを開けてもらえるのさ";
				break;
			case 3359:
				game.messageText = "1100それってお前が息子だからって事か？";
				break;
			case 3360:
				game.messageText = "1C00ううん、別に誰が言っても開けてくれるよ";
				break;
			case 3361:
				game.messageText = "1100………";
				break;
			case 3362:
				game.messageText = "1C00ま、とにかく僕は今から　すぐに「極」に向かうよ";
				break;
			case 3363:
				game.messageText = "1C00じゃ、そんな訳で！";
				break;
			case 3364:
				game.messageText = "4C00アロハ～！";
				game.eventAnimation=300;
				break;
			case 3365:
				game.messageText = "1100なんだよ…おっちゃんに　言えばすぐ通してもらえたって事か？";
				break;
			case 3366:
				game.messageText = "1100まぁでもそれらしき人も　いなかったし、まぁいっか";
				break;
			case 3367:
				game.messageText = "0100よしっ！　　　　　　　　じゃあ南へレッツゴー！";
				game.itemStates[3] = 2;
				break;
			}
		} else if (id<=3499) {
			switch (id) {
			case 3400:
				game.messageText = "1000ヒラメキはカツオジュースを取りだした";
				break;
			case 3401:
				game.messageText = "0000しかし飲む勇気はなかった";
				break;
			case 3410:
				game.messageText = "1000ヒラメキはカツオジュースを少年に渡した";
				break;
			case 3411:
				game.messageText = "1B00えっ、もしかしてこれ僕にくれるのか？";
				break;
			case 3412:
				game.messageText = "1100こってりしたあげぱんにはカツオジュースがピッタリだぜ！";
				break;
			case 3413:
				game.messageText = "1100（飲んだ事ないけど）";
				break;
			case 3414:
				game.messageText = "1B00わぁ～ありがとう！　　　お兄ちゃんっ";
				break;
			case 3415:
				game.messageText = "1100じゃあ街の南側への行き方を教えてもらえるかな？";
				break;
			case 3416:
				game.messageText = "1B00仕方ねぇなぁ　　　　　　相方のスネイ君がいいって言ったらいいよ";
				break;
			case 3417:
				game.messageText = "1B00一応トランシーバーで　　お兄ちゃんが行く事を伝えとくから行ってみな";
				break;
			case 3418:
				game.messageText = "0100スネイ君、か";
				game.itemStates[4] = 2;
				game.villageTalk[9]=3;
				resetFlags(8);
				break;
			}
		} else if (id<=3599) {
			switch (id) {
			case 3500:
				game.messageText = "1000ヒラメキはすももエッセンスを取りだした";
				break;
			case 3501:
				game.messageText = "0000まるで甘酸っぱい初恋の　香りがした";
				break;
			}
		} else if (id<=3699) {
			switch (id) {
			case 3600:
				game.messageText = "1000ヒラメキは萌えっ子スマイリーを取り出した";
				break;
			case 3601:
				game.messageText = "0000ついニヤニヤしてしまった";
				break;
			case 3610:
				game.messageText = "1000ヒラメキは萌えっ子スマイリーを桜井に渡した";
				break;
			case 3611:
				game.messageText = "1500あら、この雑誌は確か…";
				break;
			case 3612:
				game.messageText = "1100あれ？　　　　　　　　　この雑誌を知ってるの？";
				break;
			case 3613:
				game.messageText = "1500はい、実はつい最近…";
				setSpawnPosition();
				game.npcVisible[5]=1;
				break;
			case 3614:
				game.messageText = "1500！！";
				game.actorStates[7]=1;
				break;
			case 3615:
				game.messageText = "1500ヒ、ヒラメキさん！　　　で、出ましたっ！";
				break;
			case 3616:
				game.messageText = "1100えっ、ど、どこどこ！？";
				break;
			case 3617:
				game.messageText = "1500そ、そこの木の陰です！";
				break;
			case 3618:
				game.messageText = "0100よしっ、この俺がとっ捕まえてやる！";
				// chaseMode takes several values in this method: 1 from this line, 3 at 4213 and
				// 4227, and 0 at 5300.
				game.chaseMode=1;
				game.itemStates[6]=2;
				game.storyFlags[3]=1;
				game.npcVisible[13] = 0;
				game.npcVisible[17] = 0;
				break;
			}
		} else if (id<=3799) {
			switch (id) {
			case 3700:
				game.messageText = "1000ヒラメキは意気揚々と　　シャッターを押した";
				break;
			case 3701:
				game.messageText = "0000少しだけカメラマン気分になれた";
				break;
			case 3710:
				game.messageText = "1100これをスクープと呼ばず　して何と呼ぶ！";
				break;
			case 3711:
				game.messageText = "1000ヒラメキは未確認な乗り物を激写した";
				break;
			case 3712:
				game.messageText = "1800あら、今何か光ったような気がしたけど…";
				game.actorStates[6]=0;
				break;
			case 3713:
				game.messageText = "0100き、気のせいさ！";
				game.storyFlags[5]=1;
				break;
			case 3720:
				game.messageText = "1700ヒ、ヒラメキはん…　　　このキャメラは一体！？";
				break;
			case 3721:
				game.messageText = "1100へへっ　　　　　　　　　約束通り、大スクープを　激写してきてやったぜ";
				break;
			case 3722:
				game.messageText = "1700さすがヒラメキはん！　　やっぱりワテが見込んだ　通りのお方でっせぇ！";
				break;
			case 3723:
				game.messageText = "1100このカメラの中に衝撃の　写真を収めてるから、後でじっくり見てくれよな";
				break;
			case 3724:
				game.messageText = "1700へへっ、助かりまっせぇ！";
				break;
			case 3725:
				game.messageText = "1700これからもお互い、持ちつ持たれつでいきまひょか！";
				break;
			case 3726:
				game.messageText = "0000依頼４を達成した！";
				game.noticeType = 2;
				game.questProgress[3] = 5;
				game.itemStates[7] = 2;
				// The object placements and flag resets below come after resetState(). Whatever
				// that call sets for these entries is overwritten here. If resetState() throws,
				// none of them run.
				resetState();
				game.npcVisible[2]=0;
				game.npcVisible[13]=1;
				game.npcX[14]=71;
				game.npcY[14]=19;
				game.npcX[10]=47;
				game.npcY[10]=34;
				resetFlags(1);
				resetFlags(2);
				resetFlags(3);
				resetFlags(4);
				resetFlags(5);
				resetFlags(6);
				resetFlags(7);
				resetFlags(8);
				resetFlags(10);
				resetFlags(13);
				resetFlags(17);
				break;
			}
		} else if (id<=3899) {
			switch (id) {
			case 3800:
				game.messageText = "1000ヒラメキは未確認な破片を空に掲げた";
				break;
			case 3801:
				game.messageText = "0000未確認な飛行物体が現れる気がして少し怖くなった";
				break;
			case 3810:
				game.messageText = "1000ヒラメキは未確認な破片をヒカリに見せた";
				break;
			case 3811:
				game.messageText = "1800キャーッこれよこれッ！";
				break;
			case 3812:
				game.messageText = "1800まさにあの星からの贈り物だわ！";
				break;
			case 3813:
				game.messageText = "1100は、はは…お役に立てて　良かったよ";
				break;
			case 3814:
				game.messageText = "1800ベリーサンキュー♪　　　アタシが無事に王女になれたら惑星を１つあげるわね";
				break;
			case 3815:
				game.messageText = "1100あ、ありが…とう";
				break;
			case 3816:
				game.messageText = "4800ルンルン♪　　　　　　　それじゃまたね～ッ";
				game.eventAnimation=520;
				// When a case sets nextMessageId, the value is always the id directly after it,
				// here 3817. Cases that start an animation without setting it leave nextMessageId
				// unchanged.
				game.nextMessageId=3817;
				break;
			case 3817:
				game.messageText = "1100あの子、本気であれが　　遠い星からの贈り物だと　思ってるんだな…";
				break;
			case 3818:
				game.messageText = "0100ま、天然だと思えば可愛いもんだよな！";
				game.itemStates[8]=2;
				break;
			}
		} else if (id<=4099) {
			switch (id) {
			case 4000:
				game.messageText = "1000中はニュータイプによって鉄火場と化している";
				break;
			case 4001:
				game.messageText = "0100スネイの奴、頑張ってる　みたいだな";
				break;
			}
		} else if (id<=4199) {
			// Id 4100 gives different text depending on questProgress[1]. The long exchange runs
			// only while that value equals 2. Its closing line, 4114, sets it to 3, so later calls
			// get only the single line in the else branch, and ids 4101 to 4114 then match
			// nothing.
			if (game.questProgress[1] == 2) {
			switch (id) {
			case 4100:
				game.messageText = "1100すみませーん！";
				break;
			case 4101:
				game.messageText = "1A00はいはい、何でしょう？";
				break;
			case 4102:
				game.messageText = "1100「すももエッセンス」って置いてます？";
				break;
			case 4103:
				game.messageText = "1A00申し訳ありません　　　　あいにく品切れで…";
				break;
			case 4104:
				game.messageText = "1100うーん、やっぱりか";
				break;
			case 4105:
				game.messageText = "1100ちなみに次はいつ入荷するんですか？";
				break;
			case 4106:
				game.messageText = "1A00うーん…ちょっと分からないですねぇ";
				break;
			case 4107:
				game.messageText = "1A00しかも急に人気が出た商品なので、予約でいっぱいなんですよ";
				break;
			case 4108:
				game.messageText = "1100えっ、そんなに！？";
				break;
			case 4109:
				game.messageText = "1A00はい、最後の在庫分なんて喫茶店の店員さんが大量に買って行きましたし";
				break;
			case 4110:
				game.messageText = "1100えっ！喫茶店の店員が？";
				break;
			case 4111:
				game.messageText = "1A00はい、すみませんが他を　あたってもらえますか？";
				break;
			case 4112:
				game.messageText = "1100は、はーい";
				break;
			case 4113:
				game.messageText = "1100（ま、でも今のはいい情報　だったかも）";
				break;
			case 4114:
				game.messageText = "0000依頼２の達成度が１つ　　進んだ";
				game.noticeType = 2;
				game.questProgress[1] = 3;
				game.effectSound=2;
				playSound();
				resetFlags(0);
				resetFlags(1);
				resetFlags(2);
				resetFlags(3);
				resetFlags(7);
				resetFlags(8);
				resetFlags(9);
				break;
			}
			} else {
			switch (id) {
			case 4100:
				game.messageText = "0000通行止めだったせいか、　あまり人がいないようだ";
				break;
			}
			}
		} else if (id<=4249) {
			// The four branches are tested in this order, and the first match wins. When
			// questProgress[2] is 2 and eventSteps[3] is 2, this scene plays even if the quest-2
			// condition below also holds. Its last line, 4224, sets questProgress[2] and
			// eventSteps[3] to 3, so these ids no longer reach this branch after it has run. The
			// same happens to the second branch once 4243 sets questProgress[1] to 4, which sends
			// the ids to the third branch.
			if (game.questProgress[2] == 2 && game.storyFlags[3] == 2) {
				switch (id) {
				case 4200:
					game.messageText = "1100こうなったらあのスピードに対抗できるのはこの子　しかいない…";
					break;
				case 4201:
					game.messageText = "4100すみませーん！";
					game.eventAnimation = 310;
					game.nextMessageId = 4202;
					break;
				case 4202:
					game.messageText = "1c00あら、またアナタなの？";
					break;
				case 4203:
					game.messageText = "1100あぁ、仕事中悪いね";
					break;
				case 4204:
					game.messageText = "1c00別にいいけど、電話番号とメールは教えないわよ";
					break;
				case 4205:
					game.messageText = "1100（チッ…）";
					break;
				case 4206:
					game.messageText = "1100実はさ、こんな事を君に　言うのはどうかと思ったんだけどさ";
					break;
				case 4207:
					game.messageText = "1c00な、なによ？";
					break;
				case 4208:
					game.messageText = "1100君より素早い人を見つけたんだ";
					break;
				case 4209:
					game.messageText = "1c00！！";
					break;
				case 4210:
					game.messageText = "1c00なんですってぇ！？";
					break;
				case 4211:
					game.messageText = "1100もちろん君の動きも素晴らしいと思うよ";
					break;
				case 4212:
					game.messageText = "1100だけど、それ以上の人を　見つけちゃったもんな～";
					break;
				case 4213:
					game.messageText = "1c00ぷるぷる…";
					break;
				case 4214:
					game.messageText = "1100君に追いつけるかな～？";
					break;
				case 4215:
					game.messageText = "1c00ぷるぷる…";
					break;
				case 4216:
					game.messageText = "1100（よし、だいぶ触発されて　きたかな？）";
					break;
				case 4217:
					game.messageText = "1c00ど、どこにいるのよ…？";
					break;
				case 4218:
					game.messageText = "1100えっ？";
					break;
				case 4219:
					game.messageText = "1c00そ、その素早いって奴は　どこにいるのよ？";
					break;
				case 4220:
					game.messageText = "1100ここから北へ行った所の　「プリン・アラ・ドーモ」ってお店の近くさ";
					break;
				case 4221:
					game.messageText = "1c00くやしーいっ！　　　　　私の実力、とくとご覧　　なさいっ";
					break;
				case 4222:
					game.messageText = "4c00超速！";
					game.eventAnimation = 330;
					game.nextMessageId = 4223;
					break;
				case 4223:
					game.messageText = "1100す、すごい…　　　　　　まさに瞬間移動！";
					break;
				case 4224:
					game.messageText = "0100よしっ、俺もすぐに駆けつけなければ！";
					game.questProgress[2] = 3;
					game.storyFlags[3]=3;
					break;
				}
			} else if (game.questProgress[1] == 3 && game.villageTalk[7]>0) {
				switch (id) {
				case 4200:
					game.messageText = "1100そういえばこのお店も　　喫茶店だよなぁ";
					break;
				case 4201:
					game.messageText = "1100すみませーん！";
					break;
				case 4202:
					game.messageText = "4c00うふっ　　　　　　　　　いらっしゃいませ～";
					game.eventAnimation = 310;
					game.nextMessageId = 4203;
					break;
				case 4203:
					game.messageText = "1c00おめでとうっ　　　　　　あなたが今日の一番客よっ";
					break;
				case 4204:
					game.messageText = "1100あ、そうなんだ";
					break;
				case 4205:
					game.messageText = "1c00うふっ　　　　　　　　　甘味処「スウィーティー」へようこそ！";
					break;
				case 4206:
					game.messageText = "1c00ケーキからあんころ餅まで甘い物ならスウィーティー";
					break;
				case 4207:
					game.messageText = "1c00スウィーーティーーーッ♪";
					break;
				case 4208:
					game.messageText = "1100！！";
					break;
				case 4209:
					game.messageText = "1100（な、なんというハイテン　ション！？）";
					break;
				case 4210:
					game.messageText = "1c00うふふっ　　　　　　　　注文を受けたら迅速に運ぶのが私の使命♪";
					break;
				case 4211:
					game.messageText = "1c00疾風のウェイトレスとは　私の事よ";
					break;
				case 4212:
					game.messageText = "4c00さぁ、ごらんなさい！";
					game.eventAnimation = 320;
					game.nextMessageId = 4213;
					break;
				case 4213:
					game.messageText = "1100！！";
					game.chaseMode = 3;
					break;
				case 4214:
					game.messageText = "1100なんという早さだっ！　　目で追えないっ！？";
					break;
				case 4215:
					game.messageText = "4c00キャハハハハハハ！";
					game.eventAnimation = 324;
					game.nextMessageId = 4216;
					break;
				case 4216:
					game.messageText = "1c00ど、どうだった…かしら？ハァハァ…";
					break;
				case 4217:
					game.messageText = "1100（あ、結構疲れてる…）";
					break;
				case 4218:
					game.messageText = "1100あの、一つ聞いてもいいかな？";
					break;
				case 4219:
					game.messageText = "1c00はい、メルアドと電話番号以外ならお答えしますよ";
					break;
				case 4220:
					game.messageText = "1100（チッ…）";
					break;
				case 4221:
					game.messageText = "1100あのさ、すももエッセンスって知ってる？";
					break;
				case 4222:
					game.messageText = "1c00！！";
					break;
				case 4223:
					game.messageText = "1c00な、なぜウチの新商品に　使う予定のエッセンスを　知っているの！？";
					break;
				case 4224:
					game.messageText = "1c00さてはアナタ、スパイね！";
					break;
				case 4225:
					game.messageText = "1100ち、ちがうっ！";
					break;
				case 4226:
					game.messageText = "4c00この私から逃げられると　思って！？";
					game.eventAnimation = 320;
					game.nextMessageId = 4227;
					break;
				case 4227:
					game.messageText = "1100またかよっ！　　　　　　ちょっと待ってくれよ";
					game.chaseMode = 3;
					break;
				case 4228:
					game.messageText = "4100スパイなんかじゃないって";
					game.eventAnimation = 324;
					game.nextMessageId = 4229;
					break;
				case 4229:
					game.messageText = "1c00ほ、本当ね？　　　　　　ハァハァハァ…";
					break;
				case 4230:
					game.messageText = "1100（さっきより疲れてる…）";
					break;
				case 4231:
					game.messageText = "1100実はさ、知り合いのパン屋さんが今度開店するんだけどさ、";
					break;
				case 4232:
					game.messageText = "1100その開店サービスで配る　パンにそのエッセンスを　使いたいらしいんだ";
					break;
				case 4233:
					game.messageText = "1100でも、ビッグウェインに　行ってみたけどやっぱり　売切れでさ";
					break;
				case 4234:
					game.messageText = "1c00なーるほどね！";
					break;
				case 4235:
					game.messageText = "1c00そういう事なら仕方ないわ";
					break;
				case 4236:
					game.messageText = "1c00困った時はお互いさまよ　何本かあげるわ";
					break;
				case 4237:
					game.messageText = "1100えっ、いいのかい！？";
					break;
				case 4238:
					game.messageText = "1c00大丈夫よ　　　　　　　　買いすぎて困ってたくらいだから";
					break;
				case 4239:
					game.messageText = "1100わぁ～助かったぜ！";
					break;
				case 4240:
					game.messageText = "1c00ふふっ、その代わりうちのお店にも遊びに来てね";
					break;
				case 4241:
					game.messageText = "1100あぁ！　　　　　　　　　必ず遊びに来るよ";
					break;
				case 4242:
					game.messageText = "1006「すももエッセンス」を　入手した";
					game.noticeType = 2;
					break;
				case 4243:
					game.messageText = "0000依頼２の達成度が１つ　　進んだ";
					game.noticeType = 2;
					game.questProgress[1] = 4;
					game.effectSound=2;
					playSound();
					game.itemStates[5] = 1;
					break;
				}
			} else if (game.questProgress[1] >= 4) {
				switch (id) {
				case 4200:
					game.messageText = "0000甘味処「スウィーティー」というお店だ";
					break;
				}
			} else {
				switch (id) {
				case 4200:
					game.messageText = "1000甘味処スウィーティー　　と書いてある";
					break;
				case 4201:
					game.messageText = "0100まだ準備中みたいだな";
					break;
				}
			}
		} else if (id<=4299) {
			// The first condition repeats the one in the 4200 block. The quest-2 test here checks
			// only questProgress[1] == 3, without the characterFlags[7] test that the 4200 scene
			// requires.
			if (game.questProgress[2] == 2 && game.storyFlags[3] == 2) {
				switch (id) {
				case 4250:
					game.messageText = "0100おっ、あの素早い子が　　笑顔で頑張ってるな";
					break;
				}
			} else if (game.questProgress[1] == 3) {
				switch (id) {
				case 4250:
					game.messageText = "0100おっ、店員さんが開店の　準備をしてるな";
					break;
				}
			} else if (game.questProgress[1] >= 4) {
				switch (id) {
				case 4250:
					game.messageText = "0000美味しそうなスウィーツが並んでいる";
					break;
				}
			} else {
				switch (id) {
				case 4250:
					game.messageText = "0100まだ店の中は準備中みたいだな";
					break;
				}
			}
		} else if (id<=4399) {
			// The newspaper scene needs questProgress[3] at 0 and both characterFlags[10] and
			// characterFlags[6] above zero. Otherwise only 4300 has a line, and 4301 to 4327 match
			// nothing.
			if (game.questProgress[3] == 0 && game.villageTalk[10]>0 && game.villageTalk[6]>0) {
				switch (id) {
				case 4300:
					game.messageText = "1100三日月新聞…か　　　　　そう言えばチヨムラの会社がここだったよな";
					break;
				case 4301:
					game.messageText = "4100今もどこかで取材でもやってんのかな？";
					game.eventAnimation = 510;
					game.nextMessageId = 4302;
					break;
				case 4302:
					game.messageText = "1700大スクープでっせぇ！";
					break;
				case 4303:
					game.messageText = "1100わわっ　　　　　　　　　急に出てくんなよ！";
					break;
				case 4304:
					game.messageText = "1700おっ、あんさんは確か…　ピラピラはん？";
					break;
				case 4305:
					game.messageText = "1100あのなぁ…　　　　　　　人をティッシュみたいに　言うなよ";
					break;
				case 4306:
					game.messageText = "1100それに、ついさっき会ったばっかりじゃねぇか";
					break;
				case 4307:
					game.messageText = "1700へへっ　　　　　　　　　それはえらいすんまへん　でしたなぁ";
					break;
				case 4308:
					game.messageText = "1100ところで急に飛び出して　来てどうしたんだ？";
					break;
				case 4309:
					game.messageText = "1700これはええ事を聞いてくれはりましたな！";
					break;
				case 4310:
					game.messageText = "1700実はワテ、困ってまんねん";
					break;
				case 4311:
					game.messageText = "1100おっ、今度こそ新たな依頼の発掘か？";
					break;
				case 4312:
					game.messageText = "1700実はでんな～、ワテが担当してる新聞紙面のコーナーがあるんでっけど、";
					break;
				case 4313:
					game.messageText = "1700全くネタがないんですわ";
					break;
				case 4314:
					game.messageText = "1100それだけ動き回ってても　見つからないものなのか…";
					break;
				case 4315:
					game.messageText = "1700えぇ、新聞っちゅうのは　常に鮮魚のような新鮮さを求められるもんなんですわ";
					break;
				case 4316:
					game.messageText = "1700それに、こんなに小さな街でっしゃろ？";
					break;
				case 4317:
					game.messageText = "1700ほのぼの記事もええんでっけど、たまにはドドーンと大スクープっちゅうやつを";
					break;
				case 4318:
					game.messageText = "1700書いてみたいのが記者の　心情ってもんでっせぇ！";
					break;
				case 4319:
					game.messageText = "1100な～るほどな";
					break;
				case 4320:
					game.messageText = "1700という訳でヒラメキはん　このワテの依頼を聞いて　くれはりまっか？";
					break;
				case 4321:
					game.messageText = "1100へへっ、スクープのネタを持ってくればいいんだろ？";
					break;
				case 4322:
					game.messageText = "1700スクープではあらへん！　大スクープや！";
					break;
				case 4323:
					game.messageText = "1100わ、分かったよ…";
					break;
				case 4324:
					game.messageText = "1700では改めて…";
					break;
				case 4325:
					game.messageText = "1700ワテが担当している紙面に掲載する『大スクープ』を探してきてもらえまっか！";
					game.noticeType=1;
					break;
				case 4326:
					game.messageText = "1100おう、任せとけっ！";
					break;
				case 4327:
					game.messageText = "0000依頼４　『大スクープを探せ！』がノートに追加されました";
					game.noticeType=2;
					// Quest 4 is registered with setupBoard(3) and currentQuest 3. This matches
					// the zero-based slot questProgress[3], which 3726 later sets to 5.
					setupBoard(3);
					game.currentQuest=3;
					resetFlags(0);
					resetFlags(1);
					resetFlags(2);
					resetFlags(3);
					resetFlags(4);
					resetFlags(5);
					resetFlags(7);
					resetFlags(9);
					break;
				}
			} else {
				switch (id) {
				case 4300:
					game.messageText = "0000三日月新聞、どこかで　　聞いた名前だ";
					break;
				}
			}
		} else if (id<=5099) {
			switch (id) {
			case 5000:
				game.messageText = "1100す、すごい…　　　　　　なんという光景！";
				break;
			case 5001:
				game.messageText = "1100まるで忍者映画を見ているようだ…";
				break;
			case 5002:
				game.messageText = "1100そうだ！";
				break;
			case 5003:
				game.messageText = "4100こうしちゃいられない…　この光景をユウリにも見せてやらねばっ！";
				game.eventAnimation=348;
				break;
			case 5004:
				game.messageText = "1100見てくれ、ユウリ！";
				break;
			case 5005:
				game.messageText = "1200な、なんて光景なの！";
				break;
			case 5006:
				game.messageText = "1G00ワハハハハハハハ！";
				break;
			case 5007:
				game.messageText = "1c00キャハハハハハハ！";
				break;
			case 5008:
				game.messageText = "1200さすがにここまでくると　もはやイリュージョンって感じね…";
				break;
			case 5009:
				game.messageText = "1G00ん？";
				break;
			case 5010:
				game.messageText = "1G00そこにいるのはもしや…　ユウリはんでっか！？";
				break;
			case 5011:
				game.messageText = "4200えっ？";
				game.eventAnimation=356;
				break;
			case 5012:
				game.messageText = "1700ほら、やっぱりユウリはんでんがな～";
				game.actorStates[7]=0;
				break;
			case 5013:
				game.messageText = "1200あ、あなたは確か…";
				break;
			case 5014:
				game.messageText = "1700へへっ、スクープは絶対に逃さない『三日月新聞の　敏腕記者』とは…";
				break;
			case 5015:
				game.messageText = "4700ワテの事でっせぇ！";
				game.eventAnimation=370;
				break;
			case 5016:
				game.messageText = "1100お、お前が犯人だったのか";
				break;
			case 5017:
				game.messageText = "1700おや、そういうあんさんは確か…";
				break;
			case 5018:
				game.messageText = "1100へっ、創作パンコンテストの優勝者であり、解決できない謎はない…";
				break;
			case 5019:
				game.messageText = "1100あげぱん探偵ヒラメキとは俺の事だぜ！";
				break;
			case 5020:
				game.messageText = "1700ところでユウリはん";
				break;
			case 5021:
				game.messageText = "1100（聞いてなーい…）";
				break;
			case 5022:
				game.messageText = "1700実は、萌えっ子スマイリーというワテの会社が出版している雑誌がありまんねん";
				break;
			case 5023:
				game.messageText = "1700その来月号の表紙掲載候補として桜井はんの写真を　撮っていたんでっけどね";
				break;
			case 5024:
				game.messageText = "1700へへっ、次はユウリはんの写真を撮らせてもらお、　そう思いましてん";
				break;
			case 5025:
				game.messageText = "1200えっ、ア…アタシ！？";
				break;
			case 5026:
				game.messageText = "1700えぇ、こちらの桜井はんも快く了承してくれはったんですわ";
				break;
			case 5027:
				game.messageText = "1500うふふっ、素の笑顔を撮りたいから、こっそり写真を撮るって言われてたのを";
				break;
			case 5028:
				game.messageText = "1500すっかり忘れてました";
				break;
			case 5029:
				game.messageText = "1100えっ…ていう事は…";
				break;
			case 5030:
				game.messageText = "1500ストーカーだと思ってたのは、私の勘違いでした";
				break;
			case 5031:
				game.messageText = "1500うふふっ";
				break;
			case 5032:
				game.messageText = "1100………";
				break;
			case 5033:
				game.messageText = "1200………";
				break;
			case 5034:
				game.messageText = "1700でもヒラメキはんには感謝してまっせぇ！";
				break;
			case 5035:
				game.messageText = "1100えっ？";
				break;
			case 5036:
				game.messageText = "1700もともとは桜井はんと　　ユウリはんだけが掲載候補だったんでっけどね、";
				break;
			case 5037:
				game.messageText = "1700このワテのスピードに勝るとも劣らない美女がこの街にいたなんて！";
				break;
			case 5038:
				game.messageText = "1700ぜひ掲載候補として後ほど取材させてもらいま！";
				game.actorStates[5]=3;
				break;
			case 5039:
				game.messageText = "1c00うふっ、あたしも感激ですこんなスピードの持ち主はそうそういませんもん";
				break;
			case 5040:
				game.messageText = "1700へへっ";
				break;
			case 5041:
				game.messageText = "1c00うふふっ";
				break;
			case 5042:
				game.messageText = "1100な、なんだか友情が芽生えたみたいだな…";
				break;
			case 5043:
				game.messageText = "1c00じゃあ、そろそろあたしはお店に戻りますね";
				break;
			case 5044:
				game.messageText = "1100あ、あぁ…　　　　　　　色々助かったよ";
				break;
			case 5045:
				game.messageText = "4c00それではまたね　　　　　超速っ！";
				game.eventAnimation = 330;
				game.nextMessageId = 5046;
				break;
			case 5046:
				game.messageText = "1200ア、アタシもワゴンに戻っておくわね…";
				game.actorStates[26]=2;
				game.actorStates[5]=2;
				break;
			case 5047:
				game.messageText = "1100わ、悪かったな…";
				break;
			case 5048:
				game.messageText = "4200（頭痛い…）";
				game.eventAnimation = 373;
				break;
			case 5049:
				game.messageText = "1700ではワテも他の取材もありまっさかいに行きますわ";
				game.actorStates[26]=1;
				break;
			case 5050:
				game.messageText = "1100あ、あぁ…";
				break;
			case 5051:
				game.messageText = "4700ほなヒラメキはん　　　　また会いまひょ！";
				game.eventAnimation=377;
				break;
			case 5052:
				game.messageText = "1500ふふっ　　　　　　　　　ヒラメキさん、本当にありがとうございました";
				break;
			case 5053:
				game.messageText = "1100あはは…気にすんなって";
				break;
			case 5054:
				game.messageText = "1500結局私の勘違いでしたけどでもこれで安心できました";
				break;
			case 5055:
				game.messageText = "1100ま、確かにな";
				break;
			case 5056:
				game.messageText = "1500これからもよろしくお願いしますね！";
				break;
			case 5057:
				game.messageText = "1100おうっ！";
				break;
			case 5058:
				game.messageText = "0000依頼３を達成した！";
				game.noticeType=2;
				game.questProgress[2] = 4;
				// eventSteps[3], the position of object 13 and eventCounter are all written after
				// resetState(). These are the values left in place when this case ends.
				resetState();
				game.storyFlags[3] = 4;
				resetFlags(2);
				game.npcX[13]=25;
				game.npcY[13]=40;
				game.eventCounter=0;
				break;
			case 5070:
				game.messageText = "4100あれっユウリがいない！？";
				game.eventAnimation = 549;
				break;
			case 5071:
				game.messageText = "1100どこ行っちゃったんだ…？";
				break;
			case 5072:
				game.messageText = "4100ユウリ…ユウリッ！";
				game.eventAnimation = 552;
				game.nextMessageId = 5073;
				break;
			case 5073:
				game.messageText = "1100探さなきゃ…";
				break;
			case 5074:
				game.messageText = "0100ユウリッ！";
				break;
			}
		} else if (id<=5199) {
			// The menu-board scene runs only at questProgress[4] == 1. Its last line, 5112, moves
			// the value to 2, after which 5100 gives the one-line description.
			if (game.questProgress[4] == 1) {
			switch (id) {
			case 5100:
				game.messageText = "1100ん、なんだかメニュー表が汚れてるな…";
				break;
			case 5101:
				game.messageText = "1100………";
				break;
			case 5102:
				game.messageText = "1100これは…動物の足跡！？";
				break;
			case 5103:
				game.messageText = "1200あら、いつの間に？";
				break;
			case 5104:
				game.messageText = "1100お前、ここで店番してて　気付かなかったのかよ";
				break;
			case 5105:
				game.messageText = "1200そういえば、空き地の周辺をワンちゃんがウロウロ　してたわね";
				break;
			case 5106:
				game.messageText = "1200確か、かぶり物をかぶってたような気がするわ";
				break;
			case 5107:
				game.messageText = "1100あのジョーズ野郎か！";
				break;
			case 5108:
				game.messageText = "1200えっ、ジョーズ？";
				break;
			case 5109:
				game.messageText = "1100あぁ、ロケットを持って行ったのはもしかしたら俺の知ってる犬かも";
				break;
			case 5110:
				game.messageText = "1200でも、ジョーズとかじゃ　なかった気がするけど…";
				break;
			case 5111:
				game.messageText = "1100確かにあいつはずっと池のほとりにいたしなぁ…　　とりあえず確認してみっか";
				break;
			case 5112:
				game.messageText = "0000依頼５の達成度が１つ　　進んだ";
				game.noticeType=2;
				game.questProgress[4] = 2;
				game.effectSound=2;
				playSound();
				break;
			}
			} else {
				switch (id) {
				case 5100:
					game.messageText = "0000ユウリの手書きメニュー表が貼ってある";
					break;
				}
			}
		} else if (id<=5299) {
			// The fortune-teller hint plays only while questProgress[4] is 3 and eventSteps[7] is
			// 0. Its last line, 5216, sets eventSteps[7] to 1, so later visits get the short
			// exchange in the else branch.
			if (game.questProgress[4] == 3 && game.storyFlags[7] == 0) {
				switch (id) {
				case 5200:
					game.messageText = "1100すみませーん！";
					break;
				case 5201:
					game.messageText = "1K00なんだい、客なら入って　おいでよ";
					break;
				case 5202:
					game.messageText = "1100あ、いや…客じゃないん　だけど聞きたい事があって";
					break;
				case 5203:
					game.messageText = "1K00聞きたい事…？";
					break;
				case 5204:
					game.messageText = "1K00ふふっ…ここは占いの館　聞かなくても分かるよ";
					break;
				case 5205:
					game.messageText = "1100えっ、すげぇや！";
					break;
				case 5206:
					game.messageText = "1100じゃあ早速教えてもらえるかな？";
					break;
				case 5207:
					game.messageText = "1K00仕方ないねぇ";
					break;
				case 5208:
					game.messageText = "1K00カレーに入れる玉ねぎは　あまり炒めてないのと　　しっかり炒めたのを両方";
					break;
				case 5209:
					game.messageText = "1K00入れると美味しいのさ";
					break;
				case 5210:
					game.messageText = "1100（なんだよ…全然聞きたい　事が違うじゃねぇか）";
					break;
				case 5211:
					game.messageText = "1100あ、あの…この辺で白い　猫を見かけなかったかな～なんて…";
					break;
				case 5212:
					game.messageText = "1K00なんだい、アンタがあの　白いネコの飼い主かい？";
					break;
				case 5213:
					game.messageText = "1100そういうワケでもないんだけど…ちょっと用事があってさ";
					break;
				case 5214:
					game.messageText = "1K00あの子、確かにここには　よく来るけどエサが目当てだからねぇ";
					break;
				case 5215:
					game.messageText = "1K00うちの入口でエサを配ってたらそのうち来るんじゃないのかい？";
					break;
				case 5216:
					game.messageText = "0100へへっ、なるほどな！";
					game.storyFlags[7] = 1;
					break;
				}
			} else {
				switch (id) {
				case 5200:
					game.messageText = "1100こんちゃー！";
					break;
				case 5201:
					game.messageText = "1K00なんだい、客かい？";
					break;
				case 5202:
					game.messageText = "1100い、いや…占ってもらう　気はないよ";
					break;
				case 5203:
					game.messageText = "0K00ふんっ、じゃあ出直して　おいで";
					break;
				}
			}
		} else if (id<=5399) {
			switch (id) {
			case 5300:
				game.messageText = "1000ヒラメキはあげぱんを空にかざした";
				// chaseMode is set back to 0 at the start of this scene, replacing whatever
				// earlier scenes left there.
				game.chaseMode = 0;
				break;
			case 5301:
				game.messageText = "4100さぁ来い、このあげぱんを求めて！";
				game.eventAnimation = 570;
				game.nextMessageId = 5302;
				break;
			case 5302:
				game.messageText = "1100で、出やがったな！";
				break;
			case 5303:
				game.messageText = "1L00ニャオーン！";
				break;
			case 5304:
				game.messageText = "1100てめぇ、あげぱんだけじゃあきたらずユウリの宝物にまでっ！";
				break;
			case 5305:
				game.messageText = "1100こらっ返せっ！";
				break;
			case 5306:
				game.messageText = "1L00フギャーーーッ！！";
				break;
			case 5307:
				game.messageText = "1100なにくそっ！";
				break;
			case 5308:
				game.messageText = "1L00ハギャーーーッ！";
				break;
			case 5309:
				game.messageText = "1100いて…いててて…";
				break;
			case 5310:
				game.messageText = "1L00シャッシャッシャー！";
				break;
			case 5311:
				game.messageText = "1100あっバカッ　　　　　　　俺のあげぱん返せっ！";
				break;
			case 5312:
				game.messageText = "1L00ニッシッシ…";
				break;
			case 5313:
				game.messageText = "1100ていうか、ロケット返せ！";
				break;
			case 5314:
				game.messageText = "4L00プギャーーー！";
				game.eventAnimation = 576;
				game.nextMessageId = 5315;
				break;
			case 5315:
				game.messageText = "1100くっ…傷だらけの天使だぜ";
				break;
			case 5316:
				game.messageText = "1100………";
				break;
			case 5317:
				game.messageText = "1100でも、ちゃんとゲットしちゃったもんね！";
				break;
			case 5318:
				game.messageText = "100a銀のロケットを入手した";
				game.noticeType = 1;
				break;
			case 5319:
				game.messageText = "1100よしっ、待ってろよ！　　ユウリッ！";
				break;
			case 5320:
				game.messageText = "1100………";
				break;
			case 5321:
				game.messageText = "1100中の写真…誰なんだろ…";
				break;
			case 5322:
				game.messageText = "1100見るべきか…";
				break;
			case 5323:
				game.messageText = "1100見らざるべきか…";
				break;
			case 5324:
				game.messageText = "1100………";
				break;
			case 5325:
				game.messageText = "1100い、いかんっ！　　　　　いくらユウリと言えど今回は依頼主ッ！";
				break;
			case 5326:
				game.messageText = "1100プライバシーを覗く訳にはいかんっ！";
				break;
			case 5327:
				game.messageText = "1000ヒラメキは自分の中に住む悪魔に打ち勝った";
				game.noticeType = 2;
				game.itemStates[9] = 1;
				break;
			case 5328:
				game.messageText = "0000依頼５の達成度が１つ　　進んだ！";
				game.noticeType = 2;
				game.itemStates[9] = 1;
				game.questProgress[4] = 4;
				game.effectSound=2;
				playSound();
				// setupStage() is the last step of this case. It runs after questProgress[4] has
				// reached 4 and playSound() has been called.
				setupStage();
				break;
			}
		} else if (id<=5499) {
			switch (id) {
			case 5400:
				game.messageText = "1000ヒラメキは銀のロケットを取りだした";
				break;
			case 5401:
				game.messageText = "0000なんだか温かい気持ちになった";
				break;
			}
		} else if (id<=5599) {
			switch (id) {
			case 5510:
				game.messageText = "1000この度は『新！ヒラメキの事件簿』を最後までプレイして下さり、";
				break;
			case 5511:
				game.messageText = "1000本当にありがとうございました！";
				break;
			case 5512:
				game.messageText = "1000あげぱん探偵のキャラたちによるドタバタコメディ、いかがだったでしょうか？";
				break;
			case 5513:
				game.messageText = "1000もし楽しんでいただけたのなら、スタッフ一同、またあげぱんタウンの住人達も";
				break;
			case 5514:
				game.messageText = "1000きっと心から喜んでいると思います！";
				break;
			case 5515:
				game.messageText = "1000クリア後も不定期でエクストラステージが追加されますので、ステージ追加時は";
				break;
			case 5516:
				game.messageText = "1000タイトル画面からアップデートしてまた遊んでいただけると嬉しいです！";
				break;
			case 5517:
				game.messageText = "1000これからも皆様に少しでも楽しんでいただけるような作品を作っていきたいと";
				break;
			case 5518:
				game.messageText = "1000思っておりますので、あげぱんシリーズの情報をお知らせする公式ツイッターも";
				game.eventAnimation = 471;
				break;
			case 5519:
				game.messageText = "1000ぜひフォローしていただけると大変嬉しく思います！";
				break;
			case 5520:
				game.messageText = "1000もちろん制作スタッフのツイッターもタイトル画面右上の『ＨｏｗＴｏ』から";
				break;
			case 5521:
				game.messageText = "1000見る事ができますので、ぜひぜひ遊びにきてくださいね！";
				break;
			case 5522:
				game.messageText = "1000それでは、また次の作品でお会いできる事を楽しみにしております！";
				break;
			case 5523:
				game.messageText = "4000最後まで遊んでくださり、本当にありがとうございました！！　　　　ほしぞら";
				game.eventAnimation = 471;
				break;
			}
		}
		}catch(Exception ex){}
	}

	// Opens the conversation at line id: an examined person or thing, a scene's line, the next
	// line, a choice's branch. The line's four-character code says what follows (1st character:
	// '1' the next line, '0' the end, '4' the end and then the scene step eventAnimation names),
	// who speaks (2nd, a digit to L = 21) and which item icon shows (3rd-4th, hex); its text types out in the
	// 12-character lines of the window.
	void startEvent(int id) {
		game.messageId = id;
		// A line that no file holds ends the conversation; inside a scene it hands back to the
		// scene's own step, so the scene goes on.
		game.messageText = "0000……";
		if (game.screenState == 6) {
			game.messageText = "4000……";
			game.eventAnimation = game.sceneStep;
		}
		showStoryText(id);
		String code = game.messageText.substring(0, 4);
		String text = game.messageText.substring(4);
		game.speaker = Integer.parseInt(code.substring(1, 2), 36);
		game.itemPopup = Integer.parseInt(code.substring(2, 4), 16);
		for (int i = 0; i < 3; i++) {
			game.messageLines[i] = text.substring(Math.min(text.length(), i * 12), Math.min(text.length(), i * 12 + 12));
		}
		game.textLength = Math.min(text.length(), 36);
		game.textCursor = 0;
		// The new line has characters to type, so updateTurn waits for the next decide.
		game.remainingCount = game.textLength;
		game.nextAction = code.charAt(0) == '1' ? 2 : code.charAt(0) == '4' ? 6 : 1;
		game.messageWindow = 1;
		game.eventFlag = 1;
	}

	// Decide while the message window is open: finishes the typing, else hands the line to
	// updateTurn (the next line or the end); in a two-way choice it starts the press that jumps.
	void confirmChoice() {
		if (game.messageWindow == 2) {
			if (game.pressCount == 0) {
				game.choiceState = 4;
				game.pressCount = 1;
			}
		} else if (game.textCursor < game.textLength) {
			game.textCursor = game.textLength;
		} else if (game.promptCounter == 0) {
			game.promptCounter = 1;
		}
	}
	
	void loadMaps() {
		
		// Map textures are loaded only for stageIndex below 10. For 10 and above this method does
		// nothing.
		if (game.areaId<10) {
			// A single try covers all seven loads, so a failure on one texture skips every load
			// after it and is not reported. mapTextures must have at least seven entries, indexes
			// 0 to 6.
			try{
				loadTexture(game.mapSprites[0], "map0");
				loadTexture(game.mapSprites[1], "map_a1");
				loadTexture(game.mapSprites[2], "map_b1");
				loadTexture(game.mapSprites[3], "map_b2");
				loadTexture(game.mapSprites[4], "map_c1");
				loadTexture(game.mapSprites[5], "map_c2");
				loadTexture(game.mapSprites[6], "map_c3");
			}catch(Exception ex){
			}
		}
	}
	
	

		
		void clearFlags(){
			
			// フラグ類をクリア
			game.messageFlags[0]=0;
			game.messageFlags[1]=0;
			game.messageFlags[2]=0;
			game.messageFlags[3]=0;
			game.messageFlags[4]=0;
			game.messageFlags[5]=0;
			game.messageFlags[6]=0;
			game.messageFlags[7]=0;
			// stateFlags 0, 3 and 4 are kept.
			game.messageStateFlags[1]=0;
			game.messageStateFlags[2]=0;
			game.messageStateFlags[5]=0;
			game.messageStateFlags[6]=0;
			game.messageStateFlags[7]=0;
			game.messageStateFlags[8]=0;
			game.messageStateFlags[9]=0;
			
		}
		
		
		void setMenuState(int num){
			this.resetMessages();
			
			switch(num){
			case 3:
				// Mode 2 keeps whatever resetMessages left. Mode 1 places the back button 48 below
				// base, and other modes place it 110 below.
				if (Agepan_RPG1.menuMode== 2){
					//モード2では戻るボタンを出さない
				} else if (Agepan_RPG1.menuMode== 1){
					game.menuLabel2="戻る";
					game.poisonTurns=4;
					game.hit7X=game.layoutOriginX+64;
					game.hit7Y=game.layoutOriginY+48;
				} else{
					game.menuLabel2="戻る";
					game.poisonTurns=4;
					game.hit7X=game.layoutOriginX+64;
					game.hit7Y=game.layoutOriginY+110;
				}
				break;
			case 4:
				game.menuLabel2="戻る";
				game.poisonTurns=4;
				game.hit7X=game.layoutOriginX+64;
				game.hit7Y=game.layoutOriginY+50;
				break;
			case 5:
				game.menuLabel2="戻る";
				game.poisonTurns=4;
				game.hit7X=game.layoutOriginX+64;
				game.hit7Y=game.layoutOriginY+50;
				break;
			case 0:
				game.menuLabel1="ｻｲﾄへ";
				game.stageNo = 8;
				game.menuLabel2="終了";
				game.poisonTurns=3;
				break;
			
			case 6:
				//モード6で一定時間内のときだけスキップボタンを出す
				if (game.screenState ==6 && game.sceneStep>0 && game.sceneStep<60){
					game.menuLabel1="";
					game.stageNo = 0;
					game.menuLabel2="skip";
					game.poisonTurns=5;
					game.hit7X=game.layoutOriginX+64;		
					game.hit7Y=game.layoutOriginY-250;	
				} else{
					game.menuLabel1="";
					game.stageNo = 0;
					game.menuLabel2="";
					game.poisonTurns=0;
				}
				break;
			case 7:
				game.menuLabel1="";
				game.stageNo=0;
				game.menuLabel2="skip";
				game.poisonTurns=5;
				break;	
			case 10:
				game.menuLabel1="ﾉｰﾄ";
				game.stageNo=2;
				game.menuLabel2="ﾒﾆｭｰ";
				game.poisonTurns=1;
				game.menuLabel3="ｱｲﾃﾑ";
				game.sleepTurns=3;
				game.hit7X=game.layoutOriginX+60;
				game.hit7Y=game.layoutOriginY+190;
				break;
			}
		}
		
		void updateTurn(){
			try{
				
				if (game.messageWindow == 2) {
					// While a choice is shown, the sound plays once per resumeSoundPlayed reset,
					// and only in modes 10 and 6.
					if (game.resumeSoundPlayed == 0) {
						if (game.screenState == 10 || game.screenState == 6 ) {
							game.effectSound = 1;
							playSound(game.effectSound);
							game.resumeSoundPlayed = 1;
						}
					}
				} else if (game.messagePage >= game.messagePageCount) {
					game.messagePage = 1;
					game.messagePageCount = 1;
					// The lines are blanked with a full-width space, not an empty string.
					game.messageLines[0] = "　";
					game.messageLines[1] = "　";
					game.messageLines[2] = "　";

					if (game.nextAction == 2) {
						++game.messageId;
						this.startEvent(game.messageId);

					} else if (game.nextAction == 4) {
						game.defaultChoice = 0;
						this.loadOptionText(game.optionTextId);
						game.messageWindow = 2;
					} else if (game.nextAction ==5){
						game.nextAction =0;
						game.messageWindow = 0;
						game.waitState = 0;
						game.defaultChoice = 0;
						game.selectedChoice = 0;
						game.answerWait = 0; //応答待ち解除
						Agepan_RPG1.menuMode=0;
						setMenuState(5);
						game.screenState = 18;
					} else if (game.nextAction ==6){
						game.nextAction =0;
						game.messageWindow = 0;
						game.waitState = 0;
						game.eventFlag = 0;
						game.sceneStep = game.eventAnimation;
						game.movementEnabled = 1;
						game.screenState=6;
						resetHitFlags();
					} else {
						game.nextAction =0;
						game.messageWindow = 0;
						game.waitState = 0;
						game.eventFlag = 0;
						//ボス曲停止
						if(game.bossBgm >0){
							game.playState=0;
							game.bossBgm=0;
							game.effectSound = game.fieldBgmId;
							game.bgmId = game.fieldBgmId;
							this.playMusic();
						}
						// Slot state 10 is temporary and is restored when the event ends.
						if (game.npcBusy[game.touchedChar] == 10) {
							game.npcBusy[game.touchedChar] = game.savedCharState;
						}
						// A scene's last line (code '0') hands back to the field.
						if(game.screenState==6){
							game.screenState=10;
						}
						if(game.screenState==10){
							this.setMenuState( 10);
						}
						game.inputReady = 1;
					}
				} else {
					// With skip mode 0, jumping to the last page lets the next call finish the
					// message.
					if (game.messageSkipMode == 0) {
						game.messagePage = game.messagePageCount;
					}
				}
			} catch (Exception e) {
			}
			
			
		}
		void setupBoard(int num){
			
			// Only 0..5 set an enable flag. Other values still set playState and the offsets.
			switch(num){
			case 0:
				game.animEnabled[num]=1;
				break;
			case 1:
				game.animEnabled[num]=1;
				break;
			case 2:
				game.animEnabled[num]=1;
				break;
			case 3:
				game.animEnabled[num]=1;
				break;
			case 4:
				game.animEnabled[num]=1;
				break;
			case 5:
				game.animEnabled[num]=1;
				break;
			}
			setAnimSpeed(num);
			game.playState=2;
			//画像分割指示
			game.animFrameOffsets[0]=0;
			// Gaps between neighbouring offsets are 9, 4, 6, 3 and 5.
			game.animFrameOffsets[1]=9;
			game.animFrameOffsets[2]=13;
			game.animFrameOffsets[3]=19;
			game.animFrameOffsets[4]=22;
			game.animFrameOffsets[5]=27;
			game.effectSound=1;
			playSound();
		}
		

	void updateMovement(){
			// The cooldown counts down one per call and stops at 0.
			if(game.runCooldown>0){
				game.runCooldown=game.runCooldown-1;
			}
			
			if (game.moveRequest > 0 && game.walkStep == 0) { // 移動開始
				tryMove(100, game.walkDirection, game.playerY, game.playerX);
				
				if (game.screenState == 6) {
					game.moveAllowed = 1;
				}
				if (game.moveAllowed == 0) {
					game.walkStep = 0;
					game.walkFrame = 0;
					if(game.dashFlag>0){
						game.runCooldown=5;
					game.dashFlag=0;
					}
					if (game.targetActive > 0) {
						//向きを変える必要があるかのチェック
						boolean ic=true;
						
						// Facings 0 and 3 compare Y and pick pose 4 or 5. Facings 1 and 2 compare
						// X and pick pose 2 or 3. ic stays true only when already level on that
						// axis or a turn is pending. An unknown facing never proceeds.
						switch(game.playerDir ){
						case 0:
							if(game.playerX > game.targetX && game.turnPending ==0){
								game.turnPose=4;
								game.turnPending=1;
								ic=false;
							} else if (game.playerX < game.targetX && game.turnPending ==0){
								game.turnPose=5;
								game.turnPending=1;
								ic=false;
							}
							
							break;
						case 1:
							
							if(game.playerY>game.targetY && game.turnPending ==0){
							game.turnPose=2;
							game.turnPending=1;
							ic=false;
							}else if(game.playerY<game.targetY && game.turnPending ==0){
								game.turnPose=3;
								game.turnPending=1;
								ic=false;
							}
							break;
						case 2:
							if(game.playerY>game.targetY && game.turnPending ==0){
							game.turnPose=2;
							game.turnPending=1;
							ic=false;
							}else if(game.playerY<game.targetY && game.turnPending ==0){
								game.turnPose=3;
								game.turnPending=1;
								ic=false;
							}
							break;
						case 3:
							if(game.playerX > game.targetX && game.turnPending ==0){
								game.turnPose=4;
								game.turnPending=1;
								ic=false;
							} else if (game.playerX < game.targetX && game.turnPending ==0){
								game.turnPose=5;
								game.turnPending=1;
								ic=false;
							}
							break;
						default:
							ic=false;
							break;
						}
						
							
						if(ic){
							game.targetActive = 0;
							game.turnPending = 0;
							game.lastPose = game.turnPose;
							
							game.actionPhase=0;
							game.actionTimer = 0;
							game.animOffsetX = 0;
							game.animOffsetY = 0;
							game.actionCounter = 0;
							game.effectTimer = 0;
							game.turnPose = 0;
							game.poseFrame = 0;
							//移動先の座標
							int check_y=0;
							int check_x=0;
							
							// The neighbour cell uses the same direction mapping as the position
							// update below: 0 is x+1, 1 is y-1, 2 is y+1, 3 is x-1. Any other
							// direction leaves the check at (0,0).
							switch (game.walkDirection){
							case 2:
								check_x=game.playerY;
								check_y=game.playerX+1;
								break;
							case 0:
								check_x=game.playerY+1;
								check_y=game.playerX;
								break;
							case 1:
								check_x=game.playerY;
								check_y=game.playerX-1;
								break;
							case 3:
								check_x=game.playerY-1;
								check_y=game.playerX;
								break;
							}
							
							if(check_x==game.targetY && check_y==game.targetX){
								// nextAction and stageIndex are zeroed before moveAndCollide, so a
								// nonzero nextAction afterwards can only come from that call. That
								// halts movement and shows the skip menu.
								game.nextAction=0;
								game.messageId=0;
								moveAndCollide();
								
								if(game.nextAction>0){
									//移動処理を停止
									if(game.screenState==10){
									game.messageWindow=1;
									game.walkStep = 0;
									game.walkFrame = 0;
									game.moveRequest=0;
									if(game.npcCount>0){
										for(int i=0;i<game.npcCount;i++){
											game.npcMoving[i]=0;
										}
									}
									}
								setMenuState( 6);
								}
							}
							
							
							// This runs whether or not the target cell matched.
							game.cellFlags[game.cellIndex]=0;
							
							
						}
					}
				} else if (game.moveAllowed == 1) {
					// 移動失敗時の処理
					if (game.dashFlag == 0) {
						game.walkStep = 1;
					} else {
						game.walkStep = 2;
					}
					game.turnPending = 0;
				}
				game.moveAllowed = 0;
			} else if (game.walkStep > 0) {
				if (game.dashFlag == 0) {
					game.walkStep = game.walkStep + 1;
				} else {
					// Running snaps moveStep to the next even value, so it advances by two per
					// call. From 2 it goes 4, 6, 8, 10, 12 and then stays at 12; walking adds one
					// per call.
					if (game.walkStep == 1){
						game.walkStep = 2;
					}else if (game.walkStep >= 2  && game.walkStep <= 3)
					{
						game.walkStep = 4;
					}else if (game.walkStep >= 4  && game.walkStep <= 5) {
						game.walkStep = 6;
					}else if (game.walkStep >= 6  && game.walkStep <= 7) {
						game.walkStep = 8;
					}else if (game.walkStep >= 8  && game.walkStep <= 9) {
						game.walkStep = 10;
					}else {
						game.walkStep = 12;
					}
				}
				game.walkFrame = game.walkFrame + 1;
				// Running frames cycle 0..20 and walking frames cycle 0..24.
				if (game.dashFlag == 1  ) {
					if (game.walkFrame > 20) {
						game.walkFrame = 0;
					}
				} else if (game.walkFrame > 24){
					game.walkFrame = 0;
				}
			}
			// This is checked on every call, including the call that started the step. Reaching
			// moveStepCount commits exactly one cell of movement.
			if (game.walkStep >= game.playerMoveSteps) {
					// 移動後の処理
					game.walkStep = 0;
					if (game.walkDirection == 0) {
						game.playerY = game.playerY + 1;
					} else if (game.walkDirection == 1) {
						game.playerX = game.playerX - 1;
					} else if (game.walkDirection == 2) {
						game.playerX = game.playerX + 1;
					} else if (game.walkDirection == 3) {
						game.playerY = game.playerY - 1;
					}
					
					if(game.screenState == 10){
						checkCellEvent();
					}
						
					// With no further request, the walk frame resets. Leaving a run starts a
					// five-call cooldown.
					if(game.moveRequest==0){
						game.walkFrame=0;
						if(game.dashFlag>0){
							game.runCooldown=5;
							game.dashFlag=0;
						}
					}
							}
					
			if (game.moveRequest == 0 && game.walkStep == 0) {
				game.walkFrame = 0;
			} 	
	}
	void setAnimSpeed(int num){
		

		switch(num){
		case 0:
			game.animSpeeds[num]=5;
			break;
			
		case 1:
			game.animSpeeds[num]=5;
			break;
		case 2:
			// Only board 2 runs at speed 4. Values outside 0..5 leave speeds unchanged.
			game.animSpeeds[num]=4;
			break;
		case 3:
			game.animSpeeds[num]=5;
			break;
		case 4:
			game.animSpeeds[num]=5;
			break;
		case 5:
			game.animSpeeds[num]=5;
			break;
		}
	}


	/**
	 * Every step reads and writes scene state through this reference. Being final, it cannot be
	 * pointed at another game after construction.
	 */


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

        // A raised eventBusy (the player's pause after a turn) drops after 20 calls, as the
        // steps' waitCount waits do; the steps that wait for it then go on.
        if (game.eventBusy > 0 && ++game.eventBusy > 21) {
            game.eventBusy = 0;
        }

        switch(game.sceneStep) {
        case 1:
            // Runs once per scene start. Maps are loaded before setupStage(), and the position,
            // control and facing values after it, so these values win over anything it sets in the
            // same fields.
            resetProgress();
            game.windowState = 0;
            loadMaps();
            setupStage();
            game.npcCount = 0;
            game.playerX = 25;
            game.playerY = 37;
            game.controlMode = 2;
            game.playerDir = 2;
            game.walkDirection = 2;
            game.moveRequest = 0;
            game.bgmId = 3;
            // bgmId must be set before playMusic() because that call takes no argument. The same
            // order is used in steps 491 and 601.
            playMusic();
            game.movementEnabled = 1;
            setMenuState(6);
            game.fadeIn = 1;
            game.openingShown = 1;
            break;

        case 2:
            // This waits 22 calls if waitCount is 0 on entry. Step 1 does not clear waitCount.
            if (game.waitCount > 20) {
                game.waitCount = 0;
                game.moveRequest = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 3:
            if (game.playerX >= 29) {
                // Places the text box 78 left of centre and 60 above it. The same offsets are used
                // again in step 45.
                game.textX = game.centerX - 78;
                game.textY = game.centerY - (12*5);
                // All five lines are rewritten on every step, each time with one more line filled
                // in. textState is set to 1 again so the updated text is picked up.
                game.messageLines[0] = "ここは個性あふれる街";
                game.messageLines[1] = "";
                game.messageLines[2] = "";
                game.messageLines[3] = "";
                game.messageLines[4] = "";
                game.textVisible = 1;
                game.fadeCounter = 1;
                game.captionCounter = 1;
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
                game.fadeCounter = 1;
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
                game.fadeCounter = 1;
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
                game.fadeCounter = 1;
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
                game.fadeCounter = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 9:
            if (game.playerX >= 42) {
                // textState 50 is set once the text is complete, in this step and again in step
                // 49.
                game.fadeCounter = 50;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 10:
            if (game.playerX >= 43) {
                game.moveRequest = 0;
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
                game.npcType[0] = 0;
                game.npcSpriteRow[0] = 0;

                game.npcEvent[0] = 1300;

                game.npcDirection[0] = 1;
                game.npcDirection[0] = 1;
                game.npcMoving[0] = 1;
                game.npcMoveCounter[0] = 1;
                game.npcState[0] = 0;
                game.npcVisible[0] = 1;
                game.npcCharId[0] = 8;

                game.npcCount = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 22:
            if (game.npcX[0] <= 46) {
                game.npcDirection[0] = 0;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 23:
            if (game.npcY[0] >= 44) {
                game.npcDirection[0] = 1;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 24:
            if (game.npcX[0] <= 44) {
                game.npcMoving[0] = 0;
                game.walkDirection = 0;
                game.moveRequest = 1;
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 25:
            if (game.playerY >= 45) {
                game.moveRequest = 0;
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
                game.npcType[1] = 0;
                game.npcSpriteRow[1] = 1;
                game.npcEvent[1] = 200;
                game.npcVisible[1] = 1;

                game.npcX[2] = 43;
                game.npcY[2] = 44;
                game.npcSpriteType[2] = 100;
                game.npcType[2] = 0;
                game.npcSpriteRow[2] = 1;
                game.npcEvent[2] = 200;
                game.npcVisible[2] = 1;

                game.npcCount = 3;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 27:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcDirection[2] = 1;
                game.npcDirection[2] = 1;
                game.npcMoving[2] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 28:
            if (game.npcX[2] <= 43) {
                game.npcDirection[2] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 29:
            // npcDirection[2] was set to 1 in step 27. This step waits until step 28 turns it to 0
            // while npc 2 is at row 44 or beyond.
            if (game.npcY[2] >= 44 && game.npcDirection[2] == 0) {
                game.npcDirection[2] = 2;
                game.npcMoving[2] = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 30:
            if (game.npcMoveCounter[2] == 0) {
                game.waitCount = 0;
                game.npcDirection[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 31:
            if (game.waitCount > 15) {
                game.waitCount = 0;
                game.npcDirection[1] = 1;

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
                game.npcDirection[1] = 2;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 42:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                game.npcMoveCounter[1] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 43:
            if (game.waitCount > 2) {
                game.waitCount = 0;
                game.npcMoveCounter[2] = 1;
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
            if (game.npcMoveCounter[1] == 0) {
                game.npcDirection[1] = 3;
            } else {
                stillTalking = true;
            }

            if (game.npcMoveCounter[2] == 0) {
                game.npcDirection[2] = 3;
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
                    game.textX = game.centerX - 78;
                    game.textY = game.centerY - (12*5);

                    game.messageLines[0] = "こうして";
                    game.messageLines[1] = "";
                    game.messageLines[2] = "";
                    game.messageLines[3] = "";
                    game.messageLines[4] = "";
                    game.textVisible = 1;
                    game.fadeCounter = 1;
                    game.captionCounter = 1;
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
                game.fadeCounter = 1;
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
                game.fadeCounter = 1;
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
                game.fadeCounter = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 49:
            if (game.waitCount > 50) {
                game.waitCount = 0;
                game.fadeCounter = 50;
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
                game.npcType[3] = 0;
                game.npcSpriteRow[3] = 1;
                game.npcEvent[3] = 200;
                game.npcDirection[3] = 2;
                game.npcDirection[3] = 2;
                game.npcMoving[3] = 1;
                game.npcVisible[3] = 1;
                game.npcCount = 4;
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
                    game.npcDirection[2] = 1;
                }
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 56:
            if (game.npcMoveCounter[3] == 0) {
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
            game.npcDirection[3] = 2;
            game.npcDirection[3] = 2;
            game.npcMoving[3] = 1;

            game.npcAltFlag[2] = 1;

            game.npcDirection[2] = 0;
            game.npcDirection[2] = 0;
            game.npcMoveCounter[2] = 2;
            break;
        case 72:
            if (game.npcX[3] >= 42) {
                game.npcMoving[3] = 0;
                game.npcDirection[2] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 73:
            if (game.npcMoveCounter[3] == 0) {
                game.waitCount = 0;
                game.npcSpriteType[3] = 300;
                game.npcCustomWidth[3] = 36;
                game.npcCustomHeight[3] = 63;
                game.npcCustomFrame[3] = 0;
                game.npcCustomSrcY[3] = 174;
                game.npcCustomOffsetX[3] = 4;
                game.npcCustomOffsetY[3] = -15;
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

                    game.npcCustomWidth[1] = 48;
                    game.npcCustomHeight[1] = 48;
                    game.npcCustomFrame[1] = 0;
                    game.npcCustomSrcY[1] = 0;
                    game.npcCustomOffsetX[1] = -7;
                    game.npcCustomOffsetY[1] = 0;
                    game.npcSpriteType[1] = 300;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 77:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 1;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 78:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 2;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 79:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 3;
                    game.npcAltFlag[3] = 1;
                    game.npcDirection[3] = 1;
                    game.npcDirection[3] = 1;
                    game.npcMoving[3] = 1;
                    // Effect 3 (basi) goes with the third frame, here and in steps 93 and 255.
                    playSound(3);
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 80:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 4;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 81:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 5;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;
            case 82:
                if (game.waitCount > 1) {
                    game.waitCount = 0;
                    game.npcCustomFrame[1] = 6;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                    game.waitCount = game.waitCount + 1;
                }
                break;

            case 83:
                if (game.npcX[3] <= 43) {
                    game.npcCustomWidth[3] = 48;
                    game.npcCustomHeight[3] = 63;
                    game.npcCustomFrame[3] = 1;
                    game.npcCustomSrcY[3] = 111;
                    game.npcCustomOffsetX[3] = -22;
                    game.npcCustomOffsetY[3] = 0;
                    game.npcMoving[3] = 0;
                    game.npcSpriteType[1] = 0;
                    game.npcDirection[2] = 1;
                    game.npcCustomFrame[3] = 1;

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
                    game.npcCustomFrame[3] = 1;
                    break;
                case 5: case 6: case 7: case 8: case 9:
                    game.npcCustomFrame[3] = 0;
                    break;
                case 15: case 16: case 17: case 18: case 19:
                    game.npcCustomFrame[3] = 2;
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
                game.npcDirection[3] = 2;
                game.npcAltFlag[3] = 0;
                newMode = 88;
            } else {

                // Frame timing for the effect: waitCount 0 and 1 leave the frame alone, 2 and 3
                // show frame 2, 4 and 5 show frame 3, and 6 to 20 show frame 4. On 21 the step
                // passes and starts event 88.
                if (game.waitCount > 5) {
                    game.npcCustomFrame[3] = 4;
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                } else if (game.waitCount > 3) {
                    game.npcCustomFrame[3] = 3;
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                } else if (game.waitCount > 1) {
                    game.npcCustomFrame[3] = 2;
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
            game.npcDirection[2] = 3;
            game.npcDirection[2] = 3;
            game.npcMoveCounter[2] = 1;
            break;

        case 87:
            if (game.npcMoveCounter[2] == 0) {
                game.npcDirection[2] = 2;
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

                game.npcCustomWidth[1] = 48;
                game.npcCustomHeight[1] = 48;
                game.npcCustomFrame[1] = 0;
                game.npcCustomSrcY[1] = 0;
                game.npcCustomOffsetX[1] = -7;
                game.npcCustomOffsetY[1] = 0;
                game.npcSpriteType[1] = 300;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 91:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 92:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 93:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 3;

                // Effect 2 starts at frame 1 while effect 1 is on frame 3. From here each step
                // advances both, so effect 2 stays three frames behind until it reaches frame 6 in
                // step 98.
                game.npcSpriteType[2] = 300;
                game.npcCustomWidth[2] = 48;
                game.npcCustomHeight[2] = 63;
                game.npcCustomFrame[2] = 1;
                game.npcCustomSrcY[2] = 48;
                game.npcCustomOffsetX[2] = -22;
                game.npcCustomOffsetY[2] = 0;

                playSound(3);
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 94:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 4;
                game.npcCustomFrame[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 95:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 5;
                game.npcCustomFrame[2] = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 96:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[1] = 6;
                game.npcCustomFrame[2] = 4;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 97:
            if (game.waitCount > 1) {
                game.npcSpriteType[1] = 0;
                game.waitCount = 0;
                game.npcCustomFrame[2] = 5;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 98:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 6;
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
                game.npcDirection[2] = 2;
                game.npcDirection[2] = 2;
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
                game.playerDir = 0;
                game.walkDirection = 0;
                game.moveRequest = 0;
                game.eventBusy = 0;

                game.playerX = 43;
                game.playerY = 45;
                setupStage();
                setMenuState(10);

                game.controlMode = 0;
                game.screenState = 10;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 162:
            game.fadeOut = 1;
            break;
        case 163:
            // Step 162 started the fade-out; this step holds until it ends.
            if (game.fadeOut == 0) {			// 待機解除を待つ
                game.controlMode = 0;
                game.playerDir = 0;
                game.walkDirection = 0;
                game.moveRequest = 0;
                game.walkStep = 0;
                game.eventBusy = 0;
                game.playerX = 43;
                game.playerY = 45;
                setupStage();
                game.fadeIn = 1;
                game.controlMode = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 164:
            // The scene waits for transitionFlag to be cleared. That flag was raised in step 163
            // to start the stage change.
            if (game.fadeIn == 0) {
                setMenuState(10);
                game.screenState = 10;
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
                game.npcType[15] = 0;
                game.npcSpriteRow[15] = 0;
                game.npcEvent[15] = 1200;
                game.npcDirection[15] = 0;
                game.npcDirection[15] = 0;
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
                game.npcDirection[15] = 1;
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
            if (game.npcMoveCounter[15] == 0) {
                game.walkDirection = 0;
                game.playerDir = 0;
                game.npcDirection[15] = 3;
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
                game.npcDirection[15] = 2;
                game.npcMoving[15] = 1;

                game.effectX = game.centerX;
                // This works out to centerY + 12. The overlay is centred horizontally and sits 12
                // units below the screen centre.
                game.effectY = game.centerY - 16 + 28;
                game.effectWidth = 60;
                game.effectHeight = 88;
                game.effectSrcX = 20;
                game.effectSrcY = 20;
                game.effectMode = 4;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 212:
            if (game.npcX[15] >= 18) {
                game.playerDir = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 213:
            if (game.npcX[15] >= 19) {
                game.npcDirection[15] = 3;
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
            if (game.npcMoveCounter[15] == 0) {
                // npc 15 is sent back to 26, 21 with its original sprite as soon as it finishes
                // talking.
                game.npcX[15] = 26;
                game.npcY[15] = 21;
                game.npcSpriteType[15] = 20;
                game.npcType[15] = 0;
                game.npcSpriteRow[15] = 0;
                game.npcEvent[15] = 1200;
                game.npcAltFlag[15] = 0;
                game.npcDirection[15] = 0;
                game.playerDir = 0;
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

                game.npcCustomWidth[2] = 48;
                game.npcCustomHeight[2] = 48;
                game.npcCustomFrame[2] = 0;
                game.npcCustomSrcY[2] = 0;
                game.npcCustomOffsetX[2] = -7;
                game.npcCustomOffsetY[2] = 0;
                game.npcSpriteType[2] = 300;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 253:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 254:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 255:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 3;

                // The extra effect starts at frame 1 as effect 2 reaches frame 3. It stays two
                // frames behind and reaches frame 6 in step 260.
                game.playerCustom = 1;
                game.playerCustomWidth = 48;
                game.playerCustomHeight = 63;
                game.playerCustomFrame = 1;
                game.playerCustomSrcY = 48;
                game.playerCustomOffsetX = -22;
                game.playerCustomOffsetY = 0;

                playSound(3);
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 256:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 4;
                game.playerCustomFrame = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 257:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 5;
                game.playerCustomFrame = 3;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 258:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.npcCustomFrame[2] = 6;
                game.playerCustomFrame = 4;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;
        case 259:
            if (game.waitCount > 1) {
                game.npcSpriteType[2] = 0;
                game.waitCount = 0;
                game.playerCustomFrame = 5;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 260:
            if (game.waitCount > 1) {
                game.waitCount = 0;
                game.playerCustomFrame = 6;
            } else {
                game.sceneStep = game.sceneStep - 1;
                game.waitCount = game.waitCount + 1;
            }
            break;

        case 261:
            if (game.waitCount > 20) {
                game.waitCount = 0;
                // The event to start comes from game.nextMessageId rather than a fixed number, so
                // whatever last set it decides what follows.
                newMode = game.nextMessageId;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 301:
            catchUp = true;
            break;

        case 302:
            game.npcDirection[8] = 2;
            game.npcDirection[8] = 2;
            game.npcMoveCounter[8] = 1;
            break;
        case 303:
            if (game.npcMoveCounter[8] == 0) {
                game.npcDirection[8] = 3;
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
            if (game.npcMoveCounter[8] == 0) {
                game.npcVisible[8] = 0;
                game.villageTalk[8] = 3;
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
                game.playerDir = 1;
                game.eventBusy = 1;
            } else {
                // Setting 314 here means the next call runs 315. The eventBusy wait in 314 is
                // skipped whenever the player is not at X 27.
                game.sceneStep = 314;
            }
            break;
        case 314:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.playerDir = 2;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 315:
            game.npcX[13] = 27;
            game.npcY[13] = 40;
            game.npcDirection[13] = 0;
            game.npcMoveCounter[13] = 1;
            game.npcVisible[13] = 1;
            break;

        case 316:
            if (game.npcMoveCounter[13] == 0) {
                // The player and npc 13 are turned toward each other. At X 26 the player faces 2
                // and the npc faces 1. Anywhere else the pair is reversed.
                if (game.playerX == 26) {
                    game.playerDir = 2;
                    game.npcDirection[13] = 1;
                } else {
                    game.playerDir = 1;
                    game.npcDirection[13] = 2;
                }
                game.waitCount = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 317:
            if (game.waitCount > 5) {
                game.waitCount = 0;
                newMode = game.nextMessageId;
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
                newMode = game.nextMessageId;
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
                game.npcDirection[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[13] = 30;
                game.npcY[13] = 38;
                game.npcDirection[13] = 1;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[13] = 25;
                game.npcY[13] = 40;
                game.npcDirection[13] = 0;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[13] = 22;
                game.npcY[13] = 39;
                game.npcDirection[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[13] = 29;
                game.npcY[13] = 40;
                game.npcDirection[13] = 1;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[13] = 23;
                game.npcY[13] = 38;
                game.npcDirection[13] = 2;
                break;
            case 30:	case 31:	case 32:
            case 33:	case 34:
                game.npcX[13] = 28;
                game.npcY[13] = 35;
                game.npcDirection[13] = 0;
                break;
            case 35:	case 36:	case 37:
            case 38:	case 39:
                game.npcX[13] = 26;
                game.npcY[13] = 37;
                game.npcDirection[13] = 0;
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

                    game.playerDir = 2;
                    game.npcDirection[13] = 1;
                } else {

                    game.playerDir = 1;
                    game.npcDirection[13] = 2;
                }
                newMode = game.nextMessageId;
            } else {
                // npc 13 is pinned at 27, 41 facing 0 on every waiting call. This overrides
                // whatever the loop in steps 323 to 325 last set.
                game.npcX[13] = 27;
                game.npcY[13] = 41;
                game.npcDirection[13] = 0;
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
                if (game.questProgress[2] == 0) {
                    game.playerDir = 0;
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
                newMode = game.nextMessageId;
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
                game.npcMoveCounter[26] = 0;
                game.npcDirection[26] = 1;
                game.npcX[26] = game.playerX;
                game.npcY[26] = game.playerY;

                game.npcSpriteType[26] = 100;
                game.npcType[26] = 0;
                game.npcSpriteRow[26] = 1;

                game.npcVisible[26] = 1;
                game.controlMode = 2;
                game.walkDirection = 1;
                game.playerDir = 1;
                game.moveRequest = 1;
                game.animCounter = 0;
                game.npcSpriteRow[5] = 0;
                game.npcSpriteRow[13] = 0;
                game.npcDirection[5] = 0;
                game.npcDirection[13] = 0;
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
                    game.moveRequest = 0;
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
                    game.npcDirection[26] = 1;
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
                if (game.npcMoveCounter[26] == 0) {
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
                    game.npcDirection[26] = 2;
                    game.npcDirection[26] = 2;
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
                if (game.npcMoveCounter[26] == 0) {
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
                    game.npcType[2] = 0;
                    game.npcDirection[2] = 1;
                    game.npcDirection[2] = 1;

                    game.npcY[26] = 11;
                    game.npcDirection[26] = 1;
                    game.npcDirection[26] = 1;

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
                if (game.npcMoveCounter[26] == 0) {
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
                game.npcDirection[5] = 0;
                game.npcX[13] = 12;
                game.npcY[13] = 7;
                game.npcDirection[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[5] = 6;
                game.npcY[5] = 9;
                game.npcDirection[5] = 1;
                game.npcX[13] = 6;
                game.npcY[13] = 7;
                game.npcDirection[13] = 2;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[5] = 12;
                game.npcY[5] = 7;
                game.npcDirection[5] = 0;
                game.npcX[13] = 8;
                game.npcY[13] = 9;
                game.npcDirection[13] = 1;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[5] = 6;
                game.npcY[5] = 7;
                game.npcDirection[5] = 2;
                game.npcX[13] = 10;
                game.npcY[13] = 7;
                game.npcDirection[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[5] = 7;
                game.npcY[5] = 11;
                game.npcDirection[5] = 1;
                game.npcX[13] = 9;
                game.npcY[13] = 6;
                game.npcDirection[13] = 0;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[5] = 10;
                game.npcY[5] = 12;
                game.npcDirection[5] = 2;
                game.npcX[13] = 8;
                game.npcY[13] = 8;
                game.npcDirection[13] = 1;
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
                    game.npcDirection[5] = 2;
                    game.walkDirection = 2;
                    game.playerDir = 2;
                    game.moveRequest = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 360:
                if (game.playerX >= 11) {
                    game.moveRequest = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 361:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.playerDir = 1;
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
                game.npcDirection[13] = 0;
                break;
            case 5:	case 6:	case 7:
            case 8:	case 9:
                game.npcX[13] = 6;
                game.npcY[13] = 7;
                game.npcDirection[13] = 2;
                break;
            case 10:	case 11:	case 12:
            case 13:	case 14:
                game.npcX[13] = 8;
                game.npcY[13] = 9;
                game.npcDirection[13] = 1;
                break;
            case 15:	case 16:	case 17:
            case 18:	case 19:
                game.npcX[13] = 10;
                game.npcY[13] = 7;
                game.npcDirection[13] = 2;
                break;
            case 20:	case 21:	case 22:
            case 23:	case 24:
                game.npcX[13] = 9;
                game.npcY[13] = 6;
                game.npcDirection[13] = 0;
                break;
            case 25:	case 26:	case 27:
            case 28:	case 29:
                game.npcX[13] = 8;
                game.npcY[13] = 8;
                game.npcDirection[13] = 1;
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
                game.npcDirection[13] = 0;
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
                game.npcDirection[2] = 2;
                game.npcDirection[2] = 2;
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
                game.npcMoveCounter[2] = 0;
                game.npcState[2] = 0;

                // npc 2 is reset completely here. It is stopped, silenced, moved back to 43, 45
                // and given image base 800.
                game.npcX[2] = 43;
                game.npcY[2] = 45;
                game.npcSpriteType[2] = 0;
                game.npcType[2] = 0;
                game.npcSpriteRow[2] = 0;
                game.npcEvent[2] = 800;
                game.npcDirection[2] = 0;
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
                game.npcDirection[5] = 2;
                game.npcDirection[5] = 2;
                game.npcMoving[5] = 1;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 380:
            if (game.npcX[5] >= 11) {
                game.npcDirection[26] = 2;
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
                game.npcDirection[7] = 0;
                game.npcDirection[7] = 0;

                game.npcMoving[7] = 1;
                game.npcSpriteRow[7] = 0;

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
                game.npcDirection[26] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 384:
            if (game.npcMoveCounter[7] == 0) {
                game.npcDirection[7] = 2;
                game.npcDirection[7] = 2;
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
                game.npcDirection[26] = 1;
            } else {
                // Direction and facing are re-set on every waiting call, so npc 7 keeps heading in
                // direction 2 until it arrives.
                game.npcDirection[7] = 2;
                game.npcDirection[7] = 2;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 386:
            if (game.npcMoveCounter[7] == 0) {
                // If talking has finished but the player is not on row 10, the step still passes
                // without raising eventBusy. Step 387 then finds eventBusy at 0 and runs on its
                // first call.
                if (game.playerY == 10) {
                    game.playerDir = 0;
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
                game.playerDir = 1;
                game.controlMode = 0;

                game.sideScroll = 0;

                game.npcX[26] = 7;
                game.npcY[26] = 66;

                game.npcSpriteType[26] = 20;
                game.npcType[26] = 0;
                game.npcSpriteRow[26] = 1;
                game.npcEvent[26] = 1200;

            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 388:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                game.npcDirection[7] = 2;
                game.npcSpriteRow[7] = 1;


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
                game.npcDirection[3] = 2;
                game.npcDirection[3] = 2;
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
            if (game.npcMoveCounter[3] == 0) {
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
                game.npcDirection[2] = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 407:
            if (game.waitCount > 20) {
                game.waitCount = 0;

                game.npcCustomWidth[2] = 36;
                game.npcCustomHeight[2] = 48;
                game.npcCustomFrame[2] = 0;
                game.npcCustomSrcY[2] = 237;
                game.npcCustomOffsetX[2] = 0;
                game.npcCustomOffsetY[2] = 0;

                game.npcSpriteType[2] = 300;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 408:
            if (game.waitCount > 10) {
                game.waitCount = 0;

                game.npcCustomFrame[2] = 1;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 409:
            if (game.waitCount > 60) {
                game.waitCount = 0;

                game.npcCustomFrame[2] = 0;

            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 410:
            if (game.waitCount > 10) {
                game.waitCount = 0;
                game.npcDirection[2] = 1;
                game.npcSpriteType[2] = 0;
            } else {
                game.waitCount = game.waitCount + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 411:
            if (game.waitCount > 10) {
                newMode = game.nextMessageId;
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
                game.npcDirection[7] = 0;
                game.npcDirection[7] = 0;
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
            if (game.npcMoveCounter[7] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[10] = 1;
                game.npcDirection[10] = 1;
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
            if (game.npcMoveCounter[10] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[4] = 0;
                game.npcDirection[4] = 0;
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
            if (game.npcMoveCounter[4] == 0) {
                game.npcDirection[4] = 1;
                newMode = game.nextMessageId;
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
                game.npcDirection[6] = 2;
                game.npcDirection[6] = 2;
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
            if (game.npcMoveCounter[6] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[17] = 0;
                game.npcDirection[17] = 0;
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
            if (game.npcMoveCounter[17] == 0) {
                game.npcDirection[17] = 2;
                newMode = game.nextMessageId;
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
                game.npcDirection[13] = 0;
                game.npcDirection[13] = 0;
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
            if (game.npcMoveCounter[13] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[1] = 0;
                game.npcDirection[1] = 0;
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
            if (game.npcMoveCounter[1] == 0) {
                game.npcDirection[1] = 1;
                newMode = game.nextMessageId;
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
                game.npcDirection[15] = 3;
                game.npcDirection[15] = 3;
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
            if (game.npcMoveCounter[15] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[5] = 3;
                game.npcDirection[5] = 3;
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
            if (game.npcMoveCounter[5] == 0) {
                newMode = game.nextMessageId;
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
                game.npcDirection[8] = 2;
                game.npcDirection[8] = 2;
                game.npcMoving[8] = 1;
                game.npcVisible[8] = 1;

                game.waitCount = 0;
                game.npcX[9] = 34;
                game.npcY[9] = 46;
                game.npcDirection[9] = 2;
                game.npcDirection[9] = 2;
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
                game.npcDirection[11] = 1;
                game.npcDirection[11] = 1;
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
                game.npcDirection[12] = 2;
                game.npcDirection[12] = 2;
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
                game.npcDirection[14] = 3;
                game.npcDirection[14] = 3;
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
            if (game.npcMoveCounter[14] == 0) {
                newMode = game.nextMessageId;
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
                game.npcCustomWidth[2] = 36;
                game.npcCustomHeight[2] = 48;
                game.npcCustomFrame[2] = 3;
                game.npcCustomSrcY[2] = 237;
                game.npcCustomOffsetX[2] = 0;
                game.npcCustomOffsetY[2] = 0;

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
                // The screen fades out; step 468 waits for the fade to end.
                game.fadeOut = 1;
                game.overviewFlag = 1;
            } else {
                switch (game.animCounter) {
                case 25: case 50:	case 75:
                case 100:case 125:case 150:
                case 175:case 200:
                    game.npcCustomOffsetX[2] = game.npcCustomOffsetX[2] - 1;
                    break;
                }
                game.animCounter = game.animCounter + 1;
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 468:
            if (game.fadeOut == 0) {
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
                    game.questProgress[4] = 5;
                    ed.putInt("irai4", game.questProgress[4]);
                    // commit() writes synchronously on this thread, unlike apply(). The call
                    // returns only after the preferences are on disk or have failed.
                    ed.commit();
                } catch (Exception e) {
                }

                // The cursor reset and the screen switch happen whether or not saving succeeded.
                game.pageIndex = 0;		// カーソル初期化
                game.creditWait = 0;
                game.screenState = 15;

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
            Agepan_RPG1.rankState = 3;
            catchUp = true;
            break;

        case 473:
            // Message.obtain() takes a message from the shared pool. It is posted to game.adHandler,
            // so the work it triggers runs wherever that handler's looper runs, not inside this
            // synchronized call.
            Message msg = Message.obtain();
            // The message carries only the text "ranking" as its obj. Steps 474 and 475 then track
            // progress through rankingState.
            msg.obj = new String("ranking");
            game.adHandler.sendMessage(msg);
            break;

        case 474:
            // ランキング取得の完了を待つ
            if (Agepan_RPG1.rankState == 3) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                // Any value other than 3 counts up by one per call until it passes 5. That is the
                // point where the ranking count and images are loaded. For example, 4 becomes 5
                // (repeat), then 6 (load), so step 475 then sees 6.
                Agepan_RPG1.rankState++;
                if (Agepan_RPG1.rankState > 5) {
                    game.rank = Agepan_RPG1.loadRankingCount();
                    loadTexture(game.logoSprite, "img_rank");
                    loadTexture(game.titleTexture, "title");
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
            }
            break;
        case 475:
            // The step holds while the state is still 6, the value step 474 leaves after loading.
            // It moves on as soon as something else changes it.
            if (Agepan_RPG1.rankState == 6) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                Agepan_RPG1.hideProgress();

                // With no ranking entries there is nothing to show, and the scene goes to screen
                // 99 directly.
                if (game.rank > 0) {
                    // ランキング表示
                    game.subScreen = 14;
                    // Setting 2 here makes step 476 hold on the ranking display until the state
                    // changes again.
                    Agepan_RPG1.rankState = 2;
                } else {
                    game.nextScene = 99;
                }
            }
            break;
        case 476:
            game.subScreen = 14;
            // displayMode is reasserted on every call while waiting, so the ranking view stays
            // selected for the whole wait.
            if (Agepan_RPG1.rankState == 2) {
                game.sceneStep = game.sceneStep - 1;
            } else {
                game.nextScene = 99;
            }
            break;

        case 491:
            if (game.sceneProgress >= game.progressMax) {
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
                newMode = game.nextMessageId;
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
            game.fadeOut = 1;
            break;
        case 502:
            if (game.fadeOut == 0) {			// 待機解除を待つ
                game.controlMode = 0;
                game.playerDir = 0;
                game.walkDirection = 0;
                game.moveRequest = 0;
                game.eventBusy = 0;
                game.playerX = 44;
                game.playerY = 48;
                setupStage();
                game.fadeIn = 1;
                setMenuState(10);
                game.screenState = 10;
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
                game.playerDir = 1;
                game.eventBusy = 1;
                break;
            case 514:
                game.npcX[5] = 60;
                game.npcY[5] = 68;
                game.npcDirection[5] = 0;
                game.npcMoveCounter[5] = 1;
                game.npcVisible[5] = 1;
                break;
            case 515:
                if (game.npcMoveCounter[5] == 0) {
                    game.playerDir = 2;
                    game.npcDirection[5] = 1;
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 516:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                    newMode = game.nextMessageId;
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
                    game.npcDirection[6] = 2;
                    game.npcDirection[6] = 2;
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
                    game.playerDir = 2;
                    game.sceneStep = game.sceneStep - 1;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 524:
                if (game.npcMoveCounter[6] == 0) {
                    game.npcMoving[6] = 0;
                    game.npcMoveCounter[6] = 0;
                    game.npcDirection[6] = 3;

            // The three map cells change in the same call that moves npc 6 to 10, 24 and starts
            // the next event. The map and the npc are never seen in their halfway state between
            // calls.
            game.mapData[23][9] = "~";
            game.mapData[23][10] = "*";
            game.mapData[23][11] = "*";

            game.npcX[6] = 10;
            game.npcY[6] = 24;
            game.npcSpriteType[6] = 6;
            game.npcType[6] = 0;
            game.npcSpriteRow[6] = 0;
            game.npcEvent[6] = 700;
            game.npcVisible[6] = 1;

            newMode = game.nextMessageId;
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
                game.npcType[16] = 1;
                game.npcDirection[16] = 2;
                game.npcDirection[16] = 2;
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
                game.npcDirection[16] = 0;
            } else if (game.npcX[16] >= 16) {
                game.playerDir = 2;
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
                game.playerDir = 0;
                game.sceneStep = game.sceneStep - 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 535:
            if (game.npcMoveCounter[16] == 0) {
                game.npcMoving[16] = 0;
                game.npcMoveCounter[16] = 0;
                game.npcDirection[16] = 3;
                game.npcX[16] = 12;
                game.npcY[16] = 50;

                game.npcSpriteType[16] = 22;
                game.npcType[16] = 1;
                game.npcSpriteRow[16] = 1;
                game.npcEvent[16] = 1100;
                newMode = game.nextMessageId;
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
                game.npcMoveCounter[26] = 0;
                game.npcDirection[26] = 1;
                // Same as step 342: npc 26 takes the player's tile before the player is walked off
                // in direction 1.
                game.npcX[26] = game.playerX;
                game.npcY[26] = game.playerY;

            game.npcSpriteType[26] = 100;
            game.npcType[26] = 0;
            game.npcSpriteRow[26] = 0;
            game.npcVisible[26] = 1;
            game.controlMode = 2;
            game.walkDirection = 1;
            game.playerDir = 1;
            game.moveRequest = 1;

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
                game.moveRequest = 0;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;
        case 545:
            if (game.eventBusy == 0) {			// 待機解除を待つ
                game.npcDirection[26] = 1;
                game.npcDirection[26] = 1;
                game.npcMoving[26] = 1;
            } else {
                game.sceneStep = game.sceneStep - 1;
            }
            break;

        case 546:
            if (game.npcX[26] <= 44) {
                game.npcDirection[26] = 3;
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
            if (game.npcMoveCounter[26] == 0) {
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
                    game.playerDir = 0;
                    game.controlMode = 0;
                    game.npcVisible[26] = 0;
                    game.npcX[26] = 7;
                    game.npcY[26] = 66;
                    game.npcSpriteType[26] = 20;
                    game.npcType[26] = 0;
                    game.npcSpriteRow[26] = 1;
                    game.npcEvent[26] = 1252;
                    game.npcVisible[26] = 1;
                    newMode = 5071;
                } else {
                    // The facing changes on a timer. waitCount 21 to 40 faces 1, 41 to 60 faces 2,
                    // and 61 to 80 faces 0. On 81 the step reloads npc 26 and starts event 5071.
                    if (game.waitCount > 60) {
                        game.npcDirection[26] = 0;
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    } else {
                        if (game.waitCount > 40) {
                            game.npcDirection[26] = 2;
                            game.waitCount = game.waitCount + 1;
                            game.sceneStep = game.sceneStep - 1;
                        } else {
                            if (game.waitCount > 20) {
                                game.npcDirection[26] = 1;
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
                    newMode = game.nextMessageId;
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
                    game.npcDirection[3] = 1;
                    game.npcDirection[3] = 1;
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
                if (game.npcMoveCounter[3] == 0) {
                    // The layer chosen depends on whether any members are present: 3 if
                    // memberCount is above 0, otherwise 2.
                    if (game.memberCount > 0) {
                        game.npcCount = 3;
                    } else {
                        game.npcCount = 2;
                    }
                    newMode = game.nextMessageId;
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
                    game.npcType[15] = 0;
                    game.npcSpriteRow[15] = 0;
                    game.npcEvent[15] = 1200;
                    game.npcDirection[15] = 1;
                    game.npcDirection[15] = 1;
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
                if (game.npcMoveCounter[15] == 0) {
                    game.npcDirection[15] = 3;
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 575:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    newMode = game.nextMessageId;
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

                    game.npcDirection[15] = 1;
                    game.npcDirection[15] = 1;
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
                if (game.npcMoveCounter[15] == 0) {
                    // As in step 215, npc 15 returns to 26, 21 with its base sprite values after
                    // the talk ends.
                    game.npcX[15] = 26;
                    game.npcY[15] = 21;
                    game.npcSpriteType[15] = 20;
                    game.npcType[15] = 0;
                    game.npcSpriteRow[15] = 0;
                    game.npcEvent[15] = 1200;

                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 581:
                if (game.waitCount > 10) {
                    game.waitCount = 0;
                    newMode = game.nextMessageId;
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
                resetProgress();
                game.extraMode = 1;
                game.windowState = 0;
                loadMaps();
                setupStage();

                game.playerX = 48;
                game.playerY = 26;

                // These loops need requests to have at least 5 entries, rescueFlags at least 8,
                // and npcFlags at least 27. A shorter array throws ArrayIndexOutOfBoundsException
                // in the middle of setup.
                for (int a4=0; a4<5; a4++) {
                    game.questProgress[a4] = 5;
                }

                // Index 0 gets 1 and indices 1 to 9 get 2, so guestRace needs at least 10 entries.
                game.itemStates[0] = 1;
                game.itemStates[1] = 2; game.itemStates[2] = 2; game.itemStates[3] = 2; game.itemStates[4] = 2;
                game.itemStates[5] = 2; game.itemStates[6] = 2; game.itemStates[7] = 2; game.itemStates[8] = 2; game.itemStates[9] = 2;

                for (int a3=0; a3<8; a3++) {
                    game.rescueFlags[a3] = 0;
                }

                for (int a1=0; a1<27; a1++) {
                    game.villageTalk[a1] = 0;
                }
                game.partySize = 3;
                game.playerCustom = 1;
                game.playerCustomWidth = 48;
                game.playerCustomHeight = 63;
                game.playerCustomFrame = 2;
                game.playerCustomSrcY = 48;
                game.playerCustomOffsetX = -4;
                game.playerCustomOffsetY = 0;


                game.controlMode = 0;
                game.playerDir = 0;
                game.moveRequest = 0;

                game.bgmId = 3;
                playMusic();

                break;
//--------------------------------------------------------------
            case 602:
                // The step holds while transitionFlag is above 0. Zero or any negative value lets
                // it pass.
                if (game.fadeIn > 0) {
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
            case 605:
                // The first start ends on the field where step 601 put the player.
                setMenuState(10);
                game.screenState = 10;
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
                    game.npcMoveCounter[12] = 0;
                    game.npcDirection[12] = 2;
                    // npc 12 takes the player's current tile before the player is walked off in
                    // direction 2.
                    game.npcX[12] = game.playerX;
                    game.npcY[12] = game.playerY;

                game.npcSpriteType[12] = 100;
                game.npcType[12] = 0;
                game.npcSpriteRow[12] = 1;
                game.npcVisible[12] = 1;
                // The layer is raised by one here and lowered by one in step 618, so leaving
                // through 618 restores the starting layer.
                game.npcCount ++;
                game.controlMode = 2;
                game.walkDirection = 2;
                game.playerDir = 1;
                game.moveRequest = 1;

                game.animCounter = 0;

                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 613:
                if (game.playerX >= 21) {
                    game.moveRequest = 0;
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
                    game.playerDir = 1;
                    game.moveRequest = 1;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 616:
                if (game.playerX <= 15) {
                    game.moveRequest = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 617:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.waitCount = 0;
                    game.playerDir = 2;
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
                    game.npcCount = game.npcCount - 1;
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
                    game.playerDir = 1;
                    game.eventBusy = 1;
                } else {
                    game.sceneStep = 624;
                }
                break;
            case 624:
                if (game.eventBusy == 0) {			// 待機解除を待つ
                    game.playerDir = 2;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 625:
                game.npcX[13] = 27;
                game.npcY[13] = 40;
                game.npcDirection[13] = 0;
                game.npcMoveCounter[13] = 1;
                game.npcVisible[13] = 1;
                break;

            case 626:
                if (game.npcMoveCounter[13] == 0) {
                    if (game.playerX == 26) {
                        game.playerDir = 2;
                        game.npcDirection[13] = 1;
                    } else {
                        game.playerDir = 1;
                        game.npcDirection[13] = 2;
                    }
                    game.waitCount = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;
            case 627:
                if (game.waitCount > 5) {
                    game.waitCount = 0;
                    newMode = game.nextMessageId;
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
                    game.playerDir = 0;
                    newMode = 0;
                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 634:
                if (game.waitCount > 20) {
                    game.waitCount = 0;
                    newMode = game.nextMessageId;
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
                        game.npcMoveCounter[12] = 0;
                        game.npcDirection[12] = 2;
                        game.npcX[12] = game.playerX;
                        game.npcY[12] = game.playerY;

                        game.npcSpriteType[12] = 100;
                        game.npcType[12] = 0;
                        game.npcSpriteRow[12] = 1;
                        game.npcVisible[12] = 1;
                        // This raise is undone by the decrement in step 656.
                        game.npcCount ++;
                        game.controlMode = 2;
                        game.walkDirection = 2;
                        game.playerDir = 1;
                        game.moveRequest = 1;

                        game.npcSpriteType[8] = 300;
                        game.npcCustomWidth[8] = 36;
                        game.npcCustomHeight[8] = 63;
                        game.npcCustomFrame[8] = 0;
                        game.npcCustomSrcY[8] = 174;
                        game.npcCustomOffsetX[8] = 4;
                        game.npcCustomOffsetY[8] = -15;

                        game.animCounter = 0;

                    } else {
                        game.waitCount = game.waitCount + 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 643:
                    if (game.playerX >= 27) {
                        game.moveRequest = 0;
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
                        game.npcDirection[12] = 2;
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
                        game.npcDirection[12] = 2;
                        game.npcMoving[12] = 1;
                        game.sceneStep = game.sceneStep - 1;
                    }
                    break;

                case 649:
                    if (game.npcMoveCounter[12] == 0) {
                        game.waitCount = 0;
                        game.playerDir = 2;
                        game.sideScroll = 0;
                        game.specialMode = 0;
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
                        game.npcDirection[9] = 1;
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
                    game.npcCustomFrame[8] = 1;
                    break;
                case 5: case 6: case 7: case 8: case 9:
                case 25: case 26: case 27: case 28: case 29:
                    game.npcCustomFrame[8] = 0;
                    break;
                case 15: case 16: case 17: case 18: case 19:
                case 35: case 36: case 37: case 38: case 39:
                    game.npcCustomFrame[8] = 2;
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
                        game.npcDirection[9] = 0;
                        break;
                    case 5:	case 6:	case 7:
                    case 8:	case 9:
                        game.npcX[9] = 31;
                        game.npcY[9] = 10;
                        game.npcDirection[9] = 1;
                        break;
                    case 10:	case 11:	case 12:
                    case 13:	case 14:
                        game.npcX[9] = 29;
                        game.npcY[9] = 7;
                        game.npcDirection[9] = 0;
                        break;
                    case 15:	case 16:	case 17:
                    case 18:	case 19:
                        game.npcX[9] = 28;
                        game.npcY[9] = 11;
                        game.npcDirection[9] = 2;
                        break;
                    case 20:	case 21:	case 22:
                    case 23:	case 24:
                        game.npcX[9] = 27;
                        game.npcY[9] = 10;
                        game.npcDirection[9] = 2;
                        break;
                    case 25:	case 26:	case 27:
                    case 28:	case 29:
                        game.npcX[9] = 31;
                        game.npcY[9] = 10;
                        game.npcDirection[9] = 1;
                        break;
                    case 30:	case 31:	case 32:
                    case 33:	case 34:
                        game.npcX[9] = 30;
                        game.npcY[9] = 8;
                        game.npcDirection[9] = 0;
                        break;
                    case 35:	case 36:	case 37:
                    case 38:	case 39:
                        game.npcX[9] = 29;
                        game.npcY[9] = 11;
                        game.npcDirection[9] = 3;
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
                    game.npcCount = game.npcCount - 1;
                    game.npcVisible[12] = 0;
                    game.controlMode = 0;

                    game.npcSpriteType[8] = 2;
                    // npc 9 is given a fixed spot and facing once the 641 group's position loop
                    // has stopped.
                    game.npcX[9] = 31;
                    game.npcY[9] = 11;
                    game.npcDirection[9] = 3;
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
                    game.npcDirection[10] = 1;
                    game.npcMoving[10] = 1;

                    game.npcDirection[8] = 3;
                    game.npcDirection[8] = 3;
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

                    game.npcDirection[8] = 0;
                    game.npcDirection[8] = 0;

                    game.npcDirection[9] = 3;
                    game.npcDirection[9] = 3;

                } else {
                    game.npcDirection[10] = 1;
                    game.npcMoving[10] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }

                break;
            case 662:
                if (game.npcMoveCounter[10] == 0) {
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
                    game.npcMoveCounter[12] = 0;
                    game.npcDirection[12] = 2;
                    game.npcX[12] = game.playerX;
                    game.npcY[12] = game.playerY;

                game.npcSpriteType[12] = 100;
                game.npcType[12] = 0;
                game.npcSpriteRow[12] = 1;
                game.npcVisible[12] = 1;
                game.npcCount ++;
                game.controlMode = 2;
                game.walkDirection = 2;
                game.playerDir = 1;
                game.moveRequest = 1;

                game.animCounter = 0;

                } else {
                    game.waitCount = game.waitCount + 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 673:
                if (game.playerX >= 30) {
                    game.moveRequest = 0;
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
                    game.npcDirection[12] = 2;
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
                    game.npcDirection[12] = 2;
                    game.npcMoving[12] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 681:
                if (game.npcMoveCounter[12] == 0) {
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
                    game.npcType[13] = 0;
                    game.npcSpriteRow[13] = 0;
                    game.npcEvent[13] = 2500;
                    game.npcVisible[13] = 1;
                    game.npcDirection[13] = 2;
                    game.npcMoving[13] = 1;

                    game.npcCount++;
                    // Turns npcs 0 to 12 to facing 1. npc 13 is the new arrival and keeps the
                    // direction set above.
                    for (int a2=0; a2<13; a2++) {
                        game.npcDirection[a2] = 1;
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
                    game.npcDirection[13] = 2;
                    game.npcMoving[13] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 686:
                if (game.npcMoveCounter[13] == 0) {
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
                    game.npcDirection[12] = 2;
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
                    game.npcDirection[12] = 2;
                    game.npcMoving[12] = 1;
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 691:
                if (game.npcMoveCounter[12] == 0) {
                    game.waitCount = 0;
                    game.npcDirection[12] = 0;
                } else {
                    game.sceneStep = game.sceneStep - 1;
                }
                break;

            case 692:
                if (game.waitCount > 30) {
                    game.waitCount = 0;
                    game.walkDirection = 0;
                    game.playerDir = 0;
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
                    newMode = game.nextMessageId;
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
                    newMode = game.nextMessageId;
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
            game.eventFlag = 1;

            startEvent(newMode);
        }

        // 待機ステップはイベントが終わるまで繰り返す
        if (catchUp == true) {
            // A catchUp step repeats for as long as eventActive is non-zero. Once it drops to 0,
            // the step still repeats on waitCount 0, 1 and 2 and passes on 3. That is four calls
            // of settling time after the event ends, as long as waitCount was 0 when the wait
            // began.
            if (game.eventFlag == 0) {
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
        // Sets the text size on the Agepan_RPG1.paint shared through the class, so the size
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
            Agepan_RPG1.paint.setTextSize(s1);
        } else if (level == 1) {
            Agepan_RPG1.paint.setTextSize(s2);
        } else if (level == 2) {
            Agepan_RPG1.paint.setTextSize(s3);
        } else if (level == 3) {
            Agepan_RPG1.paint.setTextSize(s4);
        }

    }

	

    //------------------
    // ステージ設定処理
    //------------------
	void setupStage() {
        // Fills game with the map tiles and character table for game.worldPoint. Values are set in
        // place on game, so every field not written here keeps whatever it held before. The blocks
        // below are order dependent: base values first, conditional overrides after.
        int ii=0 , jj=0;

        // Sized 200 so that either stage fits. Only rows below the current mapHeight are filled
        // and read, and the array is discarded when the method returns.
        String map[] = new String[200];

        // Each case sets mapWidth, mapHeight and charCount before filling tiles and characters.
        // The loops depend on those values being set first.
        switch (game.worldPoint){
        	case 0:	
        		//最大フィールドサイズ
        		game.mapWidth = 83;
        		game.mapHeight = 80;
        		
        		//メインMAP(大陸地下水)地形・敵配置データセット
        		if (game.extraMode==0){
        			// With heroFlag nonzero, indices 27 and 28 are counted as well. Only the first
        			// session layout below gives them positions.
        			game.npcCount = 27;		//キャラの総数
        		}else{
        			game.npcCount = 29;		//キャラの総数
        		}
        			
        		// Resets the first charCount entries to defaults: charAlive 1, tile 0,0,
        		// everything else 0. Any field that a layout below does not set keeps these
        		// values. For example, a character whose alive flag is never written stays
        		// visible.
        		for (ii=0; ii<game.npcCount; ii++){
        			game.charOffsetX[ii] = 0;
        			game.charOffsetY[ii] = 0;
        			// Stage 0 uses size 12; stage 1 uses 8.
        			game.charSize[ii] = 12;		//キャラサイズ
        			game.charCounter[ii] = 0;
        			
        			game.charEventType[ii] = 0;        //特殊イベント起動用
        			game.charEventFlag[ii] = 0;        //特殊イベント起動用
        			game.npcSpriteRow[ii] = 0;			//isDEAD=0
        			game.npcX[ii] = 0;           //MAPタイルx
        			game.npcY[ii] = 0;           //MAPタイルy
        			game.npcSpriteType[ii] = 0;			//その他データ1:その他データ2
        			game.npcType[ii] = 0;			//何to何??
        			game.npcEvent[ii] = 0;           //その他データ(地中の有無、有るとき:空間の種類)
        			
        			game.charRoutine[ii] = 0;
        			game.charGhostFlag[ii] = 0;
        			game.npcVisible[ii] = 1;			//isAlive=1
        		}

        		//勇者チェック
        		if (game.extraMode != 0){
        			// Covers only the first charCount entries. Layout lines below can still set
        			// individual dead states to 1 or 2.
        			for (ii=0; ii<game.npcCount; ii++) {
        				game.npcSpriteRow[ii] = 0;
        			}

        			// When heroFlag is nonzero but sessionFlag is not 1, no layout is applied.
        			// Every character keeps the reset values from the loop above.
        			if (game.exStage == 1){
        				
        				// storyFlags[0] values 0, 1 and 10 use this layout. Every other value
        				// falls to the second one.
        				if (game.storyFlags[0] == 0 || game.storyFlags[0] == 1 || game.storyFlags[0] == 10){	//トネリコ健在

        					game.npcX[0] = 43; game.npcY[0] = 46; game.npcSpriteType[0] = 12; game.npcType[0] = 0; game.npcSpriteRow[0] = 0;game.npcEvent[0] = 1000; game.npcVisible[0] = 1; game.charEventType[0] = 3;		//あんぱん戦士
        					game.npcX[8] = 43; game.npcY[8] = 47; game.npcSpriteType[8] = 18; game.npcType[8] = 0; game.npcSpriteRow[8] = 0;game.npcEvent[8] = 1500; game.npcVisible[8] = 1; game.charEventType[8] = 3;		//砕破槍兵
        					game.npcX[9] = 43; game.npcY[9] = 48; game.npcSpriteType[9] = 19; game.npcType[9] = 0; game.npcSpriteRow[9] = 0;game.npcEvent[9] = 1400; game.npcVisible[9] = 1; game.charEventType[9] = 3;		//疾風拳士
        					game.npcX[11] = 43; game.npcY[11] = 49; game.npcSpriteType[11] = 14; game.npcType[11] = 0; game.npcSpriteRow[11] = 0; game.npcEvent[11] = 1650; game.npcVisible[11] = 1; game.charEventType[11] = 3;		//めいじいさま
        					game.npcX[14] = 43; game.npcY[14] = 50; game.npcSpriteType[14] = 16; game.npcType[14] = 1; game.npcSpriteRow[14] = 0; game.npcEvent[14] = 1670; game.npcVisible[14] = 1; game.charEventType[14] = 3;		//かんぺーさま
        					game.npcX[12] = 40; game.npcY[12] = 47; game.npcSpriteType[12] = 15; game.npcType[12] = 1; game.npcSpriteRow[12] = 0; game.npcEvent[12] = 1300; game.npcVisible[12] = 1; game.charEventType[12] = 2;		//ばばちゃん
        					// Indices 27 and 28 are written only here. In the other layouts they
        					// are outside charCount or keep the reset values.
        					game.npcX[27] = 46; game.npcY[27] = 50; game.npcSpriteType[27] = 13; game.npcType[27] = 0; game.npcSpriteRow[27] = 1; game.npcEvent[27] = 1900; game.npcVisible[27] = 1; game.charEventType[27] = 1;		//だんちょーさま
        					game.npcX[28] = 41; game.npcY[28] = 49; game.npcSpriteType[28] = 17; game.npcType[28] = 1; game.npcSpriteRow[28] = 1; game.npcEvent[28] = 1950; game.npcVisible[28] = 1; game.charEventType[28] = 0;		//まじゅんさん
        					game.npcX[10] = 45; game.npcY[10] = 47; game.npcSpriteType[10] = 9; game.npcType[10] = 1; game.npcSpriteRow[10] = 0; game.npcEvent[10] = 1600; game.npcVisible[10] = 1; game.charEventType[10] = 1;		//リキ
        					
        					game.npcX[1] = 66; game.npcY[1] = 15; game.npcSpriteType[1] = 1; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;game.npcEvent[1] = 200; game.npcVisible[1] = 1;			//トネリコ
        					game.npcX[2] = 43; game.npcY[2] = 45; game.npcSpriteType[2] = 0; game.npcType[2] = 0; game.npcSpriteRow[2] = 0;game.npcEvent[2] = 800; game.npcVisible[2] = 1; game.charEventType[2] = 0;			//タケノコ
        					game.npcX[3] = 41; game.npcY[3] = 45; game.npcSpriteType[3] = 2; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;game.npcEvent[3] = 300; game.npcVisible[3] = 1;			//イチゴ
        					// Hides index 3 only in the combined state storyFlags[0]==10 with
        					// stageProgress[5] at 5 or more. Otherwise it stays alive from the
        					// line above.
        					if (game.storyFlags[0] == 10 && game.exStage == 1 && game.questProgress[5] >= 5){
        						game.npcVisible[3] = 0;
        					}
        					game.npcX[4] = 62; game.npcY[4] = 15; game.npcSpriteType[4] = 4; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;game.npcEvent[4] = 500; game.npcVisible[4] = 1;			//クルミ
        					game.npcX[5] = 60; game.npcY[5] = 69; game.npcSpriteType[5] = 5; game.npcType[5] = 1; game.npcSpriteRow[5] = 0;game.npcEvent[5] = 600; game.npcVisible[5] = 0;			//ゆりか
        					game.npcX[6] = 10; game.npcY[6] = 24; game.npcSpriteType[6] = 6; game.npcType[6] = 0; game.npcSpriteRow[6] = 0;game.npcEvent[6] = 700; game.npcVisible[6] = 1;			//まりも
        					game.npcX[7] = 9; game.npcY[7] = 9; game.npcSpriteType[7] = 3; game.npcType[7] = 1; game.npcSpriteRow[7] = 0;game.npcEvent[7] = 400; game.npcVisible[7] = 1;			//なっつ
        					game.npcX[13] = 25; game.npcY[13] = 40; game.npcSpriteType[13] = 10; game.npcType[13] = 1; game.npcSpriteRow[13] = 0; game.npcEvent[13] = 1700; game.npcVisible[13] = 0;		//ばぶばぶ
        					game.npcX[15] = 18; game.npcY[15] = 28; game.npcSpriteType[15] = 20; game.npcType[15] = 0; game.npcSpriteRow[15] = 0; game.npcEvent[15] = 1200; game.npcVisible[15] = 1;		//じゃがいも
        					game.npcX[16] = 17; game.npcY[16] = 28; game.npcSpriteType[16] = 22; game.npcType[16] = 1; game.npcSpriteRow[16] = 0; game.npcEvent[16] = 1100; game.npcVisible[16] = 1;		//ねむりこ
        					game.npcX[17] = 24; game.npcY[17] = 49; game.npcSpriteType[17] = 8; game.npcType[17] = 0; game.npcSpriteRow[17] = 0; game.npcEvent[17] = 1800; game.npcVisible[17] = 1;		//フリルくん
        					game.npcX[18] = 11; game.npcY[18] = 68; game.npcSpriteType[18] = 23; game.npcType[18] = 1; game.npcSpriteRow[18] = 0; game.npcEvent[18] = 1250; game.npcVisible[18] = 1;		//兵隊長(挟持側)
        					game.npcX[19] = 10; game.npcY[19] = 70; game.npcSpriteType[19] = 24; game.npcType[19] = 0; game.npcSpriteRow[19] = 0; game.npcEvent[19] = 1251; game.npcVisible[19] = 1;		//兵士３
        					game.npcX[20] = 7; game.npcY[20] = 46; game.npcSpriteType[20] = 25; game.npcType[20] = 0; game.npcSpriteRow[20] = 0; game.npcEvent[20] = 1260; game.npcVisible[20] = 1;		//元帥
        					game.npcX[21] = 10; game.npcY[21] = 49; game.npcSpriteType[21] = 23; game.npcType[21] = 1; game.npcSpriteRow[21] = 0; game.npcEvent[21] = 1253; game.npcVisible[21] = 1;		//兵士５
        					game.npcX[22] = 8; game.npcY[22] = 52; game.npcSpriteType[22] = 24; game.npcType[22] = 0; game.npcSpriteRow[22] = 0; game.npcEvent[22] = 1254; game.npcVisible[22] = 1;		//兵士２
        					game.npcX[23] = 10; game.npcY[23] = 54; game.npcSpriteType[23] = 25; game.npcType[23] = 0; game.npcSpriteRow[23] = 0; game.npcEvent[23] = 1255;game.npcVisible[23] = 1;		//兵士６
        					game.npcX[24] = 7; game.npcY[24] = 58; game.npcSpriteType[24] = 23; game.npcType[24] = 1; game.npcSpriteRow[24] = 0; game.npcEvent[24] = 1256; game.npcVisible[24] = 1;		//兵士４
        					game.npcX[25] = 13; game.npcY[25] = 62; game.npcSpriteType[25] = 24; game.npcType[25] = 0; game.npcSpriteRow[25] = 0; game.npcEvent[25] = 1257;game.npcVisible[25] = 1;		//兵士８
        					game.npcX[26] = 7; game.npcY[26] = 66; game.npcSpriteType[26] = 25; game.npcType[26] = 0; game.npcSpriteRow[26] = 0; game.npcEvent[26] = 1252; game.npcVisible[26] = 1;		//兵士７
        					
        				}else{		//トネリコ死亡or地中化
        					
        					game.npcX[0] = 14; game.npcY[0] = 19; game.npcSpriteType[0] = 12; game.npcType[0] = 0; game.npcSpriteRow[0] = 1;game.npcEvent[0] = 1000; game.npcVisible[0] = 1;		//あんぱん戦士
        					game.npcX[1] = 66; game.npcY[1] = 15; game.npcSpriteType[1] = 1; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;game.npcEvent[1] = 200; game.npcVisible[1] = 1;			//トネリコ
        					game.npcX[2] = 43; game.npcY[2] = 45; game.npcSpriteType[2] = 0; game.npcType[2] = 0; game.npcSpriteRow[2] = 0;game.npcEvent[2] = 800; game.npcVisible[2] = 1;			//タケノコ
        					// charAlive[3] is not set on this line. The test below decides it:
        					// storyFlags[0] of 5 or more hides index 3.
        					game.npcX[3] = 34; game.npcY[3] = 45; game.npcSpriteType[3] = 2; game.npcType[3] = 0; game.npcSpriteRow[3] = 2;game.npcEvent[3] = 300;			//イチゴ
        					if (game.storyFlags[0] >= 5){
        						game.npcVisible[3] = 0;
        					}else{
        						game.npcVisible[3] = 1;
        					}
        					game.npcX[4] = 62; game.npcY[4] = 15; game.npcSpriteType[4] = 4; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;game.npcEvent[4] = 500; game.npcVisible[4] = 1;			//クルミ
        					game.npcX[5] = 60; game.npcY[5] = 69; game.npcSpriteType[5] = 5; game.npcType[5] = 1; game.npcSpriteRow[5] = 1;game.npcEvent[5] = 600; game.npcVisible[5] = 0;			//ゆりか
        					game.npcX[6] = 10; game.npcY[6] = 24; game.npcSpriteType[6] = 6; game.npcType[6] = 0; game.npcSpriteRow[6] = 0;game.npcEvent[6] = 700; game.npcVisible[6] = 1;			//まりも
        					game.npcX[7] = 9; game.npcY[7] = 9; game.npcSpriteType[7] = 3; game.npcType[7] = 1; game.npcSpriteRow[7] = 0;game.npcEvent[7] = 400; game.npcVisible[7] = 1;			//なっつ
        					
        					game.npcX[8] = 36; game.npcY[8] = 25; game.npcSpriteType[8] = 18; game.npcType[8] = 0; game.npcSpriteRow[8] = 1;game.npcEvent[8] = 1500; game.npcVisible[8] = 1;			//砕破槍兵
        					game.npcX[9] = 47; game.npcY[9] = 8; game.npcSpriteType[9] = 19; game.npcType[9] = 0; game.npcSpriteRow[9] = 1;game.npcEvent[9] = 1400; game.npcVisible[9] = 1;			//疾風拳士
        					game.npcX[10] = 74; game.npcY[10] = 44; game.npcSpriteType[10] = 9; game.npcType[10] = 1; game.npcSpriteRow[10] = 0;game.npcEvent[10] = 1600; game.npcVisible[10] = 1;		//リキ
        					game.npcX[11] = 61; game.npcY[11] = 27; game.npcSpriteType[11] = 14; game.npcType[11] = 0; game.npcSpriteRow[11] = 1; game.npcEvent[11] = 1650; game.npcVisible[11] = 1;		//めいじいさま
        					game.npcX[12] = 20; game.npcY[12] = 42; game.npcSpriteType[12] = 15; game.npcType[12] = 1; game.npcSpriteRow[12] = 1; game.npcEvent[12] = 1300; game.npcVisible[12] = 1;		//ばばちゃん
        					game.npcX[13] = 25; game.npcY[13] = 40; game.npcSpriteType[13] = 10; game.npcType[13] = 1; game.npcSpriteRow[13] = 0; game.npcEvent[13] = 1700; game.npcVisible[13] = 0;		//ばぶばぶ
        					game.npcX[14] = 59; game.npcY[14] = 29; game.npcSpriteType[14] = 16; game.npcType[14] = 1; game.npcSpriteRow[14] = 0; game.npcEvent[14] = 1670; game.npcVisible[14] = 1;		//かんぺーさま
        					game.npcX[15] = 18; game.npcY[15] = 28; game.npcSpriteType[15] = 20; game.npcType[15] = 0; game.npcSpriteRow[15] = 0; game.npcEvent[15] = 1200; game.npcVisible[15] = 1;		//じゃがいも
        					game.npcX[16] = 17; game.npcY[16] = 28; game.npcSpriteType[16] = 22; game.npcType[16] = 1; game.npcSpriteRow[16] = 0; game.npcEvent[16] = 1100; game.npcVisible[16] = 1;		//ねむりこ
        					game.npcX[17] = 24; game.npcY[17] = 49; game.npcSpriteType[17] = 8; game.npcType[17] = 0; game.npcSpriteRow[17] = 0; game.npcEvent[17] = 1800; game.npcVisible[17] = 1;		//フリルくん
        					// Unlike the first layout, indices 18-26 here all share kind 20, move
        					// kind 0 and charDeadState 1.
        					game.npcX[18] = 11; game.npcY[18] = 68; game.npcSpriteType[18] = 20; game.npcType[18] = 0; game.npcSpriteRow[18] = 1; game.npcEvent[18] = 1250; game.npcVisible[18] = 1;		//兵隊長(挟持側)
        					game.npcX[19] = 10; game.npcY[19] = 70; game.npcSpriteType[19] = 20; game.npcType[19] = 0; game.npcSpriteRow[19] = 1; game.npcEvent[19] = 1251; game.npcVisible[19] = 1;		//兵士３
        					game.npcX[20] = 7; game.npcY[20] = 46; game.npcSpriteType[20] = 20; game.npcType[20] = 0; game.npcSpriteRow[20] = 1; game.npcEvent[20] = 1260; game.npcVisible[20] = 1;		//元帥
        					game.npcX[21] = 10; game.npcY[21] = 49; game.npcSpriteType[21] = 20; game.npcType[21] = 0; game.npcSpriteRow[21] = 1; game.npcEvent[21] = 1253; game.npcVisible[21] = 1;		//兵士５
        					game.npcX[22] = 8; game.npcY[22] = 52; game.npcSpriteType[22] = 20; game.npcType[22] = 0; game.npcSpriteRow[22] = 1; game.npcEvent[22] = 1254; game.npcVisible[22] = 1;		//兵士２
        					game.npcX[23] = 10; game.npcY[23] = 54; game.npcSpriteType[23] = 20; game.npcType[23] = 0; game.npcSpriteRow[23] = 1; game.npcEvent[23] = 1255;game.npcVisible[23] = 1;		//兵士６
        					game.npcX[24] = 7; game.npcY[24] = 58; game.npcSpriteType[24] = 20; game.npcType[24] = 0; game.npcSpriteRow[24] = 1; game.npcEvent[24] = 1256; game.npcVisible[24] = 1;		//兵士４
        					game.npcX[25] = 13; game.npcY[25] = 62; game.npcSpriteType[25] = 20; game.npcType[25] = 0; game.npcSpriteRow[25] = 1; game.npcEvent[25] = 1257;game.npcVisible[25] = 1;		//兵士８
        					game.npcX[26] = 7; game.npcY[26] = 66; game.npcSpriteType[26] = 20; game.npcType[26] = 0; game.npcSpriteRow[26] = 1; game.npcEvent[26] = 1252; game.npcVisible[26] = 1;		//兵士７
        					
        				}
        			}
        		}else{
        			// In this layout charAlive is written only where a condition needs it. Every
        			// other index stays alive from the reset loop, and charEventType stays 0
        			// unless set.
        			game.npcX[0] = 14; game.npcY[0] = 19; game.npcSpriteType[0] = 12; game.npcType[0] = 0; game.npcSpriteRow[0] = 1;
        			game.npcEvent[0] = 1000; 		//体力
        			
        			game.npcX[1] = 66; game.npcY[1] = 15; game.npcSpriteType[1] = 1; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;
        			game.npcEvent[1] = 200; 		//体力
        			// Index 1 starts hidden. The heroFlag==0 block after the map load can turn it
        			// back on.
        			game.npcVisible[1] = 0;
        			
        			// When index 2 is hidden here, its tile and other fields keep the reset values
        			// of 0.
        			if (game.storyFlags[5] == 2 || game.storyFlags[5] == 3){
        				game.npcVisible[2] = 0;
        			}else{
        				// The two placements differ only in column, 44 or 43, and in
        				// charEventType, 1 or 0.
        				if (game.questProgress[0]<2){
        					game.npcX[2] = 44; game.npcY[2] = 45; game.npcSpriteType[2] = 0; game.npcType[2] = 0; game.npcSpriteRow[2] = 0;
        					game.npcEvent[2] = 800; 		//体力
            				game.charEventType[2] = 1;
        				}else{
        					game.npcX[2] = 43; game.npcY[2] = 45; game.npcSpriteType[2] = 0; game.npcType[2] = 0; game.npcSpriteRow[2] = 0;
        					game.npcEvent[2] = 800; 		//体力
            				game.charEventType[2] = 0;	
        				}
        			}
        			// Both placements keep charEventType 2. Only the column, 34 or 41, and
        			// charDeadState, 0 or 2, depend on stageProgress[4].
        			if (game.questProgress[4]>=4){	//階層4
        				game.npcX[3] = 34; game.npcY[3] = 45; game.npcSpriteType[3] = 2; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;
        				game.npcEvent[3] = 300; 		//体力
        				game.charEventType[3] = 2;	
        			}else{
        				game.npcX[3] = 41; game.npcY[3] = 45; game.npcSpriteType[3] = 2; game.npcType[3] = 0; game.npcSpriteRow[3] = 2;	//無敵
        				game.npcEvent[3] = 300; 		//体力
        				game.charEventType[3] = 2;
        			}
        			
        			game.npcX[4] = 62; game.npcY[4] = 15; game.npcSpriteType[4] = 4; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;
        			game.npcEvent[4] = 500; 		//体力
        			game.npcVisible[4] = 0;
        			
        			if ( (game.storyFlags[3] >0 && game.storyFlags[3] <4 ) || game.questProgress[3]>0){
        				game.npcX[5] = 60; game.npcY[5] = 69; game.npcSpriteType[5] = 5; game.npcType[5] = 1; game.npcSpriteRow[5] = 1;
            			game.npcEvent[5] = 600; 		//体力
            			game.npcVisible[5] = 1;
        			}else{
        				game.npcX[5] = 60; game.npcY[5] = 69; game.npcSpriteType[5] = 5; game.npcType[5] = 1; game.npcSpriteRow[5] = 1;
        				game.npcEvent[5] = 600; 		//体力
        				game.npcVisible[5] = 0;		
        			}
        			
        			if (game.itemStates[8]>1){
        				game.npcX[6] = 10; game.npcY[6] = 24; game.npcSpriteType[6] = 6; game.npcType[6] = 0; game.npcSpriteRow[6] = 0;
        				game.npcEvent[6] = 700; 		//体力
        				game.npcVisible[6] = 1;
        			}else{
        				// charDeadState and charAlive for index 6 are left to the two tests that
        				// follow.
        				game.npcX[6] = 7; game.npcY[6] = 15; game.npcSpriteType[6] = 6; game.npcType[6] = 0; game.npcEvent[6] = 700; 		//体力
        				// charDeadState[6] is 0 only when stageProgress[3] is 3 and itemStates[8]
        				// is 1; otherwise it is 2.
        				if (game.questProgress[3] == 3 && game.itemStates[8]==1){
        					game.npcSpriteRow[6] = 0;
        				}else{
        					game.npcSpriteRow[6] = 2;
        				}
        				if (game.questProgress[3]>0 || (game.questProgress[2]==4 && game.questProgress[3]==0 && game.villageTalk[2]>0)){
        					game.npcVisible[6] = 1;
        				}else{
        					game.npcVisible[6] = 0;
        				}		
        			}
        			
        			// charDeadState[7] set here is replaced by the test on storyFlags[3] just
        			// below.
        			game.npcX[7] = 9; game.npcY[7] = 9; game.npcSpriteType[7] = 3; game.npcType[7] = 1;game.npcSpriteRow[7] = 0;
        			game.npcEvent[7] = 400; 		//体力
        			if (game.storyFlags[3] <4){    //大陸地下水脈
        				game.npcSpriteRow[7] = 0;
        			}else{
        				game.npcSpriteRow[7] = 1;
        			}
        			
        			game.npcX[8] = 36; game.npcY[8] = 25; game.npcSpriteType[8] = 18; game.npcType[8] = 0; game.npcSpriteRow[8] = 1;
        			game.npcEvent[8] = 1500; 		//体力
        			// Only hides index 8; there is no branch that sets it alive, so it relies on
        			// the reset value of 1.
        			if (game.villageTalk[8]>=3 || game.questProgress[1]>2){
        				game.npcVisible[8] = 0;
        			}
        			
        			game.npcX[9] = 47; game.npcY[9] = 8; game.npcSpriteType[9] = 19; game.npcType[9] = 0; game.npcSpriteRow[9] = 1;
        			game.npcEvent[9] = 1400; 		//体力
        			// At stageProgress[3] of 5 or more, index 10 moves to 47,34 and is always
        			// alive.
        			if (game.questProgress[3]<5){
        				game.npcX[10] = 74; game.npcY[10] = 44; game.npcSpriteType[10] = 9; game.npcType[10] = 1; game.npcSpriteRow[10] = 0;
            			game.npcEvent[10] = 1600; 		//体力
            			// Index 10 shows when stageProgress[3] is above 0, or when it is 0 and
            			// eventFlags[2] is positive.
            			if (game.questProgress[3]>0 || (game.questProgress[3]==0 && game.villageTalk[2]>0)){	//大陸砂漠 or 酒場in大陸砂漠
            				game.npcVisible[10] = 1;
            			}else{
            				game.npcVisible[10] = 0;
            			}
        			}else{
        				game.npcX[10] = 47; game.npcY[10] = 34; game.npcSpriteType[10] = 9; game.npcType[10] = 1; game.npcSpriteRow[10] = 0;
            			game.npcEvent[10] = 1600; 		//体力
            			game.npcVisible[10] = 1;
        			}
        			
        			game.npcX[11] = 61; game.npcY[11] = 27; game.npcSpriteType[11] = 14; game.npcType[11] = 0; game.npcSpriteRow[11] = 1;
        			game.npcEvent[11] = 1650; 		//体力
        			
        			game.npcX[12] = 20; game.npcY[12] = 42; game.npcSpriteType[12] = 15; game.npcType[12] = 1; game.npcSpriteRow[12] = 1;
        			game.npcEvent[12] = 1300; 		//体力
        			
        			game.npcX[13] = 25; game.npcY[13] = 40; game.npcSpriteType[13] = 10; game.npcType[13] = 1; game.npcSpriteRow[13] = 0;
        			game.npcEvent[13] = 1700; 		//体力
        			// && binds tighter than ||, so this reads (stageProgress[1]>=4 &&
        			// storyFlags[3]==0) || storyFlags[5]>0. For example, stageProgress[1]=5,
        			// storyFlags[3]=2, storyFlags[5]=1 still shows index 13.
        			if (game.questProgress[1]>=4 && game.storyFlags[3]==0 || game.storyFlags[5]>0){
        				game.npcVisible[13] = 1;
        			}else{
        				game.npcVisible[13] = 0;		//第5階層 or ルートK
        			}	
        			
        			// Only the position, and charDeadState 0 or 1, change with stageProgress[3];
        			// the param stays 1670.
        			if (game.questProgress[3]<5){
        				game.npcX[14] = 59; game.npcY[14] = 50; game.npcSpriteType[14] = 16; game.npcType[14] = 1; game.npcSpriteRow[14] = 0;
        				game.npcEvent[14] = 1670; 		//体力
        			}else{
        				game.npcX[14] = 71; game.npcY[14] = 19; game.npcSpriteType[14] = 16; game.npcType[14] = 1; game.npcSpriteRow[14] = 1;
        				game.npcEvent[14] = 1670; 		//体力
        			}	
        			
        			game.npcX[15] = 26; game.npcY[15] = 21; game.npcSpriteType[15] = 20; game.npcType[15] = 0; game.npcSpriteRow[15] = 0;
        			game.npcEvent[15] = 1200; 		//体力
        			
        			// Index 16 switches kind from 21 to 22 and moves once storyFlags[4] reaches 2.
        			if (game.storyFlags[4]<2){
        				game.npcX[16] = 15; game.npcY[16] = 29; game.npcSpriteType[16] = 21; game.npcType[16] = 1; game.npcSpriteRow[16] = 0;
        				game.npcEvent[16] = 1100; 		//体力
        			}else{
        				game.npcX[16] = 12; game.npcY[16] = 50; game.npcSpriteType[16] = 22; game.npcType[16] = 1; game.npcSpriteRow[16] = 1;
        				game.npcEvent[16] = 1100; 		//体力
        			}
        			
        			game.npcX[17] = 24; game.npcY[17] = 49; game.npcSpriteType[17] = 8; game.npcType[17] = 0; game.npcSpriteRow[17] = 0;
        			game.npcEvent[17] = 1800; 		//体力
        			// Hides index 17 only for storyFlags[3] values 1 to 3.
        			if (game.storyFlags[3]==1 || game.storyFlags[3]==2 || game.storyFlags[3]==3){
        				game.npcVisible[17] = 0;
        			}
        			
        			game.npcX[18] = 11; game.npcY[18] = 68; game.npcSpriteType[18] = 20; game.npcType[18] = 0; game.npcSpriteRow[18] = 1;
        			game.npcEvent[18] = 1250; 		//体力
        			
        			game.npcX[19] = 10; game.npcY[19] = 70; game.npcSpriteType[19] = 20; game.npcType[19] = 0; game.npcSpriteRow[19] = 1;
        			game.npcEvent[19] = 1251; 		//体力
        			
        			game.npcX[20] = 7; game.npcY[20] = 46; game.npcSpriteType[20] = 20; game.npcType[20] = 0; game.npcSpriteRow[20] = 1;
        			game.npcEvent[20] = 1260; 		//体力
        			
        			game.npcX[21] = 10; game.npcY[21] = 49; game.npcSpriteType[21] = 20; game.npcType[21] = 0; game.npcSpriteRow[21] = 1;
        			game.npcEvent[21] = 1253; 		//体力
        			
        			game.npcX[22] = 8; game.npcY[22] = 52; game.npcSpriteType[22] = 20; game.npcType[22] = 0; game.npcSpriteRow[22] = 1;
        			game.npcEvent[22] = 1254; 		//体力
        			
        			game.npcX[23] = 10; game.npcY[23] = 54; game.npcSpriteType[23] = 20; game.npcType[23] = 0; game.npcSpriteRow[23] = 1;
        			game.npcEvent[23] = 1255; 		//体力
        			
        			game.npcX[24] = 7; game.npcY[24] = 58; game.npcSpriteType[24] = 20; game.npcType[24] = 0; game.npcSpriteRow[24] = 1;
        			game.npcEvent[24] = 1256; 		//体力
        			
        			game.npcX[25] = 13; game.npcY[25] = 62; game.npcSpriteType[25] = 20; game.npcType[25] = 0; game.npcSpriteRow[25] = 1;
        			game.npcEvent[25] = 1257; 		//体力
        			
        			game.npcX[26] = 7; game.npcY[26] = 66; game.npcSpriteType[26] = 20; game.npcType[26] = 0; game.npcSpriteRow[26] = 1;
        			game.npcEvent[26] = 1252; 		//体力
        			
        			//デンジィ
        			if (game.storyFlags[6]==2){
        				game.npcSpriteType[18] = 23; game.npcType[18] = 1;
        				game.npcSpriteType[19] = 24; game.npcType[19] = 0;
        				game.npcSpriteType[20] = 25; game.npcType[20] = 0;
        				game.npcSpriteType[21] = 23; game.npcType[21] = 1;
        				game.npcSpriteType[22] = 24; game.npcType[22] = 0;
        				game.npcSpriteType[23] = 25; game.npcType[23] = 0;
        				game.npcSpriteType[24] = 23; game.npcType[24] = 1;
        				game.npcSpriteType[25] = 24; game.npcType[25] = 0;
        				game.npcSpriteType[26] = 25; game.npcType[26] = 0;
        			}
        		}

        			
        			//1行をtext形式で入力後→FColの数値データに変換
        			//     00000000001111111111222222222233333333334444444444555555555566666666667777777777888888888899999999990
        			//     01234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890
        			
///////////////////////
			 map[0] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";			
			 map[1] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
			 map[2] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
			 map[3] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
			 map[4] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
			 map[5] = "00000111111111111111111111111111111111111111111111111111111111111111111111110000000";
			 map[6] = "000001laaaaaaaaalalaala000000000000000000000aaaaaaaaaaaaaaaaaaalaaaalaaalla10000000";
			 map[7] = "000001aaalaalaaaaaaalala000aaaaaaaalaaaa0000aqppppppppraaaaalaaaaaaaaalaaaa10000000";
			 map[8] = "000001laaaaaaaalalaalaala00aaalaaaaaaaaa0000ablaallalaca000000000000000000011111111";
			 map[9] = "000001aaaaG*H*aalaaaaaala00alaau*allay*a0000abaaaaa8==ca00i44444444444444444[444444";
			 map[10] = "000001la444444444444444444444444444444444P00abalaaa9==ca00205555555555555555]555555";
			 map[11] = "000001aa555555555555005555555555555555550300abllaaa'==ca002300000000000000011111111";
			 map[12] = "000001alaaaaalaalaaa230000000000000000002300abaaaaaal$ca00230aaaaaaaaaaaaaa10000000";
			 map[13] = "000001llllllllllllaa230aaaaa0aaaaaaaaaaa2300anmmm--mmmoa00230alllllllllllll10000000";
			 map[14] = "000001aaaaaaaaaaaaaa230aaaaa0aaaaaaaaaaa2300aaaaaaaaaaaa00230aaaaaaaaaaaaaa10000000";
			 map[15] = "0000010aaaaaaa000000230aI**a0alA*llas*al230000000000000000230aaL**alaaaaaaa10000000";
			 map[16] = "0000010adUUUea044444004444444444444444440044444444444444440044444444Paaaaaa10000000";
			 map[17] = "0000010aRhhhSa0555550055555555555555555555555555555555555500555555503aaaaaa10000000";
			 map[18] = "0000010aRhhhS---aa002300aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa023000000023aaaaaa10000000";
			 map[19] = "000001aaRhhhSaaala002300aq@@@@@@@@@@@@@@@@@@@@@@@@@ppppra023aaaaaaa23aaaaaa10000000";
			 map[20] = "000001adhhhhheaa-a002300aZXaaaa+lll+l+llallllllla+lalaaca023ax*ay*a23aaaaaa10000000";
			 map[21] = "000001aRhTTThhUeaa002300aZallllll+lalal+aal+aaaaalllaaaca020444444403aaaaaa10000000";  		
			 map[22] = "000001dhSlllfhhhea002300aZal+laaaaaalalaa+llllllllaalalca020555555503aaaaaa10000000";
			 map[23] = "000001RhSaaalRhhSa002300aZalaaallllllallaalaaaaaaaaaallca023000000023aaaaaa10000000";
			 map[24] = "000001RhSlallRhhSa002300aZalllll+aallall+llaaaaaaaaaalaca023000000023aalaaa10000000";
			 map[25] = "000001RhSlalaRhhSa002300aZaaaallllala-lllllaaaaaaa8==aaca023aaaaaaa23aaaaaa10000000";		
			 map[26] = "000001RhSaaalRhhSa002300aZlllall+aala-l+aala6**7*a9==aaca023as*au*a23aaaaaa10000000";
			 map[27] = "000001RhheadUhhhSa002300aZlaaalllllla-laa+laaaaaaa'==alca020444444403aaalaa10000000";
			 map[28] = "000001RhhSafTTTTga002300aZlalll+laaa-alllllaaaaaaaaaaaaca020555555503aaaaaa10000000";
			 map[29] = "000001RhhSaaaaaaaa002300abaaallaaalllllallaaaaaaaaaaalaca023000000023alaaaa10000000";
			 map[30] = "000001RhhhUUUUUUea002300abaaaalllllaaaaaaaaaaaaaaaaaaaaca023000000023aaaala10000000";	
			 map[31] = "000001RhhhhhhhhhSa002300abaaaaaaaaaaaaaaaaaaaaaaaaaaaaaca023aaaaaaa23aaaaaa10000000";
			 map[32] = "000001RhhhhhhhhhSa002300abaaaaaaaaaaaaaaaaaaaaaaaaaaaalca023az*at*a23aalaaa10000000";
			 map[33] = "000001RhhhhhhhhhSa002300abaaaaaaaaaaaaaaaaaaaaaaaaaaaaaca020444444403aaaaaa10000000";
			 map[34] = "000001RhhhhhhhhhSa002300anmmmmmmmbaaaaaaaaaaaaaaaaaaalaca020555555503aaalla10000000";
			 map[35] = "000001RhhhhhhhhhSa002300aaaaaaaaabaaaaaaaaaaaaaaaaaaaaaca023000000023aaaaaa10000000";	
			 map[36] = "000001fhhhhhhhhhSa00230000000000abaaaaaaaaaaaaaaaaaaalaca023aaaaaaa23aalaaa10000000";
			 map[37] = "000001aRhhhhhhhhga002300alaaaaa0abaaaaaaaaaaaaaaalalaaaca023aI**aA*23alaaaa10000000";	
			 map[38] = "000001afhhhhhhTgaa002300aaaaaaa0anmmmm-----mmmmmmmmmmmmoa020444444403aaaaaa10000000";
			 map[39] = "000001aafhhhhgaaa0002300laaaaaa0aaaaaaaaaaaaaaaaaaaaaaaaa02055555555Qaaalaa10000000";
			 map[40] = "0000010aafTTgaa00000230kaa%**al00000000000000000000000000023000000000aaaaaa10000000";
			 map[41] = "000001llaaaaaa000000204444444444444444444444444444444444440301111111111111110000000";
			 map[42] = "000001all00000000000j50055555555005555500555555555555555555Q01000000000000010000000";			 
			 map[43] = "000001aallllllll00000023aaaaaaaa23aaaaa230aaaaaaaaa000000000010aaaaaaaaaaaa10000000";
			 map[44] = "000001aaaaaaaaall0000023aJ**ay*a23as*al230aaaaaaaaa001111111110adUUUUUUUUea10000000";
			 map[45] = "000001aaaaaaaaaall000020444444440044444030aB/aaaaaa00100000aaaaaRhhhhhhhhSa10000000";
			 map[46] = "000001aaaaaaaaaaall00020555555555555555030aaaaaaaaa00100000adUUUhhhhhhhhhSa10000000";
			 map[47] = "000001aaaaaaaaaaaal00023000000000000000230aaaaaaaaa00100000afTTTTTTTTTTTTga10000000";
			 map[48] = "000001aaaaaaaaaaaal00023aaaaaaaaaaalaa0230aaaaaaaaa00100000aaaaaaaaaaaaaaaa10000000";
			 map[49] = "000001aaaaaaaaaaaal00023aaA*alallaaaal02300000000000010000000000000000000aa10000000";
			 map[50] = "000001aaaaaaaaaaall0002044444444444444400444444444444W44444444444444444P0aa10000000";
			 map[51] = "000001aaaaaaaaaaal0000j555555555555555555555555555555W5555555555555555030aa10000000";
			 map[52] = "000001aaaaaaaaaal00000000000000000000000000000000000010000000000000000230aa10000000";
			 map[53] = "000001aaaaaaaaal1111111111111111111111111111111111111100alaaaalaalaaa0230aa10000000";
			 map[54] = "000001aaaaaaaal00000000000000000000000000000000000000000aaallaaalaala0230aa10000000";
			 map[55] = "000001aaaaaaaal0aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaalaaaaaa0230aa10000000";
			 map[56] = "000001aaaaaaaal00alllllllllllllllllllllllllllllllllllllllllllllllllla0230aa10000000";
			 map[57] = "000001aaaaaaaall0aaaaaaaaN**O**aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa0230aa10000000";
			 map[58] = "000001aaaaaaaaal000000i44444444444444444444444444444444444444444444444030aa10000000";
			 map[59] = "000001aaaaaaaaall000002055555555555555555555555555555555555555555555555Q0aa10000000";
			 map[60] = "000001aaaaaaaaaall0000230000000000000000000000aaaaaaaaaaaaaaaaaaaaaaaaaaaaa10000000";
			 map[61] = "000001aaaaaaaaaaal0000230aaaaaaaaaa00aaaaaaa00allllllllllllllllllllllllllll10000000";
			 map[62] = "000001aaaaaaaaaaall000230aaaaaaaaaa00aaaaaaa00alaaaaaaaaaaaaaaaaaaaaaaaaaaa10000000";
			 map[63] = "000001aaaaaaaaaaaal000230at*aaI**aa00aaM**aa00ala0000000000000000000000000010000000";
			 map[64] = "000001aaaaaaaaaaaal000204444444444444444444P00ala0aaaaaaaaaaaaaaaaaaaaaaaa010000000";
			 map[65] = "000001aaaaaaaaaaaal000205555555555555555550300ala0aaaaaaaaaaaaaaaaaaaaaaaa010000000";
             map[66] = "000001aaaaaaaaaaaal00023aaaaaa00aaaaaaaa002300ala00000aaaaaaaaaadUUUUUUeaa010000000";
             map[67] = "000001aaaaaaaaaaaal00023aaaaaa00aaaaaaaa00230alllla000aaaaaaaaaaRhhhhhhSaa010000000";
             map[68] = "000001aaaaaaaaaaall00023aC*D*a00ax*aay*a00230aaaaaa000aaaE*F*aaaRhhhhhhSaa010000000";
             map[69] = "000001laaaaaaaaaal000020444444444444444444004444444444444444444aRhhhhhhSaa010000000";
             map[70] = "000001llaaaaaaaall0000j5555555555555555555555555555555555555555afTTTTTTgaa010000000";
             map[71] = "000001allaaaaaall0000000000000000000000000000000000000000000000aaaaaaaaaaa010000000";
	         map[72] = "000001aalll-llll00aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa010000000";		
	         map[73] = "000001aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa010000000";
	         map[74] = "00000111111111111111111111111111111111111111111111111111111111111111111111110000000";	         
	         map[75] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";			
	         map[76] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	         map[77] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	         map[78] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	         map[79] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000";
/////////////////////////
	
			for (jj=0; jj<game.mapHeight; jj++){
        				
        				for(ii=0;ii<game.mapWidth;ii++){
        					// Each tile is stored as a one-character String, and the array is
        					// indexed row first: mapTiles[y][x]. Character 0 placed at charTileX
        					// 43, charTileY 45 therefore sits on mapTiles[45][43].
        					game.mapData[jj][ii] = map[jj].substring(ii,ii+1);
        				}
        			}
    			
        		
        		// These overrides apply only when heroFlag is 0, and all follow the map load so
        		// their tile writes survive.
        		if (game.extraMode==0){
        			// Index 0 becomes kind 200 with param 1300 and event flag 1 only while
        			// landingCount is at most 1. Otherwise it keeps the base layout above.
        			if (game.landingCount<=1){
        			game.npcX[0] = 43; game.npcY[0] = 45; game.npcSpriteType[0] = 200; game.npcType[0] = 0; game.npcSpriteRow[0] = 0;
        			game.npcEvent[0] = 1300; game.charEventFlag[0] = 1; game.charEventType[0] = 1;
        			
        			// These tile writes must stay after the loop that copies map into mapTiles, or
        			// the copy would overwrite them. Row 45, columns 43 and 44 are the tile under
        			// character 0 and the tile to its right.
        			game.mapData[45][43]="a";				//降り立つ場所に地形追加
        			game.mapData[45][44]="a";
        			}
        			
        			// Must come after the base layout, which set charAlive to 0 for indices 1 and
        			// 4. This is the only place that turns them back on.
        			if ((game.questProgress[0]==5 && game.villageTalk[2]==1) || game.questProgress[1]>0){
        				game.npcVisible[1] = 1;
        				game.npcVisible[4] = 1;
        			}
        			
        			//頭部KUKAN
        			if (game.storyFlags[2]>=2){
        				game.mapData[50][53]="{"; game.mapData[51][53]="}";
        			}
        			
        			//洞くつ出口AISET
        			if (game.questProgress[0]>1){
        				game.mapData[46][43]="&"; 
        				game.mapData[46][44]="=";
        				game.mapData[45][44]="*";
        			}
        			
        			//朝日の矢印の台座
        			if (game.itemStates[8]==2){
        				game.mapData[23][9]="~";
        				game.mapData[23][10]="*";
        				game.mapData[23][11]="*";
        			}

        			// Runs after all per-character assignments and clears charDeadState for every
        			// counted character. This overrides the 1 and 2 values set above, such as
        			// index 0's 1.
        			if (game.questProgress[4]>=4){
        				for (ii=0; ii<game.npcCount; ii++) {
            				game.npcSpriteRow[ii] = 0;
            			}
        			}
        			
        		}else{
        			//洞くつ出口AISET
        			game.mapData[46][43]="&"; 
    				game.mapData[46][44]="=";
    				game.mapData[45][44]="*";
        		}
        		
        		break;
        		
        		
        	case 1:

        		game.mapWidth = 40;
        		// Must match the stage 1 map rows below, which are exactly 40 characters each, 25
        		// rows.
        		game.mapHeight = 25;
        		
        		// This writes back into the shared game state, not just local setup. It runs
        		// before charCount is chosen, so the promotion to 3 affects the storyFlags[5]==3
        		// test below in the same call.
        		if (game.storyFlags[5]==2 && game.villageTalk[1]==1 && game.villageTalk[3]==1 && game.villageTalk[4]==1 && game.villageTalk[5]==1 &&
        			game.villageTalk[6]==1 && game.villageTalk[7]==1 && game.villageTalk[9]==1 && game.villageTalk[10]==1 &&
        			game.villageTalk[13]==1 && game.villageTalk[17]==1){
        			game.storyFlags[5] = 3;  //saigo no question sumi
        		}
        		
        		// The order of these tests matters: the sessionFlag==1 cases are checked first, so
        		// returnCount and stageProgress[4] only decide the count outside a session.
        		// Example: sessionFlag 0, stageProgress[4] 0, storyFlags[5] 3 gives 4.
        		if (game.exStage ==1 && game.storyFlags[0] == 0){   //パーティSINGLE
        			game.npcCount = 2;  //キャラ総数
        		}else if (game.exStage ==1 && game.storyFlags[0] >= 1){   //パーティ最大
        			game.npcCount = 12;  //キャラ総数
        		}else if (game.questProgress[4]==0 && game.storyFlags[5] == 3){    //リターン後&パーティ全員
        			game.npcCount = 4;  //キャラ総数
        		}else if (game.returnCount>0){    //リターン後&パーティ全員(QUESTION前)
    			
        			game.npcCount = 3;  //キャラ総数
        		}else{                   //LEVEL 4まで
        			game.npcCount = 2;  //キャラ総数
        		}
        		
        		// Only entries below charCount are reset here. The layouts below still write
        		// indices 2 and 3, which are counted only when charCount is 3 or more.
        		for (ii=0; ii<game.npcCount; ii++){
        			game.charOffsetX[ii] = 0;
        			game.charOffsetY[ii] = 0;
        			game.charSize[ii] = 8;		//キャラサイズ
        			game.charCounter[ii] = 0;
        			
        			game.charEventType[ii] = 0;        //特殊イベント起動用
        			game.charEventFlag[ii] = 0;        //特殊イベント起動用
        			game.npcSpriteRow[ii] = 0;			//isDEAD=0
        			game.npcX[ii] = 0;           //MAPタイルx
        			game.npcY[ii] = 0;           //MAPタイルy
        			game.npcSpriteType[ii] = 0;			//何to何("6"種族:つまみ上げたカタチ)
        			game.npcType[ii] = 0;			//何to何("0"種族:基本移動)
        			game.npcEvent[ii] = 0;           //その他データ
        			game.charRoutine[ii] = 0;			//行動ルーチン
        			game.charGhostFlag[ii] = 0;			//幽体化フラグ
        			game.npcVisible[ii] = 1;			//isAlive=1
        			
        		}
        		
        		if (game.exStage ==1 && game.storyFlags[0] >= 7){		//降臨後SESSION:パーティ位置

        			// The storyFlags[0]==10 and ==9 layouts share positions and differ only in
        			// charDeadState: 1 for indices 0, 8 and 9 here, 0 in the next branch.
        			if (game.storyFlags[0] == 10){		//神の手起動時
        				game.npcX[0] = 19; game.npcY[0] = 10; game.npcSpriteType[0] = 91; game.npcType[0] = 1; game.npcSpriteRow[0] = 1;
            			game.charEventType[0] = 2; game.npcEvent[0] = 2680;
                 
            			game.npcX[8] = 28; game.npcY[8] = 8; game.npcSpriteType[8] = 2; game.npcType[8] = 0; game.npcSpriteRow[8] = 1;
            			game.charEventType[8] = 2; game.npcEvent[8] = 300;
            			
            			game.npcX[9] = 33; game.npcY[9] = 10; game.npcSpriteType[9] = 10; game.npcType[9] = 1; game.npcSpriteRow[9] = 1;
            			game.charEventType[9] = 1; game.npcEvent[9] = 1700;
            			
        			}else if (game.storyFlags[0] == 9){		//即日

        				game.npcX[0] = 19; game.npcY[0] = 10; game.npcSpriteType[0] = 91; game.npcType[0] = 1; game.npcSpriteRow[0] = 0;
            			game.charEventType[0] = 2; game.npcEvent[0] = 2680;
                 
            			game.npcX[8] = 28; game.npcY[8] = 8; game.npcSpriteType[8] = 2; game.npcType[8] = 0; game.npcSpriteRow[8] = 0;
            			game.charEventType[8] = 2; game.npcEvent[8] = 300;
            			
            			game.npcX[9] = 33; game.npcY[9] = 10; game.npcSpriteType[9] = 10; game.npcType[9] = 1; game.npcSpriteRow[9] = 0;
            			game.charEventType[9] = 1; game.npcEvent[9] = 1700;
            			
            			
        			}else{
        				game.npcX[0] = 27; game.npcY[0] = 12; game.npcSpriteType[0] = 91; game.npcType[0] = 1; game.npcSpriteRow[0] = 0;
            			game.charEventType[0] = 2; game.npcEvent[0] = 2680;
                 
            			game.npcX[8] = 29; game.npcY[8] = 9; game.npcSpriteType[8] = 2; game.npcType[8] = 0; game.npcSpriteRow[8] = 0;
            			game.charEventType[8] = 2; game.npcEvent[8] = 300;
            			
            			game.npcX[9] = 29; game.npcY[9] = 11; game.npcSpriteType[9] = 10; game.npcType[9] = 1; game.npcSpriteRow[9] = 0;
            			game.charEventType[9] = 2; game.npcEvent[9] = 1700;
            			
        			}

        			// Indices 1 to 7 and 10 to 11 share these placements across all three
        			// sub-layouts above.
        			game.npcX[1] = 25; game.npcY[1] = 10; game.npcSpriteType[1] = 92; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;
        			game.charEventType[1] = 2; game.npcEvent[1] = 2690;   			
        			
        			game.npcX[2] = 31; game.npcY[2] = 10; game.npcSpriteType[2] = 93; game.npcType[2] = 1; game.npcSpriteRow[2] = 0;
        			game.charEventType[2] = 3; game.npcEvent[2] = 2600;
        			
        			game.npcX[3] = 31; game.npcY[3] = 11; game.npcSpriteType[3] = 94; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;
        			game.charEventType[3] = 3; game.npcEvent[3] = 2610;
        			
        			game.npcX[4] = 31; game.npcY[4] = 12; game.npcSpriteType[4] = 95; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;
        			game.charEventType[4] = 3; game.npcEvent[4] = 2620;
       			
        			game.npcX[5] = 31; game.npcY[5] = 13; game.npcSpriteType[5] = 96; game.npcType[5] = 0; game.npcSpriteRow[5] = 0;
        			game.charEventType[5] = 3; game.npcEvent[5] = 2630;
        			
        			game.npcX[6] = 30; game.npcY[6] = 13; game.npcSpriteType[6] = 97; game.npcType[6] = 1; game.npcSpriteRow[6] = 0;
        			game.charEventType[6] = 2; game.npcEvent[6] = 2640;
       			
        			game.npcX[7] = 29; game.npcY[7] = 13; game.npcSpriteType[7] = 98; game.npcType[7] = 0; game.npcSpriteRow[7] = 0;
        			game.charEventType[7] = 2; game.npcEvent[7] = 2650;
       		   			
        			game.npcX[10] = 31; game.npcY[10] = 9; game.npcSpriteType[10] = 90; game.npcType[10] = 0; game.npcSpriteRow[10] = 0;
        			game.charEventType[10] =0; game.npcEvent[10] = 2900;
        			
        			game.npcX[11] = 22; game.npcY[11] = 12; game.npcSpriteType[11] = 7; game.npcType[11] = 0; game.npcSpriteRow[11] = 0;
        			// Index 11 starts hidden. Only the stageProgress[5] check below reveals it.
        			game.charEventType[11] = 1; game.npcEvent[11] = 2500; game.npcVisible[11] = 0;
        			
        			// Runs after the three sub-layouts above, so for storyFlags[0] below 9, or
        			// equal to 10, indices 0 and 1 end with charDeadState 1 whatever the
        			// sub-layout set.
        			if (game.storyFlags[0] < 9 || game.storyFlags[0] == 10){		//即日前

        				game.npcSpriteRow[0] = 1; game.npcSpriteRow[1] = 1;				//1軍->SS OFF
        			}

        			// Applied last in this branch, so it moves indices 9 and 11 from the positions
        			// set above. It also reveals index 11, which starts with charAlive 0.
        			if (game.storyFlags[0] == 10 && game.exStage ==1 && game.questProgress[5] >= 5){		//第３Ph.(オーブ揃えた時)
        				game.npcX[11] = 26; game.npcY[11] = 12; game.npcSpriteRow[11] = 0; game.charEventType[11] = 1;
        				game.npcVisible[11] = 1;
        				game.npcX[9] = 25; game.npcY[9] = 12; game.npcSpriteRow[9] = 0; game.charEventType[9] = 2;		//めい爺待ち位置移動
        			}
        			
        		}else if (game.exStage ==1 && (game.storyFlags[0] == 5 || game.storyFlags[0] == 6) ){		//即日済SESSION:パーティ位置->ファーガス墜落時

        			game.npcX[0] = 26; game.npcY[0] = 8; game.npcSpriteType[0] = 91; game.npcType[0] = 1; game.npcSpriteRow[0] = 0;
        			game.charEventType[0] = 2; game.npcEvent[0] = 2600;	
        			
        			game.npcX[1] = 24; game.npcY[1] = 10; game.npcSpriteType[1] = 92; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;
        			game.charEventType[1] = 2; game.npcEvent[1] = 2610;	
        			
        			game.npcX[2] = 25; game.npcY[2] = 12; game.npcSpriteType[2] = 93; game.npcType[2] = 1; game.npcSpriteRow[2] = 0;
        			game.charEventType[2] = 2; game.npcEvent[2] = 2620;
        			
        			game.npcX[3] = 28; game.npcY[3] = 13; game.npcSpriteType[3] = 94; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;
        			game.charEventType[3] = 3; game.npcEvent[3] = 2630;
        			
        			game.npcX[4] = 29; game.npcY[4] = 16; game.npcSpriteType[4] = 95; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;
        			game.charEventType[4] = 3; game.npcEvent[4] = 2640;
       			
        			game.npcX[5] = 31; game.npcY[5] = 15; game.npcSpriteType[5] = 96; game.npcType[5] = 0; game.npcSpriteRow[5] = 0;
        			game.charEventType[5] = 3; game.npcEvent[5] = 2650;
        			
        			game.npcX[6] = 19; game.npcY[6] = 10; game.npcSpriteType[6] = 97; game.npcType[6] = 1; game.npcSpriteRow[6] = 0;
        			game.charEventType[6] = 2; game.npcEvent[6] = 2660;
       			
        			game.npcX[7] = 26; game.npcY[7] = 15; game.npcSpriteType[7] = 98; game.npcType[7] = 0; game.npcSpriteRow[7] = 0;
        			game.charEventType[7] = 2; game.npcEvent[7] = 2670;
       			
        			game.npcX[8] = 29; game.npcY[8] = 9; game.npcSpriteType[8] = 2; game.npcType[8] = 0; game.npcSpriteRow[8] = 0;
        			game.charEventType[8] = 2; game.npcEvent[8] = 300;    			
        
        			game.npcX[9] = 31; game.npcY[9] = 11; game.npcSpriteType[9] = 10; game.npcType[9] = 1; game.npcSpriteRow[9] = 0;
        			game.charEventType[9] = 3; game.npcEvent[9] = 1700;
        			
        			game.npcX[10] = 33; game.npcY[10] = 9; game.npcSpriteType[10] = 90; game.npcType[10] = 0; game.npcSpriteRow[10] = 0;
        			// Index 10 starts hidden here and is revealed at its waiting position once
        			// storyFlags[0] is 6.
        			game.charEventType[10] =0; game.npcEvent[10] = 2900; game.npcVisible[10] = 0;
        			
        			game.npcX[11] = 33; game.npcY[11] = 10; game.npcSpriteType[11] = 7; game.npcType[11] = 0; game.npcSpriteRow[11] = 0;
        			game.charEventType[11] = 1; game.npcEvent[11] = 2500; game.npcVisible[11] = 0;
        			
        			// Inside this branch storyFlags[0] is 5 or 6, so this test only passes for 6.
        			if (game.storyFlags[0]>=6){		//ファーガス墜落後
        				
        				// The bound is inclusive and covers indices 0 through 7.
        				for (ii=0; ii<=7; ii++){
        					game.npcSpriteRow[ii] = 1;          //1軍->SS OFF
        				}
        				game.npcX[10] = 31; game.npcY[10] = 9; game.charEventType[10] = 0;  //viさま待ち位置移動
        				game.npcVisible[10] = 1;
        			}
        			
        			
        		}else if (game.exStage ==1 && (game.storyFlags[0] == 1 || game.storyFlags[0] == 2 || game.storyFlags[0] == 3 || game.storyFlags[0] == 4) ){		//即日済SESSION:パーティ位置

        			game.npcX[0] = 22; game.npcY[0] = 9; game.npcSpriteType[0] = 91; game.npcType[0] = 1; game.npcSpriteRow[0] = 0;
        			game.charEventType[0] = 2; game.npcEvent[0] = 2600;	
        			
        			game.npcX[1] = 21; game.npcY[1] = 10; game.npcSpriteType[1] = 92; game.npcType[1] = 0; game.npcSpriteRow[1] = 0;
        			game.charEventType[1] = 2; game.npcEvent[1] = 2650;	
        			
        			game.npcX[2] = 22; game.npcY[2] = 10; game.npcSpriteType[2] = 93; game.npcType[2] = 1; game.npcSpriteRow[2] = 0;
        			game.charEventType[2] = 2; game.npcEvent[2] = 2650;
        			
        			game.npcX[3] = 23; game.npcY[3] = 9; game.npcSpriteType[3] = 94; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;
        			game.charEventType[3] = 0; game.npcEvent[3] = 2650;
        			
        			game.npcX[4] = 23; game.npcY[4] = 10; game.npcSpriteType[4] = 95; game.npcType[4] = 1; game.npcSpriteRow[4] = 0;
        			game.charEventType[4] = 0; game.npcEvent[4] = 2650;
       			
        			game.npcX[5] = 23; game.npcY[5] = 11; game.npcSpriteType[5] = 96; game.npcType[5] = 0; game.npcSpriteRow[5] = 0;
        			game.charEventType[5] = 0; game.npcEvent[5] = 2650;
        			
        			game.npcX[6] = 23; game.npcY[6] = 12; game.npcSpriteType[6] = 97; game.npcType[6] = 1; game.npcSpriteRow[6] = 0;
        			game.charEventType[6] = 0; game.npcEvent[6] = 2650;
       			
        			game.npcX[7] = 23; game.npcY[7] = 13; game.npcSpriteType[7] = 98; game.npcType[7] = 0; game.npcSpriteRow[7] = 0;
        			game.charEventType[7] = 2; game.npcEvent[7] = 2650;
       			
        			game.npcX[8] = 24; game.npcY[8] = 13; game.npcSpriteType[8] = 13; game.npcType[8] = 0; game.npcSpriteRow[8] = 0;
        			game.charEventType[8] = 2; game.npcEvent[8] = 2650;    			
        
        			game.npcX[9] = 25; game.npcY[9] = 13; game.npcSpriteType[9] = 17; game.npcType[9] = 1; game.npcSpriteRow[9] = 0;
        			game.charEventType[9] = 2; game.npcEvent[9] = 2650;
        			
        			// Indices 10 and 11 get no charEventType in this layout, so they keep the
        			// reset value 0.
        			game.npcX[10] = 24; game.npcY[10] = 16; game.npcSpriteType[10] = 13; game.npcType[10] = 0; game.npcSpriteRow[10] = 1;
        			game.npcEvent[10] = 2650;
        			
        			game.npcX[11] = 26; game.npcY[11] = 18; game.npcSpriteType[11] = 17; game.npcType[11] = 1; game.npcSpriteRow[11] = 1;
        			game.npcEvent[11] = 2650;
        			
        		} else if (game.exStage ==1 && game.storyFlags[0] == 0){		//SESSION中:パーティ位置

        			game.npcX[0] = 24; game.npcY[0] = 7; game.npcSpriteType[0] = 13; game.npcType[0] = 0; game.npcSpriteRow[0] = 1;
        			game.npcEvent[0] = 2600; 		//体力,
        			
        			game.npcX[1] = 27; game.npcY[1] = 16; game.npcSpriteType[1] = 17; game.npcType[1] = 1; game.npcSpriteRow[1] = 1;
        			game.npcEvent[1] = 2650; 		//体力,
        			
        		}else{

        			game.npcX[0] = 24; game.npcY[0] = 7; game.npcSpriteType[0] = 13; game.npcType[0] = 0; game.npcSpriteRow[0] = 1;
        			game.npcEvent[0] = 1900; 		//体力,
        			
        			game.npcX[1] = 27; game.npcY[1] = 16; game.npcSpriteType[1] = 17; game.npcType[1] = 1; game.npcSpriteRow[1] = 1;
        			game.npcEvent[1] = 1950; 		//体力,
        			
        			game.npcX[2] = 31; game.npcY[2] = 14; game.npcSpriteType[2] = 7; game.npcType[2] = 0; game.npcSpriteRow[2] = 0;
        			game.npcEvent[2] = 2500; 		//体力,
        			// Index 2 appears only after at least one return. With returnCount 0 the
        			// charCount above is also below 3.
        			if (game.returnCount==0){
        				game.npcVisible[2] = 0;
        			}else{
        				game.npcVisible[2] = 1;
        			}
        			
        			game.npcX[3] = 33; game.npcY[3] = 7; game.npcSpriteType[3] = 0; game.npcType[3] = 0; game.npcSpriteRow[3] = 0;
        			game.npcEvent[3] = 800; 		//体力,
        			// charAlive[3] is not written, so it depends on whether index 3 was within
        			// charCount for the reset loop.
        			game.charEventType[3] = 2;
        		}
        		//1行をtext形式で入力後→FColの数値データに変換
        		//     0000000000111111111122222222223333333333
        		//     0123456789012345678901234567890123456789
        		

				map[0] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[1] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[2] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[3] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[4] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[5] = "0000000000000000Rhhhhhhhhhhhhhhhhhhhhhhh";
				map[6] = "0000000000000000RhhhhhTTTTTTTTTTTThhhhhh";
				map[7] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[8] = "1111111111111111111111000000000000Rhhhhh";
				map[9] = "444444[444444444444444000000000000Rhhhhh";
				map[10] = "555555]555555555555555000000000000Rhhhhh";
				map[11] = "1111111111111111111111000000000000Rhhhhh";
				map[12] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[13] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[14] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[15] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[16] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[17] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[18] = "0000000000000000RhhhhS000000000000Rhhhhh";
				map[19] = "UUUUUUUUUUUUUUUUhhhhhhUUUUUUUUUUUUhhhhhh";
                map[20] = "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh";
                map[21] = "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh";
                map[22] = "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh";
                map[23] = "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh";
                map[24] = "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh";

        		for (jj=0; jj<game.mapHeight; jj++){
    				
    				for(ii=0;ii<game.mapWidth;ii++){
    					game.mapData[jj][ii] = map[jj].substring(ii,ii+1);
    				}
    			}
        		
        		// These tile overrides follow the map load so they are not overwritten. They are
        		// row 9 and 10, columns 31 and 32.
        		if (game.exStage ==1 && game.storyFlags[0] >= 5){		//即日済SESSION:パーティ位置->即日済
        			
        			game.mapData[10][31]="･";				//ヤミアガリ嬢描画
        			game.mapData[10][32]="="; 
    				game.mapData[9][32]="*";
    				game.mapData[9][31]="｢";
        		}
        		
        		break;

        	// Any other stageNo leaves the map, sizes and character table unchanged.
        	default:
        		break;
        }
	}
	
	public int viewWidth;
	public int viewHeight;

	@Override
	public void onDrawFrame(GL10 gl) {
		int i;
		// 画面バッファーをクリア
    	game.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// 初回フレームでテクスチャー設定
    	if(game.texturesLoaded == 0) {
    		// This runs once, on the first frame after onSurfaceCreated has created the sprites.
    		// texturesLoaded = 1 below stops it from repeating.
    		game.scaleX = 2.0f;
    		game.scaleY = 2.0f;
    		game.hitScale = 2.0f;
    		game.baseTextSize = 22.0f;
    		game.offsetX = 0;
    		game.offsetY = 0;
			layoutButtons();
    		// Key slots must match the array sizes: 0-3 single sprites, 4-6 dotSprites, 7-14
    		// mapSprites, 15-21 sceneSprites, 22-25 single sprites. Keys are taken before any
    		// texture is loaded.
    		Agepan_RPG1.stringTable[0] = identityHash(game.windowSprite);
			Agepan_RPG1.stringTable[1] = identityHash(game.logoSprite);
			Agepan_RPG1.stringTable[2] = identityHash(game.itemSprite);
			Agepan_RPG1.stringTable[3] = identityHash(game.auxSprite);
			for(i=0; i < 3; i++) {
				Agepan_RPG1.stringTable[4+i] = identityHash(game.dotSprites[i]);
			}
			for(i=0; i < 8; i++) {
				Agepan_RPG1.stringTable[7+i] = identityHash(game.mapSprites[i]);
			}
			for(i=0; i < 7; i++) {
				Agepan_RPG1.stringTable[15+i] = identityHash(game.sceneSprites[i]);
			}
			Agepan_RPG1.stringTable[22] = identityHash(game.screenSprite);
			Agepan_RPG1.stringTable[23] = identityHash(game.titleTexture);
			Agepan_RPG1.stringTable[24] = identityHash(game.buttonTexture);
			Agepan_RPG1.stringTable[25] = identityHash(game.partsSprite);
    		// Every dot and map sprite first gets the "_ic_launcher" image, so sprites without
    		// their own image still have a texture. Dot sprites 0-2 and map sprites 0, 1 and 7 are
    		// loaded again below, so this must stay first.
    		for(i=0; i < 3; i++) {
    			loadTexture(game.dotSprites[i], "_ic_launcher");
    		}
    		for(i=0; i < 8; i++) {
    			loadTexture(game.mapSprites[i], "_ic_launcher");
    		}
    		loadTexture(game.windowSprite, "window");
    		loadTexture(game.logoSprite, "_dorravan");
			loadTexture(game.screenSprite, "img_screen");
    		loadTexture(game.itemSprite, "item");
    		loadTexture(game.mapSprites[0], "map0");
    		loadTexture(game.mapSprites[1], "map_a1");
    		loadTexture(game.titleTexture, "title");
			loadTexture(game.buttonTexture, "key_pad");
    		loadTexture(game.mapSprites[7], "t_menu1");
    		loadTexture(game.dotSprites[0], "dot_char1");
    		loadTexture(game.dotSprites[1], "dot_mot1");
    		loadTexture(game.sceneSprites[0], "mura1");
    		loadTexture(game.sceneSprites[1], "mura2");
    		loadTexture(game.sceneSprites[2], "mura3");
    		loadTexture(game.sceneSprites[3], "mura4");
    		loadTexture(game.sceneSprites[4], "mura5");
    		loadTexture(game.sceneSprites[5], "win_c1");
    		loadTexture(game.sceneSprites[6], "win_c2");
    		loadTexture(game.dotSprites[2], "dot_wide");
    		loadTexture(game.partsSprite, "img_parts");
    		game.texturesLoaded = 1;
    	}
    	game.frameStartTime = System.currentTimeMillis();
    	//文字送り（全角スペースは読み飛ばす）
    	if(game.messageWindow == 1) {
    		if(game.textCursor < game.textLength) {
    			// Text speed: 3 or 4 steps every frame, 2 every second frame, 1 every third, 0
    			// every fourth. Any other value never advances the text.
    			if(game.messageSpeed == 4 || game.messageSpeed == 3) {
    				game.textStepState = 1;
    			} else if(game.messageSpeed == 2) {
    				if(game.textFrameCounter == 0) {
    					game.textStepState = 1;
    				}
    				game.textFrameCounter++;
    				if(game.textFrameCounter > 1) {
    					game.textFrameCounter = 0;
    				}
    			} else if(game.messageSpeed == 1) {
    				if(game.textFrameCounter == 0) {
    					game.textStepState = 1;
    				}
    				game.textFrameCounter++;
    				if(game.textFrameCounter > 2) {
    					game.textFrameCounter = 0;
    				}
    			} else if(game.messageSpeed == 0){
    				if(game.textFrameCounter == 0) {
    					game.textStepState = 1;
    				}
    				game.textFrameCounter++;
    				if(game.textFrameCounter > 3) {
    					game.textFrameCounter = 0;
    				}
    			}
    			if(game.textStepState == 1) {
    				if(game.textCursor + game.textStep < game.textLength) {
    					game.textCursor += game.textStep;
    					game.textStepState = 2;
    					while(true) {
			    			if(game.textCursor < 12) {
			    				if(game.messageLines[0].substring(game.textCursor, game.textCursor + 1).equals("　")) {
			    					if(game.textCursor + 1 < game.textLength) {
			    						game.textCursor += 1;
			    					} else {
			    						game.textCursor = game.textLength;
			    						break;
			    					}
			    				} else {
			    					break;
			    				}
			    			} else if(game.textCursor < 24) {
			    				if(game.messageLines[1].substring(game.textCursor - 12, game.textCursor - 12 + 1).equals("　")) {
			    					if(game.textCursor + 1 < game.textLength) {
			    						game.textCursor += 1;
			    					} else {
			    						game.textCursor = game.textLength;
			    						break;
			    					}
			    				} else {
			    					break;
			    				}
			    			} else {
			    				if(game.messageLines[2].substring(game.textCursor - 24, game.textCursor - 24 + 1).equals("　")) {
			    					if(game.textCursor + 1 < game.textLength) {
			    						game.textCursor += 1;
			    					} else {
			    						game.textCursor = game.textLength;
			    						break;
			    					}
			    				} else {
			    					break;
			    				}
			    			}
			    		}
    				} else {
    					game.textCursor = game.textLength;
    				}
    			}
    		}
    	} 
    	if(game.messageWindow == 1) {
    		// promptCounter climbs from 1 to 5. At 5 it calls updateTurn, then restarts at 0 if
    		// turns remain, or at 2 if none do.
    		if(game.promptCounter > 0 && game.promptCounter < 5) {
    			game.promptCounter++;
    		} else if(game.promptCounter == 5) {
    			updateTurn();
    			if(game.remainingCount > 0) {
    				game.promptCounter = 0;
    			} else {
    				game.promptCounter = 2;
    			}
    		}
    	}
		if(game.screenState == 6) {
			advanceScene();
			if(game.movementEnabled == 1) {
				updateMovement();
				if(game.npcCount > 0) {
					for(i=0; i < game.npcCount; i++) {
						advanceAnimation(i);
						updateNpcMove(i);
					}
				}
			}
		} else if(game.screenState == 10) {
			updateMovement();
			if(game.npcCount > 0) {
				for(i=0; i < game.npcCount; i++) {
					if(game.npcMoving[i] == 0 && game.npcBusy[i] == 0 && game.npcType[i] != 0 && 
							game.npcType[i] < 10 && game.npcLocked[i] == 0) {
						if(game.messageWindow == 0) {
							// An NPC starts wandering only when it is at least 2 tiles from the
							// player on some axis and no message is open.
							if(Math.abs(game.npcX[i] - game.playerX) >= 2 || Math.abs(game.npcY[i] - game.playerY) >= 2) {
								// 種類ごとの確率でランダムな方向へ移動を始める
								int odds;
								if(game.npcType[i] == 1) {
									odds = 200;
								} else if(game.npcType[i] == 2) {
									odds = 125;
								} else if(game.npcType[i] == 3) {
									odds = 400;
								} else {
									odds = 100;
								}
								// Only results 0-3 start a move, so the chance per frame is
								// 4/odds: type 1 is 2%, type 2 is 3.2%, type 3 is 1%, and other
								// types under 10 are 4%.
								int p = game.random.nextInt(odds);
								if(p == 0) {
									game.npcMoving[i] = 1;
									game.npcDirection[i] = 0;
								} else if(p == 1) {
									game.npcMoving[i] = 1;
									game.npcDirection[i] = 1;
								} else if(p == 2) {
									game.npcMoving[i] = 1;
									game.npcDirection[i] = 2;
								} else if(p == 3) {
									game.npcMoving[i] = 1;
									game.npcDirection[i] = 3;
								}
							}
						}
					}
					// Animation and battle-slot updates run for every NPC, whether or not it
					// started moving.
					advanceAnimation(i);
					updateNpcMove(i);
				}
			}
		} else if(game.screenState == 0 || game.screenState == 4 || game.screenState == 5 || game.screenState == 3 || game.screenState == 15) {
			if(game.screenState == 5) {
				if(game.subPage == 3) {
					if(game.extraMode == 0) {
						saveGame();
					} else {
						saveExtraGame();
					}
					// Only ad modes 1 and 3 request an ad, and the request goes to game.adHandler as
					// a message.
					if(jp.dorravan.Agepan_RPG1.Agepan_RPG1.adMode == 1 || jp.dorravan.Agepan_RPG1.Agepan_RPG1.adMode == 3) {
						Message msg = Message.obtain();
			    		msg.obj = new String("showAD");
			    		game.adHandler.sendMessage(msg);
			    	}
					// Moving to state 4 makes the save and the ad request happen only once.
					game.subPage = 4;
				}
			}
		}
		// Frame interval in ms, in priority order: effect 40, message 10, busy 20, scene 6 gives
		// 8, otherwise 5.
		if(game.effectTimer > 0) {
			game.frameInterval = 40;
		} else {
			if(game.messageWindow == 1) {
				game.frameInterval = 10;
			} else {
				if(game.busyState > 0) {
					game.frameInterval = 20;
				} else {
					if(game.screenState == 6) {
						game.frameInterval = 8;
					} else {
						game.frameInterval = 5;
					}
				}
			}
		}
	    // Sleep for the rest of the frame budget. For example, an interval of 10 ms with 3 ms of
	    // work sleeps 7 ms. A negative result skips the sleep. Drawing happens after this point,
	    // so drawing time is not counted.
	    game.sleepTime = game.frameInterval - (System.currentTimeMillis() - game.frameStartTime);
	    if(game.sleepTime > 0) {
	    	try {
			    Thread.sleep(game.sleepTime);
			} catch (Exception e) {
			}
	    }
	    // extraDelay is a one-shot pause, cleared after use.
	    if(game.extraDelay > 0) {
	    	try {
			    Thread.sleep(game.extraDelay);
			} catch (Exception e) {
			}
	    	game.extraDelay = 0;
	    }    				
		drawScene();
		// Counting from 1, the pending volume is applied after 16 more frames.
		if(game.volumeRestoreCounter > 0) {
			game.volumeRestoreCounter++;
			if(game.volumeRestoreCounter > 16) {
				game.currentVolume = game.pendingVolume;
				applyVolume();
				game.pendingVolume = 0;
				game.volumeRestoreCounter = 0;
			}
		}
		// Blink cycle: fade in by 5 until past 250 (51 frames from 0), hold for 51 frames, then
		// fade out until below 5.
		if(game.blinkPhase == 0) {
			game.blinkAlpha += 5;
			if(game.blinkAlpha > 250) {
				game.blinkPhase = 2;
			}
		} else if(game.blinkPhase == 1) {
			game.blinkAlpha -= 5;
			if(game.blinkAlpha < 5) {
				game.blinkPhase = 0;
			}
		} else if(game.blinkPhase == 2) {
			game.blinkHold++;
			if(game.blinkHold > 50) {
				game.blinkHold = 0;
				game.blinkPhase = 1;
			}
		}
		if(game.nextScene > 0) {
			// A pending scene waits until no lock, effect or music fade is running.
			if(game.transitionLock == 0 && game.effectTimer == 0 && game.fadeOutCounter == 0) {
				applyPendingScene();
			}
		}
		// savedVolume is captured on the first frame, before the counter moves. Volume then drops
		// by 1 every third frame, so volume 9 reaches 0 after about 27 frames. After that the
		// music stops and the saved volume is restored.
		if(game.fadeOutCounter > 0) {
			if(game.fadeOutCounter == 1) {
				game.savedVolume = game.currentVolume;
			}
			game.fadeOutCounter++;
			if(game.fadeOutCounter % 3 == 0) {
				if(game.currentVolume > 0) {
					game.currentVolume--;
					applyVolume();
				} else {
					stopMusic();
					game.currentVolume = game.savedVolume;
					applyVolume();
					game.fadeOutCounter = 0;
				}
			}
		}
		if(game.updateRequested > 0) {
			game.updateRequested = 0;
			updateGame();
		}
		if(game.clearRequested > 0) {
			game.clearRequested = 0;
			clearFrameFlags();
		}
		// This runs after the block above in the same frame. A counter above 1 requests updateGame
		// on the next frame and drops back to 1.
		if(game.messageWindow == 1) {
			if(game.repeatCounter > 1) {
				game.updateRequested = 1;
				game.repeatCounter = 1;
			} else if(game.repeatCounter > 0) {
				game.repeatCounter++;
			}
		} else {
			game.repeatCounter = 0;
		}
		if(game.flashCounter > 0) {
			game.flashCounter++;
			if(game.flashCounter > 10) {
				game.flashCounter = 0;
			}
		}
		if(game.bgmId > 0) {
			game.currentBgm = game.bgmId;
			playMusic();
			game.bgmId = 0;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GLデバイスの保持
		game.gl = gl;
    	game.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    	game.gl.glDisable(GL10.GL_DITHER);
		game.gl.glEnable(GL10.GL_DEPTH_TEST);
		game.gl.glEnable(GL10.GL_TEXTURE_2D);
		game.gl.glEnable(GL10.GL_ALPHA_TEST);
		game.gl.glEnable(GL10.GL_BLEND);
		game.gl.glBlendFunc(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		 // The scale factor must be set before it is handed to TextureSprite.
		 game.scaleFactor = computeScaleFactor();
		 TextureSprite.setRenderContext(game.gl, game.scaleFactor);
		// 画像リソースの設定
		for(int i=0; i < 3; i++) {
			// The sprite objects must exist before the first onDrawFrame loads textures into them.
			game.dotSprites[i] = new TextureSprite();
		}
		for(int i=0; i < 8; i++) {
			game.mapSprites[i] = new TextureSprite();
		}
		for(int i=0; i < 7; i++) {
			game.sceneSprites[i] = new TextureSprite();
		}
		 Agepan_RPG1.paint = new Paint();
		 Agepan_RPG1.paint.setAntiAlias(true);
		 // If reading preferences fails, the fields keep their earlier values. The inline values
		 // are the defaults for missing keys.
		 try {
	   		 SharedPreferences settings = game.getSharedPreferences("hozon", Context.MODE_PRIVATE);
	   	     game.messageSpeed = settings.getInt("msg_spd", 3);
	   	     game.dashSetting = settings.getInt("t_dash", 1);
	   	     game.keyType = settings.getInt("key_type", 0);
	   	     game.exStage = settings.getInt("ex_stage", 0);
	   	     game.exFirst = settings.getBoolean("ex_first", true);
	   	     game.saveCount = settings.getInt("save_data", 0);
	   	  	 Agepan_RPG1.uuid = settings.getString("myUUID", "NOUUID");
	   	  	 SharedPreferences settings2 = game.getSharedPreferences("hozon2", Context.MODE_PRIVATE);
		   	 game.exSaveData = settings2.getInt("ex_save_data", 0);
	   	 } catch(Exception e) {
	   		 //何もしない
		 }
		 try {
			 SharedPreferences settings = game.getSharedPreferences("clear_data", Context.MODE_PRIVATE);
			 game.clearData = settings.getInt("clear_data", 0);  
		 } catch(Exception e) {
		 }
		 try {
			 game.audioManager = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
			 game.systemVolume = game.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			 game.currentVolume = game.systemVolume;
		 } catch(Exception e) {
			 
		 }
		 // "NOUUID" means no ID is stored, so an ID is generated and saved once.
		 if(Agepan_RPG1.uuid.equals("NOUUID")) {
			 Agepan_RPG1.uuid = UUID.randomUUID().toString();
			 try {
		    		SharedPreferences settings = game.getSharedPreferences("hozon", Context.MODE_PRIVATE);
		   			SharedPreferences.Editor editor = settings.edit();
		   			editor.putString("myUUID", Agepan_RPG1.uuid);
		   			editor.commit();
		   		} catch(Exception e) {
		   	}
		}
		 //
		 // 変数と配列の初期化
		 //
		 game.nextScene = 20;
		 // pendingScene 20 is applied on the first idle frame.
		 setMenuState(20);
		 game.menuIndex = 0;
		 Agepan_RPG1.titleState = 0;
		 game.busyState = 0;
		 game.stageReady = 0;
		 game.subPage = 0;
		 game.subPage = 0;
		 game.sceneCounter = 0;
		 game.sceneSubCounter = 0;
		 game.optionState = 0;
		 game.optionCursor = 0;
		 game.battleResult = 0;
		 game.levelUpState = 0;
		 game.statusMenuState = 0;
		 game.scrollReset = 0;
		 game.battleStart = 0;
		 game.flashState = 0;
		 game.endingState = 0;
		 game.endingCounter = 0;
		 game.ruleState = 0;
		 game.rulePage = 0;
		 game.muteState = 0;
		 // With cursor equal to length, text stepping stays idle until a message sets them.
		 game.textCursor = 1;
		 game.textLength = 1;
		 game.trainingState = 0;
		 game.trainingScore = 0;
		 game.promptCounter = 0;
		 game.trainingTimer = 0;
		 game.trainingStep = 0;
		 game.trainingResult = 0;
		 game.trainingLevel = 0;
		 game.remainingCount = 0;
		 game.trainingCount = 0;
		 // 30 NPC slots, so npcCount must not exceed 30.
		 game.npcSpriteType = new int[30];
		 game.npcBusy = new int[30];
		 game.npcFlag = new int[30];
		 game.npcMoving = new int[30];
		 game.npcStep = new int[30];
		 game.npcDirection = new int[30];
		 game.npcX = new int[30];
		 game.npcY = new int[30];
		 game.npcTargetX = new int[30];
		 game.npcTargetY = new int[30];
		 game.npcPriority = new int[30];
		 game.npcType = new int[30];
		 game.npcMap = new int[30];
		 game.npcEvent = new int[30];
		 game.npcType = new int[30];
		 game.npcLocked = new int[30];
		 game.messageWindow = 0;
		 game.skillType = 0;
		 game.skillAffinity = 0;
		 game.selectedSkill = "";
		 game.tempPosition = 0;
		 game.textSpeedLevel = 3;
		 game.mapLayer = 0;
		 game.mapNumber = 12;
		 game.mapVariant = 0;
		 game.playerDir = 3;
		 game.walkFrame = 0;
		 game.playerX = 7;
		 game.playerY = 20;
		 game.actionState = 0;
		 game.hpMax = 60;
		 game.hpCurrent = 60;
		 game.controlState = 0;
		 game.movementEnabled = 0;
		 game.battleFlag = 0;
		 game.spriteX = new int[10];
		 game.spriteY = new int[10];
		 game.spriteW = new int[10];
		 game.spriteH = new int[10];
		 game.sourceX = new int[10];
		 game.sourceY = new int[10];
		 game.sourceW = new int[10];
		 game.sourceH = new int[10];
		 game.effectListX = new int[10];
		 game.effectListY = new int[10];
		 game.effectW = new int[10];
		 game.effectH = new int[10];
		 game.iconX = new int[10];
		 game.iconY = new int[10];
		 game.iconW = new int[10];
		 game.iconH = new int[10];
		 game.iconSrcX = new int[10];
		 game.iconSrcY = new int[10];
		 game.iconSrcW = new int[10];
		 game.iconSrcH = new int[10];
		 game.spriteStart = 0;
		 game.spriteLimit = 10;
		 game.spriteCount = 0;
		 game.effectState = 0;
		 game.effectCount = 0;
		 game.partX = new int[10];
		 game.partY = new int[10];
		 game.partW = new int[10];
		 game.partH = new int[10];
		 game.partSrcX = new int[10];
		 game.partSrcY = new int[10];
		 game.partState = 0;
		 game.partCount = 0;
		 game.partFrame = 0;
		 game.partTimer = 0;
		 game.partIndex = 0;
		 game.partOffsetX = 0;
		 game.partOffsetY = 0;
		 game.scrollX = 0;
		 game.scrollY = 0;
		 game.scrollSpeed = 0;
		 game.shakeX = 0;
		 game.shakeY = 0;
		 game.storyFlags = new int[10];
		 game.itemCounts = new int[10];
		 game.shopItems = new int[20];
		 game.shopPrices = new int[20];
		 game.partyStatus = new int[12];
		 game.hitIndex = 0;
		 clearFlags();
		 game.touchState = 0;
		 game.transitionLock = 0;
		 game.effectTimer = 0;
		 game.touchHold = 0;
		 game.touchX = 0;
		 game.touchY = 0;
		 setupStage();
		 game.storyFlag = 0;
		 game.storyStep = 0;
		 game.storyCounter = 0;
		 game.storyTimer = 0;
		 game.messageLines = new String[5];
		 game.messageLines[0] = "　";
		 game.messageLines[1] = "　";
		 game.messageLines[2] = "　";
		 game.messageLines[3] = "　";
		 game.messageLines[4] = "　";
		 game.speakerName = "　";
		 game.choiceTexts = new String[3];
		 game.choiceCursor = 0;
		 //セーブデータ有無
		 if(game.saveCount > 0) {
			 game.continueFlag = 1;
		 } else {
			 game.continueFlag = 0;
		 }
	}
	
	/**
	 * The stage is rebuilt, and faded in, only when warpStart is 1. Maps are reloaded every time.
	 */
	void checkReset() {
		if(game.warpStart == 1) {
			game.warpStart = 0;
			setupStage();
			game.fadeIn = 1;
		}
		loadMaps();
	}
	
	/**
	 * Places NPC slot 5 according to the player's column. Type 0 keeps it out of random wandering.
	 * Every X value falls into one branch.
	 */
	void setSpawnPosition() {
		game.npcType[5] = 0;
		if(game.playerX < 8) {
			game.npcX[5] = 9;
			game.npcY[5] = 6;
			game.storyFlags[3] = 2;
		} else if(game.playerX == 8 || game.playerX == 9) {
			if(game.playerY < 8) {
				game.npcX[5] = 6;
				game.npcY[5] = 9;
			} else {
				game.npcX[5] = 6;
				game.npcY[5] = 7;
			}
		} else if(game.playerX == 10) {
			game.npcX[5] = 12;
			game.npcY[5] = 7;
		} else if(game.playerX > 10) {
			game.npcX[5] = 7;
			game.npcY[5] = 11;
		}
	}

	/**
	 * Checks the tile the player stands on. Only the first matching branch runs, and a pending
	 * event takes priority over every tile trigger.
	 */
	void checkCellEvent() {
		int warpType = 0;
		if (game.storyFlags[3] == 1 || game.storyFlags[3] == 2) {
			setSpawnPosition();
		}
		// Movement, scroll offsets and the encounter count are cleared before the event starts,
		// and pendingEvent is zeroed so the event runs once.
		if (game.pendingEvent > 0) {
			// Run the pending event
			game.walkStep = 0;
			game.moveRequest = 0;
			game.offsetX = 0;
			game.offsetY = 0;
			game.offsetStep = 0;
			game.encounterCount = 0;
			startEvent(game.pendingEvent);
			setMenuState(6);
			game.eventFlag = 1;
			game.pendingEvent = 0;
			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.mapData[game.playerY][game.playerX].equals("$")
			&& game.worldPoint == 0 && game.storyFlags[0] > 0) {
			game.fadeOut = 1;
			game.afterFadeAction = 1;
			game.inputLock = 1;
			game.warpX = 32;
			game.warpY = 24;
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			warpType = 3;
		} else if (game.mapData[game.playerY][game.playerX].equals("+")
			&& game.worldPoint == 0) {
			// Warp destination depends on the tile's position
			game.fadeOut = 1;
			game.afterFadeAction = 1;
			game.inputLock = 1;
			// "+" tiles map their own position to a fixed destination, e.g. standing on (32,24)
			// sends the player to (53,12). Most pairs point at each other, such as (32,26) and
			// (35,20). A "+" at any position not listed keeps whatever warpX and warpY already
			// held.
			if (game.playerX == 32 && game.playerY == 24) {
				game.warpX = 53;
				game.warpY = 12;
			} else if (game.playerX == 32 && game.playerY == 26) {
				game.warpX = 35;
				game.warpY = 20;
			} else if (game.playerX == 35 && game.playerY == 20) {
				game.warpX = 32;
				game.warpY = 26;
			} else if (game.playerX == 33 && game.playerY == 21) {
				game.warpX = 31;
				game.warpY = 28;
			} else if (game.playerX == 31 && game.playerY == 28) {
				game.warpX = 33;
				game.warpY = 21;
			} else if (game.playerX == 37 && game.playerY == 20) {
				game.warpX = 39;
				game.warpY = 21;
			} else if (game.playerX == 39 && game.playerY == 21) {
				game.warpX = 37;
				game.warpY = 20;
			} else if (game.playerX == 40 && game.playerY == 24) {
				game.warpX = 31;
				game.warpY = 20;
			} else if (game.playerX == 31 && game.playerY == 20) {
				game.warpX = 40;
				game.warpY = 24;
			} else if (game.playerX == 41 && game.playerY == 22) {
				game.warpX = 39;
				game.warpY = 26;
			} else if (game.playerX == 39 && game.playerY == 26) {
				game.warpX = 32;
				game.warpY = 24;
			} else if (game.playerX == 41 && game.playerY == 27) {
				game.warpX = 43;
				game.warpY = 21;
			} else if (game.playerX == 43 && game.playerY == 21) {
				game.warpX = 41;
				game.warpY = 27;
			} else if (game.playerX == 49 && game.playerY == 20) {
				game.warpX = 31;
				game.warpY = 28;
			} else if (game.playerX == 28 && game.playerY == 22) {
				game.warpX = 49;
				game.warpY = 20;
			}
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			warpType = 3;
		} else if ((game.mapData[game.playerY][game.playerX].equals("[") || game.mapData[game.playerY][game.playerX].equals("]"))
			&& game.worldPoint == 0) {
			game.fadeOut = 1;
			game.afterFadeAction = 1;
			game.inputLock = 1;
			game.warpX = 7;
			// Only the column changes here; warpY keeps the current row, so the player reappears
			// on the same row at column 7 (worldPoint 0, warpMode 1) or column 75 (worldPoint 1,
			// warpMode 0).
			game.warpY = game.playerY;
			game.warpMode = 1;
			game.touchState = 0;
			game.touchCount = 0;
			warpType = 3;
		} else if ((game.mapData[game.playerY][game.playerX].equals("[") || game.mapData[game.playerY][game.playerX].equals("]"))
			&& game.worldPoint == 1) {
			game.fadeOut = 1;
			game.afterFadeAction = 1;
			game.inputLock = 1;
			game.warpX = 75;
			game.warpY = game.playerY;
			game.warpMode = 0;
			game.touchState = 0;
			game.touchCount = 0;
			warpType = 3;
		} else if (game.mapData[game.playerY][game.playerX].equals("!")
			&& game.worldPoint == 0) {
			game.fadeOut = 1;
			game.afterFadeAction = 1;
			game.inputLock = 1;
			game.warpX = 4;
			game.warpY = 9;
			game.warpMode = 200;
			game.touchState = 0;
			game.touchCount = 0;
			warpType = 2;
		} else if ((game.mapData[game.playerY][game.playerX].equals("4") || game.mapData[game.playerY][game.playerX].equals("5"))
			&& game.storyFlags[3] == 3
			&& game.worldPoint == 0
			&& game.playerX == 16
			&& (game.playerY == 10 || game.playerY == 11)) {

			game.inputLock = 1;
			game.moveRequest = 0;
			game.sceneStep = 340;
			game.movementEnabled = 1;

			setMenuState(6);
			game.screenState = 6;
			resetHitFlags();
			game.touchState = 0;
			game.touchCount = 0;

		} else if ((game.mapData[game.playerY][game.playerX].equals("{") || game.mapData[game.playerY][game.playerX].equals("}"))
			&& game.questProgress[3] == 5
			&& game.worldPoint == 0
			&& game.storyFlags[5] == 1) {
			// Moving scenarioMini[5] from 1 to 2 stops this branch from firing again, since it
			// requires the value 1.
			game.storyFlags[5] = 2;
			game.npcVisible[2] = 0;
			game.inputLock = 1;
			game.moveRequest = 0;
			game.sceneStep = 540;
			game.movementEnabled = 1;
			setMenuState(6);
			game.screenState = 6;

			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapData[game.playerY][game.playerX].equals("4") || game.mapData[game.playerY][game.playerX].equals("5"))
			&& game.storyFlags[0] == 1
			&& game.worldPoint == 1
			&& game.playerX == 15
			&& (game.playerY == 9 || game.playerY == 10)) {

			game.inputLock = 1;
			game.moveRequest = 0;
			game.sceneStep = 610;
			game.movementEnabled = 1;

			setMenuState(6);
			game.screenState = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapData[game.playerY][game.playerX].equals("4") || game.mapData[game.playerY][game.playerX].equals("5"))
			&& game.storyFlags[0] == 5
			&& game.worldPoint == 1
			&& game.playerX == 20
			&& (game.playerY == 9 || game.playerY == 10)) {

			game.inputLock = 1;
			game.moveRequest = 0;
			game.sceneStep = 640;
			game.movementEnabled = 1;

			setMenuState(6);
			game.screenState = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		} else if (game.exStage == 1 && (game.mapData[game.playerY][game.playerX].equals("4") || game.mapData[game.playerY][game.playerX].equals("5"))
			&& game.storyFlags[0] == 9
			&& game.worldPoint == 1
			&& game.playerX == 20
			&& (game.playerY == 9 || game.playerY == 10)) {

			game.inputLock = 1;
			game.moveRequest = 0;
			game.sceneStep = 670;
			game.movementEnabled = 1;

			setMenuState(6);
			game.screenState = 6;
			resetHitFlags();

			game.touchState = 0;
			game.touchCount = 0;
		}

		// warpType 2 and 3 both only set warpStart; only 1 also sets fadeMode 2.
		if (warpType == 1) {
			game.warpStart = 1;
			game.fadeMode = 2;
		} else if (warpType == 2) {
			game.warpStart = 1;
		} else if (warpType == 3) {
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
		switch (game.playerDir) {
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
		if ((game.playerY + nX) < 0 || (game.playerX + nY) < 0 || (game.playerX + nY) >= game.mapWidth || (game.playerY + nX) >= game.mapHeight) {

			return;
		}

		// This first check reads the player's own tile, not the tile ahead.
		if (game.mapData[game.playerY][game.playerX].equals("B") && game.worldPoint == 0 && game.playerDir == 3
			&& game.itemStates[0] == 0) {
			startEvent(2000);
			game.npcDirection[2] = 1;
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("B") && game.worldPoint == 0 && game.playerDir == 0
			&& game.itemStates[0] == 0) {
			startEvent(2000);
			game.npcDirection[2] = 3;
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("B") && game.worldPoint == 0 && game.playerDir == 3
			&& game.questProgress[0] > 1) {

			game.npcDirection[2] = 0;
			startEvent(900);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("B") && game.worldPoint == 0 && game.playerDir == 3
			&& game.extraMode == 1) {
			game.npcDirection[2] = 0;
			startEvent(900);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("$") && game.worldPoint == 0
			&& game.exStage != 1 && game.storyFlags[0] == 0 && game.villageTalk[9] > 0) {
			startEvent(2100);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("X") && game.worldPoint == 0
			&& (game.extraMode == 0 && game.storyFlags[1] == 0
			|| game.extraMode == 1 && game.exStage == 1 && game.storyFlags[0] == 8)) {
			startEvent(2200);
		} else if (game.mapData[game.playerY + nX][game.playerX - 1].equals("M") && game.worldPoint == 0 && game.playerDir == 3) {
			startEvent(5200);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("X") && game.worldPoint == 0
			&& game.questProgress[2] == 1 && game.villageTalk[7] == 1 && game.villageTalk[2] > 0 && game.villageTalk[17] > 0) {
			startEvent(2210);
		} else if (game.mapData[game.playerY + nX][game.playerX - 1].equals("B") && game.worldPoint == 0 && game.playerDir == 3
			&& game.questProgress[0] > 1) {
			startEvent(5100);
		} else if (game.mapData[game.playerY + nX][game.playerX - 1].equals("｢") && game.worldPoint == 1
			&& game.playerDir == 3 && game.exStage == 1 && game.storyFlags[0] >= 7) {
			startEvent(5300);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("W") && game.worldPoint == 0) {
			startEvent(2300);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("k") && game.worldPoint == 0) {
			if (game.playerDir == 0) {
				startEvent(2400);
			} else if (game.playerDir == 3) {
				startEvent(2450);
			}
		} else if ((game.mapData[game.playerY - 1][game.playerX - 1].equals("O")
			|| game.mapData[game.playerY - 1][game.playerX - 2].equals("O"))
			&& game.playerDir == 3 && game.worldPoint == 0) {
			startEvent(4100);
		} else if (game.mapData[game.playerY - 1][game.playerX - 1].equals("F") && game.playerDir == 3
			&& game.worldPoint == 0) {
			startEvent(4300);
		} else if ((game.mapData[game.playerY - 1][game.playerX].equals("C")
			|| game.mapData[game.playerY - 1][game.playerX - 1].equals("C"))
			&& game.playerDir == 3 && game.worldPoint == 0) {
			startEvent(4000);
		} else if ((game.mapData[game.playerY - 1][game.playerX].equals("D")
			|| game.mapData[game.playerY - 1][game.playerX - 1].equals("D"))
			&& game.playerDir == 3 && game.worldPoint == 0) {
			startEvent(4000);
		} else if (game.mapData[game.playerY - 1][game.playerX - 1].equals("%") && game.playerDir == 3
			&& game.worldPoint == 0) {
			startEvent(4200);
		} else if ((game.mapData[game.playerY - 1][game.playerX - 2].equals("%")
			|| game.mapData[game.playerY - 1][game.playerX].equals("%"))
			&& game.playerDir == 3 && game.worldPoint == 0) {
			startEvent(4250);
		} else if (game.mapData[game.playerY + nX][game.playerX + nY].equals("B") && game.worldPoint == 0
			&& game.playerDir == 0) {
			// nothing happens here
		} else {
			// Find a character standing on the target tile
			for (int nC = 0; nC < game.npcCount; nC++) {
				if (game.playerY + nX == game.npcY[nC]
					&& game.playerX + nY == game.npcX[nC]) {
					if (game.npcVisible[nC] > 0) {

						if (game.npcMoving[nC] == 0) {
							if (game.charHit[nC] == 0) {
								// Keep the previous state and set the character's facing from the player's direction
								if (game.npcBusy[nC] < 10) {
									switch (game.playerDir) {
										case 0:
											game.npcDirection[nC] = 3;
											break;
										case 1:
											game.npcDirection[nC] = 2;
											break;
										case 2:
											game.npcDirection[nC] = 1;
											break;
										case 3:
											game.npcDirection[nC] = 0;
											break;
										default:
											break;
									}
									game.savedCharState = game.npcBusy[nC];
									game.npcBusy[nC] = 10;
								}

								startEvent(game.npcEvent[nC]);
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
	 * With a charCount of 0 nothing is cleared. A scene starts with its people standing: a wander
	 * under way ends with its step, as when a message opens on the field.
	 */
	void resetHitFlags() {
		if (game.npcCount > 0) {
			for (int i = 0; i < game.npcCount; i++) {
				game.charHit[i] = 0;
				game.npcMoving[i] = 0;
			}
		}
	}

	/**
	 * Loop bounds 27, 10, 20 and 9 must not exceed the sizes of the arrays these calls and writes
	 * index.
	 */
	void resetProgress() {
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
			game.questProgress[i] = 0;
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

			editor.putInt("map_x", game.playerX);
			editor.putInt("map_y", game.playerY);
			editor.putInt("f_move", game.playerDir);
			editor.putInt("y_move", game.yMove);
			editor.putInt("save_sound", game.currentBgm);
			editor.putInt("irai_sound", game.requestSound);
			editor.putInt("world_point", game.worldPoint);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				editor.putInt(profname, game.questProgress[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				editor.putInt(profname, game.storyFlags[i]);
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
			if (game.saveCount == 0) {
				game.saveCount = 1;
				editor.putInt("save_data", game.saveCount);
			}

			// commit() writes to storage synchronously on the calling thread.
			editor.commit();

		} catch (Exception e) {
		}

		game.subPage = 0;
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

			editor.putInt("map_x", game.playerX);
			editor.putInt("map_y", game.playerY);
			editor.putInt("f_move", game.playerDir);
			editor.putInt("y_move", game.yMove);
			editor.putInt("save_sound", game.currentBgm);
			editor.putInt("irai_sound", game.requestSound);
			editor.putInt("world_point", game.worldPoint);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				editor.putInt(profname, game.questProgress[i]);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				editor.putInt(profname, game.storyFlags[i]);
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

		game.subPage = 0;
	}

	/**
	 * Missing keys read as 0, except both sound settings, which default to 1. The music check runs
	 * after the try block, so it also runs when reading stopped partway.
	 */
	void loadGame() {

		String hozon = "hozon";

		try {
			SharedPreferences prefs = game.getSharedPreferences(hozon, Context.MODE_PRIVATE);

			game.playerX = prefs.getInt("map_x", 0);
			game.playerY = prefs.getInt("map_y", 0);
			game.playerDir = prefs.getInt("f_move", 0);
			game.yMove = prefs.getInt("y_move", 0);
			game.currentBgm = prefs.getInt("save_sound", 1);
			game.requestSound = prefs.getInt("irai_sound", 1);
			game.worldPoint = prefs.getInt("world_point", 0);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				game.questProgress[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				game.storyFlags[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "item_st" + i;
				game.itemStates[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 27; i++) {
				profname = "mura_serifu" + i;
				game.villageTalk[i] = prefs.getInt(profname, 0);
			}

			game.saveCount = prefs.getInt("save_data", 0);

		} catch (Exception e) {
		}

		if (game.currentBgm > 0) {
			game.bgmId = game.currentBgm;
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

			game.playerX = prefs.getInt("map_x", 0);
			game.playerY = prefs.getInt("map_y", 0);
			game.playerDir = prefs.getInt("f_move", 0);
			game.yMove = prefs.getInt("y_move", 0);
			game.currentBgm = prefs.getInt("save_sound", 1);
			game.requestSound = prefs.getInt("irai_sound", 1);
			game.worldPoint = prefs.getInt("world_point", 0);

			String profname = "";
			for (int i = 0; i < 9; i++) {
				profname = "irai" + i;
				game.questProgress[i] = prefs.getInt(profname, 0);
			}

			for (int i = 0; i < 10; i++) {
				profname = "senario_mini" + i;
				game.storyFlags[i] = prefs.getInt(profname, 0);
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

		if (game.currentBgm > 0) {
			game.bgmId = game.currentBgm;
			playMusic();
		}
	}

	void resetMessages() {
		game.menuLabel1 = "";
		game.stageNo = 0;
		game.menuLabel2 = "";
		game.poisonTurns = 0;
		game.menuLabel3 = "";
		game.sleepTurns = 0;
	}
}
