/*
 * Runs one round of the main game on a 100 by 100 tile grid. initMap creates a control object and
 * a heart, fills the grid with random tile types, lays a mostly FAT strip and marks a START tile.
 * updateLogic runs begin, step and end events for instances and for the tiles near the camera,
 * removes destroyed instances and eases the camera toward its target. gameStatus goes from BEGIN
 * to RUNNING on startFlooding and to OVER when floodTile reaches the start tile or failGame is
 * called. A touch in OVER fades to score submission, and restart clears instances and rebuilds the
 * map.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;
import com.raldaro.lifeline.gameinstances.scoresubmit.LevelFader;
import com.raldaro.lifeline.gamestates.GameState;
import com.raldaro.lifeline.gamestates.MaingameState;
import com.raldaro.lifeline.gamestates.ScoreSubmitState;
import com.raldaro.lifeline.gamestates.Top10State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MainGameRoom extends Room {
	int totalTilesW;
	int totalTilesH;
	public ControlObj ctrl;
	/**
	 * Guards failGame so a repeated failure adds no extra splat or overlay; winGame also sets it,
	 * so a failure after a win is ignored.
	 */
	boolean gameOver=false;
	
	/**
	 * updateLogic checks this at the end of each frame and asks the parent state to restart.
	 */
	public boolean doRestart=false;
	
	private boolean wonGame=false;
	
	int gameStatus;
	public static final int GAMESTATUS_BEGIN=1;
	public static final int GAMESTATUS_RUNNING=2;
	public static final int GAMESTATUS_OVER=3;
	
	
	Sprite normalTile;
	
	/**
	 * Indexed [row][column], i.e. [y][x], matching tile positions x*TILESIZE, y*TILESIZE.
	 */
	Tile[][] tileArray;
	
	PauseCtrl pauseCtrl;
	
	ArrayList<GameInstance> drawList;
	
	Tile startTile;

	GameInputHandler inputHandler;
	
	public Piggy pig;
	
	public MainGameRoom(GameState pState) {
		super(pState);
		
		inputHandler = new GameInputHandler(this);
		drawList = new ArrayList<GameInstance>();
		
		// The room makes its own handler the global input processor, replacing whatever processor
		// was set before.
		Gdx.input.setInputProcessor(inputHandler);
	}
	
	float camTargetX;
	float camTargetY;
	
	float camSpeed = 5f;
	
	int targetTileX;
	int targetTileY;
	
	public void initMap() {
		float tileSize = Constants.TILESIZE;
		
		
		totalTilesW = 100;
		totalTilesH = 100;
		
		// Start as the grid centre (50,50) for the layout maths and are replaced at the end of
		// initMap with the start tile's coordinates.
		targetTileX = totalTilesW/2;
		targetTileY = totalTilesH/2;
		
		int screenTilesW = parentState.getWidth()/Constants.TILESIZE;
		int screenTilesH = parentState.getHeight()/Constants.TILESIZE;
		
		// Offset by half a screen from the grid centre; e.g. 16 by 9 screen tiles give (58,54),
		// since 9/2 is 4 in integer division.
		int middleTileX = targetTileX + screenTilesW/2;
		int middleTileY = targetTileY + screenTilesH/2;
		
		ctrl = new ControlObj(this);
		addInstance(ctrl);
		
		System.out.println("WIDTH: " + screenTilesW);
		System.out.println("CamX:" + getCamera().position.x + " CamY: " + getCamera().position.y); 
		
		
		
		tileArray = new Tile[totalTilesH][totalTilesW];
		
		Heart h = new Heart(this);
		h.setPosition(middleTileX*Constants.TILESIZE, middleTileY*Constants.TILESIZE);
		addInstance(h);
		
		// One column at middleTileX-1, rows middleTileY-4 to middleTileY+2, is kept free of FAT
		// tiles. BONUS and VIRUS tiles can still land there.
		ArrayList<XYDiff> forbiddenTiles = new ArrayList<XYDiff>();
		int jj=0;
		for(jj=-4;jj<3;jj++) {
			forbiddenTiles.add(new XYDiff(middleTileX-1, middleTileY+jj));
		}
		
		
		for(int y=0;y<totalTilesH; y++) {
			for(int x=0;x<totalTilesW; x++) {
				float xx = x*tileSize;
				float yy = y*tileSize;
				
				Tile tile = new Tile(this);
				tile.setPosition(xx, yy);
				tileArray[y][x] = tile;
				
				// random(100) includes both ends. Values 80..100 (21 of 101) give FAT, 71..79
				// give BONUS, and 66..69 give VIRUS.
				int rand = MathUtils.random(100);
				// The three ranges are disjoint, so at most one type is set; a forbidden tile that
				// rolls 80 or more keeps the type Tile starts with.
				if(rand >= 80 && hasToBeClear(x,y,forbiddenTiles) == false) 
					tile.setType(Tile.FAT);
				
				if(rand > 70 && rand < 80)
					tile.setType(Tile.BONUS);
				
				if(rand > 65 && rand < 70)
					tile.setType(Tile.VIRUS);
			}
		}
		
		// Lays a strip of 22 tiles on row middleTileY-1, columns middleTileX-11 to middleTileX+10;
		// the seven with |jj|<=3 are always FAT, the rest when random(10) gives 0..5, about 6 in
		// 11. Column middleTileX-1 is forbidden on that row, so the start tile stays clear.
		for(jj=-11;jj<11;jj++) {
			int xx = middleTileX + jj;
			int yy = middleTileY-1;
			if( (Math.abs(jj) <= 3 || MathUtils.random(10) <= 5) && !hasToBeClear(xx, yy, forbiddenTiles)) 
				tileArray[yy][xx].setType(Tile.FAT);
		}
		
		// The start tile is one of the forbidden tiles, so the loops above never make it FAT.
		// START is set last so it overrides any random type. The camera target becomes this tile.
		startTile = tileArray[middleTileY-1][middleTileX-1];
		startTile.setVeinIndex(2);
		startTile.setType(Tile.START);
		gameStatus = GAMESTATUS_BEGIN;
		wonGame = false;
		targetTileX = middleTileX-1;
		targetTileY = middleTileY-1;
		
	}

	/**
	 * Linear scan of the seven-entry list; the XYDiff fields are compared as absolute tile
	 * coordinates.
	 */
	private boolean hasToBeClear(int x, int y,
			ArrayList<XYDiff> forbiddenTiles) {
		for(XYDiff d : forbiddenTiles) {
			if(d.xDiff == x && d.yDiff == y)
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private void clearStates() {
		// clear instance lists
		instanceList.clear(); addList.clear();
	}
	
		
	public void updateInstanceDepths() {
		// Uses GameInstance's natural ordering, the same sort draw applies each frame.
		Collections.sort(instanceList);
	}
	
	
	@Override
	public void draw(SpriteBatch batch, OrthographicCamera curCam) {
		// draw only the tiles near the camera, then the sorted instances
		ArrayList<GameInstance> tileList = getSpatialTiles();
		for(GameInstance inst : tileList) {
			inst.drawEvent(batch);
		}
		
		// Sorting every frame keeps draw order right after instances are added or change depth.
		Collections.sort(instanceList);
		for(GameInstance inst : instanceList) {
			inst.drawEvent(batch);
		}
	}

	@Override
	public void updateLogic(float delta, OrthographicCamera curCam) {

		for (GameInstance inst : instanceList)
				inst.beginstepEvent(delta);

		// step
		for (GameInstance inst : instanceList) 
			inst.stepEvent(delta);

		// Only tiles in the camera window get stepEvent, so tiles off screen don't advance; tiles
		// get no begin or end step.
		ArrayList<GameInstance> spatialTiles = getSpatialTiles();
		for(GameInstance tile : spatialTiles) 
			tile.stepEvent(delta);
		
		// end step
		for (GameInstance inst : instanceList) 
			inst.endstepEvent(delta);
		
		// remove dead instances
		Iterator<GameInstance> iter = instanceList.iterator();
		// Removing through the iterator avoids the ConcurrentModificationException a for-each
		// removal would throw.
		while (iter.hasNext()) {
			GameInstance ent = iter.next();
			if (ent.destroyCheck())
				iter.remove();
		}
		
		addListCheck();
		
		moveCamera();
		
		// Restart runs at the end of the frame, after all instance loops, so the lists are not
		// cleared mid-iteration.
		if(doRestart) {
			((MaingameState)getParent()).restart();
		}
	}

	
	private ArrayList<GameInstance> getSpatialTiles() {
		ArrayList<GameInstance> tiles = new ArrayList<GameInstance>();
				
		boolean spatialEnabled = true;
		
		if(!spatialEnabled) {
			for(int yy=0; yy<totalTilesH; yy++) {
				for(int xx=0; xx<totalTilesW; xx++) {
					tiles.add(tileArray[yy][xx]);
				}
			}
			return tiles;
		}
		
		// Window is half a screen plus a 2-tile margin each side, clamped to the grid; e.g. camera
		// tile (60,55) with 16 by 9 screen tiles gives columns 50..69 and rows 49..60.
		int txi = (int)(getCamera().position.x / Constants.TILESIZE);
		int tyi = (int)(getCamera().position.y / Constants.TILESIZE);
		
		int numTilesW = parentState.getWidth()/Constants.TILESIZE;
		int numTilesH = parentState.getHeight()/Constants.TILESIZE;
		
		int xMargin = 2;
		int yMargin = 2;
		
		int minY = Math.max(0, tyi-yMargin - numTilesH/2);
		int maxY = Math.min(totalTilesH, numTilesH/2 + tyi + yMargin);
		
		int minX = Math.max(0, txi-xMargin - numTilesW/2);
		int maxX = Math.min(totalTilesW, numTilesW/2 + txi + yMargin);
		
		// tile setup
		for(int yy=minY; yy<maxY; yy++) {
			for(int xx=minX; xx<maxX; xx++) {
				tiles.add(tileArray[yy][xx]);
			}
		}
		
		return tiles;
	}

	public void resume() {
		
	}
	
	public void popBubble(float x, float y) {
		ctrl.popBubble(x,y);
	}
	
	public void centerCamera() {
		// The camera is placed 40 units past the tile corner on each axis and the target set to
		// the same point, so moveCamera starts at rest.
		int tx = targetTileX * Constants.TILESIZE; 
		int ty = targetTileY * Constants.TILESIZE;
		
		tx += 40;
		ty += 40;
		
		getParent().getCamera().position.x = tx;
		getParent().getCamera().position.y = ty;
		
		setCameraTarget(tx,ty);
	}
	
	public boolean floodTile(int tx, int ty, int veinIndex) {
		// Out-of-grid coordinates return false without touching any tile.
		if(tx < 0 || ty < 0) return false;
		if(ty >= totalTilesH || tx >= totalTilesW) return false;

		Tile t = tileArray[ty][tx];
		
		// Reaching the start tile wins and returns true without calling setFilling on it.
		if(t == startTile) {
			winGame(t.x+40f, t.y+40f);
			return true;
		} else {
			return t.setFilling(true, veinIndex); 
		}
		
	}
	
	public void setCameraTarget(int tx, int ty) {
		camTargetX = tx;
		camTargetY = ty;
	}
	
	private void moveCamera() {
		float cx = getCamera().position.x;
		float cy = getCamera().position.y;
		
		float tcx = camTargetX;
		float tcy = camTargetY;
		
		float xd = tcx - cx;
		float yd = tcy - cy;
		
		// Speed is per updateLogic call, not scaled by delta; factor 1 gives 5, factor 0.4 gives
		// 8.
		camSpeed = 5f + (1f - ctrl.getSpeedFactor())*5f;
		
		float dist = Constants.pointDistance(cx, cy, tcx, tcy);
		// Within one step of the target the camera snaps onto it; otherwise it moves exactly
		// camSpeed along the direction to the target.
		if(dist < camSpeed) {
			getCamera().translate(xd,yd);
			
			// targetTile follows the camera target only once the camera has arrived; centerCamera
			// uses it.
			targetTileX = (int)(camTargetX / Constants.TILESIZE);
			targetTileY = (int)(camTargetY / Constants.TILESIZE);
		} else {
			float dir = Constants.pointDirection(cx, cy, tcx, tcy);
			
			xd = Constants.lengthDirectionX(camSpeed, dir);
			yd = Constants.lengthDirectionY(camSpeed, dir);
			
			getCamera().translate(xd,yd);
		}
	}
	
	
	public float getCurrentFillTime() {
		return ctrl.getFillTime();
	}

	public void handleMouse(float mouseX, float mouseY) {
		// Only tiles in the camera window receive mouse input.
		ArrayList<GameInstance> spatialTiles = getSpatialTiles();
		for(GameInstance tile : spatialTiles) 
			((Tile)tile).handleMouse(mouseX, mouseY);
		
	}

	/**
	 * The parameters shadow the fields and go straight to Splat.setPosition; they are not used as
	 * grid indices here.
	 */
	public void failGame(int targetTileX, int targetTileY) {
		if(gameOver == false) {
			Splat s = new Splat(this);
			s.setPosition(targetTileX, targetTileY);

			addInstance(s);
			
			gameOver = true;
			
			GameOver go = new GameOver(this);
			go.setMode(GameOver.LOSE);
			addInstance(go);
			
			gameStatus = GAMESTATUS_OVER;
			wonGame = false;
		}
	}
	
	private void winGame(float tileX, float tileY) {
		gameOver = true;
		
		GameOver go = new GameOver(this);
		go.setMode(GameOver.WIN);
		addInstance(go);
		
		gameStatus = GAMESTATUS_OVER;
		wonGame = true;
		
		// The popup appears at the point floodTile passed, 40 units past the start tile corner.
		awardScore(Constants.SCORE_WIN, tileX, tileY);
	}

	public void restart() {
		doRestart = false;

		// Tiles are rebuilt by initMap, and gameOver must be reset because winGame and failGame
		// leave it true.
		instanceList.clear();
		tileArray = null;
		gameOver = false;
		
		inputHandler.prevMouseX = -1;
		
		gameStatus = GAMESTATUS_BEGIN;
		
		initMap();
		centerCamera();
		
	}

	public void awardScore(int score, float popupX, float popupY) {
		ctrl.adjustScore(score);
		
		ScorePopup pop = new ScorePopup(this);
		pop.setScore(score);
		pop.setLocation(popupX, popupY);
		
		addInstance(pop);
	}

	public boolean isPaused() {
		// Paused means a PauseCtrl exists; the game stays paused through its fade-out until it
		// calls removePauseScreen.
		return pauseCtrl != null;
	}

	public void startFlooding() {
		// Only the first call in a round starts filling, at vein index 1; later calls do nothing.
		if(gameStatus == GAMESTATUS_BEGIN) {
			startTile.setFilling(true, 1);
			gameStatus = GAMESTATUS_RUNNING;
		}
	}

	public void touchUp() {
		// A touch while paused starts the fade-out, and the same touch still runs the status
		// checks below.
		if(isPaused()) {
			pauseCtrl.blendBack();
		}
		
		if(gameStatus != GAMESTATUS_BEGIN) { // running or over
			// Each touch in OVER adds a LevelFader toward score submission and hands the final
			// score, with the win flag, to the score-submit and top-10 states.
			if(gameStatus == GAMESTATUS_OVER) {	

				LevelFader lf = new LevelFader(this);
				lf.setTarget(Game.GAMESTATE_SCORESUBMIT);
				addInstance(lf);
				
				ScoreSubmitState sss = (ScoreSubmitState)(getParent().getParent().getState(Game.GAMESTATE_SCORESUBMIT));
				sss.setScore(ctrl.score);
				
				Top10State t10s = (Top10State)(getParent().getParent().getState(Game.GAMESTATE_TOP10));
				t10s.setScore(ctrl.score, wonGame);
			}
		}
	}

	public void setPaused() {
		// Prevents stacking a second overlay while one exists or is still fading out.
		if(!isPaused()) {
			pauseCtrl = new PauseCtrl(this);
			addInstance(pauseCtrl);
		}
	}

	public void removePauseScreen() {
		pauseCtrl = null;
	}
}
