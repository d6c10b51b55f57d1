package au.com.bellario;

import static au.com.bellario.TestSupport.details;
import static au.com.bellario.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyQuotationsTest {

	/**
	 * Returns the activity only once its first load has settled, so callers can read rows without
	 * racing the background request.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		T a = Robolectric.buildActivity(screen).setup().get();
		ListView list = list(a);
		// Rows, and the empty next page answered (its loading footer gone); or "No results".
		TestSupport.waitUntil(() -> list.getChildCount() > 0 && list.getFooterViewsCount() == 0
				|| a.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
		return a;
	}

	static ListView list(Activity a) {
		// Any activity other than MyQuotations is taken to be the announce-ads screen. On another
		// screen the id lookup gives null, and the callers fail.
		return (ListView) a.findViewById(a instanceof MyQuotations ? R.id.lvMyQuotations : R.id.lvMyAnnounceAD);
	}

	/** Departure city and status of each row as shown. */
	static List<String> rows(Activity a) {
		ListView list = list(a);
		List<String> out = new ArrayList<>();
		// Only laid-out children are read, so rows scrolled out of view are not included.
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(text(list.getChildAt(i), R.id.tvCityDeparture) + " " + text(list.getChildAt(i), R.id.tvStatus));
		return out;
	}

	static int topIcon(TextView tv) {
		// Index 1 of getCompoundDrawables is the top drawable. The shadow reports the resource it
		// was created from, so the status icon can be compared with an R.drawable value.
		return shadowOf(tv.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** Taps a row; gives the intent it starts. */
	static Intent tap(Activity a, int position) {
		ListView list = list(a);
		// Passes the row view, its position and the adapter's item id, as a real tap would.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		// A row tap must finish the list screen as it starts the next one, so the intent returned
		// is the one that tap started.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	/** Page 2 goes out with a session the stand-in doesn't know: its failure takes the loading footer away and keeps page 1. */
	static <T extends Activity> T failNextPage(Class<T> screen, BiConsumer<T, String> setSession) {
		TestSupport.loggedInAsJack();
		ActivityController<T> c = Robolectric.buildActivity(screen).create(); // page 1 is on its way
		T a = c.get();
		// The session changes only after create, so page 1 already went out with the good one.
		// Page 2, asked for once the list is shown, carries this unknown session.
		setSession.accept(a, "sess-gone");
		c.start().resume().visible();
		TestSupport.waitUntil(() -> "Query failed.".equals(ShadowToast.getTextOfLatestToast()));
		// The good session is restored before waiting, so any later request succeeds and the wait
		// only needs the footer gone.
		setSession.accept(a, TestSupport.JACK_SESSION);
		TestSupport.waitUntil(() -> list(a).getFooterViewsCount() == 0);
		return a;
	}

	@Test
	public void failedNextPageDoesNotLeaveTheLoadingFooter() {
		// The three rows of page 1 survive the failed page 2, in their original order.
		assertEquals(List.of("Parramatta Pending", "North Sydney Dismissed", "Sydney Confirmed"),
				rows(failNextPage(MyQuotations.class, (a, session) -> a.sessionId = session)));
	}

	@Test
	public void listsTheCompanysQuotationsWithTheirStatus() {
		TestSupport.loggedInAsJack();
		MyQuotations a = open(MyQuotations.class);

		assertEquals(List.of("Parramatta Pending", "North Sydney Dismissed", "Sydney Confirmed"), rows(a));
		assertEquals(View.GONE, a.findViewById(R.id.tvNoResults).getVisibility()); // the empty page 2 only ends paging
		View first = list(a).getChildAt(0);
		assertEquals("02/03", text(first, R.id.tvPickUpDate));
		assertEquals("Brisbane", text(first, R.id.tvCityArrival));
		assertEquals("02/07", text(first, R.id.tvDeliveryDate));
		// Expected icons by row: pending, dismissed, confirmed, matching the statuses that rows
		// reads.
		int[] icons = {R.drawable.pending, R.drawable.dismissed, R.drawable.confirmed};
		for (int i = 0; i < 3; i++)
			assertEquals(icons[i], topIcon((TextView) list(a).getChildAt(i).findViewById(R.id.tvStatus)));
	}

	@Test
	public void openedQuotationShowsItsDetailsAndDeleteRemovesIt() {
		TestSupport.loggedInAsJack();
		MyQuotations a = open(MyQuotations.class);
		RequestsDetails d = details(tap(a, 0));

		View v = d.getWindow().getDecorView();
		assertEquals("My Quotations", text(v, R.id.tvRequestTitle));
		assertEquals("02/03", text(v, R.id.tvTimeDepartureFrom));
		assertEquals("02/07", text(v, R.id.tvTimeArrivalFrom));
		TextView status = d.findViewById(R.id.tvCategoryStatus);
		assertEquals("Pending", status.getText().toString());
		assertEquals(R.drawable.pending, topIcon(status));
		// The quotation's price, creation date and category appear in the case2 section of the
		// details screen.
		assertEquals("850 AUD", text(v, R.id.case2_tvPrice));
		assertEquals("2026-12-10", text(v, R.id.case2_tvCreatedAt));
		assertEquals("Palletized", text(v, R.id.case2_tvFreightCategoryInList));

		d.findViewById(R.id.btnDeleteQuotation).performClick();
		TestSupport.waitUntil(d::isFinishing);
		// The tapped quotation answered request 102, so no entry in Backend.quotations(1) may
		// still carry that quote_id.
		for (Map<String, Object> q : Backend.quotations(1)) assertFalse(q.get("quote_id").equals(102));
		Intent back = shadowOf(d).getNextStartedActivity();
		assertEquals(MyQuotations.class.getName(), back.getComponent().getClassName());
		// Reopening the list shows the other two rows, still in the same order.
		assertEquals(List.of("North Sydney Dismissed", "Sydney Confirmed"), rows(open(MyQuotations.class)));
	}

	@Test
	public void companyWithoutQuotationsSeesNoResults() {
		TestSupport.loggedIn(TestSupport.SAM_SESSION, 2, 21);
		MyQuotations a = open(MyQuotations.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());
		// The adapter holds no items at all, not just none laid out.
		assertEquals(0, list(a).getCount());
	}

	@Test
	public void unknownSessionGivesQueryFailed() {
		TestSupport.loggedIn("sess-gone", 1, 11);
		MyQuotations a = Robolectric.buildActivity(MyQuotations.class).setup().get();
		TestSupport.waitUntil(() -> "Query failed.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(a).getCount());
	}

	@Test
	public void deleteTheStandInRefusesKeepsTheDetailsOpen() {
		TestSupport.loggedInAsJack();
		Intent intent = tap(open(MyQuotations.class), 0);
		RequestsDetails first = details(intent), second = details(intent);
		first.findViewById(R.id.btnDeleteQuotation).performClick();
		TestSupport.waitUntil(first::isFinishing);
		shadowOf(first).getNextStartedActivity(); // its return to My Quotations

		second.findViewById(R.id.btnDeleteQuotation).performClick();
		// The refused delete is waited on through a log entry under the RequestsDetails class
		// name.
		TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag(RequestsDetails.class.getName()).isEmpty());
		assertFalse(second.isFinishing());
		// Nothing was started, so the screen stays open and does not go back to the list.
		assertNull(shadowOf(second).getNextStartedActivity());
		// Three quotations less the one the first screen deleted leaves two; the second delete
		// removed nothing.
		assertEquals(2, Backend.quotations(1).size());
	}
}
