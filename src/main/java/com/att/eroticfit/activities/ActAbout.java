/*
 * Builds the about screen: when it is created, it fills one text view with an optional stats block
 * read from the shared static MainActivity_EF.stats, then a localized "images from" heading, the
 * image credit lines and the icon credits, all joined with newlines.
 */
package com.att.eroticfit.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.att.eroticfit.BaseActivity;
import com.att.eroticfit.R;

public class ActAbout extends BaseActivity{
    public final String creditsImage="brightlens / FreeDigitalPhotos.net\n" +
            "Milo / FreeDigitalPhotos.net\n" +
            " jonasp / FreeDigitalPhotos.net\n" +
            "hillcrest / FreeDigitalPhotos.net\n" +
            "seashell42 / FreeDigitalPhotos.net\n" +
            "pimchanok / FreeDigitalPhotos.net\n" +
            "rollframe / FreeDigitalPhotos.net\n" +
            "artworks / FreeDigitalPhotos.net\n" +
            "printmaker / FreeDigitalPhotos.net\n";

    public final String creditsIcons="Zodiac Signs Icon Set by Iconspedia.com\nWebAppers.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        con = this;

        // s stays empty when stats is null or has length zero, so the heading starts the text with
        // no blank lines; otherwise two newlines separate the stats from the credits.
        String s = "";
        if(MainActivity_EF.stats != null && MainActivity_EF.stats.length() != 0)
            s = MainActivity_EF.stats + "\n\n";
        TextView tw = (TextView) findViewById(R.id.creditsImages);
        tw.setText(s + getString(R.string.imagesFrom) + ":\n" + creditsImage +
                "\n" + creditsIcons);
    }
}
