/*
 * Robolectric tests that drive the ListOfHours screen the way a user would. They open it through
 * the main drawer, seed rows through DbHandler, and check rows, colours, totals, dialogs,
 * preferences, started intents and the jxl sheet it writes. The helpers share state: open reuses a
 * cached start intent and replaces ctl on each call, while add and db each open and close their
 * own handler. idle drains the main looper so that posted UI work finishes before the asserts. The
 * later tests call the screen's calculation methods directly to pin the rules behind totals,
 * overtime bands, sorting, month filtering and edit recalculation.
 */
package com.dorralix.workclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorralix.workclock.tools.CustomAdapter;
import com.dorralix.workclock.tools.CustomAdapter2;
import com.dorralix.workclock.tools.CustomAdapter3;
import com.dorralix.workclock.tools.DbHandler;
import com.dorralix.workclock.tools.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The list screen (ListOfHours) jobs, its data, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListOfHoursTest {
	/**
	 * Texts the screen stores in withExtra (NO, YES, NIGHT, SAT) and in the entry-hour column
	 * (SICK marks a sick day, whose exit is "-"). Assertions compare them literally, so they must
	 * match the app's strings exactly.
	 */
	static final String NO = "לא כולל שעות נוספות", YES = "כולל שעות נוספות", NIGHT = "(לילה)",
			SAT = "כולל שעות נוספות (שבת)", IN = "08:00:00", OUT = "16:30:00", SICK = "יום מחלה";
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Cached within one test, so the main screen is launched only once; each later open builds a
	 * fresh ListOfHours from the same intent.
	 */
	Intent start;
	/**
	 * Holds the controller of the latest open; rotationKeepsReportAndZoom recreates the activity
	 * through it.
	 */
	ActivityController<ListOfHours> ctl;

	/** Opens the list screen as the main screen's drawer row "רשימה" does. */
	ListOfHours open() throws Exception {
		if (start == null) {
			MainActivity main = StartApp.launch();
			ListView drawer = main.findViewById(R.id.listSetting);
			// Position 0 is the drawer's list row. The click only records the start request; the
			// intent is taken rather than run.
			drawer.performItemClick(drawer.getChildAt(0), 0, 0);
			start = shadowOf(main).getNextStartedActivity();
		}
		// setup takes a new instance through create, start and resume. Calling open again after
		// add is how the tests get the screen to show the newly added rows.
		ctl = Robolectric.buildActivity(ListOfHours.class, start).setup();
		idle();
		return ctl.get();
	}

	/**
	 * Fixes the other fields: rate 23.12, break 30, ride 0.0, day name Tue, entry at 32.1,34.8
	 * named תל אביב and exit at 32.2,34.9 named חיפה. The id 0 is passed through as given.
	 */
	static Works w(String day, String in, String out, String total, String res, String week, String extra, String note) {
		return new Works(0, day, in, out, total, res, "23.12", "30", week, extra, note, "0.0", "Tue", 32.1, 34.8,
				"תל אביב", 32.2, 34.9, "חיפה");
	}

	/**
	 * A plain five-day row without overtime from 08:00 to 16:30. Total and pay are whatever the
	 * caller passes; they are not derived from the times.
	 */
	static Works day(String day, String total, String res) {
		return w(day, IN, OUT, total, res, "5", NO, "");
	}

	/**
	 * Each call opens and closes its own handler, so no connection stays open while the screen
	 * reads the database.
	 */
	void add(Works... ws) {
		DbHandler h = new DbHandler(app).open();
		for (Works x : ws) h.add(x);
		h.close();
	}

	/**
	 * The sort key is passed straight to getAll: "" orders by date, "hour" by total and "price" by
	 * pay, as sortsByDateHoursAndPay shows.
	 */
	ArrayList<Works> db(String sort) {
		DbHandler h = new DbHandler(app).open();
		ArrayList<Works> l = h.getAll(sort);
		h.close();
		return l;
	}

	/**
	 * Joins the dates with spaces; for example, rows 5/3 and 6/3 give "5/3 6/3", and an empty list
	 * gives "".
	 */
	static String days(List<Works> l) {
		StringBuilder s = new StringBuilder();
		for (Works x : l) s.append(x.getDay()).append(' ');
		return s.toString().trim();
	}

	/** The dates shown on the list's rows (CustomAdapter). */
	static String rows(ListOfHours a) {
		StringBuilder s = new StringBuilder();
		// Inflates every position through getView with no recycled view, so rows that are not laid
		// out on screen are read too.
		ListAdapter ad = a.lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			s.append(tx(ad.getView(i, null, a.lv).findViewById(R.id.RowDate))).append(' ');
		return s.toString().trim();
	}

	SharedPreferences prefs() {
		// The screen's own preferences file, named by ListOfHours.MY_TEMP, which holds spPos,
		// value, breakTime, sick1, mail and remember among others.
		return app.getSharedPreferences(ListOfHours.MY_TEMP, Context.MODE_PRIVATE);
	}

	static void idle() {
		// Runs every message queued on the main looper, such as spinner selection callbacks and
		// click results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dlg() {
		// The dialog shown last; after a click opens a nested dialog, this returns the nested one.
		return ShadowDialog.getLatestDialog();
	}

	static String tx(View v) {
		return ((TextView) v).getText().toString();
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	static void set(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	static void yes() {
		// Presses the positive button of whichever AlertDialog was shown last: the sick-day,
		// delete or clean prompt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		idle();
	}

	static String toast() {
		String t = ShadowToast.getTextOfLatestToast();
		// Clearing here makes the next call return null unless a new toast appears, so an
		// assertion cannot match an earlier message.
		ShadowToast.reset();
		return t;
	}

	static void longPress(ListOfHours a, int row) {
		// getChildAt counts laid-out children, so row matches the adapter position only while the
		// list is unscrolled.
		a.lv.getChildAt(row).performLongClick();
		idle();
	}

	static File sheetFile() {
		// The fixed path the screen writes its sheet to, under external storage.
		return new File(Environment.getExternalStorageDirectory(), "workClock/myWorkReport.xls");
	}

	// rows painted by kind, month filter remembered, totals, empty message
	@Test
	public void listShowsDaysColoursMonthFilterAndTotals() throws Exception {
		ListOfHours a = open();
		// With an empty table, the empty-list message is visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.txEmpty).getVisibility());
		// Covers five kinds of day (Saturday, night, plain, sick and day off), stored out of order
		// to show that the list sorts them.
		add(w("7/3", "10:00:00", "14:45:00", "4:45", "123.33", "shabat", SAT, ""),
				w("6/3", "22:00:00", "06:00:00", "8:00", "208.08", "5", NIGHT, ""), day("5/3", "8:30", "196.52"),
				w("1/4", SICK, "-", "0:00", "0.0", "5", NO, ""), w("8/3", "יום חופש", "-", "0:00", "0.0", "5", NO, ""));
		a = open();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.txEmpty).getVisibility());
		// Default order is month first, then day, so 1/4 comes after 8/3.
		assertEquals("5/3 6/3 7/3 8/3 1/4", rows(a));
		// One colour per row in sorted order: plain 5/3, night 6/3, Saturday 7/3, day off 8/3, and
		// white for the sick day 1/4.
		int[] colours = { Color.rgb(255, 255, 218), Color.rgb(254, 245, 182), Color.rgb(232, 232, 221),
				Color.rgb(212, 205, 235), Color.WHITE };
		for (int i = 0; i < 5; i++)
			assertEquals(colours[i], ((ColorDrawable) a.lv.getAdapter().getView(i, null, a.lv)
					.findViewById(R.id.linerColor).getBackground()).getColor());
		// 4:45 + 8:00 + 8:30 + 0:00 + 0:00 = 21:15; pay is 123.33 + 208.08 + 196.52 = 527.93.
		assertEquals("סה\"כ שעות: 21:15", tx(a.findViewById(R.id.totalHour)));
		assertEquals("שכר: 527.93", tx(a.findViewById(R.id.totalPrice)));
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(3);
		idle();
		// The month spinner's position is the month number (3 is March, 4 April, 0 all), and the
		// choice is saved as spPos.
		assertEquals(3, prefs().getInt("spPos", 0));
		// A new instance restores the saved filter.
		a = open();
		assertEquals(3, ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItemPosition());
		// March alone drops the April sick day; its 0:00 leaves the total at 21:15.
		assertEquals("5/3 6/3 7/3 8/3", rows(a));
		assertEquals("סה\"כ שעות: 21:15", tx(a.findViewById(R.id.totalHour)));
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(4);
		idle();
		assertEquals("1/4", rows(a));
		// A whole pay shows without decimals: 0.0 is shown as 0.
		assertEquals("שכר: 0", tx(a.findViewById(R.id.totalPrice)));
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(5);
		idle();
		// May (position 5) has no rows, so the empty message returns.
		assertEquals(View.VISIBLE, a.findViewById(R.id.txEmpty).getVisibility());
	}

	// the sort spinner orders by date (month first), hours, pay
	@Test
	public void sortSpinnerOrdersByDateHoursPay() throws Exception {
		// Dates, totals and pays are chosen so that each sort gives a different order.
		add(day("2/3", "10:00", "50.0"), day("1/3", "9:00", "200.0"), day("3/2", "11:00", "150.0"));
		ListOfHours a = open();
		assertEquals("3/2 1/3 2/3", rows(a));
		Spinner s = a.findViewById(R.id.spSorting);
		// Position 2 sorts by hours ascending: 9:00, 10:00, 11:00.
		s.setSelection(2);
		idle();
		assertEquals("1/3 2/3 3/2", rows(a));
		// Position 3 sorts by pay ascending: 50, 150, 200.
		s.setSelection(3);
		idle();
		assertEquals("2/3 3/2 1/3", rows(a));
		// Position 1 goes back to date order; position 0 is not exercised.
		s.setSelection(1);
		idle();
		assertEquals("3/2 1/3 2/3", rows(a));
	}

	// the zoom button cycles the three row views
	@Test
	public void zoomCyclesRowViews() throws Exception {
		add(day("5/3", "8:30", "196.52"));
		ListOfHours a = open();
		assertSame(CustomAdapter.class, a.lv.getAdapter().getClass());
		// Each click moves to the next view, wrapping from CustomAdapter3 back to CustomAdapter;
		// four clicks end on CustomAdapter2.
		Class<?>[] cycle = { CustomAdapter2.class, CustomAdapter3.class, CustomAdapter.class, CustomAdapter2.class };
		for (Class<?> c : cycle) {
			click(a.findViewById(R.id.buttonZoom));
			assertSame(c, a.lv.getAdapter().getClass());
		}
		// The second view shows the entry place with its prefix.
		assertEquals("כניסה: תל אביב", tx(a.lv.getAdapter().getView(0, null, a.lv).findViewById(R.id.row_placeEnter2)));
		// While CustomAdapter2 is active, linerList is GONE.
		assertEquals(View.GONE, a.findViewById(R.id.linerList).getVisibility());
	}

	// a click shows the day's note; its edit saves a new note
	@Test
	public void clickShowsNoteAndEditSavesIt() throws Exception {
		add(w("5/3", IN, OUT, "8:30", "196.52", "5", NO, "ישן"));
		ListOfHours a = open();
		// A plain click fills the note panel with the date heading and the stored note.
		a.lv.performItemClick(a.lv.getChildAt(0), 0, 0);
		assertEquals("הערות ליום:5/3", tx(a.findViewById(R.id.textOurComme)));
		assertEquals("ישן", tx(a.findViewById(R.id.textRealComm)));
		click(a.findViewById(R.id.textCommentEdit));
		Dialog n = dlg();
		// The edit dialog opens prefilled with the current note.
		assertEquals("ישן", tx(n.findViewById(R.id.dialNoteEdit)));
		set(n, R.id.dialNoteEdit, "חדש");
		click(n.findViewById(R.id.dialNoteAdd));
		// The new note replaces the old one in the database.
		assertEquals("חדש", db("").get(0).getNote());
		assertEquals("הערה נשמרה.", toast());
	}

	// the day report: its texts, a note, the map link, deleting the day
	@Test
	public void dayReportNoteMapAndDelete() throws Exception {
		// 5/3 runs 08:00 to 18:30, a 10:30 total with overtime on; 6/3 is plain.
		add(w("5/3", IN, "18:30:00", "10:30", "254.32", "5", YES, ""), day("6/3", "8:00", "184.96"));
		ListOfHours a = open();
		// A long press on a row opens that day's report dialog.
		longPress(a, 0);
		Dialog r = dlg();
		assertEquals("דו\"ח יומי: 5/3", tx(r.findViewById(R.id.dialR_date)));
		assertEquals("18:30:00", tx(r.findViewById(R.id.dialR_exit)));
		assertEquals("סה\"כ שעות: 10:30", tx(r.findViewById(R.id.dialR_totalTime)));
		assertEquals("שכר יומי: 254.32", tx(r.findViewById(R.id.dialR_totalMon)));
		// 10:30 on a five-day week exceeds the threshold of 9 implied by overtimeBands by one
		// whole hour, which falls in the 125% band.
		assertEquals("שעות נוספות: 1 ש'\n1 -125% ש'", tx(r.findViewById(R.id.dialR_125)));
		click(r.findViewById(R.id.dialR_addComme));
		set(dlg(), R.id.dialNoteEdit, "פגישה");
		click(dlg().findViewById(R.id.dialNoteAdd));
		// Saving a note from the report updates both the open report's text and the row.
		assertEquals("פגישה", tx(r.findViewById(R.id.dialR_comm)));
		assertEquals("פגישה", db("").get(0).getNote());
		click(r.findViewById(R.id.dialR_map));
		// The map button starts Map with the row's coordinates. Building Map from that intent
		// places its markers exactly at the values stored by w.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Map.class.getName(), i.getComponent().getClassName());
		Map m = Robolectric.buildActivity(Map.class, i).setup().get();
		assertEquals(32.1, m.enter.getPosition().latitude, 0);
		assertEquals(34.8, m.enter.getPosition().longitude, 0);
		assertEquals(32.2, m.exit.getPosition().latitude, 0);
		assertEquals(34.9, m.exit.getPosition().longitude, 0);
		// Deleting asks first; the confirmation removes the row, closes the report and recomputes
		// the totals from 6/3 alone.
		click(r.findViewById(R.id.dialR_delete));
		yes();
		assertEquals("6/3", days(db("")));
		assertFalse(r.isShowing());
		assertEquals("סה\"כ שעות: 8:00", tx(a.findViewById(R.id.totalHour)));
		assertEquals("שכר: 184.96", tx(a.findViewById(R.id.totalPrice)));
	}

	// editing from the day report: error toasts, then a valid edit recalculated and the report reopened
	@Test
	public void dayReportEdit() throws Exception {
		add(day("5/3", "8:30", "184.96"), w("6/3", SICK, "-", "0:00", "0.0", "5", NO, ""));
		ListOfHours a = open();
		// Rows sort as 5/3, 6/3, so child 1 is the sick day, and the edit is refused for it.
		longPress(a, 1);
		click(dlg().findViewById(R.id.dialR_edit));
		assertEquals("לא ניתן לבצע עריכה ביום זה", toast());
		longPress(a, 0);
		click(dlg().findViewById(R.id.dialR_edit));
		Dialog e = dlg();
		// The entry hour is split out of 08:00:00 into its own field.
		assertEquals("08", tx(e.findViewById(R.id.dial_edit_enterHed)));
		set(e, R.id.dial_edit_enterHed, "");
		click(e.findViewById(R.id.dial_edit_save));
		assertEquals("הזן שעה מדויקת", toast());
		set(e, R.id.dial_edit_enterHed, "25");
		click(e.findViewById(R.id.dial_edit_save));
		assertEquals("הזן שעה מדויקת", toast());
		set(e, R.id.dial_edit_enterHed, "9");
		set(e, R.id.dial_edit_enterMed, "9");
		set(e, R.id.dial_edit_exitHed, "18");
		set(e, R.id.dial_edit_exitMed, "39");
		set(e, R.id.dial_edit_edMyVal, "");
		// With valid times but an empty rate, the save asks for an hourly rate.
		click(e.findViewById(R.id.dial_edit_save));
		assertEquals("הגדר שכר לשעה", toast());
		set(e, R.id.dial_edit_edMyVal, "20");
		click(e.findViewById(R.id.dial_edit_save));
		// 09:09 to 18:39 is 9:30; with no break, 9.5 × 20 = 190.0.
		Works x = db("").get(0); // the first run's settings leave no break
		assertEquals(Arrays.asList("09:09:00", "18:39:00", "9:30", "190.0", "20.0"),
				Arrays.asList(x.getEnterHour(), x.getExitHour(), x.getTotalHour(), x.getResult(), x.getMoneyPer()));
		// After a valid save, the report is shown again with the new entry time, and the list
		// totals update.
		Dialog r = dlg();
		assertEquals("09:09:00", tx(r.findViewById(R.id.dialR_enter)));
		assertEquals("סה\"כ שעות: 9:30", tx(a.findViewById(R.id.totalHour)));
		// 9 is shown padded as "09", as saved
		click(r.findViewById(R.id.dialR_edit));
		// Reopening the edit pads both the hour and the minute to two digits.
		assertEquals("09", tx(dlg().findViewById(R.id.dial_edit_enterHed)));
		assertEquals("09", tx(dlg().findViewById(R.id.dial_edit_enterMed)));
	}

	// manual add (asks to end sick days first): time pickers, then the date; list and totals refresh
	@Test
	public void addManualSavesDayAndRefreshes() throws Exception {
		ListOfHours a = open();
		// Rate 20, break 30 and an open sick day make the add button ask to end the sick days
		// first.
		prefs().edit().putFloat("value", 20f).putInt("breakTime", 30).putBoolean("sick1", true).commit();
		click(a.findViewById(R.id.btnAddManual));
		// Confirming clears sick1, then opens the time-picker dialog.
		yes();
		assertFalse(prefs().getBoolean("sick1", true));
		Dialog m = dlg();
		((TimePicker) m.findViewById(R.id.timePickerEnter)).setHour(8);
		TimePicker out = m.findViewById(R.id.timePickerexit);
		out.setHour(16);
		out.setMinute(30);
		// The button accepts the times and opens the date dialog.
		click(m.findViewById(R.id.buttonChangeTimer));
		Dialog d = dlg();
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(2024, 2, 5);
		// DatePicker months count from 0, so month 2 is March and is stored as "5/3"; the year is
		// not kept in the day.
		click(d.findViewById(R.id.btnOkdate));
		Works x = db("").get(0);
		// The total 8:30 is gross time, while pay uses net time: (8.5 − 0.5 break) × 20 = 160.0.
		assertEquals(Arrays.asList("5/3", IN, OUT, "8:30", "160.0", "20.0", "5", NO, "Tue"),
				Arrays.asList(x.getDay(), x.getEnterHour(), x.getExitHour(), x.getTotalHour(), x.getResult(),
						x.getMoneyPer(), x.getWhichWeek(), x.getWithExtra(), x.getDayName()));
		assertEquals("נשמר.", toast());
		assertEquals("5/3", rows(a));
		assertEquals("סה\"כ שעות: 8:30", tx(a.findViewById(R.id.totalHour)));
		// 160.0 is shown as 160.
		assertEquals("שכר: 160", tx(a.findViewById(R.id.totalPrice)));
	}

	// the summary dialog for all days and for one month
	@Test
	public void calcAllShowsSummary() throws Exception {
		// Rows are a 12-hour overtime day in March, a plain day in April and an April sick day
		// paid 100.0.
		add(w("5/3", IN, "20:00:00", "12:00", "300.0", "5", YES, ""), day("1/4", "8:30", "200.0"),
				w("2/4", SICK, "-", "0:00", "100.0", "5", NO, ""));
		ListOfHours a = open();
		click(a.findViewById(R.id.calcAll));
		Dialog d = dlg();
		assertEquals("סה\"כ : ", tx(d.findViewById(R.id.dialAll_logo)));
		// The sick day counts separately from work days, and its 0:00 adds nothing to the 20:30
		// hours.
		assertEquals("ימי עבודה: 2", tx(d.findViewById(R.id.dialAll_dayWork_inMounth)));
		assertEquals("ימי מחלה / חופשה: 1", tx(d.findViewById(R.id.dialAll_SickWork_inMounth)));
		assertEquals("שעות עבודה: 20:30", tx(d.findViewById(R.id.dialAll_Hours_inMounth)));
		// 12 hours on a five-day week gives 3 overtime hours, 2 at 125% and 1 at 150%.
		assertEquals("שעות נוספות: \n125%: 2 ש' \n150%: 1 ש'", tx(d.findViewById(R.id.dialAll_ExtraHours_inMounth)));
		assertEquals("החזרי נסיעות: 0.0 ש\"ח", tx(d.findViewById(R.id.dialAll_rides)));
		// Pay sums all three rows, 300 + 200 + 100 = 600, with the sick pay included.
		assertEquals("600 ש\"ח", tx(d.findViewById(R.id.dialAll_Pay_inMounth)));
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(4);
		idle();
		click(a.findViewById(R.id.calcAll));
		d = dlg();
		// With April selected, the heading names the month, and the summary covers only April's
		// two rows: 200 + 100 = 300.
		assertEquals("סה\"כ לחודש אפריל: ", tx(d.findViewById(R.id.dialAll_logo)));
		assertEquals("ימי עבודה: 1", tx(d.findViewById(R.id.dialAll_dayWork_inMounth)));
		assertEquals("שעות עבודה: 8:30", tx(d.findViewById(R.id.dialAll_Hours_inMounth)));
		assertEquals("שעות נוספות: \n125%: 0 ש' \n150%: 0 ש'", tx(d.findViewById(R.id.dialAll_ExtraHours_inMounth)));
		assertEquals("300 ש\"ח", tx(d.findViewById(R.id.dialAll_Pay_inMounth)));
	}

	// clean deletes the chosen month's rows, then all rows
	@Test
	public void cleanDeletesMonthThenAll() throws Exception {
		add(day("5/3", "8:30", "196.52"), day("1/4", "8:30", "196.52"), day("12/4", "8:30", "196.52"));
		ListOfHours a = open();
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(4);
		idle();
		click(a.findViewById(R.id.cleanAllbtn));
		// With April filtered, confirming deletes only April's rows and resets the spinner to all.
		yes();
		assertEquals("5/3", days(db("")));
		assertEquals("חודש נמחק.", toast());
		assertEquals(0, ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItemPosition());
		// With all rows shown, the next clean empties the table, and the empty message returns.
		click(a.findViewById(R.id.cleanAllbtn));
		yes();
		assertTrue(db("").isEmpty());
		assertEquals("רשימה נמחקה", toast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.txEmpty).getVisibility());
	}

	// the mail dialog: text, remember address, places, send text, send sheet; nothing to send
	@Test
	public void sendMailTextAndSheet() throws Exception {
		ListOfHours a = open();
		click(a.findViewById(R.id.btnSend));
		// With no rows, sending only shows a toast.
		click(dlg().findViewById(R.id.dialog_send));
		assertEquals("אין ימי עבודה לשליחה", toast());
		add(day("5/3", "8:30", "196.52"), w("6/3", SICK, "-", "0:00", "0.0", "5", NO, ""));
		a = open();
		click(a.findViewById(R.id.btnSend));
		Dialog d = dlg();
		String msg = tx(d.findViewById(R.id.dialogmassege));
		// The message lists each day, then a footer of totals; a sick day shows its label instead
		// of hours.
		assertTrue(msg.startsWith("סיכום כללי:\n\n**********בתאריך:  5/3:\n-משעה: 08:00:00 עד השעה: 16:30:00\n"));
		assertTrue(msg.contains("**********בתאריך:  6/3:\n-יום מחלה\n-יומית:  0.0 ש\"ח   ************"));
		assertTrue(msg.endsWith("סה\"כ: \nימי עבודה: 1\nימי מחלה / חופשה:1\nשעות עבודה: 8:30\nשעות נוספות: \n125%: 0 ש' "
				+ "\n150%: 0 ש'\nהחזרי נסיעות: 0.0 ש\"ח\nלתשלום: 196.52 ש\"ח"));
		set(d, R.id.editdialog_email, "a@b.co");
		// Ticking remember stores the typed address and the flag in the preferences.
		click(d.findViewById(R.id.checkRemember));
		assertEquals("a@b.co", prefs().getString("mail", ""));
		assertTrue(prefs().getBoolean("remember", false));
		click(d.findViewById(R.id.dialog_sendMikum));
		// After the places button, the sheet's row 1 holds 5/3, with pay in column 12 and the exit
		// place in column 14.
		Sheet s = Workbook.getWorkbook(sheetFile()).getSheet(0);
		assertEquals("5/3", s.getCell(0, 1).getContents());
		assertEquals("196.52", s.getCell(12, 1).getContents());
		assertEquals("חיפה", s.getCell(14, 1).getContents());
		// The text send starts an ACTION_SEND carrying exactly the dialog's message and the typed
		// address.
		click(d.findViewById(R.id.dialog_send));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals(msg, i.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("a@b.co", i.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(d.findViewById(R.id.dialog_sendEXCEL));
		// The sheet send starts an intent that wraps the mail intent under EXTRA_INTENT, with the
		// sheet file as its stream.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(sheetFile().getAbsolutePath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	// the options menu's "מקרא צבעים" shows the colours legend
	@Test
	public void menuShowsColoursLegend() throws Exception {
		ListOfHours a = open();
		a.openOptionsMenu();
		idle();
		android.view.MenuItem item = shadowOf(a).getOptionsMenu().getItem(0);
		// The first options item opens a dialog whose content view begins with the legend heading.
		assertTrue(a.onMenuItemSelected(0, item));
		ViewGroup legend = (ViewGroup) ((ViewGroup) dlg().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("מקרא צבעים", tx(legend.getChildAt(0)));
	}

	// turning the screen keeps the open day report and the zoom view
	@Test
	public void rotationKeepsReportAndZoom() throws Exception {
		add(day("5/3", "8:30", "196.52"));
		ListOfHours a = open();
		longPress(a, 0);
		// The zoom click goes to the activity's button while the report stays open.
		click(a.findViewById(R.id.buttonZoom));
		Dialog before = dlg();
		// Recreating builds a new activity and a new dialog. The report for the same day is shown
		// again, and the zoomed row view is kept.
		ctl.recreate();
		idle();
		ListOfHours b = ctl.get();
		assertNotSame(a, b);
		assertNotSame(before, dlg());
		assertTrue(dlg().isShowing());
		assertEquals("דו\"ח יומי: 5/3", tx(dlg().findViewById(R.id.dialR_date)));
		assertSame(CustomAdapter2.class, b.lv.getAdapter().getClass());
	}

	// a database of version 1, 2 or 3 upgrades to version 4 and keeps its rows
	@Test
	public void oldDatabaseUpgradesKeepingRows() {
		// Builds each old schema in turn: version 1 lacks ride and dayName, 2 adds ride and 3 adds
		// dayName, while none has the place columns.
		for (int v = 1; v <= 3; v++) {
			app.deleteDatabase(DbHandler.DATA_BASE_NAME);
			File f = app.getDatabasePath(DbHandler.DATA_BASE_NAME);
			f.getParentFile().mkdirs();
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
			old.execSQL("CREATE TABLE MyHours(_id INTEGER PRIMARY KEY,day TEXT,enter TEXT,exit TEXT,moeny TEXT,res TEXT,"
					+ "money TEXT,breaks TEXT,which TEXT,withExtra TEXT,notes TEXT" + (v > 1 ? ",ride TEXT" : "")
					+ (v > 2 ? ",dayName TEXT" : "") + ")");
			// Only some columns are filled; the rest stay NULL through the upgrade.
			old.execSQL("INSERT INTO MyHours(day,enter,exit,moeny,res,notes) VALUES('5/3','08:00:00','16:30:00','8:30','196.52','n')");
			old.setVersion(v);
			old.close();
			// Opening the handler triggers the upgrade before the new row is inserted.
			add(day("6/3", "8:00", "184.96"));
			ArrayList<Works> l = db("");
			assertEquals("5/3 6/3", days(l));
			assertEquals("n", l.get(0).getNote());
			assertEquals("196.52", l.get(0).getResult());
			// The new row keeps its place and coordinates, so the upgraded table has those
			// columns.
			assertEquals("חיפה", l.get(1).getPlace2());
			assertEquals(32.2, l.get(1).getLat2(), 0);
			SQLiteDatabase now = SQLiteDatabase.openOrCreateDatabase(f, null);
			// The stored schema version after the upgrade is 4.
			assertEquals(4, now.getVersion());
			now.close();
		}
	}

	// Rule: the month filter reads the month of "d/m" dates of 3, 4 and 5 characters
	@Test
	public void monthFilterReadsEveryDateShape() throws Exception {
		// Dates of 3, 4 and 5 characters; the months 1 and 11 share the digit 1.
		add(day("15/11", "1:00", "1.0"), day("5/3", "1:00", "1.0"), day("15/3", "1:00", "1.0"),
				day("5/11", "1:00", "1.0"), day("2/1", "1:00", "1.0"));
		ListOfHours a = open();
		a.getCurrentItems("3");
		assertEquals("5/3 15/3", days(a.tempList));
		a.getCurrentItems("11");
		assertEquals("5/11 15/11", days(a.tempList));
		// Month "1" must not pick up 5/11 or 15/11, so the whole month after the slash is
		// compared.
		a.getCurrentItems("1");
		assertEquals("2/1", days(a.tempList));
		// "0" means no filter and keeps all five rows.
		a.getCurrentItems("0");
		assertEquals(5, a.tempList.size());
	}

	// Rule: the three sorts of DbHandler.getAll (12.5 above 12.25)
	@Test
	public void sortsByDateHoursAndPay() {
		add(day("15/3", "9:30", "12.5"), day("5/3", "10:00", "12.25"), day("5/11", "9:05", "100.0"),
				day("2/1", "2:15", "150.0"));
		assertEquals("2/1 5/3 15/3 5/11", days(db("")));
		// Hours sort as times: 2:15 < 9:05 < 9:30 < 10:00. Comparing them as text would put 10:00
		// first.
		assertEquals("2/1 5/11 15/3 5/3", days(db("hour")));
		// Pay sorts as numbers: 12.25 < 12.5 < 100 < 150. Comparing them as text would put 100.0
		// first.
		assertEquals("5/3 15/3 5/11 2/1", days(db("price")));
	}

	static ArrayList<Works> totals(String... t) {
		ArrayList<Works> l = new ArrayList<>();
		// Only the totals matter to CalcAllCurrentDate, so the date and pay are fillers.
		for (String s : t) l.add(day("1/1", s, "0"));
		return l;
	}

	// Rule: the sum of "h:mm" totals ("0:09")
	@Test
	public void sumOfHours() throws Exception {
		ListOfHours a = open();
		// 8:30 + 10:45 = 19:15, with the minutes carrying into hours.
		assertEquals("19:15", a.CalcAllCurrentDate(totals("8:30", "10:45")));
		assertEquals("0:45", a.CalcAllCurrentDate(totals("0:45")));
		// 1:00 + 0:09 = 1:09: minutes are padded to two digits, hours are not.
		assertEquals("1:09", a.CalcAllCurrentDate(totals("1:00", "0:09")));
		assertEquals("0:05", a.CalcAllCurrentDate(totals("0:05")));
	}

	// Rule: overtime bands of the report and the mail (5-day, 6-day, night, Saturday)
	@Test
	public void overtimeBands() throws Exception {
		ListOfHours a = open();
		// On a five-day week, hours over 9 are overtime, the first 2 at 125% and the rest at 150%;
		// 12 gives 3, split 2 and 1.
		assertEquals("שעות נוספות: 3 ש'\n2 -125% ש'\n1 -150% ש'", a.calcExtraToMail(12, "5", "", "", YES));
		assertEquals("שעות נוספות: 0 ש'\n0 -125% ש'\n0 -150% ש'", a.calcExtraToMail(8, "5", "", "", YES));
		// On a six-day week the threshold is 8, so 9 hours gives 1 overtime hour.
		assertEquals("שעות נוספות: 1 ש'\n1 -125% ש'\n0 -150% ש'", a.calcExtraToMail(9, "6", "", "", YES));
		assertEquals("שעות נוספות: 0 ש'\n0 -125% ש'\n0 -150% ש'", a.calcExtraToMail(6, "5", "", "", NIGHT));
		// A night shift counts from 7 hours: 6 gives none, and 10 gives 3.
		assertEquals("שעות נוספות: 3 ש'\n2 -125% ש'\n1 -150% ש'", a.calcExtraToMail(10, "5", "", "", NIGHT));
		// Saturday overtime counts from 7 hours in the 175% and 200% bands: 11 gives 2 and 2.
		assertEquals("שעות נוספות (שבת): 4 ש'\n2 -175% ש'\n2 -200% ש'", a.calcExtraToMail(11, "shabat", "", "", SAT));
		// Without overtime the mail text is empty.
		assertEquals("", a.calcExtraToMail(12, "5", "", "", NO));
		TextView t1 = new TextView(a), t2 = new TextView(a);
		a.calcExtra(8, "5", t1, t2, NIGHT);
		assertEquals("שעות נוספות (לילה):1 ש'\n1 -125% ש'", tx(t1));
		a.calcExtra(11, "shabat", t1, t2, SAT);
		// For Saturday the report splits the count and the bands between the two views.
		assertEquals("שעות נוספות (שבת): 4 ש'", tx(t1));
		assertEquals("2 -175% ש'\n2 -200% ש'", tx(t2));
		a.calcExtra(12, "5", t1, t2, NO);
		// Without overtime the first view is hidden.
		assertEquals(View.INVISIBLE, t1.getVisibility());
	}

	// Rule: the sheet's per-day bands and totals (work and sick days, hours, 125%/150%, pay)
	@Test
	public void sheetBandsAndTotals() throws Exception {
		ListOfHours a = open();
		// Covers a 12-hour five-day day, a 9-hour night, an 11-hour Saturday and a paid sick day.
		ArrayList<Works> l = new ArrayList<>(Arrays.asList(w("1/3", IN, "20:00:00", "12:00", "1000.5", "5", YES, ""),
				w("2/3", "22:00:00", "07:00:00", "9:00", "200.0", "6", NIGHT, ""),
				w("3/3", IN, "19:00:00", "11:00", "300.0", "shabat", SAT, ""),
				w("4/3", SICK, "-", "0:00", "100.0", "5", NO, "")));
		a.createXLSfile(l, false);
		Sheet s = Workbook.getWorkbook(sheetFile()).getSheet(0);
		// Columns 6 to 9 are the 125%, 150%, 175% and 200% hours. The night's 9 hours over its
		// threshold of 7 give 2 at 125%.
		String[] bands = { "2 1 0 0", "2 0 0 0", "0 0 2 2", "0 0 0 0" };
		for (int r = 1; r <= 4; r++)
			assertEquals(bands[r - 1], s.getCell(6, r).getContents() + " " + s.getCell(7, r).getContents() + " "
					+ s.getCell(8, r).getContents() + " " + s.getCell(9, r).getContents());
		// A sick row shows its label in column 1.
		assertEquals("מחלה", s.getCell(1, 4).getContents());
		// Totals in column 2 from row 7 down: 3 work days, 1 sick day, 12 + 9 + 11 = 32:00 hours,
		// 125% 2 + 2 = 4, 150% 1, rides, and 1000.5 + 200 + 300 + 100 = 1,600.5 with a thousands
		// separator.
		String[] totals = { "3", "1", "32:00", "4", "1", "0.0 ש\"ח", "1,600.5 ש\"ח" };
		for (int r = 0; r < 7; r++)
			assertEquals(totals[r], s.getCell(2, 7 + r).getContents());
	}

	// Rule: the edit's recalculation (break, 5/6-day overtime, night, Saturday, no overtime)
	@Test
	public void editRecalculation() throws Exception {
		ListOfHours a = open();
		// Sets the screen's settings fields directly, as the edit dialog would read them.
		a.myRide = 0;
		a.breakTime = 30;
		a.CheckextraHour = true;
		a.dayWork = 5;
		// Returns gross time (8:00 to 18:30 = 10:30) but pays net time: 10 hours is 9 × 40 + 1 ×
		// 50 = 410.
		assertEquals("10:30", a.calcEditPriceAndTotal(8, 0, 18, 30, 40, "5"));
		assertEquals(410.0, a.price, 0);
		assertEquals(YES, a.withExtraMassege);
		// 7:00 to 20:30 nets 13 hours: 9 × 40 + 2 × 50 + 2 × 60 = 580.
		a.calcEditPriceAndTotal(7, 0, 20, 30, 40, "5");
		assertEquals(580.0, a.price, 0);
		a.calcEditPriceAndTotal(22, 0, 8, 30, 40, "5");
		assertEquals(420.0, a.price, 0);
		assertEquals(NIGHT, a.withExtraMassege);
		a.calcEditPriceAndTotal(8, 0, 14, 0, 40, "shabat");
		assertEquals(330.0, a.price, 0); // 5.5 net hours at 150%
		assertEquals(SAT, a.withExtraMassege);
		a.calcEditPriceAndTotal(22, 0, 8, 30, 40, "5"); // a night after a Saturday is no Saturday
		assertFalse(a.shabat);
		a.dayWork = 6;
		// A six-day week over 8 net hours at 10: 8 × 40 + 2 × 50 = 420.
		a.calcEditPriceAndTotal(8, 0, 18, 30, 40, "6");
		assertEquals(420.0, a.price, 0);
		a.CheckextraHour = false;
		a.breakTime = 45;
		// With overtime off and a 45-minute break, 9.75 net hours × 40 = 390.
		a.calcEditPriceAndTotal(8, 0, 18, 30, 40, "6");
		assertEquals(390.0, a.price, 0);
		assertEquals(NO, a.withExtraMassege);
		// calcManualPriceAndTotal2 reads its settings from the preferences rather than from the
		// fields set above.
		prefs().edit().putBoolean("extra", true).putInt("breakTime", 60).putFloat("value", 40).putFloat("rideVal", 0).commit();
		a.calcManualPriceAndTotal2(8, 0, 16, 0, "Sat");
		assertEquals(420.0, a.price, 0); // 7 net hours at 150%, not the base rate
		a.calcManualPriceAndTotal2(22, 0, 8, 30, "Wed");
		assertFalse(a.shabat);
	}

	// Rule: error paths: manual add with an unchanged time saves nothing; sheet missing
	@Test
	public void errorPaths() throws Exception {
		ListOfHours a = open();
		// Only the entry hour is set before confirming.
		click(a.findViewById(R.id.btnAddManual));
		Dialog m = dlg();
		((TimePicker) m.findViewById(R.id.timePickerEnter)).setHour(8);
		click(m.findViewById(R.id.buttonChangeTimer));
		// The picker dialog stays open and no date dialog follows, so nothing is saved.
		assertSame(m, dlg());
		assertTrue(m.isShowing());
		// The sheet send reports a missing SD card and starts no activity.
		a.sendToMailExcel("a@b.co");
		assertEquals("כרטיס SD-Card לא קיים", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
