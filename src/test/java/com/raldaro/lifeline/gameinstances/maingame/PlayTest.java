/*
 * Plays the main game under a fixed seed and checks winning, losing, pausing, the space key and
 * the rules of single tiles. play seeds MathUtils' random and taps start. It then takes the
 * MainGameRoom from the GameInputHandler that has become the input processor, and every test acts
 * on that room. drawVein builds loose Tiles outside the map and feeds them mouse points in tile
 * coordinates. This lets vein shapes, scores and vibration be checked one tile at a time.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gameinstances.GameInstance;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The start tile's centre is the screen's centre (640, 360), each tile 80 pixels. Seed 74 makes
 * a map whose nine tiles round the start tile's left (three columns wide, three rows high) are
 * all plain.
 */
public class PlayTest extends PhoneTestCase {

	MainGameRoom room;

	private void play(long seed) {
		// The seed is set before the tap that starts the game, so the map that game makes follows
		// the seed.
		MathUtils.random.setSeed(seed);
		tapTo(640, 350, "GAMESTATE_MAINGAME");
		room = ((GameInputHandler) inputProcessor()).parent;
	}

	@Test
	public void aLoopBackIntoTheStartTileWins() {
		play(74);
		assertTrue(phone.adsVisible());
		phone.drag(640, 360, 640, 440); // down out of the start tile,
		phone.drag(640, 440, 400, 440); // three tiles left,
		phone.drag(400, 440, 400, 280); // two up,
		phone.drag(400, 280, 640, 280); // three right
		phone.drag(640, 280, 640, 360); // and back down into it
		// The flood runs frame by frame, so this waits up to 60 seconds for the room's status to
		// become GAMESTATUS_OVER.
		waitFor("the game's end", 60, () -> room.gameStatus == MainGameRoom.GAMESTATUS_OVER);
		assertTrue(field(room, "wonGame"));
		// The drags pass nine tiles besides the start. That is the one below it, three to the
		// left, two up and three to the right: 1 + 3 + 2 + 3 = 9 SCORE_TILEs, plus SCORE_WIN for
		// closing the loop.
		assertEquals(9 * Constants.SCORE_TILE + Constants.SCORE_WIN, room.ctrl.score);
		// A win leaves a 75 ms vibration, the same as a bonus tile further down; a splat expects
		// 500.
		assertEquals(75, lastVibration());
		// A touch on the ended game opens the score screen, and the banner shown during play must
		// be hidden there.
		tapTo(640, 360, "GAMESTATE_SCORESUBMIT");
		assertFalse(phone.adsVisible());
	}

	@Test
	public void aVeinThatLeadsNowhereEndsTheGameWithASplat() {
		play(74);
		phone.drag(640, 360, 640, 440);
		phone.drag(640, 440, 560, 440); // the tile below the start turns left, into a tile with no vein
		waitFor("the game's end", 30, () -> room.gameStatus == MainGameRoom.GAMESTATUS_OVER);
		assertFalse(field(room, "wonGame"));
		// The explicit type argument lets field's result be streamed as a list of GameInstance.
		assertTrue(PlayTest.<List<GameInstance>>field(room, "instanceList").stream().anyMatch(instance -> instance instanceof Splat));
		// Only the tile below the start filled before the flood hit the empty tile, so the score
		// is one SCORE_TILE.
		assertEquals(Constants.SCORE_TILE, room.ctrl.score);
		assertEquals(500, lastVibration());
		tapTo(640, 360, "GAMESTATE_SCORESUBMIT");
	}

	@Test
	public void backPausesATouchResumesAndBackWhilePausedGoesToTheMenu() {
		play(74);
		// The first back pauses the game. A tap anywhere resumes it within three seconds of
		// frames. A back while paused goes to the menu instead of pausing again.
		phone.back();
		assertTrue(room.isPaused());
		phone.tap(100, 100);
		waitFor("the pause to end", 3, () -> !room.isPaused());
		phone.back();
		assertTrue(room.isPaused());
		phone.back();
		waitFor("the menu", 3, () -> phone.screen().equals("GAMESTATE_MENU"));
	}

