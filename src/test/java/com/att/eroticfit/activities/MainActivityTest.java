/*
 * Drives MainActivity_EF through Robolectric, checking the name dialogs, the sign chooser, the
 * missing-data message, the drawn result in English and German, the condom's chained flights and
 * the promo image. The selections live in static fields of MainActivity_EF, so each test starts
 * from cleared values, and some tests set them before building the activity. latestDialog, click
 * and matrixAt are shared helpers that ResultScreensTest also imports.
 */
package com.att.eroticfit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.eroticfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static fields can keep their values from one test to the next, so without this reset a name
     * or sign set by an earlier test could leak into later checks.
     */
    @Before
    public void clearSelections() {
        MainActivity_EF.boyname = "";
        MainActivity_EF.girlname = "";
        MainActivity_EF.maleZodiacSignset = "";
        MainActivity_EF.femaleZodiacSignset = "";
    }

    @Test
    public void nameDialogStoresTheNameOrAsksAgain() {
        MainActivity_EF main = Robolectric.buildActivity(MainActivity_EF.class).setup().get();
        Button guy = main.findViewById(R.id.but_NameMale);

        // Cancelling the first dialog must leave both the stored name and the button label
        // unchanged.
        guy.performClick();
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", MainActivity_EF.boyname);
        assertEquals("Name", guy.getText().toString());

        guy.performClick();
        AlertDialog asked = latestDialog();
        // Confirming while the field is still empty shows an error dialog instead of storing an
        // empty name.
        click(asked, AlertDialog.BUTTON_POSITIVE);
        AlertDialog error = latestDialog();
        assertEquals("You didn't enter anything.", shadowOf(error).getMessage().toString());
        click(error, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog again = latestDialog();
        // Dismissing the error with its neutral button opens a fresh name dialog, which must be a
        // new object rather than the first dialog shown again.
        assertNotSame(asked, again);
        assertEquals("Name - Guy", shadowOf(again).getTitle().toString());

        ((EditText) shadowOf(again).getView()).setText("Tom");
        click(again, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Tom", MainActivity_EF.boyname);
        assertEquals("Tom", guy.getText().toString());
        // Storing a name also replaces the button's background with a GradientDrawable.
        assertTrue(guy.getBackground() instanceof GradientDrawable);

        main.findViewById(R.id.but_NameFemale).performClick();
        assertEquals("Name - Girl", shadowOf(latestDialog()).getTitle().toString());
        ((EditText) shadowOf(latestDialog()).getView()).setText("Eva");
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Eva", MainActivity_EF.girlname);
        // Each gender has its own field, so entering the girl's name keeps the guy's.
        assertEquals("Tom", MainActivity_EF.boyname);
    }

    @Test
    public void signButtonsOpenTheChooserWhichStoresTheSign() {
        ActivityController<MainActivity_EF> main = Robolectric.buildActivity(MainActivity_EF.class).setup();

        // The chooser's heading names the gender of the button that opened it.
        assertEquals("Choose the zodiac sign of the\nGuy", chooseSign(main, R.id.but_SignMale, R.id.button_leo));
        assertEquals("Choose the zodiac sign of the\nGirl", chooseSign(main, R.id.but_SignFemale, R.id.button_pisces));
        assertEquals("Leo", MainActivity_EF.maleZodiacSignset);
        assertEquals("Pisces", MainActivity_EF.femaleZodiacSignset);

        // The sign labels must still show after a pause and resume, not only right after the click
        // that set them.
        main.pause().resume();
        assertEquals("Leo", ((Button) main.get().findViewById(R.id.but_SignMale)).getText().toString());
        assertEquals("Pisces", ((Button) main.get().findViewById(R.id.but_SignFemale)).getText().toString());
    }

    /**
     * Clicks a sign button and checks that it asked for ZodiacSignChoser. It then builds the
     * chooser from that same intent, so the chooser sees whatever extras the button added, picks a
     * sign and returns the heading the chooser showed.
     */
    private static String chooseSign(ActivityController<MainActivity_EF> main, int signButton, int sign) {
        main.get().findViewById(signButton).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ZodiacSignChoser.class.getName(), next.getComponent().getClassName());
        ZodiacSignChoser chooser = Robolectric.buildActivity(ZodiacSignChoser.class, next).setup().get();
        String heading = ((TextView) chooser.findViewById(R.id.signChoserHeading)).getText().toString();
        chooser.findViewById(sign).performClick();
        // Picking a sign must also finish the chooser.
        assertTrue(chooser.isFinishing());
        return heading;
    }

    @Test
    public void resultWithDataMissingListsEachMissingItem() {
        MainActivity_EF.boyname = "Tom";
        MainActivity_EF.femaleZodiacSignset = "Leo";
        MainActivity_EF main = Robolectric.buildActivity(MainActivity_EF.class).setup().get();

        main.findViewById(R.id.GetResult).performClick();

        // Only the two unset items appear, one per line, each line ending in a newline; here they
        // are the guy's sign followed by the girl's name.
        assertEquals("Zodiac sign(Guy) is missing\nName(Girl) is missing\n",
                shadowOf(latestDialog()).getMessage().toString());
        // With data missing, no result screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resultIsDrawnFromTheFilesAndKeptForTheSameInput() throws Exception {
        String text = drawResult("en:");
        // English possessives: a name ending in s gets only an apostrophe (Hans'), and other names
        // get 's (Anna's).
        assertTrue(text, text.contains("Hans'") && text.contains("Anna's"));
        // 101 is the count of whole percentages from 0 to 100, the range that drawResult accepts.
        assertEquals("Possible Outcomes: 101", MainActivity_EF.stats);
    }

    @Test
    @Config(qualifiers = "de")
    public void germanDeviceGetsTheGermanTexts() throws Exception {
        String text = drawResult("de:");
        assertTrue(text, text.contains("Annas"));
        // German adds a bare s (Annas), and neither the apostrophe form nor a doubled s may appear
        // for Hans.
        assertFalse(text, text.contains("Hans'") || text.contains("Hanss"));
        assertEquals("Mögliche Ausgänge: 101", MainActivity_EF.stats);
    }

    /**
     * Asks for the result twice with all data set, checks that both give the same percentage and
     * that the text is the file's line for it with the placeholders filled in.
     */
    private static String drawResult(String language) throws Exception {
        MainActivity_EF.boyname = "Hans";
        MainActivity_EF.girlname = "Anna";
        MainActivity_EF.maleZodiacSignset = "Leo";
        MainActivity_EF.femaleZodiacSignset = "Virgo";
        MainActivity_EF main = Robolectric.buildActivity(MainActivity_EF.class).setup().get();

        main.findViewById(R.id.GetResult).performClick();
        assertEquals(Result.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The click leaves the drawn percentage and text in static fields of Result, which are
        // read here without starting that screen.
        int percent = Result.resultInt;
        String text = Result.resultText;
        assertTrue(percent >= 0 && percent <= 100);
        // The text for a percentage comes from src/main/res/raw/result followed by the number,
        // e.g. result42. Its line for the language is the first one starting with en: or de:.
        String line = Files.readAllLines(Paths.get("src/main/res/raw/result" + percent), StandardCharsets.UTF_8)
                .stream().filter(l -> l.startsWith(language)).findFirst().get();
        // Splitting on name1, name2, names1 or names2 leaves the literal pieces between
        // placeholders, and the filled text must contain each piece. For example, the line "name1
        // and name2 match" gives the pieces "", " and " and " match".
        for (String part : line.substring(language.length()).split("names?[12]"))
            assertTrue(text, text.contains(part));
        assertFalse(text, text.matches(".*names?[12].*"));

        main.findViewById(R.id.GetResult).performClick();
        assertEquals(percent, (int) Result.resultInt);
        assertEquals(text, Result.resultText);
        return text;
    }

    /**
     * The position the first flight reaches at its full duration must equal, with zero tolerance,
     * the position the second flight applies at time 0.
     */
    @Test
    public void condomStartsEachFlightWhereTheLastEnded() throws Exception {
        MainActivity_EF main = Robolectric.buildActivity(MainActivity_EF.class).setup().get();
        View condom = main.findViewById(R.id.flyingCondom);

        Animation first = nextFlight(condom, null);
        float[] reached = position(first, first.getDuration());

        Animation second = nextFlight(condom, first);
        float[] start = position(second, 0);
        assertEquals(reached[0], start[0], 0f);
        assertEquals(reached[1], start[1], 0f);
    }

    /**
     * Polls for up to about 5 s in 20 ms steps (250 tries), idling the main looper each time so
     * posted handler messages run. It returns the first animation on the view that is not the
     * previous one; passing null accepts any animation.
     */
    private static Animation nextFlight(View condom, Animation previous) throws InterruptedException {
        for (int waited = 0; waited < 5000; waited += 20) {
            ShadowLooper.idleMainLooper();
            Animation current = condom.getAnimation();
            if (current != null && current != previous)
                return current;
            Thread.sleep(20);
        }
        throw new AssertionError("no new flight");
    }

    private static float[] position(Animation flight, long time) {
        float[] values = matrixAt(flight, time);
        return new float[] { values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] };
    }

    /** The matrix values that the animation, started at time 0, applies at the given time. */
    static float[] matrixAt(Animation animation, long time) {
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(time, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values;
    }

    @Test
    public void promoShowsOneOfFourAndOpensItsStorePage() {
        // Each promo drawable maps to the store link its click must open; the lookup uses the
        // resource the shown drawable was created from.
        Map<Integer, String> promos = Map.of(
                R.drawable.bp_promo180, "market://details?id=com.att.BabyPredictor",
                R.drawable.pa_promo, "market://details?id=com.att.personalityAnalyzer",
                R.drawable.ra_promo180, "market://details?id=com.att.relationshipAnalyzer",
                R.drawable.og_promo180, "market://details?id=com.att.outfitgenerator");
        ActivityController<MainActivity_EF> main = Robolectric.buildActivity(MainActivity_EF.class).setup();

        // The second round runs after a pause and resume and checks that whichever promo is shown
        // then still opens its own link.
        for (int resume = 0; resume < 2; resume++) {
            if (resume > 0)
                main.pause().resume();
            ImageView ad = main.get().findViewById(R.id.adContainer);
            // If the shown drawable is none of the four, link is null and the data string check
            // fails.
            String link = promos.get(shadowOf(ad.getDrawable()).getCreatedFromResId());
            ad.performClick();
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }

        // With activity checking on, Robolectric throws when a started intent resolves to nothing.
        // The market link has no handler here, so the click must cope with that and leave the
        // activity running.
        shadowOf(main.get().getApplication()).checkActivities(true);
        main.get().findViewById(R.id.adContainer).performClick();
        assertFalse(main.get().isFinishing());
    }

    /**
     * Returns the alert dialog most recently shown, as recorded by Robolectric's shadow.
     */
    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click runs the messages the dialog posts for its button handler and its
     * dismissal, so callers can assert on the outcome at once.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
