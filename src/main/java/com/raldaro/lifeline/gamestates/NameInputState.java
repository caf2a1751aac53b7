/*
 * Drives a screen whose updating and drawing belong to a NameInputRoom, and lays a black overlay
 * over it that fades out in the first half second. start() must run before render() or resume(),
 * because both use the room, fade texture and font that start() loads. Each render() advances the
 * room and the fade first, then clears to black and draws the room and the overlay in one batch.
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
import com.raldaro.lifeline.gameinstances.nameinput.NameInputRoom;

public class NameInputState extends GameState {

	/**
	 * The overlay begins fully opaque. processLogic lowers fadeAlpha by 2 per second, so at 60
	 * frames per second it drops about 0.033 a frame. It reaches 0 after about 30 frames, and then
	 * fadeIn turns off for good.
	 */
	private boolean fadeIn = true;
	private float fadeAlpha = 1.0f;

	float renderStepCounter = 0.0f;
	float deltaTimeCounter = 0.0f;
	int totalRenderStepCounter = 0;

	NameInputRoom currentMap;
	TextureRegion fadeTexture;

	int currentMapNum = 4;
	BitmapFont font;


	public NameInputState(Game parent, OrthographicCamera camera, SpriteBatch batch) {
		super(parent, camera, batch);
	}

	@Override
	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		currentMap = new NameInputRoom(this);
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
		// Resets the tint, because the previous frame's fade overlay leaves the batch colour black
		// and translucent.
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
			// Drawn last so that it covers the room. The rectangle is the viewport centred on the
			// camera position, so it stays over the view even if the camera moves.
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

		// With true, y = 0 is the top edge of the 1280 by 720 view, and the camera is centred at
		// (640, 360).
		camera.setToOrtho(true, Constants.VIEW_W, Constants.VIEW_H);

		screenW = width;
		screenH = height;

		// keeps aspect ratio correct
		Game.letterBoxResize(width, height);
	}

}
