/*
 * Runs the result screen. onCreate picks a random background, starts a rotation sized by the
 * static resultInt, and launches a worker thread. That thread sends one "add" message per percent,
 * 100 ms apart, and then a "rdy" message. RdyHandler handles these on the main thread:
 * addPercentage counts the label up, and changeToResult shows the final percentage and resultText.
 * Callers must set resultInt before starting the activity, because onCreate unboxes it.
 */
package com.att.eroticfit.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.eroticfit.Att_Animation;
import com.att.eroticfit.BaseActivity;
import com.att.eroticfit.R;
import com.att.eroticfit.objects.RdyHandler;

import java.util.Random;

public class Result extends BaseActivity {

	/**
	 * These are inputs set by the screen that launches this one. resultInt sets the rotation
	 * angle, the animation duration and the number of "add" messages. resultText is shown only
	 * once counting ends.
	 */
	public static Integer	resultInt			= null;
	public static String	resultText			= null;
	private int				duration			= 0;
	/**
	 * Counts the "add" messages handled so far and is shown as the running percentage.
	 * changeToResult resets it to 0.
	 */
	private int				counter				= 0;
	private TextView		resultPercent;

	/**
	 * The handler is created in onCreate on the main thread, so messages from the worker thread
	 * are handled there, where touching views is allowed.
	 */
	private RdyHandler		mHandler;

	static final int[]		RESULTBACKGROUNDS	= { R.drawable.result_bg_1, R.drawable.result_bg_2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		con = this;
		mHandler = new RdyHandler(this);
		TextView resultTexttv = (TextView) findViewById(R.id.resultText);
		resultTexttv.setText("");
		ImageView rl = (ImageView) findViewById(R.id.relativBackgroudResult);
		Random rand = new Random();
		// nextInt(length) returns 0 or 1 here, which is always a valid index into
		// RESULTBACKGROUNDS.
		int randomNum = rand.nextInt(RESULTBACKGROUNDS.length);
		rl.setImageResource(RESULTBACKGROUNDS[randomNum]);
		// one percent maps to 3.6 degrees of rotation and 100 ms of animation
		float degrees = resultInt * 3.6f;
		// Example: resultInt 75 gives 270 degrees and 7500 ms. This matches the worker loop's 75
		// sleeps of 100 ms, so the counter finishes with the rotation.
		duration = resultInt * 100;
		resultPercent = (TextView) findViewById(R.id.resultInt);
		resultPercent.setText("0 %");
		resultPercent.setBackgroundColor(Color.TRANSPARENT);
		resultPercent.setTextColor(Color.BLACK);
		resultPercent.setShadowLayer(2.5f, 2.5f, 2.5f, Color.WHITE);
		// Passing true makes the worker send the final "rdy" message after counting.
		startAnimProcess(findViewById(R.id.animatorRotatorMale), duration, degrees, true);
		TextView tv = (TextView) findViewById(R.id.resultHeading);
		tv.setText(getString(R.string.resultFor) + " " + MainActivity_EF.boyname + " " + getString(R.string.and) + " "
				+ MainActivity_EF.girlname);
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setTextColor(Color.BLACK);
		tv.setShadowLayer(2.5f, 2.5f, 2.5f, Color.CYAN);
		TextView tw = (TextView) findViewById(R.id.mainTitle);
		tw.setText(getString(R.string.app_name));
		tw.setBackgroundColor(Color.TRANSPARENT);
		tw.setTextColor(Color.BLACK);
		tw.setShadowLayer(2.5f, 2.5f, 2.5f, Color.RED);
		tw.setTextSize(30.0f);
		Button otherapps = (Button) findViewById(R.id.moreApps);
		otherapps.setText(getString(R.string.moreApps));
		otherapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Result.this, App3Apps.class);
				startActivity(in);
				overridePendingTransition(R.anim.rightin, R.anim.leftout);
			}
		});
	}

	private void startAnimation(View v, int duration, float degrees) {
		Att_Animation.startRotateAnimation(v, duration, degrees);
	}

	public void changeToResult() {
		TextView tv = (TextView) findViewById(R.id.resultInt);
		tv.setText(resultInt + " %");
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setTextColor(Color.BLACK);
		tv.setShadowLayer(2.5f, 4.5f, 2.5f, Color.YELLOW);
		TextView tv1 = (TextView) findViewById(R.id.resultText);
		tv1.setText(resultText);
		tv1.setBackgroundColor(Color.TRANSPARENT);
		tv1.setTextColor(Color.BLACK);
		tv1.setShadowLayer(3.5f, 2.5f, 5.5f, Color.LTGRAY);
		tv1.setTextSize(30.0f);
		counter = 0;
	}

	public void addPercentage() {
		// This runs on the main thread, once per "add" message, so after resultInt calls the label
		// reads "resultInt %".
		counter++;
		resultPercent.setText(counter + " %");
	}

	// Starts the rotation on the UI thread, then counts the percentage up from a
	// background thread and finally signals the handler to show the result.
	public void startAnimProcess(final View v, final int duration, final float degrees, final boolean changeToresult) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The animation is posted to the handler because views must be changed from the
				// main thread, not from this worker.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						startAnimation(v, duration, degrees);
					}
				});

				try {
					// The loop sends one message per percent. If the thread is interrupted, the
					// loop stops early and the count stays short. The "rdy" message below is still
					// sent because it sits outside the try.
					for (int i = 0; i < resultInt; i++) {
						Message msg = mHandler.obtainMessage();
						Bundle b = new Bundle();
						b.putInt("add", 1);
						msg.setData(b);
						mHandler.sendMessage(msg);
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (changeToresult) {
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("rdy", 1);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		};
		new Thread(runnable).start();
	}
}
