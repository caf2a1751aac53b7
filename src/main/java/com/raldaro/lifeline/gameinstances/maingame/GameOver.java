/*
 * Shows the end-of-game overlay: a win or lose title near one edge of the camera view and a
 * pulsing continue prompt. After a short delay, SPACE flags its MainGameRoom to restart. setMode
 * must be called before the first draw, because only setMode sets the title sprite.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class GameOver extends GameInstance
{

	BitmapFont font;
	Sprite spr_todraw;
	Sprite spr_gameover;
	Sprite spr_won;
	Sprite spr_continue;

	float x;
	float y;

	/**
	 * SPACE is ignored until this 0.5 s countdown reaches zero.
	 */
	float deadtime = 0.5f;
	float messageAlpha = 0;
	float messageAlphaCounter = 0;
	float scaleTime = 1.5f;

	boolean win = false;
	
	public static final int LOSE = 0;
	public static final int WIN = 1;

	protected GameOver(Room parent)
	{
		super(parent);
	}

	@Override
	public void createEvent()
	{
		spr_gameover = ResourceLoader.instance.getTexture("GAMEOVER");
		Constants.centerOrigin(spr_gameover);
		
		spr_won = ResourceLoader.instance.getTexture("GAMEWON");
		Constants.centerOrigin(spr_won);
		
		spr_continue = ResourceLoader.instance.getTexture("CONTINUE");
		Constants.centerOrigin(spr_continue);
		
		depth = -1000;
	}

	@Override
	public void beginstepEvent(float interval)
	{
		
	}

	@Override
	public void stepEvent(float interval)
	{
		deadtime -= interval;
		
		messageAlphaCounter += interval;
		// Alpha is |sin(pi * t / 1.5)|, which repeats every 1.5 s: 0 at the start, 1 at 0.75 s,
		// and back to 0 at 1.5 s.
		float sinInside = (float) ((messageAlphaCounter * 2 * Math.PI) * ( 1 / (scaleTime * 2)));
		messageAlpha = (float) Math.abs(Math.sin(sinInside));
		
		if (Gdx.input.isKeyPressed(Keys.SPACE) && deadtime <= 0)
		{
			((MainGameRoom) parent).doRestart = true;	
		}
		
		
	}

	@Override
	public void endstepEvent(float interval)
	{
		
	}

	@Override
	public void drawEvent(SpriteBatch g2)
	{
		// The title is centred horizontally on the camera, 100 units in from the view's minimum-y
		// edge.
		spr_todraw.setPosition(parent.getCamera().position.x, parent.getCamera().position.y
				- (parent.getCamera().viewportHeight / 2 - 100));
		Constants.drawSpr(g2, spr_todraw);
		
		// The prompt sits 60 units off the camera centre on the y axis and fades with
		// messageAlpha.
		spr_continue.setPosition(parent.getCamera().position.x, parent.getCamera().position.y + 60);
		spr_continue.setColor(1, 1, 1, messageAlpha);
		Constants.drawSpr(g2, spr_continue);
		
	}

	public void setPosition(float mx, float my)
	{
		x = mx;
		y = my;
	}

	public void wonGame(boolean won)
	{

		win = won;

	}
	
	/**
	 * Any mode other than WIN picks the lose image.
	 */
	public void setMode(int mode)
	{
		//sets which gameover image to use
		if (mode == WIN)
		{
			spr_todraw = spr_won;
		}
		else
		{
			spr_todraw = spr_gameover;
		}
	}
 
}
