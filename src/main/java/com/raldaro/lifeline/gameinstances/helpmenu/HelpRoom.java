package com.raldaro.lifeline.gameinstances.helpmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;
import com.raldaro.lifeline.gameinstances.scoresubmit.Button;
import com.raldaro.lifeline.gameinstances.scoresubmit.GUIElement;
import com.raldaro.lifeline.gameinstances.scoresubmit.LevelFader;
import com.raldaro.lifeline.gamestates.GameState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HelpRoom extends Room
// this room handles everything on the help screen
{

	static String nameString = "";
	CharSequence nameStr;
	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();
	public boolean doRestart = false;

	Sprite backgroundImage;
	Sprite backgroundWhite;
	BitmapFont font;
	
	// constructor
	public HelpRoom(GameState pState)
	{
		super(pState);
		// initMap runs before the textures load. Its instances wait in addList until the end of
		// the first updateLogic, so a draw before that shows only the background.
		initMap();

		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
	}

	// initmap: this sets up the objects for the help screen
	public void initMap()
	{
		
		
		GUIElement element = new GUIElement(this);
		element.setPosition(640, 360);
		element.setType(GUIElement.HELP);
		addInstance(element);
		
		Button button = new Button(this);
		button.initButton(Button.TOMAINMENU);
		button.setPosition(160, 600);
		addInstance(button);
		
	}


	// method that can be used when you need to clear everything in this room.
	private void clearStates()
	{
		// This also drops pending adds, so nothing queued earlier reappears.
		instanceList.clear();
		addList.clear();
	}

	// this sorts the instance list in order of depth, so rendering works correctly.
	public void updateInstanceDepths()
	{
		// sort the list accordingly
		Collections.sort(instanceList);
	}

	// implementation of draw for this room
	public void draw(SpriteBatch g2, OrthographicCamera camera)
	{	
		
		nameStr = nameString;
	
		
		//draw a white rectangle behind the background
		backgroundWhite.setColor(Color.WHITE);
		// The left edge is the camera centre minus half the view width, so the quad covers the
		// view horizontally. For example, camera x = VIEW_W / 2 puts it at 0. y is fixed at 0, so
		// it does not follow the camera vertically.
		g2.draw(backgroundWhite, (int) getCamera().position.x - Constants.VIEW_W / 2, 0, Constants.VIEW_W, Constants.VIEW_H);

		// draw background
			g2.draw(backgroundImage, getCamera().position.x - Constants.VIEW_W / 2, 0, Constants.VIEW_W, Constants.VIEW_H);
			
			font.setColor(Color.WHITE);
			font.setScale(1);
			// Subtracting half the measured width centres the text on x = 640.
			font.draw(g2, nameStr, 640 - font.getBounds(nameStr).width / 2, 175);

	
		// for every object in instanceList, run the object's drawEvent
		Iterator<GameInstance> i = instanceList.iterator();
		// Instances draw after the background in list order, so later entries paint over earlier
		// ones. The order is the sort from the last update.
		while (i.hasNext())
		{
			GameInstance instance = i.next();
			instance.drawEvent(g2);
		}

	}

	// implementation of the step method for this room
	public void updateLogic(float interval, OrthographicCamera game_cam)
	{

		// back button check: back to the menu, as the BACK button does
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{
			addFader(Game.GAMESTATE_MENU);
		}

		// have each game instance run its update logic

		// first, run beginstepEvent for every object
		Iterator<GameInstance> i = instanceList.iterator();
		// Each phase runs in a separate full pass, so every instance finishes a phase before any
		// instance starts the next.
		while (i.hasNext())
		{
			GameInstance instance = i.next();
			instance.beginstepEvent(interval);
		}

		// next, run stepEvent for every object
		i = instanceList.iterator();
		while (i.hasNext())
		{
			GameInstance instance = i.next();
			instance.stepEvent(interval);
		}

		// next, run endstepEvent for every object
		i = instanceList.iterator();
		while (i.hasNext())
		{
			GameInstance instance = i.next();
			instance.endstepEvent(interval);
		}

		// after each object has done its update logic, now we can safely handle the destroyFlag check
		// and remove objects accordingly

		i = instanceList.iterator(); // prepare iterator for the loop
		// Removal waits until after all three phases so no instance disappears mid-frame, and it
		// uses iterator.remove to avoid a ConcurrentModificationException. The sort below runs
		// before addListCheck, so new instances sit unsorted at the end until the next update.
		while (i.hasNext()) // while we're still getting objects to use from the collection
		{
			GameInstance instance = i.next();
			if (instance.destroyCheck())
			{
				// we should remove this object from the game
				// also drop it from the collision and score lists
				collisionList.remove(instance);
				scoreList.remove(instance);
				i.remove(); // removes from instanceList
			}
		}

		// update instance depths!
		updateInstanceDepths();

		// as a final thing: move any newly added objects into the instance list
		addListCheck();

	}

	public void resume()
	{
	}

	/**
	 * Same body as Room.addFader.
	 */
	public void addFader(int gamestate)
	{
		LevelFader fader = new LevelFader(this);
		fader.setTarget(gamestate);
		addInstance(fader);
	}

}
