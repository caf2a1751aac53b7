/*
 * Draws a spinning crosshair sprite that snaps to the current input position every step, whether
 * the game is paused or not.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class Crosshair extends GameInstance
{

	Sprite spr;
	float x = 100;
	float y = 100;

	float r = 0;
	float rSpeed = 15;

	protected Crosshair(Room parent)
	{
		super(parent);
	}

	@Override
	public void createEvent()
	{
		spr = ResourceLoader.instance.getTexture("CROSSHAIR");
		Constants.centerOrigin(spr);
		depth = -3000;
	}

	@Override
	public void beginstepEvent(float interval)
	{

	}

	@Override
	public void stepEvent(float interval)
	{
		// Input is re-read each step, so a position set through setPosition lasts only until the
		// next stepEvent.
		x = Constants.getInputX();
		y = Constants.getInputY();
		r += rSpeed * interval;
		// Rotation advances 15 degrees per second and wraps once it passes 360, which keeps r
		// small.
		if (r > 360)
		{
			r -= 360;
		}
	}

	@Override
	public void endstepEvent(float interval)
	{

	}

	@Override
	public void drawEvent(SpriteBatch g2)
	{
		spr.setRotation(r);
		spr.setPosition(x, y);
		Constants.drawSpr(g2, spr);
	}

	public void setPosition(float mx, float my)
	{
		x = mx;
		y = my;
	}
}
