/*
 * Supplies spinner rows from a string array. Each row is drawn with the spinner_adapter layout and
 * shows a calendar icon with the array entry as its label.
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

public class SpinnerAdapter extends BaseAdapter {

    String  [] spiner;

    Activity context;

    /**
     * The array is kept by reference, and getCount and getItem read it directly.
     */
    public SpinnerAdapter(String  [] spiner, Activity context){
        this.spiner=spiner;
        this.context=context;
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

        // A fresh row is inflated on each call and convertView is not reused.
        LayoutInflater inflet=context.getLayoutInflater();

        row=inflet.inflate(R.layout.spinner_adapter,parent,false);

        LinearLayout linear=(LinearLayout)row.findViewById(R.id.linerSp);
        TextView text=(TextView)row.findViewById(R.id.spinnerAdapter_text);
        ImageView image=(ImageView)row.findViewById(R.id.ispinnerAdapter_image);

        image.setImageResource(R.drawable.calende_bigg);
        text.setText(spiner[position]);

        return row;
    }
}
