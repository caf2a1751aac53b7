/*
 * Controls the main game. It slows the tile fill speed as running time passes, runs a timed stream
 * pause with a blue fade value, and keeps and draws the score. When a bubble is popped, it spawns
 * particles and draws a random prize. Other objects read its state through getFillTime, getPause
 * and getBlueBlend. Its room must be a MainGameRoom.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

import java.util.ArrayList;

public class ControlObj extends GameInstance
{

	BitmapFont font;
	BitmapFont bigFont;
	boolean debugMode;
	MainGameRoom gameRoom;
	// used for syncing with the game room
	int popsLeft;
	int creditsWon;
	ArrayList<Integer> prizes;

	float x;
	float y;

	// speed factor stuff
	float tileFillSpeed = 4;
	float tileFillSpeedMax = 4;
	float tileFillSpeedMin = 0.5f;
	float tileFillSpeedTime = 90;
	float timePassed = 0;
	
	float restartTimer = 0;
	float pauseTimer = 0;
	float blueBlend = 0;
	
	int score = 0;
	
	protected ControlObj(Room parent)
	{
		super(parent);
	}

	@Override
	public void createEvent()
	{
		font = ResourceLoader.instance.getFont("UPRIGHT32");
		bigFont = ResourceLoader.instance.getFont("SQUAREANTI72");
		bigFont.setFixedWidthGlyphs("01234567890");
		
		// Under GameInstance.compareTo a lower depth sorts later in the list. At -10000 this is
		// below every other depth in these files.
		depth = -10000;
		gameRoom = (MainGameRoom) parent;
		restartTimer = 1.25f;
		
		// The debug option is read once here, so later changes to it are not seen.
		debugMode = GameOptionsHandler.instance.getDebugShowValues();
		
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
			if (gameRoom.gameStatus == MainGameRoom.GAMESTATUS_RUNNING)
			{
				timePassed += interval;
			}
		
			//what will fill time be?
			tileFillSpeed = tileFillSpeedMin + (getSpeedFactor() * (tileFillSpeedMax - tileFillSpeedMin));
			
			pauseTimer -= interval;
			// pauseTimer keeps falling below zero once spent. blueBlend eases toward 1 at 1 per
			// second during a pause and back to 0 afterwards, so pauseStream(3) holds full blend
			// from 1 s to 3 s.
			if (pauseTimer > 0)
			{
				blueBlend = Math.min(1, blueBlend + interval);
			}
			else
			{
				blueBlend = Math.max(0, blueBlend - interval);
			}
		}
	}

	/**
	 * Square-root falloff: 1 - sqrt(timePassed / 90), clamped so it never goes negative.
	 */
	public float getSpeedFactor()
	{
		float factor = (float) (1 - Math.pow(timePassed / tileFillSpeedTime, 0.5));
		return Math.max(0, factor);
	}

	@Override
	public void endstepEvent(float interval)
	{
	
	}

	@Override
	public void drawEvent(SpriteBatch g2)
	{
		float camX = parent.getCamera().position.x;
		float camY = parent.getCamera().position.y;
		float camW = parent.getCamera().viewportWidth;
		float camH = parent.getCamera().viewportHeight;
		
		//print speed factor
		if (debugMode)
		{
			font.setColor(0, 1, 0, 1);
			CharSequence speedText = "speedfactor: " + getSpeedFactor();
			font.draw(g2, speedText, Math.round(camX - (camW / 2) + 10), Math.round(camY - (camH / 2) + 100));
		}
		
		bigFont.setColor(1, 1, 1, 1);
		CharSequence scoreText = "Score: " + Constants.formatScore(score);
		bigFont.draw(g2, scoreText, Math.round(camX + (camW / 2) - bigFont.getBounds(scoreText).width - 10), Math.round(camY - (camH / 2) + 10));
	}

	public void setPosition(float mx, float my)
	{
		x = mx;
		y = my;
	}

	public int popsLeft()
	{
		return popsLeft;
	}

	public void popBubble(float x, float y)
	{
		
		popsLeft--;
		
		randomizeCredit(x, y);
		// MathUtils.random(10) is inclusive, so this spawns 30 to 40 particles. addInstance only
		// queues them, so they join the room's list when addListCheck next runs.
		int count = MathUtils.random(10) + 30;
		for (int i = 0; i < count; i++)
		{
			ParticleEffect particle = new ParticleEffect(parent);
			particle.setPos(x, y);
			particle.initType(0);
			parent.addInstance(particle);
		}

	}

	private void randomizeCredit(float x, float y)
	{
		// The chosen entry is removed, so each prize can be won only once. prizes must hold at
		// least one entry.
		int index = MathUtils.random(prizes.size() - 1);
		int credit = prizes.get(index);
		prizes.remove(index);

		creditsWon += credit;

	}

	public float getFillTime()
	{
		return tileFillSpeed;
	}

	public void pauseStream(float duration)
	{
		pauseTimer = duration;
	}

	public float getPause()
	{
		return pauseTimer;
	}

	public float getBlueBlend()
	{
		return blueBlend;
	}
	

	public void adjustScore(int amount)
	{
		score += amount;
		if (score < 0)
		{
			score = 0;
		}
	}

}
