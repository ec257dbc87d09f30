package com.wingnity.gpslocationexample;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * Small replacement for an outside location helper: a fix from Android's LocationManager,
 * turned into address text by Android's Geocoder.
 */
public class GPSService implements LocationListener {

	private final Context context;
	private LocationManager locationManager;
	private Location location;
	public boolean isLocationAvailable = false;

	public GPSService(Context context) {
		this.context = context;
	}

	/** Takes the last known fix of each enabled provider and listens for newer ones. */
	public void getLocation() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, 60000, 10, this);
				Location last = locationManager.getLastKnownLocation(provider);
				if (location == null && last != null) {
					onLocationChanged(last);
				}
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		isLocationAvailable = true;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** The fix's address lines joined by ", "; "IO Exception" and its message when geocoding fails. */
	public String getLocationAddress() {
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(getLatitude(), getLongitude(), 1);
			StringBuilder text = new StringBuilder();
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
				}
			}
			return text.toString();
		} catch (IOException e) {
			return "IO Exception: " + e.getMessage();
		}
	}

	public void closeGPS() {
		locationManager.removeUpdates(this);
	}
}
