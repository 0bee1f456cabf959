/*
 * Drives MainActivity under Robolectric through StartApp.launch and checks its screen, dialogs,
 * stored rows and preferences, along with the pay and shift rules it exposes as methods and
 * fields. The UI tests act as a user would: drawer() clicks a drawer row, menu() picks an item in
 * the latest alert dialog, and pickDate() fills the latest dialog's date picker and presses its
 * OK. Each of these steps idles the main looper so that posted work has finished before the
 * asserts run. Rows are read back through DbHandler and settings through the preference file named
 * by MainActivity.MY_TEMP, which the tests also write directly to set wage, break and counters.
 * The rule tests call calacTotalHours, getNight and calcManualPriceAndTotal2 directly, then read
 * price, makeTime, withExtraMassege and shabat.
 */
package com.dorralix.workclock;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorralix.workclock.tools.DbHandler;
import com.dorralix.workclock.tools.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric gives each test a fresh application, so the database and preferences start empty in
 * every test; the tests that read rows().get(0) rely on that.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The host's address book: street by latitude. */
	@Implements(Geocoder.class)
	public static class Geo {
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int n) {
			Address ad = new Address(Locale.ROOT);
			ad.setLocality("חיפה");
			ad.setThoroughfare(lat > 32 ? "הרצל" : "יפו");
			return List.of(ad);
		}
	}

	/**
	 * Opens the same preference file the activity uses, mode 0 being private. Tests write wage,
	 * break and counters here before acting, and read saved settings back.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MY_TEMP, 0);
	}

	/**
	 * Reads all stored rows through a new DbHandler and closes it afterwards; the tests index the
	 * result in the order the rows were added.
	 */
	static List<Works> rows() {
		DbHandler h = new DbHandler(RuntimeEnvironment.getApplication()).open();
		List<Works> l = h.getAll("");
		h.close();
		return l;
	}

	/**
	 * Joins day, entry, exit, total, pay and day name with spaces, so one assertEquals checks a
	 * whole row, e.g. "15/1 08:15:00 17:30:00 9:15 202.3 Mon".
	 */
	static String str(Works w) {
		return w.getDay() + " " + w.getEnterHour() + " " + w.getExitHour() + " " + w.getTotalHour() + " "
				+ w.getResult() + " " + w.getDayName();
	}

	/**
	 * Runs everything queued on the main looper; without it, work posted by clicks would not yet
	 * have happened when the asserts run.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(TextView t) {
		return t.getText().toString();
	}

	/**
	 * Gives the resource id the view's drawable was created from, so the light and GPS icons can
	 * be compared with R.drawable ids.
	 */
	static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Clicks drawer row pos as if tapped. In these tests row 0 opens ListOfHours, 1 the add-day
	 * menu, 2 settings, 3 contact, 4 delete all and 5 HelpPage.
	 */
	static void drawer(MainActivity a, int pos) {
		a.lvSetting.performItemClick(null, pos, pos);
		idle();
	}

	/**
	 * Picks an item from the most recent AlertDialog's list. Under drawer row 1, item 0 is a
	 * manual day, 1 a sick day and 2 a day off; the day-off list then offers 0 unpaid and 1 paid.
	 */
	static void menu(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/**
	 * Presses the positive button of the most recent AlertDialog, which is the confirmation in the
	 * delete and sick-cancel tests.
	 */
	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		idle();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/**
	 * The month is zero-based as in DatePicker and Calendar, so pickDate(2024, 0, 15) means 15/1.
	 */
	static void pickDate(int y, int m, int d) {
		Dialog dl = ShadowDialog.getLatestDialog();
		((DatePicker) dl.findViewById(R.id.datePicker1)).updateDate(y, m, d);
		click(dl, R.id.btnOkdate);
	}

	/**
	 * Sets the last known location of the gps provider; the activity reads it on the next long
	 * press, so changing it between entry and exit gives two places.
	 */
	static void fix(LocationManager lm, double lat, double lng) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lng);
		shadowOf(lm).setLastKnownLocation("gps", l);
	}

	/**
	 * Inserts a row with only the day set, which is enough for the drawer count and the delete-all
	 * test.
	 */
	static void add(String day) {
		DbHandler h = new DbHandler(RuntimeEnvironment.getApplication()).open();
		h.add(new Works(0, day, "", "", "", "", "", "", "", "", "", "", "", 0, 0, "", 0, 0, ""));
		h.close();
	}

	@Test // the main screen, the drawer with the day count, first-run dialogs once, home button
	public void start() throws Exception {
		add("1/2");
		add("2/2");
		MainActivity a = StartApp.launch();
		assertEquals("הפעל שעון", text(a.txMod));
		assertEquals(R.drawable.ligt_circ_off, res(a.modLight));
		assertEquals("", text(a.txLocation)); // GPS off
		assertEquals(INVISIBLE, a.firstAid.getVisibility());
		assertEquals(6, a.lvSetting.getAdapter().getCount());
		// The list row shows the two seeded rows as its count, while the help row at position 5
		// hides the count view.
		ViewGroup row = (ViewGroup) a.lvSetting.getAdapter().getView(0, null, a.lvSetting);
		assertEquals("רשימה", text(row.findViewById(R.id.row_txSettingTitle)));
		assertEquals("2", text(row.findViewById(R.id.txDaysMenu)));
		row = (ViewGroup) a.lvSetting.getAdapter().getView(5, null, a.lvSetting);
		assertEquals("עזרה", text(row.findViewById(R.id.row_txSettingTitle)));
		assertEquals(GONE, row.findViewById(R.id.txDaysMenu).getVisibility());
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertTrue(text(welcome.findViewById(R.id.dials_logo)).startsWith("ברוכים הבאים"));
		assertEquals("איך משתמשים בשעון?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The home item goes through the drawer toggle: the first press shows the drawer and the
		// menu title, the second hides it and restores the app title.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(VISIBLE, a.lvSetting.getVisibility());
		assertEquals("תפריט", a.getActionBar().getTitle());
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(GONE, a.lvSetting.getVisibility());
		assertEquals("שעון נוכחות", a.getActionBar().getTitle());
		// Counts the shown dialogs before a second launch in the same test; an equal count
		// afterwards means the first-run dialogs did not appear again.
		int shown = ShadowDialog.getShownDialogs().size();
		StartApp.launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test // clock in and out by long presses, one stored row
	public void clockInOut() throws Exception {
		MainActivity a = StartApp.launch();
		// A wage of 60 an hour is 1 a minute, so a 9:00 shift plus the ride of 10 pays 550.
		prefs().edit().putFloat("value", 60).putFloat("rideVal", 10).putInt("breakTime", 0).commit(); // 1 a minute
		// A bare ACTION_DOWN reaches the button's touch handling, which the test expects to start
		// an animation on iv.
		a.btnEnter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertNotNull(a.iv.getAnimation());
		// Taken before the presses, to know which day the stored row should carry.
		Calendar c = Calendar.getInstance();
		a.btnEnter.performLongClick();
		assertTrue(a.mp.isPlaying());
		assertEquals(R.drawable.ligt_circ_on, res(a.modLight));
		String in = text(a.txMod);
		Calendar e = Calendar.getInstance(); // entry set 9 hours before now
		// Adding 15 and taking mod 24 gives the hour 9 hours earlier, e.g. 14:07 becomes 5:07.
		// Writing it between the presses makes the exit press compute a 9-hour shift.
		int inH = (e.get(HOUR_OF_DAY) + 15) % 24, inM = e.get(MINUTE);
		prefs().edit().putInt("currentHour", inH).putInt("currentMin", inM).commit();
		a.btnEnter.performLongClick();
		assertEquals("יום עבודה הסתיים.", ShadowToast.getTextOfLatestToast());
		List<Works> r = rows();
		assertEquals(1, r.size());
		Works w = r.get(0);
		assertEquals("כניסה\n" + w.getEnterHour(), in);
		assertEquals("יציאה\n" + w.getExitHour(), text(a.txMod));
		String[] out = w.getExitHour().split(":");
		// Minutes from entry to exit, with 1440 added before the mod so that a shift across
		// midnight stays positive: entry 17:07 and exit 02:07 give 127 - 1027 + 1440 = 540.
		int m = (Integer.parseInt(out[0]) * 60 + Integer.parseInt(out[1]) - inH * 60 - inM + 1440) % 1440;
		assertTrue(m == 540 || m == 541); // the minute may turn before the press
		assertEquals(m == 540 ? "9:00 550.0" : "9:01 551.0", w.getTotalHour() + " " + w.getResult());
		int dow = c.get(DAY_OF_WEEK);
		assertEquals(c.get(DAY_OF_MONTH) + "/" + (c.get(MONTH) + 1), w.getDay());
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Saturday has its own name; other
		// days take the letter at dow - 1, so Tuesday, 3, takes the third letter.
		assertEquals(dow == 7 ? "שבת" : "יום " + "אבגדהו".charAt(dow - 1) + "'", w.getDayName());
		// After clocking out the button stays disabled; one second of looper time later the screen
		// is back to its idle text and light.
		assertFalse(a.btnEnter.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("הפעל שעון", text(a.txMod));
		assertEquals(R.drawable.ligt_circ_off, res(a.modLight));
		assertTrue(a.btnEnter.isClickable());
	}

	@Test // GPS switch, places of entry and exit, no fix opens the enable-GPS alert
	@Config(shadows = Geo.class)
	public void gps() throws Exception {
		// Robolectric's shadow LocationManager serves whatever fix() last set.
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		fix(lm, 32.8, 35.0);
		MainActivity a = StartApp.launch();
		a.gpsOnOff.performClick();
		assertTrue(prefs().getBoolean("gps", false));
		assertEquals("מיקום פעיל", text(a.txLocation));
		assertEquals(R.drawable.icongps, res(a.gpsOnOff));
		a.btnEnter.performLongClick();
		assertEquals("חיפה הרצל", text(a.txLocation));
		fix(lm, 31.8, 34.7);
		a.btnEnter.performLongClick();
		Works w = rows().get(0);
		assertEquals(32.8, w.getLat(), 1e-4);
		assertEquals(35.0, w.getLng(), 1e-4);
		assertEquals(31.8, w.getLat2(), 1e-4);
		assertEquals(34.7, w.getLng2(), 1e-4);
		assertEquals("חיפה הרצל|חיפה יפו", w.getPlace() + "|" + w.getPlace2());
		// With both providers off, the next press gets no location and shows the enable prompt;
		// clicking that text opens the alert.
		shadowOf(lm).setProviderEnabled("gps", false);
		shadowOf(lm).setProviderEnabled("network", false);
		a.btnEnter.performLongClick();
		assertEquals("GPS הפעל", text(a.txLocation));
		a.txLocation.performClick();
		assertEquals("להפעיל מיקום?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		a.gpsOnOff.performClick();
		assertFalse(prefs().getBoolean("gps", true));
		assertEquals("מיקום לא פעיל", text(a.txLocation));
		assertEquals(R.drawable.icongpsoff, res(a.gpsOnOff));
	}

	@Test // settings dialog saves wage, ride, overtime, break, days; an empty wage keeps the old
	public void settings() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 2);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("הגדרות ושינוי שכר", text(d.findViewById(R.id.dials_logo)));
		((EditText) d.findViewById(R.id.dialNewValue)).setText("30");
		// Checking ride shows the ride price field.
		d.findViewById(R.id.checkRide).performClick();
		EditText ride = d.findViewById(R.id.dialS_editTextRidePrice);
		assertEquals(VISIBLE, ride.getVisibility());
		ride.setText("12.5");
		d.findViewById(R.id.checkBoxExtra).performClick();
		((Spinner) d.findViewById(R.id.spinnerBreak)).setSelection(2);
		((Spinner) d.findViewById(R.id.spinnerDays)).setSelection(1);
		// Runs queued main-looper work, such as the spinners' selection callbacks, before OK reads
		// the dialog.
		idle();
		click(d, R.id.dialbuttonOk);
		assertEquals("עודכן בהצלחה!", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isShowing());
		SharedPreferences p = prefs();
		// Spinner positions 2 and 1 are expected to save a 60-minute break and 6 work days.
		assertEquals("30.0 12.5 true true 60 6", p.getFloat("value", 0) + " " + p.getFloat("rideVal", 0) + " "
				+ p.getBoolean("extra", false) + " " + p.getBoolean("ride", false) + " " + p.getInt("breakTime", 0)
				+ " " + p.getInt("daysWork", 0));
		// Reopening the dialog and saving an empty wage must leave 30 in place.
		drawer(a, 2);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialNewValue)).setText("");
		click(d, R.id.dialbuttonOk);
		assertEquals(30f, prefs().getFloat("value", 0), 0);
	}

	@Test // manual work day, both times needed, then the date
	public void manualDay() throws Exception {
		MainActivity a = StartApp.launch();
		// At 23.12 an hour with a 30-minute break, 8:15 to 17:30 is 9:15 gross and 8:45 net, and
		// 8.75 × 23.12 = 202.3.
		prefs().edit().putInt("breakTime", 30).commit(); // wage 23.12 by default
		drawer(a, 1);
		menu(0);
		Dialog d = ShadowDialog.getLatestDialog();
		TimePicker in = d.findViewById(R.id.timePickerEnter), out = d.findViewById(R.id.timePickerexit);
		in.setHour(8);
		in.setMinute(15);
		click(d, R.id.buttonChangeTimer);
		// Only the entry time was set, so the same dialog must stay and no date picker may open.
		assertSame(d, ShadowDialog.getLatestDialog()); // exit time not chosen: no date picker
		out.setHour(17);
		out.setMinute(30);
		click(d, R.id.buttonChangeTimer);
		pickDate(2024, 0, 15);
		assertEquals("נשמר.", ShadowToast.getTextOfLatestToast());
		// 15 January 2024 is a Monday; times are stored as HH:mm:ss.
		assertEquals("15/1 08:15:00 17:30:00 9:15 202.3 Mon", str(rows().get(0)));
	}

	@Test // sick days by the menu and the first-aid button, a taken date, cancelling them
	public void sickDay() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 1);
		menu(1);
		pickDate(2024, 0, 15);
		assertEquals(VISIBLE, a.firstAid.getVisibility());
		a.firstAid.performClick();
		pickDate(2024, 0, 16);
		a.firstAid.performClick();
		// A second sick day on 16/1 is refused and not stored.
		pickDate(2024, 0, 16);
		assertEquals("תאריך תפוס", ShadowToast.getTextOfLatestToast());
		List<Works> r = rows();
		assertEquals(2, r.size());
		assertEquals("15/1 יום מחלה - 0:00 0.0 Mon", str(r.get(0)));
		// A counter of 0 pays nothing; a counter of 1 pays 4.5 hours at the default 23.12, which
		// is 104.04.
		assertEquals("16/1 יום מחלה - 0:00 104.04 Tue", str(r.get(1)));
		assertEquals(2, prefs().getInt("sick", 0));
		// A long press asks to cancel; confirming resets the counter and the flag and hides the
		// button.
		a.firstAid.performLongClick();
		AlertDialog al = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("האם לבטל ימי מחלה?", shadowOf(al).getMessage());
		yes();
		assertEquals(0, prefs().getInt("sick", 9));
		assertFalse(prefs().getBoolean("sick1", true));
		assertEquals(INVISIBLE, a.firstAid.getVisibility());
	}

	@Test // day off without pay, with pay (empty amount refused)
	public void dayOff() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 1);
		menu(2);
		menu(0);
		pickDate(2024, 1, 1);
		drawer(a, 1);
		menu(2);
		menu(1);
		Dialog d = ShadowDialog.getLatestDialog();
		// OK with an empty amount only shows a toast, and the dialog stays open so the amount can
		// be typed.
		click(d, R.id.dial_okPay);
		assertEquals("הזן סכום לתשלום", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.dial_edPay)).setText("250.456");
		click(d, R.id.dial_okPay);
		pickDate(2024, 1, 2);
		List<Works> r = rows();
		assertEquals("1/2 יום חופש - 0:00 0.0 Thu", str(r.get(0)));
		// 250.456 is rounded to cents, giving 250.46; 2 February 2024 is a Friday.
		assertEquals("2/2 יום חופש - 0:00 250.46 Fri", str(r.get(1)));
	}

	@Test // contact, empty message refused, then a send intent with the text
	public void contact() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 3);
		Dialog d = ShadowDialog.getLatestDialog();
		click(d, R.id.dial_contact_btn);
		assertEquals("הודעה ריקה", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		((EditText) d.findViewById(R.id.dial_contactEDtypeCell)).setText("Pixel");
		((EditText) d.findViewById(R.id.dial_contact_edit)).setText("שלום");
		click(d, R.id.dial_contact_btn);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		// The sent text is the device field and the message, joined by a newline.
		assertEquals("Pixel\nשלום", i.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test // delete all, confirmed: no rows, sick days reset
	public void deleteAll() throws Exception {
		add("1/2");
		add("2/2");
		// Sick state set before launch makes the first-aid button visible at start.
		prefs().edit().putInt("sick", 2).putBoolean("sick1", true).commit();
		MainActivity a = StartApp.launch();
		assertEquals(VISIBLE, a.firstAid.getVisibility());
		drawer(a, 4);
		yes();
		assertEquals("רשימה נמחקה.", ShadowToast.getTextOfLatestToast());
		assertTrue(rows().isEmpty());
		assertEquals(0, prefs().getInt("sick", 9));
		assertFalse(prefs().getBoolean("sick1", true));
		assertEquals(INVISIBLE, a.firstAid.getVisibility());
	}

	@Test // help opens HelpPage, which starts with its text
	public void help() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 5);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpPage.class.getName(), i.getComponent().getClassName());
		HelpPage h = Robolectric.buildActivity(HelpPage.class, i).setup().get();
		ViewGroup c = h.findViewById(android.R.id.content);
		// The help text is the first child of the first child of the content view.
		assertTrue(text((TextView) ((ViewGroup) c.getChildAt(0)).getChildAt(0)).contains("לחיצה ארוכה"));
	}

	@Test // the list opens ListOfHours
	public void list() throws Exception {
		MainActivity a = StartApp.launch();
		drawer(a, 0);
		assertEquals(ListOfHours.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test // rules: shift length (same hour, carry, midnight) and night detection
	public void shiftLengthAndNight() throws Exception {
		MainActivity a = StartApp.launch();
		// When both hours are equal, the test expects the plain minute difference either way, so
		// 10:50 and 10:10 give 0:40.
		assertEquals("0:40", a.calacTotalHours(10, 50, 10, 10));
		assertEquals("0:05", a.calacTotalHours(10, 0, 10, 5));
		// 8:45 to 17:10 borrows an hour: 17:10 becomes 16:70, and minus 8:45 that leaves 8:25.
		assertEquals("8:25", a.calacTotalHours(8, 45, 17, 10));
		assertEquals("2:45", a.calacTotalHours(8, 10, 10, 55));
		assertEquals("3:05", a.calacTotalHours(9, 0, 12, 5));
		// Across midnight, 24 hours are added to the exit: 30:15 - 22:30 = 7:45.
		assertEquals("7:45", a.calacTotalHours(22, 30, 6, 15));
		assertEquals("8:15", a.calacTotalHours(22, 30, 6, 45));
		assertEquals("0:20", a.calacTotalHours(23, 50, 0, 10));
		// These cases fix the boundary: with a first argument of 4, a third of 8 counts as night
		// but 7 with 1 does not; 5 with 8 does not; and the short 23-to-0 and 2-to-3 cases do not.
		assertTrue(a.getNight(22, 6, 8, 0));
		assertEquals("(לילה)", a.withExtraMassege);
		assertFalse(a.getNight(23, 0, 1, 0)); // short
		assertTrue(a.getNight(0, 8, 8, 0));
		assertTrue(a.getNight(3, 11, 8, 59));
		assertTrue(a.getNight(4, 12, 8, 0));
		assertFalse(a.getNight(4, 12, 7, 1));
		assertFalse(a.getNight(5, 13, 8, 0));
		assertFalse(a.getNight(2, 3, 1, 0));
	}

	/**
	 * Runs the manual pay rule and returns the price field it sets; the same call also sets
	 * makeTime, withExtraMassege and shabat.
	 */
	static double pay(MainActivity a, int i, int im, int o, int om, String day) {
		a.calcManualPriceAndTotal2(i, im, o, om, day);
		return a.price;
	}

	@Test // rules: break 30/45/60/none only above one whole hour, rides, rounding to cents
	public void payBreakRides() throws Exception {
		MainActivity a = StartApp.launch(); // 23.12 an hour
		prefs().edit().putInt("breakTime", 30).commit();
		// With a 30-minute break, 9:30 gross is 9:00 net, 9 × 23.12 = 208.08; 17:20 gives 8:50
		// net, which is 204.23.
		assertEquals(208.08, pay(a, 8, 0, 17, 30, "Mon"), 0);
		assertEquals("9:30", a.makeTime);
		assertEquals(204.23, pay(a, 8, 0, 17, 20, "Mon"), 0);
		assertEquals(42.39, pay(a, 8, 0, 9, 50, "Mon"), 0); // one whole hour: no break
		// Two whole hours take the break, so 1.5 × 23.12 = 34.68, while the 1:50 above kept all
		// 1.8333 hours, giving 42.39.
		assertEquals(34.68, pay(a, 8, 0, 10, 0, "Mon"), 0);
		prefs().edit().putInt("breakTime", 45).commit();
		// 8.25 net hours × 23.12 = 190.74; a 60-minute break leaves 8 hours, 184.96.
		assertEquals(190.74, pay(a, 8, 0, 17, 0, "Mon"), 0);
		prefs().edit().putInt("breakTime", 60).commit();
		assertEquals(184.96, pay(a, 8, 0, 17, 0, "Mon"), 0);
		prefs().edit().putInt("breakTime", 0).putFloat("rideVal", 15.5f).commit();
		// The ride value is added on top: 208.08 + 15.5 = 223.58.
		assertEquals(223.58, pay(a, 8, 0, 17, 0, "Mon"), 0);
	}

	@Test // rules: overtime bands for 5 and 6 days, night and Saturday, at 20 an hour, no break
	public void payOvertime() throws Exception {
		MainActivity a = StartApp.launch();
		prefs().edit().putFloat("value", 20).putInt("breakTime", 0).commit();
		assertEquals(260, pay(a, 7, 0, 20, 0, "Mon"), 0); // no overtime
		assertEquals("לא כולל שעות נוספות", a.withExtraMassege);
		prefs().edit().putBoolean("extra", true).commit();
		// With overtime on a 5-day week, the first 9 hours are paid at 100%, the next 2 at 125%
		// and the rest at 150%. So 7 to 20 is 9 + 2.5 + 3 = 14.5 paid hours, 290.
		assertEquals(180, pay(a, 7, 0, 16, 0, "Mon"), 0);
		// 10.5 hours give 9 + 1.5 × 1.25 = 10.875, and × 20 that is 217.5.
		assertEquals(217.5, pay(a, 7, 0, 17, 30, "Mon"), 0);
		assertEquals(290, pay(a, 7, 0, 20, 0, "Mon"), 0);
		assertEquals("כולל שעות נוספות", a.withExtraMassege);
		assertFalse(a.shabat);
		// A night shift has only 7 hours at 100% before 125%: 22 to 6 gives 7 + 1.25 = 8.25 × 20 =
		// 165, and 20 to 7 gives 7 + 2.5 + 3 = 12.5, 250.
		assertEquals(165, pay(a, 22, 0, 6, 0, "Mon"), 0);
		assertEquals(250, pay(a, 20, 0, 7, 0, "Mon"), 0);
		assertEquals("(לילה)", a.withExtraMassege);
		// Saturday pays 150% for 7 hours, then 175% for 2, then 200%. So 11 hours give 10.5 + 3.5
		// + 4 = 18 × 20 = 360, and 8 hours give 10.5 + 1.75 = 12.25, 245.
		assertEquals(360, pay(a, 7, 0, 18, 0, "Sat"), 0);
		assertTrue(a.shabat);
		assertEquals("כולל שעות נוספות (שבת)", a.withExtraMassege);
		assertEquals(245, pay(a, 7, 0, 15, 0, "Sat"), 0);
		// The Hebrew day name also counts as Saturday: 6.75 × 1.5 × 20 = 202.5.
		assertEquals(202.5, pay(a, 8, 0, 14, 45, "שבת"), 0); // net hours, minutes kept
		prefs().edit().putInt("daysWork", 6).commit();
		// A 6-day week starts 125% after 8 hours: 10 hours give 8 + 2.5 = 10.5 × 20 = 210, and 12
		// hours add 2 at 150% for 270. Saturday is unchanged at 360.
		assertEquals(210, pay(a, 7, 0, 17, 0, "Mon"), 0);
		assertEquals(270, pay(a, 7, 0, 19, 0, "Mon"), 0);
		assertEquals(360, pay(a, 7, 0, 18, 0, "Sat"), 0);
		prefs().edit().putInt("breakTime", 60).commit();
		assertEquals(210, pay(a, 8, 0, 16, 0, "Sat"), 0); // 7 net hours, all at 150%
	}

	@Test // rules: a night shift after a Saturday on the same screen keeps the days tag
	public void nightAfterSaturday() throws Exception {
		MainActivity a = StartApp.launch();
		prefs().edit().putBoolean("extra", true).commit();
		int[][] shifts = { { 8, 0, 16, 0, 6 }, { 22, 0, 6, 30, 10 } }; // Saturday 6/1/2024, Wednesday 10/1
		for (int[] s : shifts) {
			drawer(a, 1);
			menu(0);
			Dialog d = ShadowDialog.getLatestDialog();
			TimePicker in = d.findViewById(R.id.timePickerEnter), out = d.findViewById(R.id.timePickerexit);
			in.setHour(s[0]);
			// Setting the minute to 1 first makes the real minute a change, so the picker's change
			// callback still runs when that minute is 0.
			in.setMinute(1);
			in.setMinute(s[1]);
			out.setHour(s[2]);
			out.setMinute(1);
			out.setMinute(s[3]);
			click(d, R.id.buttonChangeTimer);
			pickDate(2024, 0, s[4]);
		}
		List<Works> r = rows();
		// The Saturday row is tagged shabat, while the later weekday night row gets 5 and the
		// night note, so the Saturday state does not carry over.
		assertEquals("shabat 5 (לילה)", r.get(0).getWhichWeek() + " " + r.get(1).getWhichWeek() + " "
				+ r.get(1).getWithExtra());
	}

	@Test // rules: sick-day pay by counter, 5 days (4.5 then 9 wages) and 6 days (4 then 8)
	public void sickPayByCounter() throws Exception {
		// A counter of 2 with the flag set before launch shows the button and makes the next sick
		// day a paid one.
		prefs().edit().putFloat("value", 20).putInt("sick", 2).putBoolean("sick1", true).commit();
		MainActivity a = StartApp.launch();
		a.firstAid.performClick();
		pickDate(2024, 2, 1);
		a.firstAid.performClick();
		pickDate(2024, 2, 2);
		prefs().edit().putInt("daysWork", 6).putInt("sick", 1).commit();
		a.firstAid.performClick();
		pickDate(2024, 2, 3);
		prefs().edit().putInt("sick", 3).commit();
		a.firstAid.performClick();
		pickDate(2024, 2, 4);
		List<Works> r = rows();
		// At 20 an hour, counters 2 and 3 on a 5-day week pay 4.5 and 9 hours, 90 and 180;
		// counters 1 and 3 on a 6-day week pay 4 and 8, 80 and 160.
		assertEquals("90.0 180.0 80.0 160.0", r.get(0).getResult() + " " + r.get(1).getResult() + " "
				+ r.get(2).getResult() + " " + r.get(3).getResult());
	}
}
