package com.raldaro.lifeline.gameinstances;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.gameinstances.scoresubmit.LevelFader;
import com.raldaro.lifeline.gamestates.GameState;

import java.util.ArrayList;

/**
 * This the superclass for "Room" classes.
 * A "Room" is meant to contain just all the game elements needed for various game screens, 
 * such as menus, the main game screen, etc.
 */
public abstract class Room
{

	protected GameState parentState;
	protected ArrayList<GameInstance> instanceList; // holds all the gameObj instances
	/**
	 * Adds are buffered here so instances created while instanceList is being iterated don't cause
	 * a ConcurrentModificationException.
	 */
	protected ArrayList<GameInstance> addList; // objects that are about to be added to instanceList
	
	//constructor. all subclasses probably need to do this in their own constructors
	protected Room(GameState pState)
	{
		parentState = pState;
		// create list for holding instances
		instanceList = new ArrayList<GameInstance>();
		addList = new ArrayList<GameInstance>();
	}

	// method to add a GameInstance to this room
	public void addInstance(GameInstance instance)
	{
		// The instance gets no events until addListCheck moves it into instanceList, normally at
		// the end of the next update.
		addList.add(instance);
	}

	// method to check if we have any new instances to add to the main instanceList
	protected void addListCheck()
	// should happen at the end of the updateLogic method
	{
		if (!addList.isEmpty())
		// is there anything to do? if there's anything to add, add
		// it first.
		{
			for (GameInstance instance : addList)
			{
				instanceList.add(instance);
			}
			// Duplicates are not checked, so adding the same instance twice puts it in
			// instanceList twice.
			addList.clear();
		}
	}

	public OrthographicCamera getCamera()
	{
		//returns the camera stored by the parent state
		return parentState.getCamera();
	}
	
	//getter that subclasses can use to get the GameState that this room is in
	public GameState getParent()
	{
		return parentState;
	}
	
	// this MUST be implemented by each subclass. it defines what the room should do in the render method
	public abstract void draw(SpriteBatch g2, OrthographicCamera camera);

	// this MUST be implemented by each subclass. it defines what the room should do in the update method
	public abstract void updateLogic(float interval, OrthographicCamera game_cam);
	
	/**
	 * The fader goes through addList, so it only starts acting after the next addListCheck.
	 */
	public void addFader(int gamestate)
	{
		LevelFader fader = new LevelFader(this);
		fader.setTarget(gamestate);
		addInstance(fader);
	}

}
