/*
 * Abstract base for each screen. It keeps the Game parent, the shared camera and batch, and a
 * screen size that starts as Constants.VIEW_W by VIEW_H. Subclasses supply the lifecycle methods
 * such as start, render and resize.
 */
package com.raldaro.lifeline.gamestates;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;

public abstract class GameState {
	
	protected Game parent;
	
	protected OrthographicCamera camera;
	protected SpriteBatch batch;
	
	protected int screenW;
	protected int screenH;
	
	public GameState(Game game, OrthographicCamera cam, SpriteBatch b){
		parent = game;
		camera = cam;
		batch = b;
		// Only the starting size; subclasses overwrite screenW and screenH in their own resize.
		screenW = Constants.VIEW_W;
		screenH = Constants.VIEW_H;
	}
	
	public abstract void render();
	public abstract void resize(int w, int h);
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
	public abstract void start();
	
	public OrthographicCamera getCamera(){
		return camera;
	}
	
	/**
	 * A no-argument overload that does nothing, separate from the abstract resize(int, int).
	 */
	public void resize(){
	}
	
	public Game getParent(){
		return parent;
	}
	
	public int getWidth() {
		return screenW;
	}
	
	public int getHeight() {
		return screenH;
	}

}
