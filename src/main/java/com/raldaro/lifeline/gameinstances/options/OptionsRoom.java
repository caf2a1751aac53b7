/*
 * Runs the options screen, which has a header, a back button and three OptionButtons stacked at y
 * 200, 350 and 500. The Back key adds a fader towards the menu state. Each frame uses the same
 * begin, step and end passes, removal of destroyed instances, depth sort and addListCheck as the
 * other rooms. draw paints the background, the static nameString and then every instance.
 */
package com.raldaro.lifeline.gameinstances.options;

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

public class OptionsRoom extends Room {

	/**
	 * Static and separate from the other rooms' fields of the same name; it changes only through
	 * inputTyped.
	 */
	static String nameString = "";
	CharSequence nameStr;

	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();

	public boolean doRestart = false;
	
	Sprite backgroundImage;
	Sprite backgroundWhite;
	BitmapFont font;
	
	public OptionsRoom(GameState pState) {
		super(pState);
		initMap();
		
		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
	}
	
	public void initMap() {
		
		GUIElement header = new GUIElement(this);
		header.setPosition(640, 50);
		header.setType(GUIElement.OPTIONS);
		addInstance(header);
		
		Button backButton = new Button(this);
		backButton.initButton(Button.TOMAINMENU);
		backButton.setPosition(160, 600);
		addInstance(backButton);
		
		// For each toggle the order initButton, setPosition, calcSize is needed: sprites exist
		// only after initButton, and the hit rectangle depends on the final position.
		OptionButton optionButton = new OptionButton(this);
		optionButton.initButton(OptionButton.VIBRATE);
		optionButton.setPosition(450, 200);
		optionButton.calcSize();
		addInstance(optionButton);		
		
		optionButton = new OptionButton(this);
		optionButton.initButton(OptionButton.SHOWTOUCH);
		optionButton.setPosition(450, 350);
		optionButton.calcSize();
		addInstance(optionButton);
		
		optionButton = new OptionButton(this);
		optionButton.initButton(OptionButton.DEBUGVALUES);
		optionButton.setPosition(450, 500);
		optionButton.calcSize();
		addInstance(optionButton);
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
		nameStr = OptionsRoom.nameString;
		
		backgroundWhite.setColor(Color.WHITE);
		// The white fill goes under the background, and both span the view from the camera's left
		// edge.
		batch.draw(backgroundWhite, (int)getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		batch.draw(backgroundImage, getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		font.setColor(Color.WHITE);
		font.setScale(1f);
		font.draw(batch, nameStr, 640 - font.getBounds(nameStr).width / 2, 175);
		
		Iterator<GameInstance> i = instanceList.iterator();	
		while (i.hasNext()) {
			GameInstance e = i.next();
			e.drawEvent(batch);
		}		
	}

	@Override
	public void updateLogic(float delta, OrthographicCamera camera) {
			
		// Polled every frame; while Back is held, a fader towards the menu state is added on each
		// frame.
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{
			addFader(Game.GAMESTATE_MENU);
		}
		
		// Every instance finishes one pass before the next pass starts.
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
		// Destroyed instances leave all three lists; the iterator's remove keeps the walk valid.
		while (i.hasNext()) {			
			GameInstance e = i.next();
			if (e.destroyCheck()) {
				collisionList.remove(e);
				scoreList.remove(e);				
				i.remove();
			}
		}		
		// Re-sorted after removal so the next draw follows the current ordering.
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
		// Backspace on an empty string keeps "" because the end index is clamped to 0.
		if (character == 8) {
			OptionsRoom.nameString = nameString.substring(0, Math.max(nameString.length()-1, 0));
		} else if (character != 10 && character != 13) {
			OptionsRoom.nameString = nameString + character;
		}
		// Capped at 12 characters after every call, whichever branch ran.
		OptionsRoom.nameString = nameString.substring(0, Math.min(nameString.length(), 12));

	}	
}
