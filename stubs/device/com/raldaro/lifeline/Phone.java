package com.raldaro.lifeline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.raldaro.lifeline.gameinstances.maingame.Tile;
import com.raldaro.lifeline.gameinstances.nameinput.NameInputRoom;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device stand-in: a phone that runs lifelineActivity under Robolectric on a 1280x720 landscape
 * screen (robolectric.properties). There is no GPU, EGL, GL thread or touchscreen here, so this
 * class powers the game's surface itself, draws its frames in real time with a GL that ignores
 * every call, and turns taps, drags, keys and typed text, in screen pixels, into the events a
 * phone would send to the game's view.
 *
 * Started by {@code mvn -q test -Dtest=Phone -Dscript=FILE}, it plays FILE, one action a line
 * (tap X Y, drag X1 Y1 X2 Y2, back, type TEXT, delete, enter, wait SECONDS), and prints after each line
 * the screen shown, whether the ad banner is visible and whether the app is finishing.
 * {@code -Dseed=N} seeds the map's random numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	public lifelineActivity activity;
	public Game game;
	private AndroidGraphics graphics;
	private View view;
	private long downTime;
	/**
	 * Every GL10 call draws nothing and answers 0, false or null, unlike a device's GL. A
	 * primitive result is read from a fresh one-element array, which Java fills with zero or
	 * false.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType().isPrimitive() && method.getReturnType() != void.class
					? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);

	/** Switches the phone on: starts the app and powers its surface, as a fresh process would. */
	public Phone launch() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		activity = Robolectric.buildActivity(lifelineActivity.class).setup().get();
		// A fresh process starts the game's static state anew.
		GameOptionsHandler.instance = new GameOptionsHandler();
		NameInputRoom.nameString = "";
		try {
			Field loaded = Tile.class.getDeclaredField("loadedSprs");
			loaded.setAccessible(true);
			loaded.setBoolean(null, false);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		// On a phone the GLSurfaceView's GL thread makes these calls; here they run on the test
		// thread, with the 1280x720 size passed in.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 1280, 720);
		game = (Game) activity.getApplicationListener();
		frame();
		return this;
	}

	/** Draws one frame, lets the main thread run what was posted to it, and keeps about 60 fps. */
	public void frame() {
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A straight drag, moving at most 10 pixels a frame. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = (int) Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 10);
		for (int i = 0; i <= steps; i++) {
			float t = steps == 0 ? 1 : (float) i / steps;
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}

	public void enter() {
		key(KeyEvent.KEYCODE_ENTER);
	}

	/** The on-screen keyboard's delete key. */
	public void delete() {
		key(KeyEvent.KEYCODE_DEL);
	}

	/** Text from the on-screen keyboard, which reaches the view as one event with the characters. */
	public void type(String text) {
		view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
		frame();
	}

	/** @return The name of Game's GAMESTATE_ constant for the screen shown. */
	public String screen() {
		for (Field field : Game.class.getFields()) {
			try {
				if (field.getName().startsWith("GAMESTATE_") && field.getInt(null) == game.getGameStateID()) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return "unknown " + game.getGameStateID();
	}

	public boolean adsVisible() {
		return activity.getAdsVisible();
	}

	/** Plays the script named by -Dscript. */
	@Test
	public void play() throws Exception {
		String seed = System.getProperty("seed", "");
		launch();
		if (!seed.isEmpty()) {
			MathUtils.random.setSeed(Long.parseLong(seed));
		}
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "":
				continue;
			case "tap":
				tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "drag":
				drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]),
						Float.parseFloat(words[4]));
				break;
			case "back":
				back();
				break;
			case "type":
				type(line.trim().substring(4).trim());
				break;
			case "enter":
				enter();
				break;
			case "delete":
				delete();
				break;
			case "wait":
				waitSeconds(Double.parseDouble(words[1]));
				break;
			default:
				throw new IllegalArgumentException("Unknown action: " + line);
			}
			System.out.println("phone> " + line.trim() + " | screen " + screen() + ", ad banner "
					+ (adsVisible() ? "visible" : "hidden") + ", finishing " + activity.isFinishing());
		}
	}
}
