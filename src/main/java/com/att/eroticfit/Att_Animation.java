/*
 * Static helpers that start one-shot view animations (a translation, a rotation and an alpha
 * fade), each lasting the given milliseconds. Each helper sets fill-after, so the view stays drawn
 * at the animation's end state instead of snapping back.
 */
package com.att.eroticfit;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class Att_Animation {


    public enum AnimTypes {
        TRANSLATE, INFINITE_ROTATION
    }

    public static void startTranslateAnimation(View v, float startFromX, float endToX, float startFromY, float endToY, int duration) {
        TranslateAnimation tla = new TranslateAnimation(startFromX, endToX, startFromY, endToY);
        tla.setDuration(duration);
        tla.setFillAfter(true);
        v.startAnimation(tla);
    }

    public static void startRotateAnimation(View v, int duration, float toDegree) {
        // The pivot is half the view's own width and height, so it turns about its centre.
        // Rotation always starts at 0 degrees, so a toDegree of 90 gives a quarter turn clockwise.
        RotateAnimation ra = new RotateAnimation(0, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(duration);
        ra.setFillAfter(true);
        v.startAnimation(ra);
    }


    public static void startAlphaAnimation(View v, int duration, float fromAlpha, float toAlpha) {
        AlphaAnimation aa=new AlphaAnimation(fromAlpha,toAlpha);
        aa.setDuration(duration);
        aa.setFillAfter(true);
        v.startAnimation(aa);
    }
}
