/*
 * Draws a splat sprite at a set position whose drawn scale grows from 0.55 toward 3.65.
 * createEvent centers the sprite's origin and vibrates the device for 500 ms if the vibrate option
 * is on. stepEvent advances the growth, and drawEvent applies it.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.GameOptionsHandler;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class Splat extends GameInstance {

    Sprite spr;
    float x = 100, y = 100;

    float scale = 0.55f;
    float scaleTarget = 3.65f;
    float scaleAddition = 0;
    /**
     * Divisor of the growth rate; scale itself never changes, so each second adds (3.65 - 0.55)/35
     * ≈ 0.089.
     */
    float scaleSpeed = 35;

    protected Splat(Room parent) {
        super(parent);
    }

    @Override
    public void createEvent() {
        spr = ResourceLoader.instance.getTexture("SPLAT");
        Constants.centerOrigin(spr);

        depth = -40;

        if(GameOptionsHandler.instance.getVibrateOn()) {
            Gdx.input.vibrate(500);
        }
    }

    @Override
    public void beginstepEvent(float delta) {

    }

    @Override
    public void stepEvent(float delta) {
        // Growth is linear: after 10 s, scaleAddition ≈ 0.886, so the splat is drawn at about
        // 1.44.
        scaleAddition += (scaleTarget - scale)*delta * 1/scaleSpeed;
        // Caps growth at 3.1, so the drawn scale stops at 3.65 after about 35 s.
        scaleAddition = Math.min(scaleAddition, scaleTarget - scale);
    }

    @Override
    public void endstepEvent(float delta) {

    }

    @Override
    public void drawEvent(SpriteBatch batch) {

        spr.setPosition(x,y);
        // The centered origin makes the splat scale about its middle.
        spr.setScale(scale + scaleAddition);
        Constants.drawSpr(batch,spr);
    }

    public void setPosition(float newX, float newY){
        x = newX;
        y = newY;
        System.out.println("SPLATTY SPLAT @ " + x + " " + y);
    }
}
