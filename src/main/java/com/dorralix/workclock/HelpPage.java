package com.dorralix.workclock;

import android.app.Activity;
import android.os.Bundle;

/**
 * The help text, opened from the drawer's "עזרה".
 */
public class HelpPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page is only this layout; the activity adds no behaviour of its own.
		setContentView(R.layout.help_page);
	}
}
