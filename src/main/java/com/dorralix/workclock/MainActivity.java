/*
 * Runs a work clock from one screen: a long press on the enter button alternates between saving
 * the start time, weekday and place to the "sharedFile" preferences and, on the next press,
 * reading them back, working out hours and pay and storing a Works row through DbHandler. Pay
 * rules live in calcManualPriceAndTotal2, which reloads rate, break, days-per-week and overtime
 * flags through getSetting and leaves its results in the fields price, makeTime, withExtraMassege
 * and shabat for the caller to read right after. A side drawer leads to the list screen, manual
 * entry, the settings dialog, a contact form, delete-all and help; manual, sick and free-day
 * entries pass through chained dialogs that end in the same DbHandler add. Location comes from
 * MapCurrentPlace3 only while the "gps" preference is on. Many fields are shared between these
 * paths, so the order of calls matters.
 */
package com.dorralix.workclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorralix.dialog.UserMessage;
import com.dorralix.workclock.actionbar.CustomAdapterSetting;
import com.dorralix.workclock.actionbar.ItemInSetting;
import com.dorralix.workclock.tools.CustomAdapter;
import com.dorralix.workclock.tools.DbHandler;
import com.dorralix.workclock.tools.MapCurrentPlace3;
import com.dorralix.workclock.tools.Works;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The activity is its own listener for clicks, long clicks, touches and drawer item clicks; each
 * handler switches on the view id or the item position.
 */
