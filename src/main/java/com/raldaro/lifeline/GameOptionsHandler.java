/*
 * Reads and flips three persisted on/off options in one libGDX Preferences store; each toggle
 * reads the current value, writes its inverse and flushes so the change survives a restart.
 */
package com.raldaro.lifeline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * A game options wrapper-class.<br>
 * Used to access and modify the saved user options of the game <br>
 * Uses the platform specific preferences storage.
 * 
 */
public class GameOptionsHandler {

	static final String PREFSNAME = "raldaro_lifelifePrefs";
	private static final String LEVELSELPOS = "LEVELSELPOS";
	static final String VIBRATEON = "VIBRATETURNEDON";
	static final String TOUCHDRAW = "TOUCHDRAW";
	static final String DEBUGON = "DEBUGON";
	/**
	 * Built on first use of the class, and its field initializer calls Gdx.app.getPreferences, so
	 * the class must not be touched before the libGDX application exists.
	 */
	public static GameOptionsHandler instance = new GameOptionsHandler();
	private final Preferences myPrefs = Gdx.app.getPreferences(PREFSNAME); 

	private Preferences getPrefs(){
		return myPrefs;
	}
	
	public boolean getVibrateOn() {
		// Absent keys fall back to these defaults: vibrate and touch drawing on, debug values off.
		return getPrefs().getBoolean(VIBRATEON, true);
	}
	
	public void toggleVibrateEnabled(){
		getPrefs().putBoolean(VIBRATEON, !getVibrateOn());
		getPrefs().flush();
	}

	public boolean getTouchDrawOn() {
		return getPrefs().getBoolean(TOUCHDRAW, true);
	}
	
	
	public void toggleTouchDrawOnEnabled(){
		getPrefs().putBoolean(TOUCHDRAW, !getTouchDrawOn());
		getPrefs().flush();
	}
	
	public boolean getDebugShowValues(){
		return getPrefs().getBoolean(DEBUGON, false);
	}

	public void toggleDebugValuesEnabled() {
		getPrefs().putBoolean(DEBUGON, !getDebugShowValues());
		getPrefs().flush();
	}
	
	
	
}
