package au.com.bellario;

import static au.com.bellario.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestsDetailsTest {

	/** Taps the list's row as the user would and opens the details screen it starts. */
	private static RequestsDetails tapRow(QuoteRequests list, int position) {
		ListView lv = list.findViewById(R.id.lvQuoteRequests);
		// The shadow's item click goes through the list's item listener, which starts the details
		// screen.
		shadowOf(lv).performItemClick(position);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(RequestsDetails.class.getName(), next.getComponent().getClassName());
		return TestSupport.details(next);
	}

	/**
	 * Indexed by category number, so SECTIONS[c] is the section view for category c; index 0 is
	 * unused filler.
	 */
	private static final int[] SECTIONS = {0, R.id.case1, R.id.case2, R.id.case3, R.id.case4, R.id.case5, R.id.case6, R.id.case7,
			R.id.case8, R.id.case9, R.id.case10, R.id.case11, R.id.case12, R.id.case13, R.id.case14, R.id.case15};

	@Test
	public void everyCategoryShowsItsOwnSectionWithTheRequestsValues() {
		TestSupport.loggedInAsJack();
		QuoteRequests list = QuoteRequestsTest.openList();
		// Both pages are loaded so that all fifteen requests can be tapped.
		QuoteRequestsTest.scrollToEnd(list);
		Map<Integer, RequestsDetails> opened = new HashMap<>();
		for (int row = 0; row < 15; row++) {
			RequestsDetails d = tapRow(list, row);
			int category = row + 1; // request 101 + row has category row + 1
			for (int c = 1; c <= 15; c++)
				assertEquals("request " + (101 + row) + ", section " + c, c == category ? View.VISIBLE : View.GONE, d.findViewById(SECTIONS[c]).getVisibility());
			// Every quote request shows the send-quote area.
			assertEquals(View.VISIBLE, d.findViewById(R.id.send_quote_wrapper).getVisibility());
			opened.put(101 + row, d);
		}
		// No screen toasted, so none of the fifteen hit a bad entry.
		assertNull(ShadowToast.getLatestToast());

		RequestsDetails d = opened.get(101);
		assertEquals("Quote Requests", text(d, R.id.tvRequestTitle));
		assertEquals("Sydney", text(d, R.id.tvCityDeparture));
		assertEquals("02/01 -", text(d, R.id.tvTimeDepartureFrom));
		assertEquals("Melbourne", text(d, R.id.tvCityArrival));
		assertEquals("02/06", text(d, R.id.tvTimeArrivalTo));
		assertEquals("General Freight", text(d, R.id.tvCategoryStatus));
		assertEquals("12 George St", text(d, R.id.case1_pick_up_address));
		assertEquals("Full truck load", text(d, R.id.case1_truck_load));
		assertEquals("120 cm", text(d, R.id.case1_width));
		assertEquals("240 cm", text(d, R.id.case1_length));
		assertEquals("800 kg", text(d, R.id.case1_weight));
		assertEquals("Yes", text(d, R.id.case1_loading));
		assertEquals("No", text(d, R.id.case1_unloading));
		assertEquals("Kitchen appliances", text(d, R.id.case1_freight_description));

		d = opened.get(103);
		assertEquals("Refrigerated", text(d, R.id.tvCategoryStatus));
		assertEquals("Chilled", text(d, R.id.case3_refrigeration_type));
		assertEquals("2 °C", text(d, R.id.case3_temperature));
		assertEquals("Apartment", text(d, R.id.case3_pickup_building_type));
		assertEquals("Narrow street", text(d, R.id.case3_delivery_street_access));
		assertEquals("Ground", text(d, R.id.case3_delivery_level));

		d = opened.get(105);
		assertEquals("Other", text(d, R.id.case5_pickup_building_type));
		assertEquals("House", text(d, R.id.case5_delivery_building_type));

		d = opened.get(109);
		assertEquals("Food grade", text(d, R.id.case9_tanker_trailer));
		assertEquals("20000 L", text(d, R.id.case9_volume));
		assertEquals("Food-grade oil", text(d, R.id.case9_type_of_liquid));

		d = opened.get(111);
		assertEquals("Van", text(d, R.id.case11_vehicle_type));
		assertEquals("Yes", text(d, R.id.case11_drivable));
		assertEquals("4 t", text(d, R.id.case11_weight));
	}

	@Test
	public void quotationWhoseRequestIsGoneOpensWithoutDetails() {
		TestSupport.loggedInAsJack();
		Intent intent = MyQuotationsTest.tap(MyQuotationsTest.open(MyQuotations.class), 0);
		intent.putExtra("quote_id", 999); // a request the stand-in does not know
		RequestsDetails d = TestSupport.details(intent);
		assertEquals("Bad Entry", ShadowToast.getTextOfLatestToast());
		// When the quotation's request can't be found, the delete button stays hidden.
		assertEquals(View.GONE, d.findViewById(R.id.btnDeleteQuotation).getVisibility());
	}

	private static DatePickerDialog pickDate(RequestsDetails d, int field, int year, int month, int day) {
		d.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker shown = dialog.getDatePicker();
		// Remembers the picker's opening date before updateDate overwrites it.
		int[] opened = {shown.getYear(), shown.getMonth(), shown.getDayOfMonth()};
		dialog.updateDate(year, month, day);
		// Confirming writes the date into the field. The main looper is then idled so posted work
		// runs before the helper returns.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialog.updateDate(opened[0], opened[1], opened[2]); // lets the caller see where it opened
		return dialog;
	}

	@Test
	public void sentQuoteBecomesAPendingQuotation() {
		TestSupport.loggedInAsJack();
		RequestsDetails d = tapRow(QuoteRequestsTest.openList(), 0);
		((TextView) d.findViewById(R.id.etEnterQuotePrice)).setText("900");
		pickDate(d, R.id.etPickUpDate, 2027, 1, 2);
		// DatePicker months are zero-based and the field shows them one-based, so year 2027, month
		// 1, day 2 reads 2027-2-2.
		assertEquals("2027-2-2", text(d, R.id.etPickUpDate));
		DatePicker delivery = pickDate(d, R.id.calendarDeliveryDate, 2027, 1, 5).getDatePicker();
		// The delivery picker opened at the pick-up date, in the picker's zero-based month:
		// 2027-1-2 is the 2nd of February.
		assertEquals("delivery picker starts at the pick-up date", "2027-1-2", delivery.getYear() + "-" + delivery.getMonth() + "-" + delivery.getDayOfMonth());
		assertEquals("2027-2-5", text(d, R.id.etDeliveryDate));

		d.findViewById(R.id.btnSendQuote).performClick();
		TestSupport.waitUntil(() -> "Success !!!".equals(ShadowToast.getTextOfLatestToast()));

		List<Map<String, Object>> quotations = Backend.quotations(1);
		Map<String, Object> sent = quotations.get(quotations.size() - 1);
		assertEquals(101, sent.get("quote_id"));
		assertEquals(900, sent.get("price"));
		assertEquals("2027-02-02", sent.get("pickup_date"));
		assertEquals("2027-02-05", sent.get("delivery_date"));
		// Status 0 is the pending state named in the test, and afterwards the screen goes back to
		// QuoteRequests.
		assertEquals(0, sent.get("status"));
		assertEquals(QuoteRequests.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyFieldSendsNothing() {
		TestSupport.loggedInAsJack();
		RequestsDetails d = tapRow(QuoteRequestsTest.openList(), 0);
		((TextView) d.findViewById(R.id.etEnterQuotePrice)).setText("900");
		pickDate(d, R.id.etPickUpDate, 2027, 1, 2);
		d.findViewById(R.id.btnSendQuote).performClick();
		// The delivery date was left empty, so sending is refused at once with a toast.
		assertEquals("You leave an empty field", ShadowToast.getTextOfLatestToast());
		// Half a second of grace for any request that might still go out.
		long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		// Still three quotations, as before the tap, and no screen was started.
		assertEquals(3, Backend.quotations(1).size());
		assertNull(shadowOf(d).getNextStartedActivity());
	}
}
