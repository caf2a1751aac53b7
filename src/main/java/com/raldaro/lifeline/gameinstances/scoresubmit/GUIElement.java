/*
 * Draws a fixed image on a menu screen and does no per-frame updating. setType loads one of seven
 * named textures and centres its origin. drawEvent draws that texture at the stored position.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class GUIElement extends GameInstance{
	public static final int YOUSCORED = 0;
	public static final int POINTS = 1;
	public static final int ENTERNAME = 2;
	public static final int LIFELINELOGO = 3;
	public static final int TOP10 = 4;
	public static final int OPTIONS = 5;
	public static final int HELP = 6;
	/**
	 * Stays null until setType is called with a known type code. An unknown code leaves spr as it
	 * was before the call.
	 */
	Sprite spr;
	/**
	 * Default position used until setPosition is called.
	 */
	float x = 100, y = 100;
	public GUIElement(Room parent) {
		super(parent);
	}

	@Override
	public void createEvent() {
		depth = -3000;
	}
	
	public void setType(int type){
		switch(type){
		case YOUSCORED:
			spr = ResourceLoader.instance.getTexture("YOUSCORED");
			break;
		case LIFELINELOGO:
			spr = ResourceLoader.instance.getTexture("MENULOGO");
			break;
		case POINTS:
			spr = ResourceLoader.instance.getTexture("POINTS");
			break;
		case ENTERNAME:
			spr = ResourceLoader.instance.getTexture("ENTERNAME");
			break;
		case TOP10:
			spr = ResourceLoader.instance.getTexture("TOP10");
			break;
		case OPTIONS:
			spr = ResourceLoader.instance.getTexture("OPTIONS");
			break;
		case HELP:
			spr = ResourceLoader.instance.getTexture("HELP");
			break;
		}
		Constants.centerOrigin(spr);
	}

	@Override
	public void beginstepEvent(float deltaTime) {
		//empty
	}

	@Override
	public void stepEvent(float deltaTime) {
		//empty
	}

	@Override
	public void endstepEvent(float deltaTime) {
		//empty
	}

	@Override
	public void drawEvent(SpriteBatch batch) {
		// The position is applied at draw time, so setPosition can be called before or after
		// setType, as the score room does.
		spr.setPosition(x, y);
		Constants.drawSpr(batch, spr);
	}
	public void setPosition(float px, float py) {
		x = px;
		y = py;
	}

}
