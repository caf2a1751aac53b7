/*
 * Draws one pop particle that flies in a straight line, fades out and destroys itself. The creator
 * calls initType to load the sprite and randomise lifetime, rotation and velocity, and setPos to
 * place it. stepEvent then moves it and lowers alpha each frame until it dies.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class ParticleEffect extends GameInstance {
	float auxDelay = 0;
	
	public static final int TYPE_POP = 0;
	int myType;
	
	Sprite sprEffect;
	float x,y;
	float alpha;
	float lifeTime;
	float fadeTime;
	
	float rot;
	
	float xSpeed, ySpeed;
	
	public ParticleEffect(Room parent) {
		super(parent);
	}

	public void initType(int type) {
		myType = type;
		
		sprEffect = ResourceLoader.instance.getTexture("POPPARTICLE");
		alpha = 1;
		// fadeTime equals lifeTime, so alpha reaches 0 together with lifeTime; e.g. a 1.5 s
		// particle loses 1/1.5 alpha per second.
		lifeTime = MathUtils.random(0.75f, 2f);
		fadeTime = lifeTime;
		rot = MathUtils.random(0,360);
		depth = -2000;
		
		// Random direction in degrees and speed of 45 to 160 units per second, split into x and y
		// components by setMovement.
		setMovement(MathUtils.random(0,360), MathUtils.random(45,160));
		
		Constants.centerOrigin(sprEffect);
	}
	
	public void setPos(float xs, float ys) {
		x = xs;
		y =ys;
	}
	
	public void setMovement(float dir, float speed) {
		xSpeed = MathUtils.cosDeg(dir)*speed;
		ySpeed = MathUtils.sinDeg(dir)*speed;
	}
	
	@Override
	public void createEvent() {
		
	}

	@Override
	public void beginstepEvent(float delta) {
		
	}

	@Override
	public void stepEvent(float delta) {
		x += xSpeed*delta;
		y += ySpeed*delta;
		
		lifeTime = Math.max(0, lifeTime-delta);
		alpha = Math.max(0,  alpha-delta/fadeTime);
		
		// Either value reaching zero destroys the particle, since float rounding can bring alpha
		// to 0 a frame apart from lifeTime.
		if(lifeTime <= 0 || alpha <= 0) {
			destroyInstance();
		}
	}

	@Override
	public void endstepEvent(float delta) {

	}

	@Override
	public void drawEvent(SpriteBatch g) {
		// Null until initType runs, so a particle without it draws nothing.
		if(sprEffect != null) {
			g.setColor(1,1,1, alpha);
			// Subtracting the origin puts the sprite centre on x,y and rotates about it; the tint
			// is reset to opaque white afterwards so later draws are unaffected.
			g.draw(sprEffect, x-sprEffect.getOriginX(), y-sprEffect.getOriginY(),
					sprEffect.getOriginX(), sprEffect.getOriginY(), 
					sprEffect.getWidth(), sprEffect.getHeight(), 1f, 1f, rot);
			g.setColor(1,1,1,1);
		}
	}
	

}
