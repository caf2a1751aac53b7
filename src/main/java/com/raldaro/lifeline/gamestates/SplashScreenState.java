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

/**
 * Title screen. It pulses "TAP TO PLAY!", and a touch starts a 1.5 s fade to black that then
 * switches to the main game state.
 */
public class SplashScreenState extends GameState {

	TextureRegion splashImage;

	CharSequence str = "TAP TO PLAY!";
	float fontAlpha = 1.0f;
	boolean goUp = false;
	
	boolean isPaused = false;
	private boolean fadeOut = false;
	private float fadeOutAlpha = 0.0f;
	
	BitmapFont font;
	
	TextureRegion fadeTexture;

	public SplashScreenState(Game parent, OrthographicCamera camera, SpriteBatch batch) {
		super(parent, camera, batch);
	}

	@Override
	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		splashImage = ResourceLoader.instance.getTexture("SPLASH");	
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		parent.showAds(false);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		
		// check if game is not paused
		if (!isPaused) {
			// update game logic and input here
			processLogic(delta);
			processInput(delta);

			// render
			// clear screen with light grey color
			Gdx.gl.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			// update camera
			camera.update();

			// tell SpriteBatch to use the camera projection matrix so that
			// all things are drawn relative to that camera!
			batch.setProjectionMatrix(camera.combined);

			// start rendering
			batch.begin();
			batch.setColor(1, 1, 1, 1);
			batch.draw(splashImage, 0, 0, screenW, screenH);
			font.setColor(1, 1, 1, fontAlpha);
			// Centres the text horizontally by its measured width, three quarters of the way down
			// the screen.
			font.draw(batch, str, screenW/2 - font.getBounds(str).width/2.0f, screenH*3/4);
			
			font.setColor(1, 0, 0, 1);
			CharSequence fps = "FPS: " + Gdx.graphics.getFramesPerSecond();			
			font.draw(batch, fps, 10, 10);

			// The overlay is drawn last so the fade darkens everything drawn above it.
			if (fadeOut) {
				batch.setColor(0, 0, 0, fadeOutAlpha);  // make a fade out effect
				batch.draw( fadeTexture, 0, 0, screenW, screenH );		
			}
			
			// stop rendering
			batch.end();
		}
		
	}

	private void processLogic(float delta) {
		// pulse the text alpha up and down
		if (goUp) {
			// Alpha moves 0.5 per second, so 1 to 0 takes 2 s and a full pulse 4 s. It is clamped
			// at each end before reversing.
			fontAlpha += 0.5f * delta;
			if (fontAlpha >= 1.0f) {
				fontAlpha = 1.0f;
				goUp = false;
			}
		} else {
			fontAlpha -= 0.5f * delta;
			if (fontAlpha <= 0) {
				fontAlpha = 0;
				goUp = true;
			}
		}
	
		if (fadeOut) {
			// 2/3 per second takes alpha from 0 to 1 in 1.5 s.
			fadeOutAlpha += (2.0f / 3.0f) * delta;
			if (fadeOutAlpha >= 1.0f) {
				fadeOutAlpha = 1.0f;
				
				// change to next state
				try {
					// fadeOut stays true, so this runs on every frame this state still renders. On
					// failure the trace is printed and the screen stays black.
					parent.loadGameState(Game.GAMESTATE_MAINGAME);
				} catch (Exception e1) { e1.printStackTrace(); }
			}
		}
	}
	
	
	
	private void processInput(float delta) {
		// check if user touched the screen
		if (Gdx.input.isTouched()) {
			// Further touches only set the flag again; a fade already running is not restarted.
			fadeOut = true;
		}
	}

	
	
	@Override
	public void pause() {
		isPaused = true;
	}

	@Override
	public void resume() {
		isPaused = false;
	}

	@Override
	public void dispose() {}

	@Override
	public void resize() {
		// set the fixed view size
		Constants.VIEW_W = 1280;
		Constants.VIEW_H = 720;
	}

	@Override
	public void resize(int width, int height) {
		Game.letterBoxResize(width, height);
	}

	
	
}
