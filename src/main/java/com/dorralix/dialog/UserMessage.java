/*
 * Constructing the object shows the first-run help alert at once and keeps no reference to it; its
 * only button has a null listener, so pressing it simply closes the dialog.
 */
package com.dorralix.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The first-run message: how the clock is used.
 */
public class UserMessage {

	public UserMessage(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("איך משתמשים בשעון?")
				.setMessage("לחיצה ארוכה על כפתור השעון מתחילה יום עבודה, ולחיצה ארוכה נוספת מסיימת אותו.\n\n"
						+ "בתפריט: הגדרות ושינוי שכר, הוספה ידנית של ימי עבודה והרשימה של כל הימים.")
				.setPositiveButton("אישור", null)
				.show();
	}
}
