package jp.dorravan.Agepan_RPG1;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
		public int offsetX;
		final Agepan_RPG1 game;

		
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
			game.stateFlags[1]=0;
			game.stateFlags[2]=0;
			game.stateFlags[5]=0;
			game.stateFlags[6]=0;
			game.stateFlags[7]=0;
			game.stateFlags[8]=0;
			game.stateFlags[9]=0;
			
		}
		
		
		void setMenuState(int num){
			this.resetMessages();
			
			switch(num){
			case 3:
				// Mode 2 keeps whatever resetMessages left. Mode 1 places the back button 48 below
				// base, and other modes place it 110 below.
				if (Agepan_RPG1.playMode== 2){
					//モード2では戻るボタンを出さない
				} else if (Agepan_RPG1.playMode== 1){
					game.menuLabel2="戻る";
					game.menuAction2=4;
					game.menuX=game.baseX+64;
					game.menuY=game.baseY+48;
				} else{
					game.menuLabel2="戻る";
					game.menuAction2=4;
					game.menuX=game.baseX+64;
					game.menuY=game.baseY+110;
				}
				break;
			case 4:
				game.menuLabel2="戻る";
				game.menuAction2=4;
				game.menuX=game.baseX+64;
				game.menuY=game.baseY+50;
				break;
			case 5:
				game.menuLabel2="戻る";
				game.menuAction2=4;
				game.menuX=game.baseX+64;
				game.menuY=game.baseY+50;
				break;
			case 0:
				game.menuLabel1="ｻｲﾄへ";
				game.menuAction1 = 8;
				game.menuLabel2="終了";
				game.menuAction2=3;
				break;
			
			case 6:
				//モード6で一定時間内のときだけスキップボタンを出す
				if (game.gameMode ==6 && game.eventTimer>0 && game.eventTimer<60){
					game.menuLabel1="";
					game.menuAction1 = 0;
					game.menuLabel2="skip";
					game.menuAction2=5;
					game.menuX=game.baseX+64;		
					game.menuY=game.baseY-250;	
				} else{
					game.menuLabel1="";
					game.menuAction1 = 0;
					game.menuLabel2="";
					game.menuAction2=0;
				}
				break;
			case 7:
				game.menuLabel1="";
				game.menuAction1=0;
				game.menuLabel2="skip";
				game.menuAction2=5;
				break;	
			case 10:
				game.menuLabel1="ﾉｰﾄ";
				game.menuAction1=2;
				game.menuLabel2="ﾒﾆｭｰ";
				game.menuAction2=1;
				game.menuLabel3="ｱｲﾃﾑ";
				game.menuAction3=3;
				game.menuX=game.baseX+60;
				game.menuY=game.baseY+190;
				break;
			}
		}
		
		void updateTurn(){
			try{
				
				if (game.messageState == 2) {
					// While a choice is shown, the sound plays once per resumeSoundPlayed reset,
					// and only in modes 10 and 6.
					if (game.resumeSoundPlayed == 0) {
						if (game.gameMode == 10 || game.gameMode == 6 ) {
							game.soundId = 1;
							playSound(game.soundId);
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
						++game.stageIndex;
						this.updateStage(game.stageIndex);

					} else if (game.nextAction == 4) {
						game.defaultChoice = 0;
						this.loadOptionText(game.optionTextId);
						game.messageState = 2;
					} else if (game.nextAction ==5){
						game.nextAction =0;
						game.messageState = 0;
						game.waitState = 0;
						game.defaultChoice = 0;
						game.selectedChoice = 0;
						game.answerWait = 0; //応答待ち解除
						Agepan_RPG1.playMode=0;
						setMenuState(5);
						game.gameMode = 18;
					} else if (game.nextAction ==6){
						game.nextAction =0;
						game.messageState = 0;
						game.waitState = 0;
						game.gameMode=6;
						resetHitFlags();
					} else {
						game.nextAction =0;
						game.messageState = 0;
						game.waitState = 0;
						game.eventFlag = 0;
						//ボス曲停止
						if(game.bossBgm >0){
							game.playState=0;
							game.bossBgm=0;
							game.soundId = game.fieldBgmId;
							game.currentBgmId = game.fieldBgmId;
							this.playMusic();
						}
						// Slot state 10 is temporary and is restored when the event ends.
						if (game.slotStates[game.slotIndex] == 10) {
							game.slotStates[game.slotIndex] = game.slotRestoreValue;
						}
						if(game.gameMode==10){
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
			game.soundId=1;
			startBoardAnimation();
		}
		

	void updateMovement(){
			// The cooldown counts down one per call and stops at 0.
			if(game.runCooldown>0){
				game.runCooldown=game.runCooldown-1;
			}
			
			if (game.moveRequest > 0 && game.moveStep == 0) { // 移動開始
				tryMove(100, game.facing, game.playerX, game.playerY);
				
				if (game.gameMode == 6) {
					game.moveBlocked = 1;
				}
				if (game.moveBlocked == 0) {
					game.moveStep = 0;
					game.walkFrame = 0;
					if(game.runFlag>0){
						game.runCooldown=5;
					game.runFlag=0;
					}
					if (game.targetPending > 0) {
						//向きを変える必要があるかのチェック
						boolean ic=true;
						
						// Facings 0 and 3 compare Y and pick pose 4 or 5. Facings 1 and 2 compare
						// X and pick pose 2 or 3. ic stays true only when already level on that
						// axis or a turn is pending. An unknown facing never proceeds.
						switch(game.facing ){
						case 0:
							if(game.playerY > game.targetY && game.turnPending ==0){
								game.turnPose=4;
								game.turnPending=1;
								ic=false;
							} else if (game.playerY < game.targetY && game.turnPending ==0){
								game.turnPose=5;
								game.turnPending=1;
								ic=false;
							}
							
							break;
						case 1:
							
							if(game.playerX>game.targetX && game.turnPending ==0){
							game.turnPose=2;
							game.turnPending=1;
							ic=false;
							}else if(game.playerX<game.targetX && game.turnPending ==0){
								game.turnPose=3;
								game.turnPending=1;
								ic=false;
							}
							break;
						case 2:
							if(game.playerX>game.targetX && game.turnPending ==0){
							game.turnPose=2;
							game.turnPending=1;
							ic=false;
							}else if(game.playerX<game.targetX && game.turnPending ==0){
								game.turnPose=3;
								game.turnPending=1;
								ic=false;
							}
							break;
						case 3:
							if(game.playerY > game.targetY && game.turnPending ==0){
								game.turnPose=4;
								game.turnPending=1;
								ic=false;
							} else if (game.playerY < game.targetY && game.turnPending ==0){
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
							game.targetPending = 0;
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
							switch (game.moveDirection){
							case 2:
								check_x=game.playerX;
								check_y=game.playerY+1;
								break;
							case 0:
								check_x=game.playerX+1;
								check_y=game.playerY;
								break;
							case 1:
								check_x=game.playerX;
								check_y=game.playerY-1;
								break;
							case 3:
								check_x=game.playerX-1;
								check_y=game.playerY;
								break;
							}
							
							if(check_x==game.targetX && check_y==game.targetY){
								// nextAction and stageIndex are zeroed before moveAndCollide, so a
								// nonzero nextAction afterwards can only come from that call. That
								// halts movement and shows the skip menu.
								game.nextAction=0;
								game.stageIndex=0;
								moveAndCollide();
								
								if(game.nextAction>0){
									//移動処理を停止
									if(game.gameMode==10){
									game.messageState=1;
									game.moveStep = 0;
									game.walkFrame = 0;
									game.moveRequest=0;
									if(game.npcCount>0){
										for(int i=0;i<game.npcCount;i++){
											game.npcMoveStates[i]=0;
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
				} else if (game.moveBlocked == 1) {
					// 移動失敗時の処理
					if (game.runFlag == 0) {
						game.moveStep = 1;
					} else {
						game.moveStep = 2;
					}
					game.turnPending = 0;
				}
				game.moveBlocked = 0;
			} else if (game.moveStep > 0) {
				if (game.runFlag == 0) {
					game.moveStep = game.moveStep + 1;
				} else {
					// Running snaps moveStep to the next even value, so it advances by two per
					// call. From 2 it goes 4, 6, 8, 10, 12 and then stays at 12; walking adds one
					// per call.
					if (game.moveStep == 1){
						game.moveStep = 2;
					}else if (game.moveStep >= 2  && game.moveStep <= 3)
					{
						game.moveStep = 4;
					}else if (game.moveStep >= 4  && game.moveStep <= 5) {
						game.moveStep = 6;
					}else if (game.moveStep >= 6  && game.moveStep <= 7) {
						game.moveStep = 8;
					}else if (game.moveStep >= 8  && game.moveStep <= 9) {
						game.moveStep = 10;
					}else {
						game.moveStep = 12;
					}
				}
				game.walkFrame = game.walkFrame + 1;
				// Running frames cycle 0..20 and walking frames cycle 0..24.
				if (game.runFlag == 1  ) {
					if (game.walkFrame > 20) {
						game.walkFrame = 0;
					}
				} else if (game.walkFrame > 24){
					game.walkFrame = 0;
				}
			}
			// This is checked on every call, including the call that started the step. Reaching
			// moveStepCount commits exactly one cell of movement.
			if (game.moveStep >= game.moveStepCount) {
					// 移動後の処理
					game.moveStep = 0;
					if (game.moveDirection == 0) {
						game.playerX = game.playerX + 1;
					} else if (game.moveDirection == 1) {
						game.playerY = game.playerY - 1;
					} else if (game.moveDirection == 2) {
						game.playerY = game.playerY + 1;
					} else if (game.moveDirection == 3) {
						game.playerX = game.playerX - 1;
					}
					
					if(game.gameMode == 10){
						checkCellEvent();
					}
						
					// With no further request, the walk frame resets. Leaving a run starts a
					// five-call cooldown.
					if(game.moveRequest==0){
						game.walkFrame=0;
						if(game.runFlag>0){
							game.runCooldown=5;
							game.runFlag=0;
						}
					}
							}
					
			if (game.moveRequest == 0 && game.moveStep == 0) {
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


	}
