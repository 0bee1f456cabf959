/*
 * Lists saved work days, filters them by month, sorts them, and turns their stored times into
 * hours, overtime and pay. The results appear in footers, dialogs, an email body and an Excel
 * sheet. refreshList loads every row from DbHandler into listRes and looks up the ListView.
 * getCurrentItems then copies the chosen month's rows into tempList, binds one of three adapters
 * and wires the click, long-click and zoom handlers, so refreshList must run first. Settings and
 * the chosen month live in the MY_TEMP preferences, which getSetting copies into fields. Many
 * fields are scratch values shared between methods: the price calculations leave price, makeTime,
 * withExtraMassege and shabat for the caller to store, CalcAllCurrentDate leaves maketotalHours2
 * for the summaries, and the overtime helpers share extraH1, extraH2 and the forTotalMail
 * counters, so the order of calls decides what each method reads.
 */
package com.dorralix.workclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.dorralix.workclock.tools.CustomAdapter;
import com.dorralix.workclock.tools.CustomAdapter2;
import com.dorralix.workclock.tools.CustomAdapter3;
import com.dorralix.workclock.tools.DbHandler;
import com.dorralix.workclock.tools.SpinnerAdapter;
import com.dorralix.workclock.tools.SpinnerAdapterSort;
import com.dorralix.workclock.tools.Works;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The activity is its own OnClickListener, so the four footer buttons share the single onClick
 * below and are told apart by view id.
 */
@SuppressLint("NewApi")
public class ListOfHours extends Activity implements OnClickListener {

	/**
	 * CheckextraHour, sickIsOn and checkRemember mirror preferences loaded by getSetting. shabat
	 * is set by the price calculations when the day counts as Saturday, and decides whether a
	 * saved row gets "shabat" or the weekly work-day count as its week type.
	 */
	boolean CheckextraHour, sickIsOn, checkRemember, shabat;
	/**
	 * Scratch integers shared across methods. firstDigit holds the whole hours parsed from an
	 * "h:mm" total. forTotalMail125 and forTotalMail150 accumulate overtime hours over a list and
	 * are zeroed by the methods that read them. The time*Int fields keep the last picker values so
	 * the manual dialog reopens on them. breakTime and dayWork come from settings.
	 */
	int spPos, forTotalMail125,
			forTotalMail150, firstDigit, secDigit, XlscounterRow, calcHour,
			calcHour2, calcMin, calctempTotalHour, calctempTotalMin, dayWork,
			daysWork, extraH1, extraH2, timeHourInInt, timeMinInInt,
			timeHourOutInt, timeMinOutInt, breakTime, digit;
	/**
	 * price holds the daily pay left by the last calcManualPriceAndTotal2 or calcEditPriceAndTotal
	 * call; callers read it right afterwards to store it with the row.
	 */
	double price, tempTotalH, tempTotalMin;
	/**
	 * myVal is the hourly rate and myRide the ride refund from settings. bigMin1 is the worked
	 * minutes and bigMin the worked hours after the break, both written by the price calculations.
	 */
	float sum, myVal, myRide, bigMin, bigMin1;
	/**
	 * makeTime is the last "h:mm" length from calacTotalHours, maketotalHours2 the last list total
	 * from CalcAllCurrentDate, and withExtraMassege the overtime label picked for the last priced
	 * day. The picker strings stay null until a picker is moved, and that gates the manual-add
	 * dialog.
	 */
	String mail, theTimeInpicker, theTimeOutpicker, withoutDots, makeTime,
			maketotalHours2, daysWorks, withExtraMassege;
	SharedPreferences setting;
	public static final String MY_TEMP = "sharedFile";
	TextView txHoursBottom, txPriceButtom, txEmptyMass;
	CustomAdapter adapter;
	LinearLayout linerListInfo;
	Button btnAdd, calcAll, cleanAll, bsender;
	Spinner sp, spSorting;
	SpinnerAdapter spAdaperDate;
	SpinnerAdapterSort spAdaperSort;
	GoogleMap map;
	Typeface font;
	LinearLayout showInMap;
	ImageButton bZomm;
	ListView lv;
	ArrayAdapter<String> adapterSp, adapterSpSort;
	TextView commetReal, commentEdit, comments;

	/**
	 * Spinner index i is month i in the stored "d/m" dates, and index 0 means all months, so the
	 * selected position is passed straight to getCurrentItems as the month filter.
	 */
	String[] spList = { 
			"תאריכים",
			"ינואר",
			"פברואר",
			"מרץ",
			"אפריל",
			"מאי",
			"יוני",
			"יולי",
			"אוגוסט",
			"ספטמבר",
			"אוקטובר",
			"נובמבר",
			"דצמבר" };
	
	/**
	 * Positions 0 and 1 both select the default order; positions 2 and 3 set sort to "hour" and
	 * "price" in the listener installed in onCreate.
	 */
	String[] spSort = {
			"מיון לפי",
			"תאריך",
			"שעות",
			"שכר"};
	/**
	 * Rows currently shown. getCurrentItems empties and refills this same list object, so adapters
	 * and dialogs that hold it see the new rows after each refresh.
	 */
	ArrayList<Works> tempList = new ArrayList<Works>();
	boolean withMikum = false;
	/**
	 * Every stored row, replaced by refreshList on each reload.
	 */
	ArrayList<Works> listRes = new ArrayList<Works>();
	/**
	 * Order key passed to DbHandler.getAll; the empty string is used for the default order.
	 */
	String sort = "";
	/**
	 * Note and report dialog state; the report index and its open flag are kept across rotation by
	 * onSaveInstanceState.
	 */
	protected boolean dialNoteIsOn;
	protected int dialNotePos;
	protected int dialReportPos;
	protected boolean dialReportIsOn = false;
	/**
	 * Zoom level read by setZoom: 0 and 3 show the full rows with the info bar, 1 and 2 the two
	 * compact adapters.
	 */
	int countViews = 0;
	
	/**
	 * Builds the full-screen list. getSetting runs before the spinners are set up because it
	 * restores spPos. bZomm and txEmptyMass are looked up before the first getCurrentItems call
	 * because that method uses them. The footer TextViews are only needed after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.list_worker);
		
		getSetting();
		bZomm = (ImageButton) findViewById(R.id.buttonZoom);
		txEmptyMass = (TextView) findViewById(R.id.txEmpty);
		font = Typeface.createFromAsset(getAssets(), "ganclm.ttf");
		spSorting = (Spinner) findViewById(R.id.spSorting);
		spAdaperSort = new SpinnerAdapterSort(spSort, ListOfHours.this);
		spSorting.setAdapter(spAdaperSort);
		sp = (Spinner) findViewById(R.id.spinner1);
		spAdaperDate = new SpinnerAdapter(spList, ListOfHours.this);
		sp.setAdapter(spAdaperDate);
		// Restores the month chosen last time; the month listener installed below writes every
		// later change back to preferences.
		sp.setSelection(spPos);
		commetReal = (TextView) findViewById(R.id.textRealComm);
		comments = (TextView) findViewById(R.id.textOurComme);
		commentEdit = (TextView) findViewById(R.id.textCommentEdit);
		commetReal.setMovementMethod(new ScrollingMovementMethod());

		refreshList(sort);
		getCurrentItems(spPos + "");

		txHoursBottom = (TextView) findViewById(R.id.totalHour);
		txHoursBottom.setText("סה\"כ שעות: " + CalcAllCurrentDate(listRes));

		txPriceButtom = (TextView) findViewById(R.id.totalPrice);
		txPriceButtom.setText("שכר: " + totalPriceEx(listRes));

		btnAdd = (Button) findViewById(R.id.btnAddManual);
		btnAdd.setOnClickListener(this);
		cleanAll = (Button) findViewById(R.id.cleanAllbtn);
		cleanAll.setOnClickListener(this);
		calcAll = (Button) findViewById(R.id.calcAll);
		calcAll.setOnClickListener(this);
		bsender = (Button) findViewById(R.id.btnSend);
		bsender.setOnClickListener(this);

		spSorting
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// Each case re-reads settings, reloads listRes in the new order and
						// re-applies the current month filter. The footer totals are left as they
						// are, since reordering the same rows does not change a sum.
						switch (arg2) {
						case 0: 
							sort = "";
							getSetting();
							refreshList(sort);
							getCurrentItems(spPos + "");
							break;
						case 1: 
							sort = "";
							getSetting();
							refreshList(sort);
							getCurrentItems(spPos + "");
							break;
						case 2: // by hours
							sort = "hour";
							getSetting();
							refreshList(sort);
							getCurrentItems(spPos + "");
							break;
						case 3: // by pay
							sort = "price";
							getSetting();
							refreshList(sort);
							getCurrentItems(spPos + "");
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Position 0 totals listRes and the other positions total tempList; after
				// getCurrentItems("0") both hold the same rows. Each case stores the position as
				// spPos, which is committed at the end together with the reset of the note panel.
				Editor edit = setting.edit();
				switch (arg2) {
				case 0: // all months
					getCurrentItems("0");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(listRes));
					txPriceButtom.setText("שכר: " + totalPriceEx(listRes));
					edit.putInt("spPos", 0);
					break;
				case 1:
					getCurrentItems("1");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 1);
					break;
				case 2:
					getCurrentItems("2");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 2);
					break;
				case 3:
					getCurrentItems("3");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 3);
					break;
				case 4:
					getCurrentItems("4");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 4);
					break;
				case 5:
					getCurrentItems("5");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 5);
					break;
				case 6:
					getCurrentItems("6");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 6);
					break;
				case 7:
					getCurrentItems("7");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 7);
					break;
				case 8:
					getCurrentItems("8");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 8);
					break;
				case 9:
					getCurrentItems("9");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 9);
					break;
				case 10:
					getCurrentItems("10");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 10);
					break;
				case 11:
					getCurrentItems("11");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 11);
					break;
				case 12:
					getCurrentItems("12");
					txHoursBottom.setText("סה\"כ שעות: "
							+ CalcAllCurrentDate(tempList));
					txPriceButtom
							.setText("שכר: " + totalPriceEx(tempList));
					edit.putInt("spPos", 12);
					break;
				}
				// A month change clears the note panel so it no longer shows a day from the
				// previous list.
				commentEdit.setVisibility(View.INVISIBLE);
				comments.setText("הערות:");
				commetReal.setText("לחץ על יום ברשימה");
				edit.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	// Shows the note of the clicked day below the list
	public void noteView(final ArrayList<Works> listres1, final int position) {
		// listres1 is tempList when this is called from the item click, so position indexes the
		// visible list.
		String comm = listres1.get(position).getNote();
		String date = listres1.get(position).getDay();
		commentEdit.setVisibility(View.VISIBLE);
		comments.setText("הערות ליום:" + date);
		commetReal.setText(comm);
		commentEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// spPos is re-read from preferences. With a month selected, tempList is rebuilt
				// before the row's database id is read, so the id belongs to the row now at that
				// position; addComment needs both the index and the id.
				setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
				int spPos = setting.getInt("spPos", 0);
				if (spPos > 0) {
					getCurrentItems(spPos + "");
					int posEdit = tempList.get(position).getId();
					addComment(position, posEdit);
				} else {
					int posEdit = listres1.get(position).getId();
					addComment(position, posEdit);

				}
			}
		});
	}

	/**
	 * Deletes every stored row whose month equals type, the spinner position as a string; there is
	 * no all-months case here. It first rebuilds tempList with just those rows, then deletes each
	 * one by id. tempList still holds the deleted rows afterwards, so it has to be rebuilt before
	 * it is read as the current list.
	 */
	public void deleteMountData(String type) {
		tempList.removeAll(tempList);
		for (int i = 0; i < listRes.size(); i++) {
			// extract the month part of a "d/m" date
			String found = listRes.get(i).getDay();
			// Month extraction by string length, checked in sequence: "15/11" (length 5) gives
			// "11" and "5/3" (length 3) gives "3". Each cut leaves a string shorter than the
			// lengths tested afterwards, so only one branch applies.
			if (found.length() == 5)
			{
				found = found.toString().substring(3, 5);
			}
			if (found.length() == 3) {
				found = found.toString().substring(2, 3);
			}
			// Length 4 is either "dd/m" or "d/mm". Replacing the slash with 0 keeps four digits:
			// "15/3" becomes "1503", characters 2-3 are "03", and the leading zero is dropped to
			// give "3". "5/11" becomes "5011" and gives "11".
			if (found.length() == 4) {
				found = found.replace("/", "0").toString().substring(2, 4);
				if (found.startsWith("0")) {
					found = found.toString().substring(1, 2);
				}
				if (found.length() == 2) {
					found = found.toString().substring(0, 2);
				}
			}

			int id = listRes.get(i).getId();
			String day = listRes.get(i).getDay();
			String enterHour = listRes.get(i).getEnterHour();
			String exitHour = listRes.get(i).getExitHour();
			String totalHour = listRes.get(i).getTotalHour();
			String result = listRes.get(i).getResult();
			String moneyPer = listRes.get(i).getMoneyPer();
			String breaks = listRes.get(i).getBreaks();
			String withExtra = listRes.get(i).getWithExtra();
			String whichWeek = listRes.get(i).getWhichWeek();
			String note = listRes.get(i).getNote();
			String ride = listRes.get(i).getRide();
			String dayName = listRes.get(i).getDayName();
			String place1 = listRes.get(i).getPlace();
			String place2 = listRes.get(i).getPlace2();
			double lat = listRes.get(i).getLat();
			double lng = listRes.get(i).getLng();
			double lat2 = listRes.get(i).getLat2();
			double lng2 = listRes.get(i).getLng2();
			if (found.equals(type)) {
				tempList.add(new Works(id, day, enterHour, exitHour, totalHour,
						result, moneyPer, breaks, whichWeek, withExtra, note,
						ride, dayName, lat, lng, place1, lat2, lng2, place2));
			}
		}
		// A fresh DbHandler is opened and closed for each id.
		for (int i = 0; i < tempList.size(); i++) {
			int id = tempList.get(i).getId();
			DbHandler hand = new DbHandler(this);
			hand.open();
			hand.deleteItem(id);
			hand.close();
		}
		Toast.makeText(this, "חודש נמחק.", 2000).show();
	}

