package jp.dorravan.Agepan_RPG1;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
	
	final Agepan_RPG1 game;

    //------------------
    // ステージ設定処理
    //------------------
	void setupStage() {
        // Fills game with the map tiles and character table for game.stageNo. Values are set in
        // place on game, so every field not written here keeps whatever it held before. The blocks
        // below are order dependent: base values first, conditional overrides after.
        int ii=0 , jj=0;

        // Sized 200 so that either stage fits. Only rows below the current mapHeight are filled
        // and read, and the array is discarded when the method returns.
        String map[] = new String[200];

        // Each case sets mapWidth, mapHeight and charCount before filling tiles and characters.
        // The loops depend on those values being set first.
        switch (game.stageNo){
        	case 0:	
        		//最大フィールドサイズ
        		game.mapWidth = 83;
        		game.mapHeight = 80;
        		
        		//メインMAP(大陸地下水)地形・敵配置データセット
        		if (game.heroFlag==0){
        			// With heroFlag nonzero, indices 27 and 28 are counted as well. Only the first
        			// session layout below gives them positions.
        			game.charCount = 27;		//キャラの総数
        		}else{
        			game.charCount = 29;		//キャラの総数
        		}
        			
        		// Resets the first charCount entries to defaults: charAlive 1, tile 0,0,
        		// everything else 0. Any field that a layout below does not set keeps these
        		// values. For example, a character whose alive flag is never written stays
        		// visible.
        		for (ii=0; ii<game.charCount; ii++){
        			game.charOffsetX[ii] = 0;
        			game.charOffsetY[ii] = 0;
        			// Stage 0 uses size 12; stage 1 uses 8.
        			game.charSize[ii] = 12;		//キャラサイズ
        			game.charCounter[ii] = 0;
        			
        			game.charEventType[ii] = 0;        //特殊イベント起動用
        			game.charEventFlag[ii] = 0;        //特殊イベント起動用
        			game.charDeadState[ii] = 0;			//isDEAD=0
        			game.charTileX[ii] = 0;           //MAPタイルx
        			game.charTileY[ii] = 0;           //MAPタイルy
        			game.charKind[ii] = 0;			//その他データ1:その他データ2
        			game.charMoveKind[ii] = 0;			//何to何??
        			game.charParam[ii] = 0;           //その他データ(地中の有無、有るとき:空間の種類)
        			
        			game.charRoutine[ii] = 0;
        			game.charGhostFlag[ii] = 0;
        			game.charAlive[ii] = 1;			//isAlive=1
        		}

        		//勇者チェック
        		if (game.heroFlag != 0){
        			// Covers only the first charCount entries. Layout lines below can still set
        			// individual dead states to 1 or 2.
        			for (ii=0; ii<game.charCount; ii++) {
        				game.charDeadState[ii] = 0;
        			}

        			// When heroFlag is nonzero but sessionFlag is not 1, no layout is applied.
        			// Every character keeps the reset values from the loop above.
        			if (game.sessionFlag == 1){
        				
        				// storyFlags[0] values 0, 1 and 10 use this layout. Every other value
        				// falls to the second one.
        				if (game.storyFlags[0] == 0 || game.storyFlags[0] == 1 || game.storyFlags[0] == 10){	//トネリコ健在

        					game.charTileX[0] = 43; game.charTileY[0] = 46; game.charKind[0] = 12; game.charMoveKind[0] = 0; game.charDeadState[0] = 0;game.charParam[0] = 1000; game.charAlive[0] = 1; game.charEventType[0] = 3;		//あんぱん戦士
        					game.charTileX[8] = 43; game.charTileY[8] = 47; game.charKind[8] = 18; game.charMoveKind[8] = 0; game.charDeadState[8] = 0;game.charParam[8] = 1500; game.charAlive[8] = 1; game.charEventType[8] = 3;		//砕破槍兵
        					game.charTileX[9] = 43; game.charTileY[9] = 48; game.charKind[9] = 19; game.charMoveKind[9] = 0; game.charDeadState[9] = 0;game.charParam[9] = 1400; game.charAlive[9] = 1; game.charEventType[9] = 3;		//疾風拳士
        					game.charTileX[11] = 43; game.charTileY[11] = 49; game.charKind[11] = 14; game.charMoveKind[11] = 0; game.charDeadState[11] = 0; game.charParam[11] = 1650; game.charAlive[11] = 1; game.charEventType[11] = 3;		//めいじいさま
        					game.charTileX[14] = 43; game.charTileY[14] = 50; game.charKind[14] = 16; game.charMoveKind[14] = 1; game.charDeadState[14] = 0; game.charParam[14] = 1670; game.charAlive[14] = 1; game.charEventType[14] = 3;		//かんぺーさま
        					game.charTileX[12] = 40; game.charTileY[12] = 47; game.charKind[12] = 15; game.charMoveKind[12] = 1; game.charDeadState[12] = 0; game.charParam[12] = 1300; game.charAlive[12] = 1; game.charEventType[12] = 2;		//ばばちゃん
        					// Indices 27 and 28 are written only here. In the other layouts they
        					// are outside charCount or keep the reset values.
        					game.charTileX[27] = 46; game.charTileY[27] = 50; game.charKind[27] = 13; game.charMoveKind[27] = 0; game.charDeadState[27] = 1; game.charParam[27] = 1900; game.charAlive[27] = 1; game.charEventType[27] = 1;		//だんちょーさま
        					game.charTileX[28] = 41; game.charTileY[28] = 49; game.charKind[28] = 17; game.charMoveKind[28] = 1; game.charDeadState[28] = 1; game.charParam[28] = 1950; game.charAlive[28] = 1; game.charEventType[28] = 0;		//まじゅんさん
        					game.charTileX[10] = 45; game.charTileY[10] = 47; game.charKind[10] = 9; game.charMoveKind[10] = 1; game.charDeadState[10] = 0; game.charParam[10] = 1600; game.charAlive[10] = 1; game.charEventType[10] = 1;		//リキ
        					
        					game.charTileX[1] = 66; game.charTileY[1] = 15; game.charKind[1] = 1; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;game.charParam[1] = 200; game.charAlive[1] = 1;			//トネリコ
        					game.charTileX[2] = 43; game.charTileY[2] = 45; game.charKind[2] = 0; game.charMoveKind[2] = 0; game.charDeadState[2] = 0;game.charParam[2] = 800; game.charAlive[2] = 1; game.charEventType[2] = 0;			//タケノコ
        					game.charTileX[3] = 41; game.charTileY[3] = 45; game.charKind[3] = 2; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;game.charParam[3] = 300; game.charAlive[3] = 1;			//イチゴ
        					// Hides index 3 only in the combined state storyFlags[0]==10 with
        					// stageProgress[5] at 5 or more. Otherwise it stays alive from the
        					// line above.
        					if (game.storyFlags[0] == 10 && game.sessionFlag == 1 && game.stageProgress[5] >= 5){
        						game.charAlive[3] = 0;
        					}
        					game.charTileX[4] = 62; game.charTileY[4] = 15; game.charKind[4] = 4; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;game.charParam[4] = 500; game.charAlive[4] = 1;			//クルミ
        					game.charTileX[5] = 60; game.charTileY[5] = 69; game.charKind[5] = 5; game.charMoveKind[5] = 1; game.charDeadState[5] = 0;game.charParam[5] = 600; game.charAlive[5] = 0;			//ゆりか
        					game.charTileX[6] = 10; game.charTileY[6] = 24; game.charKind[6] = 6; game.charMoveKind[6] = 0; game.charDeadState[6] = 0;game.charParam[6] = 700; game.charAlive[6] = 1;			//まりも
        					game.charTileX[7] = 9; game.charTileY[7] = 9; game.charKind[7] = 3; game.charMoveKind[7] = 1; game.charDeadState[7] = 0;game.charParam[7] = 400; game.charAlive[7] = 1;			//なっつ
        					game.charTileX[13] = 25; game.charTileY[13] = 40; game.charKind[13] = 10; game.charMoveKind[13] = 1; game.charDeadState[13] = 0; game.charParam[13] = 1700; game.charAlive[13] = 0;		//ばぶばぶ
        					game.charTileX[15] = 18; game.charTileY[15] = 28; game.charKind[15] = 20; game.charMoveKind[15] = 0; game.charDeadState[15] = 0; game.charParam[15] = 1200; game.charAlive[15] = 1;		//じゃがいも
        					game.charTileX[16] = 17; game.charTileY[16] = 28; game.charKind[16] = 22; game.charMoveKind[16] = 1; game.charDeadState[16] = 0; game.charParam[16] = 1100; game.charAlive[16] = 1;		//ねむりこ
        					game.charTileX[17] = 24; game.charTileY[17] = 49; game.charKind[17] = 8; game.charMoveKind[17] = 0; game.charDeadState[17] = 0; game.charParam[17] = 1800; game.charAlive[17] = 1;		//フリルくん
        					game.charTileX[18] = 11; game.charTileY[18] = 68; game.charKind[18] = 23; game.charMoveKind[18] = 1; game.charDeadState[18] = 0; game.charParam[18] = 1250; game.charAlive[18] = 1;		//兵隊長(挟持側)
        					game.charTileX[19] = 10; game.charTileY[19] = 70; game.charKind[19] = 24; game.charMoveKind[19] = 0; game.charDeadState[19] = 0; game.charParam[19] = 1251; game.charAlive[19] = 1;		//兵士３
        					game.charTileX[20] = 7; game.charTileY[20] = 46; game.charKind[20] = 25; game.charMoveKind[20] = 0; game.charDeadState[20] = 0; game.charParam[20] = 1260; game.charAlive[20] = 1;		//元帥
        					game.charTileX[21] = 10; game.charTileY[21] = 49; game.charKind[21] = 23; game.charMoveKind[21] = 1; game.charDeadState[21] = 0; game.charParam[21] = 1253; game.charAlive[21] = 1;		//兵士５
        					game.charTileX[22] = 8; game.charTileY[22] = 52; game.charKind[22] = 24; game.charMoveKind[22] = 0; game.charDeadState[22] = 0; game.charParam[22] = 1254; game.charAlive[22] = 1;		//兵士２
        					game.charTileX[23] = 10; game.charTileY[23] = 54; game.charKind[23] = 25; game.charMoveKind[23] = 0; game.charDeadState[23] = 0; game.charParam[23] = 1255;game.charAlive[23] = 1;		//兵士６
        					game.charTileX[24] = 7; game.charTileY[24] = 58; game.charKind[24] = 23; game.charMoveKind[24] = 1; game.charDeadState[24] = 0; game.charParam[24] = 1256; game.charAlive[24] = 1;		//兵士４
        					game.charTileX[25] = 13; game.charTileY[25] = 62; game.charKind[25] = 24; game.charMoveKind[25] = 0; game.charDeadState[25] = 0; game.charParam[25] = 1257;game.charAlive[25] = 1;		//兵士８
        					game.charTileX[26] = 7; game.charTileY[26] = 66; game.charKind[26] = 25; game.charMoveKind[26] = 0; game.charDeadState[26] = 0; game.charParam[26] = 1252; game.charAlive[26] = 1;		//兵士７
        					
        				}else{		//トネリコ死亡or地中化
        					
        					game.charTileX[0] = 14; game.charTileY[0] = 19; game.charKind[0] = 12; game.charMoveKind[0] = 0; game.charDeadState[0] = 1;game.charParam[0] = 1000; game.charAlive[0] = 1;		//あんぱん戦士
        					game.charTileX[1] = 66; game.charTileY[1] = 15; game.charKind[1] = 1; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;game.charParam[1] = 200; game.charAlive[1] = 1;			//トネリコ
        					game.charTileX[2] = 43; game.charTileY[2] = 45; game.charKind[2] = 0; game.charMoveKind[2] = 0; game.charDeadState[2] = 0;game.charParam[2] = 800; game.charAlive[2] = 1;			//タケノコ
        					// charAlive[3] is not set on this line. The test below decides it:
        					// storyFlags[0] of 5 or more hides index 3.
        					game.charTileX[3] = 34; game.charTileY[3] = 45; game.charKind[3] = 2; game.charMoveKind[3] = 0; game.charDeadState[3] = 2;game.charParam[3] = 300;			//イチゴ
        					if (game.storyFlags[0] >= 5){
        						game.charAlive[3] = 0;
        					}else{
        						game.charAlive[3] = 1;
        					}
        					game.charTileX[4] = 62; game.charTileY[4] = 15; game.charKind[4] = 4; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;game.charParam[4] = 500; game.charAlive[4] = 1;			//クルミ
        					game.charTileX[5] = 60; game.charTileY[5] = 69; game.charKind[5] = 5; game.charMoveKind[5] = 1; game.charDeadState[5] = 1;game.charParam[5] = 600; game.charAlive[5] = 0;			//ゆりか
        					game.charTileX[6] = 10; game.charTileY[6] = 24; game.charKind[6] = 6; game.charMoveKind[6] = 0; game.charDeadState[6] = 0;game.charParam[6] = 700; game.charAlive[6] = 1;			//まりも
        					game.charTileX[7] = 9; game.charTileY[7] = 9; game.charKind[7] = 3; game.charMoveKind[7] = 1; game.charDeadState[7] = 0;game.charParam[7] = 400; game.charAlive[7] = 1;			//なっつ
        					
        					game.charTileX[8] = 36; game.charTileY[8] = 25; game.charKind[8] = 18; game.charMoveKind[8] = 0; game.charDeadState[8] = 1;game.charParam[8] = 1500; game.charAlive[8] = 1;			//砕破槍兵
        					game.charTileX[9] = 47; game.charTileY[9] = 8; game.charKind[9] = 19; game.charMoveKind[9] = 0; game.charDeadState[9] = 1;game.charParam[9] = 1400; game.charAlive[9] = 1;			//疾風拳士
        					game.charTileX[10] = 74; game.charTileY[10] = 44; game.charKind[10] = 9; game.charMoveKind[10] = 1; game.charDeadState[10] = 0;game.charParam[10] = 1600; game.charAlive[10] = 1;		//リキ
        					game.charTileX[11] = 61; game.charTileY[11] = 27; game.charKind[11] = 14; game.charMoveKind[11] = 0; game.charDeadState[11] = 1; game.charParam[11] = 1650; game.charAlive[11] = 1;		//めいじいさま
        					game.charTileX[12] = 20; game.charTileY[12] = 42; game.charKind[12] = 15; game.charMoveKind[12] = 1; game.charDeadState[12] = 1; game.charParam[12] = 1300; game.charAlive[12] = 1;		//ばばちゃん
        					game.charTileX[13] = 25; game.charTileY[13] = 40; game.charKind[13] = 10; game.charMoveKind[13] = 1; game.charDeadState[13] = 0; game.charParam[13] = 1700; game.charAlive[13] = 0;		//ばぶばぶ
        					game.charTileX[14] = 59; game.charTileY[14] = 29; game.charKind[14] = 16; game.charMoveKind[14] = 1; game.charDeadState[14] = 0; game.charParam[14] = 1670; game.charAlive[14] = 1;		//かんぺーさま
        					game.charTileX[15] = 18; game.charTileY[15] = 28; game.charKind[15] = 20; game.charMoveKind[15] = 0; game.charDeadState[15] = 0; game.charParam[15] = 1200; game.charAlive[15] = 1;		//じゃがいも
        					game.charTileX[16] = 17; game.charTileY[16] = 28; game.charKind[16] = 22; game.charMoveKind[16] = 1; game.charDeadState[16] = 0; game.charParam[16] = 1100; game.charAlive[16] = 1;		//ねむりこ
        					game.charTileX[17] = 24; game.charTileY[17] = 49; game.charKind[17] = 8; game.charMoveKind[17] = 0; game.charDeadState[17] = 0; game.charParam[17] = 1800; game.charAlive[17] = 1;		//フリルくん
        					// Unlike the first layout, indices 18-26 here all share kind 20, move
        					// kind 0 and charDeadState 1.
        					game.charTileX[18] = 11; game.charTileY[18] = 68; game.charKind[18] = 20; game.charMoveKind[18] = 0; game.charDeadState[18] = 1; game.charParam[18] = 1250; game.charAlive[18] = 1;		//兵隊長(挟持側)
        					game.charTileX[19] = 10; game.charTileY[19] = 70; game.charKind[19] = 20; game.charMoveKind[19] = 0; game.charDeadState[19] = 1; game.charParam[19] = 1251; game.charAlive[19] = 1;		//兵士３
        					game.charTileX[20] = 7; game.charTileY[20] = 46; game.charKind[20] = 20; game.charMoveKind[20] = 0; game.charDeadState[20] = 1; game.charParam[20] = 1260; game.charAlive[20] = 1;		//元帥
        					game.charTileX[21] = 10; game.charTileY[21] = 49; game.charKind[21] = 20; game.charMoveKind[21] = 0; game.charDeadState[21] = 1; game.charParam[21] = 1253; game.charAlive[21] = 1;		//兵士５
        					game.charTileX[22] = 8; game.charTileY[22] = 52; game.charKind[22] = 20; game.charMoveKind[22] = 0; game.charDeadState[22] = 1; game.charParam[22] = 1254; game.charAlive[22] = 1;		//兵士２
        					game.charTileX[23] = 10; game.charTileY[23] = 54; game.charKind[23] = 20; game.charMoveKind[23] = 0; game.charDeadState[23] = 1; game.charParam[23] = 1255;game.charAlive[23] = 1;		//兵士６
        					game.charTileX[24] = 7; game.charTileY[24] = 58; game.charKind[24] = 20; game.charMoveKind[24] = 0; game.charDeadState[24] = 1; game.charParam[24] = 1256; game.charAlive[24] = 1;		//兵士４
        					game.charTileX[25] = 13; game.charTileY[25] = 62; game.charKind[25] = 20; game.charMoveKind[25] = 0; game.charDeadState[25] = 1; game.charParam[25] = 1257;game.charAlive[25] = 1;		//兵士８
        					game.charTileX[26] = 7; game.charTileY[26] = 66; game.charKind[26] = 20; game.charMoveKind[26] = 0; game.charDeadState[26] = 1; game.charParam[26] = 1252; game.charAlive[26] = 1;		//兵士７
        					
        				}
        			}
        		}else{
        			// In this layout charAlive is written only where a condition needs it. Every
        			// other index stays alive from the reset loop, and charEventType stays 0
        			// unless set.
        			game.charTileX[0] = 14; game.charTileY[0] = 19; game.charKind[0] = 12; game.charMoveKind[0] = 0; game.charDeadState[0] = 1;
        			game.charParam[0] = 1000; 		//体力
        			
        			game.charTileX[1] = 66; game.charTileY[1] = 15; game.charKind[1] = 1; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;
        			game.charParam[1] = 200; 		//体力
        			// Index 1 starts hidden. The heroFlag==0 block after the map load can turn it
        			// back on.
        			game.charAlive[1] = 0;
        			
        			// When index 2 is hidden here, its tile and other fields keep the reset values
        			// of 0.
        			if (game.storyFlags[5] == 2 || game.storyFlags[5] == 3){
        				game.charAlive[2] = 0;
        			}else{
        				// The two placements differ only in column, 44 or 43, and in
        				// charEventType, 1 or 0.
        				if (game.stageProgress[0]<2){
        					game.charTileX[2] = 44; game.charTileY[2] = 45; game.charKind[2] = 0; game.charMoveKind[2] = 0; game.charDeadState[2] = 0;
        					game.charParam[2] = 800; 		//体力
            				game.charEventType[2] = 1;
        				}else{
        					game.charTileX[2] = 43; game.charTileY[2] = 45; game.charKind[2] = 0; game.charMoveKind[2] = 0; game.charDeadState[2] = 0;
        					game.charParam[2] = 800; 		//体力
            				game.charEventType[2] = 0;	
        				}
        			}
        			// Both placements keep charEventType 2. Only the column, 34 or 41, and
        			// charDeadState, 0 or 2, depend on stageProgress[4].
        			if (game.stageProgress[4]>=4){	//階層4
        				game.charTileX[3] = 34; game.charTileY[3] = 45; game.charKind[3] = 2; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;
        				game.charParam[3] = 300; 		//体力
        				game.charEventType[3] = 2;	
        			}else{
        				game.charTileX[3] = 41; game.charTileY[3] = 45; game.charKind[3] = 2; game.charMoveKind[3] = 0; game.charDeadState[3] = 2;	//無敵
        				game.charParam[3] = 300; 		//体力
        				game.charEventType[3] = 2;
        			}
        			
        			game.charTileX[4] = 62; game.charTileY[4] = 15; game.charKind[4] = 4; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;
        			game.charParam[4] = 500; 		//体力
        			game.charAlive[4] = 0;
        			
        			if ( (game.storyFlags[3] >0 && game.storyFlags[3] <4 ) || game.stageProgress[3]>0){
        				game.charTileX[5] = 60; game.charTileY[5] = 69; game.charKind[5] = 5; game.charMoveKind[5] = 1; game.charDeadState[5] = 1;
            			game.charParam[5] = 600; 		//体力
            			game.charAlive[5] = 1;
        			}else{
        				game.charTileX[5] = 60; game.charTileY[5] = 69; game.charKind[5] = 5; game.charMoveKind[5] = 1; game.charDeadState[5] = 1;
        				game.charParam[5] = 600; 		//体力
        				game.charAlive[5] = 0;		
        			}
        			
        			if (game.itemStates[8]>1){
        				game.charTileX[6] = 10; game.charTileY[6] = 24; game.charKind[6] = 6; game.charMoveKind[6] = 0; game.charDeadState[6] = 0;
        				game.charParam[6] = 700; 		//体力
        				game.charAlive[6] = 1;
        			}else{
        				// charDeadState and charAlive for index 6 are left to the two tests that
        				// follow.
        				game.charTileX[6] = 7; game.charTileY[6] = 15; game.charKind[6] = 6; game.charMoveKind[6] = 0; game.charParam[6] = 700; 		//体力
        				// charDeadState[6] is 0 only when stageProgress[3] is 3 and itemStates[8]
        				// is 1; otherwise it is 2.
        				if (game.stageProgress[3] == 3 && game.itemStates[8]==1){
        					game.charDeadState[6] = 0;
        				}else{
        					game.charDeadState[6] = 2;
        				}
        				if (game.stageProgress[3]>0 || (game.stageProgress[2]==4 && game.stageProgress[3]==0 && game.eventFlags[2]>0)){
        					game.charAlive[6] = 1;
        				}else{
        					game.charAlive[6] = 0;
        				}		
        			}
        			
        			// charDeadState[7] set here is replaced by the test on storyFlags[3] just
        			// below.
        			game.charTileX[7] = 9; game.charTileY[7] = 9; game.charKind[7] = 3; game.charMoveKind[7] = 1;game.charDeadState[7] = 0;
        			game.charParam[7] = 400; 		//体力
        			if (game.storyFlags[3] <4){    //大陸地下水脈
        				game.charDeadState[7] = 0;
        			}else{
        				game.charDeadState[7] = 1;
        			}
        			
        			game.charTileX[8] = 36; game.charTileY[8] = 25; game.charKind[8] = 18; game.charMoveKind[8] = 0; game.charDeadState[8] = 1;
        			game.charParam[8] = 1500; 		//体力
        			// Only hides index 8; there is no branch that sets it alive, so it relies on
        			// the reset value of 1.
        			if (game.eventFlags[8]>=3 || game.stageProgress[1]>2){
        				game.charAlive[8] = 0;
        			}
        			
        			game.charTileX[9] = 47; game.charTileY[9] = 8; game.charKind[9] = 19; game.charMoveKind[9] = 0; game.charDeadState[9] = 1;
        			game.charParam[9] = 1400; 		//体力
        			// At stageProgress[3] of 5 or more, index 10 moves to 47,34 and is always
        			// alive.
        			if (game.stageProgress[3]<5){
        				game.charTileX[10] = 74; game.charTileY[10] = 44; game.charKind[10] = 9; game.charMoveKind[10] = 1; game.charDeadState[10] = 0;
            			game.charParam[10] = 1600; 		//体力
            			// Index 10 shows when stageProgress[3] is above 0, or when it is 0 and
            			// eventFlags[2] is positive.
            			if (game.stageProgress[3]>0 || (game.stageProgress[3]==0 && game.eventFlags[2]>0)){	//大陸砂漠 or 酒場in大陸砂漠
            				game.charAlive[10] = 1;
            			}else{
            				game.charAlive[10] = 0;
            			}
        			}else{
        				game.charTileX[10] = 47; game.charTileY[10] = 34; game.charKind[10] = 9; game.charMoveKind[10] = 1; game.charDeadState[10] = 0;
            			game.charParam[10] = 1600; 		//体力
            			game.charAlive[10] = 1;
        			}
        			
        			game.charTileX[11] = 61; game.charTileY[11] = 27; game.charKind[11] = 14; game.charMoveKind[11] = 0; game.charDeadState[11] = 1;
        			game.charParam[11] = 1650; 		//体力
        			
        			game.charTileX[12] = 20; game.charTileY[12] = 42; game.charKind[12] = 15; game.charMoveKind[12] = 1; game.charDeadState[12] = 1;
        			game.charParam[12] = 1300; 		//体力
        			
        			game.charTileX[13] = 25; game.charTileY[13] = 40; game.charKind[13] = 10; game.charMoveKind[13] = 1; game.charDeadState[13] = 0;
        			game.charParam[13] = 1700; 		//体力
        			// && binds tighter than ||, so this reads (stageProgress[1]>=4 &&
        			// storyFlags[3]==0) || storyFlags[5]>0. For example, stageProgress[1]=5,
        			// storyFlags[3]=2, storyFlags[5]=1 still shows index 13.
        			if (game.stageProgress[1]>=4 && game.storyFlags[3]==0 || game.storyFlags[5]>0){
        				game.charAlive[13] = 1;
        			}else{
        				game.charAlive[13] = 0;		//第5階層 or ルートK
        			}	
        			
        			// Only the position, and charDeadState 0 or 1, change with stageProgress[3];
        			// the param stays 1670.
        			if (game.stageProgress[3]<5){
        				game.charTileX[14] = 59; game.charTileY[14] = 50; game.charKind[14] = 16; game.charMoveKind[14] = 1; game.charDeadState[14] = 0;
        				game.charParam[14] = 1670; 		//体力
        			}else{
        				game.charTileX[14] = 71; game.charTileY[14] = 19; game.charKind[14] = 16; game.charMoveKind[14] = 1; game.charDeadState[14] = 1;
        				game.charParam[14] = 1670; 		//体力
        			}	
        			
        			game.charTileX[15] = 26; game.charTileY[15] = 21; game.charKind[15] = 20; game.charMoveKind[15] = 0; game.charDeadState[15] = 0;
        			game.charParam[15] = 1200; 		//体力
        			
        			// Index 16 switches kind from 21 to 22 and moves once storyFlags[4] reaches 2.
        			if (game.storyFlags[4]<2){
        				game.charTileX[16] = 15; game.charTileY[16] = 29; game.charKind[16] = 21; game.charMoveKind[16] = 1; game.charDeadState[16] = 0;
        				game.charParam[16] = 1100; 		//体力
        			}else{
        				game.charTileX[16] = 12; game.charTileY[16] = 50; game.charKind[16] = 22; game.charMoveKind[16] = 1; game.charDeadState[16] = 1;
        				game.charParam[16] = 1100; 		//体力
        			}
        			
        			game.charTileX[17] = 24; game.charTileY[17] = 49; game.charKind[17] = 8; game.charMoveKind[17] = 0; game.charDeadState[17] = 0;
        			game.charParam[17] = 1800; 		//体力
        			// Hides index 17 only for storyFlags[3] values 1 to 3.
        			if (game.storyFlags[3]==1 || game.storyFlags[3]==2 || game.storyFlags[3]==3){
        				game.charAlive[17] = 0;
        			}
        			
        			game.charTileX[18] = 11; game.charTileY[18] = 68; game.charKind[18] = 20; game.charMoveKind[18] = 0; game.charDeadState[18] = 1;
        			game.charParam[18] = 1250; 		//体力
        			
        			game.charTileX[19] = 10; game.charTileY[19] = 70; game.charKind[19] = 20; game.charMoveKind[19] = 0; game.charDeadState[19] = 1;
        			game.charParam[19] = 1251; 		//体力
        			
        			game.charTileX[20] = 7; game.charTileY[20] = 46; game.charKind[20] = 20; game.charMoveKind[20] = 0; game.charDeadState[20] = 1;
        			game.charParam[20] = 1260; 		//体力
        			
        			game.charTileX[21] = 10; game.charTileY[21] = 49; game.charKind[21] = 20; game.charMoveKind[21] = 0; game.charDeadState[21] = 1;
        			game.charParam[21] = 1253; 		//体力
        			
        			game.charTileX[22] = 8; game.charTileY[22] = 52; game.charKind[22] = 20; game.charMoveKind[22] = 0; game.charDeadState[22] = 1;
        			game.charParam[22] = 1254; 		//体力
        			
        			game.charTileX[23] = 10; game.charTileY[23] = 54; game.charKind[23] = 20; game.charMoveKind[23] = 0; game.charDeadState[23] = 1;
        			game.charParam[23] = 1255; 		//体力
        			
        			game.charTileX[24] = 7; game.charTileY[24] = 58; game.charKind[24] = 20; game.charMoveKind[24] = 0; game.charDeadState[24] = 1;
        			game.charParam[24] = 1256; 		//体力
        			
        			game.charTileX[25] = 13; game.charTileY[25] = 62; game.charKind[25] = 20; game.charMoveKind[25] = 0; game.charDeadState[25] = 1;
        			game.charParam[25] = 1257; 		//体力
        			
        			game.charTileX[26] = 7; game.charTileY[26] = 66; game.charKind[26] = 20; game.charMoveKind[26] = 0; game.charDeadState[26] = 1;
        			game.charParam[26] = 1252; 		//体力
        			
        			//デンジィ
        			if (game.storyFlags[6]==2){
        				game.charKind[18] = 23; game.charMoveKind[18] = 1;
        				game.charKind[19] = 24; game.charMoveKind[19] = 0;
        				game.charKind[20] = 25; game.charMoveKind[20] = 0;
        				game.charKind[21] = 23; game.charMoveKind[21] = 1;
        				game.charKind[22] = 24; game.charMoveKind[22] = 0;
        				game.charKind[23] = 25; game.charMoveKind[23] = 0;
        				game.charKind[24] = 23; game.charMoveKind[24] = 1;
        				game.charKind[25] = 24; game.charMoveKind[25] = 0;
        				game.charKind[26] = 25; game.charMoveKind[26] = 0;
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
        					game.mapTiles[jj][ii] = map[jj].substring(ii,ii+1);
        				}
        			}
    			
        		
        		// These overrides apply only when heroFlag is 0, and all follow the map load so
        		// their tile writes survive.
        		if (game.heroFlag==0){
        			// Index 0 becomes kind 200 with param 1300 and event flag 1 only while
        			// landingCount is at most 1. Otherwise it keeps the base layout above.
        			if (game.landingCount<=1){
        			game.charTileX[0] = 43; game.charTileY[0] = 45; game.charKind[0] = 200; game.charMoveKind[0] = 0; game.charDeadState[0] = 0;
        			game.charParam[0] = 1300; game.charEventFlag[0] = 1; game.charEventType[0] = 1;
        			
        			// These tile writes must stay after the loop that copies map into mapTiles, or
        			// the copy would overwrite them. Row 45, columns 43 and 44 are the tile under
        			// character 0 and the tile to its right.
        			game.mapTiles[45][43]="a";				//降り立つ場所に地形追加
        			game.mapTiles[45][44]="a";
        			}
        			
        			// Must come after the base layout, which set charAlive to 0 for indices 1 and
        			// 4. This is the only place that turns them back on.
        			if ((game.stageProgress[0]==5 && game.eventFlags[2]==1) || game.stageProgress[1]>0){
        				game.charAlive[1] = 1;
        				game.charAlive[4] = 1;
        			}
        			
        			//頭部KUKAN
        			if (game.storyFlags[2]>=2){
        				game.mapTiles[50][53]="{"; game.mapTiles[51][53]="}";
        			}
        			
        			//洞くつ出口AISET
        			if (game.stageProgress[0]>1){
        				game.mapTiles[46][43]="&"; 
        				game.mapTiles[46][44]="=";
        				game.mapTiles[45][44]="*";
        			}
        			
        			//朝日の矢印の台座
        			if (game.itemStates[8]==2){
        				game.mapTiles[23][9]="~";
        				game.mapTiles[23][10]="*";
        				game.mapTiles[23][11]="*";
        			}

        			// Runs after all per-character assignments and clears charDeadState for every
        			// counted character. This overrides the 1 and 2 values set above, such as
        			// index 0's 1.
        			if (game.stageProgress[4]>=4){
        				for (ii=0; ii<game.charCount; ii++) {
            				game.charDeadState[ii] = 0;
            			}
        			}
        			
        		}else{
        			//洞くつ出口AISET
        			game.mapTiles[46][43]="&"; 
    				game.mapTiles[46][44]="=";
    				game.mapTiles[45][44]="*";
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
        		if (game.storyFlags[5]==2 && game.eventFlags[1]==1 && game.eventFlags[3]==1 && game.eventFlags[4]==1 && game.eventFlags[5]==1 &&
        			game.eventFlags[6]==1 && game.eventFlags[7]==1 && game.eventFlags[9]==1 && game.eventFlags[10]==1 &&
        			game.eventFlags[13]==1 && game.eventFlags[17]==1){
        			game.storyFlags[5] = 3;  //saigo no question sumi
        		}
        		
        		// The order of these tests matters: the sessionFlag==1 cases are checked first, so
        		// returnCount and stageProgress[4] only decide the count outside a session.
        		// Example: sessionFlag 0, stageProgress[4] 0, storyFlags[5] 3 gives 4.
        		if (game.sessionFlag ==1 && game.storyFlags[0] == 0){   //パーティSINGLE
        			game.charCount = 2;  //キャラ総数
        		}else if (game.sessionFlag ==1 && game.storyFlags[0] >= 1){   //パーティ最大
        			game.charCount = 12;  //キャラ総数
        		}else if (game.stageProgress[4]==0 && game.storyFlags[5] == 3){    //リターン後&パーティ全員
        			game.charCount = 4;  //キャラ総数
        		}else if (game.returnCount>0){    //リターン後&パーティ全員(QUESTION前)
    			
        			game.charCount = 3;  //キャラ総数
        		}else{                   //LEVEL 4まで
        			game.charCount = 2;  //キャラ総数
        		}
        		
        		// Only entries below charCount are reset here. The layouts below still write
        		// indices 2 and 3, which are counted only when charCount is 3 or more.
        		for (ii=0; ii<game.charCount; ii++){
        			game.charOffsetX[ii] = 0;
        			game.charOffsetY[ii] = 0;
        			game.charSize[ii] = 8;		//キャラサイズ
        			game.charCounter[ii] = 0;
        			
        			game.charEventType[ii] = 0;        //特殊イベント起動用
        			game.charEventFlag[ii] = 0;        //特殊イベント起動用
        			game.charDeadState[ii] = 0;			//isDEAD=0
        			game.charTileX[ii] = 0;           //MAPタイルx
        			game.charTileY[ii] = 0;           //MAPタイルy
        			game.charKind[ii] = 0;			//何to何("6"種族:つまみ上げたカタチ)
        			game.charMoveKind[ii] = 0;			//何to何("0"種族:基本移動)
        			game.charParam[ii] = 0;           //その他データ
        			game.charRoutine[ii] = 0;			//行動ルーチン
        			game.charGhostFlag[ii] = 0;			//幽体化フラグ
        			game.charAlive[ii] = 1;			//isAlive=1
        			
        		}
        		
        		if (game.sessionFlag ==1 && game.storyFlags[0] >= 7){		//降臨後SESSION:パーティ位置

        			// The storyFlags[0]==10 and ==9 layouts share positions and differ only in
        			// charDeadState: 1 for indices 0, 8 and 9 here, 0 in the next branch.
        			if (game.storyFlags[0] == 10){		//神の手起動時
        				game.charTileX[0] = 19; game.charTileY[0] = 10; game.charKind[0] = 91; game.charMoveKind[0] = 1; game.charDeadState[0] = 1;
            			game.charEventType[0] = 2; game.charParam[0] = 2680;
                 
            			game.charTileX[8] = 28; game.charTileY[8] = 8; game.charKind[8] = 2; game.charMoveKind[8] = 0; game.charDeadState[8] = 1;
            			game.charEventType[8] = 2; game.charParam[8] = 300;
            			
            			game.charTileX[9] = 33; game.charTileY[9] = 10; game.charKind[9] = 10; game.charMoveKind[9] = 1; game.charDeadState[9] = 1;
            			game.charEventType[9] = 1; game.charParam[9] = 1700;
            			
        			}else if (game.storyFlags[0] == 9){		//即日

        				game.charTileX[0] = 19; game.charTileY[0] = 10; game.charKind[0] = 91; game.charMoveKind[0] = 1; game.charDeadState[0] = 0;
            			game.charEventType[0] = 2; game.charParam[0] = 2680;
                 
            			game.charTileX[8] = 28; game.charTileY[8] = 8; game.charKind[8] = 2; game.charMoveKind[8] = 0; game.charDeadState[8] = 0;
            			game.charEventType[8] = 2; game.charParam[8] = 300;
            			
            			game.charTileX[9] = 33; game.charTileY[9] = 10; game.charKind[9] = 10; game.charMoveKind[9] = 1; game.charDeadState[9] = 0;
            			game.charEventType[9] = 1; game.charParam[9] = 1700;
            			
            			
        			}else{
        				game.charTileX[0] = 27; game.charTileY[0] = 12; game.charKind[0] = 91; game.charMoveKind[0] = 1; game.charDeadState[0] = 0;
            			game.charEventType[0] = 2; game.charParam[0] = 2680;
                 
            			game.charTileX[8] = 29; game.charTileY[8] = 9; game.charKind[8] = 2; game.charMoveKind[8] = 0; game.charDeadState[8] = 0;
            			game.charEventType[8] = 2; game.charParam[8] = 300;
            			
            			game.charTileX[9] = 29; game.charTileY[9] = 11; game.charKind[9] = 10; game.charMoveKind[9] = 1; game.charDeadState[9] = 0;
            			game.charEventType[9] = 2; game.charParam[9] = 1700;
            			
        			}

        			// Indices 1 to 7 and 10 to 11 share these placements across all three
        			// sub-layouts above.
        			game.charTileX[1] = 25; game.charTileY[1] = 10; game.charKind[1] = 92; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;
        			game.charEventType[1] = 2; game.charParam[1] = 2690;   			
        			
        			game.charTileX[2] = 31; game.charTileY[2] = 10; game.charKind[2] = 93; game.charMoveKind[2] = 1; game.charDeadState[2] = 0;
        			game.charEventType[2] = 3; game.charParam[2] = 2600;
        			
        			game.charTileX[3] = 31; game.charTileY[3] = 11; game.charKind[3] = 94; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;
        			game.charEventType[3] = 3; game.charParam[3] = 2610;
        			
        			game.charTileX[4] = 31; game.charTileY[4] = 12; game.charKind[4] = 95; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;
        			game.charEventType[4] = 3; game.charParam[4] = 2620;
       			
        			game.charTileX[5] = 31; game.charTileY[5] = 13; game.charKind[5] = 96; game.charMoveKind[5] = 0; game.charDeadState[5] = 0;
        			game.charEventType[5] = 3; game.charParam[5] = 2630;
        			
        			game.charTileX[6] = 30; game.charTileY[6] = 13; game.charKind[6] = 97; game.charMoveKind[6] = 1; game.charDeadState[6] = 0;
        			game.charEventType[6] = 2; game.charParam[6] = 2640;
       			
        			game.charTileX[7] = 29; game.charTileY[7] = 13; game.charKind[7] = 98; game.charMoveKind[7] = 0; game.charDeadState[7] = 0;
        			game.charEventType[7] = 2; game.charParam[7] = 2650;
       		   			
        			game.charTileX[10] = 31; game.charTileY[10] = 9; game.charKind[10] = 90; game.charMoveKind[10] = 0; game.charDeadState[10] = 0;
        			game.charEventType[10] =0; game.charParam[10] = 2900;
        			
        			game.charTileX[11] = 22; game.charTileY[11] = 12; game.charKind[11] = 7; game.charMoveKind[11] = 0; game.charDeadState[11] = 0;
        			// Index 11 starts hidden. Only the stageProgress[5] check below reveals it.
        			game.charEventType[11] = 1; game.charParam[11] = 2500; game.charAlive[11] = 0;
        			
        			// Runs after the three sub-layouts above, so for storyFlags[0] below 9, or
        			// equal to 10, indices 0 and 1 end with charDeadState 1 whatever the
        			// sub-layout set.
        			if (game.storyFlags[0] < 9 || game.storyFlags[0] == 10){		//即日前

        				game.charDeadState[0] = 1; game.charDeadState[1] = 1;				//1軍->SS OFF
        			}

        			// Applied last in this branch, so it moves indices 9 and 11 from the positions
        			// set above. It also reveals index 11, which starts with charAlive 0.
        			if (game.storyFlags[0] == 10 && game.sessionFlag ==1 && game.stageProgress[5] >= 5){		//第３Ph.(オーブ揃えた時)
        				game.charTileX[11] = 26; game.charTileY[11] = 12; game.charDeadState[11] = 0; game.charEventType[11] = 1;
        				game.charAlive[11] = 1;
        				game.charTileX[9] = 25; game.charTileY[9] = 12; game.charDeadState[9] = 0; game.charEventType[9] = 2;		//めい爺待ち位置移動
        			}
        			
        		}else if (game.sessionFlag ==1 && (game.storyFlags[0] == 5 || game.storyFlags[0] == 6) ){		//即日済SESSION:パーティ位置->ファーガス墜落時

        			game.charTileX[0] = 26; game.charTileY[0] = 8; game.charKind[0] = 91; game.charMoveKind[0] = 1; game.charDeadState[0] = 0;
        			game.charEventType[0] = 2; game.charParam[0] = 2600;	
        			
        			game.charTileX[1] = 24; game.charTileY[1] = 10; game.charKind[1] = 92; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;
        			game.charEventType[1] = 2; game.charParam[1] = 2610;	
        			
        			game.charTileX[2] = 25; game.charTileY[2] = 12; game.charKind[2] = 93; game.charMoveKind[2] = 1; game.charDeadState[2] = 0;
        			game.charEventType[2] = 2; game.charParam[2] = 2620;
        			
        			game.charTileX[3] = 28; game.charTileY[3] = 13; game.charKind[3] = 94; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;
        			game.charEventType[3] = 3; game.charParam[3] = 2630;
        			
        			game.charTileX[4] = 29; game.charTileY[4] = 16; game.charKind[4] = 95; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;
        			game.charEventType[4] = 3; game.charParam[4] = 2640;
       			
        			game.charTileX[5] = 31; game.charTileY[5] = 15; game.charKind[5] = 96; game.charMoveKind[5] = 0; game.charDeadState[5] = 0;
        			game.charEventType[5] = 3; game.charParam[5] = 2650;
        			
        			game.charTileX[6] = 19; game.charTileY[6] = 10; game.charKind[6] = 97; game.charMoveKind[6] = 1; game.charDeadState[6] = 0;
        			game.charEventType[6] = 2; game.charParam[6] = 2660;
       			
        			game.charTileX[7] = 26; game.charTileY[7] = 15; game.charKind[7] = 98; game.charMoveKind[7] = 0; game.charDeadState[7] = 0;
        			game.charEventType[7] = 2; game.charParam[7] = 2670;
       			
        			game.charTileX[8] = 29; game.charTileY[8] = 9; game.charKind[8] = 2; game.charMoveKind[8] = 0; game.charDeadState[8] = 0;
        			game.charEventType[8] = 2; game.charParam[8] = 300;    			
        
        			game.charTileX[9] = 31; game.charTileY[9] = 11; game.charKind[9] = 10; game.charMoveKind[9] = 1; game.charDeadState[9] = 0;
        			game.charEventType[9] = 3; game.charParam[9] = 1700;
        			
        			game.charTileX[10] = 33; game.charTileY[10] = 9; game.charKind[10] = 90; game.charMoveKind[10] = 0; game.charDeadState[10] = 0;
        			// Index 10 starts hidden here and is revealed at its waiting position once
        			// storyFlags[0] is 6.
        			game.charEventType[10] =0; game.charParam[10] = 2900; game.charAlive[10] = 0;
        			
        			game.charTileX[11] = 33; game.charTileY[11] = 10; game.charKind[11] = 7; game.charMoveKind[11] = 0; game.charDeadState[11] = 0;
        			game.charEventType[11] = 1; game.charParam[11] = 2500; game.charAlive[11] = 0;
        			
        			// Inside this branch storyFlags[0] is 5 or 6, so this test only passes for 6.
        			if (game.storyFlags[0]>=6){		//ファーガス墜落後
        				
        				// The bound is inclusive and covers indices 0 through 7.
        				for (ii=0; ii<=7; ii++){
        					game.charDeadState[ii] = 1;          //1軍->SS OFF
        				}
        				game.charTileX[10] = 31; game.charTileY[10] = 9; game.charEventType[10] = 0;  //viさま待ち位置移動
        				game.charAlive[10] = 1;
        			}
        			
        			
        		}else if (game.sessionFlag ==1 && (game.storyFlags[0] == 1 || game.storyFlags[0] == 2 || game.storyFlags[0] == 3 || game.storyFlags[0] == 4) ){		//即日済SESSION:パーティ位置

        			game.charTileX[0] = 22; game.charTileY[0] = 9; game.charKind[0] = 91; game.charMoveKind[0] = 1; game.charDeadState[0] = 0;
        			game.charEventType[0] = 2; game.charParam[0] = 2600;	
        			
        			game.charTileX[1] = 21; game.charTileY[1] = 10; game.charKind[1] = 92; game.charMoveKind[1] = 0; game.charDeadState[1] = 0;
        			game.charEventType[1] = 2; game.charParam[1] = 2650;	
        			
        			game.charTileX[2] = 22; game.charTileY[2] = 10; game.charKind[2] = 93; game.charMoveKind[2] = 1; game.charDeadState[2] = 0;
        			game.charEventType[2] = 2; game.charParam[2] = 2650;
        			
        			game.charTileX[3] = 23; game.charTileY[3] = 9; game.charKind[3] = 94; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;
        			game.charEventType[3] = 0; game.charParam[3] = 2650;
        			
        			game.charTileX[4] = 23; game.charTileY[4] = 10; game.charKind[4] = 95; game.charMoveKind[4] = 1; game.charDeadState[4] = 0;
        			game.charEventType[4] = 0; game.charParam[4] = 2650;
       			
        			game.charTileX[5] = 23; game.charTileY[5] = 11; game.charKind[5] = 96; game.charMoveKind[5] = 0; game.charDeadState[5] = 0;
        			game.charEventType[5] = 0; game.charParam[5] = 2650;
        			
        			game.charTileX[6] = 23; game.charTileY[6] = 12; game.charKind[6] = 97; game.charMoveKind[6] = 1; game.charDeadState[6] = 0;
        			game.charEventType[6] = 0; game.charParam[6] = 2650;
       			
        			game.charTileX[7] = 23; game.charTileY[7] = 13; game.charKind[7] = 98; game.charMoveKind[7] = 0; game.charDeadState[7] = 0;
        			game.charEventType[7] = 2; game.charParam[7] = 2650;
       			
        			game.charTileX[8] = 24; game.charTileY[8] = 13; game.charKind[8] = 13; game.charMoveKind[8] = 0; game.charDeadState[8] = 0;
        			game.charEventType[8] = 2; game.charParam[8] = 2650;    			
        
        			game.charTileX[9] = 25; game.charTileY[9] = 13; game.charKind[9] = 17; game.charMoveKind[9] = 1; game.charDeadState[9] = 0;
        			game.charEventType[9] = 2; game.charParam[9] = 2650;
        			
        			// Indices 10 and 11 get no charEventType in this layout, so they keep the
        			// reset value 0.
        			game.charTileX[10] = 24; game.charTileY[10] = 16; game.charKind[10] = 13; game.charMoveKind[10] = 0; game.charDeadState[10] = 1;
        			game.charParam[10] = 2650;
        			
        			game.charTileX[11] = 26; game.charTileY[11] = 18; game.charKind[11] = 17; game.charMoveKind[11] = 1; game.charDeadState[11] = 1;
        			game.charParam[11] = 2650;
        			
        		} else if (game.sessionFlag ==1 && game.storyFlags[0] == 0){		//SESSION中:パーティ位置

        			game.charTileX[0] = 24; game.charTileY[0] = 7; game.charKind[0] = 13; game.charMoveKind[0] = 0; game.charDeadState[0] = 1;
        			game.charParam[0] = 2600; 		//体力,
        			
        			game.charTileX[1] = 27; game.charTileY[1] = 16; game.charKind[1] = 17; game.charMoveKind[1] = 1; game.charDeadState[1] = 1;
        			game.charParam[1] = 2650; 		//体力,
        			
        		}else{

        			game.charTileX[0] = 24; game.charTileY[0] = 7; game.charKind[0] = 13; game.charMoveKind[0] = 0; game.charDeadState[0] = 1;
        			game.charParam[0] = 1900; 		//体力,
        			
        			game.charTileX[1] = 27; game.charTileY[1] = 16; game.charKind[1] = 17; game.charMoveKind[1] = 1; game.charDeadState[1] = 1;
        			game.charParam[1] = 1950; 		//体力,
        			
        			game.charTileX[2] = 31; game.charTileY[2] = 14; game.charKind[2] = 7; game.charMoveKind[2] = 0; game.charDeadState[2] = 0;
        			game.charParam[2] = 2500; 		//体力,
        			// Index 2 appears only after at least one return. With returnCount 0 the
        			// charCount above is also below 3.
        			if (game.returnCount==0){
        				game.charAlive[2] = 0;
        			}else{
        				game.charAlive[2] = 1;
        			}
        			
        			game.charTileX[3] = 33; game.charTileY[3] = 7; game.charKind[3] = 0; game.charMoveKind[3] = 0; game.charDeadState[3] = 0;
        			game.charParam[3] = 800; 		//体力,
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
    					game.mapTiles[jj][ii] = map[jj].substring(ii,ii+1);
    				}
    			}
        		
        		// These tile overrides follow the map load so they are not overwritten. They are
        		// row 9 and 10, columns 31 and 32.
        		if (game.sessionFlag ==1 && game.storyFlags[0] >= 5){		//即日済SESSION:パーティ位置->即日済
        			
        			game.mapTiles[10][31]="･";				//ヤミアガリ嬢描画
        			game.mapTiles[10][32]="="; 
    				game.mapTiles[9][32]="*";
    				game.mapTiles[9][31]="｢";
        		}
        		
        		break;

        	// Any other stageNo leaves the map, sizes and character table unchanged.
        	default:
        		break;
        }
	}
	
}
