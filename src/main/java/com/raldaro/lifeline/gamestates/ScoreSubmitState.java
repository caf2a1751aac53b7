/*
 * Shows the score submission screen, in which a ScoreSubmitRoom handles per-frame logic and
 * drawing beneath a black overlay that fades out over half a second. The score has to be stored
 * with setScore() before start(), which builds the room and passes the score to it once. After
 * start(), each render() updates the room and the fade, then clears to black and draws the room
 * followed by the overlay. resize() sets a fixed 1280 by 720 view and keeps the real window size
 * in screenW and screenH.
 */
package com.raldaro.lifeline.gamestates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.scoresubmit.ScoreSubmitRoom;

public class ScoreSubmitState extends GameState {

	/**
	 * The fade runs from 1 down to 0 at 2 per second, so it lasts 0.5 seconds whatever the frame
	 * rate. At 30 frames per second each frame removes about 0.067.
	 */
	private boolean fadeIn = true;
	private float fadeAlpha = 1.0f;

	float renderStepCounter = 0.0f;
	float deltaTimeCounter = 0.0f;
	int totalRenderStepCounter = 0;

	int score = 0;
	ScoreSubmitRoom currentMap;
	TextureRegion fadeTexture;

	int currentMapNum = 4;
	BitmapFont font;


	public ScoreSubmitState(Game parent, OrthographicCamera camera, SpriteBatch batch) {
		super(parent, camera, batch);
	}

	@Override
	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		currentMap = new ScoreSubmitRoom(this);
		// The room only receives the score here. A setScore() call made after start() changes this
		// field alone and never reaches the room already built.
		currentMap.setScore(score);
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
		// Without this reset, the room would be drawn with the black tint that the overlay set on
		// the previous frame.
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
			// Spans the viewport centred on the camera, so it covers the whole view. Drawing it
			// after the room makes it darken what is already on screen.
			batch.draw(fadeTexture, Math.round(camera.position.x - (camera.viewportWidth / 2)), Math.round(camera.position.y - (camera.viewportHeight / 2)), camera.viewportWidth, camera.viewportHeight);
		}

		// stop rendering
		batch.end();
	}

	private void processLogic(float delta, OrthographicCamera camera) {
		currentMap.updateLogic(delta, camera);
		if (fadeIn) {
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

		// True makes y grow downward from the top of the view, and the camera is centred at (640,
		// 360).
		camera.setToOrtho(true, Constants.VIEW_W, Constants.VIEW_H);

		screenW = width;
		screenH = height;

		// keeps aspect ratio correct
		Game.letterBoxResize(width, height);
	}

	public void setScore(int score) {
		this.score = score;
	}

}
