/*
 * Supplies a list view with one settings row per ItemInSetting, showing its title and icon. For
 * items whose days text is not empty, getView opens a DbHandler, reads its list and shows how many
 * entries it holds. The database is opened and closed again for each such row.
 */
package com.dorralix.workclock.actionbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralix.workclock.R;
import com.dorralix.workclock.tools.DbHandler;
import com.dorralix.workclock.tools.Works;

import java.util.ArrayList;

public class CustomAdapterSetting extends BaseAdapter {
	ArrayList<ItemInSetting> list;
	/**
	 * Scratch holder for the latest DbHandler result; only its size is ever read.
	 */
	private ArrayList<Works> listDays = new ArrayList<Works>();
	Activity context;

	public CustomAdapterSetting(ArrayList<ItemInSetting> list,
			Activity context) {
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
		// Returns the position itself, boxed as an Integer, not the ItemInSetting at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflter = context.getLayoutInflater();
		View row = inflter.inflate(R.layout.row_setting, parent, false);

		TextView tx = (TextView) row.findViewById(R.id.row_txSettingTitle);
		tx.setText(list.get(position).getTitle());

		TextView txDays = (TextView) row.findViewById(R.id.txDaysMenu);
		// An empty days string hides the counter with GONE, so it takes no space in the row.
		if (list.get(position).getDays().equals(""))
			txDays.setVisibility(View.GONE);
		else {
			DbHandler hand = new DbHandler(context);
			hand.open();
			// The count does not depend on position: every item with non-empty days shows the size
			// of the same getAll("") result.
			listDays = hand.getAll("");
			hand.close();
			txDays.setText(new StringBuilder().append(listDays.size())
					.toString());
		}

		ImageView image = (ImageView) row.findViewById(R.id.row_imageSettingTitle);
		image.setImageResource(list.get(position).getPic());

		return row;
	}
}
