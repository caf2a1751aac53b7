package com.raldaro.lifeline.gamestates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.HighscoresList;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.top10.Top10Room;

/**
 * Highscore screen built around a Top10Room. It fades in like the other screens and stores a
 * pending score when checkSend is polled.
 */
public class Top10State extends GameState {

	private boolean fadeIn = true;
	private float fadeAlpha = 1.0f;

	float renderStepCounter = 0.0f;
	float deltaTimeCounter = 0.0f;
	int totalRenderStepCounter = 0;

	int score = 0;
	String name = "";
	boolean sendScore = false;
	Top10Room currentMap;
	TextureRegion fadeTexture;
	boolean wonGame = false;

	int currentMapNum = 4;
	BitmapFont font;


	public Top10State(Game parent, OrthographicCamera camera, SpriteBatch batch) {
		super(parent, camera, batch);
	}

	@Override
	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		// Unlike the score screen, the room is not given the score here. Score and name are read
		// only when checkSend stores them.
		currentMap = new Top10Room(this);
		// we don't need to show ad in this state
		parent.showAds(false);
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render() {

		float delta = Gdx.graphics.getDeltaTime();

		// update game logic here
		processLogic(delta, camera);

		// render
		// clear screen with black color
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// update camera
		camera.update();

		// tell SpriteBatch to use the camera projection matrix so that
		// all things are drawn relative to that camera!
		batch.setProjectionMatrix(camera.combined);

		// start rendering
		batch.begin();
		batch.setColor(1, 1, 1, 1);

		currentMap.draw(batch, camera);
		boolean drawFps = false;
		if (drawFps) {
			font.setColor(1, 0, 0, 1);
			CharSequence str = "FPS: " + Gdx.graphics.getFramesPerSecond();
			font.draw(batch, str, Math.round(camera.position.x - screenW / 2 + 10), Math.round(camera.position.y - screenH / 2 + 10));
		}

		boolean drawCamPos = false;
		if (drawCamPos) {
			font.setColor(0, 0, 1, 1);
			CharSequence str = "camX: " + camera.position.x + " camY: " + camera.position.y;
			font.draw(batch, str, Math.round(camera.position.x - screenW / 2 + 10), Math.round(camera.position.y - screenH / 2 + 50));
		}

		if (fadeIn) {
			batch.setColor(0, 0, 0, fadeAlpha);  // make a fade in effect
			// The overlay is centred on the camera so it covers the view wherever the room
			// scrolls.
			batch.draw(fadeTexture, Math.round(camera.position.x - (camera.viewportWidth / 2)), Math.round(camera.position.y - (camera.viewportHeight / 2)), camera.viewportWidth, camera.viewportHeight);
		}

		// stop rendering
		batch.end();
	}

	private void processLogic(float delta, OrthographicCamera camera) {
		// The room updates before camera.update() in render, so its camera moves take effect this
		// frame.
		currentMap.updateLogic(delta, camera);
		if (fadeIn) {
			// 2 per second clears the overlay from 1.0 in 0.5 s; then it is clamped and skipped.
			fadeAlpha -= 2.0f * delta;
			// stop fading once fully transparent
			if (fadeAlpha <= 0) {
				fadeAlpha = 0;
				fadeIn = false;
			}
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		currentMap.resume();
	}

	@Override
	public void dispose() {
	}

	public void restart() {
		// not needed
	}



	@Override
	public void resize(int width, int height) {

		Constants.VIEW_W = 1280;
		Constants.VIEW_H = 720;

		// Y-down view with a fixed 1280x720 world size, whatever the window size.
		camera.setToOrtho(true, Constants.VIEW_W, Constants.VIEW_H);

		screenW = width;
		screenH = height;

		// keeps aspect ratio correct
		Game.letterBoxResize(width, height);
	}

	public void setScore(int score, boolean wonGame) {
		this.score = score;
		this.wonGame = wonGame;
	}

	public  void sendScore(String name) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void waitingToSendTheScore() {
		// Only marks the score as pending. The store happens on the next checkSend, using the
		// score, name and wonGame set by then.
		sendScore = true;
	}

	// stores the pending highscore and returns the result of storing it
	public int checkSend() {
		// The flag is cleared before storing, so one request is stored at most once even if
		// checkSend is polled again.
		if (sendScore) {
			sendScore = false;
			// The parent's result is returned unchanged.
			return parent.storeHighscore(name, score, wonGame);
		}
		return 1;  // nothing was waiting to be sent
	}

	/**
	 * Fetched from the parent on each call; this state keeps no list of its own.
	 */
	public HighscoresList getHighscores() {
		return parent.getHighscores();
	}

	
}
