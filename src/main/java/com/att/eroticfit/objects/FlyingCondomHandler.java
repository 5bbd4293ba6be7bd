/*
 * Hands a position from message data to the activity that owns the flight, on the thread whose
 * looper this handler was created on.
 */
package com.att.eroticfit.objects;

import android.os.Handler;
import android.os.Message;

import com.att.eroticfit.activities.MainActivity_EF;

/**
 * Receives the point a flight ended at and starts the next flight from there.
 */
public class FlyingCondomHandler extends Handler {
	MainActivity_EF	activity;

	public FlyingCondomHandler(MainActivity_EF act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message without an "x" or "y" key reads that coordinate as 0 through Bundle.getInt.
		activity.startAnimProcess(msg.getData().getInt("x"), msg.getData().getInt("y"));
	}

}
