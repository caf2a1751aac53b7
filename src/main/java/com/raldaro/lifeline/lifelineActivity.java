/*
 * Hosts the game on Android: onCreate makes a fullscreen, keep-awake window and stacks the libGDX
 * game view under an ad banner in one FrameLayout, passing itself to Game as the request handler.
 * Ad visibility changes from the game thread are posted through a Handler so the banner is touched
 * only on the thread that created the activity. The highscore methods use HTTP synchronously:
 * storeHighscore signs the score with an MD5 hash before posting it, and getHighscores fetches and
 * parses the list, reporting failure through its error flag instead of throwing.
 */
package com.raldaro.lifeline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The Android specific activity class that functions as the bridge between the
 * core game and the OS. Implements the platform specific request handler
 * used by the core game.<br>
 * <br>
 * Handles showing and hiding the ad banner, reports its visibility and size,
 * and communicates with the highscore server: fetching the current highscore
 * list and sending a player's score, signed with a hash that is checked at the
 * server-side.
 * 
 */
public class lifelineActivity extends AndroidApplication implements
		IActivityRequestHandler {

	// The Ads banner
	protected AdView adView;

	// Flags to control the Ads banner's visibility
	private final int SHOW_ADS = 1;
	/**
	 * Used as the what field of messages sent to adHandler.
	 */
	private final int HIDE_ADS = 0;

	// The handler used to change the Ads banner's visibility from the
	// game's rendering thread
	protected Handler adHandler = new Handler() {

		// adHandler is created as a field, so it binds to the main thread's looper and this method
		// runs there, where the banner view may be changed.
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving before onCreate has created the banner are dropped.
			if (adView == null) {
				return;
			}
			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case HIDE_ADS: {
				adView.setVisibility(View.GONE);
				break;
			}
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		FrameLayout game;
		
		//Initialize the FrameLayout that will hold the stacked Canvases
		game = new FrameLayout(this);
	
		//Clear window
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //You're adding a view, so force the window to fill screen
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// Lock screen from autosleep
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The window feature and flags are set before super.onCreate and before setContentView,
		// since Android rejects a window feature requested after content is set.
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		//Initialize the Game context'ed AndroidApplication
		View gameView = initializeForView(new Game(this), cfg);
		//Add the Game as the first View
		game.addView(gameView);
		// Added after the game view, so the banner is drawn on top of it at the frame's top-left.
		adView = new AdView(this);
		game.addView(adView);
		//Display the FrameLayout on screen
		setContentView(game);

	}

	@Override
	public void showAds(boolean show) {
		adHandler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public boolean getAdsVisible() {
		return this.adView.getVisibility() == View.VISIBLE;
	}

	@Override
	public int getAdsSize() {
		// Height in pixels; a banner not yet laid out reports 0.
		return adView.getHeight();
	}

	/**
	 * @return The highscore server's base address: the system property lifeline.server, else the
	 *         game's own server
	 */
	private static String serverAddress() {
		// Each request URL is this base with a script name appended, so an override must end with
		// a slash.
		return System.getProperty("lifeline.server", "http://www.studio.example/games/lifeline/");
	}

	/**
	 * 
	 * @param name
	 * @param score
	 * @param finished
	 * @return 1 when write was successful, -1 when the server did not report
	 *         success or the message could not be encoded, -2 when the hash
	 *         algorithm is unavailable and 0 when the request failed
	 */
	@Override
	public int storeHighscore(String name, int score, boolean finished) {
		System.out.println("SEDING SCORE!");
		// The device id goes both into the hashed string and into its own form field, so the
		// receiver can rebuild the same string from the posted fields plus the two fixed strings.
		String deviceID = Settings.Secure.getString(getBaseContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		String finishStr = "0";
		if (finished)
			finishStr = "1";
		
		// This algorithm is here to identify this application and messages with
		// wrong hash
		String s = new StringBuilder().append("SALT_PREFIX_PLACEHOLDER").append(name)
				.append(score).append(finishStr).append("SALT_SUFFIX_PLACEHOLDER")
				.append(deviceID).toString();

		byte[] thedigest;
		try {
			byte[] bytesOfMessage = s.getBytes("ASCII");
			MessageDigest md = MessageDigest.getInstance("MD5");
			thedigest = md.digest(bytesOfMessage);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return -1;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return -2;
		}

		// Signum 1 keeps the 16 digest bytes positive; toString(16) drops leading zeros, so a
		// digest starting with byte 0x0a gives 31 digits and the loop below adds one 0 to reach
		// 32.
		BigInteger bigInt = new BigInteger(1, thedigest);
		String hashtext = bigInt.toString(16);

		// Add padding if needed
		while (hashtext.length() < 32) {
			hashtext = "0" + hashtext;
		}

		HttpPost postMethod = new HttpPost(serverAddress() + "submit.php");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("score", Integer
				.toString(score)));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("deviceid", deviceID));
		nameValuePairs.add(new BasicNameValuePair("finished", finished ? "1"
				: "0"));
		nameValuePairs.add(new BasicNameValuePair("hash", hashtext));

		DefaultHttpClient client = new DefaultHttpClient();

		// Create a response handler
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		try {
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// BasicResponseHandler throws for HTTP statuses of 300 and up, which lands in the
			// ClientProtocolException branch and returns 0; a 2xx reply counts as stored only if
			// its body is exactly success.
			String response = client.execute(postMethod, responseHandler);
			System.out.println(response);
			System.out.println("response.equals('success')"
					+ response.equals("success"));
			return (response.equals("success") ? 1 : -1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public HighscoresList getHighscores() {
		DefaultHttpClient client = new DefaultHttpClient();

		// Create a response handler
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		HighscoresList hsList = new HighscoresList();
		try {
			HttpGet request = new HttpGet();
			request.setURI(new URI(serverAddress() + "list10.php"));
			String responseBody = client.execute(request, responseHandler);
			// The first line must be exactly success and each later line is one row, so the reply
			// success, then abc,1200,1 yields a single finished row.
			String[] responses = responseBody.split("\n");
			if (responses[0].equals("success")) {
                for(int i = 1; i < responses.length; i++){
                	hsList.parseAndAdd(responses[i]);
                }
			} else {
				hsList.setErrorFlag(true);
			}
		} catch (Exception e) {
			// Any failure, from the URI to the network or a bad status, leaves a list with the
			// error flag set, so callers never receive null.
			e.printStackTrace();
			System.out.println("ERRORFLAG SET!");
			hsList.setErrorFlag(true);
		}

		return hsList;
	}

}
