package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Message;
import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import jp.dorravan.graphics.TextureSprite;

public class GameRenderer implements GLSurfaceView.Renderer{
	public int viewWidth;
	public int viewHeight;
	final Agepan_RPG1 game;
	private Context context;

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
    		game.fontSize = 22.0f;
    		game.offsetX = 0;
    		game.offsetY = 0;
			layoutButtons();
    		// Key slots must match the array sizes: 0-3 single sprites, 4-6 dotSprites, 7-14
    		// mapSprites, 15-21 sceneSprites, 22-25 single sprites. Keys are taken before any
    		// texture is loaded.
    		Agepan_RPG1.textureKeys[0] = identityHash(game.windowSprite);
			Agepan_RPG1.textureKeys[1] = identityHash(game.logoSprite);
			Agepan_RPG1.textureKeys[2] = identityHash(game.itemSprite);
			Agepan_RPG1.textureKeys[3] = identityHash(game.auxSprite);
			for(i=0; i < 3; i++) {
				Agepan_RPG1.textureKeys[4+i] = identityHash(game.dotSprites[i]);
			}
			for(i=0; i < 8; i++) {
				Agepan_RPG1.textureKeys[7+i] = identityHash(game.mapSprites[i]);
			}
			for(i=0; i < 7; i++) {
				Agepan_RPG1.textureKeys[15+i] = identityHash(game.sceneSprites[i]);
			}
			Agepan_RPG1.textureKeys[22] = identityHash(game.screenSprite);
			Agepan_RPG1.textureKeys[23] = identityHash(game.titleSprite);
			Agepan_RPG1.textureKeys[24] = identityHash(game.keyPadSprite);
			Agepan_RPG1.textureKeys[25] = identityHash(game.partsSprite);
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
    		loadTexture(game.titleSprite, "title");
			loadTexture(game.keyPadSprite, "key_pad");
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
    	if(game.messageActive == 1) {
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
    	if(game.messageActive == 1) {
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
		if(game.sceneMode == 6) {
			advanceScene();
			if(game.movementEnabled == 1) {
				updateMovement();
				if(game.npcCount > 0) {
					for(i=0; i < game.npcCount; i++) {
						advanceAnimation(i);
						updateBattleSlot(i);
					}
				}
			}
		} else if(game.sceneMode == 10) {
			updateMovement();
			if(game.npcCount > 0) {
				for(i=0; i < game.npcCount; i++) {
					if(game.npcMoving[i] == 0 && game.npcBusy[i] == 0 && game.npcType[i] != 0 && 
							game.npcType[i] < 10 && game.npcLocked[i] == 0) {
						if(game.messageActive == 0) {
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
					updateBattleSlot(i);
				}
			}
		} else if(game.sceneMode == 0 || game.sceneMode == 4 || game.sceneMode == 5 || game.sceneMode == 3 || game.sceneMode == 15) {
			if(game.sceneMode == 5) {
				if(game.saveState == 3) {
					if(game.extraMode == 0) {
						saveGame();
					} else {
						saveExtraGame();
					}
					// Only ad modes 1 and 3 request an ad, and the request goes to game.handler as
					// a message.
					if(jp.dorravan.Agepan_RPG1.Agepan_RPG1.adMode == 1 || jp.dorravan.Agepan_RPG1.Agepan_RPG1.adMode == 3) {
						Message msg = Message.obtain();
			    		msg.obj = new String("showAD");
			    		game.handler.sendMessage(msg);
			    	}
					// Moving to state 4 makes the save and the ad request happen only once.
					game.saveState = 4;
				}
			}
		}
		// Frame interval in ms, in priority order: effect 40, message 10, busy 20, scene 6 gives
		// 8, otherwise 5.
		if(game.effectTimer > 0) {
			game.frameInterval = 40;
		} else {
			if(game.messageActive == 1) {
				game.frameInterval = 10;
			} else {
				if(game.busyState > 0) {
					game.frameInterval = 20;
				} else {
					if(game.sceneMode == 6) {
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
				game.volume = game.pendingVolume;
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
		if(game.pendingScene > 0) {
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
				game.savedVolume = game.volume;
			}
			game.fadeOutCounter++;
			if(game.fadeOutCounter % 3 == 0) {
				if(game.volume > 0) {
					game.volume--;
					applyVolume();
				} else {
					stopMusic();
					game.volume = game.savedVolume;
					applyVolume();
					game.fadeOutCounter = 0;
				}
			}
		}
		if(game.updateRequested > 0) {
			updateGame();
		}
		if(game.clearRequested > 0) {
			clearFrameFlags();
		}
		// This runs after the block above in the same frame. A counter above 1 requests updateGame
		// on the next frame and drops back to 1.
		if(game.messageActive == 1) {
			if(game.promptCounter > 1) {
				game.updateRequested = 1;
				game.promptCounter = 1;
			} else if(game.promptCounter > 0) {
				game.promptCounter++;
			}
		} else {
			game.promptCounter = 0;
		}
		if(game.flashCounter > 0) {
			game.flashCounter++;
			if(game.flashCounter > 10) {
				game.flashCounter = 0;
			}
		}
		if(game.requestedMusic > 0) {
			game.currentMusic = game.requestedMusic;
			playMusic();
			game.requestedMusic = 0;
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
    	//BGM設定
		game.soundPlayer.setVolume(0.1f);
		//BGM設定ここまで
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
	   	     game.touchDash = settings.getInt("t_dash", 1);
	   	     game.keyType = settings.getInt("key_type", 0);
	   	     game.extraStage = settings.getInt("ex_stage", 0);
	   	     game.extraFirst = settings.getBoolean("ex_first", true);
	   	     game.saveData = settings.getInt("save_data", 0);
	   	  	 Agepan_RPG1.uuid = settings.getString("myUUID", "NOUUID");
	   	  	 SharedPreferences settings2 = game.getSharedPreferences("hozon2", Context.MODE_PRIVATE);
		   	 game.extraSaveData = settings2.getInt("ex_save_data", 0);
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
			 game.volume = game.systemVolume;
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
		 game.pendingScene = 20;
		 // pendingScene 20 is applied on the first idle frame.
		 setMenuState(20);
		 game.menuIndex = 0;
		 Agepan_RPG1.titleState = 0;
		 game.busyState = 0;
		 game.stageReady = 0;
		 game.dialogState = 0;
		 game.saveState = 0;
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
		 game.npcKind = new int[30];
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
		 game.npcFrame = new int[30];
		 game.npcLocked = new int[30];
		 game.messageActive = 0;
		 game.skillType = 0;
		 game.skillAffinity = 0;
		 game.selectedSkill = "";
		 game.tempPosition = 0;
		 game.textSpeedLevel = 3;
		 game.messageSpeed = 3;
		 game.mapLayer = 0;
		 game.mapNumber = 12;
		 game.mapVariant = 0;
		 game.playerDirection = 3;
		 game.playerFrame = 0;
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
		 game.effectX = new int[10];
		 game.effectY = new int[10];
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
		 game.eventFlags = new int[10];
		 game.itemCounts = new int[10];
		 game.shopItems = new int[20];
		 game.shopPrices = new int[20];
		 game.partyStatus = new int[12];
		 game.itemCursor = 0;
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
		 game.nameText = "　";
		 game.choiceTexts = new String[3];
		 game.choiceCursor = 0;
		 //セーブデータ有無
		 if(game.saveData > 0) {
			 game.hasSaveData = 1;
		 } else {
			 game.hasSaveData = 0;
		 }
	}
	
	/**
	 * The stage is rebuilt only when battleStart is 1. Maps are reloaded every time.
	 */
	void checkReset() {
		if(game.battleStart == 1) {
			game.battleStart = 0;
			setupStage();
			game.stageReady = 1;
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
			game.eventFlags[3] = 2;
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
}
