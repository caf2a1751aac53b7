/*
 * A checkbox-style toggle for one of three settings kept by GameOptionsHandler. initButton loads
 * the sprites and font, chooses the label and reads the setting's current value into isSet.
 * setPosition must come after initButton, because it moves those sprites, and calcSize after both,
 * because it builds the hit rectangle from the position and label width. stepEvent follows the
 * touch and fires executeAction when the touch is released inside the rectangle. drawEvent draws
 * the box, a heart when the setting is on, and a shadowed label that shrinks while pressed.
 */
package com.raldaro.lifeline.gameinstances.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class OptionButton extends GameInstance {
	/**
	 * At init any type other than SHOWTOUCH or DEBUGVALUES is labelled and read as Vibrate, but
	 * executeAction acts only on these three codes.
	 */
	public static final int VIBRATE = 1;
	public static final int SHOWTOUCH = 2;
	public static final int DEBUGVALUES = 3;
	
	Sprite sprBox;
	Sprite sprHeart;
	Sprite sprOverlay;
	
	String text;
	String text2;
	BitmapFont bigFont;
	BitmapFont smallFont;
	
	/**
	 * xStart, yStart, xEnd and yEnd form the hit rectangle; they stay 0 until calcSize runs.
	 */
	float x, y, xStart, yStart, xEnd, yEnd;
	boolean big = false;
	boolean wasTouched = false;
	int myType;
	
	boolean isEnabled;
	boolean isSet = false;
	
	/**
	 * boxScale eases between lowTarget (0.9) while pressed and 1 when released.
	 */
	float boxScale = 1f;
	float origScale = 1f;
	float lowTarget = 0.9f;
	float collTreshold = 128;
	Color highlightColor = new Color(220f/255f, 20f/255f, 0, 1);
	
	int xAdd = 100;
	
	public OptionButton(Room parent)  {
		super(parent);
	}

	@Override
	public void createEvent() {
		depth = -3000;		
		isEnabled = true;
	}
	
	public void setTreshold(float th) {
		collTreshold = th;
	}

	public void initButton(int type) {
		myType = type;
		smallFont = ResourceLoader.instance.getFont("SQUAREANTI72");
		sprBox = ResourceLoader.instance.getTexture("TILE_NORMAL");
		sprHeart = ResourceLoader.instance.getTexture("HEART");
		Constants.centerOrigin(sprHeart);
		Constants.centerOrigin(sprBox);
		sprBox.setScale(0.5f);
		
		sprHeart.setScale(0.5f);
		text = "";
		switch (type) {
			case SHOWTOUCH:
				text = "Show Touch";
				isSet = GameOptionsHandler.instance.getTouchDrawOn();
				break;
			case DEBUGVALUES:
				text = "Debug values";
				isSet = GameOptionsHandler.instance.getDebugShowValues();
				break;
			default:
				text = "Vibrate";
				isSet = GameOptionsHandler.instance.getVibrateOn();
				break;
		}
	}
	
	private void initSoundName() {
		
	}

	@Override
	public void beginstepEvent(float delta) {
		
	}

	@Override
	public void stepEvent(float delta) {
		// While touching, wasTouched follows whether the current point lies strictly inside the
		// rectangle, so sliding off cancels the press.
		if (Gdx.input.isTouched() && isEnabled) {
			float xx = Constants.getInputX();
			float yy = Constants.getInputY();
			if (xx > xStart && xx < xEnd && yy > yStart && yy < yEnd) {
				wasTouched = true;
			} else {
				wasTouched = false;			
			}		
		} else {
			// released after touching inside the button
			if (wasTouched) {
				try {
					// Cleared before the action, so an exception cannot make the action fire again
					// on every following frame.
					wasTouched = false;
					executeAction();
				} catch (Exception e) {	e.printStackTrace();}
			}
		}
		if (wasTouched) {
			if (boxScale > lowTarget) {
				// Shrinking from 1 to 0.9 takes 0.1 / 2.857143 = 0.035 s; growing back at 0.8 per
				// second takes 0.125 s.
				boxScale = Math.max(lowTarget, boxScale - 2.857143f * delta);
			}
		} else if (boxScale < 1f) {
			boxScale = Math.min(1f, boxScale + 0.8f * delta);
		}		
	}
	
	public void executeAction() throws Exception {
		// Disabled buttons ignore the action; isSet is re-read from the handler rather than
		// flipped here, so the display matches the stored value.
		if (isEnabled) {
			switch (myType) {
			case VIBRATE:
				GameOptionsHandler.instance.toggleVibrateEnabled();
				isSet = GameOptionsHandler.instance.getVibrateOn();
				break;
			case SHOWTOUCH:
				GameOptionsHandler.instance.toggleTouchDrawOnEnabled();
				isSet = GameOptionsHandler.instance.getTouchDrawOn();
				break;
			case DEBUGVALUES:
				GameOptionsHandler.instance.toggleDebugValuesEnabled();
				isSet = GameOptionsHandler.instance.getDebugShowValues();
				break;
			}
		}
	}

	@Override
	public void endstepEvent(float delta) {
		
	}

	@Override
	public void drawEvent(SpriteBatch batch) {
		sprHeart.setPosition(x, y);
		sprBox.setPosition(x, y);
		Constants.drawSpr(batch, sprBox);
		if (isSet) {
			Constants.drawSpr(batch, sprHeart);
		}
		
		BitmapFont drawFont = smallFont;
		// shadow offset shrinks while the button is pressed
		float shadowH = 10 - (1-boxScale)/(1-lowTarget)*5;
		drawFont.setScale(boxScale);
		drawFont.setColor(0, 0, 0, 0.35f);
		TextBounds bounds = drawFont.getMultiLineBounds(text);
		// The shadow sits shadowH left of the label and shadowH higher in y, and both are
		// vertically centred on y by half the text height.
		drawFont.drawMultiLine(batch, text, x + xAdd - shadowH, y - bounds.height/2 + shadowH);
		drawFont.setColor(Color.WHITE);
		bounds = drawFont.getMultiLineBounds(text);
		// Red highlight only while the finger is inside the button.
		if (wasTouched) {
			drawFont.setColor(highlightColor);
		}
		drawFont.drawMultiLine(batch, text, x + xAdd, y-bounds.height/2);
	}
	
	/**
	 * initButton must run first; otherwise sprBox and sprHeart are null here.
	 */
	public void setPosition(float posX, float posY) {
		x = posX;
		y = posY;
		sprBox.setPosition(x, y);
		sprHeart.setPosition(x, y);
	}
	
	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
	}
	
	public void calcSize() {
		// getBounds measures at the font's current scale, which drawEvent sets to boxScale.
		TextBounds bounds = smallFont.getBounds(text);
		
		// The box reaches 40 left of, above and below x,y, and the right edge ends at the label's
		// end, e.g. x 450 with a 300-wide label gives x from 410 to 850.
		xStart = x - 40;
		yStart = y - 40;
		yEnd = y + 40;
		xEnd = x + xAdd + bounds.width;
	}
}
