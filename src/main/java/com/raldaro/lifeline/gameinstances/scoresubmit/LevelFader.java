/*
 * Fades the whole screen and then changes the game state. Each step moves fadeAlpha toward
 * fadeTarget, or toward 0 when fadeUp is false, at 1/fadeTime per second. Once alpha gets there,
 * it asks the object two getParent calls above the room to load targetState. drawEvent stretches
 * the fade texture across the camera view, tinted with fadeColor at alpha fadeAlpha. targetState
 * is 0 until setTarget is called.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class LevelFader extends GameInstance{
	Sprite fadeTexture;
	float fadeTarget = 1;
	float fadeTime = 1;
	Color fadeColor = Color.BLACK;
	BitmapFont font;
	boolean fadeUp = true;
	float fadeAlpha = 0;
	int fadeType;
	int targetState;
	
	public LevelFader(Room parent) {
		super(parent);
		fadeTarget = 1;
	}

	@Override
	public void createEvent() {
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		fadeAlpha = 0; 
		depth = -200000;
	}

	@Override
	public void beginstepEvent(float deltaTime) {
		//leave empty
		
	}

	@Override
	public void stepEvent(float deltaTime) {
		if(fadeUp==true){
			if(fadeAlpha<fadeTarget){
				// With fadeTime 1 and a frame of 1/60 s, alpha rises by about 0.0167 per frame, so
				// it reaches 1 after about 60 frames.
				fadeAlpha = Math.min(fadeTarget, fadeAlpha+1f/fadeTime*deltaTime);				
			}else{
				// Once alpha reaches the target, every later step calls executeAction again for as
				// long as this instance keeps being updated.
				executeAction();
			}
		}else{
			if(fadeAlpha>0){
				fadeAlpha = Math.max(0, fadeAlpha-1f/fadeTime*deltaTime);
			}else{
				executeAction();
			}
		}
	}

	private void executeAction() {
		try {
			// Any exception from loading the state is printed and swallowed, so the room keeps
			// running.
			parent.getParent().getParent().loadGameState(targetState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endstepEvent(float deltaTime) {
		//leave empty
	}

	@Override
	public void drawEvent(SpriteBatch batch) {
		float x = parent.getCamera().position.x;
		float y = parent.getCamera().position.y;
		float w = parent.getCamera().viewportWidth;
		float h = parent.getCamera().viewportHeight;
		batch.setColor(fadeColor.r, fadeColor.g, fadeColor.b, fadeAlpha);
		
		// Corners are computed from the camera centre, so the overlay covers the visible view
		// wherever the camera is.
		batch.draw(fadeTexture, x - w/2, y - h/2, w, h);
		// Resets the batch tint so that later draws are not darkened by the fade colour.
		batch.setColor(1, 1, 1, 1);
	}

	public void setTarget(int i) {
		this.targetState = i;
	}
	
}
