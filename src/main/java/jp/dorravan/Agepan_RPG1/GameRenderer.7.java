package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
    public int offsetX;

    public int offsetY;

    final Agepan_RPG1 activity;

    private Context context;

	void drawScreen() {
		
		// 依頼リスト画面
		if(Agepan_RPG1.screenMode==0){
            // 画面の背景
            drawSprite(activity.menuSheet, activity.centerX-255,activity.centerY-530,   0,0, 510,870);
			
			// ボタンSel画像の描画
			drawSprite(activity.menuSheet, activity.centerX-220,activity.centerY-80,  0,870,  440,6);
			
			
			// 前ページボタン 画像の描画（先頭ページでは無効表示）
			if (activity.currentIndex>0) {
				// The pressed frame sits 52 px right of the normal one; the disabled frame is at
				// x=104.
				drawTexture(activity.buttonSheet,activity.centerX-76,activity.centerY+124, (
					(activity.touchMode==8 && activity.pressedButton==1) ? 52 : 0),
					325, 52,33);
			} else {
				drawTexture(activity.buttonSheet,activity.centerX-76,activity.centerY+124, 104, 325, 52,33);
			}
			
			// 次ページボタン 画像の描画（最終ページでは無効表示）
			if (activity.currentIndex<activity.requestCount/2) {
				drawTexture(activity.buttonSheet,activity.centerX-8,activity.centerY+124, ((activity.touchMode==8 && activity.pressedButton==2) ? 52 : 0),
					358, 52,33);
			} else {
				drawTexture(activity.buttonSheet,activity.centerX-8,activity.centerY+124, 104, 358, 52,33);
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
				// Card index is page*2 + slot (page 1, slot 1 gives 3); `<=` means requestProgress
				// must hold at least requestCount+1 entries.
				if ((activity.currentIndex*2+i2)<=activity.requestCount) {
				if (activity.requestProgress[activity.currentIndex*2+i2]>0) {
					
					isReqCard=true;
					
					switch (activity.currentIndex*2+i2) {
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
					drawSprite(activity.menuSheet, activity.centerX-210, activity.centerY-380+i2*330, 510+vx*172,vy*276, 172,276);
				} else {
					// 前半に依頼書
					drawSprite(activity.menuSheet, activity.centerX-210, activity.centerY-380+i2*330, 510,0, 172,234);
					// 後半に道案内絵
					drawSprite(activity.menuSheet, activity.centerX-210, activity.centerY-380+i2*330+234,
						510+((activity.currentIndex*2+i2+1)%3)*172,234+((activity.currentIndex*2+i2+1)/3)*276, 
						172,42);
				}//end if
				
				// メモ欄簡略版
				drawSprite(activity.menuSheet, activity.centerX-36, activity.centerY-380+i2*330, 0,880,260,280);
				
				
				
				//
				// 依頼カードの4行テキスト表示
				//
				setTextSizeLevel(1);
				setColor(0,0,255); Agepan_RPG1.textEffect=0;// 任務名（青色）
				// Text rows are 16 apart and each card shifts text by 166, while its sprites shift
				// by 330.
				drawText2(s1, activity.centerX-2, activity.centerY-141 + i2*166);
				setColor(0,0,0);
				drawText2(s2, activity.centerX-2, activity.centerY-125 + i2*166);
				drawText2(s3, activity.centerX-2, activity.centerY-109 + i2*166);
				drawText2(s4, activity.centerX-2, activity.centerY-93 + i2*166);
	
	
				// The blue and black card lines were drawn with textEffect 0; later text expects 1
				// again.
				Agepan_RPG1.textEffect=1;
				
				//
				// 依頼カードの[模様]ボタン 画像の描画
				//
				if (isReqCard) {
					// The label row is vy*3+vx-1, which matches the card index for cases 0 to 5
					// (case 5: 0+6-1=5, y=220).
					drawSprite(activity.menuSheet, activity.centerX+84,activity.centerY-363 + i2*330,
						 1026,44*(vy*3+vx-1), 118,44);
					drawSprite(activity.menuSheet, activity.centerX-24,activity.centerY-146 + i2*330,
						 260,880, 40,40);
						
					setColor(255,215,221);
					for (int j1=0; j1<activity.requestGoal[activity.currentIndex*2+i2]; j1++) {
					}
	
					if (activity.requestProgress[activity.currentIndex*2+i2]>0) {
						for (int j1=0; j1<activity.requestProgress[activity.currentIndex*2+i2]; j1++) {
							// One 40 px stamp per progress point from centerX+8; progress 3 draws
							// at +8, +48, +88.
							drawSprite(activity.menuSheet, (activity.centerX+8+40*j1),activity.centerY-146 + i2*330,
								 260,920, 40,40);
						}
					}
	
					// The completion overlay fades with fadeAlpha; white is restored afterwards so
					// later sprites are not tinted.
					if (activity.requestProgress[activity.currentIndex*2+i2]>=activity.requestGoal[activity.currentIndex*2+i2]) {
						setColorAlpha(0,0,0,activity.fadeAlpha);
						drawSprite(activity.menuSheet, activity.centerX+68,activity.centerY-332+ i2*330,
							 260,960, 170,160);
						setColor(255,255,255);
					}
					
				}
	
	
	
				setColor(255,255,255);
				
				//
				// ページ番号の描画（依頼カード2枚の右上）
				//
					
				// "Page",現在ページ数,"/",総ページ数 と描画
				drawText("Page", activity.centerX+114,activity.centerY-390);
				// The page is shown 1-based.
				drawText(""+(activity.currentIndex+1), activity.centerX+174,activity.centerY-390);
				drawText("/", activity.centerX+194,activity.centerY-390);
				drawText("3", activity.centerX+212,activity.centerY-390);
				
				
				// The card text used size level 1; level 2 is restored for what follows.
				setTextSizeLevel(2);
				}
	
			}
			
			//
			// 下部ボタン 画像の描画
			//
			drawTexture(activity.buttonSheet,activity.centerX-160,activity.centerY+234,
					190,150, 320,50);
			
			// アイコンボタン 画像の描画
			drawTexture(activity.iconSheet, activity.shareButtonX, activity.shareButtonY,
				210, 90,105,90);
			
			drawQuad(activity.iconSheet,activity.centerX+60+10,activity.centerY+190+18,   0,0, 105,90,  84,72);
			
			drawQuad(activity.iconSheet, activity.againButtonX+10, activity.againButtonY+18, 210,0, 105,90,  84,72);
	
			
			// Stops here so no other screen mode's drawing is added.
			return;
			
		} else if (Agepan_RPG1.screenMode==1) {// アイテムリスト画面
			
			//アイテムリスト画面大
			drawTexture(activity.buttonSheet,activity.centerX-160,activity.centerY-178,  190,200, 320,285);
	
			// 見出し画像
			drawTexture(activity.buttonSheet,activity.centerX-58,activity.centerY-125, 0,460, 115,25);
			drawTexture(activity.buttonSheet,activity.centerX-82,activity.centerY-4, 0,488, 165,12);
			
			
			// 選択アイテムの説明文（白文字 3行）
			// 既取得アイテムの場合
			if (activity.itemStates[activity.currentIndex]>0) {
				
				// 格納メッセージテーブルから説明文をロードする
				loadMessage(activity.currentIndex+1,1);
		
				setColor(255,255,255);
				// Centers the line assuming 14 px per character; 10 characters start at
				// centerX-70.
				drawText2(activity.messageLines[0], activity.centerX-activity.messageLines[0].length()*14/2, activity.centerY+35-12);
				
				setColor(255,255,255);
				drawText2(activity.messageLines[1], activity.centerX-activity.messageLines[1].length()*14/2, activity.centerY+65-12);
				drawText2(activity.messageLines[2], activity.centerX-activity.messageLines[2].length()*14/2, activity.centerY+80-12);
			
			// 未取得アイテムの場合
			} else {
				// アイテムをまだ取得していない
				setColor(255,255,255);
				drawText2("このアイテムはまだ", activity.centerX-64, activity.centerY+50-12);
				drawText2(" 取得していません", activity.centerX-64, activity.centerY+69-12);
				
				
			}
			
	
			
			//
			// 下部ボタン 画像の描画
			//
			drawTexture(activity.buttonSheet,activity.centerX-160,activity.centerY+234,
					190,150, 320,50);
			
			// アイコンボタン 画像の描画
			drawQuad(activity.iconSheet, activity.shareButtonX+10, activity.shareButtonY+18,
					210,90, 105,90,  84,72);
			
			drawQuad(activity.iconSheet,activity.centerX+60+10,activity.centerY+190+18,   0,0, 105,90,  84,72);
			
			drawTexture(activity.iconSheet, activity.againButtonX, activity.againButtonY,
				210, 0,105,90);
			
			
	// [itemlist.jpg]
			drawTexture(activity.itemSheet, activity.centerX-160,activity.centerY+112, 0,300, 320,100);
			if (activity.itemScroll>0) {// [←]ボタン
				drawTexture(activity.itemSheet, activity.centerX-160,activity.centerY+112, 320,300, 22,100);
			}
			// The right arrow shows until itemScroll reaches 6, the last scroll position.
			if (activity.itemScroll<6) {// [→]ボタン
				drawTexture(activity.itemSheet, activity.centerX+136,activity.centerY+112, 320+22,300, 22,100);
			}
	
			// Four slots 62 px apart: a gray 50x50 frame with a white 48x48 square inset by 1 px.
			for (int j=0; j<4; j++) {// アイテムリストの枠
				setColor(130,130,130);
				drawScaledRectC(activity.centerX-121 +j*62,activity.centerY+132, 50,50);
				setColor(255,255,255);
				drawScaledRectD(activity.centerX-120 +j*62,activity.centerY+133, 48,48);
	
			}
			// 選択カーソルの枠
			setColor(229,0,79);
			// The cursor frame is drawn after the slots so it stays on top.
			drawScaledRectD(activity.centerX-121 +activity.itemCursor*62,activity.centerY+132, 50,50);
			
			
			
			// The enlarged picture comes from a 5-column grid of 90 px cells starting at y=120;
			// index 7 gives (180, 210).
			if (activity.itemStates[activity.currentIndex]>0) {
				// 選択アイテムの拡大絵表示
				drawTexture(activity.itemSheet, activity.centerX-45,activity.centerY-90,
					 (activity.currentIndex%5)*90, (activity.currentIndex/5)*90+120, 90,90);
				
				// State above 1 adds a 50x50 mark; state 1 shows the 110x50 label instead.
				if ( activity.itemStates[activity.currentIndex]>1 ) {
					drawTexture(activity.itemSheet, activity.centerX-5,activity.centerY-55,
						 0,450, 50,50);
				}
				else {
					drawTexture(activity.itemSheet, activity.centerX-134,activity.centerY-102,
						 0,400, 110,50);
					
				}
			}
			
			if (activity.currentIndex>4) {
			
			}
	
	
			//下アイテムリスト：現在の画面表示群 枠付表示
			for (int j=0; j<4; j++) {
				
				int ix = (activity.itemScroll+j)%4;
				int iy = (activity.itemScroll+j)/4;
				// Thumbnails use a 5-column grid of 50 px cells at (115, 400); itemScroll 3, slot
				// 2 is item 5, source (115, 450).
				int nx = (activity.itemScroll+j)%5;
				int ny = (activity.itemScroll+j)/5;
				// With itemScroll up to 6 and four slots, itemStates needs at least 10 entries.
				if (activity.itemStates[activity.itemScroll+j]>0 ) {
					
					drawTexture(activity.itemSheet,activity.centerX-120 +j*62,activity.centerY+132, 
							115+nx*50,400+ny*50, 50,50);
					
				} else {
					
					setColor(130,130,130);
					drawScaledLineRect(activity.centerX-120 +j*62,activity.centerY+132, activity.centerX-120+ 49+j*62,activity.centerY+132+ 49);
					
				}
				if (activity.itemStates[j]==2) {// 半透明の印を重ねて描画
					setColorAlpha(50,50,50,50); 
					drawScaledRectD( activity.centerX-120 +j*62,activity.centerY+132, 30,30); 
					
					setColor(0,0,0);
					
				} 
			}
	
	
			return;
	
		} else if (Agepan_RPG1.screenMode==2) {// 全画面表示
			// The 640x1136 image is centered by offsetting half its size.
			drawSprite(activity.screenImages[6],activity.centerX-320,activity.centerY-568,   0,0,640,1136);

			// All channels follow fadeAlpha so the hint fades with it; white is restored after the
			// text.
			setColorAlpha(activity.fadeAlpha,activity.fadeAlpha,activity.fadeAlpha,activity.fadeAlpha);
			setTextSizeLevel(3);
			drawText("画面タップで戻ります", activity.centerX-30, activity.centerY+500);
			setColor(255,255,255);
			return;
		} 
	}
}
