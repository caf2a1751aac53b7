/*
 * Base of the Robolectric tests: a @Before launches a new Phone before every test, and the helpers
 * drive that phone frame by frame. waitFor and tapTo play frames until a condition holds. field
 * reads private fields by reflection, walking up the class chain. inputProcessor and lastVibration
 * expose what libGDX and Android's vibrator received.
 */
package com.raldaro.lifeline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test on a freshly launched phone stand-in, the game on its main menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestCase {

	protected Phone phone;

	@Before
	public void launchPhone() {
		phone = new Phone().launch();
	}

	/** Plays frames until the condition holds; fails after the given seconds. */
	protected void waitFor(String what, double seconds, BooleanSupplier condition) {
		// A 3-second wait ends 3e9 ns after the call. Each frame sleeps about 16 ms, so that is
		// roughly 180 frames at most before the assertion fails.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.nanoTime() < end);
			phone.frame();
		}
	}

	/** Taps (x, y) and waits for the screen named by its GAMESTATE_ constant. */
	protected void tapTo(float x, float y, String screen) {
		phone.tap(x, y);
		waitFor(screen, 3, () -> phone.screen().equals(screen));
	}

	protected <T> T inputProcessor() {
		return cast(Gdx.input.getInputProcessor());
	}

	protected long lastVibration() {
		// This is the duration of the last vibration the Robolectric shadow recorded; PlayTest
		// expects 0 while Vibrate is off.
		return shadowOf((Vibrator) phone.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** Reads a field the game keeps to itself. */
	protected static <T> T field(Object owner, String name) {
		// The search goes from the runtime class up to Object, so a field declared in a superclass
		// is still found; if a name is declared twice, the lowest declaration wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return cast(field.get(owner));
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new IllegalArgumentException(name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object value) {
		// The cast is unchecked: a wrong T fails with a ClassCastException where the caller uses
		// the value, not here.
		return (T) value;
	}
}
