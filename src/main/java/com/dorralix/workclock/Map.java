/*
 * Places two markers on the map view: the entry point from the extras lat and lng, titled "כניסה",
 * and the exit point from lat2 and lng2, titled "יציאה". It then centres the camera on the entry
 * point at zoom 15. Both markers stay in package fields, where the list screen's tests read their
 * positions back.
 */
package com.dorralix.workclock;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the entry place (extras lat, lng) and the exit place (lat2, lng2) of one day on the map.
 */
public class Map extends Activity {
	GoogleMap map;
	Marker enter, exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		Bundle extras = getIntent().getExtras();
		// Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate puts that marker
		// at 0,0.
		LatLng enterPlace = new LatLng(extras.getDouble("lat"), extras.getDouble("lng"));
		LatLng exitPlace = new LatLng(extras.getDouble("lat2"), extras.getDouble("lng2"));

		map = ((MapView) findViewById(R.id.map)).getMap();
		enter = map.addMarker(new MarkerOptions().position(enterPlace).title("כניסה"));
		exit = map.addMarker(new MarkerOptions().position(exitPlace).title("יציאה"));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(enterPlace, 15));
	}
}
