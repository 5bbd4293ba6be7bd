/*
 * Covers the screens after the main one: the result screen's counting label, text and needle; the
 * link to the other-apps screen; that screen's confirm-before-open rows and back button; and the
 * About screen reached from the options menu. Result and MainActivity_EF read their data from
 * static fields, which the tests set directly before building an activity. The tests reuse the
 * dialog and matrix helpers of MainActivityTest.
 */
package com.att.eroticfit.activities;

import static com.att.eroticfit.activities.MainActivityTest.click;
import static com.att.eroticfit.activities.MainActivityTest.latestDialog;
import static com.att.eroticfit.activities.MainActivityTest.matrixAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.att.eroticfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void resultTurnsTheNeedleAndCountsUpToThePercentage() throws Exception {
        MainActivity_EF.boyname = "Tom";
        MainActivity_EF.girlname = "Eva";
        // Setting resultInt and resultText directly bypasses the drawing, so the expected end
        // values are known in advance.
        Result.resultInt = 5;
        Result.resultText = "A good fit.";
        Result result = Robolectric.buildActivity(Result.class).setup().get();
        TextView percent = result.findViewById(R.id.resultInt);
        TextView text = result.findViewById(R.id.resultText);

        assertEquals("Result for Tom and Eva", text(result, R.id.resultHeading));
        List<String> shown = new ArrayList<>();
        shown.add(percent.getText().toString());
        // Polls every 10 ms for up to about 5 s, idling the main looper so queued updates run, and
        // stops once the text appears. Each change of the percent label is recorded once.
        for (int waited = 0; text.length() == 0 && waited < 5000; waited += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            if (!percent.getText().toString().equals(shown.get(shown.size() - 1)))
                shown.add(percent.getText().toString());
        }

        assertEquals("5 %", shown.get(shown.size() - 1));
        // More than two distinct labels means intermediate counts were shown, not just the start
        // and the final 5 %. Each label must also be larger than the one before.
        assertTrue(shown.toString(), shown.size() > 2);
        for (int i = 1; i < shown.size(); i++)
            assertTrue(shown.toString(), Integer.parseInt(shown.get(i).split(" ")[0]) > Integer.parseInt(shown.get(i - 1).split(" ")[0]));
        assertEquals("A good fit.", text.getText().toString());

        Animation needle = result.findViewById(R.id.animatorRotatorMale).getAnimation();
        assertTrue(needle instanceof RotateAnimation);
        assertEquals(500, needle.getDuration());
        float[] m = matrixAt(needle, needle.getDuration());
        // A rotation by an angle puts its sine in MSKEW_Y and its cosine in MSCALE_X, so atan2 of
        // the two gives the angle back. For resultInt 5 the needle ends turned 18 degrees after
        // 500 ms.
        assertEquals(18.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);
    }

    @Test
    public void moreAppsOpensTheOtherAppsScreen() {
        Result.resultInt = 0;
        Result result = Robolectric.buildActivity(Result.class).setup().get();

        result.findViewById(R.id.moreApps).performClick();

        assertEquals(App3Apps.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppsAskBeforeOpeningTheStorePage() {
        App3Apps apps = Robolectric.buildActivity(App3Apps.class).setup().get();
        int[] rows = { R.id.ll_pa, R.id.ll_mr, R.id.ll_mirror, R.id.ll_rsa };
        String[] names = { "Personality Analyzer", "Mood Ring", "Magic Mirror", "Relationship Analyzer" };
        String[] links = { "com.att.personalityAnalyzer", "com.att.moodring", "com.att.magicmirror",
                "com.att.relationshipAnalyzer" };

        for (int i = 0; i < rows.length; i++) {
            apps.findViewById(rows[i]).performClick();
            assertEquals("Open \"" + names[i] + "\" in Google Play?", shadowOf(latestDialog()).getMessage().toString());
            click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own row's intent and the queue is empty after the loop.
            Intent opened = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("market://details?id=" + links[i], opened.getDataString());
        }

        apps.findViewById(R.id.ll_mr).performClick();
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Because the loop drained the queue, null here proves the cancelled dialog started
        // nothing.
        assertNull(shadowOf(apps).getNextStartedActivity());

        apps.findViewById(R.id.but_goback).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void aboutFromTheMenuShowsTheStatsAndCredits() {
        MainActivity_EF main = Robolectric.buildActivity(MainActivity_EF.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        // onCreateOptionsMenu is called by hand to inflate the menu into a RoboMenu, and selecting
        // the About item directly stands in for a tap.
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.menuMain_About));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("About", menu.findItem(R.id.menuMain_About).getTitle().toString());
        assertEquals(ActAbout.class.getName(), next.getComponent().getClassName());

        ActAbout about = Robolectric.buildActivity(ActAbout.class, next).setup().get();
        // creditsImage and creditsIcons are read from the ActAbout instance, so the expected text
        // follows whatever those fields hold.
        String credits = "Images from:\n" + about.creditsImage + "\n" + about.creditsIcons;
        // When stats is set, it comes before the credits, separated from them by a blank line.
        assertEquals("Possible Outcomes: 101\n\n" + credits, text(about, R.id.creditsImages));

        // With stats null the credits are shown alone, with no leading blank line.
        MainActivity_EF.stats = null;
        about = Robolectric.buildActivity(ActAbout.class).setup().get();
        assertEquals(credits, text(about, R.id.creditsImages));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
