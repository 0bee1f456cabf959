/*
 * Renders each Works record as a worker row with date, entry, exit, total and result texts, then
 * picks a background color from the record's strings. The color checks run in a fixed order and
 * each later match overwrites the earlier one. So Shabbat beats night, night beats a day off, a
 * day off beats a sick day, and any of these beats the even-row stripe.
 */
package com.dorralix.workclock.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralix.workclock.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
	ArrayList<Works> list;
	Activity context;

	public CustomAdapter(ArrayList<Works> list, Activity context) {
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
		// Always null, so callers must read records from the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflter = context.getLayoutInflater();
		View row = inflter.inflate(R.layout.row_worker, parent, false);

		TextView dayDate = (TextView) row.findViewById(R.id.RowDate);
		dayDate.setText(list.get(position).getDay());

		TextView enter = (TextView) row.findViewById(R.id.RowEnter);
		enter.setText(list.get(position).getEnterHour());

		TextView exit = (TextView) row.findViewById(R.id.RowExit);
		exit.setText(list.get(position).getExitHour());

		TextView total = (TextView) row.findViewById(R.id.RowTotal);
		total.setText(list.get(position).getTotalHour());

		TextView result = (TextView) row.findViewById(R.id.Rowresult);
		result.setText(list.get(position).getResult());

		ImageView imageDate = (ImageView) row.findViewById(R.id.RowImage);

		LinearLayout liner = (LinearLayout) row.findViewById(R.id.linerColor);

		// Even positions (0, 2, 4 and so on) get a light yellow stripe, and odd rows keep the
		// layout's own background.
		if (position % 2 == 0) {
			liner.setBackgroundColor(Color.argb(255, 255, 255, 218));
		}

		// A sick-day record stores its label in the enter hour field. It gets the aid image and a
		// white background that clears the stripe.
		if(list.get(position).getEnterHour().equals("יום מחלה")){
			imageDate.setImageResource(R.drawable.aid_logo);
			liner.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}
		
		if(list.get(position).getEnterHour().equals("יום חופש")){
			liner.setBackgroundColor(Color.argb(255, 212, 205, 235));
		}

		if (list.get(position).getWithExtra().equals("(לילה)"))
			liner.setBackgroundColor(Color.argb(255, 254, 245, 182));

		
		// Shabbat is detected from the withExtra text (with or without overtime) or from whichWeek
		// being "שבת" or "shabat". This check runs last, so its color wins.
		if(list.get(position).getWithExtra().equals("כולל שעות נוספות (שבת)") || list.get(position).getWithExtra().equals("ללא שעות נוספות (שבת)") 
				|| list.get(position).getWhichWeek().equals("שבת") || list.get(position).getWhichWeek().equals("shabat"))
			liner.setBackgroundColor(Color.argb(255, 232, 232, 221));
		
		return row;
	}

}
