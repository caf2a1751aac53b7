/*
 * Draws a pig character built from separately loaded part sprites whose face turns toward the
 * current input point and which aims a gun arm at it. createEvent loads the sprites and sets the
 * start position. stepEvent then computes the look angle, a facing side (xFlip) and each part's
 * position and rotation. drawEvent uses xFlip to decide which limbs and the gun go behind or in
 * front of the torso.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.Constants;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class Piggy extends GameInstance {

    Sprite spr_torso;
    Sprite spr_mouth;
    Sprite spr_nose;
    Sprite spr_gunarm;
    Sprite spr_gun;
    Sprite spr_shotgun;
    Sprite spr_leftarm;
    Sprite spr_rightarm;
    Sprite spr_leftleg;
    Sprite spr_rightleg;
    Sprite spr_ears;
    Sprite spr_eyesockets;
    Sprite spr_eyeballs;
    Sprite spr_eyebrows;

    /**
     * Body anchor that every part is placed relative to; createEvent sets it to (800, 466) and
     * setPosition can change it.
     */
    float x,y;

    /**
     * Direction from the body to the input point as returned by pointDirection; the sprite
     * rotations use its negation.
     */
    float lookAngle = 0;

    /**
     * Either -1 or 1; it selects which leg and whether the gun arm and gun are drawn behind or in
     * front of the torso, and whether they are mirrored vertically.
     */
    int xFlip = -1;

    protected Piggy(Room parent) {
        super(parent);
    }

    @Override
    public void createEvent() {
        spr_torso = Constants.loadSprAndCenter("PIGGY_TORSO");
        spr_mouth = Constants.loadSprAndCenter("PIGGY_MOUTH_NORMAL");
        spr_nose = Constants.loadSprAndCenter("PIGGY_NOSE");
        spr_gunarm = Constants.loadSprAndCenter("PIGGY_GUNARM");
        // Moves the arm's pivot from the center to (7,14), so the setRotation call in stepEvent
        // turns the arm about that point.
        spr_gunarm.setOrigin(7,14);
        spr_leftarm = Constants.loadSprAndCenter("PIGGY_LEFTARM");
        spr_rightarm = Constants.loadSprAndCenter("PIGGY_RIGHTARM");
        spr_leftleg = Constants.loadSprAndCenter("PIGGY_LEFTLEG");
        spr_rightleg = Constants.loadSprAndCenter("PIGGY_RIGHTLEG");
        spr_ears = Constants.loadSprAndCenter("PIGGY_EARS");
        spr_eyesockets = Constants.loadSprAndCenter("PIGGY_EYES");
        spr_eyeballs = Constants.loadSprAndCenter("PIGGY_EYEBALLS");
        spr_eyebrows = Constants.loadSprAndCenter("PIGGY_EYEBROWS");

        spr_shotgun = ResourceLoader.instance.getTexture("SHOTGUN");
        spr_shotgun.setOrigin(13,28);
        // spr_gun refers to the same Sprite object as spr_shotgun, so every position, rotation and
        // scale change made through spr_gun also applies to spr_shotgun.
        spr_gun = spr_shotgun;

        x = 800;
        y = 466;

        depth = -20;
    }

    @Override
    public void beginstepEvent(float delta) {

    }

    @Override
    public void stepEvent(float delta) {
        float mouse_x = Constants.getInputX();
        float mouse_y = Constants.getInputY();

        lookAngle = Constants.pointDirection(x,y,mouse_x,mouse_y);

        // Only angles strictly between 90 and 270 give -1; exactly 90 or 270 take the else branch
        // and give 1.
        if(lookAngle > 90 && lookAngle < 270) {
            xFlip = -1;
        }else{
            xFlip = 1;
        }

        float xx = Constants.lengthDirectionX(1,lookAngle);
        float yy = Constants.lengthDirectionY(1,lookAngle);

        // Eyeball travel is the distance divided by 16, capped at 6: an input point 32 units away
        // gives 2, and 96 or more gives 6.
        float eyelength = Math.min((Constants.pointDistance(x,y,mouse_x,mouse_y)/16),6);

        // Scales the unit direction so face offsets shrink toward zero as the input point nears
        // the body: at 32 units the factor is 0.5, so the nose shifts 6*0.5 = 3 units along the
        // look direction.
        float factor = Math.min(Constants.pointDistance(x,y,mouse_x,mouse_y)/64,1);

        xx *= factor;
        yy *= factor;

        //position them
        spr_torso.setPosition(x,y);
        spr_ears.setPosition(x,y);
        spr_eyebrows.setPosition(x + 5*xx,y + 5*yy);
        spr_eyesockets.setPosition(x + 4*xx,y + 4*yy);
        spr_eyeballs.setPosition(x + 4*xx + xx*eyelength,y + 4*yy + yy*eyelength);
        spr_mouth.setPosition(x + 4*xx, y + 4*yy);
        spr_nose.setPosition(x + 6*xx, y + 6*yy);

        spr_gunarm.setPosition(x,y);
        spr_leftarm.setPosition(x,y);
        spr_rightarm.setPosition(x,y);
        spr_leftleg.setPosition(x,y);
        spr_rightleg.setPosition(x,y);

        //offset the gun arm from the body and aim it, with the gun at its end
        float arm_x = x - 25;
        float arm_y = y;
        spr_gunarm.setPosition(arm_x,arm_y);
        spr_gunarm.setRotation(-lookAngle);

        float weapon_len = 40;
        // Places the gun 40 units from the arm pivot along the look direction, at the arm's far
        // end.
        float weapon_x = arm_x + Constants.lengthDirectionX(weapon_len,lookAngle);
        float weapon_y = arm_y + Constants.lengthDirectionY(weapon_len,lookAngle);
        spr_gun.setPosition(weapon_x,weapon_y);
        spr_gun.setRotation(-lookAngle);
    }

    @Override
    public void endstepEvent(float delta) {

    }

    @Override
    public void drawEvent(SpriteBatch batch) {
        //draw the parts behind the body
        if(xFlip == 1){
            Constants.drawSpr(batch,spr_rightleg);
        }else {
            Constants.drawSpr(batch,spr_leftleg);
            // Scale is set on every draw because a Sprite keeps its scale between frames; a Y
            // scale of -1 mirrors the arm and gun for this facing side.
            spr_gunarm.setScale(1,-1);
            Constants.drawSpr(batch,spr_gunarm);
            spr_gun.setScale(1,-1);
            Constants.drawSpr(batch,spr_gun);
        }

        //draw the torso
        Constants.drawSpr(batch,spr_torso);
        Constants.drawSpr(batch,spr_ears);
        Constants.drawSpr(batch,spr_eyebrows);
        Constants.drawSpr(batch,spr_eyesockets);
        Constants.drawSpr(batch,spr_eyeballs);
        Constants.drawSpr(batch,spr_nose);
        Constants.drawSpr(batch,spr_mouth);

        // Draws whatever the first branch left out, so each leg, the arm and the gun are drawn
        // once per frame.
        if(xFlip == -1){
            Constants.drawSpr(batch,spr_rightleg);
        }else {
            Constants.drawSpr(batch,spr_leftleg);
            spr_gunarm.setScale(1,1);
            Constants.drawSpr(batch,spr_gunarm);
            spr_gun.setScale(1,1);
            Constants.drawSpr(batch,spr_gun);
        }
    }

    /**
     * Only stores the anchor; the sprites move on the next stepEvent.
     */
    public void setPosition(float newX, float newY){
        x = newX;
        y = newY;
    }
}
