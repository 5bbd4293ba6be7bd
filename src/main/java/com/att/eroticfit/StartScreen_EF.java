/*
 * Entry screen that styles the app title and explanation text and offers one button leading to
 * MainActivity_EF. It finishes itself on that transition, so back from the main screen does not
 * return here. It also sets bottomin and topout as its back-press transitions through
 * BaseActivity.
 */
package com.att.eroticfit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.eroticfit.activities.MainActivity_EF;

public class StartScreen_EF extends BaseActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen_ef);
        con=this;

		
		Button but=(Button)findViewById(R.id.StartApp);

        // These replace BaseActivity's leftin and rightout defaults for this screen's
        // onBackPressed.
        setInAnimation(R.anim.bottomin);
        setOutAnimation(R.anim.topout);

		but.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent in=new Intent(StartScreen_EF.this,MainActivity_EF.class);
				startActivity(in);
				// Removes this screen from the back stack; the transition override follows both
				// calls so that it applies to this switch.
				finish();
                overridePendingTransition(R.anim.rightin,R.anim.leftout);
			}
		});

        //########SPEZIAL FUER APP NAME ###
        TextView tw =(TextView)findViewById(R.id.title_start);
        tw.setText(getString(R.string.app_name));
        tw.setBackgroundColor(Color.TRANSPARENT);
        tw.setTextColor(Color.BLACK);

        // Red shadow with a 2.5 px blur radius, offset 2.5 px right and down.
        tw.setShadowLayer(2.5f, 2.5f,2.5f,Color.RED);
        // The single-argument setTextSize uses scaled pixels, so 30 follows the user's font-size
        // setting.
        tw.setTextSize(30);

        tw =(TextView)findViewById(R.id.explanation);
        tw.setBackgroundColor(Color.TRANSPARENT);
        tw.setTextColor(Color.BLACK);

        tw.setShadowLayer(0.5f, 0.5f, 0.5f, Color.WHITE);
        tw.setTextSize(22);
	}
	

}
