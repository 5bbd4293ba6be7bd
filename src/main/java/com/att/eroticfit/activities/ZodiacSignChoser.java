/*
 * Lets the user pick a zodiac sign for one partner. The static gender, set before launch, chooses
 * the heading text and shadow colour. It also chooses which static field of MainActivity_EF
 * receives the pick. Each of the twelve sign images passes its localized name to signSet, which
 * stores it and closes the screen with a slide transition. Any gender other than MALE, including
 * null, takes the female branch in both places.
 */
package com.att.eroticfit.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.eroticfit.BaseActivity;
import com.att.eroticfit.R;
import com.google.ads.AdRequest;

public class ZodiacSignChoser extends BaseActivity {

	/**
	 * The ads library's Gender type is used here only as a male/female switch. A null value
	 * behaves as female.
	 */
	public static AdRequest.Gender	gender	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_choser);
		con = this;
		TextView title = (TextView) findViewById(R.id.signChoserHeading);
		if (gender == AdRequest.Gender.MALE) {
			// The heading takes two lines: the prompt, then "guy" or "girl".
			title.setText(getString(R.string.choseSign) + "\n" + getString(R.string.guy));
			title.setShadowLayer(0.9f, 0.9f, 0.9f, Color.BLUE);
		} else {
			title.setText(getString(R.string.choseSign) + "\n" + getString(R.string.girl));
			title.setShadowLayer(0.9f, 0.9f, 0.9f, Color.parseColor("#ef007c"));
		}

		// Every listener passes getString of its sign, so the stored value is the name in the
		// current locale, not a resource id.
		ImageView but = (ImageView) findViewById(R.id.button_aquarius);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.aquarius));
			}
		});

		ImageView but1 = (ImageView) findViewById(R.id.button_pisces);
		but1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.pisces));
			}
		});

		ImageView but2 = (ImageView) findViewById(R.id.button_aries);
		but2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.aries));
			}
		});

		ImageView but3 = (ImageView) findViewById(R.id.button_taurus);
		but3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.taurus));
			}
		});

		ImageView but4 = (ImageView) findViewById(R.id.button_gemini);
		but4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.gemini));
			}
		});

		ImageView but5 = (ImageView) findViewById(R.id.button_cancer);
		but5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.cancer));
			}
		});

		ImageView but6 = (ImageView) findViewById(R.id.button_leo);
		but6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.leo));
			}
		});

		ImageView but7 = (ImageView) findViewById(R.id.button_virgo);
		but7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.virgo));
			}
		});

		ImageView but8 = (ImageView) findViewById(R.id.button_libra);
		but8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.libra));
			}
		});

		ImageView but9 = (ImageView) findViewById(R.id.button_scorpio);
		but9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.scorpio));
			}
		});

		ImageView but10 = (ImageView) findViewById(R.id.button_sagittarius);
		but10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.sagittarius));
			}
		});

		ImageView but11 = (ImageView) findViewById(R.id.button_capricorn);
		but11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signSet(getString(R.string.capricorn));
			}
		});
	}

	private void signSet(String whichSign) {
		// This uses the same test as the heading, so the field written always matches the partner
		// named in the title.
		if (gender == AdRequest.Gender.MALE) {
			MainActivity_EF.maleZodiacSignset = whichSign;
		} else {
			MainActivity_EF.femaleZodiacSignset = whichSign;
		}
		finish();
		// This runs right after finish so that the leftin/rightout animation applies to this
		// screen's exit.
		overridePendingTransition(R.anim.leftin, R.anim.rightout);
	}
}
