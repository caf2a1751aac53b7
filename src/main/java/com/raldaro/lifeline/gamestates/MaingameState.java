/*
 * Drives the main game screen: it builds a MainGameRoom, shows ads and reads the debug option that
 * turns on the FPS readout. Each frame advances room logic and the fade-in, then draws the room
 * and its overlays inside one batch. resize picks between a camera sized to the window and a
 * letterboxed 800x480 view. In start, resize runs before initMap, and the camera is centred again
 * afterwards.
 */
package com.raldaro.lifeline.gamestates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.maingame.MainGameRoom;

public class MaingameState extends GameState {
	
	MainGameRoom currentMap;
	
	TextureRegion fadeTexture;
	
	BitmapFont font;
	
	private boolean fadeIn = true;
	private float fadeAlpha = 1f;
	
	boolean debugMode = false;
	
	float renderStepCounter = 0f;
	float deltaTimeCounter = 0f;
	int totalRenderStepCounter = 0;
	
	int currentMapNum = 4;
	
	public MaingameState(Game game, OrthographicCamera camera, SpriteBatch batch){	
		super(game, camera, batch);
	}

	public void start() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		
		currentMap = new MainGameRoom(this);
		
		parent.showAds(true);
		
		// Read once at start; while true, render shows FPS even though the local drawFps flag is
		// false.
		debugMode = GameOptionsHandler.instance.getDebugShowValues();
		
		// Safe to call here because the room already exists; resize calls centerCamera on it.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		currentMap.initMap();
		// Centred again after initMap, since the map is built only after resize has run.
		currentMap.centerCamera();
	}
	
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		
		processLogic(delta, camera);
		
		Gdx.gl.glClearColor(0,0,0,1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.setColor(1, 1, 1, 1);
		
		currentMap.draw(batch, camera);
		
		// Overlay positions use the camera viewport size, which in the large-window branch equals
		// the window size.
		float x = camera.position.x;
		float y = camera.position.y;
		float camW = camera.viewportWidth;
		float camH = camera.viewportHeight;
		
		boolean drawFps = false;
		if(drawFps || debugMode){
			font.setColor(1f, 1f, 0f, 1f);
			CharSequence fps = "FPS: " + Gdx.graphics.getFramesPerSecond();
			
			font.draw(batch, fps, Math.round(camera.position.x-((camW/2)-10)), Math.round(camera.position.y-((camH/2)-10)));
		}
		
		boolean drawCamPos = false;
		if(drawCamPos){
			font.setColor(0f, 1f, 1f, 1f);
			CharSequence str = "camX: " + camera.position.x + " camY: " + camera.position.y 
					+ " scrW: " + this.getWidth() + " scrH: " + this.getHeight();
			
			font.draw(batch, str, Math.round(camera.position.x-((camW/2)-10)), Math.round(camera.position.y-((camH/2)-50)));
		}
		
		// if we are fading in, render a blanket quad over the screen
		if (fadeIn) {
			// The fade quad covers the full camera view and is drawn after the room and FPS text.
			batch.setColor(0f, 0f, 0f, fadeAlpha);
			
			batch.draw(fadeTexture, Math.round(camera.position.x-(camW/2)),
					Math.round(camera.position.y-(camH/2)), camW, camH);
			
		}
		
		boolean drawConst = false;
		// Debug readout of the letterbox constants, drawn only when this local flag is true.
		if(drawConst){
			font.setColor(1f, 0f, 1f, 1f);
			CharSequence str = "leterboxd: " + Constants.letterBoxed + " viewW: " 
					+ " " + Constants.VIEW_W + " viewH: " + Constants.VIEW_H;
			
			font.draw(batch, str, Math.round(camera.position.x-((camW/2)-10)), Math.round(camera.position.y-((camH/2)-150)));
			
			CharSequence str2 = "viewport.x: " + Constants.viewport.x + " viewport.y:  " + Constants.viewport.y;
			
			font.draw(batch, str2, Math.round(camera.position.x-((camW/2)-10)), Math.round(camera.position.y-((camH/2)-180)));
			
			CharSequence str3 = " viewport.w: " + Constants.viewport.width + " viewport.h " + Constants.viewport.height;
			
			font.draw(batch, str3, Math.round(camera.position.x-((camW/2)-10)), Math.round(camera.position.y-((camH/2)-210)));
			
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
	
	/**
	 * Unlike the menu and help screens, restart is passed on to the room.
	 */
	public void restart(){
		currentMap.restart();
	}
	
	public void resize(int width, int height) {
	
		//Minimum game screen size is set to 800x480
		if( (width >= 800) && (height >= 480) ) {

			Gdx.gl.glViewport(0, 0, width, height);
			
			camera.setToOrtho(true, width, height);
			
			screenW = width;
			screenH = height;

			// The viewport covers the whole window, and letterBoxed is cleared so the rest of the
			// game knows no bars are used.
			Constants.viewport = new Rectangle(0, 0, screenW, screenH);
			Constants.letterBoxed = false;
			
			currentMap.centerCamera();
		}
		else{
			
			// Small windows get a fixed 800x480 logical view, which Game.letterBoxResize fits into
			// the real window.
			Constants.VIEW_W = 800;
			Constants.VIEW_H = 480;
			
			screenW = Constants.VIEW_W;
			screenH = Constants.VIEW_H;
			
			Game.letterBoxResize(width, height);
			
			currentMap.centerCamera();
			
		}
	}
}
