/*
 * Draws the house sprite at a fixed place. createEvent sets its coordinates and depth, gives it a
 * bottom-left origin and positions the sprite once, and drawEvent then only draws it.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class House extends GameInstance {
	Sprite spr;
	float x,y;
	
	protected House(Room parent) {
		super(parent);
	}

	@Override
	public void createEvent() {
		spr = ResourceLoader.instance.getTexture("HOUSE");
		x = 530f;
		y = 525f;
		depth = -10;
		spr.setPosition(x, y);
		// Origin at the corner means any scale or rotation on this sprite pivots about its
		// bottom-left rather than its centre.
		spr.setOrigin(0, 0);
	}

	@Override
	public void beginstepEvent(float delta) {
		
	}

	@Override
	public void stepEvent(float delta) {
		
	}

	@Override
	public void endstepEvent(float delta) {
		
	}

	@Override
	public void drawEvent(SpriteBatch g) {
		Constants.drawSpr(g, spr);
	}
	
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

}
