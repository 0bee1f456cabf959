// Stand-in for the support library's ActionBarActivity, which Maven Central does not serve:
// it hands out the platform's action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}
}
