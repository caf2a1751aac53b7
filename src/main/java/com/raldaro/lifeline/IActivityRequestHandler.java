/*
 * Declares the platform services the core game reaches through Game: ad banner control and
 * highscore storage and retrieval.
 */
package com.raldaro.lifeline;

public interface IActivityRequestHandler {
	public abstract void showAds(boolean show);

	public abstract boolean getAdsVisible();
	
	public abstract int getAdsSize();
	
	public abstract int storeHighscore(String name, int score, boolean finished);

	HighscoresList getHighscores();
}