	@Test
	public void holdingSpaceLeavesTheViewAsItIs() {
		play(74);
		View view = ((AndroidGraphics) phone.activity.getGraphics()).getView();
		// The key events go straight to the view, down and then up half a second later, as holding
		// space would; the camera's viewport must still be 1280 wide afterwards.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		phone.waitSeconds(0.5);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
		assertEquals(1280, room.getCamera().viewportWidth, 0);
	}

	/** Draws a vein on a new tile from the side entered through its centre to the side left. */
	private Tile drawVein(int type, int enter, int leave) {
		Tile tile = new Tile(room);
		tile.setPosition(0, 0);
		tile.setType(type);
		// The points are indexed by direction: 0 at x 75, 2 at x 5, 1 at y 5 and 3 at y 75. Each
		// is 5 pixels inside an edge of an 80-pixel tile, and (40, 40) is the centre.
		float[][] sidePoints = { { 75, 40 }, { 40, 5 }, { 5, 40 }, { 40, 75 } };
		tile.handleMouse(sidePoints[enter][0], sidePoints[enter][1]);
		tile.handleMouse(40, 40);
		tile.handleMouse(sidePoints[leave][0], sidePoints[leave][1]);
		return tile;
	}

	@Test
	public void veinShapesFollowTheDragQuadrantsAndFatTilesTakeNone() {
		play(74);
		for (int enter = 0; enter < 4; enter++) {
			for (int leave = 0; leave < 4; leave++) {
				if (enter != leave) {
					// allowedDirections holds the pair sorted, whatever order it was drawn in:
					// entering at 2 and leaving at 0 gives [0, 2].
					assertEquals(Arrays.asList(Math.min(enter, leave), Math.max(enter, leave)),
							drawVein(Tile.NORMAL, enter, leave).allowedDirections);
				}
			}
		}
		// within 13 pixels of the centre is no side; a diagonal counts as the up or down side
		Tile tile = new Tile(room);
		// (45, 38) lies about 5 pixels from the centre, so it names no side. (60, 60) is diagonal
		// and is taken as side 3, which with (5, 40), side 2, gives [2, 3].
		tile.handleMouse(45, 38);
		tile.handleMouse(60, 60);
		tile.handleMouse(5, 40);
		assertEquals(Arrays.asList(2, 3), tile.allowedDirections);

		// The same drag that shapes a normal tile leaves a FAT tile with no vein. The seeded map's
		// fat tile also refuses filling, returning false.
		Tile fat = drawVein(Tile.FAT, 0, 2);
		assertFalse(fat.hasVeins);
		assertTrue(fat.allowedDirections.isEmpty());
		assertFalse(room.tileArray[53][56].setFilling(true, 0)); // a fat tile of the map, left of the start
	}

	@Test
	public void tilesScoreByTypeAVirusHoldsTheFloodAndTheScoreNeverFallsBelowZero() {
		play(74);
		// The option is global through GameOptionsHandler.instance, so it is switched back on
		// before the later tiles whose vibration is checked.
		GameOptionsHandler.instance.toggleVibrateEnabled(); // Vibrate off
		drawVein(Tile.NORMAL, 0, 2).setFilling(true, 0);
		assertEquals(Constants.SCORE_TILE, room.ctrl.score);
		assertEquals(0, lastVibration());
		GameOptionsHandler.instance.toggleVibrateEnabled();

		Tile virus = drawVein(Tile.VIRUS, 0, 2);
		virus.setFilling(true, 0);
		// The virus tile takes the score from one SCORE_TILE to 0, so the bonus tile below alone
		// makes it SCORE_BONUS.
		assertEquals(0, room.ctrl.score);
		virus.stepEvent(1f);
		// A 1-second step moves no flood on the virus tile yet.
		assertEquals(0, virus.floodAlpha, 0);
		room.ctrl.stepEvent(1.5f);
		virus.stepEvent(1f);
		// Once the controller has stepped 1.5 seconds, the next 1-second step lets floodAlpha rise
		// above 0.
		assertTrue(virus.floodAlpha > 0);

		drawVein(Tile.BONUS, 0, 2).setFilling(true, 0);
		assertEquals(Constants.SCORE_BONUS, room.ctrl.score);
		assertEquals(75, lastVibration());
	}
}
