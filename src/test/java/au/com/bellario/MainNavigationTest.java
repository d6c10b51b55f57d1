/*
 * Robolectric test of the main menu screen. For each of five buttons it builds a fresh
 * MainNavigation activity and checks that setup started LocationService. It then clicks the button
 * and checks which activity class the click started. The button and screen arrays are paired by
 * index, so reordering one without the other breaks the test.
 */
package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import au.com.bellario.services.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

	@Test
	public void startsTheLocationServiceAndEachButtonOpensItsScreen() {
		TestSupport.loggedInAsJack();
		Application app = RuntimeEnvironment.getApplication();
		int[] buttons = { R.id.bQuoteRequests, R.id.bMyQuotations, R.id.bMyAnnounceAds, R.id.bAnnounceAd, R.id.bEnterCode };
		Class<?>[] screens = { QuoteRequests.class, MyQuotations.class, MyAnnounceAds.class, AnnounceFreeCapacity.class, EnterDeliveryCode.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh activity is built each round, so the service start is queued and checked
			// again every time, and the next started activity is always this click's.
			MainNavigation menu = Robolectric.buildActivity(MainNavigation.class).setup().get();
			assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
