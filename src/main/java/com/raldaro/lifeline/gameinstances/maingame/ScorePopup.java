/*
 * Shows a score number that accelerates along y and fades out, then destroys itself. setScore
 * supplies the text and color, and stepEvent moves and fades the number only while the
 * MainGameRoom parent is not paused. drawEvent draws the text centered on (x, y) with the current
 * alpha.
 */
package com.raldaro.lifeline.gameinstances.maingame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldaro.lifeline.ResourceLoader;
import com.raldaro.lifeline.gameinstances.GameInstance;
import com.raldaro.lifeline.gameinstances.Room;

public class ScorePopup extends GameInstance {

    BitmapFont font;
    float x = 300, y = 300;
    Color color;

    float angle = 0;

    int score;

    CharSequence text;

    float rSpeed = 0;

    float ySpeed = 0;
    /**
     * Added to ySpeed each second, so ySpeed grows more negative and y falls faster over time.
     */
    float gravity = -60;

    float alpha = 1;
    /**
     * Seconds for alpha to drop from 1 to 0: it falls by 1/2 = 0.5 per unpaused second.
     */
    float fadeTime = 2;

    protected ScorePopup(Room parent) {
        super(parent);
    }

    @Override
    public void createEvent() {
        font = ResourceLoader.instance.getFont("SQUAREANTI72");
        depth = -500;

        alpha = 1;

        color = Color.WHITE;
    }

    /**
     * Negative scores turn magenta, and other scores keep the color set in createEvent; because
     * createEvent assigns WHITE, it erases the magenta if it runs after this call.
     */
    public void setScore(int newScore){
        score = newScore;
        text = "" + score;
        if(newScore < 0){
            color = Color.MAGENTA;
        }
    }

    @Override
    public void beginstepEvent(float delta) {

    }

    public void setLocation(float newX, float newY){
        x = newX;
        y = newY;
    }

    @Override
    public void stepEvent(float delta) {
        // The cast requires the parent to be a MainGameRoom; while paused, the popup neither moves
        // nor fades.
        if(!((MainGameRoom)parent).isPaused()) {
            // Starting from rest at y = 300, y drops by about 30*t², so reaching -100 takes about
            // 3.65 s; the fade usually ends it first, at about 2 s.
            ySpeed += gravity * delta;
            y += ySpeed * delta;

            alpha -= 1 / fadeTime * delta;

            if (y < -100 || alpha < 0) {
                destroyInstance();
            }
        }
    }

    @Override
    public void endstepEvent(float delta) {

    }

    @Override
    public void drawEvent(SpriteBatch batch) {
        font.setColor(color.r,color.g,color.b,alpha);
        font.setScale(1);
        // Subtracting half the text bounds centers the number on (x, y).
        font.draw(batch,text,x - font.getBounds(text).width/2,
                y - font.getBounds(text).height/2);
    }
}
