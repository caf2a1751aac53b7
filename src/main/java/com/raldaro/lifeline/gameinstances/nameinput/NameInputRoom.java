/*
 * Runs the name entry screen, which has a header and type, send and back buttons. The constructor
 * also routes keyboard input to a NameInputHandler and opens the on-screen keyboard. inputTyped
 * builds the public static nameString from letters only, capped at 12 characters. Enter runs the
 * send button's action and hides the keyboard. Each frame follows the same begin, step and end
 * passes, removal, sort and addListCheck as the other rooms. The Back key adds a fader towards the
 * score submit state.
 */
package com.raldaro.lifeline.gameinstances.nameinput;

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

public class NameInputRoom extends Room {

	/**
	 * Public and static, so the value outlives this room and other code can read it; after any
	 * inputTyped call it holds at most 12 characters.
	 */
	public static String nameString = "";
	CharSequence nameStr;

	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();

	public boolean doRestart = false;
	
	Sprite backgroundImage;
	Sprite backgroundWhite;
	BitmapFont font;
	
	/**
	 * Kept as a field so inputTyped can fire its action when Enter is typed.
	 */
	Button sendButton;
	
	public NameInputRoom(GameState pState) {
		super(pState);
		initMap();
		
		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
		
		NameInputHandler inputHandler = new NameInputHandler(this);
		// Replaces whatever input processor was set before, so from here on typed keys reach the
		// handler.
		Gdx.input.setInputProcessor(inputHandler);
		Gdx.input.setOnscreenKeyboardVisible(true);
	}
	
	public void initMap() {
		
		GUIElement header = new GUIElement(this);
		header.setPosition(640, 100);
		header.setType(GUIElement.ENTERNAME);
		addInstance(header);
		
		Button typeButton = new Button(this);
		typeButton.initButton(Button.TYPEBUTTON);
		typeButton.setPosition(640, 550);
		addInstance(typeButton);
		
		sendButton = new Button(this);
		sendButton.initButton(Button.SENDBUTTON2);
		sendButton.setPosition(1100, 550);
		addInstance(sendButton);
		
		Button backButton = new Button(this);
		backButton.initButton(Button.BACKBUTTON2);
		backButton.setPosition(180, 550);
		addInstance(backButton);
	}
	
	private void clearStates() {
		instanceList.clear();
		addList.clear();
	}
	
	public void updateInstanceDepths() {
		Collections.sort(instanceList);
	}
	
	@Override
	public void draw(SpriteBatch batch, OrthographicCamera camera) {
		nameStr = NameInputRoom.nameString;
		
		backgroundWhite.setColor(Color.WHITE);
		// Same layering as the other rooms: a white fill under the background, both anchored to
		// the camera's left view edge.
		batch.draw(backgroundWhite, (int)getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		batch.draw(backgroundImage, getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		font.setColor(Color.WHITE);
		font.setScale(1f);
		// The name is centred on x 640 using half its measured width.
		font.draw(batch, nameStr, 640 - font.getBounds(nameStr).width / 2, 175);
		
		Iterator<GameInstance> i = instanceList.iterator();	
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.drawEvent(batch);
		}		
	}

	@Override
	public void updateLogic(float delta, OrthographicCamera camera) {
			
		// While Back is held, addFader is called on each frame.
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{
			addFader(Game.GAMESTATE_SCORESUBMIT);
		}
		
		// Every instance finishes beginstepEvent before any stepEvent runs, and stepEvent before
		// endstepEvent.
		Iterator<GameInstance> i = instanceList.iterator();		
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.beginstepEvent(delta);
		}		
		i = instanceList.iterator();		
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.stepEvent(delta);
		}	
		i = instanceList.iterator();
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.endstepEvent(delta);
		}	
		i = instanceList.iterator();
		while (i.hasNext()) {			
			GameInstance e = i.next();
			// Destroyed instances leave all three lists; the iterator's remove keeps the walk
			// valid.
			if (e.destroyCheck()) {
				collisionList.remove(e);
				scoreList.remove(e);				
				i.remove();
			}
		}		
		updateInstanceDepths();	
		addListCheck();
	}

	public void resume() {	
	}	
	
	@Override
	public void addFader(int gamestate) {		
		LevelFader fader = new LevelFader(this);
		fader.setTarget(gamestate);
		addInstance(fader);		
	}

	public void inputTyped(char character) {
		if (character == 8) {
			NameInputRoom.nameString = nameString.substring(0, Math.max(nameString.length()-1, 0));
		} else if (character == 10 || character == 13) {
			try {
				sendButton.executeAction();
				Gdx.input.setOnscreenKeyboardVisible(false);
			} catch (Exception e) {	e.printStackTrace();}
		} else {
			// Character.isLetter rejects digits, spaces and punctuation but accepts letters
			// outside ASCII.
			if (Character.isLetter(character))
				NameInputRoom.nameString = nameString + character;
		}
		// Applied after every branch, so no path leaves more than 12 characters.
		NameInputRoom.nameString = nameString.substring(0, Math.min(nameString.length(), 12));
	}

	
}
