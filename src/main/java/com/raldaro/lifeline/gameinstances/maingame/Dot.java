/*
 * Draws a static dot sprite, centred on wherever setPosition last placed it, with no per-step
 * behaviour.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class Dot extends GameInstance
{

	Sprite spr;
	float x = 100;
	float y = 100;

	protected Dot(Room parent)
	{
		super(parent);
	}

	@Override
	public void createEvent()
	{
		spr = ResourceLoader.instance.getTexture("DOT");
		Constants.centerOrigin(spr);
		// This is the same depth as Crosshair, so compareTo returns 0 between them and depth alone
		// gives them no order.
		depth = -3000;
	}

	@Override
	public void beginstepEvent(float interval)
	{

	}

	@Override
	public void stepEvent(float interval)
	{

	}

	@Override
	public void endstepEvent(float interval)
	{

	}

	@Override
	public void drawEvent(SpriteBatch g2)
	{
		spr.setPosition(x, y);
		Constants.drawSpr(g2, spr);
	}

	public void setPosition(float mx, float my)
	{
		x = mx;
		y = my;
	}
}
