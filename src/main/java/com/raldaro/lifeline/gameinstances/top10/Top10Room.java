/*
 * Runs the high-score screen: it draws the background, a status or error message, the fetched
 * score rows and then its GUI instances on top. Half a second after creation, updateLogic asks the
 * owning Top10State once to send the score through checkSend and to fetch the list through
 * getHighscores, and draw reacts to what comes back. Each frame, every instance gets its begin,
 * step and end events in that order. Destroyed instances are then removed, the list is re-sorted
 * and addListCheck runs.
 */
package com.raldaro.lifeline.gameinstances.top10;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.HighscoreLine;
import com.raldaro.lifeline.HighscoresList;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;
import com.raldaro.lifeline.gameinstances.scoresubmit.Button;
import com.raldaro.lifeline.gameinstances.scoresubmit.GUIElement;
import com.raldaro.lifeline.gameinstances.scoresubmit.LevelFader;
import com.raldaro.lifeline.gamestates.GameState;
import com.raldaro.lifeline.gamestates.Top10State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Top10Room extends Room {
	
	// helper variables
	boolean waiting = true;
	
	protected ArrayList<GameInstance> collisionList = new ArrayList<GameInstance>();
	protected ArrayList<GameInstance> scoreList = new ArrayList<GameInstance>();
	
	public boolean doRestart = false;
	Sprite backgroundImage, backgroundWhite;
	
	BitmapFont font;
	
	/**
	 * Static, so every Top10Room shares it; the constructor resets it to the waiting text, and
	 * draw overwrites it with an error message when needed.
	 */
	static String drawStr = "";
	HighscoresList highscoreList;
	
	CharSequence nameStr;
	
	/**
	 * Seconds left before the one-time send and fetch; it starts at 0.5 and is clamped at 0 in
	 * updateLogic.
	 */
	float delay;

	/**
	 * firedFlag keeps the send and fetch to a single run; errorFlag records a negative result from
	 * checkSend and switches draw from the score rows to the send error.
	 */
	boolean firedFlag, errorFlag;
	
	public Top10Room(GameState pState) {
		super(pState);		
		
		initMap();
		
		// load all recources
		backgroundImage = ResourceLoader.instance.getTexture("MENUBACKGROUND");
		backgroundWhite = ResourceLoader.instance.getTexture("FADETEXTURE");
		font = ResourceLoader.instance.getFont("SQUAREANTI72");
		
		drawStr = "Please wait...";
		
		delay = 0.5f;
		firedFlag = false;
		errorFlag = false;
	}

	public void initMap() {
		GUIElement element = new GUIElement(this);
		// x 640 is the same centre x that draw uses for its messages and the score dash.
		element.setPosition(640, 50);
		element.setType(GUIElement.TOP10);
		addInstance(element);
		
		// the button back
		Button button = new Button(this);
		button.initButton(Button.TOMAINMENU);
		button.setPosition(150, 600);
		addInstance(button);
		
	}
	
	private void clearStates(){
		instanceList.clear();
		addList.clear();
	}

	public void updateInstanceDepths(){
		// draw walks instanceList in this sorted order, so the natural ordering of GameInstance
		// decides which instance is painted over which.
		Collections.sort(instanceList);
	}

	public void draw(SpriteBatch batch, OrthographicCamera camera) {
		backgroundWhite.setColor(Color.WHITE);
		// The white quad goes first and the background image is drawn over it; both span the full
		// view width from the camera's left edge.
		batch.draw(backgroundWhite, (int)getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		
		batch.draw(backgroundImage, getCamera().position.x - Constants.VIEW_W/2, 0, Constants.VIEW_W, Constants.VIEW_H);
		
		font.setColor(Color.WHITE);
		font.setScale(1);
		
		// highscoreList stays null until the delayed fetch in updateLogic, so the waiting text
		// shows first.
		if(highscoreList == null){
			font.draw(batch, drawStr, 640 - (font.getBounds(drawStr).width/2), 280);
		}else if(highscoreList.getErrorFlag()){
			font.setColor(Color.RED);
			drawStr = "Could not receive list!";
			font.draw(batch, drawStr, 640 - (font.getBounds(drawStr).width/2), 280);
		}
		
		// drawHsLines checks for a null list itself, so before the fetch this call only lowers the
		// font scale.
		if(!errorFlag){
			drawHsLines(batch);
		}
		
		if(errorFlag){
			font.setColor(Color.RED);
			drawStr = "Could not send data!";
			font.draw(batch, drawStr, 640 - (font.getBounds(drawStr).width/2), 380);
		}
		
		// Instances are drawn last so the GUI element and button sit above the text.
		for (Iterator<GameInstance> iter = instanceList.iterator(); iter.hasNext();) {
			GameInstance instance = iter.next();
			instance.drawEvent(batch);
		}
	}
	
	private void drawHsLines(SpriteBatch batch){
		font.setScale(0.65f);
		if(highscoreList != null){
			String dnf = "";
			// Each row i is drawn at y = 125 + 55*i, so row 0 is at 125 and row 3 at 290; name at
			// x 320, dash at 640, score at 720.
			for(int i = 0; i < highscoreList.lines.size(); i++){
				HighscoreLine line = highscoreList.lines.get(i);
				// The marker is reset per row and kept only for lines whose getFinished is false.
				dnf = "(DNF)";
				if(line.getFinished()){
					dnf = "";
				}
				
				String toDraw = line.getName() + " - " + line.getScoreString() + dnf;
				int height = 125+(i*55);
				font.draw(batch, line.getName(), 320, height);
				font.draw(batch, "-", 640, height);
				font.draw(batch, line.getScoreString() + " " + dnf, 720, height);
			}
		}
	}

	public void updateLogic(float delta, OrthographicCamera camera) {
		
		// Clamped at zero, e.g. 0.5 with deltas of 0.3 goes 0.5, 0.2, then 0.
		delay = Math.max(0, delay - delta);
		
		// after the delay, send the score once and fetch the list
		if(delay <= 0){
			if(firedFlag == false){
				firedFlag = true;
				
				// A negative code marks a failed send; the list is still requested either way.
				int error = ((Top10State)getParent()).checkSend();
				
				if(error < 0){
					errorFlag = true;
				}
				highscoreList = ((Top10State)getParent()).getHighscores();
			}
		}
		
		// BEGIN
		for (Iterator<GameInstance> iter = instanceList.iterator(); iter.hasNext();) {
			GameInstance instance = iter.next();
			instance.beginstepEvent(delta);
		}

		// STEP
		for (Iterator<GameInstance> iter = instanceList.iterator(); iter.hasNext();) {
			GameInstance instance = iter.next();
			instance.stepEvent(delta);
		}

		// END
		for (Iterator<GameInstance> iter = instanceList.iterator(); iter.hasNext();) {
			GameInstance instance = iter.next();
			instance.endstepEvent(delta);
		}

		// DELETION
		for (Iterator<GameInstance> iter = instanceList.iterator(); iter.hasNext();) {
			GameInstance instance = iter.next();
			if (instance.destroyCheck()) {
				collisionList.remove(instance);
				scoreList.remove(instance);
				iter.remove();
			}
		}

		// Sorting runs after deletions, then addListCheck, a Room method, is called.
		updateInstanceDepths();
		addListCheck();
		
	}

	public void resume(){
	}

	public void addFader(int gamestate){
		
		// The fader gets the target state id and then joins the room like any other instance.
		LevelFader f = new LevelFader(this);
		f.setTarget(gamestate);
		addInstance(f);
		
	}
	
}
