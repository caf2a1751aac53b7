/*
 * Shows a short-lived popup with either a happy-cell or a virus sprite at a set point. The popup
 * grows, holds, then spins while shrinking to nothing, and then destroys itself. Its room must be
 * a MainGameRoom, because each step asks that room whether play is paused and freezes the
 * animation while it is.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class CellBonus extends GameInstance
{

	public static final int HAPPYCELL = 0;
	public static final int VIRUS = 1;

	Sprite spr;
	Sprite spr_happycell;
	Sprite spr_virus;
	
	float x = 100;
	float y = 100;

	// scaling variables:
	int scaleDir = 1; //1 = increasing, 2 = waiting, 3 = decreasing
	float rot = 0;
	float rotSpeed = 360 * 2;
	float scaleTarget = 0.75f;
	float scale = 0.5f;
	float scaleSpeed = 1;
	float holdTime = 1;

	protected CellBonus(Room parent)
	{
		super(parent);
	}

	/**
	 * This runs from the GameInstance constructor, before this class's field initializers, so it
	 * only assigns fields that have no initializer.
	 */
	@Override
	public void createEvent()
	{
		spr_happycell = ResourceLoader.instance.getTexture("HAPPYCELL");
		Constants.centerOrigin(spr_happycell);

		spr_virus = ResourceLoader.instance.getTexture("VIRUS");
		Constants.centerOrigin(spr_virus);
		
		depth = -100;
	}

	@Override
	public void beginstepEvent(float interval)
	{

	}

	@Override
	public void stepEvent(float interval)
	{
		if (!((MainGameRoom) parent).isPaused())
		{
			// With the defaults, scale climbs from 0.5 to 0.75 at 1 per second, which takes 0.25
			// s. The >= test below then starts the one-second hold in that same frame.
			if (scaleDir == 1)
			{
				scale = Math.min(scaleTarget, scale + ( 1f / scaleSpeed * interval));
				if (scale >= scaleTarget)
				{
					scaleDir = 2;
				}
			}
			if (scaleDir >= 2)
			{
				holdTime -= interval;
				if (holdTime <= 0)
				{
					scaleDir = 3;
					scaleTarget = 0;
					scaleSpeed = 0.75f;
				}
			}
			// The shrink phase divides by a scaleSpeed of 0.75, so scale falls about 1.33 per
			// second. It goes from 0.75 to 0 in roughly 0.56 s while turning 720 degrees per
			// second.
			if (scaleDir == 3)
			{
				rot += rotSpeed * interval;
				scale = Math.max(scaleTarget, scale - ( 1f / scaleSpeed * interval));

				if (scale <= scaleTarget)
				{
					destroyInstance();
				}
			}
		}
	}

	@Override
	public void endstepEvent(float interval)
	{

	}

	@Override
	public void drawEvent(SpriteBatch g2)
	{
		spr.setPosition(x, y);
		spr.setScale(scale);
		spr.setRotation(rot);
		Constants.drawSpr(g2, spr);
	}

	public void setPosition(float mx, float my)
	{
		x = mx;
		y = my;
	}

	/**
	 * Only HAPPYCELL and VIRUS assign spr, and drawEvent needs it. Call this with one of them
	 * before the first draw.
	 */
	public void setType(int type)
	{
		switch (type)
		{
		case HAPPYCELL:
			scaleDir = 1;
			rot = 0;
			rotSpeed = 360 * 2;
			scaleTarget = 0.75f;
			scale = 0.5f;
			scaleSpeed = 1;
			holdTime = 1;
			spr = spr_happycell;
			Constants.centerOrigin(spr);
			break;
		case VIRUS:
			scaleDir = 1;
			rot = 0;
			rotSpeed = 360 * 2;
			scaleTarget = 0.75f;
			scale = 0.5f;
			scaleSpeed = 1;
			holdTime = 1;
			spr = spr_virus;
			Constants.centerOrigin(spr);
			break;
		}
	}
}
