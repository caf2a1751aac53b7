/*
 * Holds the game's shared globals and helper math: the virtual resolution, tile size, score
 * values, and the letterbox rectangle that Game.letterBoxResize writes and the touch converters
 * read. The angle helpers work in degrees on a y-down screen, so an angle from pointDirection fed
 * to lengthDirectionX/Y points from the first point toward the second. The sprite helpers fetch
 * through ResourceLoader, so ResourceLoader.initResourceLoader must have run first.
 */
package com.raldaro.lifeline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

/**
 * A class that stores important constants and information needed in different places in the game.
 * 
 */
public class Constants {
	
	// Set the initial ingame resolution here. Affects proportional rendering.
	public static int VIEW_W = 1280, VIEW_H = 720;
	
	public static final int TILESIZE = 80;
	
	//An identifier for the letterboxing viewport
	public static Rectangle viewport = new Rectangle(0, 0, Constants.VIEW_W, Constants.VIEW_H);
	
	public static final int SCORE_BONUS = 200;
	public static final int SCORE_WIN = 1000;
	public static final int SCORE_VIRUS = -200;
	public static final int SCORE_TILE = 50;
	
	public static float scale = 1.0f;
	/**
	 * Set by Game.letterBoxResize together with viewport above, whose x and y are the side and top
	 * margins in screen pixels and whose size is the drawn area. While this stays false,
	 * getInputX/Y scale to the window size instead of the virtual resolution.
	 */
	public static boolean letterBoxed = false;
	
	/**
	 * Use when need to center the origin on a loaded resource.<br>
	 * Sets the origin to center of the loaded sprite.
	 * @param spr
	 */
	public static void centerOrigin(Sprite spr){
		// Rounds to whole pixels, so a 75-pixel-wide sprite gets origin x 38 rather than 37.5.
		spr.setOrigin(Math.round(spr.getWidth() / 2.0f), Math.round(spr.getHeight() / 2.0f));
	}
	
	public static float pointDistance(float x1, float y1, float x2, float y2){
		return (float) Math.sqrt(Math.pow(x1-x2, 2) + Math.pow(y1-y2, 2));
	}
	
	public static float lengthDirectionX(float distance, float angle){
		return distance * MathUtils.cosDeg(angle);
	}

	public static float lengthDirectionY(float distance, float angle){
		return distance * -MathUtils.sinDeg(angle);
	}
	
	/**
	 * Calculates the angle between two points
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return The angle in degrees, between 0 and 360
	 */
	public static float pointDirection(float x1, float y1, float x2, float y2){
		// The y difference is taken as y1 minus y2 to undo the downward y axis: (0,0) to (10,-10)
		// gives 45 degrees, and (0,0) to (0,10) gives -90, which the shift below turns into 270.
		float ans = MathUtils.atan2(y1-y2, x2-x1)*(180.0f/MathUtils.PI);
		if(ans < 0f){
			ans = 360.0f + ans;
		}
		return ans;
	}
	
	/**
	 * @return The touched x-coordinate converted to game coordinates.
	 */
	public static float getInputX(){
		float onScreenX = Gdx.input.getX(); // The touched point in screen coordiantes
		float deadArea = viewport.x; //The width of the left nonrendered area
		// Example: with a 40-pixel left margin and a 1200-pixel-wide viewport, a touch at 640
		// gives 600/1200 = 0.5, which becomes 640 when letterboxed to a 1280-wide view.
		float inGameX = (onScreenX - deadArea) / viewport.width; //The coordinate as percent
		
		//Now get the inGameX from the percentage
		if(letterBoxed){
			inGameX = inGameX * VIEW_W;
		} else {
			inGameX = inGameX * Gdx.graphics.getWidth();
		}
		return inGameX;
		
	}
	
	/**
	 * @return The touched y-coordinate converted to game coordinates.
	 */
	public static float getInputY(){
		float onScreenY = Gdx.input.getY(); // The touched point in screen coordiantes
		float deadArea = viewport.y; //The height of the top nonrendered area
		float inGameY = (onScreenY - deadArea) / viewport.height; //The coordinate as percent
		
		//Now get the inGameY from the percentage
		if(letterBoxed){
			inGameY = inGameY * VIEW_H;
		} else {
			inGameY = inGameY * Gdx.graphics.getHeight();
		}
		return inGameY;
	}
	
	public static void drawSpr(SpriteBatch batch, Sprite spr){
			batch.setColor(spr.getColor());
			// Positions are shifted by the origin, so a sprite's x and y mark its origin point
			// rather than its corner, and the rotation is passed with its sign inverted. The batch
			// color set above stays in effect for later draws.
			batch.draw(spr, spr.getX()-spr.getOriginX(), spr.getY() - spr.getOriginY(), spr.getOriginX(), spr.getOriginY(), spr.getWidth(), spr.getHeight(), spr.getScaleX(), spr.getScaleY(), -spr.getRotation());
	}
	
	/**
	 * Loads a sprite from ResourceLoader and centers its origin-point
	 * 
	 * @param locator - The locator of the resource that is being loaded
	 * @return - The centered sprite that was requested
	 */
	public static Sprite loadSprAndCenter(String locator){
		// The returned sprite is the single instance stored in ResourceLoader, so centering it
		// here changes it for every other holder too.
		Sprite retVal = ResourceLoader.instance.getTexture(locator);
		centerOrigin(retVal);
		return retVal;
	}
	
	public static String formatScore(int score) {
		String str = ""+score;
		// Pads with leading zeros to five characters, so 42 becomes 00042; longer strings come
		// back unchanged.
		int toPad = 5 - str.length();
		for(int i = 0; i < toPad; i++){
			str = "0" + str;
		}
		return str;
	}
	
}
