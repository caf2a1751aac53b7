/*
 * Runs the main menu screen: the constructor places a logo and five buttons as instances of the
 * room, then loads the background sprites and font. Each frame, updateLogic runs a begin, step and
 * end pass over every instance, drops the destroyed ones, re-sorts the list and calls
 * addListCheck. draw then paints a white fill, the background, the current nameString and each
 * instance in list order. The static nameString is the state shared between inputTyped, which
 * edits it, and draw, which shows it.
 */
package com.raldaro.lifeline.gameinstances.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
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

public class MainMenuRoom extends Room {

	/**
	 * Static, so every MainMenuRoom shares one value; after any inputTyped call it holds at most
	 * 12 characters.
	 */
	static String nameString = "";
	CharSequence nameStr;

	/**
	 * Destroyed instances are also taken out of these two lists during updateLogic.
	 */
	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();

	public boolean doRestart = false;
	
	Sprite backgroundImage;
	Sprite backgroundWhite;
	BitmapFont font;
	
	public MainMenuRoom(GameState pState) {
		super(pState);
		initMap();
		
		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
	}
	
	public void initMap() {
		
		GUIElement logo = new GUIElement(this);
		logo.setPosition(640, 100);
		logo.setType(GUIElement.LIFELINELOGO);
		addInstance(logo);
		
		Button playButton = new Button(this);
		playButton.initButton(Button.PLAY);
		playButton.setPosition(640, 350);
		addInstance(playButton);
		
		Button optionsButton = new Button(this);
		optionsButton.initButton(Button.OPTIONS);
		optionsButton.setPosition(1100, 350);
		addInstance(optionsButton);
		
		Button quitButton = new Button(this);
		quitButton.initButton(Button.QUITGAME);
		quitButton.setPosition(180, 350);
		addInstance(quitButton);
		
		Button helpButton = new Button(this);
		helpButton.initButton(Button.HELP);
		helpButton.setPosition(426, 600);
		addInstance(helpButton);
		
		Button scoresButton = new Button(this);
		scoresButton.initButton(Button.SCORES);
		scoresButton.setPosition(853, 600);
		addInstance(scoresButton);
	}
	
	private void clearStates() {
		instanceList.clear();
		addList.clear();
	}
	
	/**
	 * Collections.sort uses the natural ordering of GameInstance, and draw walks the list in this
	 * order.
	 */
	public void updateInstanceDepths() {
		Collections.sort(instanceList);
	}
	
	@Override
	public void draw(SpriteBatch batch, OrthographicCamera camera) {
		nameStr = MainMenuRoom.nameString;
		
		backgroundWhite.setColor(Color.WHITE);
		// The white fill goes first so any transparent areas of backgroundImage show white; both
		// start at the camera's x minus half the view width, so they follow the camera sideways.
		batch.draw(backgroundWhite, (int)getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		batch.draw(backgroundImage, getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		font.setColor(Color.WHITE);
		font.setScale(1f);
		// Centred on x 640 by subtracting half the measured width, e.g. a 200-wide name starts at
		// 540.
		font.draw(batch, nameStr, 640 - font.getBounds(nameStr).width / 2, 175);
		
		Iterator<GameInstance> i = instanceList.iterator();	
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.drawEvent(batch);
		}		
	}

	@Override
	public void updateLogic(float delta, OrthographicCamera camera) {
			
		// The keys are polled every frame, so holding Back or Escape requests the app exit.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
		     Gdx.app.exit();
		
		// Three separate passes, so every instance gets beginstepEvent before any gets stepEvent,
		// and stepEvent before any endstepEvent.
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
		// Removal goes through the iterator so the list can shrink while it is being walked.
		i = instanceList.iterator();
		while (i.hasNext()) {			
			GameInstance e = i.next();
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
		// The fader joins the room through addInstance like any other instance and carries the
		// target game state.
		LevelFader fader = new LevelFader(this);
		fader.setTarget(gamestate);
		addInstance(fader);		
	}

	public void inputTyped(char character) {
		// 8 is backspace; on an empty string Math.max keeps the end index at 0, so the result
		// stays "".
		if (character == 8) {
			MainMenuRoom.nameString = nameString.substring(0, Math.max(nameString.length()-1, 0));
		} else if (character != 10 && character != 13) {
			MainMenuRoom.nameString = nameString + character;
		}
		// Cuts the name to 12 characters, e.g. "ABCDEFGHIJKL" plus 'M' gives 13 characters and is
		// cut back to "ABCDEFGHIJKL".
		MainMenuRoom.nameString = nameString.substring(0, Math.min(nameString.length(), 12));

	}	
}
