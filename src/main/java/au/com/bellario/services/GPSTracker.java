/*
 * Finds a position by trying the GPS provider, then the network provider. It registers this object
 * for updates on each enabled one and stops at the first provider that has a last known fix. Every
 * fix, whether from that lookup or a later update, goes through onLocationChanged, which copies it
 * into the fields the getters return. The constructor runs the lookup once.
 */
package au.com.bellario.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import au.com.bellario.R;

/**
 * Reads the device's position from the GPS or, failing that, the network provider.
 */
public class GPSTracker implements LocationListener {

	private final Context mContext;

	LocationManager locationManager;
	Location location;
	/**
	 * Both stay 0.0 until a first fix arrives; canGetLocation being true does not mean one has.
	 */
	double latitude, longitude;

	// Set by getLocation: true when a location provider is enabled
	public boolean canGetLocation = false;

	/**
	 * Updates are asked for at most once per 60000 ms and only after a move of 10 metres.
	 */
	private static final long MIN_TIME_BW_UPDATES = 60000;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	public Location getLocation() {
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		canGetLocation = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (!locationManager.isProviderEnabled(provider))
				continue;
			try {
				// Updates come on the main looper, so this works from a thread that has none.
				locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
				// Set once a request is registered, even if that provider has no fix yet. For
				// example, GPS enabled without a last fix plus network enabled with one leaves
				// updates registered on both and the network fix stored.
				canGetLocation = true;
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
					break;
				}
			} catch (SecurityException e) {
				// location permission not granted
			}
		}
		// Returns the stored field, which keeps any earlier fix and is null if none has ever
		// arrived.
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	/**
	 * Asks the user to enable a location provider in the settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(R.string.GPSAlertDialogTitle);
		alertDialog.setMessage(R.string.GPSAlertDialogMessage);
		alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}
}