	/**
	 * Rebuilds tempList from listRes, keeping rows whose month equals type, or every row when type
	 * is "0". It then binds the list with the empty message, the zoom view and the click handlers.
	 * Each kept row is copied into a new Works, so tempList holds its own objects rather than
	 * those in listRes. lv must already have been set by refreshList.
	 */
	public void getCurrentItems(String type) {
		tempList.removeAll(tempList);
		for (int i = 0; i < listRes.size(); i++) {
			// extract the month part of a "d/m" date
			String found = listRes.get(i).getDay();
			if (found.length() == 5)
			{
				found = found.toString().substring(3, 5);

			}
			if (found.length() == 3) {
				found = found.toString().substring(2, 3);
			}
			// Same month parsing as in deleteMountData: "5/11" yields "11" and "15/3" yields "3",
			// which compare equal to the spinner positions "11" and "3".
			if (found.length() == 4) {
				found = found.replace("/", "0").toString().substring(2, 4);
				if (found.startsWith("0")) {
					found = found.toString().substring(1, 2);
				}
				if (found.length() == 2) {
					found = found.toString().substring(0, 2);
				}
			}
			int id = listRes.get(i).getId();
			String day = listRes.get(i).getDay();
			String enterHour = listRes.get(i).getEnterHour();
			String exitHour = listRes.get(i).getExitHour();
			String totalHour = listRes.get(i).getTotalHour();
			String result = listRes.get(i).getResult();
			String moneyPer = listRes.get(i).getMoneyPer();
			String breaks = listRes.get(i).getBreaks();
			String withExtra = listRes.get(i).getWithExtra();
			String whichWeek = listRes.get(i).getWhichWeek();
			String note = listRes.get(i).getNote();
			String ride = listRes.get(i).getRide();
			String dayName = listRes.get(i).getDayName();
			String place1 = listRes.get(i).getPlace();
			String place2 = listRes.get(i).getPlace2();
			double lat = listRes.get(i).getLat();
			double lng = listRes.get(i).getLng();
			double lat2 = listRes.get(i).getLat2();
			double lng2 = listRes.get(i).getLng2();
			
			// A plain string comparison against the spinner position, so month 3 must come out as
			// "3", not "03"; that is why the parsing above strips the leading zero.
			if (found.equals(type) || type.equals("0")) {
				tempList.add(new Works(id, day, enterHour, exitHour, totalHour,
						result, moneyPer, breaks, whichWeek, withExtra, note,
						ride, dayName, lat, lng, place1, lat2, lng2, place2)); 
			}
		}
		if (tempList.isEmpty()) {
			txEmptyMass.setVisibility(View.VISIBLE);
		} else {
			txEmptyMass.setVisibility(View.INVISIBLE);
		}
		// A new adapter is built on every call; setZoom right after may replace it with the
		// compact adapter for the current zoom level.
		adapter = new CustomAdapter(tempList, ListOfHours.this);
		lv.setAdapter(adapter);
		linerListInfo = (LinearLayout) findViewById(R.id.linerList);
		setZoom(countViews);
		// The zoom button steps countViews to 1, 2 and 3, and wraps it to 0 after applying level
		// 3, which looks like level 0. The visible cycle is therefore full, compact, compact,
		// full. With either list empty it forces level 0 and leaves countViews unchanged.
		bZomm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listRes.isEmpty()==true || tempList.isEmpty()==true){
					setZoom(0);
				}
				else{
					countViews++;
					setZoom(countViews);
					if (countViews>2){
						countViews=0;
					}
				}
			}
		});
		
		// Handlers are reattached on every rebuild; they read the tempList field at click time, so
		// they index the list as it is at that moment.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				noteView(tempList, arg2);

			}
		});
		// A long click opens the day report; returning true consumes the event so the short-click
		// handler does not also fire.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				openDialogReporter(tempList, arg2);

				return true;
			}
		});
	}
	
	
	/**
	 * Applies zoom level countViews; the parameter shadows the field. Levels 0 and 3 show the info
	 * bar and CustomAdapter with the first zoom icon. Level 1 hides the bar and uses
	 * CustomAdapter2 without changing the icon. Level 2 hides the bar, uses CustomAdapter3 and
	 * switches to the second icon. Other values change nothing. linerListInfo must already be set,
	 * which getCurrentItems does before calling this.
	 */
	public void setZoom (int countViews){
		if (countViews==0)
		{
		bZomm.setImageResource(R.drawable.zoom_selector);
		linerListInfo.setVisibility(View.VISIBLE);
		adapter = new CustomAdapter(tempList, ListOfHours.this);
		lv.setAdapter(adapter);
		}
		
		if (countViews==1)
		{
		linerListInfo.setVisibility(View.GONE);
		CustomAdapter2 adapter2 = new CustomAdapter2(tempList, ListOfHours.this);
		lv.setAdapter(adapter2);
		}
		
		if (countViews == 2){
			bZomm.setImageResource(R.drawable.zoom_selector2);
			linerListInfo.setVisibility(View.GONE);
			CustomAdapter3 adapter3 = new CustomAdapter3(tempList, ListOfHours.this);
			lv.setAdapter(adapter3);
			}
		if (countViews == 3){
			bZomm.setImageResource(R.drawable.zoom_selector);
			linerListInfo.setVisibility(View.VISIBLE);
			adapter = new CustomAdapter(tempList, ListOfHours.this);
			lv.setAdapter(adapter);
			}
	}


	/**
	 * The branches are separate ifs tested in turn, not alternatives. getSetting runs again after
	 * the add branch so calcAll, clear and send read the current spPos. With a month selected they
	 * work on tempList and label the month from the spinner text; otherwise they use listRes.
	 */
	@Override
	public void onClick(View v) {
		// manual add
		if (v.getId() == R.id.btnAddManual) {
			getSetting();
			// When the sick flag is set, the user is asked first. "Yes" clears the sick counter
			// and flag through restartFreeDay, and either answer then opens the manual entry.
			if (sickIsOn == true) {
				AlertDialog.Builder alertSick = new AlertDialog.Builder(this);
				alertSick.setMessage("האם לבטל ימי מחלה?");
				alertSick.setPositiveButton("כן",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								restartFreeDay();
								addingManual();
							}
						});
				alertSick.setNegativeButton("לא",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								addingManual();
							}
						});
				alertSick.show();
			} else {
				addingManual();
			}
		}
		getSetting();
		if (v.getId() == R.id.calcAll) {
			if (spPos > 0) {
				String mounDate = spList[sp.getSelectedItemPosition()];
				calcAllmounthData(tempList, "לחודש " + mounDate);
			} else {
				calcAllmounthData(listRes, "");
			}
		}
		// delete the list (or the selected month)
		if (v.getId() == R.id.cleanAllbtn) {
			AlertDialog.Builder al = new AlertDialog.Builder(this);
			al.setTitle("מחיקת רשימה");
			al.setMessage("האם אתה בטוח?");
			al.setPositiveButton("מחק הכל",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// spPos is re-read and tempList rebuilt for it before anything is
							// deleted. With a month selected, only that month's rows go, through
							// deleteMountData. Otherwise DbHandler.delete removes every row, and
							// the footer is recomputed from the reloaded listRes.
							spPos = setting.getInt("spPos", 0);
							getCurrentItems(spPos + "");
							if (spPos > 0) {
								
								deleteMountData(spPos + "");
								txHoursBottom.setText("סה\"כ שעות: "
										+ CalcAllCurrentDate(tempList));
								txPriceButtom.setText("שכר: "
										+ totalPriceEx(tempList));
							} else {
								DbHandler hand = new DbHandler(ListOfHours.this);
								hand.open();
								hand.delete();
								hand.close();
								Toast.makeText(ListOfHours.this, "רשימה נמחקה",
										2000).show();
								refreshList(sort);
								txHoursBottom.setText("סה\"כ שעות: "
										+ CalcAllCurrentDate(listRes));
								txPriceButtom.setText("שכר: "
										+ totalPriceEx(listRes));
								getCurrentItems(spPos + "");
							}
							// Finally the month spinner goes back to all months and listRes is
							// reloaded once more.
							sp.setSelection(0);
							refreshList(sort);
						}
					});
			al.setNegativeButton("ביטול", null);
			al.show();
		}
		// send by mail
		if (v.getId() == R.id.btnSend) {
			if (spPos > 0) {
				String mounDate = spList[sp.getSelectedItemPosition()];
				sending(tempList, "סיכום חודש " + mounDate + ":\n");
			} else {
				sending(listRes, "סיכום כללי:\n");
			}
		}
	}

	public void deleteMounth() {

	}

	/**
	 * Summarizes listres1 into the totals dialog. Pay is the sum of each row's result. Overtime
	 * comes from the 125% and 150% helpers applied to each row's whole hours. Rows whose exit is
	 * "-" count as sick or vacation days, and ride refunds are summed. The hours figure is
	 * maketotalHours2, left by the latest CalcAllCurrentDate call, so that call must have covered
	 * the same list. The overtime counters must be zero on entry and are zeroed again on exit.
	 */
	public void calcAllmounthData(ArrayList<Works> listres1, String dayAlert) {
		sum = 0;
		firstDigit = 0;
		calcHour = 0;
		int daaySick=0;
		for (int i = 0; i < listres1.size(); i++) {
			String whichWeek = listres1.get(i).getWhichWeek();
			String currentTotal = listres1.get(i).getTotalHour();
			String withExtraMass = listres1.get(i).getWithExtra();
			float temp = Float.parseFloat(listres1.get(i).getResult());
			sum = sum + temp;

			// whole hours of the day
			if (currentTotal.length() == 5) {
				// Dropping the colon leaves a number whose leading digits are the hours: "10:30"
				// gives 1030 and then 10; a four-character "8:30" takes the else branch, giving
				// 830 and then 8.
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 2));
			} else {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 1));
			}
			int extra1Temp = calcTotalExtraToMail125(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail125 = forTotalMail125 + extra1Temp;

			int extra1Temp2 = calcTotalExtraToMail150(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail150 = forTotalMail150 + extra1Temp2;

		}
		String massTotalExtos = "שעות נוספות: \n" + "125%: " + forTotalMail125
				+ " ש' \n" + "150%: " + forTotalMail150 + " ש'";
		String numberPrice = sum + "";
		double amount = Double.parseDouble(numberPrice);
		// Formats with grouping separators and at most two decimals, so 1234.5 shows as 1,234.5
		// where commas group thousands, with no trailing zero.
		DecimalFormat formatter = new DecimalFormat("#,###.##");
		String price = formatter.format(amount);
		

		// days without exit hour are sick / vacation days
		int daays = listres1.size();
		for (int i=0; i<listres1.size(); i++)
		{
			if (listres1.get(i).getExitHour().equals("-"))
			{
				daays=daays-1;
				daaySick=daaySick+1;
			}
		}
		// Rides are summed as floats and rounded to cents: a total near 12.345 becomes about
		// 1234.5 hundredths, which rounds to 1235 and back to 12.35.
		float countRides = 0;
		for (int i = 0; i < listres1.size(); i++) {
			if (!listres1.get(i).getRide().equals("")
					|| listres1.get(i).equals("0.0")) {
				float rideCurrentPrice = Float.parseFloat(listres1.get(i)
						.getRide());
				countRides = countRides + rideCurrentPrice;
			} else {
			}
		}
		countRides = (float) (Math.round(countRides * 100) / 100.0);

		dialogAllDataToCalc("סה\"כ " + dayAlert + ": ", daays+"", daaySick+"",
				maketotalHours2 + "", massTotalExtos + "", price + " ש\"ח",
				countRides+ "");
		// Reset so the next method that accumulates into these counters starts from zero.
		forTotalMail125 = 0;
		forTotalMail150 = 0;
	}

	/**
	 * Shows the totals in a borderless dialog on a transparent background; every value arrives
	 * preformatted as a string and only gets its label prefixed here.
	 */
	public void dialogAllDataToCalc(String month, String Sday, String SdaySick, String Shours,
			String SextraHours, String SpayMoney, String allRide) {
		Dialog dialAll = new Dialog(this);
		dialAll.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialAll.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialAll.setContentView(R.layout.dialog_calc_all);
		Typeface font = Typeface.createFromAsset(getAssets(), "ganclm.ttf");
		TextView mounth = (TextView) dialAll.findViewById(R.id.dialAll_logo);
		TextView days = (TextView) dialAll
				.findViewById(R.id.dialAll_dayWork_inMounth);
		TextView daysSick = (TextView) dialAll
				.findViewById(R.id.dialAll_SickWork_inMounth);
		TextView hours = (TextView) dialAll
				.findViewById(R.id.dialAll_Hours_inMounth);
		TextView extraHours = (TextView) dialAll
				.findViewById(R.id.dialAll_ExtraHours_inMounth);
		TextView payMoney = (TextView) dialAll
				.findViewById(R.id.dialAll_Pay_inMounth);
		TextView allRides = (TextView) dialAll
				.findViewById(R.id.dialAll_rides);
		mounth.setText(month);
		mounth.setTypeface(font);
		days.setText("ימי עבודה: " + Sday);
		daysSick.setText("ימי מחלה / חופשה: " + SdaySick);
		hours.setText("שעות עבודה: " + Shours);
		extraHours.setText(SextraHours);
		allRides.setText("החזרי נסיעות: " + allRide + " ש\"ח");
		payMoney.setText(SpayMoney);
		payMoney.setTypeface(font);
		dialAll.show();
	}

	/**
	 * Opens the mail dialog for listres1. It regenerates the Excel file and builds a plain-text
	 * report with one block per day plus the same totals as calcAllmounthData. It then wires
	 * buttons that send the text or the file. As in calcAllmounthData, the hours total is read
	 * from maketotalHours2, and the overtime counters must start at zero and are reset afterwards.
	 */
	public void sending(final ArrayList<Works> listres1, String dayAlert) {
		getSetting();
		Dialog dialEmail = new Dialog(this);
		dialEmail.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		dialEmail.setContentView(R.layout.dialog_email);
		dialEmail.setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
				R.drawable.email);
		dialEmail.setTitle("שלח רשימה למייל:");
		final EditText ed = (EditText) dialEmail
				.findViewById(R.id.editdialog_email);
		final EditText edMass = (EditText) dialEmail
				.findViewById(R.id.dialogmassege);
		final CheckBox checkRem = (CheckBox) dialEmail
				.findViewById(R.id.checkRemember);
		final CheckBox checkMikum = (CheckBox) dialEmail
				.findViewById(R.id.dialog_sendMikum);

		// Typing anywhere but the first character unticks "remember", so an edited address is not
		// kept until the box is ticked again.
		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (start > 0) {
					checkRem.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// With remember on, the saved address is filled in. Ticking the box later saves whatever
		// the field holds at that moment, and unticking stores an empty address.
		if (checkRemember == true) {
			checkRem.setChecked(checkRemember);
			mail = setting.getString("mail", "");
			ed.setText(mail);
		} else {
			ed.setText("");
			checkRem.setChecked(false);
		}
		checkRem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor edit = setting.edit();
				if (checkRem.isChecked()) {
					String mail = ed.getText().toString();
					edit.putString("mail", mail);
					edit.putBoolean("remember", true);
				} else {
					edit.putString("mail", "");
					edit.putBoolean("remember", false);
				}
				edit.commit();
			}
		});
		ImageButton bSend = (ImageButton) dialEmail
				.findViewById(R.id.dialog_send);
		
		// Ticking the location box rewrites the file at once with the location columns. Unticking
		// only clears withMikum, which the next call of this method reads when it writes the file.
		checkMikum.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked == true) {
					createXLSfile(listres1, true);
					withMikum = true;
				} else {
					withMikum = false;
				}
			}
		});
		// The file is written when the dialog opens, using withMikum as left by earlier dialogs,
		// so the Excel button has a sheet for listres1 even if the box is never touched.
		createXLSfile(listres1, withMikum);
			
		ImageButton bSendExcel = (ImageButton) dialEmail
				.findViewById(R.id.dialog_sendEXCEL);
		bSendExcel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mail = ed.getText().toString();
				sendToMailExcel(mail);
			}
		});
		StringBuilder line = new StringBuilder();
		// Pay total for the closing line, summed from each row's result and formatted as in
		// calcAllmounthData.
		sum = 0;
		for (int i = 0; i < listres1.size(); i++) {
			float temp = Float.parseFloat(listres1.get(i).getResult());
			sum = sum + temp;
		}
    	double amount = Double.parseDouble(sum + "");
    	DecimalFormat formatter = new DecimalFormat("#,###.##");
    	String price = formatter.format(amount);
		for (int i = 0; i < listres1.size(); i++) {
			String whichWeek = listres1.get(i).getWhichWeek();
			String currentTotal = listres1.get(i).getTotalHour();
			String currentDate = listres1.get(i).getDay();
			String currentEnter = listres1.get(i).getEnterHour();
			String currentExit = listres1.get(i).getExitHour();
			String money = listres1.get(i).getMoneyPer();
			String allMoney = listres1.get(i).getResult();
			String breaks = listres1.get(i).getBreaks();
			String withExtraMass = listres1.get(i).getWithExtra();
			String note = listres1.get(i).getNote();
			String ride = listres1.get(i).getRide();
			String placeEnter = listres1.get(i).getPlace();
			String placeExit = listres1.get(i).getPlace2();

			// whole hours of the day
			if (currentTotal.length() == 5) {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 2));
			} else {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 1));
			}
			String extra1 = "";
			String extra2 = "";
			if (!note.equals("")) {
				note = "\n-הערות:\n" + note;
			} else {
				note = "";
			}
			// calcExtraToMail returns "" for rows labeled without overtime. That leaves just
			// "\n-", which is dropped so no empty bullet appears.
			String extraHoursTotalMail = "\n-"
					+ calcExtraToMail(firstDigit, whichWeek, extra1, extra2,
							withExtraMass);

			if (extraHoursTotalMail.equals("\n-")) {
				extraHoursTotalMail = "";
			}

			// Three layouts: a row whose exit is "-" gets only its entry text and daily pay; a
			// night row is marked as a night shift; other rows also list the entry and exit
			// places.
			if (currentExit.equals("-")) {
				String firstLine = "**********בתאריך:  " + currentDate + ":\n"
						+ "-" + currentEnter + "\n-יומית:  " + allMoney
						+ " ש\"ח" + note + "   ************\n\n";
				line.append(firstLine);
			} else if (withExtraMass.equals("(לילה)")) {
				String firstLine = "**********בתאריך:  " + currentDate + ":\n"
						+ "-משעה: " + currentEnter + " עד השעה: "
						+ currentExit + "\n- סה\"כ שעות (משמרת לילה): "
						+ currentTotal + extraHoursTotalMail
						+ "\n-זמן הפסקה:  " + breaks + " דק'." + "\n-שכר לשעה:  "
						+ money + " ש\"ח" + "\n-החזר נסיעות: " + ride
						+ " ש\"ח" + "\n-יומית:  " + allMoney + " ש\"ח" + note
						+ "   ************\n\n";
				line.append(firstLine);
			} else {
				String firstLine = "**********בתאריך:  " + currentDate + ":\n"
						+ "-משעה: " + currentEnter + " עד השעה: "
						+ currentExit + "\n-סה\"כ שעות: " + currentTotal
						+ extraHoursTotalMail + "\n-זמן הפסקה:  " + breaks
						+ " דק'." + "\n-שכר לשעה:  " + money + " ש\"ח"
						+ "\n-החזר נסיעות: " + ride + " ש\"ח" + "\n-יומית:  "
						+ allMoney + " ש\"ח" + "\n-מיקום:\n" + "כניסה: "
						+ placeEnter + "\n" + "יציאה: " + placeExit + note
						+ "   ************\n\n";
				line.append(firstLine);
			}
			int extra1Temp = calcTotalExtraToMail125(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail125 = forTotalMail125 + extra1Temp;

			int extra1Temp2 = calcTotalExtraToMail150(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail150 = forTotalMail150 + extra1Temp2;
		}
		String massTotalExtos = "שעות נוספות: \n" + "125%: " + forTotalMail125
				+ " ש' \n" + "150%: " + forTotalMail150 + " ש'";
		// Same day counts as in calcAllmounthData: every row whose exit is "-" moves from work
		// days to sick or vacation days.
		int daays = listres1.size();
		int daaySick=0;
		for (int i=0; i<listres1.size(); i++)
		{
			if (listres1.get(i).getExitHour().equals("-"))
			{
				daays=daays-1;
				daaySick=daaySick+1;
			}
		}
		float countRides = 0;
		for (int i = 0; i < listres1.size(); i++) {
			if (!listres1.get(i).getRide().equals("")
					|| listres1.get(i).equals("0.0")) {
				float rideCurrentPrice = Float.parseFloat(listres1.get(i)
						.getRide());
				countRides = countRides + rideCurrentPrice;
			} else {
			}
		}
		countRides = (float) (Math.round(countRides * 100) / 100.0);
		String daysOf = "ימי עבודה: " + daays;
		edMass.setText(dayAlert + "\n" + line + "\n" + "סה\"כ: \n" + daysOf 
				+ "\n" +"ימי מחלה / חופשה:"  + daaySick + "\n" + "שעות עבודה: " + maketotalHours2 
				+ "\n" + massTotalExtos + "\n"
				+ "החזרי נסיעות: " + countRides + " ש\"ח\n" + "לתשלום: "
				+ price + " ש\"ח");
		forTotalMail125 = 0;
		forTotalMail150 = 0;
		bSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check uses listRes, every stored row, rather than listres1.
				if (listRes.isEmpty()) {
					Toast.makeText(ListOfHours.this, "אין ימי עבודה לשליחה",
							2000).show();
				} else {
					String mail = ed.getText().toString();
					// ACTION_SEND with the address, subject and the body text as currently edited
					// in the dialog, so any changes the user made to the text are what gets sent.
					Intent sendMail = new Intent(Intent.ACTION_SEND);
					sendMail.putExtra(Intent.EXTRA_EMAIL,
							new String[] { mail });
					sendMail.putExtra(Intent.EXTRA_SUBJECT, "שעות וימי נוכחות");
					sendMail.setType("plain/text");
					sendMail.putExtra(Intent.EXTRA_TEXT, edMass.getText()
							.toString());
					startActivity(sendMail);
				}
			}
		});
		dialEmail.show();
	}

	// Sums the "h:mm" totals of the list into one "h:mm" string
	public String CalcAllCurrentDate(ArrayList<Works> listRes1) {
		// Hours and minutes are summed separately from each "h:mm" total and joined at the end.
		// For "8:30" and "12:15", hours are 8 + 12 = 20 and minutes 30 + 15 = 45, giving "20:45".
		// The result is also left in maketotalHours2, which the summary methods read later.
		firstDigit = 0;
		tempTotalH = 0;
		tempTotalMin = 0;
		secDigit = 0;
		calctempTotalMin = 0;
		maketotalHours2 = "";
		
		// whole hours
		for (int i = 0; i < listRes1.size(); i++) {

			String hour = listRes1.get(i).getTotalHour();
			// A five-character total such as "12:15" adds its first two digits. A four-character
			// one adds its first digit unless it starts with '0', so "0:45" adds no whole hours.
			if (hour.length() == 5) {
				calctempTotalHour = Integer.parseInt(hour.replace(":", ""));
				firstDigit = Integer.parseInt(Integer.toString(
						calctempTotalHour).substring(0, 2));
			} else if (hour.length() != 4 || hour.charAt(0) != '0') {
				calctempTotalHour = Integer.parseInt(hour.replace(":", ""));
				firstDigit = Integer.parseInt(Integer.toString(
						calctempTotalHour).substring(0, 1));
			}
			tempTotalH = tempTotalH + firstDigit;
			firstDigit = 0;
		}
		// minutes
		for (int i = 0; i < listRes1.size(); i++) {
			String min = listRes1.get(i).getTotalHour();
			if (min.length() == 5) {
				calctempTotalMin = Integer.parseInt(min.replace(":", ""));
				secDigit = Integer.parseInt(Integer
						.toString(calctempTotalMin).substring(2, 4));
			}
			// For four characters the minutes are the last two digits of the number: "8:30" gives
			// 830 and then "30". "0:45" parses to 45 and "0:05" to 5, so numbers under 100 are
			// taken whole.
			if (min.length() == 4) {
				calctempTotalMin = Integer.parseInt(min.replace(":", ""));
				if (calctempTotalMin >= 100) {
					secDigit = Integer.parseInt(Integer
							.toString(calctempTotalMin).substring(1, 3));
				} else {
					if (calctempTotalMin <= 9)
					{
						secDigit = Integer.parseInt(Integer.toString(
								calctempTotalMin).substring(0, 1));
					} else if (calctempTotalMin > 9)
					{
						secDigit = Integer.parseInt(Integer.toString(
								calctempTotalMin).substring(0, 2));
					}
				}
			}
			tempTotalMin = tempTotalMin + secDigit;
			secDigit = 0;
		}
		// convert the total minutes back to hours and minutes
		tempTotalH = tempTotalH * 60;
		// Converts total minutes back to h:mm through the fraction of an hour: 20 h and 45 min
		// make 1245 / 60 = 20.75, the whole part is 20, and 0.75 × 0.6 × 100 = 45 minutes.
		// Rounding at hundredths absorbs float error such as 44.9999.
		float min2 = (float) ((tempTotalH + tempTotalMin) / 60);
		int tempTotalHour = (int) min2;
		min2 = Math.abs((float) ((min2 - tempTotalHour) * 0.6)) * 100;
		int minutes = Math.round(min2 * 100) / 100;
		String minutesText = minutes + "";
		// Minutes are padded to two digits so five minutes read as "h:05".
		if (minutes < 10) {
			minutesText = "0" + minutes;
		}
		maketotalHours2 = tempTotalHour + ":" + minutesText;
		return maketotalHours2;
	}

	/**
	 * Replaces listRes with every stored row in orderBy order and looks up the ListView into lv.
	 * getCurrentItems depends on both, which is why each reload is followed by it.
	 */
	private void refreshList(String orderBy) {
		DbHandler fromDb = new DbHandler(this);
		fromDb.open();
		listRes = fromDb.getAll(orderBy);
		fromDb.close();
		lv = (ListView) findViewById(R.id.listWorker);
	}

	// Manual entry: enter/exit time, then the date
	public void addingManual() {
		// Two steps: a dialog with 24-hour pickers for entry and exit, then a date picker. The
		// pickers open on the last values chosen in this activity, which start at 0:00. Nothing is
		// stored until OK in the date step; its back button reopens the time step.
		getSetting();
		final Dialog dialManual = new Dialog(this);
		dialManual.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialManual.setContentView(R.layout.adding_manual);
		dialManual.setTitle("בחר שעת כניסה ויציאה:");
		final TimePicker enterTimer = (TimePicker) dialManual
				.findViewById(R.id.timePickerEnter);
		final TimePicker ExitTimer = (TimePicker) dialManual
				.findViewById(R.id.timePickerexit);
		enterTimer.setIs24HourView(true);
		ExitTimer.setIs24HourView(true);

		enterTimer.setCurrentHour(timeHourInInt);
		enterTimer.setCurrentMinute(timeMinInInt);
		ExitTimer.setCurrentHour(timeHourOutInt);
		ExitTimer.setCurrentMinute(timeMinOutInt);
		Button bOkDialogTimer = (Button) dialManual
				.findViewById(R.id.buttonChangeTimer);
		// Both listeners copy all four picker values into the time*Int fields, so the price uses
		// both times even if only one picker was moved. Each listener also builds its own
		// "HH:MM:00" string with zero-padded parts; 8 and 5 give "08:05:00".
		enterTimer.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDayEnter,
					int minuteEnter) {
				timeHourInInt = enterTimer.getCurrentHour();
				timeMinInInt = enterTimer.getCurrentMinute();
				timeHourOutInt = ExitTimer.getCurrentHour();
				timeMinOutInt = ExitTimer.getCurrentMinute();
				String timeHourIn = hourOfDayEnter + "";
				String timeMinIn = minuteEnter + "";
				if (timeHourIn.length() == 1) {
					timeHourIn = "0" + timeHourIn;
				}
				if (timeMinIn.length() == 1) {
					timeMinIn = "0" + timeMinIn;
				}
				theTimeInpicker = timeHourIn + ":" + timeMinIn + ":00";
			}
		});
		ExitTimer.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDayExit,
					int minuteExit) {
				String timeHourOut = hourOfDayExit + "";
				String timeMinOut = minuteExit + "";
				if (timeHourOut.length() == 1) {
					timeHourOut = "0" + timeHourOut;
				}
				if (timeMinOut.length() == 1) {
					timeMinOut = "0" + timeMinOut;
				}
				theTimeOutpicker = timeHourOut + ":" + timeMinOut + ":00";
				timeHourInInt = enterTimer.getCurrentHour();
				timeMinInInt = enterTimer.getCurrentMinute();
				timeHourOutInt = ExitTimer.getCurrentHour();
				timeMinOutInt = ExitTimer.getCurrentMinute();
			}
		});

		bOkDialogTimer.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Continues only once both strings exist, which means each picker has been changed
				// at least once in this activity; otherwise pressing OK does nothing.
				if (theTimeInpicker != null && theTimeOutpicker != null) {
					dialManual.dismiss();
					final Dialog dialDate = new Dialog(ListOfHours.this);
					dialDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialDate.setContentView(R.layout.dialog_date_picker);
					final DatePicker datepicker = (DatePicker) dialDate
							.findViewById(R.id.datePicker1);
					dialDate.show();
					Button bBack = (Button) dialDate
							.findViewById(R.id.btnBackDate);
					bBack.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							addingManual();
							dialDate.dismiss();
						}
					});
					Button bAdd = (Button) dialDate.findViewById(R.id.btnOkdate);
					bAdd.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The stored date is "d/m" without zero padding or year, so 5 March is
							// "5/3". The year only feeds the calendar that yields the short
							// weekday name in the default locale.
							int day = datepicker.getDayOfMonth();
							datepicker.getDrawableState();
							int mounth = datepicker.getMonth();
							mounth = mounth + 1; // months are zero-based
							GregorianCalendar cal = new GregorianCalendar(
									datepicker.getYear(),
									datepicker.getMonth(),
									datepicker.getDayOfMonth(), 0, 0);
							cal.set(Calendar.DATE, day);
							String formatDay = new SimpleDateFormat("E").format(cal
									.getTime());
						    
							// Computes price, makeTime, withExtraMassege and shabat into fields,
							// which the new row below reads.
							calcManualPriceAndTotal2(timeHourInInt, timeMinInInt,
									timeHourOutInt, timeMinOutInt, formatDay);
							// A Saturday row stores "shabat" as its week type. Other rows store
							// the configured work days per week, which the overtime helpers later
							// compare against "5" and "6".
							if (shabat != true) {
								dayWork = setting.getInt("daysWork", 5);
								daysWorks = dayWork + "";
							} else {
								daysWorks = "shabat";
							}
							DbHandler hand = new DbHandler(ListOfHours.this);
							hand.open();
							// The row is passed with 0 as id and zero coordinates; the entry place
							// is a fixed manual-entry label and the exit place is empty.
							hand.add(new Works(
									0,
									day + "/" + mounth,
									theTimeInpicker, theTimeOutpicker,
									makeTime + "", price + "", myVal + "",
									breakTime + "", daysWorks + "", 
									withExtraMassege, "", myRide + "", formatDay,
									0.0, 0.0, "הזנה ידנית", 0.0, 0.0,
									"")); 
							hand.close();
							// Reloads and re-filters so the new row appears in the current month
							// view and the footer totals include it.
							refreshList(sort);
							getSetting();
							getCurrentItems(spPos + "");
							txHoursBottom.setText("סה\"כ שעות: "
									+ CalcAllCurrentDate(tempList));
							txPriceButtom.setText("שכר: "
									+ totalPriceEx(tempList));
							Toast.makeText(ListOfHours.this, "נשמר.", 2000)
									.show();
							dialDate.dismiss();
						}
					});
				}
			}
		});
		dialManual.show();
	}

	/**
	 * Computes the daily pay for a manual entry into price and the shift length into makeTime. It
	 * also picks the overtime label into withExtraMassege and the Saturday flag into shabat.
	 * friOrSat is the short weekday name. Settings are re-read first, so the current rate, break,
	 * ride refund, week length and overtime switch apply.
	 */
	public void calcManualPriceAndTotal2(int inH, int inM, int outH, int outM, String friOrSat) {
		getSetting();
		int totalHourT = totalHourReturn(inH, inM, outH, outM);
		long totalMinT = totalMinReturn(inH, inM, outH, outM);
		// Worked time in hours: 8:30 to 17:15 is 8 h and 45 min, 525 minutes, so bigMin is 8.75.
		bigMin1 = (totalHourT * 60) + totalMinT;
		bigMin = bigMin1 / 60;
		// subtract the break
		if (totalHourT > 1) {
			// Reached only when at least two whole hours were worked, and only 30, 45 and 60
			// minutes are deducted; with a 30-minute break, 8.75 becomes 8.25.
			if (breakTime == 30) {
				bigMin = (float) (bigMin - 0.5);
			}
			if (breakTime == 60) {
				bigMin = bigMin - 1;
			}
			if (breakTime == 45) {
				bigMin = (float) (bigMin - 0.75);
			}
		}

		// Base pay at the plain rate; the branches below replace it when overtime applies.
		price = bigMin * myVal;
		 
		 // getNight also sets withExtraMassege to the night label when it returns true. A night
		 // shift only changes the pay when overtime is on; otherwise the day branches below
		 // overwrite the label.
		 boolean isNight = getNight(inH, outH, totalHourT, inM);
		 if (isNight==true && CheckextraHour == true) 
		 {
			 shabat = false;
			 // Night overtime. Regular hours are 7 in a six-day week and 8 in a five-day week; the
			 // next two hours pay 1.25 and the rest 1.5. With rate 40 and 9 hours in a five-day
			 // week: 8 × 40 + 1 × 1.25 × 40 = 370.
			 if (dayWork == 6){
				 if (bigMin > 7 && bigMin < 10){
					 double temp = (bigMin - 7) * 1.25 * myVal;
					 price = (myVal * 7) + temp;
					 }
				 if (bigMin >=10 ){
					 double newPrice = (bigMin - 9) * 1.5 * myVal;
					 double tempVal = myVal * 7;
					 double tempVal2 = myVal * 2.5;
					 price = newPrice + tempVal + tempVal2;
					 }
				 }
			 if (dayWork == 5){
				 if (bigMin > 8 && bigMin < 11){
					 double temp = (bigMin - 8) * 1.25 * myVal;
					 price = (myVal * 8) + temp;
					 }
				 if (bigMin >=11 ){
					 double newPrice = (bigMin - 10) * 1.5 * myVal;
					 double tempVal = myVal * 8;
					 double tempVal2 = myVal * 2.5;
					 price = newPrice + tempVal + tempVal2;
					 }
				 }
		 } 
		 else {
			 // Outside the night case the pay depends on dayWork. For any value other than 5 or 6,
			 // price stays at the plain rate and withExtraMassege keeps its previous text.
			 if (dayWork == 5)
				{
					 // Saturday with overtime on: up to 7 hours at 1.5, the next two at 1.75 and
					 // the rest at 2. With rate 40 and 8 hours: 7 × 40 × 1.5 + 1 × 1.75 × 40 =
					 // 490. With overtime off the plain rate stays and only the label marks
					 // Saturday.
					 if (friOrSat.equals("Sat") || friOrSat.equals("שבת")){
						 shabat = true;
						 if (CheckextraHour == true) {  
			    			 if (bigMin <= 7){
				    			price = bigMin * myVal * 1.5;
				    			}
			    			 if (bigMin > 7 && bigMin < 10){
								 double temp = (bigMin - 7) * 1.75 * myVal;
								 price = myVal * 7 * 1.5 + temp;
								 }
							 if (bigMin >=10 ){
								 double newPrice = (bigMin - 9) * 2 * myVal;
								 double tempVal = myVal * 7 * 1.5;
								 double tempVal2 = myVal *3.5;
								 price = newPrice + tempVal + tempVal2;
								 }
						 withExtraMassege = "כולל שעות נוספות (שבת)";
			 				}else {
			 					withExtraMassege = "ללא שעות נוספות (שבת)";
			    				}
						 }
					 else {
					    shabat = false;
						 // Weekday in a five-day week: 9 regular hours, then two at 1.25 and the
						 // rest at 1.5. Twelve hours at rate 40 give 1 × 1.5 × 40 + 9 × 40 + 2.5 ×
						 // 40 = 520.
						 if (CheckextraHour == true) {  
							 if (bigMin > 9 && bigMin < 12){
								 double temp = (bigMin - 9) * 1.25 * myVal;
								 price = (myVal * 9) + temp;
								 }
							 if (bigMin >=12 ){
								 double newPrice = (bigMin - 11) * 1.5 * myVal;
								 double tempVal = myVal * 9;
								 double tempVal2 = myVal * 2.5;
								 price = newPrice + tempVal + tempVal2;
								 }
							 withExtraMassege = "כולל שעות נוספות";
			 				}else {
			 					withExtraMassege = "לא כולל שעות נוספות";
			    				}
				}
				}
			 if (dayWork == 6)
				{
					 if (friOrSat.equals("Sat") || friOrSat.equals("שבת")){
						 shabat = true;
						 if (CheckextraHour == true) {  
			    			 if (bigMin <= 7){
				    			price = bigMin * myVal * 1.5;
				    			}
			    			 if (bigMin > 7 && bigMin < 10){
								 double temp = (bigMin - 7) * 1.75 * myVal;
								 price = myVal * 7 * 1.5 + temp;
								 }
							 if (bigMin >=10 ){
								 double newPrice = (bigMin - 9) * 2 * myVal;
								 double tempVal = myVal * 7 * 1.5;
								 double tempVal2 = myVal *3.5;
								 price = newPrice + tempVal + tempVal2;
								 }
						 withExtraMassege = "כולל שעות נוספות (שבת)";
			 				}else {
			 					withExtraMassege = "ללא שעות נוספות (שבת)";
			    				}
						 }
					 else {
						 shabat = false;
						 // Weekday in a six-day week: 8 regular hours with the same 1.25 and 1.5
						 // steps; 10 hours at rate 40 give 320 + 2 × 1.25 × 40 = 420.
						 if (CheckextraHour == true) {  
							 if (bigMin > 8 && bigMin < 11){
								 double temp = (bigMin - 8) * 1.25 * myVal;
								 price = (myVal * 8) + temp;
								 }
							 if (bigMin >=11 ){
								 double newPrice = (bigMin - 10) * 1.5 * myVal;
								 double tempVal = myVal * 8;
								 double tempVal2 = myVal * 2.5;
								 price = newPrice + tempVal + tempVal2;
								 }
							 withExtraMassege = "כולל שעות נוספות";
			 				}else {
			 					withExtraMassege = "לא כולל שעות נוספות";
			    				}
				}
				}
	 }
		
		// The ride refund, rounded to cents, is added to the day's pay, which is then rounded to
		// cents: 370 + 12.5 gives 382.5.
		myRide = (float) (Math.round(myRide * 100) / 100.0);
		price = price + myRide;
		price = (double) Math.round(price * 100) / 100;
		// makeTime is the length before the break, such as "8:45", and is what the row stores as
		// its total hours.
		makeTime = calacTotalHours(inH, inM, outH, outM);
	}

	/**
	 * Edit-time twin of calcManualPriceAndTotal2 with the same break, night, Saturday and overtime
	 * rules. It uses the rate typed in the edit dialog and does not re-read settings, so the
	 * break, ride refund, week length and overtime switch are whatever the fields hold. friOrSat
	 * is the row's stored week type. It returns makeTime and leaves price, withExtraMassege and
	 * shabat in fields.
	 */
	public String calcEditPriceAndTotal(int inH, int inM, int outH, int outM, float MyvalEdited, String friOrSat) {
		int totalHourT = totalHourReturn(inH, inM, outH, outM);
		long totalMinT = totalMinReturn(inH, inM, outH, outM);
		bigMin1 = (totalHourT * 60) + totalMinT;
		bigMin = bigMin1 / 60;
		// subtract the break
		if (totalHourT > 1) {
			if (breakTime == 30) {
				bigMin = (float) (bigMin - 0.5);
			}
			if (breakTime == 60) {
				bigMin = bigMin - 1;
			}
			if (breakTime == 45) {
				bigMin = (float) (bigMin - 0.75);
			}
		}

		price = bigMin * MyvalEdited;
		 
		 boolean isNight = getNight(inH, outH, totalHourT, inM);
		 if (isNight==true && CheckextraHour == true) 
		 {
			 shabat = false;
			 if (dayWork == 6){
				 if (bigMin > 7 && bigMin < 10){
					 double temp = (bigMin - 7) * 1.25 * MyvalEdited;
					 price = (7 * MyvalEdited) + temp;
					 }
				 if (bigMin >=10 ){
					 double newPrice = (bigMin - 9) * 1.5 * MyvalEdited;
					 double tempVal = 7 * MyvalEdited;
					 double tempVal2 = MyvalEdited * 2.5;
					 price = newPrice + tempVal + tempVal2;
					 }
				 }
			 if (dayWork == 5){
				 if (bigMin > 8 && bigMin < 11){
					 double temp = (bigMin - 8) * 1.25 * MyvalEdited;
					 price = (8 * MyvalEdited) + temp;
					 }
				 if (bigMin >=11 ){
					 double newPrice = (bigMin - 10) * 1.5 * MyvalEdited;
					 double tempVal = 8 * MyvalEdited;
					 double tempVal2 = MyvalEdited * 2.5;
					 price = newPrice + tempVal + tempVal2;
					 }
				 }
		 } 
		 else {
			 if (dayWork == 5)
			{
				 // A row stored with "shabat" as its week type is repriced at Saturday rates; rows
				 // stored with "5" or "6" take the weekday path.
				 if (friOrSat.equals("Sat") || friOrSat.equals("שבת") || friOrSat.equals("shabat") ){
					 shabat = true;
					 if (CheckextraHour == true) {  
		    			 if (bigMin <= 7){
			    			price = bigMin * MyvalEdited * 1.5;
			    			}
		    			 if (bigMin > 7 && bigMin < 10){
							 double temp = (bigMin - 7) * 1.75 * MyvalEdited;
							 price = (7 * MyvalEdited) * 1.5 + temp;
							 }
						 if (bigMin >=10 ){
							 double newPrice = (bigMin - 9) * 2 * MyvalEdited;
							 double tempVal = (7 * MyvalEdited) * 1.5;
							 double tempVal2 = MyvalEdited *3.5;
							 price = newPrice + tempVal + tempVal2;
							 }
					 withExtraMassege = "כולל שעות נוספות (שבת)";
		 				}else {
		 					withExtraMassege = "ללא שעות נוספות (שבת)";
		    				}
					 }
				 else {
				    shabat = false;
					 if (CheckextraHour == true) {  
						 if (bigMin > 9 && bigMin < 12){
							 double temp = (bigMin - 9) * 1.25 * MyvalEdited;
							 price = (9 * MyvalEdited) + temp;
							 }
						 if (bigMin >=12 ){
							 double newPrice = (bigMin - 11) * 1.5 * MyvalEdited;
							 double tempVal = 9 * MyvalEdited;
							 double tempVal2 = MyvalEdited * 2.5;
							 price = newPrice + tempVal + tempVal2;
							 }
						 withExtraMassege = "כולל שעות נוספות";
		 				}else {
		 					withExtraMassege = "לא כולל שעות נוספות";
		    				}
			}
			}
		 if (dayWork == 6)
			{
				 if (friOrSat.equals("Sat") || friOrSat.equals("שבת")|| friOrSat.equals("shabat")){
					 shabat = true;
					 if (CheckextraHour == true) {  
		    			 if (bigMin <= 7){
			    			price = bigMin * MyvalEdited * 1.5;
			    			}
		    			 if (bigMin > 7 && bigMin < 10){
							 double temp = (bigMin - 7) * 1.75 * MyvalEdited;
							 price = (7 * MyvalEdited) * 1.5 + temp;
							 }
						 if (bigMin >=10 ){
							 double newPrice = (bigMin - 9) * 2 * MyvalEdited;
							 double tempVal = (7 * MyvalEdited) * 1.5;
							 double tempVal2 = MyvalEdited *3.5;
							 price = newPrice + tempVal + tempVal2;
							 }
					 withExtraMassege = "כולל שעות נוספות (שבת)";
		 				}else {
		 					withExtraMassege = "ללא שעות נוספות (שבת)";
		    				}
					 }
				 else {
					 shabat = false;
					 if (CheckextraHour == true) {  
						 if (bigMin > 8 && bigMin < 11){
							 double temp = (bigMin - 8) * 1.25 * MyvalEdited;
							 price = (8 * MyvalEdited) + temp;
							 }
						 if (bigMin >=11 ){
							 double newPrice = (bigMin - 10) * 1.5 * MyvalEdited;
							 double tempVal = 8 * MyvalEdited;
							 double tempVal2 = MyvalEdited * 2.5;
							 price = newPrice + tempVal + tempVal2;
							 }
						 withExtraMassege = "כולל שעות נוספות";
		 				}else {
		 					withExtraMassege = "לא כולל שעות נוספות";
		    				}
			}
			}
 }
	
	// Adds the ride refund currently held in myRide, not the ride stored with the row.
	myRide = (float) (Math.round(myRide * 100) / 100.0);
	price = price + myRide;
	price = (double) Math.round(price * 100) / 100;
	makeTime = calacTotalHours(inH, inM, outH, outM);
	return makeTime;
}


	/**
	 * Returns the length from entry to exit as "h:mm" and also stores it in makeTime. Within one
	 * clock hour it is the minute difference. Otherwise the minutes left before the next full hour
	 * plus the exit minutes are added to the full hours between: 8:15 to 17:45 gives 45 + 45 = 90
	 * minutes and 8 hours, carried to "9:30".
	 */
	public String calacTotalHours(int enterHour, long enterMin, int exitHour,
			long exitMin) {
		if (enterHour == exitHour) {
			// The absolute difference means 9:50 to 9:10 also gives "0:40" rather than a span
			// across midnight.
			int total = (int) (enterMin - exitMin);
			total = Math.abs(total);
			if (total < 10) {
				makeTime = "0:0" + total;
			} else {
				makeTime = "0:" + total;
			}
		} else {
			int totalMin = (int) ((60 - enterMin) + (exitMin));
			totalMin = Math.abs(totalMin);
			int totalHour = exitHour - (enterHour + 1);
			totalHour = Math.abs(totalHour);
			// shift past midnight
			if (enterHour > exitHour) {
				// Exit before entry is taken as the next day: 22:30 to 6:15 gives (23 − 22) + 6 =
				// 7 hours and 30 + 15 = 45 minutes, "7:45". The carry inside this block leaves the
				// minutes under 60 for the check below.
				totalHour = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + (exitMin));
				if (totalMin >= 60) {
					totalHour = totalHour + 1;
					totalMin = totalMin - 60;
				}
			}
			if (totalMin >= 60) {
				totalHour = totalHour + 1;
				totalMin = totalMin - 60;
			}

			makeTime = totalHour + ":" + totalMin;

			String minWithoutZero = totalMin + "";
			// Minutes are padded to two digits, as in "7:05"; hours are not padded.
			if (totalMin < 10) {
				makeTime = totalHour + ":0" + minWithoutZero;
			} else {
				makeTime = totalHour + ":" + minWithoutZero;
			}
		}
		return makeTime;
	}

	/**
	 * Opens the note editor for one day. posedit is the database id, and position is its place in
	 * tempList.
	 */
	public void addComment(final int position, final int posedit) {
		// Opens the note dialog; posedit is the database id used for the update, position the
		// index whose current note fills the editor.
		dialNotePos = posedit;
		dialNoteIsOn = true;
		
		final Dialog dialNote = new Dialog(this);
		dialNote.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		dialNote.setContentView(R.layout.dialog_note);
		dialNote.setTitle("הערה ליום: " + tempList.get(position).getDay());
		dialNote.setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
				R.drawable.note);
		Button add = (Button) dialNote.findViewById(R.id.dialNoteAdd);
		Button back = (Button) dialNote.findViewById(R.id.dialNoteBack);

		final EditText edNote = (EditText) dialNote
				.findViewById(R.id.dialNoteEdit);
		// The editor starts with the note of the row at position in tempList, so tempList must
		// still hold that row at that index.
		edNote.setText(tempList.get(position).getNote());
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the note by database id, then reloads listRes and rebuilds tempList for
				// the current month so the list shows the new note.
				if (!edNote.equals("")) {
					DbHandler noteDb = new DbHandler(ListOfHours.this);
					noteDb.open();
					String noteText = edNote.getText().toString();
					noteDb.update(noteText, posedit);
					noteDb.close();
					getSetting();
					if (sp.getSelectedItemId() > 0) {
						refreshList(sort);
						getCurrentItems(spPos + "");
						adapter = new CustomAdapter(tempList, ListOfHours.this);
					}
					refreshList(sort);
					getCurrentItems(spPos + "");
					dialNote.dismiss();
					Toast.makeText(ListOfHours.this, "הערה נשמרה.", 2000).show();
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back clears the open flag and reloads listRes; tempList and the list view are
				// not rebuilt here.
				dialNoteIsOn = false;
				dialNote.dismiss();
				refreshList(sort);
			}
		});
		dialNote.show();
	}

	/**
	 * Splits a day's whole hours into overtime bands for the report dialog and writes them into
	 * two TextViews. Night rows count hours beyond 7 once there are at least 8. Weekday rows count
	 * beyond 9 in a five-day week or 8 in a six-day week. In each case the first two extra hours
	 * are 125% and the rest 150%. Rows labeled without overtime hide both views. extraH1 and
	 * extraH2 are shared fields and hold the split afterwards.
	 */
	public void calcExtra(int digit, String whichWeek, TextView extra1,
			TextView extra2, String withExtraMass) {
		extraH1 = 0;
		extraH2 = 0;
		// Night example: 11 whole hours give 11 − 7 = 4 extra, 2 at 125% and 2 at 150%.
		if (withExtraMass.equals("(לילה)")) {
			if (digit < 8) {
				extraH1 = 0;
				extraH2 = 0;
			} else {
				digit = digit - 7;
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
			}
			int totalExtra = extraH1 + extraH2;
			extra1.setText("שעות נוספות (לילה):" + totalExtra + " ש'\n"
					+ extraH1 + " -125%" + " ש'");
			extra2.setText(extraH2 + " -150%" + " ש'");
		} else if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			extra1.setVisibility(View.INVISIBLE);
			extra2.setVisibility(View.INVISIBLE);
		} else {
			if (!whichWeek.equals("shabat")) {
				if (whichWeek.equals("5")) {	// five-day week
					// Five-day example: 12 hours give 3 extra, 2 at 125% and 1 at 150%; 10 hours
					// give 1 at 125%. Week types other than "5" and "6" show zero.
					if (digit < 9) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 9;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
				if (whichWeek.equals("6")) { // six-day week
					if (digit < 8) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 8;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
				int totalExtra = extraH1 + extraH2;
				extra1.setText("שעות נוספות: " + totalExtra + " ש'\n"
						+ extraH1 + " -125% ש'");
				extra2.setText(extraH2 + " -150%" + " ש'");
			} else {
				// On Saturday up to 7 hours add nothing, and both remaining branches subtract 7,
				// so 10 hours give 3: 2 at 175% and 1 at 200%.
				if (digit <= 7) {
					digit = 0;
				}
				if (digit > 7 && digit <= 10) {
					digit = digit - 7;
				} else if (digit > 10) {
					digit = digit - 7;
				}
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
				extra1.setText("שעות נוספות (שבת): " + digit + " ש'");
				extra2.setText(extraH1 + " -175%" + " ש'" + "\n" + extraH2
						+ " -200%" + " ש'");
			}
		}
	}


	/**
	 * Text form of calcExtra for the mail body. It returns "" for rows labeled without overtime;
	 * otherwise it returns two lines with the total and the split, even when both are zero.
	 */
	public String calcExtraToMail(int digit, String whichWeek, String extra1,
			String extra2, String withExtraMass) {
		String totalH1 = "";
		String totalH2 = "";
		extraH1 = 0;
		extraH2 = 0;
		
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			// no overtime
		} else if (withExtraMass.equals("(לילה)")) {
			// Night rows: a 7-hour night gives 0 extra, and 8 hours give 1 at 125%.
			if (digit < 7) {
				extraH1 = 0;
				extraH2 = 0;
			} else {
				digit = digit - 7;
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
			}
			totalH1 = "שעות נוספות: " + (extraH1 + extraH2) + " ש'";
			totalH2 = extraH1 + " -125%" + " ש'" + "\n" + extraH2 + " -150%"
					+ " ש'";
		} else {
			if (!whichWeek.equals("shabat")) {
				if (whichWeek.equals("5")) {
					if (digit < 9) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 9;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
				if (whichWeek.equals("6")) {
					if (digit < 8) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 8;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
				int totalExtra = extraH1 + extraH2;
				totalH1 = "שעות נוספות: " + totalExtra + " ש'\n" + extraH1
						+ " -125% ש'";
				totalH2 = extraH2 + " -150%" + " ש'";
			} else {
				if (digit <= 7) {
					digit = 0;
				}
				if (digit > 7 && digit <= 10) {
					digit = digit - 7;
				} else if (digit > 10) {
					digit = digit - 7;
				}
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
				totalH1 = "שעות נוספות (שבת): " + digit + " ש'";
				totalH2 = extraH1 + " -175%" + " ש'" + "\n" + extraH2 + " -200%"
						+ " ש'";
			}
		}
		String totalNossot = "";
		if (totalH1.equals("") && totalH2.equals("")) {
			totalNossot = "";
		} else {
			totalNossot = totalH1 + "\n" + totalH2;
		}
		return totalNossot;
	}

	/**
	 * Returns only the 125% hours of one row, using the same bands as calcExtraToMail; Saturday
	 * rows and rows without overtime give 0. It overwrites extraH1 and extraH2. A 12-hour weekday
	 * in a five-day week has 3 extra hours, of which this returns 2.
	 */
	public int calcTotalExtraToMail125(int digit, String whichWeek,
			String withExtraMass) {
		extraH1 = 0;
		extraH2 = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			// no overtime
		} else if (withExtraMass.equals("(לילה)")) {
			if (digit < 7) {
				extraH1 = 0;
				extraH2 = 0;
			} else {
				digit = digit - 7;
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
			}
		} else {
			if (!whichWeek.equals("shabat")) {
				if (whichWeek.equals("5")) {
					if (digit < 9) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 9;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
				if (whichWeek.equals("6")) {
					if (digit < 8) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						digit = digit - 8;
						if (digit < 3) {
							extraH1 = digit;
						}
						if (digit >= 3) {
							extraH1 = 2;
							extraH2 = digit - 2;
						}
					}
				}
			}
		}
		return extraH1;
	}

	/**
	 * Returns the 150% hours of one row: a 12-hour five-day weekday has 12 − 9 = 3 extra, of which
	 * 3 − 2 = 1. Rows with week type "shabat", rows without overtime and other week types give 0.
	 */
	public int calcTotalExtraToMail150(int digit, String whichWeek,
			String withExtraMass) {
		extraH1 = 0;
		extraH2 = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			// no overtime
		} else if (whichWeek.equals("shabat")) {
			// Saturday rates are not counted here
		} else if (withExtraMass.equals("(לילה)")) {
			if (digit < 7) {
				extraH1 = 0;
				extraH2 = 0;
			} else {
				digit = digit - 7;
				if (digit < 3) {
					extraH1 = digit;
				}
				if (digit >= 3) {
					extraH1 = 2;
					extraH2 = digit - 2;
				}
			}
		} else {
			if (whichWeek.equals("5")) {
				if (digit < 9) {
					extraH1 = 0;
					extraH2 = 0;
				} else {
					digit = digit - 9;
					if (digit < 3) {
						extraH1 = digit;
					}
					if (digit >= 3) {
						extraH1 = 2;
						extraH2 = digit - 2;
					}
				}
			}
			if (whichWeek.equals("6")) {
				if (digit < 8) {
					extraH1 = 0;
					extraH2 = 0;
				} else {
					digit = digit - 8;
					if (digit < 3) {
						extraH1 = digit;
					}
					if (digit >= 3) {
						extraH1 = 2;
						extraH2 = digit - 2;
					}
				}
			}
		}
		return extraH2;
	}

	/**
	 * Whole hours of the span with the same carry rules as calacTotalHours, so 8:15 to 17:45 gives
	 * 9; within a single clock hour it gives 0.
	 */
	private int totalHourReturn(int enterHour, long enterMin, int exitHour,
			long exitMin) {
		int total2, totalHour = 0;
		if (enterHour == exitHour) {
			total2 = (int) (enterMin - exitMin);
			total2 = Math.abs(total2);
		} else {
			int totalMin = (int) ((60 - enterMin) + (exitMin));
			totalMin = Math.abs(totalMin);
			totalHour = exitHour - (enterHour + 1);
			totalHour = Math.abs(totalHour);
			if (enterHour > exitHour) {
				totalHour = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + (exitMin));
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
	 * Leftover minutes of the same span, 30 for 8:15 to 17:45, so hours × 60 + minutes is the full
	 * length; within one clock hour it is the minute difference.
	 */
	private long totalMinReturn(int enterHour, long enterMin, int exitHour,
			long exitMin) {
		long totalMin;
		int totalHour2;
		if (enterHour == exitHour) {
			totalMin = Math.abs(enterMin - exitMin);
		} else {
			totalMin = (int) ((60 - enterMin) + (exitMin));
			totalMin = Math.abs(totalMin);
			totalHour2 = exitHour - (enterHour + 1);
			totalHour2 = Math.abs(totalHour2);
			if (enterHour > exitHour) {
				totalHour2 = (23 - enterHour) + exitHour;
				totalMin = (int) ((60 - enterMin) + (exitMin));
				if (totalMin >= 60) {
					totalHour2 = totalHour2 + 1;
					totalMin = totalMin - 60;
				}
			}
			if (totalMin >= 60) {
				totalHour2 = totalHour2 + 1;
				totalMin = totalMin - 60;
			}
		}
		return totalMin;
	}

	/**
	 * Shows the day report for listTemp[position]. The dialog position and open flag are stored so
	 * they can be saved when the screen rotates.
	 */
	public void openDialogReporter(final ArrayList<Works> listTemp, final int position) {
		// Fills the report dialog from the row at position. Its whole hours go to calcExtra for
		// the overtime lines, and the buttons open the map, edit the note, delete the day or open
		// the edit dialog. Most row values are captured as finals, so the handlers act on the row
		// as it was when the dialog opened; pos is its database id.
		dialReportPos = position;
		dialReportIsOn = true;
		final String currentDate = listTemp.get(position).getDay();
		final int pos = listTemp.get(position).getId();
		final String currentEnter = listTemp.get(position).getEnterHour();
		final String currentExit = listTemp.get(position).getExitHour();
		String currentTotal = listTemp.get(position).getTotalHour();
		final String money = listTemp.get(position).getMoneyPer();
		String allMoney = listTemp.get(position).getResult();
		String breaks = listTemp.get(position).getBreaks();
		final String whichWeek = listTemp.get(position).getWhichWeek();
		String withExtraMass = listTemp.get(position).getWithExtra();
		final String note = listTemp.get(position).getNote();
		String ride = listTemp.get(position).getRide();
		final double lat = listTemp.get(position).getLat();
		final double lng = listTemp.get(position).getLng();
		final double lat2 = listTemp.get(position).getLat2();
		final double lng2 = listTemp.get(position).getLng2();
		final String place = listTemp.get(position).getPlace();
		final String place2 = listTemp.get(position).getPlace2();

		// whole hours of the day
		if (currentTotal.length() == 5) {
			withoutDots = currentTotal.replace(":", "");
			calcHour = Integer.parseInt(withoutDots);
			firstDigit = Integer.parseInt(Integer.toString(calcHour)
					.substring(0, 2));
		} else {
			withoutDots = currentTotal.replace(":", "");
			calcHour = Integer.parseInt(withoutDots);
			firstDigit = Integer.parseInt(Integer.toString(calcHour)
					.substring(0, 1));
		}
		// digit carries the whole hours into calcExtra; "9:30" gives 9.
		digit = firstDigit;
		final Dialog dialReport = new Dialog(this);
		dialReport.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelling the dialog clears the flag, so a later rotation does not reopen the report.
		dialReport.setOnCancelListener(new  DialogInterface.OnCancelListener(){
		    	@Override
		        public void onCancel(DialogInterface dialog) {
					dialReportIsOn=false;
		            }
		    		});
		dialReport.setContentView(R.layout.dialog_report1);
		Button rBack = (Button) dialReport.findViewById(R.id.dialR_back);
		Button raddComment = (Button) dialReport
				.findViewById(R.id.dialR_addComme);
		Button rEdit = (Button) dialReport.findViewById(R.id.dialR_edit);
		final TextView txExtra1 = (TextView) dialReport.findViewById(R.id.dialR_125);
		TextView txExtra2 = (TextView) dialReport.findViewById(R.id.dialR_150);
		TextView txDate = (TextView) dialReport.findViewById(R.id.dialR_date);
		TextView txEnter = (TextView) dialReport.findViewById(R.id.dialR_enter);
		TextView txExit = (TextView) dialReport.findViewById(R.id.dialR_exit);
		TextView txTotalH = (TextView) dialReport
				.findViewById(R.id.dialR_totalTime);
		TextView txTotalMoney = (TextView) dialReport
				.findViewById(R.id.dialR_totalMon);
		TextView txMyVal = (TextView) dialReport.findViewById(R.id.dialR_myVal);
		TextView txBreak = (TextView) dialReport
				.findViewById(R.id.dialR_break);
		ImageButton rdel = (ImageButton) dialReport
				.findViewById(R.id.dialR_delete);
		TextView logoNote = (TextView) dialReport
				.findViewById(R.id.txNoteLogo);
		ImageView dialLogo = (ImageView) dialReport.findViewById(R.id.dialR_logo);
		TextView txRide = (TextView) dialReport.findViewById(R.id.dialR_ride);
		TextView txOpenMap = (TextView) dialReport.findViewById(R.id.dialR_map);
		showInMap = (LinearLayout) dialReport.findViewById(R.id.layoutShowInMap);
		Typeface font = Typeface.createFromAsset(getAssets(), "ganclm.ttf");
		txOpenMap.setTypeface(font);

		// The ride line is hidden when the stored ride is empty or "0.0".
		if (ride.equals("") || ride.equals("0.0")) {
			txRide.setVisibility(View.INVISIBLE);
		} else {
			txRide.setText("נסיעות: " + ride + " ש\"ח.");
		}
		// The map row is hidden only when both places are empty.
		if (place.equals("") && place2.equals("")){
			showInMap.setVisibility(View.GONE);
		} 
		logoNote.setTypeface(font);
		txDate.setTypeface(font);
		txEnter.setTypeface(font);
		txExit.setTypeface(font);
		final TextView txComme = (TextView) dialReport.findViewById(R.id.dialR_comm);
		calcExtra(digit, whichWeek, txExtra1, txExtra2, withExtraMass);
		txDate.setText("דו\"ח יומי: " + currentDate);
		txEnter.setText(currentEnter);
		txExit.setText(currentExit);
		txTotalH.setText("סה\"כ שעות: " + currentTotal);
		txTotalMoney.setText("שכר יומי: " + allMoney);
		txMyVal.setText("שכר לשעה: " + money);
		txBreak.setText("הפסקה: " + breaks + " דק'.");

		// Rows entered as sick days get the aid logo instead of the default one.
		if (currentEnter.equals("יום מחלה")) {
			dialLogo.setImageResource(R.drawable.aid_logo);
		}

		txComme.setText(note);
		txComme.setMovementMethod(new ScrollingMovementMethod());

		txOpenMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					openMap(lat, lng, lat2, lng2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		raddComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialNote = new Dialog(ListOfHours.this);
				dialNote.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
				dialNote.setContentView(R.layout.dialog_note);
				dialNote.setTitle("הערה ליום: " + currentDate);
				dialNote.setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
						R.drawable.note);
				Button add = (Button) dialNote.findViewById(R.id.dialNoteAdd);
				Button back = (Button) dialNote.findViewById(R.id.dialNoteBack);
				final EditText edNote = (EditText) dialNote
						.findViewById(R.id.dialNoteEdit);
				edNote.setText(listTemp.get(position).getNote());
				add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!edNote.equals("")) {
							DbHandler noteDb = new DbHandler(ListOfHours.this);
							noteDb.open();
							String noteText = edNote.getText().toString();
							noteDb.update(noteText, pos);
							noteDb.close();
							getSetting();
							// After saving by id, tempList is rebuilt. Every caller shown passes
							// tempList as listTemp, so reading listTemp at position afterwards
							// shows the saved note.
							refreshList(sort);
							getCurrentItems(spPos + "");
							String noteUpLoad = listTemp.get(position).getNote();
							txComme.setText(noteUpLoad);
							Toast.makeText(ListOfHours.this, "הערה נשמרה.",
									2000).show();
							dialNote.dismiss();
						}
					}
				});
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialNote.dismiss();
					}
				});
				dialNote.show();
			}
		});
		rBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialReportIsOn=false;
				dialReport.dismiss();
			}
		});
		// delete this day
		rdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDeleteDay = new AlertDialog.Builder(
						ListOfHours.this);
				alertDeleteDay.setTitle("מחק יום עבודה: " + currentDate);
				alertDeleteDay.setMessage("בטוח שברצונך למחוק?");
				alertDeleteDay.setPositiveButton("אישור",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The handler is closed only after the reload; the list and footer
								// are rebuilt from the re-filtered tempList.
								DbHandler hand = new DbHandler(ListOfHours.this);
								hand.open();
								hand.deleteItem(pos);
								refreshList(sort);
								spPos = setting.getInt("spPos", 0);
								getCurrentItems(spPos + "");
								hand.close();
								dialReport.dismiss();
								txHoursBottom.setText("סה\"כ שעות: "
										+ CalcAllCurrentDate(tempList));
								txPriceButtom.setText("שכר: "
										+ totalPriceEx(tempList));
								dialReportIsOn=false;
								Toast.makeText(ListOfHours.this, "נמחק",
										2000).show();
							}
						});
				alertDeleteDay.setNegativeButton("ביטול", null);
				alertDeleteDay.show();
			}
		});
		rEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows whose exit is "-" have no times to edit.
				if (currentExit.equals("-"))
				{
					Toast.makeText(ListOfHours.this, "לא ניתן לבצע עריכה ביום זה", 2000).show();
				}
				else
				{
				// Stored times look like "08:30:00"; supperH and supperM read characters 0-1 and
				// 3-4, giving 8 and 30. The current breakTime setting is passed, not the row's
				// stored break.
				int HourIn = supperH(currentEnter);
				int MinIn = supperM(currentEnter);
				int HourOut = supperH(currentExit);
				int MinOut = supperM(currentExit);
				openDialogEdit(pos, position, currentDate, HourIn, MinIn, HourOut,
						MinOut, money, breakTime, note, (txExtra1.getText()
								.toString()), whichWeek);
				dialReport.dismiss();
				}
			}
		});
		dialReport.show();
	}

	/**
	 * Edit dialog for one row. It shows the row's times in four two-digit fields along with its
	 * rate. On save it recomputes length and pay with calcEditPriceAndTotal and updates the row by
	 * pos, the database id. position is the row's index in tempList and is used to reopen the
	 * report afterwards.
	 */
	public void openDialogEdit(final int pos, final int position, String date,
			int enterH, int enterM, int exitH, int exitM, String myValEdit,
			int breakes, String note, String extraMass, final String wichWeek) {
		final Dialog dialEdit = new Dialog(this);
		dialEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialEdit.setContentView(R.layout.dial_edit_reporter);
		Button save = (Button) dialEdit.findViewById(R.id.dial_edit_save);
		Button back = (Button) dialEdit.findViewById(R.id.dial_edit_back);
		TextView txDate = (TextView) dialEdit
				.findViewById(R.id.dial_edit_Txdate);
		final EditText edEnterHour = (EditText) dialEdit
				.findViewById(R.id.dial_edit_enterHed);
		final EditText edEnterMin = (EditText) dialEdit
				.findViewById(R.id.dial_edit_enterMed);
		final EditText edExitHour = (EditText) dialEdit
				.findViewById(R.id.dial_edit_exitHed);
		final EditText edExitMin = (EditText) dialEdit
				.findViewById(R.id.dial_edit_exitMed);
		final EditText edMyVal = (EditText) dialEdit
				.findViewById(R.id.dial_edit_edMyVal);

		txDate.setText("עריכה: " + date);
		txDate.setTypeface(font);
		String enterHView = enterH + "";
		String enterMView = enterM + "";
		String exitHView = exitH + "";
		String exitMView = exitM + "";
		// Pads the values shown for editing to two digits, as the save does.
		if (enterH <= 9) {
			enterHView = "0" + enterH;
		}
		if (enterM <= 9) {
			enterMView = "0" + enterM;
		}
		if (exitH <= 9) {
			exitHView = "0" + exitH;
		}
		if (exitM <= 9) {
			exitMView = "0" + exitM;
		}
		edEnterHour.setText(enterHView);
		edEnterMin.setText(enterMView);
		edExitHour.setText(exitHView);
		edExitMin.setText(exitMView);
		edMyVal.setText(myValEdit + "");
		// Back discards the edit, rebuilds tempList and reopens the report for the same index.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSetting();
				getCurrentItems(spPos + "");
				openDialogReporter(tempList, position);
				dialEdit.dismiss();
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty fields and a lone "-" are refused before any parsing.
				if (edEnterHour.getText().toString().equals("")
						|| edEnterHour.getText().toString().equals("-")
						|| edEnterMin.getText().toString().equals("")
						|| edEnterMin.getText().toString().equals("-")
						|| edExitHour.getText().toString().equals("")
						|| edExitHour.getText().toString().equals("-")
						|| edExitMin.getText().toString().equals("")
						|| edExitMin.getText().toString().equals("-")) {
					Toast.makeText(ListOfHours.this, "הזן שעה מדויקת", 2000)
							.show();
				} else if (edMyVal.getText().toString().equals("")) {
					Toast.makeText(ListOfHours.this, "הגדר שכר לשעה", 2000)
							.show();
				} else {
					int enterH = Integer.parseInt(edEnterHour.getText()
							.toString());
					int enterM = Integer.parseInt(edEnterMin.getText()
							.toString());
					int exitH = Integer.parseInt(edExitHour.getText()
							.toString());
					int exitM = Integer.parseInt(edExitMin.getText()
							.toString());
					float editMyval = Float.parseFloat(edMyVal.getText()
							.toString());
					// Saved times are zero-padded to "HH:MM:00" so supperH and supperM can read
					// them back; 7 and 5 give "07:05:00".
					String enterHSave = enterH + "";
					String enterMSave = enterM + "";
					String exitHSave = exitH + "";
					String exitMSave = exitM + "";
					if (enterH <= 9) {
						enterHSave = "0" + enterH;
					}
					if (enterM <= 9) {
						enterMSave = "0" + enterM;
					}
					if (exitH <= 9) {
						exitHSave = "0" + exitH;
					}
					if (exitM <= 9) {
						exitMSave = "0" + exitM;
					}
					String makeTimeEnter = enterHSave + ":" + enterMSave + ":00";
					String makeTimeExit = exitHSave + ":" + exitMSave + ":00";
					// Hours above 23 or minutes above 59 get the same message, and nothing is
					// saved.
					if (enterH <= 23 && exitH <= 23 && exitM <= 59
							&& enterM <= 59) {
						String totalEdit = calcEditPriceAndTotal(enterH,
								enterM, exitH, exitM, editMyval, wichWeek); 
						// Copies the label that calcEditPriceAndTotal just picked.
						String withExtraMassege = ListOfHours.this.withExtraMassege;
						
						// The week type stays "shabat" for Saturday rows; otherwise it is reset to
						// the current work days per week.
						if (shabat != true && !wichWeek.equals("shabat")) {
							dayWork = setting.getInt("daysWork", 5);
							daysWorks = dayWork + "";
						} else {
							daysWorks = "shabat";
						}

						DbHandler hand = new DbHandler(ListOfHours.this);
						hand.open();
						hand.updateData(pos, makeTimeEnter, makeTimeExit,
								price, editMyval + "", totalEdit,
								withExtraMassege, daysWorks);
						hand.close();
						// After the update, listRes and tempList are rebuilt, the report reopens
						// at the same index, and the footer totals are recomputed.
						refreshList(sort);
						getSetting();
						getCurrentItems(spPos + "");
						openDialogReporter(tempList, position);
						txHoursBottom.setText("סה\"כ שעות: "
								+ CalcAllCurrentDate(tempList));
						txPriceButtom.setText("שכר: "
								+ totalPriceEx(tempList));
						dialEdit.dismiss();
					} else {
						Toast.makeText(ListOfHours.this, "הזן שעה מדויקת",
								2000).show();
					}
				}
			}
		});
		dialEdit.show();
	}

	/**
	 * Expects an "HH:MM:SS" string with a two-digit hour, as the pickers and the edit save write
	 * it; "08:30:00" gives 8.
	 */
	public int supperH(String H) {
		int Hour = Integer.parseInt(H.toString().substring(0, 2));
		return Hour;
	}

	/**
	 * Minutes from characters 3-4 of the same format; "08:30:00" gives 30.
	 */
	public int supperM(String M) {
		int min = Integer.parseInt(M.toString().substring(3, 5));
		return min;
	}
    // When Screen is Rotate SaveInstanceState
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the report index, its open flag and the zoom level; the rows themselves are
        // reloaded from the database when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putInt("dialReportPos", dialReportPos);
        outState.putInt("zoomPos", countViews);
        outState.putBoolean("dialReportState", dialReportIsOn);
    }
 
    /**
     * Runs after onCreate, so tempList is already rebuilt when the report is reopened at the saved
     * index; the zoom level is reapplied after that.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        countViews = savedInstanceState.getInt("zoomPos");
        dialReportPos = savedInstanceState.getInt("dialReportPos");
        dialReportIsOn = savedInstanceState.getBoolean("dialReportState");

        if (dialReportIsOn == true)	{
        openDialogReporter(tempList, dialReportPos);
        }
        setZoom(countViews);
    }

	/**
	 * Clears the sick-day counter and flag in preferences; getSetting reads the flag back as
	 * sickIsOn.
	 */
	public void restartFreeDay() {
		Editor editor = setting.edit();
		editor.putInt("sick", 0);
		editor.putBoolean("sick1", false);
		editor.commit();
	}

	/**
	 * Copies preferences into fields. Defaults are rate 0, ride 0, a 30-minute break, a five-day
	 * week, overtime off, all months and no remembered address.
	 */
	public void getSetting() {
		setting = getSharedPreferences(MY_TEMP, MODE_PRIVATE);
		myVal = setting.getFloat("value", 0);
		myRide = setting.getFloat("rideVal", 0);
		breakTime = setting.getInt("breakTime", 30);
		dayWork = setting.getInt("daysWork", 5);
		CheckextraHour = setting.getBoolean("extra", false);
		sickIsOn = setting.getBoolean("sick1", false);
		spPos = setting.getInt("spPos", 0);
		sickIsOn = setting.getBoolean("sick1", false);
		mail = setting.getString("mail", "");
		checkRemember = setting.getBoolean("remember", false);
	}

	/**
	 * A shift is night when it runs past midnight, starts between 0:00 and 3:59, or starts exactly
	 * at 4:00, and in each case lasts at least two whole hours; && binds before ||. 22:00 to 6:00
	 * and 4:00 to 12:00 qualify, while 4:30 to 12:00 and 23:30 to 0:45 do not. A true result also
	 * sets withExtraMassege to the night label.
	 */
	public boolean getNight(int enter, int exit, int total, int enterMin) {
		boolean isNight;
		if (enter > exit && total > 1 || enter == 0 && total > 1|| enter == 1 && total > 1 || enter == 2 && total > 1 || enter == 3 && total > 1|| enter == 4 && enterMin == 0 && total > 1) {
			isNight = true;
			withExtraMassege = "(לילה)";
		} else {
			isNight = false;
		}
		return isNight;
	}

	
	/**
	 * Shows the color legend layout; it is opened from the options menu.
	 */
	public void colorsDialog() {
		Dialog dialColor = new Dialog(this);
		dialColor.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialColor.setContentView(R.layout.colors_info);
		dialColor.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("מקרא צבעים");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The single menu item is matched by its title, so this string and the one in
	 * onCreateOptionsMenu must stay identical.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getTitle().equals("מקרא צבעים")) {
			colorsDialog();
			return true;
		} else
			return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Writes listres1 to workClock/myWorkReport.xls on external storage, replacing the previous
	 * file. The sheet has a header row, one row per day with its shift type and overtime split,
	 * and a summary block below. The sheet name follows the month spinner. Any exception leads to
	 * deleting the file, so sendToMailExcel then finds no report and shows its warning.
	 */
	public void createXLSfile(ArrayList<Works> listres1, boolean withMikum) {
		getSetting();
		String massageLabel = "";
		if (spPos > 0) {
			String mounDate = spList[sp.getSelectedItemPosition()];
			massageLabel = "סיכום חודש " + mounDate;
		} else {
			massageLabel = "סיכום שנתי";
		}
		XlscounterRow = 0;
		try {
			String Fnamexls = "myWorkReport.xls";
			File sdCard = Environment.getExternalStorageDirectory();
			File directory = new File(sdCard.getAbsolutePath() + "/workClock");
			directory.mkdirs();
			File file = new File(directory, Fnamexls);

			WorkbookSettings wbSettings = new WorkbookSettings();
			wbSettings.setLocale(new Locale("en", "EN"));
			WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
			WritableSheet sheet1 = workbook.createSheet(massageLabel, 0);
			Label lable00 = new Label(0, 0, "תאריך"); sheet1.addCell(lable00);
			Label lable01 = new Label(1, 0, "משמרת"); sheet1.addCell(lable01);
			Label lable02 = new Label(2, 0, "כניסה");sheet1.addCell(lable02);
			Label lable03 = new Label(3, 0, "יציאה");sheet1.addCell(lable03);
			Label lable04 = new Label(4, 0, "שעות");sheet1.addCell(lable04);
			Label lable05 = new Label(5, 0, "הפסקה");sheet1.addCell(lable05);
			Label lable06 = new Label(6, 0, "ש\"נ 125%");sheet1.addCell(lable06);
			Label lable07 = new Label(7, 0, "ש\"נ 150%");sheet1.addCell(lable07);
			Label lable08 = new Label(8, 0, "ש\"נ 175%");sheet1.addCell(lable08);
			Label lable09 = new Label(9, 0, "ש\"נ 200%");sheet1.addCell(lable09);
			Label lable010 = new Label(10, 0, "נסיעות");sheet1.addCell(lable010);
			Label lable011 = new Label(11, 0, "שכר לשעה");sheet1.addCell(lable011);
			Label lable012 = new Label(12, 0, "שכר יומי");sheet1.addCell(lable012);
			
			// location columns
			if (withMikum == true) {
				// Location columns 13 and 14 are added only when withMikum is set, and the day
				// rows below follow the same flag.
				Label lable013 = new Label(13, 0, "מיקום כניסה");sheet1.setColumnView(13, 20);
				sheet1.addCell(lable013);
				Label lable014 = new Label(14, 0, "מיקום יציאה");sheet1.setColumnView(20, 53);
				sheet1.addCell(lable014);
				}

			for (int i = 0; i < listres1.size(); i++) {
				
				// Day rows start at row 1, under the header.
				XlscounterRow++;
				String whichWeek = listres1.get(i).getWhichWeek();
				String currentTotal = listres1.get(i).getTotalHour(); 
				String currentDate = listres1.get(i).getDay(); 
				String currentEnter = listres1.get(i).getEnterHour();
				String currentExit = listres1.get(i).getExitHour();
				String money = listres1.get(i).getMoneyPer(); 
				String allMoney = listres1.get(i).getResult(); 
				String breaks = listres1.get(i).getBreaks(); 
				String withExtraMass = listres1.get(i).getWithExtra(); 
				String ride = listres1.get(i).getRide(); 
				String type = "רגילה";
				String placeEnter = listres1.get(i).getPlace(); 
				String placeExit = listres1.get(i).getPlace2();
				if (currentTotal.length() == 5) {
					withoutDots = currentTotal.replace(":", "");
					calcHour = Integer.parseInt(withoutDots);
					firstDigit = Integer.parseInt(Integer.toString(calcHour)
							.substring(0, 2));
				} else {
					withoutDots = currentTotal.replace(":", "");
					calcHour = Integer.parseInt(withoutDots);
					firstDigit = Integer.parseInt(Integer.toString(calcHour)
							.substring(0, 1));
				}
				// The type defaults to regular. The checks run in the order sick, night, Saturday,
				// so a later match replaces an earlier one.
				if (listres1.get(i).getEnterHour().equals("יום מחלה"))
				{
					type = "מחלה";
				}
				if (listres1.get(i).getWithExtra().equals("(לילה)"))
				{
					type = "לילה";
				}
				if (listres1.get(i).getWithExtra().equals("כולל שעות נוספות (שבת)") || listres1.get(i).getWithExtra().equals("ללא שעות נוספות (שבת)"))
				{
					type = "שבת";
				}
				
				// Overtime columns from the whole hours: for a 12-hour weekday in a five-day week,
				// 125% is 2, 150% is 1, and 175% and 200% are 0.
				int res125 = XlsEx125(firstDigit, withExtraMass, whichWeek);
				int res150 = XlsEx150(firstDigit, withExtraMass, whichWeek);
				int res175 = XlsEx175(firstDigit, withExtraMass, whichWeek);
				int res200 = XlsEx200(firstDigit, withExtraMass, whichWeek);
				Label lable0 = new Label(0, XlscounterRow, currentDate);sheet1.addCell(lable0);
				Label lable1 = new Label(1, XlscounterRow, type);sheet1.addCell(lable1);
				Label lable2 = new Label(2, XlscounterRow, currentEnter);sheet1.addCell(lable2);
				Label lable3 = new Label(3, XlscounterRow, currentExit);sheet1.addCell(lable3);
				Label lable4 = new Label(4, XlscounterRow, currentTotal);sheet1.addCell(lable4);
				Label lable5 = new Label(5, XlscounterRow,breaks + " דק' ");sheet1.addCell(lable5);
				Label lable6 = new Label(6, XlscounterRow, res125 + "");sheet1.addCell(lable6);
				Label lable7 = new Label(7, XlscounterRow, res150 + "");sheet1.addCell(lable7);
				Label lable8 = new Label(8, XlscounterRow, res175 + "");sheet1.addCell(lable8);
				Label lable9 = new Label(9, XlscounterRow, res200 + "");sheet1.addCell(lable9);
				Label lable10 = new Label(10, XlscounterRow, ride);sheet1.addCell(lable10);
				Label lable11 = new Label(11, XlscounterRow, money);sheet1.addCell(lable11);
				Label lable12 = new Label(12, XlscounterRow, allMoney);sheet1.addCell(lable12);
				if (withMikum == true) {
					Label lable13 = new Label(13, XlscounterRow, placeEnter);sheet1.addCell(lable13);
					Label lable14 = new Label(14, XlscounterRow, placeExit);sheet1.addCell(lable14);
				}
			}// for
			// Two empty rows separate the days from the summary; labels go in column 3 and values
			// in column 2 on the same rows. With 10 days the summary starts at row 13.
			XlscounterRow = XlscounterRow+3;
			int temp = XlscounterRow;
			Label lable14 = new Label(3, temp, "ימי עבודה");sheet1.addCell(lable14);temp++;
			Label lable13 = new Label(3, temp, "ימי מחלה / חופשה");sheet1.addCell(lable13);temp++;
			Label lable015 = new Label(3, temp, "שעות עבודה");sheet1.addCell(lable015);temp++;
			Label lable017 = new Label(3, temp, "125%");sheet1.addCell(lable017);temp++;
			Label lable018 = new Label(3, temp, "150%");sheet1.addCell(lable018);temp++;
			Label lable019 = new Label(3, temp, "החזרי נסיעות");sheet1.addCell(lable019);temp++;
			Label lable020 = new Label(3, temp, "לתשלום");sheet1.addCell(lable020);
			float rideTotal = totalRideEx(listres1);
			int days = totalDaysEx(listres1);
			int daySick = totalDaySickEx(listres1);
			// total125Ex and total150Ex each zero only the counter they return while adding into
			// the other, so both counters are reset after these calls for the summaries that
			// follow.
			int total125Ex = total125Ex(listres1);
			int total150Ex = total150Ex(listres1);
			String priceEX = totalPriceEx(listres1);
			String allTime = CalcAllCurrentDate(listres1);
				Label lable0014 = new Label(2, XlscounterRow, days + "");sheet1.addCell(lable0014);XlscounterRow++;
				Label lable0013 = new Label(2, XlscounterRow, daySick + "");sheet1.addCell(lable0013);XlscounterRow++;
				Label lable0015 = new Label(2, XlscounterRow, allTime);sheet1.addCell(lable0015);XlscounterRow++;
				Label lable0017 = new Label(2, XlscounterRow, total125Ex + "");sheet1.addCell(lable0017);XlscounterRow++;
				Label lable0018 = new Label(2, XlscounterRow, total150Ex + "");sheet1.addCell(lable0018);XlscounterRow++;
				Label lable0019 = new Label(2, XlscounterRow, rideTotal + " ש\"ח");sheet1.addCell(lable0019);XlscounterRow++;
				Label lable0020 = new Label(2, XlscounterRow, priceEX + " ש\"ח");sheet1.addCell(lable0020);
				forTotalMail125 = 0;
				forTotalMail150 = 0;
			workbook.write();
			workbook.close();
		} catch (Exception e) {
			// A sheet that failed to be written is not left behind to be sent as the report.
			new File(Environment.getExternalStorageDirectory(), "/workClock/myWorkReport.xls").delete();
		}
	}

	/**
	 * 125% hours for the sheet. Five-day weeks count from 9 hours (8 for night rows) and six-day
	 * weeks from 8 (7 for night rows); the first two hours above the threshold go here. Saturday
	 * rows and rows without overtime give 0. A six-day night row of 10 hours gives 10 − 7 = 3, so
	 * 2.
	 */
	public int XlsEx125(int digit, String withExtraMass, String whichWeek) {
		extraH1 = 0;
		extraH2 = 0;
		int res = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			res = 0;
		} else {
			if (whichWeek.equals("5")) { // five-day week
				if (withExtraMass.equals("(לילה)")) { // night shift
					if (digit < 8) {
						res = 0;
					} else {
						digit = digit - 8;
						if (digit < 3) {
							extraH1 = digit;
							res = extraH1;
						}
						if (digit >= 3) {
							res = 2;
							extraH2 = digit - 2;
						}
					}

				} else {
					if (digit < 9) {
						res = 0;
					} else {
						digit = digit - 9;
						if (digit < 3) {
							extraH1 = digit;
							res = extraH1;
						}
						if (digit >= 3) {
							res = 2;
							extraH2 = digit - 2;
						}
					}
				}
			}
			if (whichWeek.equals("6")) { // six-day week
				if (withExtraMass.equals("(לילה)")) { // night shift
					if (digit < 7) {
						res = 0;
					} else {
						digit = digit - 7;
						if (digit < 3) {
							extraH1 = digit;
							res = extraH1;
						}
						if (digit >= 3) {
							res = 2;
							extraH2 = digit - 2;
						}
					}
				} else {
					if (digit < 8) {
						res = 0;
					} else {
						digit = digit - 8;
						if (digit < 3) {
							extraH1 = digit;
							res = extraH1;
						}
						if (digit >= 3) {
							res = 2;
							extraH2 = digit - 2;
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * 150% hours: whatever exceeds the threshold by more than 2. Night rows count from 7 whatever
	 * the week type, five-day rows from 9 and six-day rows from 8, so a 13-hour five-day row gives
	 * 13 − 9 − 2 = 2. Other rows give 0.
	 */
	public int XlsEx150(int digit, String withExtraMass, String whichWeek) {
		extraH1 = 0;
		extraH2 = 0;
		int res = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			res = 0;
		} else {
			if (withExtraMass.equals("(לילה)")) { // night shift
				if (digit < 7) {
					res = 0;
				} else {
					digit = digit - 7;
					if (digit >= 3) {
						extraH2 = digit - 2;
						res = extraH2;
					}
				}
			} else {
				if (whichWeek.equals("5")) {
					if (digit < 9) {
						res = 0;
					} else {
						digit = digit - 9;
						if (digit >= 3) {
							extraH2 = digit - 2;
							res = extraH2;
						}
					}
				}
				if (whichWeek.equals("6")) {
					if (digit < 8) {
						res = 0;
					} else {
						digit = digit - 8;
						if (digit >= 3) {
							extraH2 = digit - 2;
							res = extraH2;
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * Only for rows whose week type is "shabat": hours beyond 7, capped at 2, so 8 hours give 1
	 * and 10 hours give 2; other rows give 0.
	 */
	public int XlsEx175(int digit, String withExtraMass, String whichWeek) {
		extraH1 = 0;
		extraH2 = 0;
		int res = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			res = 0;
		} else {
			if (whichWeek.equals("shabat")) {
				if (digit < 7) {
					res = 0;
				} else {
					digit = digit - 7;
					if (digit < 3) {
						extraH1 = digit;
						res = extraH1;
					}
					if (digit >= 3) {
						res = 2;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Saturday hours beyond 7 regular and 2 at 175%, so 10 hours give 1 and 12 give 3; other rows
	 * give 0.
	 */
	public int XlsEx200(int digit, String withExtraMass, String whichWeek) {
		extraH1 = 0;
		extraH2 = 0;
		int res = 0;
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			res = 0;
		} else {
			if (whichWeek.equals("shabat")) {
				if (digit < 7) {
					res = 0;
				} else {
					digit = digit - 7;
					if (digit < 3) {
						res = 0;
					}
					if (digit >= 3) {
						extraH2 = digit - 2;
						res = extraH2;
					}
				}
			}
		}
		return res;
	}

	public void sendToMailExcel(String mail) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
        intent.putExtra(Intent.EXTRA_SUBJECT, "ד\"וח שעות העבודה שלי");
        intent.putExtra(Intent.EXTRA_TEXT, "קובץ מצורף");

        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "/workClock/myWorkReport.xls");
        if (!file.exists() || !file.canRead()) {
            Toast.makeText(this, "כרטיס SD-Card לא קיים", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Send email..."));
        }
    }

	/**
	 * Sum of the rows' ride refunds, rounded to cents; rows with an empty ride string are skipped.
	 */
	public float totalRideEx(ArrayList<Works> listres1) {
		float countRides = 0;
		for (int i = 0; i < listres1.size(); i++) {
			if (!listres1.get(i).getRide().equals("")
					|| listres1.get(i).equals("0.0")) {
				float rideCurrentPrice = Float.parseFloat(listres1.get(i)
						.getRide());
				countRides = countRides + rideCurrentPrice;
			} else {
			}
		}
		return (float) (Math.round(countRides * 100) / 100.0);
	}

	/**
	 * 150% hours over the list. It zeroes forTotalMail150 and returns it after the loop. It also
	 * adds the 125% hours into forTotalMail125 without zeroing it first, and resets sum,
	 * firstDigit and calcHour as side effects.
	 */
	private int total150Ex(ArrayList<Works> listres1) {
		sum = 0;
		firstDigit = 0;
		calcHour = 0;
		forTotalMail150 = 0;

		for (int i = 0; i < listres1.size(); i++) {
			String whichWeek = listres1.get(i).getWhichWeek();
			String currentTotal = listres1.get(i).getTotalHour();
			String withExtraMass = listres1.get(i).getWithExtra();
			float temp = Float.parseFloat(listres1.get(i).getResult());
			sum = sum + temp;

			if (currentTotal.length() == 5) {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 2));
			} else {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 1));
			}
			int extra1Temp = calcTotalExtraToMail125(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail125 = forTotalMail125 + extra1Temp;

			int extra1Temp2 = calcTotalExtraToMail150(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail150 = forTotalMail150 + extra1Temp2;

		}
		return forTotalMail150;
	}

	/**
	 * 125% hours over the list, mirroring total150Ex: it zeroes and returns forTotalMail125 and
	 * adds into forTotalMail150 without zeroing it.
	 */
	private int total125Ex(ArrayList<Works> listres1) {
		forTotalMail125 = 0;
		sum = 0;
		firstDigit = 0;
		calcHour = 0;
		for (int i = 0; i < listres1.size(); i++) {
			String whichWeek = listres1.get(i).getWhichWeek();
			String currentTotal = listres1.get(i).getTotalHour();
			String withExtraMass = listres1.get(i).getWithExtra();
			float temp = Float.parseFloat(listres1.get(i).getResult());
			sum = sum + temp;

			if (currentTotal.length() == 5) {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 2));
			} else {
				withoutDots = currentTotal.replace(":", "");
				calcHour = Integer.parseInt(withoutDots);
				firstDigit = Integer.parseInt(Integer.toString(calcHour)
						.substring(0, 1));
			}
			int extra1Temp = calcTotalExtraToMail125(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail125 = forTotalMail125 + extra1Temp;

			int extra1Temp2 = calcTotalExtraToMail150(firstDigit, whichWeek,
					withExtraMass);
			forTotalMail150 = forTotalMail150 + extra1Temp2;

		}
		return forTotalMail125;
	}

	/**
	 * Rows minus those whose exit is "-"; totalDaySickEx counts exactly those, so the two results
	 * add up to the list size.
	 */
	public int totalDaysEx(ArrayList<Works> listres1) {
		int daays = listres1.size();
		for (int i = 0; i < listres1.size(); i++) {
			if (listres1.get(i).getExitHour().equals("-")) {
				daays = daays - 1;
			}
		}
		return daays;
	}

	public int totalDaySickEx(ArrayList<Works> listres1) {
		int daaySick = 0;
		for (int i = 0; i < listres1.size(); i++) {
			if (listres1.get(i).getExitHour().equals("-")) {
				daaySick = daaySick + 1;
			}
		}
		return daaySick;
	}
	/**
	 * Sums each row's result string as a float and formats it with grouping and up to two
	 * decimals; an empty list gives "0". It overwrites the shared sum, firstDigit and calcHour.
	 */
	public String totalPriceEx(ArrayList<Works> listres1) {
		sum = 0;
		firstDigit = 0;
		calcHour = 0;
		double amount;
		for (int i = 0; i < listres1.size(); i++) {
			float temp = Float.parseFloat(listres1.get(i).getResult());
			sum = sum + temp;
		}
		String numberPrice = sum + "";
		amount = Double.parseDouble(numberPrice);
		DecimalFormat formatter = new DecimalFormat("#,###.##");
		String price = formatter.format(amount);
		return price;
	}
	
	/**
	 * Starts the Map activity with the entry and exit coordinates under the keys lat, lng, lat2
	 * and lng2; rows entered manually carry zeros.
	 */
	public void openMap(double lat, double lng, double lat2, double lng2) throws IOException {
		Intent intent = new Intent(ListOfHours.this, Map.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("lat2", lat2);
		intent.putExtra("lng2", lng2);
		ListOfHours.this.startActivity(intent);
	}
}
