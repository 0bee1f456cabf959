/*
 * Builds the most detailed worker row for each Works record: the same date, place, hour and result
 * texts as the second layout, plus a breakdown of overtime hours. getView reduces the total hour
 * string to whole hours, stores the result in the digit field and passes it to calcExtra.
 * calcExtra splits overtime into two tiers and writes them into three TextViews. Backgrounds
 * follow the same override order as the second adapter, ending with the day-off color. The
 * calcHour, firstDigit, withoutDots, digit, extraH1 and extraH2 fields are scratch values
 * rewritten for each row.
 */
package com.dorralix.workclock.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralix.workclock.R;

import java.util.ArrayList;

public class CustomAdapter3 extends BaseAdapter {

	ArrayList<Works> list;
	Activity context;

	public CustomAdapter3(ArrayList<Works> list, Activity context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recreated from ganclm.ttf on every getView call.
	 */
	Typeface font;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflter = context.getLayoutInflater();
		View row = inflter.inflate(R.layout.row_worker333, parent, false);

		font = Typeface.createFromAsset(context.getAssets(), "ganclm.ttf");

		// Extras hours - -125%/-175% & -150%/-200% calculate Part

		String currentTotal = list.get(position).getTotalHour();
		String whichWeek = list.get(position).getWhichWeek();
		String withExtraMass = list.get(position).getWithExtra();

		// Whole hours come from the characters before the colon. For example, "10:30" becomes
		// "1030", parseInt gives 1030, and its first two characters give 10. "9:30" takes the else
		// branch, becomes 930, and its first character gives 9. The total may hold only digits
		// besides colons, or parseInt throws NumberFormatException.
		if (currentTotal.length() == 5) {
			withoutDots = currentTotal.replace(":", "");
			calcHour = Integer.parseInt(withoutDots);
			firstDigit = Integer.parseInt(Integer.toString(calcHour).substring(0, 2));
		} else {
			withoutDots = currentTotal.replace(":", "");
			calcHour = Integer.parseInt(withoutDots);
			firstDigit = Integer.parseInt(Integer.toString(calcHour).substring(0, 1));
		}

		digit = firstDigit;

		LinearLayout mikumLayout3 = (LinearLayout) row
				.findViewById(R.id.mikumLayout3);
		TextView txPlaceEnter = (TextView) row
				.findViewById(R.id.row_placeEnter3);
		TextView txPlaceExit = (TextView) row.findViewById(R.id.row_placeExit3);
		txPlaceEnter.setText("כניסה: " + list.get(position).getPlace());
		txPlaceExit.setText("יציאה: " + list.get(position).getPlace2());
		TextView mikum = (TextView) row.findViewById(R.id.row_mikum3);
		mikum.setTypeface(font);
		if (list.get(position).getPlace2().equals(""))
			mikumLayout3.setVisibility(View.GONE);

		TextView dayDate = (TextView) row.findViewById(R.id.RowDate3);
		dayDate.setText(list.get(position).getDay());
		dayDate.setTypeface(font);

		TextView txDayName3 = (TextView) row.findViewById(R.id.RowDayName3);
		txDayName3.setText(list.get(position).getDayName());
		txDayName3.setTypeface(font);

		TextView enter = (TextView) row.findViewById(R.id.RowEnter3);
		enter.setText(list.get(position).getEnterHour());
		enter.setTypeface(font);

		TextView exit = (TextView) row.findViewById(R.id.RowExit3);
		exit.setText(list.get(position).getExitHour());
		exit.setTypeface(font);

		TextView total = (TextView) row.findViewById(R.id.RowTotal3);
		total.setText(list.get(position).getTotalHour());

		TextView result = (TextView) row.findViewById(R.id.Rowresult3);
		result.setText(list.get(position).getResult());

		TextView extra = (TextView) row.findViewById(R.id.row_extra3);
		TextView extra2 = (TextView) row.findViewById(R.id.row_extra2_3);

		TextView enterText = (TextView) row
				.findViewById(R.id.row_EnterTypeFac3);
		TextView exitText = (TextView) row.findViewById(R.id.row_ExitTypeFac3);

		enterText.setTextColor(Color.argb(255, 54, 158, 98));
		exitText.setTextColor(Color.argb(255, 182, 63, 63));
		
		enterText.setTypeface(font);
		exitText.setTypeface(font);
		
		// Extras hours calls.
		TextView extraHourLogo = (TextView) row
				.findViewById(R.id.rowExtrasLogo3);
		extraHourLogo.setTypeface(font);
		
		TextView totalHoursLogo = (TextView) row.findViewById(R.id.rowHoursText3);
		totalHoursLogo.setText("סה\"כ שעות:");
		totalHoursLogo.setTypeface(font);
		
		// Runs before the sick-day check, which later hides the extras heading but not the two
		// tier texts.
		calcExtra(digit, whichWeek, extra, extra2, withExtraMass,
				extraHourLogo);

		ImageView imageDate = (ImageView) row.findViewById(R.id.RowImage3);

		LinearLayout liner = (LinearLayout) row.findViewById(R.id.linerColor3);

		LinearLayout linerBig = (LinearLayout) row.findViewById(R.id.rowBiger3);

		if (position % 2 == 0) {
			linerBig.setBackgroundColor(Color.argb(255, 255, 255, 218));
		}

		// Same sick-day layout as the second adapter, except that the extras heading is also
		// hidden.
		if (list.get(position).getEnterHour().equals("יום מחלה")) {
			txDayName3.setTextColor(Color.BLACK);
			totalHoursLogo.setVisibility(View.GONE);
			extraHourLogo.setVisibility(View.GONE);
			total.setVisibility(View.GONE);


			dayDate.setTextColor(Color.BLACK);
			liner.setBackgroundResource(R.drawable.border_zoom_free);
			imageDate.setImageResource(R.drawable.aid_logo);
			linerBig.setBackgroundColor(Color.argb(255, 255, 255, 255));
			enterText.setVisibility(View.INVISIBLE);
			exitText.setVisibility(View.INVISIBLE);
			enter.setGravity(Gravity.CENTER);
			enter.setTextSize(20);
			exit.setVisibility(View.GONE);
		}

		if (list.get(position).getWithExtra().equals("(לילה)")) {
			linerBig.setBackgroundColor(Color.argb(255, 254, 245, 182));
		}

		if (list.get(position).getWithExtra()
				.equals("כולל שעות נוספות (שבת)")
				|| list.get(position).getWithExtra()
						.equals("ללא שעות נוספות (שבת)")) {
			linerBig.setBackgroundColor(Color.argb(255, 232, 232, 221));
		}
		if (list.get(position).getEnterHour().equals("יום חופש"))
			linerBig.setBackgroundColor(Color.argb(255, 212, 205, 235));

		return row;
	}

