/*
 * Reads the device's last known position once, at construction: GPS when that provider is enabled,
 * otherwise the network provider. If neither is enabled, or the chosen provider has no cached fix,
 * location stays null. The coordinate getters and getPlaceName dereference that field, so callers
 * check canGetLocation first. showSettingsAlert is separate; its positive button opens the system
 * location settings.
 */
package com.dorralix.workclock.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the last known location of an enabled provider (GPS, else network) when built, and
 * names its place through the Geocoder.
 */
public class MapCurrentPlace3 {
	Context context;
	Location location;

	public MapCurrentPlace3(Context context) {
		this.context = context;
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Only one provider is asked: if GPS is enabled but has no cached fix, the network
		// provider is never tried.
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	// "city street", or "" when the Geocoder knows no address
	public String getPlaceName() {
		try {
			// Asks for at most one address in the Hebrew locale; a lookup failure arrives as
			// IOException and gives an empty name.
			List<Address> list = new Geocoder(context, new Locale("he"))
					.getFromLocation(getLatitude(), getLongitude(), 1);
			if (list == null || list.isEmpty())
				return "";
			Address address = list.get(0);
			String city = address.getLocality();
			// Without a thoroughfare, the first address line stands in for the street. With both
			// city and street null, the joined " " trims to "".
			String street = address.getThoroughfare() != null ? address
					.getThoroughfare() : address.getAddressLine(0);
			return ((city != null ? city : "") + " " + (street != null ? street : "")).trim();
		} catch (IOException e) {
			return "";
		}
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("GPS לא פעיל");
		alert.setMessage("להפעיל מיקום?");
		alert.setPositiveButton("הגדרות", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alert.setNegativeButton("ביטול", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.show();
	}
}
