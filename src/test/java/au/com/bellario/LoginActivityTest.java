/*
 * Robolectric tests of logging in and out. Credentials are typed and submitted, the asynchronous
 * answer is awaited, and the result is read from a SessionManager on the application context and
 * from the intents the activities started. Backend is started and reset before each test, so each
 * test begins logged out against fresh data.
 */
package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity activity;
	private SessionManager session;

	@Before
	public void setUp() {
		Backend.start();
		Backend.reset();
		// Built on the application context, it sees the session that a login writes.
		session = new SessionManager(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void logIn(String email, String password) {
		((TextView) activity.findViewById(R.id.editLogin)).setText(email);
		((TextView) activity.findViewById(R.id.editPassword)).setText(password);
		activity.findViewById(R.id.buttonLogin).performClick();
	}

	@Test
	public void knownDriverIsLoggedInAndSeesTheMainMenu() {
		logIn("jack@southerncross.example", "truck123");
		// The activity finishes once the login succeeds, so waiting on that covers the whole round
		// trip.
		TestSupport.waitUntil(() -> activity.isFinishing());

		assertTrue(session.isLoggedIn());
		// Company 1 and driver 11 come from Backend's answer for this account.
		assertEquals(1, session.getCompany_id());
		assertEquals(11, session.getDriver_id());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainNavigation.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void emptyFieldAsksForBoth() {
		logIn("jack@southerncross.example", "");
		// The toast is present with no wait, so an empty field is refused without a request.
		assertEquals("Enter username and password", ShadowToast.getTextOfLatestToast());
		assertFalse(session.isLoggedIn());
	}

	@Test
	public void wrongPasswordStaysOnLogin() {
		logIn("jack@southerncross.example", "wrong");
		TestSupport.waitUntil(() -> "Failed ...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(session.isLoggedIn());
		assertFalse(activity.isFinishing());
		// Null means no screen was started after the failure.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void logOutClearsTheSessionAndStopsTheLocationService() {
		// The session is written before the menu is built, so the menu starts signed in.
		TestSupport.loggedInAsJack();
		MainNavigation menu = Robolectric.buildActivity(MainNavigation.class).setup().get();
		menu.findViewById(R.id.bLogout).performClick();

		assertFalse(session.isLoggedIn());
		assertNull(session.getSession_id());
		// Logging out also stops the location service.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals("au.com.bellario.services.LocationService", stopped.getComponent().getClassName());
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen clears the signed-in screens above it from the back stack.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
	}
}
