/*
 * Launches the app through Start.launch and checks the start screen's title, explanation and
 * button texts. It then checks that clicking Start requests MainActivity_EF and that the start
 * screen finishes.
 */
package com.att.eroticfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.att.eroticfit.activities.MainActivity_EF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherShowsStartScreenWhoseStartOpensMainScreen() throws Exception {
        Activity start = Start.launch();

        assertEquals("Zodiac Love Match", text(start, R.id.title_start));
        // The explanation is compared with the string resource rather than a literal, so the check
        // holds for whatever text the resource has.
        assertEquals(start.getString(R.string.explanation), text(start, R.id.explanation));
        assertEquals("Start", text(start, R.id.StartApp));

        start.findViewById(R.id.StartApp).performClick();
        // Robolectric only records the started intent on the shadow, where it is read back here.
        assertEquals(MainActivity_EF.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
