/*
 * Taps screen pixels on a freshly launched phone to drive the main menu. For each tap it checks
 * which screen appears, whether the ad banner shows and when the activity is finishing.
 */
package com.raldaro.lifeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.scoresubmit.GUIElement;

import java.util.List;

import org.junit.Test;

public class MainMenuTest extends PhoneTestCase {

	@Test
	public void launchOpensTheMainMenuWithTheAdBannerHidden() {
		assertEquals("GAMESTATE_MENU", phone.screen());
		assertFalse(phone.adsVisible());
		assertFalse(phone.activity.isFinishing());
	}

	@Test
	public void scoresOpensTheTopTenAndQuitEndsTheApp() {
		// tapTo waits up to three seconds of frames for the named screen, so a button that does
		// nothing fails here.
		tapTo(853, 600, "GAMESTATE_TOP10");
		tapTo(150, 600, "GAMESTATE_MENU");
		assertFalse(phone.activity.isFinishing());
		// This tap is checked without waiting, so quitting has to mark the activity finishing
		// within the frames that tap itself plays.
		phone.tap(180, 350);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void backEndsTheApp() {
		phone.back();
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void helpShowsTheHelpPictureAndBackReturnsToTheMenu() {
		tapTo(426, 600, "GAMESTATE_HELP");
		phone.frame();
		// Reflection reaches the help state's current map and its instance list, because neither
		// is public.
		List<GameInstance> shown = field(field(phone.game.getState(Game.GAMESTATE_HELP), "currentMap"), "instanceList");
		Sprite help = ResourceLoader.instance.getTexture("HELP");
		// The == comparison holds only for the very Sprite that ResourceLoader hands out for
		// "HELP", not for a copy of it.
		assertTrue(shown.stream().anyMatch(instance -> instance instanceof GUIElement && field(instance, "spr") == help));
		tapTo(160, 600, "GAMESTATE_MENU");
	}
}
