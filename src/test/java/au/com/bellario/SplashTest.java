/*
 * Checks which screen Splash opens: LoginActivity when no login session is stored, and
 * MainNavigation once SessionManager has stored one. Each test builds Splash through Robolectric
 * and reads the intent it started from the application's shadow.
 */
package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private String startedAfterSplash() {
		Robolectric.buildActivity(Splash.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = shadowOf(app).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void withoutSessionStartsLogin() {
		assertEquals(LoginActivity.class.getName(), startedAfterSplash());
	}

	@Test
	public void withSessionStartsMainNavigation() {
		// The session is stored before Splash is built, so it is already present when Splash
		// decides where to go.
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("s1", 1, 1);
		assertEquals(MainNavigation.class.getName(), startedAfterSplash());
	}
}
