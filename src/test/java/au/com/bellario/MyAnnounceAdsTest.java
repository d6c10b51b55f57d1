package au.com.bellario;

import static au.com.bellario.TestSupport.details;
import static au.com.bellario.MyQuotationsTest.failNextPage;
import static au.com.bellario.MyQuotationsTest.open;
import static au.com.bellario.MyQuotationsTest.rows;
import static au.com.bellario.MyQuotationsTest.tap;
import static au.com.bellario.TestSupport.text;
import static au.com.bellario.MyQuotationsTest.topIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAnnounceAdsTest {

	@Test
	public void listsTheCompanysAdsWithTheirStatus() {
		TestSupport.loggedInAsJack();
		MyAnnounceAds a = open(MyAnnounceAds.class);

		assertEquals(List.of("Sydney Pending", "Brisbane Confirmed"), rows(a));
		View first = MyQuotationsTest.list(a).getChildAt(0);
		assertEquals("02/20 -", text(first, R.id.tvTimeDepartureFrom));
		assertEquals("02/23", text(first, R.id.tvTimeArrivalTo));
		// The second row's status icon is the top compound drawable, compared by the resource id
		// it was built from.
		assertEquals(R.drawable.confirmed, topIcon((TextView) MyQuotationsTest.list(a).getChildAt(1).findViewById(R.id.tvStatus)));
	}

	@Test
	public void failedNextPageDoesNotLeaveTheLoadingFooter() {
		// The lambda lets failNextPage swap the activity's sessionId, so page 2 fails while page 1
		// stays listed.
		assertEquals(List.of("Sydney Pending", "Brisbane Confirmed"),
				rows(failNextPage(MyAnnounceAds.class, (a, session) -> a.sessionId = session)));
	}

	@Test
	public void openedAdShowsItsDetailsCallsAPhoneAndDeleteRemovesIt() {
		TestSupport.loggedInAsJack();
		RequestsDetails d = details(tap(open(MyAnnounceAds.class), 0));
		View v = d.getWindow().getDecorView();

		assertEquals("My Announce Ads", text(v, R.id.tvRequestTitle));
		assertEquals("Pending", text(v, R.id.tvCategoryStatus));
		assertEquals(View.VISIBLE, d.findViewById(R.id.case1).getVisibility());
		assertEquals("900 AUD", text(v, R.id.case1_desired_price));
		assertEquals("700 AUD", text(v, R.id.case1_minimum_price));
		assertEquals("2026-12-12", text(v, R.id.case1_tvCreatedAt));
		assertEquals("General Freight", text(v, R.id.case1_tvFreightCategoryInList));

		// Each phone view, when clicked, must start an ACTION_CALL whose data is tel: followed by
		// the number the view shows.
		for (int phone : new int[] {R.id.case1_pickup_phone, R.id.case1_delivery_phone}) {
			d.findViewById(phone).performClick();
			Intent call = shadowOf(d).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + text(v, phone), call.getData().toString());
		}
		// The two numbers are checked together, pick-up first and delivery second.
		assertEquals("0291234567 0398765432", text(v, R.id.case1_pickup_phone) + " " + text(v, R.id.case1_delivery_phone));

		d.findViewById(R.id.btnDeleteQuotation).performClick();
		// Deleting is asynchronous, so the test polls until the screen finishes itself.
		TestSupport.waitUntil(d::isFinishing);
		for (Map<String, Object> ad : Backend.ads(1)) assertFalse(ad.get("id").equals(401));
		assertEquals(MyAnnounceAds.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// Reopening the list shows only the ad that remains.
		assertEquals(List.of("Brisbane Confirmed"), rows(open(MyAnnounceAds.class)));
	}

	@Test
	public void companyWithoutAdsSeesNoResults() {
		TestSupport.loggedIn(TestSupport.SAM_SESSION, 2, 21);
		MyAnnounceAds a = open(MyAnnounceAds.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());
	}

	@Test
	public void adGoneFromTheStandInOpensWithoutDetailsOrDelete() {
		TestSupport.loggedInAsJack();
		Intent intent = tap(open(MyAnnounceAds.class), 0);
		RequestsDetails first = details(intent);
		first.findViewById(R.id.btnDeleteQuotation).performClick();
		TestSupport.waitUntil(first::isFinishing);

		RequestsDetails stale = details(intent);
		assertEquals("Bad Entry", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, stale.findViewById(R.id.case1).getVisibility());
		assertEquals(View.GONE, stale.findViewById(R.id.btnDeleteQuotation).getVisibility());
	}
}
