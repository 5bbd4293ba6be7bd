/*
 * Pairs a target point, whose x and y stay public and writable, with a duration that is readable
 * only through its getter.
 */
package com.att.eroticfit.objects;

/**
 * A point the flying condom heads for and how long, in ms, the flight takes.
 */
public class PointAndDuration {
	public int	x;
	public int	y;
	private int	duration;

	public PointAndDuration(int x, int y, int duration) {
		this.x = x;
		this.y = y;
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}
}