public class MainActivity extends ActionBarActivity implements
		OnClickListener,OnLongClickListener,OnTouchListener,OnItemClickListener {

	
	/**
	 * Name of the private preferences file that every getSharedPreferences call here opens; all
	 * clock state, settings and the sick-day counter are stored under keys in it.
	 */
	public static final String MY_TEMP = "sharedFile";
	private static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * pressed is true while the clock is idle, so the next long press starts a shift, and false
	 * while a shift is running; it is persisted under "pressed". shabat is set by the pay
	 * calculation and read right after it.
	 */
	boolean pressed,checkRideIsOn, sickIsOn, CheckextraHour, shabat, isOnGps,oldUser, showButtons;
	private InterstitialAd interstitial;
	ImageButton btnEnter,gpsOnOff,firstAid;
	LocationManager locationManager;
	/**
	 * dayWork is 5 or 6 (days per week, from "daysWork"); breakTime is the break in minutes, one
	 * of 0, 30, 45 or 60 as written by the break spinner.
	 */
	int breakTime,dayWork,enterHour, enterMin, exitHour, exitMin,selectionDays,selectionBreak;
	/**
	 * makeTime holds the worked time as "H:MM"; friOrSat holds the weekday of the shift start;
	 * withExtraMassege is the pay label stored with each record.
	 */
	String theTimeInpicker, theTimeOutpicker, withExtraMassege,daysWorks, currentDate, currentTimeEnter,currentTimeExit,min, hour,friOrSat, fullDatePicker,makeTime;
	/**
	 * myVal is the hourly rate, myRide the daily ride amount, bigMin1 the worked minutes and
	 * bigMin the same span in hours after the break is taken off.
	 */
	float myVal,myRide,bigMin,bigMin1;
	Date date;
	TextView txMod,txLocation;
	ImageView modLight,iv,iv2;
	Button bList,btnSetting;
	SharedPreferences setting;
	LinearLayout topButton;
	MediaPlayer mp;
	TranslateAnimation tn,tn2;
	Spinner spBreak,spDay,spRides;
	DrawerLayout drawer;
	ActionBarDrawerToggle toggle;
	CustomAdapter adapter;
	CustomAdapterSetting adapterSetting;
	CheckBox checkExtra,checkRide;
	EditText edPay,edComment;
	
	ListView lv,lvSetting;
	ArrayList<ItemInSetting> listSetting = new ArrayList<ItemInSetting>();
	ArrayList<Works> list = new ArrayList<Works>();
	ArrayList<Works> workList = new ArrayList<Works>();
			
	/**
	 * The four time fields hold the manual-entry picker values and keep them between dialog
	 * openings; counterSick is the number of sick days saved in the current streak.
	 */
	int timeMinInInt,timeMinOutInt,timeHourInInt, timeHourOutInt, modePic, counterSick;
	/**
	 * price is the last computed pay for a day, written by the pay calculation and by the sick-day
	 * branches.
	 */
	double longitude,latitude,price,totalPriceManual;
	Editor editor;
	/**
	 * Index order matters: addingManualMenu maps 0 to a work day, 1 to a sick day and 2 to a free
	 * day.
	 */
	String menuManual[] = {"יום עבודה","יום מחלה","יום חופש"};
	String menuManualWithPay[] = {"ללא תשלום","כולל תשלום"};
	String spinnerRides[] = {"בחר נסיעות","נסיעות יומי","נסיעות חודשי"};
	String spinnerDays[] = {"5 ימים בשבוע","6 ימים בשבוע"};
	/**
	 * Spinner positions 0 to 3 map to break minutes 30, 45, 60 and 0 in the break spinner
	 * listener, and the chosen position is saved as "posBreak".
	 */
	String spinnerBreak[] = {"30 ד'","45 ד'","60 ד'","ללא"};
	MapCurrentPlace3 gps;
	private AdView adView;
	String cityStreet = "";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Loads the banner ad; setupTheSplashBanner must run before the listener below because it
		// creates the interstitial object.
		adMob();// banner ad
		
		//set interstitial ad
		setupTheSplashBanner();
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
	
		topButton = (LinearLayout)findViewById(R.id.topButtonsVisibility);
		txLocation = (TextView)findViewById(R.id.txLocation);
		
		// settingItems hides topButton, so it must stay after topButton is looked up; getSetting
		// then fills the rate, break and sick fields that the code below reads.
		settingItems();
		getSetting();
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		// One-time notice: the "oldUser12" flag is committed before UserMessage opens, so the
		// notice is not shown again even if the app closes while it is open.
		oldUser = setting.getBoolean("oldUser12", false);
		if(oldUser == false){
			Editor  edit = setting.edit();
			edit.putBoolean("oldUser12", true);
			edit.commit();
			
			new UserMessage(MainActivity.this);
		}
		// gps on or off indicate
		gpsOnOff = (ImageButton)findViewById(R.id.gpsOnOff);
		gpsOnOff.setOnClickListener(this);
		gpsOnOff();
		
		bList = (Button) findViewById(R.id.bList);
		bList.setOnClickListener(this);
		
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);

		//SICK DAY BTN
		firstAid = (ImageButton)findViewById(R.id.btnFirstAid);
		firstAid.setVisibility(View.INVISIBLE);
		// sickIsOn was loaded by getSetting above; the icon shows only while a sick-day streak is
		// active.
		if (sickIsOn == true) {
			firstAid.setVisibility(View.VISIBLE);
		}
		firstAid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				freeDayAdding(true,false,false);
		
			}
		});
		// A long press on the sick icon asks whether to end the sick streak.
		firstAid.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				cancelingFreeday(true);
				return false;
			}
		});
	
		// FIRST TIME DIALOG GETTING THE FIRST SETTING DATA
		boolean firstEnter = setting.getBoolean("first", true);
		// First launch only: writes the default break, ride flag and spinner positions and opens
		// the settings dialog so the user can enter a rate.
		if (firstEnter == true) {
			Editor edit = setting.edit();
			edit.putInt("breakTime", 30);
			myRide = setting.getFloat("rideVal", 0);
			checkRideIsOn = setting.getBoolean("ride", false);
			edit.putBoolean("first", false);
			edit.putBoolean("ride", false);
			edit.putInt("posBreak", 3);
			edit.putInt("posDays", 0);
			changingSetting("ברוכים הבאים ל'שעון נוכחות'\nתחילה יש להגדיר את תנאי העבודה");
			edit.commit();
		}

		// Short sound played on every long press of the enter button; it is released in onDestroy.
		mp = MediaPlayer.create(MainActivity.this, R.raw.blup2);
		iv = (ImageView) findViewById(R.id.ImageView01);
		iv2 = (ImageView) findViewById(R.id.imageView2);
		iv.setVisibility(View.INVISIBLE);
		iv2.setVisibility(View.INVISIBLE);
		modLight = (ImageView) findViewById(R.id.imageCircle);
		txMod = (TextView) findViewById(R.id.txMode);
		btnEnter = (ImageButton) findViewById(R.id.btnEnter);
		btnEnter.setOnLongClickListener(this);
		btnEnter.setOnClickListener(this);
		btnEnter.setOnTouchListener(this);	
		
		// A false "pressed" means a shift is still running from an earlier session, so the saved
		// entry text is shown again.
		showButtons = setting.getBoolean("showButtons", true);
		pressed = setting.getBoolean("pressed", true);
		if (pressed != true) {
			String mas = setting.getString("massage", "הפעל שעון");
			txMod.setText(mas);
		}
		
	}

	

	// ON CLICK EVENT FOR ALL VIEWS
	@Override
	public void onClick(View v) {
		// Only the GPS toggle has a case here; clicks from the other views registered with this
		// listener fall through the switch.
		date = new Date();
	
		switch (v.getId()) {
	
		case R.id.gpsOnOff:
			Editor edit = setting.edit();
			// gpsOnOff returns the stored flag before the change; the opposite value is written
			// and the icon refreshed again at the end.
			isOnGps = gpsOnOff();
			if (isOnGps) { // turn the gps off
				edit.putBoolean("gps", false);
				
			} else {
				Toast.makeText(MainActivity.this, "ודא ש - Gps / Wi-Fi פעילים במכשירך.", Toast.LENGTH_LONG).show();
				edit.putBoolean("gps", true);
						
			}
			edit.commit();
			gpsOnOff();
		
			break;
	
	
		}
	}

	// store the entering time, date and place
	private void startTimer(Date date) throws IOException {
		// Captures the entry point of a shift: the current location, weekday, hour and minute are
		// committed together so calcStopdays can read them back, even after a restart.
		Editor editor = setting.edit();
		// Fills latitude, longitude and cityStreet; they stay 0 and empty while GPS is off or no
		// fix is available.
		refreshGPS();
		editor.putFloat("lat", (float) latitude);
		editor.putFloat("lng", (float) longitude);
		editor.putString("place", cityStreet);
		enterHour = date.getHours();
		enterMin = date.getMinutes();
		// Date.toString begins with an English three-letter weekday such as "Sat", which the pay
		// rules use to detect Saturday shifts.
		friOrSat = (date + "").substring(0, 3);
		editor.putString("currentDay", friOrSat);
		editor.putInt("currentHour", enterHour);
		editor.putInt("currentMin", enterMin);
		String min = date.getMinutes() + "";
		String hour = date.getHours() + "";
		// Pads hour and minute to two digits, for example 9:05 becomes "09:05"; seconds are
		// appended unpadded.
		if (min.length() == 1)
			min = "0" + min;
		if (hour.length() == 1)
			hour = "0" + hour;
		currentTimeEnter = hour + ":" + min + ":" + date.getSeconds();
		// getMonth is zero-based, so a date in March gives 2, and the stored date becomes, for
		// example, "15/3".
		int mouthPlus1 = date.getMonth();
		mouthPlus1++;
		currentDate = date.getDate() + "/" + mouthPlus1;
		editor.putInt("enterHour", enterHour);
		editor.putString("fullDate", currentDate);
		editor.putString("fullTimeEntered", currentTimeEnter);
		// "massage" holds the on-screen entry text that onCreate restores while a shift is
		// running.
		editor.putString("massage", "כניסה\n" + currentTimeEnter);
		editor.putString("currentDateEnter", currentDate);
		editor.commit();
		String mas = setting.getString("massage", "");
		txMod.setText(mas);
	}

	/**
	 * Reloads the days-per-week setting and passes it on; only 5 and 6 lead to a calculation, so
	 * any other stored value saves no record.
	 */
	private void stopTimer(Date date) throws IOException {
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		dayWork = setting.getInt("daysWork", 5);
		if (dayWork == 5) {
			calcStopdays(date, 5);
		} else if (dayWork == 6) {
			calcStopdays(date, 6);
		}
	}

	// SWITCH FOR LONG CLICK ON BUTTON 'ENTER'
	@Override
	public boolean onLongClick(View arg0) {
		// Toggles the clock: the first branch starts a shift, the second ends it and stores the
		// day.
		date = new Date();
	
		switch (arg0.getId()) {
		case R.id.btnEnter:
			mp.start();
			// pressed true means idle, so this branch starts a shift.
			if (pressed == true) {
				setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
				sickIsOn = setting.getBoolean("sick1", false);
				// Starting a shift while a sick streak is active asks whether to reset the streak
				// first.
				if (sickIsOn) {
					cancelingFreeday(true);
							
				}
				// The flag is flipped and committed before startTimer so a restart during the
				// shift restores the running state.
				pressed = !pressed;
				modLight.setImageResource(R.drawable.ligt_circ_on);
				Editor edit = setting.edit();
				edit.putBoolean("showButtons", false);
				edit.putBoolean("pressed", pressed);
				edit.commit();
				try {
					startTimer(date);
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			} else {
				// Ending a shift: the flag goes back to idle, then stopTimer computes and stores
				// the day.
				pressed = !pressed;
	
				Toast.makeText(MainActivity.this, "יום עבודה הסתיים.", 1000)
						.show();
	
				Editor edit = setting.edit();
				edit.putBoolean("pressed", pressed);
				edit.putBoolean("showButtons", true);
				edit.commit();
				try {
					stopTimer(date);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The light and prompt text go back to idle after one second; the button is made
				// unclickable in the meantime by the lines below.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						modLight.setImageResource(R.drawable.ligt_circ_off);
						txMod.setText("הפעל שעון");
						btnEnter.setClickable(true);
					}
				}, 1000);
				// Blocks repeated presses during the one-second reset while the light stays on.
				btnEnter.setClickable(false);
				modLight.setImageResource(R.drawable.ligt_circ_on);
	
			}
			break;
	
		}
		return false;
	}
	
	
	
	
	
	/**
	 * Runs the button animation on finger down; returning false lets the view still deliver its
	 * click and long click.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN starts the animation, so moving or lifting the finger does not restart
		// it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.btnEnter:
				startAnimation();
				break;
			
			}
	
		}
	
		return false;
	}
	
	/************************** ANIMATING BUTTON *******************************************/
	public void startAnimation() {
		// Slides iv 140 px down and iv2 140 px right over 300 ms, then the Handler below plays the
		// reverse moves after the same 300 ms.
		tn = new TranslateAnimation(0, 0, 0, 140);
		tn.setDuration(300);
		iv.startAnimation(tn);
	
		tn2 = new TranslateAnimation(0, 140, 0, 0);
		tn2.setDuration(300);
		iv2.startAnimation(tn2);
	
		// The return animations start after 300 ms, when the first pair has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
	
				tn = new TranslateAnimation(0, 0, 140, 0);
				tn.setDuration(300);
	
				tn2 = new TranslateAnimation(140, 0, 0, 0);
				tn2.setDuration(300);
	
				iv2.startAnimation(tn2);
				iv.startAnimation(tn);
			}
		}, 300);
	
	}

	// calculate the finished work day and store it
	public void calcStopdays(Date date,int daysToCalc) 
			throws IOException {
		
		// initilize the setting and working days needed
		getSetting();
		// Clears the minute totals before the pay calculation fills them again.
		bigMin1 = 0;
		bigMin = 0;
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		// Reads back what startTimer stored: the entry weekday, hour, minute and location.
		friOrSat = setting.getString("currentDay", "no day");
		enterHour = setting.getInt("currentHour", 0);
		enterMin = setting.getInt("currentMin", 0);
		double lat = setting.getFloat("lat", 0);
		double lng = setting.getFloat("lng", 0);
		String placeArea = setting.getString("place","");
		
		
		// A second location fix gives the exit place, stored next to the entry place in the
		// record.
		refreshGPS();
		double lat2 = latitude;
		double lng2 = longitude;
		String placeArea2 = cityStreet;
		
		// The record is dated by the entry date, so a shift past midnight keeps the date it
		// started on.
		String fullDate = setting.getString("fullDate", "no date");
		String fullTime = setting.getString("fullTimeEntered", "not found");
		
		exitHour = date.getHours();
		exitMin = date.getMinutes();
		
		
		// Uses the entry weekday, so an overnight shift that began on Saturday is paid as
		// Saturday; this call sets price, makeTime, withExtraMassege and shabat, which the lines
		// below read.
		calcManualPriceAndTotal2(enterHour, enterMin, exitHour, exitMin, friOrSat);
		
		//check if the hour is starting with 0 hour
		min = date.getMinutes() + "";
		hour = date.getHours() + "";
		if (min.length() == 1)
					min = "0" + min;
		if (hour.length() == 1)
					hour = "0" + hour;
        currentTimeExit = hour + ":" + min + ":" + date.getSeconds();
		
        Editor editor = setting.edit();
	    editor.putString("massage2", "יציאה\n" + currentTimeExit);
		editor.commit();
        
		String mas = setting.getString("massage2", "");
		
		 // A Saturday record stores "shabat" in place of the days-per-week value.
		 if (shabat == false) {
			dayWork = setting.getInt("daysWork", 5);
			daysWorks = dayWork + "";
		} else daysWorks = "shabat";
		txMod.setText(mas);
		// convert the english day name to hebrew
		String someDay = getDayDayName(friOrSat);
	
		//store the work into database
		DbHandler toDb2 = new DbHandler(MainActivity.this);
		// Opens the database, adds one row and closes it again for every stored day.
		toDb2.open();
		
		// Works arguments in order: id 0, entry date, entry time, exit time, worked time, pay,
		// hourly rate, break, days value, pay label, an empty note, ride amount, weekday name,
		// then entry latitude, longitude and place, then the same three for the exit.
		toDb2.add(new Works(0, fullDate, fullTime, currentTimeExit,makeTime + "", price + "", myVal + "", breakTime + "", daysWorks,
				withExtraMassege, "",myRide + "",someDay , lat, lng, placeArea,lat2,lng2,placeArea2));
		
		toDb2.close();
		
	}
	
	/**
	 * Builds the "H:MM" worked-time string from entry and exit clock times, also leaving it in the
	 * makeTime field. Example 8:50 to 17:20: minutes 60 − 50 + 20 = 30, hours 17 − 9 = 8, result
	 * "8:30".
	 */
	public String calacTotalHours(int enterHour, long enterMin,
			int exitHour, long exitMin) {
		
		int totalMin,totalHour;
		
		// Same hour: the absolute minute difference, for example 8:10 to 8:45 gives "0:35".
		if (enterHour == exitHour) {
			totalMin = (int) (enterMin - exitMin);
			totalMin = Math.abs(totalMin);
			if (totalMin < 10)
				makeTime = "0:0" + totalMin;
			else makeTime = "0:" + totalMin;
		}
	
		else {
			// Counts the rest of the entry hour plus the exit minutes, and the whole hours
			// strictly between the two.
			totalMin = (int) ((60 - enterMin) + exitMin);
			totalMin = Math.abs(totalMin);
			totalHour = exitHour - (enterHour + 1);
			totalHour = Math.abs(totalHour);
	
			// Past midnight: 22:30 to 6:15 gives hours (23 − 22) + 6 = 7 and minutes 30 + 15 = 45,
			// so "7:45".
			if (enterHour > exitHour) {
				totalHour = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + exitMin);
				if (totalMin >= 60) {
					totalHour = totalHour + 1;
					totalMin = totalMin - 60;
	
				}
	
			}
			// Carries a full 60 minutes into the hour, for example 8:20 to 10:40 gives 100
			// minutes, which becomes 2 hours and 40 minutes.
			if (totalMin >= 60) {
				totalHour = totalHour + 1;
				totalMin = totalMin - 60;
	
			}
			
			
			makeTime = totalHour + ":" + totalMin;
			String minWithoutZero = totalMin + "";
			// Pads single-digit minutes, so 7 hours 5 minutes becomes "7:05".
			if(totalMin < 10){
				makeTime = totalHour + ":0" + minWithoutZero;
			}
			else makeTime = totalHour + ":" + minWithoutZero;
			
			
		}
		return makeTime;
	}
	
	/**
	 * Same arithmetic as calacTotalHours, returning only the whole-hour part; entry and exit in
	 * the same hour give 0.
	 */
	public int totalHourReturn(int enterHour, long enterMin,
			int exitHour, long exitMin) {
		
		int totalMin,totalHour;
		
		// In the same hour the hour part is 0 whatever the minutes are.
		if (enterHour == exitHour) {
			totalMin = (int) (enterMin - exitMin);
			totalMin = Math.abs(totalMin);
			totalHour = 0;
			
		}
	
		else {
			totalMin = (int) ((60 - enterMin) + exitMin);
			totalMin = Math.abs(totalMin);
			totalHour = exitHour - (enterHour + 1);
			totalHour = Math.abs(totalHour);
	
			if (enterHour > exitHour) {
				totalHour = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + exitMin);
				if (totalMin >= 60) {
					totalHour = totalHour + 1;
					totalMin = totalMin - 60;
	
				}
	
			}
			if (totalMin >= 60) {
				totalHour = totalHour + 1;
				totalMin = totalMin - 60;
	
			}
			
			
			
			
			
		}
		return totalHour;
	}
	
	/**
	 * Same arithmetic again, returning only the minute part, 0 to 59 after the carry; 8:50 to
	 * 17:20 returns 30.
	 */
	public long totalMinReturn(int enterHour, long enterMin,
			int exitHour, long exitMin) {
		
		long totalMin;
		int totalHour;
		
		// Same hour: the absolute difference, for example 8:10 and 8:45 give 35.
		if (enterHour == exitHour) {
			totalMin = Math.abs(enterMin - exitMin);
			totalHour = 0;
			
		}
	
		else {
			totalMin =  (60 - enterMin + exitMin);
			totalMin = Math.abs(totalMin);
			totalHour = exitHour - (enterHour + 1);
			totalHour = Math.abs(totalHour);
	
			if (enterHour > exitHour) {
				totalHour = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + exitMin);
				if (totalMin >= 60) {
					totalHour = totalHour + 1;
					totalMin = totalMin - 60;
	
				}
	
			}
			if (totalMin >= 60) {
				totalHour = totalHour + 1;
				totalMin = totalMin - 60;
	
			}
			
			
			
			
			
		}
		return totalMin;
	}
	// SEND MAIL TO DEVELOP
	
	
	

		
		public void sendContact() {
			
			// Contact dialog with a message field and a second text field; sending hands both to
			// an ACTION_SEND intent, joined with a newline.
			final Dialog contact = new Dialog(this);
			contact.setContentView(R.layout.dial_contact);
			contact.setTitle("צור קשר");
			
			final EditText dialContactEd = (EditText) contact.findViewById(R.id.dial_contact_edit);
			final EditText dialContactEdType = (EditText) contact.findViewById(R.id.dial_contactEDtypeCell);
			Button dialContactBtn = (Button) contact.findViewById(R.id.dial_contact_btn);
			dialContactBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mail = dialContactEd.getText().toString();
					String cellType = dialContactEdType.getText().toString();
					
					// Only the message field must be filled; the second field may be empty.
					if(mail.equals("")){
						Toast.makeText(MainActivity.this, "הודעה ריקה", 2000).show();
					}else{
						// The intent is started and the dialog dismissed right away; the success
						// toast appears whether or not the mail app actually sends.
						Intent sendMail = new Intent(Intent.ACTION_SEND);
						sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
						sendMail.putExtra(Intent.EXTRA_SUBJECT, "משתמש אפליקציית שעון נכוחות");
						sendMail.setType("plain/text");
						sendMail.putExtra(Intent.EXTRA_TEXT, cellType +"\n"+mail);
						startActivity(sendMail);
						contact.dismiss();
						Toast.makeText(MainActivity.this, "הודעה נשלחה", 2000).show();
						
					}
				
				}
			});
			contact.show();
		}
		
		
		
		
		/**
		 * Computes one day's pay from entry and exit times and a weekday string, leaving the
		 * results in price, makeTime, withExtraMassege and shabat rather than returning them.
		 * Settings are reloaded first, so edits in the settings dialog take effect on the next
		 * calculation.
		 */
		public void calcManualPriceAndTotal2(int inH, int inM, int outH, int outM,String friOrSat) {
			int totalHourT;
			long totalMinT;
			// initialize the setting and working days
			getSetting();
			
			 totalHourT = totalHourReturn(inH, inM, outH, outM);
			 totalMinT = totalMinReturn(inH, inM, outH, outM);
			 
			 // Total minutes, then hours as a float, for example 8 h 30 m gives 510 minutes and
			 // 8.5 hours.
			 bigMin1 = (totalHourT * 60) + totalMinT;
			 bigMin = bigMin1 / 60.0f;
			
			// The break is taken off only when the hour part is at least 2; with a 30-minute
			// break, 8.5 becomes 8.0. A break of 0 takes nothing off.
			if (totalHourT > 1) {
						
						if (breakTime == 30)
							bigMin = (float) (bigMin - 0.5);
						if (breakTime == 60)
							bigMin = bigMin - 1;
						if (breakTime == 45)
							bigMin = (float) (bigMin - 0.75);
	
					}
			
			// Plain hours times rate; the overtime branches below may replace it.
			price = (bigMin * myVal);
			// getNight also sets the label to the night text when it returns true.
			boolean isNight = getNight(inH,outH,totalHourT,inM);
			//*********************  check if the work is night shift ****************************//
			if (isNight == true && CheckextraHour == true) {
				shabat = false;
				if (bigMin > 7 && bigMin < 10) {
					double temp = bigMin - 7;
					temp = (temp * 1.25) * myVal;
					price = (7 * myVal) + temp;
	
				}
				// From 10 hours on: 7 plain hours plus 2.5 (two hours at 1.25) plus (hours − 9) at
				// 1.5; at rate 40 and 11 hours this gives 280 + 100 + 120 = 500.
				if (bigMin >= 10) {
					double newPrice = (bigMin - 9) * 1.5 * myVal;
					double tempVal = (7 * myVal); // first 7 hours
					double tempVal2 = (2.5 * myVal); // next hours
					price = newPrice + tempVal + tempVal2;
	
				}
	
			}
			
			else {
					// working 5 days
					if (dayWork == 5) {
	
					// Matches both the English abbreviation from Date.toString and a Hebrew day
					// name, because the manual path formats the weekday with the device locale.
					if (friOrSat.equals("Sat") || friOrSat.equals("שבת")) {
							shabat = true;
	
							// Saturday with overtime: up to 7 hours all at 1.5; at rate 40 and 8
							// hours, the band below gives 7 × 40 × 1.5 + 1 × 1.75 × 40 = 420 + 70
							// = 490.
							if (CheckextraHour == true) {
	
	
								// Up to 7 net hours (after the break) are all paid at 1.5; longer
								// shifts are overwritten by the bands below.
								if (bigMin <= 7)
									price = bigMin * myVal * 1.5;
	
								// Between 7 and 10 hours, everything past 7 is paid at 1.75.
								if (bigMin > 7
										&& bigMin < 10) {
	
									double temp = bigMin - 7;
									temp = (temp * 1.75) * myVal;
									price = (7 * myVal * 1.5) + temp;
	
								}
								// From 10 hours on: 10.5 rate-hours for the first 7, plus 3.5,
								// plus (hours − 9) at double rate.
								if (bigMin >= 10) {
									double newPrice = (bigMin - 9) * 2 * myVal;
									double tempVal = (7 * myVal * 1.5); // first 7 hours
									double tempVal2 = (3.5 * myVal); // next hours
									price = newPrice + tempVal + tempVal2;
	
								}
								withExtraMassege = "כולל שעות נוספות (שבת)";
	
							} else {
								// Saturday without overtime keeps the plain price from above and
								// only sets the label.
								withExtraMassege = "ללא שעות נוספות (שבת)";
							}
	
						} else {
							shabat = false;
	
							// Five-day weekday with overtime: 9 plain hours, then hours 9 to 12 at
							// 1.25; at rate 40 and 10 hours this gives 360 + 50 = 410.
							if (CheckextraHour == true) {
	
								if (bigMin > 9 && bigMin < 12) {
									double temp = bigMin - 9;
									temp = (temp * 1.25) * myVal;
									price = (9 * myVal) + temp;
	
								}
								// From 12 hours on: 9 plain hours plus 2.5 plus (hours − 11) at
								// 1.5.
								if (bigMin >= 12) {
									double newPrice = (bigMin - 11) * 1.5 * myVal;
									double tempVal = (9 * myVal); // first 9 hours
									double tempVal2 = (2.5 * myVal); // next hours
									price = newPrice + tempVal + tempVal2;
								}
								withExtraMassege = "כולל שעות נוספות";
								
							} else {
								withExtraMassege = "לא כולל שעות נוספות";
							}
	
						}
	
					}
	
					// working 6 days
					
					
					if (dayWork == 6) {
						// Six-day Saturday uses the same bands as the five-day Saturday.
						if (friOrSat.equals("Sat") || friOrSat.equals("שבת")) {
							shabat = true;
	
							if (CheckextraHour == true) {
	
	
								if (bigMin <= 7)
									price = bigMin * myVal * 1.5;
	
								if (bigMin > 7
										&& bigMin < 10) {
	
									double temp = bigMin - 7;
									temp = (temp * 1.75) * myVal;
									price = (7 * myVal * 1.5) + temp;
	
								}
								if (bigMin >= 10) {
									double newPrice = (bigMin - 9) * 2 * myVal;
									double tempVal = (7 * myVal * 1.5); // first 7 hours
									double tempVal2 = (3.5 * myVal); // next hours
									price = newPrice + tempVal + tempVal2;
	
								}
								withExtraMassege = "כולל שעות נוספות (שבת)";
	
							} else {
								withExtraMassege = "ללא שעות נוספות (שבת)";
							}
							
						}

						else {
	
							shabat = false;
	
							// Six-day weekday with overtime: the bands move one hour earlier, so 8
							// plain hours, 1.25 up to 11 hours, then 8 + 2.5 + (hours − 10) at
							// 1.5.
							if (CheckextraHour == true) {
								
								if (bigMin > 8 && bigMin < 11) {
									double temp = bigMin - 8;
									temp = (temp * 1.25) * myVal;
									price = (8 * myVal) + temp;
								}
								if (bigMin >= 11) {
									double newPrice = (bigMin - 10) * 1.5 * myVal;
									double tempVal = (8 * myVal); // first 8 hours
									double tempVal2 = (2.5 * myVal); // next hours
									price = newPrice + tempVal + tempVal2;
								}
								
								withExtraMassege = "כולל שעות נוספות";
								
							} else {
								withExtraMassege = "לא כולל שעות נוספות";
							}
	
						}
					}
				}
					
					// add the ride price of the day
					
					myRide = (float) (Math.round(myRide * 100.0f) / 100.0);
					// The ride amount, rounded to cents, is added on every day; unticking the ride
					// box in settings writes 0 to "rideVal", which turns it off.
					price = price + myRide;
					// Rounds the pay to two decimals, for example 410.456 becomes 410.46.
					price = Math.round(price * 100.0) / 100.0;
					
					// Also recomputes the "H:MM" string that callers store with the record.
					makeTime = calacTotalHours(inH, inM, outH, outM);	
		}
			
		
		// addManual Menu
		public void addingManualMenu() {
			// Manual-entry menu; the item index picks a worked day (0), a sick day (1) or the
			// free-day submenu (2).
			AlertDialog.Builder menuManual = new AlertDialog.Builder(this);
			menuManual.setIcon(R.drawable.setting);
			menuManual.setItems(this.menuManual,
					new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
	
							switch (which) {
							case 0:
								addingManual();
								break;
							case 1:
								
								freeDayAdding(true,false,false);
								break;
							case 2:
								addingFreeDay();
								break;
							
							}
	
						}
					});
	
			menuManual.show();
	
		}
	
	/**
	 * Free-day submenu: 0 stores an unpaid free day, 1 asks for an amount first.
	 */
	public void addingFreeDay(){
		AlertDialog.Builder dial = new AlertDialog.Builder(this);
		dial.setItems(this.menuManualWithPay, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					freeDayAdding(false,true,false);
					break;
				case 1:
					freeDayWithPay();
					break;

				}
			}
		});
		
		dial.show();
	}
	/**
	 * Asks for the paid amount and a comment; edPay and edComment are fields because
	 * freeDayAdding's OK handler reads them later, so this dialog must set them before that
	 * handler runs.
	 */
	public void freeDayWithPay(){
		
		final Dialog dial = new Dialog(this);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.setContentView(R.layout.dialog_freeday);
		 // Assigned here and nowhere else in this class, so the paid free-day path through
		 // freeDayAdding relies on this dialog having run first.
		 edPay = (EditText) dial.findViewById(R.id.dial_edPay);
		edComment = (EditText) dial.findViewById(R.id.dial_edComment);
		Button btn = (Button) dial.findViewById(R.id.dial_okPay);// והוסף
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty amount keeps the dialog open and shows a toast; a filled one opens the
				// date picker for the paid day.
				if(!edPay.getText().toString().equals("")){
				freeDayAdding(false, false, true);
				dial.dismiss();
				}else Toast.makeText(MainActivity.this, "הזן סכום לתשלום", 2000).show();
			}
		});
		dial.show();
		
	}
	/**
	 * Shows a date picker and, on OK, stores one non-worked day; the flags are tested in the order
	 * noPay, withCustomPay, sick, so only the first true one counts.
	 */
	public void freeDayAdding(final boolean sick, final boolean noPay,final boolean withCustomPay) {
		final Dialog dialFreeDay = new Dialog(this);
		dialFreeDay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialFreeDay.setContentView(R.layout.dialog_date_picker);
		dialFreeDay.setCanceledOnTouchOutside(false);
		final DatePicker datepicker = (DatePicker) dialFreeDay.findViewById(R.id.datePicker1);
	
		dialFreeDay.show();
		Button bBack = (Button) dialFreeDay.findViewById(R.id.btnBackDate);
		bBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialFreeDay.dismiss();
	
			}
		});
		//on touch ok in the date
		Button bAdd = (Button) dialFreeDay.findViewById(R.id.btnOkdate);
		// Settings are reloaded on OK so the rate, day count and sick counter are current when the
		// record is built.
		bAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//initalize the setting
				getSetting();
				// open the db
				DbHandler hand = new DbHandler(MainActivity.this);
				hand.open();
	
				// getMonth is zero-based, hence the +1; the stored date is "day/month" with no
				// year, for example "5/3".
				int day = datepicker.getDayOfMonth();
				datepicker.getDrawableState();
				int mounth = datepicker.getMonth() + 1;
	
				GregorianCalendar cal = new GregorianCalendar(datepicker.getYear(),
						datepicker.getMonth(), datepicker.getDayOfMonth(), 0, 0);
				cal.set(Calendar.DAY_OF_MONTH, day);
				// "E" gives the short weekday name in the device locale.
				String formatDay = new SimpleDateFormat("E").format(cal.getTime());
				
				// Unpaid free day: worked time "0:00" and pay 0.0, with "הזנה ידנית" as the place.
				if (noPay == true) {
					hand.add(new Works(0, day + "/" + mounth, "יום חופש", "-",
							"0:00", "0.0", myVal + "", "", dayWork + "", "לא כולל שעות נוספות","יום חופש - ללא תשלום", "",formatDay , 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
											
					hand.close();
					Toast.makeText(MainActivity.this, "נוסף בהצלחה.", 2000).show();
					dialFreeDay.dismiss();
					} else if(withCustomPay == true){
						
						// The typed amount is rounded to cents, for example 150.456 becomes
						// 150.46.
						float thePay = Float.parseFloat(edPay.getText().toString());
						float theFinalPay = (float) (Math.round(thePay * 100.0f) / 100.0);
						hand.add(new Works(0, day + "/" + mounth, "יום חופש", "-", "0:00", theFinalPay + "", myVal + "", "", dayWork + "", "לא כולל שעות נוספות",
								"יום חופש - כולל תשלום \n" +edComment.getText(), "",formatDay , 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
						hand.close();
						Toast.makeText(MainActivity.this, "נוסף בהצלחה.", 2000).show();
						dialFreeDay.dismiss();
					}
					
					else if (sick == true) {
						// Note attached to paid sick-day records.
						String role = "*על העובד להצטייד בתעודת מחלה של רופא מוסמך\nולהגיש אותה למעסיקו.\nיכול להיות רופא של קופת חולים או רופא פרטי.";
						
						// findSickDay checks whether any record already has this day and month; if
						// one does, nothing is added and that method shows the toast.
						boolean isFind =  findSickDay(day+"/"+mounth);
						if(isFind == false){
							firstAid.setVisibility(View.VISIBLE);
							
							
							// first sick day
							if (counterSick < 1) {
								// The first sick day of a streak (counter 0) is stored with no
								// pay.
								hand.add(new Works(0, day + "/" + mounth, "יום מחלה",
										"-", "0:00", "0.0", myVal + "", "", dayWork
												+ "", "לא כולל שעות נוספות","יום מחלה - ללא תשלום", "",formatDay , 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
	
							} else {
								// 5 working days
								if (dayWork == 5) {
	
									// Five-day week: the second and third sick days pay 4.5 ×
									// rate, later ones 9 × rate; at rate 40 that is 180, then 360.
									if (counterSick <= 2) {
										
	
										price = 4.5 * myVal;
										price = Math.round(price * 100.0) / 100.0;
										hand.add(new Works(0, day + "/" + mounth,"יום מחלה", "-", "0:00", price+ "", myVal + "", "", dayWork + "","לא כולל שעות נוספות", "יום מחלה - 50% מהשכר היומי\n" + role, "",formatDay, 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
										
										
									} else if (counterSick > 2) {
										
	
										price = 9 * myVal;
										price = Math.round(price * 100.0) / 100.0;
										hand.add(new Works(0, day + "/" + mounth,"יום מחלה", "-", "0:00", price + "", myVal + "", "", dayWork + "","לא כולל שעות נוספות", "יום מחלה - שכר יומי מלא\n" + role, "",formatDay, 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
										
									}
	
								}
	
								// 6 working days
								if (dayWork == 6) {
	
	
									// Six-day week: the second and third sick days pay 4 × rate,
									// later ones 8 × rate.
									if (counterSick <= 2) {
										
	
										price = 4 * myVal;
	
										price = Math.round(price * 100.0) / 100.0;
										hand.add(new Works(0, day + "/" + mounth, "יום מחלה", "-", "0:00", price + "", myVal + "","","" + dayWork + "", "לא כולל שעות נוספות", "יום מחלה - 50% מהשכר היומי\n" + role, "",formatDay, 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
										
										
									} else if (counterSick > 2) {
										
	
										price = 8 * myVal;
	
										price = Math.round(price * 100.0) / 100.0;
	
										hand.add(new Works(0, day + "/" + mounth,"יום מחלה", "-", "0:00", price + "", myVal + "", "", dayWork + "","לא כולל שעות נוספות", "יום מחלה - שכר יומי מלא\n" + role, "",formatDay, 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
										
									}
								}
	
							}
	
							hand.close();
							Toast.makeText(MainActivity.this, "נשמר.", 2000).show();
	
							dialFreeDay.dismiss();
	
							// The counter and the streak flag change only after a sick day is
							// actually saved; the flag keeps the first-aid icon shown.
							Editor editor = setting.edit();
							editor.putInt("sick", counterSick + 1);
							editor.putBoolean("sick1", true);
							editor.commit();
	
							
						} else {
							// The date is taken, so the database is closed without adding
							// anything.
							hand.close();
						}
					}
			}
		});
		dialFreeDay.show();
	
	}
	
	
	/**
	 * Refreshes location and settings each time the screen returns, and shows the sick icon and
	 * rebinds its click only while a streak is active.
	 */
	@Override
	protected void onResume() {
		refreshGPS();
		getSetting();
		firstAid = (ImageButton) findViewById(R.id.btnFirstAid);
		firstAid.setVisibility(View.INVISIBLE);
		// The long-click listener set in onCreate stays on this view; only the click listener is
		// set again here.
		if (sickIsOn) {
			firstAid.setVisibility(View.VISIBLE);
	
			firstAid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	
					
					freeDayAdding(true,false,false);
					
				}
			});
	
		}
	
		super.onResume();
	}
	
	/**
	 * Ends the sick streak: the counter goes to 0, the flag off and the icon hidden, so the next
	 * sick day is again the unpaid first one.
	 */
	public void restartDaySick() {
		Editor editor = setting.edit();
		editor.putInt("sick", 0);
		editor.putBoolean("sick1", false);
		firstAid.setVisibility(View.INVISIBLE);
		editor.commit();

	}
	
	/**
	 * Returns true when any stored record's day string equals the given "day/month" key; the key
	 * has no year, so the same day and month of any year matches.
	 */
	public boolean findSickDay(String day){
		boolean answer = false,dateTafus = false;
		// retrieve the data from the db
				DbHandler hand = new DbHandler(MainActivity.this);
				hand.open();
				// Replaces workList with every stored record before scanning it.
				workList = hand.getAll("");
				hand.close();
				
				for (int i = 0; i < workList.size(); i++) {
					// The scan does not stop at the first match; the toast below is shown once at
					// most.
					if (workList.get(i).getDay().equals(day)) {
							dateTafus = true;
							answer = true;
					}
				}
				if(dateTafus == true){
						Toast.makeText(MainActivity.this, "תאריך תפוס", 2000).show();
				
				}
			return answer;	
	}
	
	/**
	 * Asks whether to end an active sick streak. From the icon (presOnIcon true) only the reset
	 * happens; from the menu, the manual-entry menu follows whether the user chooses yes or no.
	 * Without a streak the manual menu opens directly.
	 */
	public void cancelingFreeday(final boolean presOnIcon){
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		sickIsOn = setting.getBoolean("sick1", false);
		if (sickIsOn) {
			AlertDialog.Builder alertSick = new AlertDialog.Builder(
					MainActivity.this);
			alertSick.setMessage("האם לבטל ימי מחלה?");
			alertSick.setPositiveButton("כן",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							
								// Both branches reset the streak; only the menu path goes on to
								// the manual-entry menu.
								if (presOnIcon) {
									
									restartDaySick();
									
								} else {
									restartDaySick();
									addingManualMenu();
								}
							}
						
	
					});
	
			alertSick.setNegativeButton("לא",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Declining from the menu still continues to the manual-entry menu;
							// declining from the icon does nothing.
							if (!presOnIcon) {
								addingManualMenu();
							}

						}

					});

			alertSick.show();

			} 

			else
				addingManualMenu();
		
	}
	

	
	/**
	 * Loads every pay-related setting into fields; the second argument of each call is the value
	 * used when the key was never written.
	 */
	public void getSetting(){
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		myVal = setting.getFloat("value", 23.12f);
		myRide  = setting.getFloat("rideVal", 0);
		breakTime = setting.getInt("breakTime", 30);
		dayWork = setting.getInt("daysWork", 5);
		CheckextraHour = setting.getBoolean("extra", false);
		counterSick = setting.getInt("sick", 0);
		sickIsOn = setting.getBoolean("sick1", false);
		checkRideIsOn = setting.getBoolean("ride", false);
		selectionBreak =  setting.getInt("posBreak", 3);
		selectionDays =  setting.getInt("posDays", 0);
	}
	
		
	// night shift: crosses midnight or starts between 00:00 and 04:00
	public boolean getNight(int enter, int exit,int total,int enterMin) {
		// total is the whole-hour part of the span and must be above 1. A shift counts as night
		// when it crosses midnight or starts between 0:00 and 3:59, or at exactly 4:00; for
		// example 22:00 to 6:00 crosses midnight with total 7, so it is night.
		boolean isNight;
		
		
		// Entry at 4:01 or later on the same day is not night, because the enter == 4 case also
		// needs enterMin == 0.
		if( (enter > exit && total > 1) || (enter == 0 && total > 1) 
				|| (enter == 1 && total > 1)|| (enter == 2 && total > 1) || (enter == 3 && total > 1)
				|| (enter == 4 && enterMin == 0 && total > 1)
		)
		
			 {
				isNight = true;
				withExtraMassege = ("(לילה)");
					 } else isNight = false;
					
		
		return isNight;
	}
	
	
	//********************** LEFT MENU ITEMS SETTING ****************************************//
	public void settingItems() {
    	// Sets up the drawer and its item list; topButton must already have been looked up because
    	// it is hidden here.
    	getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		// The top button row is hidden while the drawer setup runs.
		topButton.setVisibility(View.GONE);
		toggle = new ActionBarDrawerToggle(this, drawer,R.drawable.ic_drawer, 0,0) {
            public void onDrawerOpened(View drawerView) {
            	
            	getSupportActionBar().setTitle("תפריט");

				// The adapter is set again each time the drawer opens.
				lvSetting.setAdapter(adapterSetting);

                supportInvalidateOptionsMenu(); // creates call to
                                                // onPrepareOptionsMenu()
            }

            public void onDrawerClosed(View drawerView) {
            	getSupportActionBar().setTitle("שעון נוכחות");
                supportInvalidateOptionsMenu(); // creates call to
                                                // onPrepareOptionsMenu()
            }
        };
        drawer.setDrawerListener(toggle);


	
		// Item order here must match the positions in onItemClick: 0 list, 1 manual entry, 2
		// settings, 3 contact, 4 delete all, 5 help.
		listSetting.add(new ItemInSetting("רשימה", R.drawable.calende_bigg,"days"));
		listSetting.add(new ItemInSetting("הוספה ידנית", R.drawable.add));
		listSetting.add(new ItemInSetting("הגדרות ושינוי שכר",R.drawable.setting));
		listSetting.add(new ItemInSetting("צור קשר",R.drawable.mailes));
		listSetting.add(new ItemInSetting("מחק הכל",R.drawable.trash));
		listSetting.add(new ItemInSetting("עזרה",R.drawable.icon_help));
		
		
		lvSetting = (ListView) findViewById(R.id.listSetting);
		lvSetting.setOnItemClickListener(this);
		  
		
		adapterSetting = new CustomAdapterSetting(listSetting, this);
		lvSetting.setAdapter(adapterSetting);
			
	}
		

	/***************** ON PAUSE ***********************/
	
	  @Override
	  protected void onPause() {
	   super.onPause();  
	   
	   
	  }

	  @Override
	  protected void onDestroy() {
	   // Frees the MediaPlayer created in onCreate.
	   mp.release();
	   super.onDestroy();
	  }
	
	//click on left side menu
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Handles drawer item taps by position, in the same order as listSetting.
		date = new Date();
		switch (position) {
		case 0:
			Intent intent = new Intent(MainActivity.this,ListOfHours.class);
			 startActivity(intent);
			 // The interstitial is shown only if its load has finished; otherwise the list simply
			 // opens.
			 displayInterstitial();
			break;

		case 1:
			getSetting();
			// During a sick streak, the user is first asked whether to end it before the manual
			// menu appears.
			if(sickIsOn == true){
				cancelingFreeday(false);
			}
			else addingManualMenu();
			
			break;
		case 2:
			changingSetting("הגדרות ושינוי שכר");
			break;
		case 3:
			sendContact();
			break;
		case 4:
			deletingAll();
			break;

		case 5:
			Intent in = new Intent(MainActivity.this, HelpPage.class);
			startActivity(in);
			break;

		
		}
		// Closes the drawer after any item.
		drawer.closeDrawers();
		
	}
	private void deletingAll(){
		
		
			
			// Asks for confirmation; on confirm the sick streak is reset and hand.delete() is
			// called on the whole table, while cancel leaves everything as it is.
			AlertDialog.Builder al =  new AlertDialog.Builder(MainActivity.this);
			al.setTitle("איפוס ומחיקת רשימה");
			al.setMessage("האם אתה בטוח?");
			al.setPositiveButton("מחק הכל", new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The streak is reset together with the records so the counter cannot refer to
					// deleted sick days.
					restartDaySick();
					DbHandler hand = new DbHandler(MainActivity.this);
					hand.open();
					hand.delete();
					hand.close();
					Toast.makeText(MainActivity.this, "רשימה נמחקה.",2000).show();
					
				}
			});
			al.setNegativeButton("ביטול", null);
			al.show();
			
		
		
		
	}
	
	/**
	 * Settings dialog: rate, ride amount, break, days per week and the overtime and ride boxes.
	 * The spinners and unticking the ride box commit at once; the rate, ride amount and checkboxes
	 * are written only by OK.
	 */
	private void changingSetting(String title){
		// get data from setting
		  getSetting();	 
		  
		 
		  final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_custom);
			dialog.setTitle(title);
			
			TextView txLogoChangeSetting = (TextView)dialog.findViewById(R.id.dials_logo);
			txLogoChangeSetting.setText(title);
			

			spBreak = (Spinner) dialog.findViewById(R.id.spinnerBreak);
			ArrayAdapter<String> spAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,this.spinnerBreak);
			spBreak.setAdapter(spAdapter2);
			// Positions come from "posBreak" and "posDays"; the spinner listeners below save the
			// mapped value and its position together, so both stay in step.
			spBreak.setSelection(selectionBreak);
			
			spDay = (Spinner) dialog.findViewById(R.id.spinnerDays);
			ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,this.spinnerDays);
			spDay.setAdapter(spAdapter);
			spDay.setSelection(selectionDays);
			
		
			
			// show the current setting values
			final EditText edChange = (EditText) dialog.findViewById(R.id.dialNewValue);
			edChange.setText(myVal+"");
			
			final EditText edRide = (EditText) dialog.findViewById(R.id.dialS_editTextRidePrice);
			edRide.setText(myRide+"");
			
			CheckextraHour = setting.getBoolean("extra", false);
			checkExtra = (CheckBox) dialog.findViewById(R.id.checkBoxExtra);
			checkExtra.setChecked(CheckextraHour);
			
			
			checkRideIsOn = setting.getBoolean("ride", false);
			checkRide = (CheckBox) dialog.findViewById(R.id.checkRide);
			checkRide.setChecked(checkRideIsOn);
			
			final TextView shah = (TextView) dialog.findViewById(R.id.TextViewDialShah);
			
			if(checkRideIsOn == true){
				edRide.setVisibility(View.VISIBLE);
				shah.setVisibility(View.VISIBLE);
			}
			else {
				edRide.setVisibility(View.INVISIBLE);
				shah.setVisibility(View.INVISIBLE);
				
			}
			 // Unticking the ride box writes 0 to "rideVal" immediately, so that value stays even
			 // if the dialog is then cancelled.
			 checkRide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			        @Override
			        
			        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			           if(checkRide.isChecked()){
			        	   edRide.setVisibility(View.VISIBLE);
			        	   shah.setVisibility(View.VISIBLE);
			        	   edRide.setText(myRide+"");
			        	   
			        	   
			           }
			           else{
			        	   edRide.setVisibility(View.INVISIBLE);
			        	   shah.setVisibility(View.INVISIBLE);
			        	   edRide.setText("0");
			        	   // Uses the shared editor field; the OK handler uses the same field for
			        	   // the rate and ride values.
			        	   editor = setting.edit();
			        	   editor.putFloat("rideVal", 0);
			        	   
			        	   editor.commit();
			        	   
			           }
			    
			        }
			    });
			
			
			// Every selection commits at once, including the one Android reports when the spinner
			// first shows its set position.
			spBreak.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Editor editor = setting.edit();
					
					// Maps position to minutes: 0 → 30, 1 → 45, 2 → 60, 3 → 0.
					switch (arg2) {
					
					case 0:
						editor.putInt("breakTime", 30);
						editor.putInt("posBreak", 0);
						break;
					case 1:
						editor.putInt("breakTime", 45);
						editor.putInt("posBreak", 1);
						break;
					case 2:
						editor.putInt("breakTime", 60);
						editor.putInt("posBreak", 2);
						break;
					case 3:
						editor.putInt("breakTime", 0);
						editor.putInt("posBreak", 3);
						break;
					}
					editor.commit();

					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
			// Position 0 stores 5 days per week, position 1 stores 6, together with the position.
			spDay.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Editor editor = setting.edit();
					
					switch (arg2) {
					
					case 0:
						editor.putInt("daysWork", 5);
						editor.putInt("posDays", 0);
						break;
					case 1:
						editor.putInt("daysWork", 6);
						editor.putInt("posDays", 1);
						break;
					
					}
					editor.commit();

					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			

			
			
			Button buttonChange = (Button) dialog.findViewById(R.id.dialbuttonOk);
			buttonChange.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				
						// An empty rate field leaves the stored rate unchanged.
						if(!edChange.getText().toString().equals("")){
						float val = Float.parseFloat(edChange.getText().toString());
						editor = setting.edit();
						editor.putFloat("value", val);
						editor.commit();
						dialog.dismiss();
						}
						// An empty ride field leaves the stored ride amount unchanged.
						if(!edRide.getText().toString().equals("")){
							 float rideVal = Float.parseFloat(edRide.getText().toString());
							  editor = setting.edit();
							  editor.putFloat("rideVal", rideVal);
							  editor.commit();
						}
							// Both checkboxes are written on every OK, whether or not they
							// changed.
							Editor editor1 = setting.edit();
							
							
							if (checkExtra.isChecked()) {
								editor1.putBoolean("extra", true);
								
							}
							if (!checkExtra.isChecked()) {
								editor1.putBoolean("extra", false);
								
							}
							if(checkRide.isChecked()){
								editor1.putBoolean("ride", true);
							}
							if(!checkRide.isChecked()){
								editor1.putBoolean("ride", false);
								
							}
								
							

							Toast.makeText(MainActivity.this, "עודכן בהצלחה!", 2000).show();
							editor1.commit();
							dialog.dismiss();
								

					
				}

			
			});
			// Cancel only closes the dialog; spinner choices and a ride reset already committed
			// stay saved.
			Button bCancel = (Button) dialog.findViewById(R.id.bCancel);
			bCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						dialog.dismiss();
					
				}
			});

			//now that the dialog is set up, it's time to show it    
			dialog.show();
	  }
	
	/**
	 * Manual work-day entry in two steps: pick entry and exit times, then pick the date; the day
	 * is then priced with the same calculation as a clocked shift.
	 */
	private void addingManual() {
		getSetting();

		final Dialog dialManual = new Dialog(this);
		dialManual.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialManual.setContentView(R.layout.adding_manual);
		final TimePicker enterTimer = (TimePicker) dialManual.findViewById(R.id.timePickerEnter);
		final TimePicker ExitTimer = (TimePicker) dialManual.findViewById(R.id.timePickerexit);
		enterTimer.setIs24HourView(true);
		ExitTimer.setIs24HourView(true);
		
		// The pickers start at the last values picked in this activity, which are 0 before the
		// first manual entry.
		enterTimer.setCurrentHour(timeHourInInt);
		enterTimer.setCurrentMinute(timeMinInInt);
		ExitTimer.setCurrentHour(timeHourOutInt);
		ExitTimer.setCurrentMinute(timeMinOutInt);
		
		Button bOkDialogTimer = (Button) dialManual.findViewById(R.id.buttonChangeTimer);

		// hours picker change and get the input time
		enterTimer
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker view,
							int hourOfDayEnter, int minuteEnter) {

						// Each picker listener copies all four picker values into the fields, so a
						// change to either picker keeps the other's value current.
						timeHourInInt =  enterTimer
							.getCurrentHour();
						timeMinInInt =  enterTimer
							.getCurrentMinute();
						timeHourOutInt =  ExitTimer.getCurrentHour();
						timeMinOutInt =ExitTimer.getCurrentMinute();
						
						String timeHourIn = hourOfDayEnter + "";
						String timeMinIn = minuteEnter + "";

						// save the minutes and the hours for change
						if (timeHourIn.length() == 1) {
							timeHourIn = "0" + timeHourIn;
						}
						if (timeMinIn.length() == 1) {
							timeMinIn = "0" + timeMinIn;
						}

						// The stored entry time has the form "HH:MM:00", for example "08:05:00".
						theTimeInpicker = timeHourIn + ":" + timeMinIn + ":"
								+ "00";

					}

				});

		ExitTimer
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker view,
							int hourOfDayExit, int minuteExit) {

						
						
						String timeHourOut = hourOfDayExit + "";
						String timeMinOut = minuteExit + "";

						// save the minutes and the hours for change
						if (timeHourOut.length() == 1) {
							timeHourOut = "0" + timeHourOut;
						}
						if (timeMinOut.length() == 1) {
							timeMinOut = "0" + timeMinOut;
						}
						// Exit time string in the same "HH:MM:00" form.
						theTimeOutpicker = timeHourOut + ":" + timeMinOut + ":"
								+ "00";
						
						 timeHourInInt =  enterTimer
							.getCurrentHour();
						 timeMinInInt =  enterTimer
							.getCurrentMinute();
						timeHourOutInt =  ExitTimer.getCurrentHour();
						timeMinOutInt =ExitTimer.getCurrentMinute();
						
					}
				});

		// once both times were picked, this button opens the date picker
		bOkDialogTimer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Both time strings stay null until their picker has changed at least once; until
				// then OK does nothing.
				if(theTimeInpicker != null && theTimeOutpicker != null ){
					dialManual.dismiss();
					
					// THE DIALOG FOR CHANGE THE DATE
					
						final Dialog dialDate = new Dialog(MainActivity.this);
						dialDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialDate.setContentView(R.layout.dialog_date_picker);
						
						final DatePicker datepicker = (DatePicker) dialDate.findViewById(R.id.datePicker1);

						dialDate.show();
						Button bBack = (Button) dialDate
								.findViewById(R.id.btnBackDate);
						bBack.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Back reopens the time dialog before closing the date dialog.
								addingManual();
								dialDate.dismiss();

							}
						});

						Button bAdd = (Button) dialDate.findViewById(R.id.btnOkdate);
						bAdd.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Same date handling as the free-day dialog: "day/month" with the
								// month made 1-based.
								int day = datepicker.getDayOfMonth();
								datepicker.getDrawableState();
								int mounth = datepicker.getMonth() + 1;
								
								GregorianCalendar cal = new GregorianCalendar(datepicker.getYear(),
										datepicker.getMonth(), datepicker.getDayOfMonth(), 0, 0);
								cal.set(Calendar.DAY_OF_MONTH, day);
								String formatDay = new SimpleDateFormat("E").format(cal.getTime());
								
								
								// The locale weekday name is passed as the day, so Saturday
								// detection depends on the matches in calcManualPriceAndTotal2.
								calcManualPriceAndTotal2(timeHourInInt, timeMinInInt,
										timeHourOutInt, timeMinOutInt,formatDay);
								
								// shabat was just set by the calculation; a Saturday record stores
								// "shabat" in place of the day count.
								if (shabat == false) {
									dayWork = setting.getInt("daysWork", 5);
									daysWorks = dayWork + "";
								} else daysWorks = "shabat";
								
								
								
								DbHandler hand = new DbHandler(MainActivity.this);
								hand.open();
								// Manual rows carry no coordinates and use "הזנה ידנית" as the
								// entry place.
								hand.add(new Works(
										0,day+ "/" + mounth , theTimeInpicker, theTimeOutpicker,
										makeTime + "", price + "", myVal + "", breakTime + "", daysWorks + "",
										withExtraMassege, "",myRide + "",formatDay, 0.0, 0.0, "הזנה ידנית", 0.0, 0.0, ""));
								hand.close();
								Toast.makeText(MainActivity.this, "נשמר.",2000).show();
								dialDate.dismiss();
								
								
							}
						});

					
				}

			}
		});

		dialManual.show();

			

	}
	/**
	 * Maps the three-letter English weekday from Date.toString to a Hebrew label; any other input
	 * returns the empty string.
	 */
	public String getDayDayName(String dayFromDate){
		
		String dayName="";
		if (dayFromDate.equals("Sun")) {
			dayName = "יום א'";
		}else if (dayFromDate.equals("Mon")) {
			dayName = "יום ב'";
		}else if (dayFromDate.equals("Tue")) {
			dayName = "יום ג'";
		}else if (dayFromDate.equals("Wed")) {
			dayName = "יום ד'";
		}else if (dayFromDate.equals("Thu")) {
			dayName = "יום ה'";
		}else if (dayFromDate.equals("Fri")) {
			dayName = "יום ו'";
		}else if (dayFromDate.equals("Sat")) {
			dayName = "שבת";
		}
	
			
		return dayName;
	}
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        
	        // The drawer toggle handles the home button first; the settings menu item is consumed
	        // with no action.
	        if (toggle.onOptionsItemSelected(item)) {
	            return true;
        
	        }
	    
	        switch (item.getItemId()) {
	            case R.id.action_settings:
	                return true;
	        }

	        return super.onOptionsItemSelected(item);
	    }
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
			 // Syncs the drawer icon with the drawer state once the view state is restored.
			 toggle.syncState();
	    }
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Passes configuration changes to the toggle so its icon keeps matching the drawer.
	        toggle.onConfigurationChanged(newConfig);
	    }
	    
	// ad mob
	public void adMob(){
		// Loads the banner ad; the emulator and the listed test device receive test ads.
		adView = (AdView)this.findViewById(R.id.ad);
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("TEST_DEVICE_ID")
	        .build();
	    adView.loadAd(adRequest);
	}
	
	
	// get location while pressing the button
	public void refreshGPS(){
		
		// Coordinates and place are reset first, so callers get 0 and an empty place whenever GPS
		// is off or no fix is available.
		gps = new MapCurrentPlace3(MainActivity.this);
		latitude = 0.0;
		longitude = 0.0;
		cityStreet = "";
		// gpsOnOff also refreshes the icon and status text before the fix is read.
		if(gpsOnOff()){// gps true/
			if(gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				cityStreet = gps.getPlaceName();
			
				// The place name replaces the status text and the label stops reacting to taps.
				txLocation.setText(cityStreet);
				txLocation.setClickable(false);
					
			}else{
				
				// No fix: the label becomes tappable and opens the location settings prompt from
				// MapCurrentPlace3.
				cityStreet = "";
				txLocation.setText("GPS הפעל");
				txLocation.setTypeface(null, Typeface.BOLD);
				txLocation.setTextColor(Color.rgb(167, 167, 167));
				txLocation.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						gps.showSettingsAlert();
						
					}
				});				
			}
		}else txLocation.setText("");
				
		
		
		
	}
	/**
	 * Reads the "gps" preference, sets the icon and status text to match and returns the flag;
	 * gpsOnOff and txLocation must already be looked up before any call.
	 */
	public boolean gpsOnOff(){
		
		// icon for gps
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		gps = new MapCurrentPlace3(MainActivity.this);
		// Defaults to off when the key was never written.
		isOnGps= setting.getBoolean("gps",false);
		if(isOnGps){
			gpsOnOff.setImageResource(R.drawable.icongps);
			if(gps.canGetLocation()){
				txLocation.setText("מיקום פעיל");
			}
			else{
				txLocation.setText("GPS הפעל");
			}
		}else{ gpsOnOff.setImageResource(R.drawable.icongpsoff);
				txLocation.setText("מיקום לא פעיל");
		}
		return isOnGps;
		
	}
	
	/**
	 * Creates and starts loading the interstitial; it must run before anything touches the
	 * interstitial field.
	 */
	public void setupTheSplashBanner() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(MY_AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void displayInterstitial() {
		// Shows the ad only once loading has finished; otherwise nothing happens.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	
	
	}
	
}
