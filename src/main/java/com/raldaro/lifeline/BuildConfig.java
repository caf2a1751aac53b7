package com.raldaro.lifeline;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
