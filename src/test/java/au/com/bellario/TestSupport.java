/*
 * Helpers for the tests. loggedIn starts Backend, resets it to its seed data and stores a driver's
 * session. waitUntil runs the main looper until a condition holds. details opens RequestsDetails
 * and waits for it to finish loading.
 */
package au.com.bellario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and waits for the app's answers on its main looper. */
final class TestSupport {

	static final String JACK_SESSION = "sess-jack";
	static final String SAM_SESSION = "sess-sam";

	/** Starts the stand-in with its seed data and stores a driver's session as a login would. */
	static void loggedIn(String session, int companyId, int driverId) {
		Backend.start();
		// Backend.start does nothing after its first call in the JVM, so reset is what clears
		// changes an earlier test made.
		Backend.reset();
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(session, companyId, driverId);
	}

	static void loggedInAsJack() {
		loggedIn(JACK_SESSION, 1, 11);
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked before each round, so a condition that never holds fails the
			// test instead of hanging it.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs the work queued on the main looper. The sleep gives the other threads time
			// to post their results before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Opens the details screen with the intent a list started and waits for its details. */
	static RequestsDetails details(Intent intent) {
		RequestsDetails d = Robolectric.buildActivity(RequestsDetails.class, intent).setup().get();
		// The progress bar going to GONE is taken to mean the details have arrived.
		waitUntil(() -> d.findViewById(R.id.progressBarQuoteDetails).getVisibility() == View.GONE);
		return d;
	}
}
