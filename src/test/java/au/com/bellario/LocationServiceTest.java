/*
 * Robolectric tests that start LocationService with chosen providers enabled and check the
 * position Backend records for driver 11, the driver of the session set up before each test. Each
 * test enables only the providers it needs through ShadowLocationManager and seeds a last known
 * fix for each.
 */
package au.com.bellario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import au.com.bellario.services.LocationService;
import au.com.bellario.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	private ShadowLocationManager locations;
	private ServiceController<LocationService> service;

	@Before
	public void setUp() {
		TestSupport.loggedInAsJack();
		Application app = RuntimeEnvironment.getApplication();
		// Without fine-location permission, registering with a provider throws SecurityException.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locations = shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Both providers start disabled, so a test with no device call has no location source at
		// all.
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	@After
	public void tearDown() {
		// Destroying the service keeps it from outliving the test.
		if (service != null) service.destroy();
	}

	/** Enables the provider with this last known position. */
	private void device(String provider, double latitude, double longitude) {
		Location at = new Location(provider);
		at.setLatitude(latitude);
		at.setLongitude(longitude);
		at.setTime(System.currentTimeMillis());
		locations.setProviderEnabled(provider, true);
		locations.setLastKnownLocation(provider, at);
	}

	@Test
	public void startedServicePostsTheDevicesPosition() {
		device(LocationManager.GPS_PROVIDER, -33.8688, 151.2093);
		service = Robolectric.buildService(LocationService.class).create();
		TestSupport.waitUntil(() -> Backend.driverPosition(11) != null);
		// The 1e-9 tolerance means the posted coordinates must equal the seeded fix.
		assertArrayEquals(new double[] {-33.8688, 151.2093}, Backend.driverPosition(11), 1e-9);
	}

	@Test
	public void withoutGpsTheNetworkPositionIsPostedAndWithNoProviderNothing() throws Exception {
		service = Robolectric.buildService(LocationService.class).create();
		// An absence cannot be waited for, so the test pauses for 1.5 seconds and then checks that
		// nothing was posted.
		Thread.sleep(1500);
		assertNull(Backend.driverPosition(11));
		// The service is destroyed before rebuilding so the next one starts fresh and reads the
		// newly enabled network provider.
		service.destroy();

		device(LocationManager.NETWORK_PROVIDER, -37.8136, 144.9631);
		service = Robolectric.buildService(LocationService.class).create();
		TestSupport.waitUntil(() -> Backend.driverPosition(11) != null);
		assertArrayEquals(new double[] {-37.8136, 144.9631}, Backend.driverPosition(11), 1e-9);
	}
}
