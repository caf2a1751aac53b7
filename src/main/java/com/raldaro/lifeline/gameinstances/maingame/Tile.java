/*
 * Represents one grid cell of the vein-drawing board. A drag across the cell, sampled through
 * handleMouse, is split into an entry and an exit quadrant, which pick one of six pipe shapes and
 * the two directions that shape connects. When a neighbour floods in through one of those
 * directions, setFilling keeps only the other, fillActions applies scoring and pickups, and
 * stepEvent raises floodAlpha over floodTime before handing the flood on through
 * MainGameRoom.floodTile or failing the game. Sprites are static and loaded once, so each draw
 * repositions and recolours them. Quadrants are 0 for +x, 1 for -y, 2 for -x and 3 for +y.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

import java.util.ArrayList;

public class Tile extends GameInstance {
	/**
	 * Tile kinds passed to setType; START has no branch there, and it only blocks vein drawing and
	 * vibration.
	 */
	final static int NORMAL = 0;
	final static int FAT = 1;
	final static int BONUS = 2;
	final static int VIRUS = 3;
	final static int START = 4;
		
	/**
	 * Per-instance pointer to one of the shared background sprites, chosen in setType.
	 */
	Sprite spr_background;
	static Sprite spr_virus;
	static Sprite spr_normal_bg;
	static Sprite spr_fat_bg;
	static Sprite spr_fat;
	static Sprite spr_bonus;
	
	/**
	 * Icon drawn centred over the cell. It points to a shared static sprite, so drawEvent
	 * reapplies its rotation, scale and alpha every frame, and filling a bonus or virus tile nulls
	 * it to hide the icon.
	 */
	Sprite spr_aux;
	
	static Sprite spr_c1;
	static Sprite spr_c2;
	static Sprite spr_c3;
	static Sprite spr_c4;
	static Sprite spr_l1;
	static Sprite spr_l2;
	static Sprite spr_q_selection;
	
	static Sprite spr_c1_f;
	static Sprite spr_c2_f;
	static Sprite spr_c3_f;
	static Sprite spr_c4_f;
	static Sprite spr_l1_f;
	static Sprite spr_l2_f;
	

	static Sprite spr_c1_b;
	static Sprite spr_c2_b;
	static Sprite spr_c3_b;
	static Sprite spr_c4_b;
	static Sprite spr_l1_b;
	static Sprite spr_l2_b;
	
	/**
	 * Empty, filled and blue variants of the chosen pipe shape, always set together in
	 * setVeinIndex and null until a vein is drawn.
	 */
	Sprite spr_foreground;
	Sprite spr_foreground_filled;
	Sprite spr_foreground_blue;
	
	
	int tileType;
	
	static float prevMouseX;
	static float prevMouseY;
	
	/** x-pos, y-pos */
	float x, y;
	
	int tileTargetSize;
	
	//mouse/drag...
	int enterQuadrant;
	/**
	 * Quadrants of the current drag, -1 when unset; both reset whenever a mouse sample falls
	 * outside the cell.
	 */
	int leaveQuadrant;
	boolean drawTouch;
	
	/**
	 * Seconds for floodAlpha to go from 0 to 1; replaced by the room's current fill time when
	 * filling starts.
	 */
	float floodTime = 4f;
	/**
	 * Flood progress in 0..1, also used as the alpha of the filled pipe overlay.
	 */
	float floodAlpha = 0;
	boolean isFilling = false;
	/**
	 * Set once the flood has been handed to the neighbour, which stops this cell's flood stepping.
	 */
	boolean passedOnwards = false;
	boolean hasVeins = false; 
	int floodEnterQ, floodLeaveQ;

	/**
	 * Grid column and row, derived in setPosition.
	 */
	int myTileX, myTileY;
	
	boolean isObstacle = false;
	
	/**
	 * Guards the one-time load of the shared sprites across all tiles.
	 */
	static boolean loadedSprs = false;
	
	float blueBlend = 0f;
	
	int auxRot = 0;
	float auxAlpha = 1f, auxScale = 1f;
	
	/**
	 * Quadrants the pipe connects: two after setVeinIndex, then only the exit after setFilling
	 * removes the entry.
	 */
	ArrayList<Integer> allowedDirections = new ArrayList<Integer>();
	
	protected Tile(Room parent) {
		super(parent);
				
	}

	@Override
	public void createEvent() {
		enterQuadrant = -1;
		leaveQuadrant = -1;
		
		tileTargetSize = Constants.TILESIZE;
		depth = -10; 
		
		drawTouch = GameOptionsHandler.instance.getTouchDrawOn();
				
		// Sprites are static, so only the first tile created loads and scales them; the scale is
		// the target size over the normal background width, computed in float because getWidth
		// returns float.
		if (!loadedSprs) {
			spr_normal_bg = ResourceLoader.instance.getTexture("TILE_NORMAL");
			spr_normal_bg.setOrigin(0, 0);
			spr_normal_bg.setScale(tileTargetSize / spr_normal_bg.getWidth());
			
			spr_fat_bg = ResourceLoader.instance.getTexture("TILE_FAT");
			spr_fat_bg.setOrigin(0, 0);
			// Fat sprites are scaled by the normal background's width, so they match it only if
			// the textures share a size.
			spr_fat_bg.setScale(tileTargetSize / spr_normal_bg.getWidth());
			
			spr_fat = ResourceLoader.instance.getTexture("FAT");
			Constants.centerOrigin(spr_fat);
			spr_fat.setScale(tileTargetSize / spr_normal_bg.getWidth());
			
			spr_bonus = ResourceLoader.instance.getTexture("SADCELL");
			Constants.centerOrigin(spr_bonus);
			spr_bonus.setScale(.5f);
			
			spr_virus = ResourceLoader.instance.getTexture("VIRUS");
			Constants.centerOrigin(spr_virus);
			spr_virus.setScale(.25f);
			
			spr_c1 = ResourceLoader.instance.getTexture("PIPE_C1"); 
			spr_c1.setOrigin(0, 0);
			spr_c2 = ResourceLoader.instance.getTexture("PIPE_C2"); 
			spr_c2.setOrigin(0, 0);
			spr_c3 = ResourceLoader.instance.getTexture("PIPE_C3");
			spr_c3.setOrigin(0, 0);
			spr_c4 = ResourceLoader.instance.getTexture("PIPE_C4"); 
			spr_c4.setOrigin(0, 0);
			spr_l1 = ResourceLoader.instance.getTexture("PIPE_L1"); 
			spr_l1.setOrigin(0, 0);
			spr_l2 = ResourceLoader.instance.getTexture("PIPE_L2"); 
			spr_l2.setOrigin(0, 0);
			
			spr_c1_f = ResourceLoader.instance.getTexture("PIPE_C1_FILLED");
			spr_c1_f.setOrigin(0, 0);
			spr_c2_f = ResourceLoader.instance.getTexture("PIPE_C2_FILLED");
			spr_c2_f.setOrigin(0, 0);
			spr_c3_f = ResourceLoader.instance.getTexture("PIPE_C3_FILLED");
			spr_c3_f.setOrigin(0, 0);
			spr_c4_f = ResourceLoader.instance.getTexture("PIPE_C4_FILLED");
			spr_c4_f.setOrigin(0, 0);
			spr_l1_f = ResourceLoader.instance.getTexture("PIPE_L1_FILLED");
			spr_l1_f.setOrigin(0, 0);
			spr_l2_f = ResourceLoader.instance.getTexture("PIPE_L2_FILLED");
			spr_l2_f.setOrigin(0, 0);
					
			spr_c1_b = ResourceLoader.instance.getTexture("PIPE_C1_BLUE");
			spr_c1_b.setOrigin(0, 0);
			spr_c2_b = ResourceLoader.instance.getTexture("PIPE_C2_BLUE");
			spr_c2_b.setOrigin(0, 0);
			spr_c3_b = ResourceLoader.instance.getTexture("PIPE_C3_BLUE");
			spr_c3_b.setOrigin(0, 0);
			spr_c4_b = ResourceLoader.instance.getTexture("PIPE_C4_BLUE");
			spr_c4_b.setOrigin(0, 0);
			spr_l1_b = ResourceLoader.instance.getTexture("PIPE_L1_BLUE");
			spr_l1_b.setOrigin(0, 0);
			spr_l2_b = ResourceLoader.instance.getTexture("PIPE_L2_BLUE");
			spr_l2_b.setOrigin(0, 0);
			
			spr_q_selection = Constants.loadSprAndCenter("Q_SELECTION");
			
			loadedSprs = true;
		}
		
		spr_normal_bg.setOrigin(0, 0);
		
		// Every tile starts as NORMAL until setType is called again.
		setType(NORMAL);
		
	}

	@Override
	public void beginstepEvent(float delta) {
	}

	@Override
	public void stepEvent(float delta) {
		// While paused nothing advances, including flood progress.
		if (((MainGameRoom)parent).isPaused()) return;
		
		//handle flood
		if (isFilling && !passedOnwards) {
			
			//factor in possible vein lockdown from virus
			float spd_delta = delta;
			// A positive pause from the controller freezes progress for this step without
			// advancing it.
			float pause = ((MainGameRoom)parent).ctrl.getPause();
			if (pause > 0) {
				spd_delta = 0;
			}

			// Example: with floodTime 4, floodAlpha gains 0.25 per second of delta and reaches 1
			// after 4 s; min clamps any overshoot.
			floodAlpha = Math.min(1, floodAlpha + spd_delta / floodTime);
			
			// After setFilling removed the entry, index 0 is the exit direction.
			int spreadQuadrant = allowedDirections.get(0);
			XYDiff xydiff = getSpreadDirection(spreadQuadrant);
			int targetx = myTileX + xydiff.xDiff;
			int targety = myTileY + xydiff.yDiff;
			
			//ending condition
			if (floodAlpha >= 1) {
								
				// The neighbour receives the opposite quadrant as its entry, e.g. leaving through
				// 0 (+x) means it is entered through 2.
				if (((MainGameRoom)parent).floodTile(targetx, targety, reverseQuadrant(spreadQuadrant))) { //continue						
					passedOnwards = true;
										
					//just for nice effect, center view on tile we passed to...
					targetx *= Constants.TILESIZE;
					targety *= Constants.TILESIZE;
					targetx += 40;
					targety += 40;
					((MainGameRoom)parent).setCameraTarget(targetx, targety);
				} else {
					
					//FAIL!
					targetx *= Constants.TILESIZE;
					targety *= Constants.TILESIZE;
					targetx += 40;
					targety += 40;
					((MainGameRoom)parent).failGame(targetx, targety);
				}
			}
			
		}
		
	}

	/**
	 * Opposite quadrant (0 with 2, 1 with 3); any other value yields -1.
	 */
	private int reverseQuadrant(int quadrant) {
		int ret = -1;
		
		switch(quadrant) {
		case 0: ret = 2; break;
		case 1: ret = 3; break;
		case 2: ret = 0; break;
		case 3: ret = 1; break;
		}
		
		return ret;
	}

	/**
	 * Grid step for a quadrant; an unknown quadrant gives (0, 0), the tile itself.
	 */
	private XYDiff getSpreadDirection(int spreadQuadrant) {
		int xdiff = 0, ydiff = 0;
		switch(spreadQuadrant) {
		case 0:  xdiff = 1; break;
		case 1:  ydiff = -1; break;
		case 2:  xdiff = -1; break;
		case 3:  ydiff = 1; break;
		}
		
		return new XYDiff(xdiff, ydiff);
	}

	/**
	 * Called with a drag sample in world coordinates. The first sample inside the cell outside the
	 * centre dead zone sets the entry; later samples in another quadrant set the exit, and once
	 * both exist the pipe shape is reapplied, so continuing the drag can change the pipe.
	 */
	public void handleMouse(float mouseX, float mouseY) {
		boolean inside = false;
		
		//handle drag
		if (mouseX > x && mouseX < x + tileTargetSize && mouseY > y && mouseY < y + tileTargetSize) {
			inside = true;
			
			int quadrant = -1;
			if (enterQuadrant == -1) {
				enterQuadrant = getTileQuadrant(mouseX, mouseY);
			} else {
				quadrant = getTileQuadrant(mouseX, mouseY);
			} 
			// On the sample that sets the entry, quadrant is still -1, so the exit is cleared; a
			// sample back in the entry quadrant leaves the exit unchanged.
			if (quadrant != enterQuadrant) leaveQuadrant = quadrant;
			
			//pipe skeleton
			if (leaveQuadrant != -1 && enterQuadrant != -1) {
				int idx = getVeinSpriteIndex(); 
				setVeinIndex(idx);				
			}
		} 	
		
		//reset when outside
		if (!inside) {
			enterQuadrant = -1;
			leaveQuadrant = -1;
		}
		
	}	
	
	
	/**
	 * Only type fields change here; BONUS and VIRUS keep the current background, and FAT also
	 * marks the cell as an obstacle that rejects veins.
	 */
	void setType(int type) {
		switch(type) {
		case NORMAL:
			spr_background = spr_normal_bg;			
			break;
			
		case FAT:
			spr_background = spr_fat_bg;
			spr_aux = spr_fat;
			// random(3) is inclusive, giving 0, 90, 180 or 270 degrees.
			auxRot = MathUtils.random(3) * 90;
			auxAlpha = 1f;
			auxScale = .5f; 
			isObstacle = true;
					
			break;
			
		case BONUS:
			spr_aux = spr_bonus;
			auxAlpha = 1f;
			auxScale = .5f;
			break;
			
		case VIRUS:
			spr_aux = spr_virus;
			auxAlpha = 1f;
			auxScale = .25f;
			break;

		}
		
		
		this.tileType= type;
	}
	
	/**
	 * Ignored for cells already filling, obstacles, the start cell and after game over, so a pipe
	 * can be redrawn only before the flood reaches it.
	 */
	void setVeinIndex(int idx) {
		if (isFilling || isObstacle || tileType == START) return;
		if (((MainGameRoom)parent).gameOver) return;
		
		// Drawing a vein while the game is at its beginning starts the flood.
		if (((MainGameRoom)parent).gameStatus == MainGameRoom.GAMESTATUS_BEGIN) {
			((MainGameRoom)parent).startFlooding();
		}		
		
		// Cleared first so redrawing replaces both directions instead of appending to them.
		allowedDirections.clear();
		
		//depending on index set the vein sprites and allowed directions
		switch(idx) {
		// Each index pairs its sprites with the two quadrants they join, matching
		// getVeinSpriteIndex; for example index 3 joins 0 and 2.
		case 0: spr_foreground = spr_c1; spr_foreground_filled = spr_c1_f; spr_foreground_blue = spr_c1_b; allowedDirections.add(0); allowedDirections.add(1); break;
		case 1: spr_foreground = spr_c2; spr_foreground_filled = spr_c2_f; spr_foreground_blue = spr_c2_b; allowedDirections.add(1); allowedDirections.add(2); break;
		case 2: spr_foreground = spr_l2; spr_foreground_filled = spr_l2_f; spr_foreground_blue = spr_l2_b; allowedDirections.add(1); allowedDirections.add(3); break;
		case 3: spr_foreground = spr_l1; spr_foreground_filled = spr_l1_f; spr_foreground_blue = spr_l1_b; allowedDirections.add(0); allowedDirections.add(2); break;
		case 4: spr_foreground = spr_c3; spr_foreground_filled = spr_c3_f; spr_foreground_blue = spr_c3_b; allowedDirections.add(2); allowedDirections.add(3); break;
		case 5: spr_foreground = spr_c4; spr_foreground_filled = spr_c4_f; spr_foreground_blue = spr_c4_b; allowedDirections.add(0); allowedDirections.add(3); break;
		}
		
		hasVeins = true;		
		// The bonus icon is dimmed to half alpha once a vein covers it.
		if (tileType == BONUS) {
			auxAlpha = .5f;
		}
		
		
	}

	/**
	 * Maps an unordered entry and exit pair to a shape index, the same in either order: 0 and 1
	 * give 0, 1 and 2 give 1, 1 and 3 give 2, 0 and 2 give 3, 2 and 3 give 4, 0 and 3 give 5;
	 * equal or unset quadrants give -1.
	 */
	private int getVeinSpriteIndex() {
		int enter = enterQuadrant;
		int leave = leaveQuadrant;
		
		if (enter == -1 || leave == -1) return -1;
		
 		if (enter == 0) {
			if (leave == 1) return 0;
			if (leave == 2) return 3;
			if (leave == 3) return 5;
		} else if (enter == 1) {
			if (leave == 0) return 0;
			if (leave == 2) return 1;
			if (leave == 3) return 2;
		} else if (enter == 2) {
			if (leave == 1) return 1;
			if (leave == 0) return 3;
			if (leave == 3) return 4;
		} else if (enter == 3) {
			if (leave == 1) return 2;
			if (leave == 2) return 4;
			if (leave == 0) return 5;
		}
		
		return -1;
	}

	/**
	 * Picks the side the point lies toward from its offset to the centre: a 13-pixel square around
	 * the centre returns -1, otherwise the larger axis wins and ties go to the y side. Example: 20
	 * toward +x and 5 toward -y gives diffY -5, hence 1, then 20 > 5 switches it to 0.
	 */
	private int getTileQuadrant(float mouseX, float mouseY) {
		int diffX = (int)(mouseX - (x + tileTargetSize / 2));
		int diffY = (int)(mouseY - (y + tileTargetSize / 2));
		
		int ret = -1;
		if (Math.abs(diffX) < 13 && Math.abs(diffY) < 13) {
			ret = -1;
		} else if (diffY < 0) {
			ret = 1; 
			
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (diffX < 0) ret = 2;
				else ret = 0;
			}
			
		} else {
			ret = 3; 
			
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (diffX < 0) ret = 2;
				else ret = 0;
			}
						
		}
				
		return ret;
	}

	@Override
	public void endstepEvent(float delta) {
	}

	@Override
	public void drawEvent(SpriteBatch batch) {
		// Read every frame so the blue overlay follows the controller.
		blueBlend = ((MainGameRoom)parent).ctrl.getBlueBlend();
		
		
		// Backgrounds and pipe sprites are shared between tiles, so each is positioned just before
		// it is drawn.
		spr_background.setPosition(x, y);
		Constants.drawSpr(batch, spr_background);
		
		
		if (spr_foreground != null) {
			spr_foreground.setPosition(x, y);
			Constants.drawSpr(batch, spr_foreground);
		}
		if (spr_foreground_filled != null) {
			spr_foreground_filled.setPosition(x, y);
			// The filled pipe fades in with floodAlpha, and its green channel drops as blueBlend
			// rises.
			spr_foreground_filled.setColor(1, 1 - blueBlend, 1, floodAlpha);
			Constants.drawSpr(batch, spr_foreground_filled);
		}
		
		//multiply tile
		if (spr_foreground_blue != null && blueBlend > 0) {
			spr_foreground_blue.setPosition(x, y);			
			spr_foreground_blue.setColor(1, 1, 1, floodAlpha * blueBlend);
			Constants.drawSpr(batch, spr_foreground_blue);
		}		
		
		
		if (spr_aux != null) {
			spr_aux.setRotation(auxRot);
			spr_aux.setScale(auxScale);
			// Icon sprites have centred origins, so this position is the cell centre.
			spr_aux.setPosition(x + tileTargetSize / 2, y + tileTargetSize / 2);
			spr_aux.setColor(1, 1, 1, auxAlpha);
			Constants.drawSpr(batch, spr_aux);
		}
		
		
		//draw drag quadrants
		if (drawTouch) {
			if (enterQuadrant != -1) {
				Sprite spr_q = spr_q_selection;
				
				float rot = 0;
				switch(enterQuadrant) {
				case 0: rot = 0; break;
				case 1: rot = 90; break;
				case 2: rot = 180; break;
				case 3: rot = 270; break;
				}
				
				if (spr_q != null) {
					spr_q.setPosition(x + tileTargetSize / 2, y + tileTargetSize / 2);
					spr_q.setColor(1, 1, 0, .45f);
					spr_q.setRotation(rot);
					Constants.drawSpr(batch, spr_q);					
				}
			}
			if (leaveQuadrant != -1) {
				Sprite spr_q = spr_q_selection;
				
				float rot = 0;
				switch(leaveQuadrant) {
				case 0: rot = 0; break;
				case 1: rot = 90; break;
				case 2: rot = 180; break;
				case 3: rot = 270; break;
				}
				
				if (spr_q != null) {
					spr_q.setPosition(x + tileTargetSize / 2, y + tileTargetSize / 2);
					spr_q.setColor(0, 1, 0, .45f);
					spr_q.setRotation(rot);
					Constants.drawSpr(batch, spr_q);					
				}
			}
		}
				
	}
	
	/**
	 * Grid coordinates truncate toward zero: an x of 2.5 tile sizes gives column 2.
	 */
	public void setPosition(float newX, float newY) {
		x = newX;
		y = newY;	
		
		myTileX = (int)(x / Constants.TILESIZE);
		myTileY = (int)(y / Constants.TILESIZE);
	}
	
	/**
	 * Accepts the flood only on a cell that has a vein and is not yet filling, and only from one
	 * of its two quadrants; that quadrant is removed so the remaining one is the exit. Otherwise
	 * it returns false, which makes stepEvent fail the game.
	 */
	public boolean setFilling(boolean hotStart, int dirFrom) {
		boolean retFillVal = false;
		
		if (hasVeins && !isFilling) {
			
			// The fill time is read at the moment of entry, so later changes in the room do not
			// affect a cell already filling.
			floodTime = ((MainGameRoom)parent).getCurrentFillTime();
			
			if (allowedDirections.get(0) == dirFrom) {
				allowedDirections.remove(0);				
					
			} else if (allowedDirections.get(1) == dirFrom) {
				allowedDirections.remove(1);
				
			} else {
				return false; //shouldn't reach here
			}	
			
			
			fillActions();			
				
			retFillVal = true;	
		}
		
		
		//return whether we filled
		return retFillVal;	
	}

	/**
	 * Marks the cell as filling and applies its one-time effects: a 75 ms vibration when enabled,
	 * except on the start cell, then score and pickups by type.
	 */
	private void fillActions() {
		isFilling = true;
										
		//trigger vibrate?
		if (tileType != START) {
			if (GameOptionsHandler.instance.getVibrateOn()) {
				Gdx.input.vibrate(75);				
			}
		}
		
		
		//award score for plain tile
		int scoreX = (int)(x + tileTargetSize / 2);
		int scoreY = (int)(y + tileTargetSize / 2);
		
		// Normal tiles score 50. Bonus tiles score 200 and spawn a HAPPYCELL pickup. Virus tiles cost
		// 200, spawn a VIRUS pickup and pause the stream for 1.5 s. In both of the last two cases
		// the icon is removed.
		if (tileType == NORMAL) {
			((MainGameRoom)parent).awardScore(Constants.SCORE_TILE, scoreX, scoreY);			
		} 
				
		
		
		if (tileType == BONUS) {
			CellBonus pickup = new CellBonus(parent);
			pickup.setPosition(x + tileTargetSize / 2, y + tileTargetSize / 2);
			pickup.setType(CellBonus.HAPPYCELL);
						
			parent.addInstance(pickup);
			
			((MainGameRoom)parent).awardScore(Constants.SCORE_BONUS, scoreX, scoreY);

			spr_aux = null;
		}
		
		if (tileType == VIRUS) {
			CellBonus pickup = new CellBonus(parent);
			pickup.setPosition(x + tileTargetSize / 2, y + tileTargetSize / 2);
			pickup.setType(CellBonus.VIRUS);

			parent.addInstance(pickup);
			
			((MainGameRoom)parent).ctrl.pauseStream(1.5f);

			((MainGameRoom)parent).awardScore(Constants.SCORE_VIRUS, scoreX, scoreY);

			
			spr_aux = null;
		}
	}


}
