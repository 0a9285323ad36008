package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Message;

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
    game.scaleX = Agepan_RPG1.screenWidth / 640.0f;
    game.scaleY = Agepan_RPG1.screenHeight / 1136.0f;
    // Taking the smaller scale keeps the whole layout on screen along both axes; 540x960 gives
    // 0.84375 and about 0.845, so 0.84375 is used.
    return game.scaleX < game.scaleY ? game.scaleX : game.scaleY;
  }

  void resetState() {
    game.stageState = 3;
    game.stageTable[0] = 0;
    game.stageTable[1] = 9;
    game.stageTable[2] = 13;
    game.stageTable[3] = 19;
    game.stageTable[4] = 22;
    game.stageTable[5] = 27;
    // Queues effect 3, which playSound turns into the end sound straight away.
    game.effectSound = 3;
    playSound();
  }

  void playSound() {
    // Any playing music is stopped and marked to restart before the effect plays.
    stopMusic();
    game.musicRestart = 1;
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
          game.effectPlayer = MediaPlayer.create(context, R.raw.i_get);
          game.effectPlayer.setLooping(false);
          game.effectPlayer.start();
        } catch (Exception e) {
        }
        break;

      case 2:

        /* hit sound */
        try {
          game.effectPlayer = MediaPlayer.create(context, R.raw.i_hit);
          game.effectPlayer.setLooping(false);
          game.effectPlayer.start();
        } catch (Exception e) {
        }
        break;

      case 3:

        /* end sound */
        try {
          game.effectPlayer = MediaPlayer.create(context, R.raw.i_end);
          game.effectPlayer.setLooping(false);
          game.effectPlayer.start();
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
    if (game.decideFlag == 0 && game.returnFlag == 0 && game.fadeFlag == 0 && game.sceneChangeFlag == 0 && game.loadFlag == 0 && game.waitFlag == 0) {
      if (game.inputCommand == 8) {
        // && binds tighter than ||, so this reads (scene is neither 10 nor 6) or a fade is running
        // or an event flag is set.
        if (game.scene != 10 && game.scene != 6 || game.fadeFlag != 0 || game.eventFlag != 0) {
          if (game.scene == 0) {
            game.titleMode = 0;
            game.selectedButton = game.cursorRow;
            game.decideFlag = 1;
            soundNum = 1;
          } else if (game.scene == 4) {
            game.selectedButton = game.cursorRow;
            game.decideFlag = 1;
          } else if (game.scene == 5) {
            if (game.subMenu == 0) {
              // At the top level the button that was pressed becomes the menu mode, and the
              // branches below act on it.
              Agepan_RPG1.menuMode = game.selectedButton;
            }
            game.selectedButton = 0;
            if (Agepan_RPG1.menuMode == 0 && game.subMenu == 0) {
              if (game.keyType == 0) {
                game.keyType = 1;
              } else {
                game.keyType = 0;
              }
              game.settingsChanged = 1;
            } else if (Agepan_RPG1.menuMode == 1 && game.subMenu == 0) {
              if (game.dashSetting == 0) {
                game.dashSetting = 1;
              } else {
                game.dashSetting = 0;
              }
              game.settingsChanged = 1;
            } else if (Agepan_RPG1.menuMode == 2 && game.subMenu == 0) {
              // Opening the confirmation preselects cursor 1, which cancels back to the menu; only
              // cursor 0 goes ahead.
              game.cursor = 1;
              game.subMenu = 1;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 3 && game.subMenu == 0) {
              game.cursor = 1;
              game.subMenu = 2;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 2 && game.subMenu == 1) {
              if (game.cursor == 0) {
                game.subMenu = 3;
              } else {
                game.cursor = 0;
                game.subMenu = 0;
                setMenuState(5);
              }
            } else if (Agepan_RPG1.menuMode == 2 && game.subMenu == 4) {
              game.cursor = 0;
              game.subMenu = 0;
              setMenuState(5);
            } else if (Agepan_RPG1.menuMode == 3 && game.subMenu == 2) {
              if (game.cursor != 0) {
                game.cursor = 0;
                game.subMenu = 0;
                setMenuState(5);
              } else {
                game.cursor = 0;
                game.subMenu = 0;
                // When going back to the title, button 1 is preselected if a save exists,
                // otherwise button 0.
                if (game.saveCount > 0) {
                  game.selectedButton = 1;
                } else {
                  game.selectedButton = 0;
                }
                Agepan_RPG1.menuMode = 0;
                // Music is stopped before the title state and texture are set up.
                stopMusic();
                setMenuState(0);
                game.scene = 0;
                loadTexture(game.titleImage, "title");
                // The banner is removed only in ad modes 1 and 2 and only while it is shown; the
                // handler tells the messages apart by their string.
                if ((Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) && Agepan_RPG1.bannerShown) {
//広告Handlerに、広告はずしメッセージを送信
                  Message msg = Message.obtain();
                  msg.obj = new String("unshowBAN");
                  game.handler.sendMessage(msg);
                }
              }
            }
          } else if (game.scene == 3) {
            if (game.selectedButton == 1) {

              if (Agepan_RPG1.menuMode == 0) {
                if (game.cursor > 0) {
                  game.cursor--;
                } else {
                  // Wraps upward across the three entries 0, 1 and 2.
                  game.cursor = 2;
                }
              } else if (Agepan_RPG1.menuMode == 1) {
                // cursor equals scrollTop plus cursorRow (see the decide case). Scrolling up
                // raises cursorRow so the same item stays selected until the row reaches 3.
                // Example: top 2, row 1, cursor 3 becomes top 1, row 2, cursor 3.
                if (game.scrollTop > 0) {
                  game.scrollTop--;
                  if (game.cursorRow < 3) {
                    game.cursorRow++;
                  } else {
                    game.cursor--;
                  }
                }
              } else if (Agepan_RPG1.menuMode == 2) {
                Agepan_RPG1.menuMode = 0;
//広告出す
                if (Agepan_RPG1.adMode == 1 || Agepan_RPG1.adMode == 2) {
//広告Handlerに、広告出力メッセージを送信
                  Message msg = Message.obtain();
                  msg.obj = new String("showBAN");
                  game.handler.sendMessage(msg);
                }

                setMenuState(3);
              }

              soundNum = 2;
            } else if (game.selectedButton == 2) {
              if (Agepan_RPG1.menuMode == 0) {
                if (game.cursor < 2) {
                  game.cursor++;
                } else {
                  game.cursor = 0;
                }
              } else if (Agepan_RPG1.menuMode == 1 && game.scrollTop < 6) {
                game.scrollTop++;
                if (game.cursorRow > 0) {
                  game.cursorRow--;
                } else {
                  game.cursor++;
                }
              }

              soundNum = 2;
            } else if (game.selectedButton == 3) {
              if (Agepan_RPG1.menuMode == 0) {
                // Each cursor entry owns two unlock slots, cursor*2 and cursor*2+1, so cursor 0 to
                // 2 uses indices 0 to 5. The image opens only once the count reaches its target.
                if (game.clearCounts[game.cursor * 2] >= game.clearTargets[game.cursor * 2]) {
                  int loadFlag;
                  switch (game.cursor) {
                  case 0:
                    loadTexture(game.images[6], "clear_cg1");
                    loadFlag = 1;
                    break;
                  case 1:
                    loadTexture(game.images[6], "clear_cg3");
                    loadFlag = 1;
                    break;
                  case 2:
                    loadTexture(game.images[6], "clear_cg5");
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
                      game.handler.sendMessage(msg);
                    }

                    setMenuState(3);
                  }
                }
              } else if (Agepan_RPG1.menuMode == 1) {
                game.cursor = game.scrollTop + game.subMenu;
                game.cursorRow = game.subMenu;
              }
            } else if (game.selectedButton == 4) {
              if (Agepan_RPG1.menuMode == 0) {
                if (game.clearCounts[game.cursor * 2 + 1] >= game.clearTargets[game.cursor * 2 + 1]) {
                  int loadFlag;
                  switch (game.cursor) {
                  case 0:
                    loadTexture(game.images[6], "clear_cg2");
                    loadFlag = 1;
                    break;
                  case 1:
                    loadTexture(game.images[6], "clear_cg4");
                    loadFlag = 1;
                    break;
                  case 2:
                    loadTexture(game.images[6], "clear_cg6");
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
                      game.handler.sendMessage(msg);
                    }
                    setMenuState(3);
                  }
                }
              } else if (Agepan_RPG1.menuMode == 1 && game.stageOpen[game.cursor] == 1) {
                game.scene = 10;
                game.moveInput = 0;
                game.moveTarget = 0;
                handleMove(game.cursor);
                game.moveState = 1;
                game.hitFlag = 0;
                game.stepCount = 0;
                game.moveRequest = 0;
                setMenuState(6);
                soundNum = 1;
              }
            }
          } else if (game.scene == 20) {
            game.scrollTop = 0;
            game.nextEvent = 99;
          }
        } else if (game.scene == 6 && game.eventNumber == 14) {
          game.selectedButton = game.cursorRow;
          game.decideFlag = 1;
        } else if (game.scene == 6 && Agepan_RPG1.eventWait == 2) {
          Agepan_RPG1.eventWait = 0;
        } else if (game.moveState == 0 && game.hitFlag == 0 && game.moveRequest == 0) {
          if (game.scene == 10) {
            game.moveInput = 0;
            game.moveTarget = 0;
            checkMoveInput();
            if (game.moveInput > 0) {
              if (game.scene == 10) {
                game.moveState = 1;
                game.hitFlag = 0;
                game.stepCount = 0;
                game.moveRequest = 0;
                if (game.npcCount > 0) {
                  for (int i = 0; i < game.npcCount; i++) {
                    game.npcWait[i] = 0;
                  }
                }
              }
              setMenuState(6);
            }
          }
        } else if (game.hitFlag == 0 && game.moveRequest == 0) {
          confirmChoice();
        }
      } else if (game.inputCommand == 2) {
        if (game.scene == 10) {
          if (game.fadeFlag == 0 && game.sceneChangeFlag == 0 && game.moveState == 0 && game.eventLock == 0) {
            // Dashes if this direction (3), or direction 4 for any, has dash time left, or if the
            // dash item or dash setting is on.
            if ((game.dashDirection == 3 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
              game.dashFlag = 1;
            }
            game.moveDirection = 3;
            game.moveRequest = 1;
          } else if (game.moveState == 2 && game.decideFlag == 0) {
            if (game.cursor == 0) {
              game.cursor = 1;
            } else {
              game.cursor = 0;
            }
            soundNum = 2;
          }
        } else if (game.scene == 6 && game.moveState == 2 && game.decideFlag == 0) {
          if (game.cursor == 0) {
            game.cursor = 1;
          } else {
            game.cursor = 0;
          }
          soundNum = 2;
        }
      } else if (game.inputCommand == 3) {
        if (game.scene == 10) {
          if (game.fadeFlag == 0 && game.sceneChangeFlag == 0 && game.moveState == 0 && game.eventLock == 0) {
            if ((game.dashDirection == 0 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
              game.dashFlag = 1;
            }
            game.moveDirection = 0;
            game.moveRequest = 1;
          } else if (game.moveState == 2 && game.decideFlag == 0) {
            if (game.cursor == 0) {
              game.cursor = 1;
            } else {
              game.cursor = 0;
            }
            soundNum = 2;
          }
        } else if (game.scene == 6 && game.moveState == 2 && game.decideFlag == 0) {
          if (game.cursor == 0) {
            game.cursor = 1;
          } else {
            game.cursor = 0;
          }
          soundNum = 2;
        }
        if (game.moveState == 1) {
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
      if (game.inputCommand != 2 && game.inputCommand != 3) {
        game.inputCommand = 0;
      }
      if (soundNum > 0) {
        playSound(soundNum);
      }
    }
  }

  // Handles the remaining commands: directions, menu buttons and talking
  void handleCommand() {
    if (game.inputCommand == 4) {
      if (game.scene == 10 && game.fadeFlag == 0 && game.sceneChangeFlag == 0 && game.moveState == 0 && game.eventLock == 0) {
        if ((game.dashDirection == 1 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
          game.dashFlag = 1;
        }
        game.moveDirection = 1;
        game.moveRequest = 1;
      }
    } else if (game.inputCommand == 5) {
      if (game.scene == 10 && game.fadeFlag == 0 && game.sceneChangeFlag == 0 && game.moveState == 0 && game.eventLock == 0) {
        if ((game.dashDirection == 2 || game.dashDirection == 4) && game.dashTime > 0 || game.dashItem == 1 || game.dashSetting == 1) {
          game.dashFlag = 1;
        }
        game.moveDirection = 2;
        game.moveRequest = 1;
      }
    } else if (game.inputCommand == 6) {
      if (game.scene == 5 && game.subMenu == 0) {
        Agepan_RPG1.menuMode = 3;
        game.cursor = 1;
        game.subMenu = 1;
        setMenuState(5);
      } else if (game.scene == 10 && game.moveState == 0 && game.sceneChangeFlag == 0 && game.fadeFlag == 0 && game.eventLock == 0 && game.stepCount == 0) {
        Agepan_RPG1.menuMode = 0;
        game.cursor = 0;
        game.selectedButton = 0;
        game.scene = 3;
        setMenuState(3);
      }
    } else if (game.inputCommand == 7) {
      if (game.scene == 10) {
        if (game.moveState == 0 && game.sceneChangeFlag == 0 && game.fadeFlag == 0 && game.eventLock == 0 && game.stepCount == 0) {
          game.cursorRow = 0;
          Agepan_RPG1.menuMode = 0;
          game.settingsChanged = 0;
          game.menuRedraw = 0;
          game.menuScroll = 0;
          game.cursor = 0;
          game.subMenu = 0;
          setMenuState(5);
          game.scene = 5;
        }
      } else if (game.scene == 6) {
        // Pressing this while the event timer is between 1 and 160 jumps it to 161; 0 and values
        // past 160 are left alone.
        if (game.eventTimer > 0 && game.eventTimer < 161) {
          game.eventTimer = 161;
        }
      } else if (game.scene == 5) {
        if (game.subMenu == 0) {
          if (game.scene == 5 && game.settingsChanged == 1) {
            // Settings are written to "hozon" only if something changed. commit writes them before
            // returning.
            SharedPreferences.Editor editor = game.getSharedPreferences("hozon", 0).edit();
            editor.putInt("t_dash", game.dashSetting);
            editor.putInt("key_type", game.keyType);
            editor.commit();
            game.settingsChanged = 0;
          }
          game.selectedButton = 0;
          setMenuState(10);
          game.scene = 10;
        } else {
          game.cursor = 0;
          game.subMenu = 0;
          setMenuState(5);
        }
      } else if (game.scene == 3) {
        game.selectedButton = 0;
        setMenuState(10);
        game.scene = 10;
      }
    } else if (game.inputCommand == 9) {
      if (game.scene == 10 && game.moveState == 0 && game.sceneChangeFlag == 0 && game.fadeFlag == 0 && game.eventLock == 0 && game.stepCount == 0) {
        Agepan_RPG1.menuMode = 1;
        game.cursor = 0;
        game.scrollTop = 0;
        game.subMenu = 0;
        game.selectedButton = 0;
        game.cursorRow = 0;
        game.scene = 3;
        setMenuState(3);
      }
    } else if (game.inputCommand == 20) {
      // start talking to the character in front of the player
      if (game.talkState == 0) {
        // The talk target is the tile in front of the player, which is the player tile plus the
        // facing offset.
        game.talkCol = game.playerCol + game.facingCol;
        game.talkRow = game.playerRow + game.facingRow;
        game.talkState = 1;
        game.talkTimer = 40;
        game.talkPage = 0;
        int npcRow = 0;
        int npcCol = 0;
        for (int i = 0; i < game.npcCount; i++) {
          // A moving NPC counts as standing on the tile it is heading into: 0 is row+1, 1 is
          // col-1, 2 is col+1, 3 is row-1.
          if (game.npcMoving[i] > 0) {
            if (game.npcDirection[i] == 0) {
              npcRow = game.npcRow[i] + 1;
              npcCol = game.npcCol[i];
            } else if (game.npcDirection[i] == 1) {
              npcCol = game.npcCol[i] - 1;
              npcRow = game.npcRow[i];
            } else if (game.npcDirection[i] == 2) {
              npcCol = game.npcCol[i] + 1;
              npcRow = game.npcRow[i];
            } else if (game.npcDirection[i] == 3) {
              npcRow = game.npcRow[i] - 1;
              npcCol = game.npcCol[i];
            }
          } else {
            npcCol = game.npcCol[i];
            npcRow = game.npcRow[i];
          }
          // Only NPCs with npcTalk above zero respond, and the first match wins; with no match
          // talkNpc keeps its old value.
          if (game.talkRow == npcRow && game.talkCol == npcCol && game.npcTalk[i] > 0) {
            game.npcTalking[i] = 1;
            game.talkNpc = i;
            break;
          }
        }
      }
    } else if (game.inputCommand == 21) {
      // end of talk
      game.talkState = 0;
      game.npcTalking[game.talkNpc] = 0;
      game.talkPage = 0;
      // Records 21 here because inputCommand is cleared to 0 a few lines below.
      game.lastCommand = game.inputCommand;
      game.talkStep = 0;
      game.talkResult = 0;
      game.talkEnd = 0;
      game.talkChoice = 0;
      game.messagePos = 0;
      game.statusFlag = 0;
      game.inputCommand = 0;
      game.inputHold = 0;
    }
    // Commands 4 and 5 stay set so a held left or right keeps moving; all others are consumed.
    if (game.inputCommand != 4 && game.inputCommand != 5) {
      game.inputCommand = 0;
    }
  }
}
