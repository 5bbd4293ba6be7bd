/*
 * Lists four other apps and lets the user open each one's store page. onCreate ties each row
 * layout to openMarket with a fixed Apps value, adds shadows to the labels, and routes the
 * on-screen back button through onBackPressed so the same exit animation plays. openMarket chooses
 * a message and a market URI for the app, then asks for confirmation in a dialog before it
 * launches a view intent.
 */
package com.att.eroticfit.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.eroticfit.BaseActivity;
import com.att.eroticfit.R;

public class App3Apps extends BaseActivity {

    /**
     * Names which row was tapped; openMarket tests only MR, MIRROR and RSA, so PA gets the default
     * message and link.
     */
    public static enum Apps{ PA,
        MIRROR,
        MR,
        RSA,}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_other_apps);
        con = this;

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_pa);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(Apps.PA);
            }
        });

        ll = (LinearLayout) findViewById(R.id.ll_mr);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(Apps.MR);
            }
        });

        ll = (LinearLayout) findViewById(R.id.ll_mirror);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(Apps.MIRROR);
            }
        });

        ll = (LinearLayout) findViewById(R.id.ll_rsa);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(Apps.RSA);
            }
        });

        TextView tw = (TextView) findViewById(R.id.pa_txt);
        tw.setShadowLayer(0.5f, 0.5f, 0.5f, Color.BLACK);

        tw = (TextView) findViewById(R.id.mirror_txt);
        tw.setShadowLayer(0.5f, 0.5f, 0.5f, Color.BLACK);
        tw = (TextView) findViewById(R.id.mr_txt);
        tw.setShadowLayer(0.5f, 0.5f, 0.5f, Color.BLACK);
        tw = (TextView) findViewById(R.id.rsa_txt);
        tw.setShadowLayer(0.5f, 0.5f, 0.5f, Color.BLACK);

        tw = (TextView) findViewById(R.id.moreAppsHeading);
        tw.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLUE);

        Button but = (Button) findViewById(R.id.but_goback);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed instead of finish makes this button play the same
                // leftin/rightout transition as the hardware back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super finishes the activity, so leftin and rightout apply as the
        // enter and exit animations of that close.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }

    private void openMarket(Apps app)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(con);
        // The defaults serve PA. The $1 placeholder in openAppinGP is replaced by the quoted app
        // name, so a template "Open $1?" with name X gives Open "X"?. Each if below overwrites
        // both the message and the link.
        String
                msg = getString(R.string.openAppinGP).replace("$1", "\"" + getString(R.string.personality_analyser) + "\"");
        String marketLink = "market://details?id=com.att.personalityAnalyzer";

        if(app == Apps.MR) {
            msg = getString(R.string.openAppinGP).replace("$1", "\"" + getString(R.string.moodring) + "\"");
            marketLink = "market://details?id=com.att.moodring";
        }
        if(app == Apps.MIRROR) {
            msg = getString(R.string.openAppinGP).replace("$1", "\"" + getString(R.string.mirror) + "\"");
            marketLink = "market://details?id=com.att.magicmirror";
        }

        if(app == Apps.RSA) {
            msg = getString(R.string.openAppinGP).replace("$1", "\"" + getString(R.string.rsa) + "\"");
            marketLink = "market://details?id=com.att.relationshipAnalyzer";
        }

        // marketLink is reassigned above, so the anonymous listener cannot capture it; this final
        // copy carries the chosen URI into the click handler.
        final String marketLinkFINAL = marketLink;

        alert.setTitle(getString(R.string.googlePlay));
        alert.setMessage(msg);
        alert.setIcon(android.R.drawable.ic_menu_help);
        alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A view intent on a market: details URI lets whichever installed app handles that
                // scheme show the store page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketLinkFINAL));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app on this device; the list stays on screen.
                }
            }
        });

        alert.setNegativeButton( getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelled.
                    }
                });

        // show does not block: openMarket returns at once, and the intent starts only when the
        // positive button is pressed.
        alert.show();
    }


}
