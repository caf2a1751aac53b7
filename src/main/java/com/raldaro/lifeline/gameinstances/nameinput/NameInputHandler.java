/*
 * Typed characters go to the room's inputTyped and are reported handled by returning true. Key
 * presses and releases fall to InputAdapter's defaults, which return false.
 */
package com.raldaro.lifeline.gameinstances.nameinput;

import com.badlogic.gdx.InputAdapter;

/**
 * Input processor of the name entry: every typed character goes to the room.
 */
public class NameInputHandler extends InputAdapter {

	NameInputRoom parent; // reference to the parent room

	NameInputHandler(NameInputRoom parentHandle) {
		parent = parentHandle;
	}

	@Override
	public boolean keyTyped(char character) {
		parent.inputTyped(character);
		return true;
	}
}
