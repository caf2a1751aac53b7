/*
 * Holds one highscore row: a name, a score and whether that run finished. The score leaves only as
 * text from Constants.formatScore.
 */
package com.raldaro.lifeline;

/**
 * One row of the highscore list, as parsed by HighscoresList.parseAndAdd.
 */
public class HighscoreLine {

	private String name;
	private int score;
	private boolean finished;

	public HighscoreLine(String name, int score, boolean finished) {
		this.name = name;
		this.score = score;
		this.finished = finished;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return The score padded the way the game shows scores elsewhere.
	 */
	public String getScoreString() {
		// For 1450 this gives "01450", as the top-ten tests expect.
		return Constants.formatScore(score);
	}

	public boolean getFinished() {
		return finished;
	}
}
