/*
 * Common base for the app's screens. It hides the title bar, reports each screen's start and stop
 * to analytics, shows a random promo image on each resume, serves an About menu and applies
 * configurable back transitions. It also holds a delayed-navigation mechanism: a ProgressThread
 * sleeps for a random interval, then posts a message to handler on the UI thread, which dismisses
 * progDialog, marks the thread done and starts nextIntent. progDialog, progThread and nextIntent
 * must be set before that message arrives, since handler uses all three.
 */
package com.att.eroticfit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.att.eroticfit.activities.ActAbout;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Random;

public class BaseActivity extends Activity {
    public static final boolean ISTESTRUN=false;

    ProgressDialog progDialog;
    ProgressThread progThread;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, the UI thread. handleMessage therefore runs there even though
     * ProgressThread sends from its own thread.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Get the current value of the variable total from the message data
            // and update the progress bar.
            int total = msg.getData().getInt("total");
            progDialog.setProgress(total);
            // ProgressThread sends mState after setting it to DONE, which is 0, so each of its
            // messages takes this branch: the dialog closes and navigation happens.
            if (total <= 0){
                progDialog.dismiss();
                progDialog = null;
                progThread.setState(ProgressThread.DONE);

                startActivity(nextIntent);
                // Must come right after startActivity to replace the default transition for this
                // switch.
                overridePendingTransition(R.anim.rightin,R.anim.leftout);

            }
        }
    };

    Intent nextIntent;

    /**
     * Transition resources used by onBackPressed; subclasses replace them through setInAnimation
     * and setOutAnimation.
     */
    private int inAnimation=R.anim.leftin;
    private int outAnimation=R.anim.rightout;

    /**
     * Not set here; StartScreen_EF assigns itself to it in onCreate.
     */
    public Context con;

    public boolean firstStart=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, so subclasses call super.onCreate first and set their
        // layout afterwards; in the reverse order the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showAlert(final String title, final String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message)
                .setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert))
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                }).show();
    }

    @Override protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so analytics sees each visible period of the screen.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a screen can show a different promo.
        showRandomWerbung();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void showRandomWerbung() {
        ImageView ib=(ImageView) findViewById(R.id.adContainer);
        // Layouts without an adContainer view get no promo.
        if(ib!=null) {
            Random rand = new Random();

            // A bound of 4 yields 0 to 3, one per case below, so every draw sets both an image and
            // a click target.
            int  n = rand.nextInt(4);

            switch (n) {
                case 0:
                    ib.setImageResource(R.drawable.bp_promo180);
                    ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMarket("market://details?id=com.att.BabyPredictor");
                        }
                    });
                    break;
                case 1:
                    ib.setImageResource(R.drawable.pa_promo);
                    ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMarket("market://details?id=com.att.personalityAnalyzer");
                        }
                    });
                    break;
                case 2:
                    ib.setImageResource(R.drawable.ra_promo180);
                    ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMarket("market://details?id=com.att.relationshipAnalyzer");
                        }
                    });
                    break;
                case 3:
                    ib.setImageResource(R.drawable.og_promo180);
                    ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMarket("market://details?id=com.att.outfitgenerator");
                        }
                    });
                    break;
            }
        }
    }


    /**
     * Opens a store listing through an ACTION_VIEW intent on a market URI.
     */
    private void openMarket(String link){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No store app on this device; the promo stays on screen.
        }

    }

    /**
     * Worker that supplies the delay before navigation. It reports through mHandler rather than
     * touching views, since views belong to the UI thread.
     */
    class ProgressThread extends Thread {
        // States
        static final int DONE = 0;
        static final int RUNNING = 1;

        Handler mHandler;
        int mState;
        int total;



        // Constructor with an argument that specifies Handler on main thread
        // to which messages will be sent by this thread.

        ProgressThread(Handler h) {
            mHandler = h;
            System.out.println("THREAD CREATED");

        }

        // Waits a random time, then sends a message with total 0 to the
        // Handler on the main UI thread.
        public void run() {
                mState = RUNNING;
                // Uniform in 0 to 4999 ms. For example, 700 becomes 1500 below, while 3200 is
                // slept unchanged, so the actual wait lies between 1000 and 4999 ms.
                int lastProgress=(int)(Math.random()*5000);

                // Waits below 1000 milliseconds are raised to 1500 milliseconds.
                System.out.println("CLACLTIME "+lastProgress);
                if(lastProgress < 1000) lastProgress = 1500;
                // An interrupt only shortens the wait; the message is still sent.
                try {
                    Thread.sleep(lastProgress);
                } catch (java.lang.InterruptedException e) { }

                mState = DONE;

                // Send message (with current value of  total as data)
                // to the Handler on UI thread so that it can update the progress.

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                // Puts mState, already DONE (0), under the key the handler reads, which the
                // handler treats as finished.
                b.putInt("total", mState);
                msg.setData(b);
                mHandler.sendMessage(msg);
        }

        /**
         * Called by the handler to mark the thread DONE after navigation.
         */
        public void setState(int state) {
            mState = state;
        }
    }

    // HOWTO SET ANIMATION

    public void setInAnimation(int inAnimation) {
        this.inAnimation = inAnimation;
    }

    public void setOutAnimation(int outAnimation) {
        this.outAnimation = outAnimation;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the activity, so that the chosen pair
        // replaces the default exit transition.
        overridePendingTransition(inAnimation, outAnimation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuMain_About:
                Intent intent = new Intent(this, ActAbout.class);
                startActivity(intent);
                break;
        }
        // Reports every item as handled, including ids not matched above.
        return true;
    }
}
