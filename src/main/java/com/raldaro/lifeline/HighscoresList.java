/*
 * Collects parsed highscore rows plus an error flag set when the server reply or any row could not
 * be read.
 */
package com.raldaro.lifeline;

import java.util.ArrayList;

/**
 * Data structure class that stores highscores returned by platform-specific
 * request handler implementations
 * 
 */
public class HighscoresList {

	public boolean errorFlag = false;
	public ArrayList<HighscoreLine> lines = new ArrayList<HighscoreLine>();

	public HighscoresList() {
		this.errorFlag  = false;
	}

	/**
	 * Takes in a String, that has been returned from the server and parses it
	 * into the HighscoreLine-class, which then is put in the Lines-list.
	 * 
	 * @param string
	 */
	public void parseAndAdd(String string) {
		boolean finished = false;
		// Expects name,score,flag, e.g. abc,1200,1 for a finished 1200-point row; only a flag of
		// exactly 1 means finished. Missing fields or a non-numeric score skip the row and set the
		// error flag.
		String[] splits = string.split(",");
		try{
			String name = splits[0];
			int score = Integer.valueOf(splits[1]);
			if (splits[2].equals("1")) {
				finished = true;
			}
			HighscoreLine hsLine = new HighscoreLine(name, score, finished);
			this.lines.add(hsLine);
		} catch (Exception e){
			setErrorFlag(true);
			e.printStackTrace();
		}

	}

	public void setErrorFlag(boolean b) {
		this.errorFlag = b;
	}

	public boolean getErrorFlag() {
		return this.errorFlag;
	}
	
	
	

}
