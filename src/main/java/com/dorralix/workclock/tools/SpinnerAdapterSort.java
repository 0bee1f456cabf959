/*
 * Supplies sort-option spinner rows from a string array, using the same spinner_adapter layout.
 * Only the first entry is marked with a sorting icon on the left.
 */
package com.dorralix.workclock.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralix.workclock.R;

public class SpinnerAdapterSort extends BaseAdapter{

    String[] spiner;
    Activity context;

    public SpinnerAdapterSort(String[] spiner, Activity context) {
        this.spiner = spiner;
        this.context = context;
    }

    @Override
    public int getCount() {
        return spiner.length;
    }

    @Override
    public Object getItem(int position) {
        return spiner[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row;

        LayoutInflater inflet = context.getLayoutInflater();

        // A fresh row is inflated on each call and convertView is not reused.
        row = inflet.inflate(R.layout.spinner_adapter, parent, false);

        LinearLayout linear = (LinearLayout) row.findViewById(R.id.linerSp);
        TextView text = (TextView) row.findViewById(R.id.spinnerAdapter_text);
        ImageView image = (ImageView) row.findViewById(R.id.ispinnerAdapter_image);
        ImageView imageLeft=(ImageView)row.findViewById(R.id.ispinnerAdapter_imageLeft);

        // The right image is hidden on every row, and the left icon shows only at position 0.
        // Position 2, for example, has both images invisible. INVISIBLE still reserves their
        // space, so the labels stay aligned across rows.
        image.setVisibility(View.INVISIBLE);
        imageLeft.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.sorting);
        imageLeft.setImageResource(R.drawable.sorting);
        if ( position > 0) {
            imageLeft.setVisibility(View.INVISIBLE);
        }

        text.setText(spiner[position]);

        return row;
    }

}
