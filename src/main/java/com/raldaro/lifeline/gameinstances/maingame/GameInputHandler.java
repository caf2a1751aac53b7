package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;

public class GameInputHandler implements InputProcessor
{

	boolean touchedYet = false;

	final static int GAME = 0;
	final static int PAUSE = 1;
	final static int GAMELOST = 2;

	int focusMode = GAME;

	final static int CTRL_BASIC = 0;
	final static int CTRL_SWIPE = 1;
	int controlMode = CTRL_SWIPE;

	float prevMouseX = -1; // used for drawing line, for swipe control scheme
	float prevMouseY;

	MainGameRoom parent; // reference to the parent room

	// constructor
	GameInputHandler(MainGameRoom parentHandle)
	{
		parent = parentHandle;
		// Lets back-key presses reach keyDown instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean keyDown(int keycode)
	{
		boolean consume = false;

		// -------- BACK BUTTON:
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			// The first press pauses. A second press while paused fades out to the menu. This key
			// is never reported as consumed.
			if (!parent.isPaused())
			{
				//pause the game if the user hit back
				parent.setPaused();
			}
			else
			{
				//is paused already, boot out to menu
				parent.addFader(Game.GAMESTATE_MENU);
			}
		}
		// -------- THE REST:
		else if (focusMode == GAME)
		{
			// Other keys are consumed only while focus is on the game.
			consume = true;
		}

		return consume;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Returning true claims the touch so the drag and up events that follow still arrive.
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		// Resetting the -1 sentinel makes the next drag start at its own point instead of
		// interpolating from the last stroke's end.
		touchedYet = false;
		prevMouseX = -1;
		parent.touchUp();
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{

		// The event's x and y are ignored. Input is shifted by the camera's offset into world
		// coordinates.
		float inputX = Constants.getInputX() + parent.getCamera().position.x;
		float inputY = Constants.getInputY() + parent.getCamera().position.y;
		inputX -= parent.getCamera().viewportWidth / 2;
		inputY -= parent.getCamera().viewportHeight / 2;

		float simStep = 10f;

		// simulate touchDragged events in steps from the previous position
		boolean simulate = true;

		float simX;
		float simY;
		// -1 means no previous point, so a real previous x of exactly -1 is treated as none.
		if (prevMouseX != -1)
		{
			simX = prevMouseX;
			simY = prevMouseY;
		}
		else
		{
			simX = inputX;
			simY = inputY;
		}

		// Walks toward the input in 10-unit steps so fast drags skip nothing. A point 35 away
		// gives calls at 10, 20, 30 and 35.
		while (simulate)
		{

			// get the distance from prev mouse pos to current mouse pos:
			float dist = Constants.pointDistance(simX, simY, inputX, inputY);
			if (dist < simStep)
			{
				// close enough, so go to the mouse's current pos and that's all we're going to do
				simX = inputX;
				simY = inputY;

				// end the simulation now
				simulate = false;
				prevMouseX = inputX;
				prevMouseY = inputY;

			}
			else
			{
				// not there yet, add 'simStep' in the direction of input
				float dir = Constants.pointDirection(simX, simY, inputX, inputY);
				simX += Constants.lengthDirectionX(simStep, dir);
				simY += Constants.lengthDirectionY(simStep, dir);
			}

			parent.handleMouse(simX, simY);

		}

		return true;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		return false;
	}

	@Override
	public boolean scrolled(int amount)
	{
		return false;
	}

	public void unPause()
	{
		if (focusMode == PAUSE)
		{
			focusMode = GAME;
		}
	}

	public void reset()
	{
		focusMode = GAME;
	}

	public void setLostPause()
	{
		focusMode = GAMELOST;
	}

}
