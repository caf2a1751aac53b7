package com.raldaro.lifeline.gameinstances.options;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gameinstances.maingame.MainGameRoom;
import com.raldaro.lifeline.gameinstances.maingame.Tile;

import org.junit.Test;

public class OptionsTest extends PhoneTestCase {

	@Test
	public void eachOptionTogglesAndIsKeptInThePreferences() {
		tapTo(1100, 350, "GAMESTATE_OPTIONS");
		phone.tap(450, 200);
		phone.tap(450, 350);
		phone.tap(450, 500);
		GameOptionsHandler kept = new GameOptionsHandler(); // reads the stored preferences anew
		assertFalse(kept.getVibrateOn());
		assertFalse(kept.getTouchDrawOn());
		assertTrue(kept.getDebugShowValues());
		phone.tap(450, 200);
		assertTrue(new GameOptionsHandler().getVibrateOn());

		// the game reads them: Show Touch off on its tiles, Debug values on for FPS and speed factor
		tapTo(160, 600, "GAMESTATE_MENU");
		tapTo(640, 350, "GAMESTATE_MAINGAME");
		MainGameRoom room = field(inputProcessor(), "parent");
		Tile[][] tiles = field(room, "tileArray");
		assertFalse(field(tiles[0][0], "drawTouch"));
		assertTrue(field(phone.game.getState(Game.GAMESTATE_MAINGAME), "debugMode"));
		assertTrue(field(room.ctrl, "debugMode"));
	}
}
