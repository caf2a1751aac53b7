/*
 * Draws a touchable button with a centred text label and sends its action to the room it belongs
 * to. initButton picks the label from a type code and loads the sprites and font. stepEvent tracks
 * a press by the distance from the touch point to the button centre, and lifting the touch after a
 * press calls executeAction. Most actions ask the parent room for a fade to another game state.
 * While the button is pressed, boxScale shrinks, and drawEvent uses it to scale the label and move
 * its shadow. initButton must run before setPosition or drawing, because both use the sprites it
 * loads.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.Game;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;
import com.raldaro.lifeline.gameinstances.nameinput.NameInputRoom;
import com.raldaro.lifeline.gamestates.Top10State;

public class Button extends GameInstance {
	/**
	 * Type codes passed to initButton and switched on again in executeAction. Codes 1 and 7 both
	 * get the SEND label but lead to different actions.
	 */
	public static final int SENDBUTTON= 1;
	public static final int RESTARTBUTTON = 2;
	public static final int EXITBTN = 3;
	public static final int BONUSBTN = 4;
	public static final int TYPEBUTTON = 5;
	public static final int PLAY = 6;
	public static final int SENDBUTTON2 = 7;
	public static final int OPTIONS = 8;
	public static final int QUITGAME = 9;
	public static final int BACKBUTTON2 = 10;
	public static final int HELP = 11;
	public static final int SCORES = 12;
	public static final int TOMAINMENU = 13;
	boolean big = false;
	boolean isEnabled;
	float secondsRemaining = 0;
	boolean counterEnabled = false;
	boolean noCreditsAvailable = false;
	int myType;
	/**
	 * True while a held touch lies within collTreshold of (x, y). It changing back to false once
	 * the touch ends is what fires the action.
	 */
	boolean wasTouched = false;
	Sprite sprUp, sprDown, sprOverlay;
	float x,y;
	BitmapFont bigFont, smallFont;
	String text, text2;
	/**
	 * Current label scale. It stays between lowTarget and 1: it shrinks while pressed and grows
	 * back after release.
	 */
	float boxScale = 1;
	float origScale = 1;
	float lowTarget = 0.9f;
	/**
	 * Radius around the button centre. A touch counts only when its distance is strictly below
	 * this value.
	 */
	float collTreshold = 128;
	Color highlightColor = new Color(0.8627451f, 0.078431375f, 0f, 1);
	public Button(Room parent) {
		super(parent);
	}

	@Override
	public void createEvent() {
		depth = -3000;
		isEnabled = true;
	}
	
	public void setTreshold(float treshold){
		collTreshold = treshold;
	}
	
	public void initButton(int type){
		myType=type;
		smallFont = ResourceLoader.instance.getFont("SQUAREANTI72");
		sprUp = ResourceLoader.instance.getTexture("BUTTON_UP");
		sprDown = ResourceLoader.instance.getTexture("BUTTON_DOWN");
		Constants.centerOrigin(sprUp);
		text = "";
		switch(myType){
		case RESTARTBUTTON:
			origScale = 0.75f;
			text = "RESTART";
			break;
		case EXITBTN:
			origScale = 0.75f;
			text = "EXIT";
			break;
		case BONUSBTN:
			origScale = 0.75f;
			text = "BONUS\nITEMS";
			break;
		case TYPEBUTTON:
			text = "TYPE";
			break;
		case PLAY:
			text = "PLAY";
			break;
		case OPTIONS:
			text = "OPTIONS";
			break;
		case QUITGAME:
			text = "QUIT";
			break;
		case BACKBUTTON2:
		case TOMAINMENU:
			text = "BACK";
			break;
		case HELP:
			text = "HELP";
			break;
		case SCORES:
			text = "SCORES";
			break;
		default:
			// SENDBUTTON, SENDBUTTON2 and unknown types
			text = "SEND";
			origScale = 1;
			big = true;
			break;
		}
	}
	private void initSoundName(){
		//leave empty
	}
	@Override
	public void beginstepEvent(float deltaTime) {
		//empty
	}

	@Override
	public void stepEvent(float deltaTime) {
		// A touch that slides off the button while still held clears wasTouched. Lifting it there
		// then cancels the press.
		if(Gdx.input.isTouched() && isEnabled==true){
			float touchX = Constants.getInputX();
			float touchY = Constants.getInputY();
			if(Constants.pointDistance(x, y, touchX, touchY)<collTreshold){
				
				wasTouched = true;
			}else{
				wasTouched = false;
			}
		} else {					
			// Fires only if the last held touch was on the button. wasTouched is cleared before
			// the action runs, so an exception thrown by the action cannot make it fire again next
			// frame.
			if(wasTouched){
				try{
					wasTouched = false;
					executeAction();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		if(wasTouched == true){
			// Shrinks at about 2.857 per second, so going from 1 to 0.9 takes 0.1 / 2.857 = 0.035
			// s. Growing back at 0.8 per second takes 0.125 s.
			if(boxScale>lowTarget)boxScale=Math.max(lowTarget, boxScale - 2.857143f *deltaTime);
		}else{
			if(boxScale<1)boxScale=Math.min(1, boxScale +2f*0.4f*deltaTime);
		}
	}
	/**
	 * Does nothing while the button is disabled, so a direct call is also blocked by
	 * setEnabled(false).
	 */
	public void executeAction( ) throws Exception{
		if(isEnabled==true){
			switch(myType){
			case SENDBUTTON:
				parent.addFader(Game.GAMESTATE_NAMEINPUT);
				break;
			case RESTARTBUTTON:
				parent.addFader(Game.GAMESTATE_MAINGAME);
				break;
			case EXITBTN:
			case TOMAINMENU:
				parent.addFader(Game.GAMESTATE_MENU);
				break;
			case TYPEBUTTON:
				Gdx.input.setOnscreenKeyboardVisible(true);
				break;
			case PLAY:
				parent.addFader(Game.GAMESTATE_MAINGAME);
				break;
			// Sends the name typed in the name entry. An empty name leaves the screen unchanged.
			case SENDBUTTON2:
				//check name string 
				String name = NameInputRoom.nameString;
				if(name.length()>0){
					// Two getParent calls up from the room give the object that provides getState,
					// exitGame and loadGameState. The result is cast to Top10State, which gets the
					// name and is told to wait to send before the fade starts.
					Top10State state = (Top10State)parent.getParent().getParent().getState(Game.GAMESTATE_TOP10);
					state.setName(name);
					state.waitingToSendTheScore();
					parent.addFader(Game.GAMESTATE_TOP10);
				}
				break;
			case OPTIONS:
				parent.addFader(Game.GAMESTATE_OPTIONS);
				break;
			case QUITGAME:
				parent.getParent().getParent().exitGame();
				break;
			case BACKBUTTON2:
				parent.addFader(Game.GAMESTATE_SCORESUBMIT);
				break;
			case HELP:
				parent.addFader(Game.GAMESTATE_HELP);
				break;
			case SCORES:
				parent.addFader(Game.GAMESTATE_TOP10);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void endstepEvent(float deltaTime) {
		// empty
	}

	@Override
	public void drawEvent(SpriteBatch batch) {
		sprUp.setPosition(x, y);
		sprDown.setPosition(x, y);
		if(wasTouched==true){
			Constants.drawSpr(batch, sprDown);
		}else{
			Constants.drawSpr(batch, sprUp);
		}
		BitmapFont fnt = smallFont;
		float sc = boxScale;
		// At sc = 1 the offset is 10. At sc = lowTarget 0.9 it is 10 - 0.1 / 0.1 * 5 = 5, so the
		// label moves toward its shadow while pressed.
		float shadowOffset = ((10 - (1 - sc) / (1 - lowTarget) * 5));
		// The scale and colour set here stay on the font object after this method returns.
		fnt.setScale(sc);
		fnt.setColor(0, 0, 0, 0.35f);
		BitmapFont.TextBounds bounds = fnt.getMultiLineBounds(text);
		// The translucent shadow is drawn first, shifted by shadowOffset on both axes, so the
		// label drawn next covers it.
		fnt.drawMultiLine(batch,
						text, 
						x - bounds.width / 2f - shadowOffset,
						y - bounds.height / 2f + shadowOffset);
		
		fnt.setColor(Color.WHITE);
		bounds = fnt.getMultiLineBounds(text);
		// While pressed, the label uses highlightColor instead of white.
		if(wasTouched)fnt.setColor(highlightColor);
		fnt.drawMultiLine(batch,
				text, 
				x - bounds.width / 2f,
				y - bounds.height / 2f);
	}

	/**
	 * The sprites come from initButton, so that call must come first.
	 */
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
		sprUp.setPosition(x, y);
		sprDown.setPosition(x, y);
	}
	/**
	 * When disabled, touches are not tracked. A press that is held at that moment is dropped on
	 * the next step without firing.
	 */
	public void setEnabled(boolean flag){
		isEnabled = flag;
	}

}
