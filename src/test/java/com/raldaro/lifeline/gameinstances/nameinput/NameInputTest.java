/*
 * Sets a pending score of 50, then opens name entry from the score screen. It checks what typing
 * keeps in the static NameInputRoom.nameString and what enter hands to the top-ten state.
 */
package com.raldaro.lifeline.gameinstances.nameinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gamestates.ScoreSubmitState;

import org.junit.Test;

public class NameInputTest extends PhoneTestCase {

	@Test
	public void aNameOfLettersOpensTheTopTenWithTheScorePending() throws Exception {
		((ScoreSubmitState) phone.game.getState(Game.GAMESTATE_SCORESUBMIT)).setScore(50);
		phone.game.loadGameState(Game.GAMESTATE_SCORESUBMIT);
		tapTo(640, 550, "GAMESTATE_NAMEINPUT");

		// With no name, SEND must not leave: after 1.5 seconds of frames the screen is still name
		// entry.
		phone.tap(1100, 550); // SEND without a name
		phone.waitSeconds(1.5);
		assertEquals("GAMESTATE_NAMEINPUT", phone.screen());

		// Only letters are kept: the digit, space and hyphen of "Ab1 c-d" are dropped, leaving
		// "Abcd".
		phone.type("Ab1 c-d");
		assertEquals("Abcd", NameInputRoom.nameString);
		phone.delete();
		assertEquals("Abc", NameInputRoom.nameString);
		phone.type("defghijklmnop");
		// The name stops at 12 letters: "Abc" plus "defghijklmnop" keeps letters only up to l.
		assertEquals("Abcdefghijkl", NameInputRoom.nameString);

		// The name survives leaving and coming back because nameString is static; Phone.launch
		// empties it only at launch.
		tapTo(180, 550, "GAMESTATE_SCORESUBMIT");
		tapTo(640, 550, "GAMESTATE_NAMEINPUT");
		phone.enter();
		Object top10 = phone.game.getState(Game.GAMESTATE_TOP10);
		assertTrue(field(top10, "sendScore"));
		assertEquals("Abcdefghijkl", field(top10, "name"));
		waitFor("the top ten", 3, () -> phone.screen().equals("GAMESTATE_TOP10"));
	}
}
