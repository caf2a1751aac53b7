/*
 * Runs the top-ten screen against a HighscoreServer started for each test. The server's address is
 * passed through the lifeline.server system property, which is restored after the test.
 * sendAndList prepares a pending score on Top10State as the name entry's SEND does, then loads the
 * state. shownList waits until the room holds a highscoreList and then draws one frame. The tests
 * cover a sent score listed in order, a refused send, an unreachable server and the parsing of
 * list lines.
 */
package com.raldaro.lifeline.gameinstances.top10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.HighscoreLine;
import com.raldaro.lifeline.HighscoreServer;
import com.raldaro.lifeline.HighscoresList;
import com.raldaro.lifeline.PhoneTestCase;
import com.raldaro.lifeline.gamestates.Top10State;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Top10Test extends PhoneTestCase {

	HighscoreServer server;
	/**
	 * Read when the test object is built, before startServer overwrites the property, so
	 * stopServer can put the old value back.
	 */
	String serverSetting = System.getProperty("lifeline.server");

	@Before
	public void startServer() throws Exception {
		server = HighscoreServer.start(0);
		System.setProperty("lifeline.server", server.address());
	}

	@After
	public void stopServer() {
		server.stop();
		System.setProperty("lifeline.server", serverSetting);
	}

	/** Opens the top ten as SEND on the name entry does, with the score pending. */
	private Top10Room sendAndList(String name, int score, boolean finished) throws Exception {
		Top10State state = (Top10State) phone.game.getState(Game.GAMESTATE_TOP10);
		state.setScore(score, finished);
		state.setName(name);
		// The score, finished flag and name must be set before the state is marked as waiting to
		// send, and all of it before the state loads.
		state.waitingToSendTheScore();
		phone.game.loadGameState(Game.GAMESTATE_TOP10);
		return shownList();
	}

	/** Waits for the top ten screen to fetch its list and draw it once. */
	private Top10Room shownList() {
		Top10Room room = field(phone.game.getState(Game.GAMESTATE_TOP10), "currentMap");
		waitFor("the list", 5, () -> room.highscoreList != null);
		phone.frame();
		return room;
	}

	private static String row(HighscoreLine line) {
		return line.getName() + " " + line.getScoreString() + (line.getFinished() ? "" : " (DNF)");
	}

	@Test
	public void thePendingScoreIsSentOnceAndListedAmongTheBestTen() throws Exception {
		// storeHighscore answers 1 here. The tests below expect -1 for a refused send, 0 for an
		// unreachable server, and 1 again for a name with a comma.
		assertEquals(1, phone.activity.storeHighscore("Bob", 300, false));
		Top10Room room = sendAndList("Ana", 1450, true);
		assertFalse(room.errorFlag);
		assertFalse(room.highscoreList.getErrorFlag());
		assertEquals("Ana 01450", row(room.highscoreList.lines.get(0)));
		// Ana's finished 1450 is listed first and Bob's unfinished 300 second; row marks the
		// unfinished one with (DNF).
		assertEquals("Bob 00300 (DNF)", row(room.highscoreList.lines.get(1)));
		phone.waitSeconds(0.5);
		// Half a second of frames later the server still holds two rows, so the pending score was
		// sent once and not again on later frames.
		assertEquals(2, phone.activity.getHighscores().lines.size());
		tapTo(150, 600, "GAMESTATE_MENU");
	}

	@Test
	public void aRefusedSendShowsCouldNotSendData() throws Exception {
		// without a device id the submission lacks a field, and the server refuses it
		Settings.Secure.putString(phone.activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals(-1, phone.activity.storeHighscore("Ana", 50, true));
		Top10Room room = sendAndList("Ana", 50, true);
		assertTrue(room.errorFlag);
		// The room's own error flag marks the failed send; drawStr is static and holds the message
		// drawn.
		assertEquals("Could not send data!", Top10Room.drawStr);
	}

	@Test
	public void anUnreachableServerShowsCouldNotReceiveList() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			// The socket only takes a free port and closes at once, leaving the URL pointing at a
			// port where nothing listens.
			System.setProperty("lifeline.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		}
		assertEquals(0, phone.activity.storeHighscore("Ana", 50, true));
		tapTo(853, 600, "GAMESTATE_TOP10");
		Top10Room room = shownList();
		assertTrue(room.highscoreList.getErrorFlag());
		// Here the list's error flag is set, not the room's, which only the refused send sets.
		assertFalse(room.errorFlag);
		assertEquals("Could not receive list!", Top10Room.drawStr);
	}

	@Test
	public void listLinesAreReadAndAMalformedOneSetsTheErrorFlag() {
		HighscoresList list = new HighscoresList();
		// A line is name, score and finished flag: 1 prints no mark, while 0 adds (DNF) in row.
		list.parseAndAdd("Ana,1450,1");
		list.parseAndAdd("Bob,70,0");
		assertFalse(list.getErrorFlag());
		assertEquals("Ana 01450", row(list.lines.get(0)));
		assertEquals("Bob 00070 (DNF)", row(list.lines.get(1)));
		// A line with only two fields sets the list's error flag.
		list.parseAndAdd("Cy,70");
		assertTrue(list.getErrorFlag());

		assertEquals(1, phone.activity.storeHighscore("Bad,Name", 10, true));
		// A comma inside the name is still stored, yet reading the list back sets the error flag.
		assertTrue(phone.activity.getHighscores().getErrorFlag());
	}
}
