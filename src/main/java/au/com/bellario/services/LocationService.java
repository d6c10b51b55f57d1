/*
 * Reports the device's position to a server at a fixed interval while the service runs. onCreate
 * builds the session, calls checkLogin and starts a Timer whose task runs at once and every twenty
 * minutes after. Each run asks GPSTracker for a location, copies it into static fields and posts
 * it with the session id. onDestroy cancels the Timer.
 */
package au.com.bellario.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.IBinder;
import android.util.Log;

import au.com.bellario.SessionManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service {
	
	private static final String TAG = LocationService.class.getName();
	
	GPSTracker gpsTracker;
	// Location
	Location location;
	LocationListener locationListener;
	
	Timer timer = new Timer();
	
	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 1200000; // 20 minutes
	TimerTask refreshLocation;

	// latitude
	static double latitude = 0;
	// longitude
	static double longitude = 0;

	SessionManager session;

	String url = "https://m.cargo-mobile.example/updateDriverGPS.php";

	@Override
	public void onCreate() {
		Log.d(TAG,"onCreate");
		session = new SessionManager(getApplicationContext());
		session.checkLogin();
		// session must be set first, because the first timer run fires at once and posts
		// session.getSession_id().
		addLocationListener();
	}
	
	private void addLocationListener() {
		gpsTracker = new GPSTracker(getApplicationContext());
		
		refreshLocation = new TimerTask() {
			@Override
			public void run() {
				// When canGetLocation is false or no location comes back, the run only logs the
				// stored coordinates, which start at 0 0.
				if (gpsTracker.canGetLocation) {
					location = gpsTracker.getLocation();
					if (location != null) {
						updateLocation(location);
						updateDriverLocation();
					}
				}
				Log.d(TAG, latitude + " " + longitude);
			}	
		};
		// Delay 0 and period 1,200,000 ms give one run now and then one every 20 minutes, each
		// timed from the previous run's actual start.
		timer.schedule(refreshLocation, 0, MIN_TIME_BW_UPDATES);
		
		Log.d(TAG,"Location service RUNNING!");
	}

	/**
	 * Writes static fields shared by every instance; a null location throws inside the try and
	 * resets both to 0.
	 */
	public static void updateLocation(Location location) {
		try {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}catch(NullPointerException e) {
			latitude = 0;
			longitude = 0;
		}
	}
	
	/**
	 * Sends sessionUid and the stored coordinates as strings, so 12.5 becomes "12.5"; the response
	 * is only logged.
	 */
	private void updateDriverLocation() {
		RequestParams params = new RequestParams();
		params.put("sessionUid", session.getSession_id());
		params.put("latitude", Double.toString(latitude));
		params.put("longitude", Double.toString(longitude));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				Log.d(TAG, "Updated Driver");
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(Throwable e, String response) {
				Log.d(TAG, e.toString());
			}
		});
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null)
        	timer.cancel();
        Log.d(TAG,"Location service DESTROYED!");
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
