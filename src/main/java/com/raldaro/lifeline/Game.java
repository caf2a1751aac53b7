/*
 * Ties the game together as the libGDX application listener: create builds the shared y-down
 * camera and sprite batch, loads resources, registers one instance of each screen state under its
 * GAMESTATE_ id and activates the menu. After that, render, resize, pause and resume go to
 * whichever state is active, and screens switch by calling loadGameState with another id. Platform
 * work such as ads and highscores goes through the IActivityRequestHandler given at construction.
 */
package com.raldaro.lifeline;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.raldaro.lifeline.gamestates.GameState;
import com.raldaro.lifeline.gamestates.HelpState;
import com.raldaro.lifeline.gamestates.MainMenuState;
import com.raldaro.lifeline.gamestates.MaingameState;
import com.raldaro.lifeline.gamestates.NameInputState;
import com.raldaro.lifeline.gamestates.OptionsState;
import com.raldaro.lifeline.gamestates.ScoreSubmitState;
import com.raldaro.lifeline.gamestates.SplashScreenState;
import com.raldaro.lifeline.gamestates.Top10State;

import java.util.HashMap;

/**
 * A class that works as the core class in which all the components of the game come together from different classes.
 * There should be only one of these in the game.<br>
 * Platform specific code should be put in the Android/iOS projects and put through a platform specific interface class to the core project.<br>
 * 
 */
public class Game implements ApplicationListener {

	/**
	 * Keys into gameStates; loadGameState and getState find only these values, since create
	 * registers nothing else.
	 */
	public static int GAMESTATE_SPLASH = 0;
	public static int GAMESTATE_MENU = 1;
	public static int GAMESTATE_SCORESUBMIT = 2;
	public static int GAMESTATE_NAMEINPUT = 3;
	public static int GAMESTATE_MAINGAME = 4;
	public static int GAMESTATE_TOP10 = 5;
	public static int GAMESTATE_OPTIONS = 6;
	public static int GAMESTATE_HELP = 7;

	/**
	 * Static so the static letterBoxResize can reach the camera; both stay null until create runs
	 * and are handed to every state.
	 */
	static SpriteBatch batch;
	static OrthographicCamera camera;

	HashMap<Integer, GameState> gameStates = new HashMap<Integer, GameState>();
	GameState activeState = null;

	int activeStateId = 0;
	private IActivityRequestHandler myRequestHandler;

