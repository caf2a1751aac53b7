/*
 * Holds an integer grid step in x and y, returned by getSpreadDirection.
 */
package com.raldaro.lifeline.gameinstances.maingame;

public class XYDiff {
	public int xDiff, yDiff;
	
	public XYDiff(int xdiff, int ydiff) {
		xDiff = xdiff;
		yDiff = ydiff;
	}
}
