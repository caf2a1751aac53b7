/*
 * Opens the score screen directly with a chosen score, as a game over would. It checks the padded
 * score and where its three buttons lead.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import static org.junit.Assert.assertEquals;

import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gamestates.ScoreSubmitState;

import org.junit.Test;

public class ScoreSubmitTest extends PhoneTestCase {

	/** Opens the score screen as a touch after a game over does. */
	private ScoreSubmitRoom showScore(int score) throws Exception {
		ScoreSubmitState state = (ScoreSubmitState) phone.game.getState(Game.GAMESTATE_SCORESUBMIT);
		state.setScore(score);
		phone.game.loadGameState(Game.GAMESTATE_SCORESUBMIT);
		phone.frame();
		// The room is read only after one frame has been played on the loaded state.
		return field(state, "currentMap");
	}

	@Test
	public void theScoreScreenShowsTheScoreAndItsButtonsLeadOn() throws Exception {
		// A score of 50 shows as the five digits "00050".
		assertEquals("00050", showScore(50).scoreStr.toString());
		tapTo(640, 550, "GAMESTATE_NAMEINPUT");
		showScore(50);
		tapTo(1100, 550, "GAMESTATE_MAINGAME");
		showScore(0);
		phone.tap(640, 550); // no SEND for a score of 0
		// Without a score, the 1.5 seconds of frames must pass with the screen unchanged, showing
		// the tap was ignored.
		phone.waitSeconds(1.5);
		assertEquals("GAMESTATE_SCORESUBMIT", phone.screen());
		tapTo(180, 550, "GAMESTATE_MENU");
	}
}
