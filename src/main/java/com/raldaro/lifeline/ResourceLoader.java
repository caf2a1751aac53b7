/*
 * Keeps the game's loaded graphics in a singleton built by initResourceLoader, whose constructor
 * loads the texture atlas, two bitmap fonts and every named sprite into string-keyed maps.
 * Game.create builds it once, Game.dispose frees the atlas and fonts, and callers fetch by key
 * with getTexture and getFont, which log and return null for unknown keys. Fonts and sprites are
 * both flipped vertically at load to match the y-down camera.
 */
package com.raldaro.lifeline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

/**
 * Stores resources such as images, fonts etc. Access the resource with the getTexture()- or getFont()-function
 * 
 */
public class ResourceLoader {
	/**
	 * Null until initResourceLoader runs, so getTexture callers such as Constants.loadSprAndCenter
	 * depend on Game.create having run.
	 */
	public static ResourceLoader instance = null;
	/**
	 * Owns the page textures that every sprite in resourceMap draws from; Game.dispose releases
	 * it.
	 */
	TextureAtlas atlas;
	
	/*
	 * Add the new resource with a tag in initTextures() like addTexture("MYCOOLRESOURCE", "regionname") and get it with:
	 * getTexture("MYCOOLRESOURCE");
	 */
	HashMap<String, Sprite> resourceMap = new HashMap<String, Sprite>();
	HashMap<String, BitmapFont> fontResourceMap = new HashMap<String, BitmapFont>();
	
	public static void initResourceLoader(){
		instance = new ResourceLoader();
	}

	ResourceLoader(){
		initTextures();
	}

	/**
	 * Loads the atlas first because every addTexture looks its region up there; fonts come from
	 * their own files.
	 */
	public void initTextures() {
		/* Loading regions to the map */
		atlas = new TextureAtlas(Gdx.files.internal("drawables/graphics.OUTPUT"));
		
		/*Loading to text font cache*/
		this.addFont("UPRIGHT32", "upright3");
		
		this.addFont("SQUAREANTI72", "squareantiqua2");
		
		this.addTexture("FADETEXTURE", "fadeTexture");
		this.addTexture("GAMEOVER", "gameover");
		this.addTexture("GAMEWON", "youwon");
		this.addTexture("CONTINUE", "continue");
		
		this.addTexture("MENUBACKGROUND", "menubackground");
		this.addTexture("MENULOGO", "menulogo");
		this.addTexture("BUTTON_UP", "buttonup");
		this.addTexture("BUTTON_DOWN", "buttondown");

		this.addTexture("YOUSCORED", "youscored");
		this.addTexture("POINTS", "points");
		this.addTexture("ENTERNAME", "entername");

		this.addTexture("TOP10", "top10");
		this.addTexture("OPTIONS", "options");
		this.addTexture("HELP", "help");
		
		//Tile that is background on playable field when it's not used
		this.addTexture("TILE_NORMAL", "bgtile");
		this.addTexture("TILE_FAT", "fattile");
		this.addTexture("FAT", "fat");
		this.addTexture("HEART", "newheart");
		this.addTexture("SPLAT", "splat2");

		this.addTexture("VIRUS", "virus");
		this.addTexture("HAPPYCELL", "happycell");
		this.addTexture("SADCELL", "sadcell");
		
		//Placed pipes on the tiles
		this.addTexture("PIPE_C1", "c1");
		this.addTexture("PIPE_C2", "c2");
		this.addTexture("PIPE_C3", "c3");
		this.addTexture("PIPE_C4", "c4");
		
		this.addTexture("PIPE_L1", "line1");
		this.addTexture("PIPE_L2", "line2");
		
		//Filled pipe tiles
		this.addTexture("PIPE_C1_FILLED", "c1f");
		this.addTexture("PIPE_C2_FILLED", "c2f");
		this.addTexture("PIPE_C3_FILLED", "c3f");
		this.addTexture("PIPE_C4_FILLED", "c4f");

		this.addTexture("PIPE_L1_FILLED", "line1f");
		this.addTexture("PIPE_L2_FILLED", "line2f");
		
		this.addTexture("PIPE_C1_BLUE", "c1b");
		this.addTexture("PIPE_C2_BLUE", "c2b");
		this.addTexture("PIPE_C3_BLUE", "c3b");
		this.addTexture("PIPE_C4_BLUE", "c4b");
		this.addTexture("PIPE_L1_BLUE", "l1b");
		this.addTexture("PIPE_L2_BLUE", "l2b");
		
		//Pipe selection
		this.addTexture("Q_SELECTION", "selection");
		
		this.addTexture("DOT", "dot");
	}
	
	/**
	 * 
	 * @param key - A key-string that identifies the resource
	 * @param locator - The locator of the resource file from assets
	 */
	private void addFont(String key, String locator){
		// Both the .fnt description and the .png page are read from drawables/fonts; the final
		// true flips the glyphs for the y-down camera.
		BitmapFont res = new BitmapFont(Gdx.files.internal("drawables/fonts/" + locator + ".fnt"),
				Gdx.files.internal("drawables/fonts/" + locator + ".png"), true);
		this.fontResourceMap.put(key, res);
	}
	
	/**
	 * 
	 * @param key - A key-string that identifies the resource
	 * @param locator - The name of the region in the texture atlas
	 */
	private void addTexture(String key, String locator) {
		TextureAtlas.AtlasRegion reg = atlas.findRegion(locator);
		if(reg == null){
			System.out.println("Region not found with locator: " + locator + " !");
		}
		Sprite spr = this.atlas.createSprite(locator);
		// The filter is set on the atlas page texture, which all sprites on that page share, so
		// every one of them is drawn with linear filtering.
		spr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Flipped vertically so the image appears upright under the y-down camera.
		spr.flip(false, true);
		// A repeated key replaces the earlier sprite.
		this.resourceMap.put(key, spr);
	}

	/**
	 * Fetches a resource with the given ID.
	 * 
	 * @param resourceID
	 * @return The sprite, or null if there is none with the ID
	 */
	public Sprite getTexture(String resourceID) {
		// Returns the same stored Sprite on every call, so position, scale or color set by one
		// caller is seen by all others using that key.
		Sprite res = this.resourceMap.get(resourceID);
		if(res == null){
			System.out.println("No resource found with ID: " + resourceID);
		}
		return res;
	}
	
	/**
	 * Fetches a font with the given ID.
	 * 
	 * @param resourceID
	 * @return The font, or null if there is none with the ID
	 */
	public BitmapFont getFont(String resourceID) {
		BitmapFont res = this.fontResourceMap.get(resourceID);
		if(res == null){
			System.out.println("No resource found with ID: " + resourceID);
		}
		return res;
	}

}
