/*
 * Shows the score submission screen. The constructor builds two header images and the EXIT,
 * RESTART and SEND buttons, and sends input to a ScoreSubmitInputHandler. Each logic update runs
 * the begin, step and end events over every instance, removes those whose destroyCheck is true,
 * re-sorts by depth and then calls addListCheck. draw paints a white base, the menu background and
 * the formatted score, then every instance in list order. setScore needs sendButton, so it can
 * only be called after construction.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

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
import com.raldaro.lifeline.gamestates.GameState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ScoreSubmitRoom extends Room {
	/**
	 * Empty until setScore is called, so until then the score line draws nothing.
	 */
	CharSequence scoreStr = "";
	/**
	 * Destroyed instances are also removed from this list and from scoreList.
	 */
	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();
	public boolean doRestart = false;
	Sprite backgroundImage;
	Sprite backgroundWhite;
	BitmapFont font;
	int score;
	Button sendButton;
	
	public ScoreSubmitRoom(GameState pState) {
		super(pState);
		initMap();
		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
		ScoreSubmitInputHandler h = new ScoreSubmitInputHandler(this);
        // Replaces the current Gdx input processor, so building this room takes over key and touch
        // events.
        Gdx.input.setInputProcessor(h);
	}
	
	public void initMap(){
		//create the gfx headers
		GUIElement score = new GUIElement(this);
		score.setPosition(640,100);
		score.setType(GUIElement.YOUSCORED);
		addInstance(score);
		
		GUIElement points = new GUIElement(this);
		points.setPosition(640,300);
		points.setType(GUIElement.POINTS);
		addInstance(points);
		
		//create the buttons
		Button backBtn = new Button(this);
		backBtn.initButton(Button.EXITBTN);
		backBtn.setPosition(180,550);
		addInstance(backBtn);
		
		Button restartBtn = new Button(this);
		restartBtn.initButton(Button.RESTARTBUTTON);
		restartBtn.setPosition(1100,550);
		addInstance(restartBtn);
		
		// Kept in a field so that setScore can destroy this button for a score of zero or less.
		sendButton = new Button(this);
		sendButton.initButton(Button.SENDBUTTON);
		sendButton.setPosition(640,550);
		addInstance(sendButton);
	}
	

	
	private void clearStates() {
		instanceList.clear();
		addList.clear();
	}

	
	public void updateInstanceDepths() {
		// Relies on GameInstance's natural ordering. Both drawing and the update loops follow the
		// order that results.
		Collections.sort(instanceList);
	}
	@Override
	public void draw(SpriteBatch batch, OrthographicCamera cam) {
		backgroundWhite.setColor(Color.WHITE);
		// The white base is drawn first, so any transparent parts of the background show white.
		batch.draw(backgroundWhite, (int)this.getCamera().position.x-Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		batch.draw(backgroundImage, this.getCamera().position.x-Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		font.setColor(Color.RED);
		font.setScale(1.0f);
		// The scale is set before measuring, because the width used for centring depends on it.
		// The score is centred on x = 640.
		font.draw(batch, scoreStr, 640-font.getBounds(scoreStr).width/2, 175);
		Iterator<GameInstance>it= instanceList.iterator();	
		GameInstance inst = null;
		while(it.hasNext()==true){
			inst = it.next();inst.drawEvent(batch);
		}
	}
	@Override
	public void updateLogic(float deltatime, OrthographicCamera cam) {
		// The hardware Back key returns to the menu through a fade.
		if (Gdx.input.isKeyPressed(Keys.BACK) == true) {
			addFader(Game.GAMESTATE_MENU);
		}
		
		Iterator<GameInstance> it = instanceList.iterator();
		while (it.hasNext() == true) {
			it.next().beginstepEvent(deltatime);
		}
		
		it = instanceList.iterator();
		while (it.hasNext() == true) {
			it.next().stepEvent(deltatime);
		}

		it = instanceList.iterator();
		while (it.hasNext() == true) {
			it.next().endstepEvent(deltatime);
		}
		// Removal goes through the iterator, so the list can shrink during this loop without a
		// ConcurrentModificationException.
		it = instanceList.iterator();
		while (it.hasNext() == true) {
			GameInstance inst = it.next();
			if (inst.destroyCheck() == true) {
				collisionList.remove(inst);
				scoreList.remove(inst);
				it.remove();
			}
		}

		updateInstanceDepths();
		addListCheck();
	}

	public void resume() {
			}
	public void setScore(int points){
		score = points;
		scoreStr = Constants.formatScore(score);
		System.out.println("SETTING SCORE TO: "+points);
		// A score of zero or less removes SEND. For example, setScore(0) still shows the formatted
		// 0 but leaves only EXIT and RESTART.
		if(points<=0)sendButton.destroyInstance();
	}
}
