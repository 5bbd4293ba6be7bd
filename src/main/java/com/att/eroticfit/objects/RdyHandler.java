/*
 * Dispatches Result's worker-thread messages on the handler's thread. An "add" value of 1 advances
 * the counter, and a "rdy" value of 1 shows the result. Absent keys read 0.
 */
package com.att.eroticfit.objects;

import android.os.Handler;
import android.os.Message;

import com.att.eroticfit.activities.Result;

public class RdyHandler extends Handler {
	Result	activity;

	public RdyHandler(Result act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("add") == 1) {
			activity.addPercentage();
		}

		if (msg.getData().getInt("rdy") == 1) {
			activity.changeToResult();
		}
	}

}
