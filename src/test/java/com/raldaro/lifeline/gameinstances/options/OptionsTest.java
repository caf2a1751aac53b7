/*
 * Toggles the three options on the Options screen and reads them back through fresh
 * GameOptionsHandler objects, which load the stored preferences. It then starts a game to check
 * that its tiles, its state and its controller took the new values.
 */
package com.raldaro.lifeline.gameinstances.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gameinstances.maingame.MainGameRoom;
import com.raldaro.lifeline.gameinstances.maingame.Tile;

import org.junit.Test;

public class OptionsTest extends PhoneTestCase {

	@Test
	public void eachOptionTogglesAndIsKeptInThePreferences() {
		tapTo(640, 350, "GAMESTATE_MAINGAME"); // a game before Options loads the tiles' sprites
		// Two backs: the first pauses the game, and the second, while paused, goes to the menu.
		phone.back();
		phone.back();
		waitFor("the menu", 3, () -> phone.screen().equals("GAMESTATE_MENU"));
		tapTo(1100, 350, "GAMESTATE_OPTIONS");
		// The taps at y 200, 350 and 500 flip Vibrate, Show Touch and Debug values; the asserts
		// below read each one flipped from its value at launch.
		phone.tap(450, 200);
		phone.tap(450, 350);
		phone.tap(450, 500);
		GameOptionsHandler kept = new GameOptionsHandler(); // reads the stored preferences anew
		assertFalse(kept.getVibrateOn());
		assertFalse(kept.getTouchDrawOn());
		assertTrue(kept.getDebugShowValues());
		phone.tap(450, 200);
		// A second tap on Vibrate is stored again, so the setting toggles back rather than only
		// switching off.
		assertTrue(new GameOptionsHandler().getVibrateOn());

		// the game reads them: Show Touch off on its tiles, Debug values on for FPS and speed factor
		tapTo(160, 600, "GAMESTATE_MENU");
		tapTo(640, 350, "GAMESTATE_MAINGAME");
		// The room is reached through the GameInputHandler's parent field, as PlayTest does.
		MainGameRoom room = field(inputProcessor(), "parent");
		Tile[][] tiles = field(room, "tileArray");
		assertFalse(field(tiles[0][0], "drawTouch"));
		Sprite plainTile = field(tiles[0][0], "spr_normal_bg"); // the options' boxes share it
		// Width times scale must still be 80, the tile size, after the Options screen has used the
		// same sprite for its boxes.
		assertEquals(80, plainTile.getWidth() * plainTile.getScaleX(), 0);
		assertTrue(field(phone.game.getState(Game.GAMESTATE_MAINGAME), "debugMode"));
		assertTrue(field(room.ctrl, "debugMode"));
	}
}
