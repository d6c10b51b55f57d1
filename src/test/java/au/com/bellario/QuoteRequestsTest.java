package au.com.bellario;

import static au.com.bellario.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteRequestsTest {

	/** Opens the list (Search All) and waits for its first page. */
	static QuoteRequests openList() {
		QuoteRequests a = Robolectric.buildActivity(QuoteRequests.class).setup().get();
		ListView list = a.findViewById(R.id.lvQuoteRequests);
		// The list becomes visible with an adapter only once the first page has been answered.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		assertTrue(list.getHeight() > 0 && list.getChildCount() < 7); // laid out; a short first page would load the next
		return a;
	}

	/** Scrolls to the last row, as the user would, and waits for the request it may start to end. */
	static void scrollToEnd(QuoteRequests a) {
		ListView list = a.findViewById(R.id.lvQuoteRequests);
		int n = list.getAdapter().getCount();
		// Calls the screen's scroll listener directly with first visible n-1, one visible and
		// total n, which is what the listener sees at the bottom of the list.
		shadowOf(list).getOnScrollListener().onScroll(list, n - 1, 1, n);
		// No footer means any page request that was started has ended, whether it succeeded or
		// failed.
		TestSupport.waitUntil(() -> list.getFooterViewsCount() == 0);
	}

	static List<Integer> ids(QuoteRequests a) {
		ListView list = a.findViewById(R.id.lvQuoteRequests);
		List<Integer> ids = new ArrayList<>();
		// getCount includes the loading footer, so the footer is subtracted to read only Quote
		// rows.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) ids.add(((Quote) list.getItemAtPosition(i)).getQuote_id());
		return ids;
	}

	/** Taps a mode and waits until its rows are in, with any next page a short list asks for. */
	private static void tapAndWait(QuoteRequests a, int button) {
		ListView list = a.findViewById(R.id.lvQuoteRequests);
		a.findViewById(button).performClick();
		TestSupport.waitUntil(() -> a.findViewById(R.id.pbQuoteRequests).getVisibility() == View.GONE
				&& !list.isLayoutRequested() && list.getFooterViewsCount() == 0);
	}

	@Test
	public void searchAllLoadsPagesOnScrollUntilOneIsEmpty() {
		TestSupport.loggedInAsJack();
		QuoteRequests a = openList();
		ListView list = a.findViewById(R.id.lvQuoteRequests);
		// Page 1 holds ten requests, ids 101 to 110.
		assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110), ids(a));
		View row = list.getChildAt(0);
		assertEquals("Sydney", text(row, R.id.tvCityDeparture));
		assertEquals("02/01 -", text(row, R.id.tvTimeDepartureFrom));
		assertEquals("02/03", text(row, R.id.tvTimeDepartureTo));
		assertEquals("Melbourne", text(row, R.id.tvCityArrival));
		assertEquals("02/04 -", text(row, R.id.tvTimeArrivalFrom));
		assertEquals("02/06", text(row, R.id.tvTimeArrivalTo));
		assertEquals("General Freight", text(row, R.id.tvCategory));

		scrollToEnd(a);
		// Page 2 adds five more, making 15 in all.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals(Arrays.asList(111, 112, 113, 114, 115), ids(a).subList(10, 15));
		// The view for item 14 is built through the adapter, because that row may not be laid out.
		assertEquals("Others", text(list.getAdapter().getView(14, null, list), R.id.tvCategory));

		scrollToEnd(a); // page 3 is empty: paging stops
		int n = list.getAdapter().getCount();
		// A further scroll after the empty page must start nothing: no footer appears and the
		// count stays at 15.
		shadowOf(list).getOnScrollListener().onScroll(list, n - 1, 1, n);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(15, list.getAdapter().getCount());
	}

	@Test
	public void eachModeListsWhatTheStandInComputes() {
		TestSupport.loggedInAsJack();
		Context app = RuntimeEnvironment.getApplication();
		// Near You needs the fine-location permission and a last known GPS fix; the shadow
		// location manager is given Sydney's coordinates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location sydney = new Location(LocationManager.GPS_PROVIDER);
		sydney.setLatitude(-33.8688);
		sydney.setLongitude(151.2093);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, sydney);
		QuoteRequests a = openList();

		tapAndWait(a, R.id.tvMyMatch);
		assertEquals(Arrays.asList(101, 102, 103, 104), ids(a));
		tapAndWait(a, R.id.tvNearYou);
		assertEquals(Arrays.asList(101, 104, 102, 103), ids(a));
		tapAndWait(a, R.id.tvActive);
		assertEquals(Arrays.asList(116, 117), ids(a));
		tapAndWait(a, R.id.tvSearchAll);
		assertEquals(10, ids(a).size());
		// Going back to Search All gives page 1 again, and No results stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.tvNoResults).getVisibility());
	}

	@Test
	public void emptyModesShowNoResultsAndNearYouWithoutLocationSendsNothing() {
		// A login under which My Match and Active both come back empty.
		TestSupport.loggedIn(TestSupport.SAM_SESSION, 2, 21);
		QuoteRequests a = openList();

		tapAndWait(a, R.id.tvMyMatch);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());
		assertEquals(0, a.<ListView>findViewById(R.id.lvQuoteRequests).getAdapter().getCount());
		tapAndWait(a, R.id.tvActive);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());

		// With location off, tapping Near You shows a dialog instead of sending a request.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		a.findViewById(R.id.tvNearYou).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// A fixed one-second wait, because there is no request whose end could be polled.
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		// no request: the progress bar goes, and "no results" is not hidden by a request's start
		assertEquals(View.GONE, a.findViewById(R.id.pbQuoteRequests).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());
	}

	@Test
	public void aModeLeftBeforeItsAnswerCameLeavesTheListAlone() {
		TestSupport.loggedInAsJack();
		QuoteRequests a = openList();
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		// My Match's request goes out, and Near You is tapped before the answer comes back.
		a.findViewById(R.id.tvMyMatch).performClick();
		a.findViewById(R.id.tvNearYou).performClick(); // no location: sends nothing
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		assertEquals(Arrays.asList(), ids(a)); // My Match's late answer is not shown under Near You
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> standInSessions() {
		return (Map<String, Object>) ((Map<String, Object>) System.getProperties().get("au.com.bellario.stubs.state")).get("sessions");
	}

	@Test
	public void aFailedPageIsAskedForAgainOnTheNextScroll() {
		TestSupport.loggedInAsJack();
		QuoteRequests a = openList();
		Object jack = standInSessions().remove(TestSupport.JACK_SESSION); // the server refuses for a while
		// With Jack's session gone, page 2 fails: the toast shows and the footer goes away.
		scrollToEnd(a);
		assertEquals("Query failed.", ShadowToast.getTextOfLatestToast());
		standInSessions().put(TestSupport.JACK_SESSION, jack);
		// Once the session is back, the same page 2 is asked for again, and ids 111 to 115 follow
		// the first ten.
		scrollToEnd(a);
		assertEquals(Arrays.asList(111, 112, 113, 114, 115), ids(a).subList(10, ids(a).size()));
	}

	@Test
	public void unknownSessionToastsQueryFailed() {
		// An unknown session makes the first page fail with a toast.
		TestSupport.loggedIn("sess-gone", 1, 11);
		Robolectric.buildActivity(QuoteRequests.class).setup();
		TestSupport.waitUntil(() -> "Query failed.".equals(ShadowToast.getTextOfLatestToast()));
	}
}