	// Extras hours - -125%/-175% & -150%/-200% calculate.
	private int calcHour;
	/**
	 * Overtime hours at the first tier (125%, or 175% on Shabbat), capped at 2.
	 */
	private int extraH1;
	/**
	 * Overtime hours beyond the first two, at 150%, or 200% on Shabbat.
	 */
	private int extraH2;
	private int digit;
	private int firstDigit;
	private String withoutDots;

	/**
	 * The digit parameter shadows the digit field, so the subtractions below change only the local
	 * copy. extraH1 and extraH2 are reset first. On a night or regular day, a whichWeek other than
	 * "5" or "6" therefore leaves both at 0 and shows 0 hours.
	 */
	public void calcExtra(int digit, String whichWeek, TextView extra1,
			TextView extra2, String withExtraMass, TextView extra0) {

		extraH1 = 0;
		extraH2 = 0;

		// The two no-overtime texts hide all three views with INVISIBLE, keeping their space, and
		// leave their text unset.
		if (withExtraMass.equals("לא כולל שעות נוספות")
				|| withExtraMass.equals("ללא שעות נוספות (שבת)")) {
			extra0.setVisibility(View.INVISIBLE);
			extra1.setVisibility(View.INVISIBLE);
			extra2.setVisibility(View.INVISIBLE);
		} else {
			// Night shift
			if (withExtraMass.equals("(לילה)")) {
				// Night with whichWeek "5": hours above 8 count as overtime. For example, 11 hours
				// gives 3, so 2 hours at 125% and 1 at 150%.
				if (whichWeek.equals("5")) {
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
				if (whichWeek.equals("6")) {
					if (digit < 8) {
						extraH1 = 0;
						extraH2 = 0;
					} else {
						// Night with whichWeek "6": the test uses 8 hours but subtracts 7, so 8
						// hours already yields 1 overtime hour. 10 hours gives 3, split 2 and 1.
						digit = digit - 7;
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
				extra0.setText("שעות נוספות (לילה): " + totalExtra + " ש'");
				extra1.setText(new StringBuilder().append(extraH1)
						.append(" -125%").append(" ש'").toString());
				extra2.setText(new StringBuilder().append(extraH2)
						.append(" -150%").append(" ש'").toString());
			} else {
				// Regular day
				if (!whichWeek.equals("shabat")) {
					// Regular day with whichWeek "5": hours above 9 count, so 10 hours gives 1 at
					// 125% and none at 150%.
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
					// Regular day with whichWeek "6": hours above 8 count, so 12 hours gives 4,
					// split 2 at 125% and 2 at 150%.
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
					extra0.setText("שעות נוספות: " + totalExtra + " ש'");
					extra1.setText(new StringBuilder().append(extraH1)
							.append(" -125%").append(" ש'").toString());
					extra2.setText(new StringBuilder().append(extraH2)
							.append(" -150%").append(" ש'").toString());
				} else {
					// Shabat
					if (digit <= 7)
						digit = 0;
					// This condition holds for every digit above 7, so Shabbat overtime is all
					// hours past 7. For example, 9 hours gives 2, all at 175%, and 11 gives 4,
					// split 2 at 175% and 2 at 200%.
					if ((digit > 7 && digit <= 10) || (digit > 10)) {
						digit = digit - 7;
					}
					if (digit < 3) {
						extraH1 = digit;
					}
					if (digit >= 3) {
						extraH1 = 2;
						extraH2 = digit - 2;
					}
					// The heading shows the reduced digit, which here equals extraH1 plus extraH2.
					extra0.setText("שעות נוספות (שבת): " + digit + " ש'");
					extra1.setText(new StringBuilder().append(extraH1)
							.append(" -175%").append(" ש'").toString());
					extra2.setText(new StringBuilder().append(extraH2)
							.append(" -200%").append(" ש'").toString());
				}
			}
		}
	}
}
