package com.dorralix.workclock;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the phone and starts MainActivity, the launcher, as a user's tap
 * would, then saves pictures of the screen and of each dialog on it to target/.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Does the phone's part: the manifest's permissions granted and the app's sound known. */
	public static MainActivity launch() throws Exception {
		// Grants every permission the manifest asks for, so runtime checks pass without a prompt.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		// The player needs this entry to prepare the sound: 150 ms long, ready with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorralix.workclock/"
				+ R.raw.blup2), new ShadowMediaPlayer.MediaInfo(150, 0));
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void picture(View view, String name) throws Exception {
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// target/ must already exist; Maven creates it when it builds.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		picture(main.getWindow().getDecorView(), "main");
		int i = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			picture(dialog.getWindow().getDecorView(), "dialog" + ++i);
		}
	}
}
