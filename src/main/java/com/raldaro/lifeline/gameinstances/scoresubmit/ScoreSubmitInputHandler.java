/*
 * The constructor keeps no reference to the room, so every event falls to InputAdapter's defaults,
 * which return false.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import com.badlogic.gdx.InputAdapter;

/**
 * Input processor of the score screen. Its buttons poll the touch themselves, so it only takes
 * the input over from the game's handler and handles nothing.
 */
public class ScoreSubmitInputHandler extends InputAdapter {

	ScoreSubmitInputHandler(ScoreSubmitRoom parentHandle) {
	}
}
