/*
 * A text input listener whose two callbacks ignore what they receive.
 */
package com.raldaro.lifeline.gameinstances.scoresubmit;

import com.badlogic.gdx.Input;

public class MyTextInputListener implements Input.TextInputListener {
		@Override
		public void input (String text) {
		}

		@Override
		public void canceled () {
		}
	}
