/*
 * Runs the main screen of a compatibility game: it collects two names and two zodiac signs, then
 * produces a percentage from 0 to 100 with a matching text and opens the Result screen. At
 * creation it scans the raw resource class by reflection for result files. It reads each line
 * tagged with the current language prefix and groups the texts by the number in the file name, so
 * every percentage maps to a list of candidate texts. The inputs live in static fields, and
 * onResume redraws the buttons from them. A background thread and a handler drive an image flying
 * across the screen to random points.
 */
package com.att.eroticfit.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.eroticfit.Att_Animation;
import com.att.eroticfit.BaseActivity;
import com.att.eroticfit.R;
import com.att.eroticfit.objects.EFResult;
import com.att.eroticfit.objects.FlyingCondomHandler;
import com.att.eroticfit.objects.PointAndDuration;
import com.att.eroticfit.objects.ResourcePair;
import com.google.ads.AdRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MainActivity_EF extends BaseActivity {

	/**
	 * Candidate texts keyed by percentage; readAllRes fills it through putValueToResults before
	 * any result is drawn, and getResult reads it.
	 */
	Map<Integer, LinkedList<String>> results;

	/**
	 * Count of all loaded texts for the current language, formatted in German or English in
	 * onCreate.
	 */
	public static String stats = null;
	
	/**
	 * Backgrounds drawn at random by changeBGPicture; any entry also listed in black gets white
	 * text instead of black.
	 */
	static final int[] MAINBACKGROUNDS = 
	{
		R.drawable.sex_bg1,
		R.drawable.sex_bg2,
		R.drawable.sex_bg3,
		R.drawable.sex_bg4,
		R.drawable.sex_bg5,
		R.drawable.main_bg
	};
	
	/**
	 * Backgrounds dark enough to need white text; changeBGPicture checks membership to choose
	 * goBlack over goWhite.
	 */
	static final Set<Integer> black = new HashSet<Integer>();
	static
	{
		black.add(R.drawable.sex_bg4);
	}

	/**
	 * These four statics are the inputs, and an empty string means not yet set, which dataMissing
	 * and the button styling test. Nothing in this class assigns the zodiac pair; onResume shows
	 * them once they are non-empty.
	 */
	public static String boyname = "";
	public static String girlname = "";
	public static String maleZodiacSignset = "";
	public static String femaleZodiacSignset = "";

	private Button but_ZS_Boy;
	private Button but_ZS_Girl;

	private ImageView flyingCondom;

	/**
	 * Maps the joined hash codes of the four inputs to the result already shown. Repeating the
	 * same inputs while this activity lives then gives the same percentage and text instead of a
	 * new random draw.
	 */
	private Map<String, EFResult> efResults;
	
	Button guyButton; 
	Button girlButton;
	
	String locale;
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		con = this;
		
		// Two-letter language code; "de" selects German texts, prefix, possessive rules and stats,
		// and anything else selects English.
		locale = con.getResources().getConfiguration().locale.getLanguage();
		
		results = new HashMap<Integer, LinkedList<String>>();

		// Must run after setContentView because it looks up views and sets their colours.
		changeBGPicture();
		flyingCondom = (ImageView)findViewById(R.id.flyingCondom);
		efResults = new HashMap<String, EFResult>();

		TextView tw = (TextView) findViewById(R.id.mainTitle);
		tw.setText(getString(R.string.app_name));
		tw.setBackgroundColor(Color.TRANSPARENT);
		tw.setTextColor(Color.BLACK);
		tw.setShadowLayer(2.5f, 2.5f, 2.5f, Color.RED);
		tw.setTextSize(30);	

		// Reflection over R.raw yields every raw resource whose name holds "result" or "rp";
		// readAllRes needs the results map created above.
		LinkedList<ResourcePair> resultFiles = getResourceByName(R.raw.class);

		readAllRes(resultFiles);
		
		// Sums the list sizes, e.g. two texts for 50 and three for 75 give 5.
		int counter = 0;
		// The handler must exist before startAnimProcess, whose thread posts to it.
		mHandler = new FlyingCondomHandler(this);

		for(Integer key : results.keySet())
		{
			counter += results.get(key).size();
		}
		
		if(locale.equals("de"))
			stats = "Mögliche Ausgänge: "+counter;
		else
			stats = "Possible Outcomes: "+counter;

		but_ZS_Boy = (Button) findViewById(R.id.but_SignMale);
		// A green frame marks a value already set, e.g. when the activity is recreated while the
		// statics are still filled.
		if (!maleZodiacSignset.equals(""))
		{
			but_ZS_Boy.setBackgroundResource(R.layout.button_greenframe_male);
		}
		but_ZS_Boy.setOnClickListener(new OnClickListener() 
		{
			// Records the gender in the chooser's static field before opening it.
			public void onClick(View v)
			{
				// go to the zodiac sign chooser for the male
				ZodiacSignChoser.gender = AdRequest.Gender.MALE;

				Intent in = new Intent(MainActivity_EF.this, ZodiacSignChoser.class);
				startActivity(in);
				overridePendingTransition(R.anim.rightin, R.anim.leftout);

			}
		});


		but_ZS_Girl = (Button) findViewById(R.id.but_SignFemale);
		if (!femaleZodiacSignset.equals(""))
		{
			but_ZS_Girl.setBackgroundResource(R.layout.button_greenframe_female);
		}
		but_ZS_Girl.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				// go to the zodiac sign chooser form the female
				ZodiacSignChoser.gender = AdRequest.Gender.FEMALE;

				Intent in = new Intent(MainActivity_EF.this, ZodiacSignChoser.class);
				startActivity(in);
				overridePendingTransition(R.anim.rightin, R.anim.leftout);

			}
		});

		Button but = (Button) findViewById(R.id.GetResult);
		but.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				// Builds one line per missing input, so the alert lists every gap at once.
				if(dataMissing())
				{
					String whatsmissing = "";

					if(maleZodiacSignset.equals(""))
						whatsmissing += getString(R.string.zodiac)+"("+ getString(R.string.guy) + ") " + getString(R.string.isMissing) + "\n";
					if(femaleZodiacSignset.equals(""))
						whatsmissing += getString(R.string.zodiac)+"("+ getString(R.string.girl) + ") " + getString(R.string.isMissing) + "\n";
					if(boyname.equals(""))
						whatsmissing += getString(R.string.name)+"("+ getString(R.string.guy) + ") " + getString(R.string.isMissing) + "\n";
					if(girlname.equals(""))
						whatsmissing += getString(R.string.name)+"("+ getString(R.string.girl) + ") " + getString(R.string.isMissing) + "\n";

					showAlert(getString(R.string.error), whatsmissing);
				}
				else
				{
					// The same four inputs always give the same key string, so a cache hit reuses
					// the earlier percentage and text.
					String hashes = getHashCodesAsString();

					EFResult efres = efResults.get(hashes);

					int res;
					String text;

					// First time for these inputs: draw a percentage and a text for it, then cache
					// both.
					if(efres == null)
					{
						res = generateResult();
						text = getResult(res);

						efResults.put(hashes, new EFResult(res, text));
					}
					else
					{
						res = efres.getPercent();
						text = efres.getText();
					}

					// The result reaches the next screen through static fields, which are set
					// before that activity starts.
					Result.resultInt = res;
					Result.resultText = text;

					Intent in = new Intent(MainActivity_EF.this, Result.class);
					startActivity(in);
					overridePendingTransition(R.anim.rightin, R.anim.leftout);
				}
			}
		});

		guyButton = (Button) findViewById(R.id.but_NameMale);
		if (!boyname.equals(""))
		{
			guyButton.setText(boyname);
			guyButton.setBackgroundResource(R.layout.button_greenframe_male);
		}
		guyButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				getNameDialog(AdRequest.Gender.MALE);
			}
		});

		girlButton = (Button) findViewById(R.id.but_NameFemale);
		if (!girlname.equals("")) 
		{
			girlButton.setText(girlname);
			girlButton.setBackgroundResource(R.layout.button_greenframe_female);
		}
		girlButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				getNameDialog(AdRequest.Gender.FEMALE);
			}
		});	
		
		// Starts the first flight from the top-left corner.
		startAnimProcess(0, 0);
		
		showRandomWerbung();
	}

	/**
	 * Joins the four inputs' String hash codes with spaces to form the key for efResults.
	 */
	private String getHashCodesAsString()
	{
		return boyname.hashCode()+" "+girlname.hashCode()+" "+maleZodiacSignset.hashCode()+" "+femaleZodiacSignset.hashCode();
	}

	/**
	 * nextInt(101) returns 0 to 100 inclusive.
	 */
	private int generateResult() 
	{
		final Random rand = new Random();
		return rand.nextInt(101);
	}

	/**
	 * Picks a text for the percentage and fills in name placeholders. "names1" and "names2" take
	 * the possessive form of the guy's and girl's name, while "name1" and "name2" take the plain
	 * name. Expects results to hold a list for value.
	 */
	private String getResult(Integer value) 
	{
		LinkedList<String> RES = results.get(value); //bekommt alle Results zu einem value 1 liste von allen möglichen resultaten

		int size = RES.size();
		String result;
		if (size==1) //hat 1
		{
			result = RES.getFirst(); //gibt mir das erste resultat
		}
		else
		{
			// With several texts each is equally likely; nextInt(size) gives 0 to size-1.
			final Random rand = new Random();
			int randomNum = rand.nextInt(size); //anzahl - 1
			result = RES.get(randomNum); //zufälliges result
		}

		if(result.contains("names1"))
			result = result.replace("names1", getNameWithSIfNecessary(boyname));
		if(result.contains("name1"))
			result = result.replace("name1", boyname);
		if(result.contains("names2"))
			result = result.replace("names2", getNameWithSIfNecessary(girlname));
		if(result.contains("name2"))
			result = result.replace("name2", girlname);

		return result;
	}
	
	/**
	 * Builds the possessive form from the locale and the last letter. In English "Tom" becomes
	 * "Tom's" and "Chris" becomes "Chris'"; in German "Tom" becomes "Toms" and "Chris" stays
	 * "Chris". A null or empty name is returned unchanged, and only a lowercase 's' counts.
	 */
	private String getNameWithSIfNecessary(String name)
	{
		if(name == null || name.length() == 0)
			return name;
		
		char lastChar = name.charAt(name.length()-1);
		String result = name;
		
		if(lastChar == 's')
		{
			// German names ending in s stay unchanged
			if(!locale.equals("de"))
				result += "'";
		}
		else
		{
			if(locale.equals("de"))
				result += "s";
			else
				result += "'s";
		}
		
		return result;
	}

	/**
	 * Keeps only lines starting with the language prefix, strips it, and files the rest under the
	 * number in the resource name. For example, line "en:Nice" in result42 adds "Nice" to key 42.
	 * replace removes every occurrence of the prefix in the line, not only the leading one.
	 */
	private void readAllRes(LinkedList<ResourcePair> resultFiles) 
	{	
		String wanted = "en:";
		
		if(locale.equals("de"))
			wanted = "de:";
		
		for (ResourcePair rp : resultFiles) 			
		{
			List<String> l = readResultsFromRes(rp);
			
			String no = rp.name.replace("result", "");
			
			// The name minus "result" must be all digits, or parseInt throws
			// NumberFormatException.
			Integer i = Integer.parseInt(no);

			for (String s : l) 						
			{
				if(s != null && s.startsWith(wanted))
					putValueToResults(i, s.replace(wanted, ""));
			}
		}
	}

	/**
	 * Appends to the list for res, creating the list first; duplicates are kept, so a repeated
	 * line is drawn twice as often.
	 */
	private void putValueToResults(Integer res, String s) 
	{
		LinkedList<String> x = results.get(res); 
		
		if(x == null) 
		{
			x = new LinkedList<String>();
		}
		x.add(s); 
		results.put(res, x);
	}

	/**
	 * Returns the lines of the raw resource in order; the do-while also appends the null that
	 * marks end of stream, which readAllRes skips. On any exception it shows an alert and returns
	 * what was read so far.
	 */
	private List<String> readResultsFromRes(ResourcePair rp) {
		LinkedList<String> results = new LinkedList<String>();

		try 
		{
			InputStreamReader inputreader = new InputStreamReader(getResources().openRawResource(rp.resourceId));
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;

			do 
			{
				line = buffreader.readLine(); //Read line for line
				results.add(line);
			} while (line != null);

			buffreader.close();
		} 
		catch (Exception e)
		{ 
			showAlert("Exception", e.getMessage() + " " + e.getClass());
		}

		return results;
	}

	/**
	 * Collects the name and integer value of each public field of Rclass whose name contains
	 * "result" or "rp"; getInt(null) works because the R fields are static. A failing field is
	 * printed and skipped.
	 */
	private LinkedList<ResourcePair> getResourceByName(Class<?> Rclass) {
		LinkedList<ResourcePair> tmp = new LinkedList<ResourcePair>();

		for (Field f : Rclass.getFields()) 
		{
			if (f.getName().contains("result") || f.getName().contains("rp")) 
			{ 
				// resource name
				try 
				{
					tmp.add(new ResourcePair(f.getName(), f.getInt(null)));
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				} 
				catch (IllegalAccessException e) 
				{
					e.printStackTrace();
				}
			}
		}

		return tmp;
	}

	/**
	 * Shows a text-entry dialog for one name and forces the soft keyboard open. Ok stores
	 * non-empty input in the matching static and marks the button green. Empty input shows an
	 * error whose OK reopens this dialog for the same gender, repeating until a name is given or
	 * Cancel is pressed.
	 */
	private void getNameDialog(final AdRequest.Gender gen)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(con);
		String title = getString(R.string.name) + " - "+getString(R.string.guy);
		String msg = getString(R.string.enterboyname);
		
		alert.setIcon(R.drawable.male_small_trans); 
		
		// Male values are set first and replaced here only for FEMALE, so any other value gets the
		// male dialog.
		if(gen == AdRequest.Gender.FEMALE)
		{
			alert.setIcon(R.drawable.female_small_trans);
			
			title = getString(R.string.name) + " - "+getString(R.string.girl);
			msg = getString(R.string.entergirlname);
		}
		
		alert.setTitle(title);
		alert.setMessage(msg);
		
		final EditText input = new EditText(con);
		alert.setView(input);

		// Set Background an EditText
		input.setBackgroundResource(R.layout.edit_layout);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // Show
																		// SoftKeyboard
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				InputMethodManager imm = (InputMethodManager) con.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // Hidde
																		// SoftKeyboard
				if (!input.getText().toString().equals("")) 
				{
					if(gen==AdRequest.Gender.MALE)
					{
						boyname = input.getText().toString();
						guyButton.setText(boyname);
						guyButton.setBackgroundResource(R.layout.button_greenframe_male);
					}
					else
					{
						girlname = input.getText().toString();
						girlButton.setText(girlname);
						girlButton.setBackgroundResource(R.layout.button_greenframe_female);
					}
				} 
				else
				{
					new AlertDialog.Builder(con)
					.setTitle(getString(R.string.error))
					.setMessage(getString(R.string.didntEnterAnything))
					.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert))
					.setNeutralButton("OK", new DialogInterface.OnClickListener() 
					{

						public void onClick(DialogInterface dialog, int which)
						{
							if(gen==AdRequest.Gender.FEMALE)
								getNameDialog(AdRequest.Gender.FEMALE);
							else
								getNameDialog(AdRequest.Gender.MALE);
						}
					}).show();
				}
			}
		});
		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				InputMethodManager imm = (InputMethodManager) con.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // Hidde
																		// SoftKeyboard
			}
		});
		alert.show();
	}

	/**
	 * Chooses one of the backgrounds uniformly and sets the text colours to contrast with it. It
	 * is called in onCreate and in every onResume, so the picture changes each time the screen
	 * returns.
	 */
	private void changeBGPicture() 
	{
		final Random rand = new Random();
		int randomNum = rand.nextInt(MAINBACKGROUNDS.length);
		
		int pic = MAINBACKGROUNDS[randomNum];
		
		if(black.contains(pic))
			goBlack();
		else
			goWhite();

		ImageView rl = (ImageView) findViewById(R.id.relativBackgroud);
		rl.setImageResource(pic);
	}

	/**
	 * Black text with coloured shadows for light backgrounds.
	 */
	private void goWhite() 
	{
		// Set all texts to black color
		((RelativeLayout) findViewById(R.id.mainBackGroundContainer)).setBackgroundResource(R.drawable.bg_w_auf_b);

		TextView tv = (TextView) findViewById(R.id.maleTxt);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(Color.TRANSPARENT);//CreditBG weg
		tv.setShadowLayer(2.5f, 2.5f, 2.5f, Color.BLUE);
		TextView tv1 = (TextView) findViewById(R.id.femaleTxt);
		tv1.setTextColor(Color.BLACK);
		tv1.setShadowLayer(2.5f, 2.5f, 2.5f, Color.MAGENTA);
		TextView tv2 = (TextView) findViewById(R.id.label);
		tv2.setTextColor(Color.BLACK);
		tv2.setBackgroundColor(Color.TRANSPARENT); //CreditBG weg
		tv2.setShadowLayer(3.5f, 2.5f, 5.5f, Color.LTGRAY);
	}

	/**
	 * Unlike goWhite, it leaves the male text's shadow as it was.
	 */
	private void goBlack() 
	{
		// Erzeugt weiße Schrift für dunkle Bilder
		((RelativeLayout) findViewById(R.id.mainBackGroundContainer)).setBackgroundResource(R.drawable.bg_b_auf_w);

		TextView tv = (TextView) findViewById(R.id.maleTxt);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(Color.TRANSPARENT);//CreditBG weg
		TextView tv1 = (TextView) findViewById(R.id.femaleTxt);
		tv1.setTextColor(Color.WHITE);
		tv1.setShadowLayer(2.5f, 2.5f, 2.5f, Color.MAGENTA);
		TextView tv2 = (TextView) findViewById(R.id.label);
		tv2.setTextColor(Color.WHITE);
		tv2.setBackgroundColor(Color.TRANSPARENT); //CreditBG weg
		tv2.setShadowLayer(3.5f, 2.5f, 5.5f, Color.LTGRAY);
	}

	/**
	 * Refreshes the buttons from the statics, which may have changed while another screen was on
	 * top; the zodiac buttons also get the sign as their text.
	 */
	@Override
	protected void onResume() 
	{
		if (!maleZodiacSignset.equals("")) 
		{
			but_ZS_Boy.setBackgroundResource(R.layout.button_greenframe_male);
			but_ZS_Boy.setText(maleZodiacSignset);
		}
		if (!femaleZodiacSignset.equals("")) 
		{
			but_ZS_Girl.setBackgroundResource(R.layout.button_greenframe_female);
			but_ZS_Girl.setText(femaleZodiacSignset);
		}
		if (!boyname.equals("")) 
		{
			guyButton.setBackgroundResource(R.layout.button_greenframe_male);
		}
		if (!girlname.equals("")) 
		{
			girlButton.setBackgroundResource(R.layout.button_greenframe_female);
		}
		
		changeBGPicture();
		
		super.onResume();
	}

	/**
	 * True if any of the four inputs is still empty.
	 */
	private boolean dataMissing() 
	{	
		return (maleZodiacSignset.equals("") || femaleZodiacSignset.equals("") || girlname.equals("") || boyname.equals(""));
	}
	
	/**
	 * Makes the image visible and moves it from (sx, sy) to (xTo, yTo) over duration milliseconds.
	 */
	private void startAnimation(int sx, int sy, int xTo, int yTo, int duration)
	{
		flyingCondom.setVisibility(View.VISIBLE);
		Att_Animation.startTranslateAnimation(findViewById(R.id.flyingCondom), sx, xTo, sy, yTo, duration);
	}
	
	/**
	 * nextInt(3000) gives 0 to 2999, and values under 500 are raised, so durations lie between 500
	 * and 2999 ms; e.g. 120 becomes 500.
	 */
	private int getNewDuration()
	{
		int du = getRandomInt(3000);
		
		if(du < 500) // 0.5 Sekunden
			du = 500;
		
		return du;
	}
	
	/**
	 * max must be positive or nextInt throws IllegalArgumentException.
	 */
	private int getRandomInt(int max)
	{			
		Random rand = new Random();
		
		return rand.nextInt(max);
	}
	
	/**
	 * Picks a random target and duration, stores them in p, and returns at once. A new thread
	 * posts the animation to the main thread through mHandler, sleeps for the duration plus 10 ms,
	 * then sends mHandler a message whose bundle holds the end point under "x" and "y". An
	 * interrupted sleep ends the thread without a message.
	 */
	public void startAnimProcess(final int sx, final int sy)
	{		
		Display display = getWindowManager().getDefaultDisplay(); 
		
		// Margins of 50 and 100 px keep the target inside the screen; the display must be larger
		// than these or getRandomInt throws.
		final int maxX = display.getWidth()-50;  // deprecated
		final int maxY = display.getHeight()-100;
		final int duration = getNewDuration();
		final int xTo = getRandomInt(maxX);
		final int yTo = getRandomInt(maxY);
		
		this.p = new PointAndDuration(xTo, yTo, duration);
		
		Runnable runnable = new Runnable() 
		{
			public void run() 
			{		
				// Views may only be changed on the main thread, so the start goes through the
				// handler.
				mHandler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						startAnimation(sx, sy, xTo, yTo, duration);
					}
				});
								
				try 
				{
					// Waits until the flight should have finished before reporting its end point.
					Thread.sleep(p.getDuration()+10);
				} 
				catch (InterruptedException e) 
				{
					return;
				}
				
				Message msg = mHandler.obtainMessage();
				
				Bundle b = new Bundle();
				b.putInt("x", p.x);
				b.putInt("y", p.y);
				
				msg.setData(b);
				
				mHandler.sendMessage(msg);
			}
		};
		
		new Thread(runnable).start();
	}

	private FlyingCondomHandler mHandler;
	
	private PointAndDuration p;

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
}