	/**
	 * Creates a new game that is then used in Platform-specific activities.<br>
	 * Creates the game and specifies a platform-specific request-handler that is then hidden behind an interface from the android/ios projects
	 * @param handler
	 */
	public Game(IActivityRequestHandler handler){
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		int camWidth = Constants.VIEW_W;
		int camHeight = Constants.VIEW_H;

		// The camera is then set to a y-down view of VIEW_W by VIEW_H units, so game code draws in
		// virtual coordinates whatever the window size; this is why fonts and sprites are loaded
		// flipped.
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.setToOrtho(true, camWidth, camHeight);
		batch = new SpriteBatch();

		// Runs before the states are constructed so ResourceLoader.instance is set by the time
		// they can fetch sprites or fonts.
		ResourceLoader.initResourceLoader();
		gameStates.put(GAMESTATE_SPLASH, new SplashScreenState(this, camera,
				batch));
		gameStates
		.put(GAMESTATE_MENU, new MainMenuState(this, camera, batch));
		gameStates.put(GAMESTATE_MAINGAME, new MaingameState(this, camera,
				batch));
		gameStates.put(GAMESTATE_SCORESUBMIT, new ScoreSubmitState(this,
				camera, batch));
		gameStates.put(GAMESTATE_NAMEINPUT, new NameInputState(this, camera,
				batch));
		gameStates
		.put(GAMESTATE_TOP10, new Top10State(this, camera, batch));
		gameStates.put(GAMESTATE_OPTIONS, new OptionsState(this, camera,
				batch));
		gameStates.put(GAMESTATE_HELP, new HelpState(this, camera, batch));

		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		//Finally loads the initial gamestate
		try {
			// An unknown id would throw here; the exception is only printed, leaving activeState
			// null and render drawing nothing.
			loadGameState(Game.GAMESTATE_MENU);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	public void render() {
		//Render the gamestate if there is one active
		if (activeState != null) {
			activeState.render();
		}
		
	}

	/**
	 * Passes the new screen size on to the active gamestate, if there is one
	 * 
	 * @param width
	 * @param height
	 */
	@Override
	public void resize(int width, int height) {
		if(activeState != null){
			activeState.resize(width, height);
		} 
		
	}

	/**
	 * Resizes the view with letterboxing (keeps the ratio).
	 * 
	 * @param width
	 * @param height
	 */
	public static void letterBoxResize(int width, int height) {
		// Example with the default 1280x720: a 2400x1080 window is wider (2.22 against 1.78), so
		// scale is 1080/720 = 1.5, the drawn area 1920x1080 and crop.x (2400-1920)/2 = 240; a
		// 1280x1024 window gives scale 1.0 and crop.y 152.
		float aspectRatio = (float) width / (float) height;
		Vector2 crop = new Vector2(0f, 0.0f);

		/*
		 * Scales the view based on how much the resolution needs to be cropped
		 * to fit the aspect ratio
		 */
		float scale;
		System.out.println("Letterboxing " + Constants.VIEW_W + "x"
				+ Constants.VIEW_H + " TO: " + width + "x" + height
				);

		float constantsAspect = (float) Constants.VIEW_W / (float) Constants.VIEW_H;
		if (aspectRatio > constantsAspect) {
			// Crop on x-axis
			scale = (float) height / Constants.VIEW_H;
			crop.x = (width - Constants.VIEW_W * scale) / 2f;
		} else if (aspectRatio < constantsAspect) {
			// Crop on y-axis
			scale = (float) width / Constants.VIEW_W;
			crop.y = (height - Constants.VIEW_H * scale) / 2f;
		} else {
			// Equal aspect ratio
			scale = (float) width / Constants.VIEW_W;
		}

		float w = Constants.VIEW_W * scale;
		float h = Constants.VIEW_H * scale;

		Rectangle viewport = new Rectangle(crop.x, crop.y, w, h);
		// Publishing the rectangle and the flag is what lets Constants.getInputX/Y map touches
		// back into view coordinates.
		Constants.viewport = viewport;
		Constants.letterBoxed = true;
		// Drawing is limited to the centered area; the margins are equal, so the GL bottom-left
		// origin and the top margin used for touch input agree.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width,
				(int) viewport.height);
		
		camera.setToOrtho(true, Constants.VIEW_W, Constants.VIEW_H);
	}

	@Override
	public void pause() {
		activeState.pause();
	}

	@Override
	public void resume() {
		activeState.resume();
	}

	@Override
	public void dispose() {
		if (activeState != null)
			activeState.dispose();
		batch.dispose();
		// Fonts are separate files, not atlas regions, so they are disposed one by one after the
		// atlas.
		ResourceLoader.instance.atlas.dispose();
		for (BitmapFont font : ResourceLoader.instance.fontResourceMap.values())
			font.dispose();
	}

	/**
	 * @return The gamestate id of the current gamestate
	 */
	public int getGameStateID() {
		return this.activeStateId;
	}

	/**
	 * Sets a new gamestate to be rendered.<br>
	 * Disposes the previously active one if there is one.
	 * 
	 * @param newState
	 */
	private void changeState(GameState newState, int newID) {
		// The new state is started before the swap and the old one disposed only afterwards;
		// because states stay in gameStates, a disposed state is started again whenever its id is
		// loaded later.
		newState.start();
		GameState oldState = activeState;
		activeState = newState;
		activeStateId = newID;
		if (oldState != null) {
			oldState.dispose();
		}
	}

	/**
	 * Picks a prepared gamestate and brings it to activeState field
	 * 
	 * Disposes the old state, when the new state shows.
	 * 
	 * @param newGameStateID
	 */
	public void loadGameState(int newGameStateID) throws Exception {
		GameState newState = this.gameStates.get(newGameStateID);
		// Example: id 8 has no entry, so the call throws and the active state stays unchanged.
		if (newState == null)
			throw new Exception(
					"ERROR: COULD NOT FIND GAMESTATE WITH ID: "
							+ newGameStateID);

		this.changeState(newState, newGameStateID);

	}

	/**
	 * Quits the application safely
	 */
	public void exitGame() {
		Gdx.app.exit();

	}

	/**
	 * Calls the platform specific activities request handler's implementation
	 * of showAds.<br>
	 * Used to show/hide ads.
	 * 
	 * @param b
	 */
	public void showAds(boolean b) {
		this.myRequestHandler.showAds(b);
	}

	/**
	 * Calls the platform specific implementation of getAdsVisible
	 * 
	 * @return True if ads are visible and false if not.
	 */
	public boolean getAdsVisible() {
		return this.myRequestHandler.getAdsVisible();
	}

	/**
	 * Calls the platform specific implementation of getAdsSize
	 * 
	 * @return The height of the ads being shown
	 */
	public float getAdsSize() {
		return this.myRequestHandler.getAdsSize();
	}
	
	public int storeHighscore(String name, int score, boolean finished){
		return this.myRequestHandler.storeHighscore(name, score, finished);
	}

	/**
	 * @param gameStateID
	 *            A GAMESTATE_ id.
	 * @return GameState that was requested.
	 */
	public GameState getState(int gameStateID) {
		return gameStates.get(gameStateID);
	}

	public HighscoresList getHighscores() {
		return this.myRequestHandler.getHighscores();
	}

}
