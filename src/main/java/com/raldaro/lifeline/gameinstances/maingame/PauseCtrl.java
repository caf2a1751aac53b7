/*
 * Draws the pause overlay: a black camera-sized quad whose alpha eases up to blendTarget and,
 * after blendBack, down to zero, with "GAME PAUSED" centred horizontally on the camera. When the
 * fade-out ends it clears the room's pause reference and destroys itself. The room counts as
 * paused for as long as that reference is set, so steps that check isPaused stay halted during the
 * whole fade.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class PauseCtrl  extends GameInstance {
	BitmapFont font;
	float x,y;
	
	Sprite fadeTexture; 
	
	/**
	 * The speeds are seconds for a full 0 to 1 change; fade-in to 0.55 takes about 0.83 s
	 * (0.55*1.5) and fade-out from 0.55 about 0.44 s (0.55*0.8).
	 */
	float blendAlpha = 0f;
	float blendSpeedUp = 1.5f;
	float blendSpeedDown = 0.8f;
	float blendTarget = 0.55f;
	
	BitmapFont bigFont;
	
	/**
	 * 1 fades in and then holds at blendTarget; 2 fades out; blendBack is the only thing that
	 * switches it.
	 */
	int blendDir=1;
	
	protected PauseCtrl(Room parent) {
		super(parent);
	}

	@Override
	public void createEvent() {
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
		fadeTexture = ResourceLoader.instance.getTexture("FADETEXTURE");
		
		
		depth = -10020;
	}

	@Override
	public void beginstepEvent(float delta) {
		
	}

	@Override
	public void stepEvent(float delta) {
		if(blendDir==1) {
			blendAlpha = Math.min(blendAlpha + (1f/blendSpeedUp)*delta, blendTarget);
		} else if(blendDir==2) {
			blendAlpha = Math.max(blendAlpha - (1f/blendSpeedDown)*delta, 0);
			if(blendAlpha <= 0) {
				((MainGameRoom)parent).removePauseScreen();
				destroyInstance();
			}
		}
	}

	@Override
	public void endstepEvent(float delta) {
		
	}

	@Override
	public void drawEvent(SpriteBatch g) {
		
		float camX,camY,camW,camH;
		camX = parent.getCamera().position.x;
		camY = parent.getCamera().position.y;
		camW = parent.getCamera().viewportWidth;
		camH = parent.getCamera().viewportHeight;
		
		g.setColor(0,0,0, blendAlpha);
		// The quad spans the camera viewport, placed at the view's lower-left corner in world
		// units.
		g.draw(fadeTexture, (int)camX-camW/2f, camY-camH/2f, camW, camH);
		
		g.setColor(1,1,1, 1);
		
		String str = "GAME PAUSED";
		font.setColor(Color.WHITE);
		// Shifting by half the measured text width centres the string horizontally on the camera.
		font.draw(g, str, camX - font.getBounds(str).width/2f, camY);
		
	}
	
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public void blendBack() {
		blendDir = 2;
	}

}
