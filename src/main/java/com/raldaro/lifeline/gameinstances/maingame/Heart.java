/*
 * Draws a heart sprite that pulses in size on a sine wave. The room places it with setPosition,
 * and createEvent loads the sprite, centres its origin and starts at base scale. stepEvent
 * advances the pulse only while the room is unpaused and past its begin state, and drawEvent
 * applies position and scale.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class Heart extends GameInstance {
	Sprite spr;
	float x,y;
	
	/**
	 * Phase time in seconds; starting at 0.2 makes the first pulse frame already about 0.674,
	 * above base scale.
	 */
	float counter = 0.2f;
	float scale;
	float scaleRadius = 0.1f;
	float scaleTime = 1.5f;
	float baseScale = 0.6f;
	
	protected Heart(Room parent) {
		super(parent);
	}

	@Override
	public void createEvent() {
		spr = ResourceLoader.instance.getTexture("HEART");
		Constants.centerOrigin(spr);
		depth = -50;
		scale = baseScale;
		
	}

	@Override
	public void beginstepEvent(float delta) {
		
	}

	@Override
	public void stepEvent(float delta) {
		if(((MainGameRoom)parent).isPaused()) return;
		if(((MainGameRoom)parent).gameStatus != MainGameRoom.GAMESTATUS_BEGIN) counter += delta;
		
		// Phase in radians with one full cycle every scaleTime seconds; e.g. counter 0.375 gives
		// 0.5π, so scale peaks at 0.6+0.1=0.7.
		float sinInside = ( (float)(counter*2f*Math.PI*(1f/scaleTime)) );
		scale = (float)(baseScale + Math.sin(sinInside)*scaleRadius);
		
		// Debug zoom, off: space is also the restart key.
		boolean debugZoom = false;
		if(debugZoom && Gdx.input.isKeyPressed(Keys.SPACE)) {
			System.out.println("FIRE!");
			parent.getCamera().viewportWidth += 10;
			parent.getCamera().viewportHeight += 10;
		}
	}

	@Override
	public void endstepEvent(float delta) {
		
	}

	@Override
	public void drawEvent(SpriteBatch g) {
		spr.setPosition(x-40, y-40);
		spr.setScale(scale);
		Constants.drawSpr(g, spr);
	}
	
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}
	
	
	

}
