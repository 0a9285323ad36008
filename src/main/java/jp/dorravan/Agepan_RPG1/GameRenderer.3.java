package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import jp.dorravan.graphics.TextureSprite;

public class GameRenderer implements GLSurfaceView.Renderer
{
	public int offsetX;
	public int offsetY;

	final Agepan_RPG1 game;

	private Context context;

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
				game.playerDirection = r;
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
			if (game.gameMode == 10){

				boolean move1 = true;

				// The bounds checks must stay ahead of the tile lookups, which index mapTiles with
				// the target cell; a false move1 skips them.
				if(px + xDiff < 0){
					move1 = false;
				}
				else if(px + xDiff >= game.mapWidth){
					move1 = false;
				}

				if(py + yDiff < 0){
					move1 = false;
				}
				else if(py + yDiff >= game.mapHeight){
					move1 = false;
				}

				// tile checks only apply below collision level 10
				if(move1 && game.collisionLevel < 10){
					boolean block1 = false;

					// && binds tighter than ||, so "$" blocks only while unlockFlags[0] is 0, and
					// "B" blocks only when playerDirection is 3 or 0 and eventFlags[3] is 5.
					if(game.mapTiles[px + xDiff][py + yDiff].equals("1")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("*")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("s")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("t")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("u")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("v")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("w")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("x")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("y")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("z")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("A")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("I")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("J")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("K")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("L")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("M")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("C")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("D")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("E")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("F")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("G")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("H")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("N")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("O")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("d")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("e")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("f")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("g")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("h")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("l")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("R")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("S")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("T")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("U")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("V")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("W")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("k")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("Z")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("@")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("%")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("6")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("7")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("X")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("~")
					|| game.mapTiles[px + xDiff][py + yDiff].equals("$") && game.unlockFlags[0] == 0
					|| game.mapTiles[px + xDiff][py + yDiff].equals("B") && (game.playerDirection == 3 || game.playerDirection == 0) && game.eventFlags[3] == 5){
						block1 = true;
					}

					if(game.mapTiles[px + xDiff][py + yDiff].equals("｢")
					&& (game.playerDirection == 3 || game.playerDirection == 0)){
						block1 = true;
					}

					// Leaving one of these tiles by -x and entering one by +x are both refused, so
					// the tile's left edge cannot be crossed either way. The +x list also refuses
					// leaving a "B" tile once eventFlags[0] is above 1.
					if(r == 3){
						if(game.mapTiles[px][py].equals("q")
						|| game.mapTiles[px][py].equals("p")
						|| game.mapTiles[px][py].equals("r")
						|| game.mapTiles[px][py].equals("B")
						|| game.mapTiles[px][py].equals("m")
						|| game.mapTiles[px][py].equals("n")
						|| game.mapTiles[px][py].equals("o")
						|| game.mapTiles[px][py].equals("/")){
							block1 = true;
						}
					}
					else
					if(r == 0){
						if(game.mapTiles[px + xDiff][py].equals("q")
						|| game.mapTiles[px + xDiff][py].equals("p")
						|| game.mapTiles[px + xDiff][py].equals("r")
						|| game.mapTiles[px + xDiff][py].equals("B")
						|| game.mapTiles[px][py].equals("B") && game.eventFlags[0] > 1
						|| game.mapTiles[px + xDiff][py].equals("m")
						|| game.mapTiles[px + xDiff][py].equals("n")
						|| game.mapTiles[px + xDiff][py].equals("o")
						|| game.mapTiles[px + xDiff][py].equals("/")){
							block1 = true;
						}
					}
					else
					if(r == 1){
						// Together with the r == 2 test below, this closes the top edge of "b" and
						// "q" tiles in both directions.
						if(game.mapTiles[px][py].equals("b")
						|| game.mapTiles[px][py].equals("q")){
							block1 = true;
						}
					}
					else
					if(r == 2){
						// Together with the r == 1 test below, this closes the bottom edge of "c"
						// and "r" tiles in both directions.
						if(game.mapTiles[px][py].equals("c")
						|| game.mapTiles[px][py].equals("r")){
							block1 = true;
						}
					}

					if(r == 2){
						if(game.mapTiles[px + xDiff][py + yDiff].equals("b")
						|| game.mapTiles[px + xDiff][py + yDiff].equals("q")){
							block1 = true;
						}
					}
					else
					if(r == 1){
						if(game.mapTiles[px + xDiff][py + yDiff].equals("c")
						|| game.mapTiles[px + xDiff][py + yDiff].equals("r")){
							block1 = true;
						}
					}

					// Indexes below 100 are NPCs, and only NPCs are kept off "-" tiles.
					if(pn < 100){
						if(game.mapTiles[px + xDiff][py + yDiff].equals("-")){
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
									xx = game.npcX[i] + 1;
									yy = game.npcY[i];
								}
								else if(game.npcDirection[i] == 1){
									xx = game.npcX[i];
									yy = game.npcY[i] - 1;
								}
								else if(game.npcDirection[i] == 2){
									xx = game.npcX[i];
									yy = game.npcY[i] + 1;
								}
								else if(game.npcDirection[i] == 3){
									xx = game.npcX[i] - 1;
									yy = game.npcY[i];
								}
							}
							else{
								xx = game.npcX[i];
								yy = game.npcY[i];
							}

							// NPCs with npcSolid of 0 never block.
							if(px + xDiff == xx && py + yDiff == yy && game.npcSolid[i] > 0){
								cre = 1;
								break;
							}

							// The player check sits inside the NPC loop, so it runs only when
							// npcCount > 0. It applies whichever mover is asking.
							if(game.playerMoveCounter <= 0){
								xx = game.playerX;
								yy = game.playerY;
							}
							else{
								if(game.playerDirection == 0){
									xx = game.playerX + 1;
									yy = game.playerY;
								}
								else
								if(game.playerDirection == 1){
									xx = game.playerX;
									yy = game.playerY - 1;
								}
								else
								if(game.playerDirection == 2){
									xx = game.playerX;
									yy = game.playerY + 1;
								}
								else
								if(game.playerDirection == 3){
									xx = game.playerX - 1;
									yy = game.playerY;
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
		int drawX = (int)(Agepan_RPG1.screenWidth / game.screenScale) / 2 + x;
		int drawY = (int)(Agepan_RPG1.screenHeight / game.screenScale) / 2 + y - 30;
		Agepan_RPG1.paint.setStyle(Paint.Style.FILL);
		// textMode 1 picks drawText; every other value picks the alternate renderer.
		if(Agepan_RPG1.textMode == 1){
			TextureSprite.drawText(text, drawX, drawY);
		}
		else{
			TextureSprite.drawTextAlternate(text, drawX, drawY);
		}
	}


	void drawSprite(TextureSprite sprite, int x, int y, int w, int h, int rw, int rh){
		sprite.drawCropped(game.gl, x + (int)(Agepan_RPG1.screenWidth / game.screenScale) / 2,
				y + (int)(Agepan_RPG1.screenHeight / game.screenScale) / 2,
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

		x1 += (int)(Agepan_RPG1.screenWidth / game.screenScale) / 2;
		y1 += (int)(Agepan_RPG1.screenHeight / game.screenScale) / 2;

		sprite.drawCroppedScaled(game.gl, x1, y1, w2, h2, w3 ,h3, x4, y5);
	}

	public void loadTexture(TextureSprite sprite, String drawName){
		int index = 0,rid=0;

		// the texture id is the 1-based position of the sprite's instance name in the texture name table
		for(int i = 0;i < Agepan_RPG1.textureCount;i++){
			// The name compared is the part of toString() after "@". When nothing matches, index
			// stays 0 and nextTextureId is left as it was.
			if(sprite.toString().substring(sprite.toString().indexOf("@") + 1)
				.equals(Agepan_RPG1.textureNames[i])){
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
			// 770/771 are GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA. 1 is GL_ONE, which blends a
			// source whose colour is already multiplied by its alpha.
			game.gl.glBlendFunc(770, 771);
		} else {
			game.gl.glBlendFunc(1, 771);
		}
	}

	void layoutButtons(){
		// Every control rectangle is relative to layoutOriginX/Y, so this must run again after the
		// origin changes.
		game.padCenterX = game.layoutOriginX - 63;
		game.padCenterY = game.layoutOriginY + 67;
		game.padCenterWidth = 65;
		game.padCenterHeight = 65;

		game.padUpX = game.layoutOriginX - 90;
		game.padUpY = game.layoutOriginY + 18;
		game.padUpWidth = 120;
		game.padUpHeight = 60;

		game.padDownX = game.layoutOriginX - 90;
		game.padDownY = game.layoutOriginY + 122;
		game.padDownWidth = 120;
		game.padDownHeight = 60;

		game.padLeftX = game.layoutOriginX - 112;
		game.padLeftY = game.layoutOriginY + 40;
		game.padLeftWidth = 60;
		game.padLeftHeight = 120;

		game.padRightX = game.layoutOriginX - 8;
		game.padRightY = game.layoutOriginY + 40;
		game.padRightWidth = 60;
		game.padRightHeight = 120;

		game.bottomLeftButtonX = game.layoutOriginX - 160;
		game.bottomLeftButtonY = game.layoutOriginY + 190;
		game.bottomLeftButtonWidth = 105;
		game.bottomLeftButtonHeight = 90;

		game.bottomRightButtonX = game.layoutOriginX + 60;
		game.bottomRightButtonY = game.layoutOriginY + 190;
		game.bottomRightButtonWidth = 105;
		game.bottomRightButtonHeight = 90;

		game.bottomCenterButtonX = game.layoutOriginX - 52;
		game.bottomCenterButtonY = game.layoutOriginY + 190;
		game.bottomCenterButtonWidth = 105;
		game.bottomCenterButtonHeight = 90;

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
		// facing direction. Outside mode 10, a nonzero npcMoveState keeps its state and frame and
		// only restarts the counter.
		if(game.npcMoveCounter[target] >= game.npcMoveSteps[target]){
			if(game.gameMode == 10){
				game.npcMoveCounter[target] = 0;
				game.npcMoveState[target] = 0;
				game.npcAnimFrame[target] = 0;
			}
			else{
				if(game.npcMoveState[target] == 0){
					game.npcMoveCounter[target] = 0;
					game.npcMoveState[target] = 0;
					game.npcAnimFrame[target] = 0;
				}
				else{
					game.npcMoveCounter[target] = 0;
				}
			}

			if(game.npcDirection[target] == 0){
				game.npcX[target]++;
			}
			else
			if(game.npcDirection[target] == 1){
				game.npcY[target]--;
			}
			else
			if(game.npcDirection[target] == 2){
				game.npcY[target]++;
			}
			else
			if(game.npcDirection[target] == 3){
				game.npcX[target]--;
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
}
