/*
 * Drives the main menu in the same way as the help screen, but with a MainMenuRoom. start loads
 * the fade texture and font, builds the room, hides ads and applies the current window size. Each
 * frame updates logic and the fade first, then draws the room and a fading black overlay inside
 * one batch. resize fixes the view at 1280x720 and letterboxes through Game.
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
import com.raldaro.lifeline.gameinstances.mainmenu.MainMenuRoom;

public class MainMenuState extends GameState {
	
	MainMenuRoom currentMap;
	
	TextureRegion fadeTexture;
	
	BitmapFont font;
	
	private boolean fadeIn = true;
	private float fadeAlpha = 1f;
	
	float renderStepCounter = 0f;
	float deltaTimeCounter = 0f;
	int totalRenderStepCounter = 0;
	
	int currentMapNum = 4;
	
	public MainMenuState(Game game, OrthographicCamera camera, SpriteBatch batch){	
		super(game, camera, batch);
	}

	/**
	 * Has to be called before render or resume, since both use currentMap, which is created here.
	 */
	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		
		currentMap = new MainMenuRoom(this);
		
		parent.showAds(false);
		
		// Runs after the room is built, so the camera and letterbox match the window from the
		// first frame.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		
		// Update comes before draw, so the overlay uses the alpha already reduced for this frame.
		processLogic(delta, camera);
		
		Gdx.gl.glClearColor(0,0,0,1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.setColor(1, 1, 1, 1);
		
		currentMap.draw(batch, camera);
		
		// Debug overlay, shown only when this local flag is true.
		boolean drawFps = false;
		if(drawFps){
			font.setColor(1f, 1f, 0f, 1f);
			CharSequence fps = "FPS: " + Gdx.graphics.getFramesPerSecond();
			
			font.draw(batch, fps, Math.round(camera.position.x-((screenW/2)-10)), Math.round(camera.position.y-((screenH/2)-10)));
		}
		
		boolean drawCamPos = false;
		if(drawCamPos){
			font.setColor(0f, 0f, 1f, 1f);
			CharSequence str = "camX: " + camera.position.x + " camY: " + camera.position.y;
			
			font.draw(batch, str, Math.round(camera.position.x-((screenW/2)-10)), Math.round(camera.position.y-((screenH/2)-50)));
		}
		
		// if we are fading in, render a blanket quad over the screen
		if (fadeIn) {
			// Black quad over the whole camera view, with opacity falling from 1 to 0 over about
			// half a second.
			batch.setColor(0f, 0f, 0f, fadeAlpha);
			
			batch.draw(fadeTexture, Math.round(camera.position.x-(camera.viewportWidth/2)),
					Math.round(camera.position.y-(camera.viewportHeight/2)), camera.viewportWidth, camera.viewportHeight);
			
		}
		
		batch.end();
		
	}
	
	private void processLogic(float delta, OrthographicCamera camera) {
		currentMap.updateLogic(delta, camera);
	
		if (fadeIn) {
			// decrease fade value
			fadeAlpha -= (2f * delta);
			// if we have entirely faded in, stop updating
			if (fadeAlpha <= 0f) {
				fadeAlpha = 0f;
				fadeIn = false;
			}
		}
		
	}
	
	public void pause(){
	}
	
	public void resume(){
		currentMap.resume();
	}
	
	public void dispose(){
		
	}
	
	public void restart(){
		
	}
	
	public void resize(int width, int height) {
				
				// The view is pinned to 1280x720; the y-down ortho camera is sized to that and not
				// to the window.
				Constants.VIEW_W = 1280;
				Constants.VIEW_H = 720;
				
				camera.setToOrtho(true, Constants.VIEW_W, Constants.VIEW_H);
				
				screenW = width;
				screenH = height;
				
				// Fitting the fixed view into the real window is left to Game.letterBoxResize.
				Game.letterBoxResize(width, height);
			
	}
}
