/*
 * Builds a larger worker row for each Works record, with date, day name, entry and exit places,
 * hours and result, using the ganclm.ttf font for most labels. After the texts are set, an
 * even-row stripe is applied and then overridden in turn by the sick-day, night, Shabbat and
 * day-off checks on the record's strings. The last match wins, so a day off takes precedence. Only
 * the outer rowBiger2 layout gets these colors; the inner linerColor2 gets a border drawable on
 * sick days.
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

public class CustomAdapter2 extends BaseAdapter {

	ArrayList<Works> list;
	Activity context;
	/**
	 * Typeface shared by the labels; it is recreated from the asset on each getView call,
	 * replacing the previous one.
	 */
	Typeface font;

	public CustomAdapter2(ArrayList<Works> list, Activity context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflter = context.getLayoutInflater();
		View row = inflter.inflate(R.layout.row_worker222, parent, false);

		font = Typeface.createFromAsset(context.getAssets(), "ganclm.ttf");

		TextView dayDate = (TextView) row.findViewById(R.id.RowDate2);
		dayDate.setText(list.get(position).getDay());
		dayDate.setTypeface(font);

		LinearLayout mikumLayout2 = (LinearLayout) row
				.findViewById(R.id.mikumLayout2);
		TextView txPlaceEnter = (TextView) row
				.findViewById(R.id.row_placeEnter2);
		TextView txPlaceExit = (TextView) row.findViewById(R.id.row_placeExit2);
		TextView mikum = (TextView) row.findViewById(R.id.row_mikum2);
		mikum.setTypeface(font);

		// Entry and exit places are shown after fixed prefixes meaning entry and exit.
		txPlaceEnter.setText("כניסה: " + list.get(position).getPlace());
		txPlaceExit.setText("יציאה: " + list.get(position).getPlace2());
		// When the exit place is empty the whole location block is hidden with GONE, even if an
		// entry place exists.
		if (list.get(position).getPlace2().equals(""))
			mikumLayout2.setVisibility(View.GONE);

		TextView totalHours = (TextView) row.findViewById(R.id.rowHoursText2);
		totalHours.setText("סה\"כ שעות:");
		totalHours.setTypeface(font);

		TextView enter = (TextView) row.findViewById(R.id.RowEnter2);
		enter.setText(list.get(position).getEnterHour());
		enter.setTypeface(font);

		TextView exit = (TextView) row.findViewById(R.id.RowExit2);
		exit.setText(list.get(position).getExitHour());
		exit.setTypeface(font);

		TextView total = (TextView) row.findViewById(R.id.RowTotal2);
		total.setText(list.get(position).getTotalHour());

		TextView result = (TextView) row.findViewById(R.id.Rowresult2);
		result.setText(list.get(position).getResult());

		TextView txDayName2 = (TextView) row.findViewById(R.id.RowDayName2);
		txDayName2.setText(list.get(position).getDayName());
		txDayName2.setTypeface(font);

		TextView enterText = (TextView) row
				.findViewById(R.id.row_EnterTypeFace2);
		TextView exitText = (TextView) row.findViewById(R.id.row_ExitTypeFace2);

		// The entry label is drawn green and the exit label red on every row, whatever the record
		// type.
		enterText.setTextColor(Color.argb(255, 54, 158, 98));
		exitText.setTextColor(Color.argb(255, 182, 63, 63));

		enterText.setTypeface(font);
		exitText.setTypeface(font);


		ImageView imageDate = (ImageView) row.findViewById(R.id.RowImage2);

		LinearLayout liner = (LinearLayout) row.findViewById(R.id.linerColor2);

		LinearLayout linerBig = (LinearLayout) row.findViewById(R.id.rowBiger2);

		// Even positions get the light yellow stripe on the outer layout, and later checks may
		// replace it.
		if (position % 2 == 0) {
			linerBig.setBackgroundColor(Color.argb(255, 255, 255, 218));
		}

		// For a sick day the hour fields do not hold times. The total and exit are hidden, the
		// enter text is centred and enlarged, and the labels become INVISIBLE so they keep
		// their space.
		if (list.get(position).getEnterHour().equals("יום מחלה")) {
			txDayName2.setTextColor(Color.BLACK);
			totalHours.setVisibility(View.GONE);
			total.setVisibility(View.GONE);
			liner.setBackgroundResource(R.drawable.border_zoom_free);
			imageDate.setImageResource(R.drawable.aid_logo);
			
			enterText.setVisibility(View.INVISIBLE);
			exitText.setVisibility(View.INVISIBLE);
			enter.setGravity(Gravity.CENTER);
			enter.setTextSize(20);
			exit.setVisibility(View.GONE);
			
			dayDate.setTextColor(Color.BLACK);
			linerBig.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}

		// Night records get a pale yellow background, replacing the stripe and the sick-day white.
		if (list.get(position).getWithExtra().equals("(לילה)")) {
			linerBig.setBackgroundColor(Color.argb(255, 254, 245, 182));
		}

		// Unlike CustomAdapter, this adapter detects Shabbat only through withExtra and does not
		// check whichWeek.
		if (list.get(position).getWithExtra()
				.equals("כולל שעות נוספות (שבת)")
				|| list.get(position).getWithExtra()
						.equals("ללא שעות נוספות (שבת)")) {
			linerBig.setBackgroundColor(Color.argb(255, 232, 232, 221));
		}

		// Checked last, so the day-off color replaces night or Shabbat colors on the same record.
		if (list.get(position).getEnterHour().equals("יום חופש"))
			linerBig.setBackgroundColor(Color.argb(255, 212, 205, 235));

		return row;
	}

}
