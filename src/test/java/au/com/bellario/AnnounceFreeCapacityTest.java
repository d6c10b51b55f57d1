/*
 * Robolectric tests that walk the ad form through its steps: Sender, Receiver, the category
 * chooser, one category form, then Pricing. At each step they check which panel is shown and which
 * toast the app raises. The helpers reproduce user input: typing focuses the field first, postcode
 * entries wait for the asynchronous look-up to replace the text with a city, and dates go through
 * the real date dialog. Published data is read back from Backend.ads for company 1, which the
 * tests expect to hold two ads before any publish, so a new ad lands at index 2.
 */
package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnounceFreeCapacityTest {

	/** The 14 category buttons with their forms and Next buttons, in category order (1..14). */
	private static final int[][] CATEGORIES = {
			{R.id.bGeneralFreight, R.id.category_1, R.id.bGeneralFreightNextStep, R.id.bGeneralFreightClearInfo},
			{R.id.bPalletized, R.id.category_2, R.id.bPalletizedNextStep, R.id.bPalletizedClearInfo},
			{R.id.bRefrigerated, R.id.category_3, R.id.bRefrigeratedNextStep, R.id.bRefrigeratedClearInfo},
			{R.id.bFoodAndAgriculture, R.id.category_4, R.id.bFoodAndAgricultureNextStep, R.id.bFoodAndAgricultureClearInfo},
			{R.id.bLivestock, R.id.category_5, R.id.bLivestockNextStep, R.id.bLivestockClearInfo},
			{R.id.bContainers, R.id.category_6, R.id.bContainersNextStep, R.id.bContainersClearInfo},
			{R.id.bBulkFreight, R.id.category_7, R.id.bBulkFreightNextStep, R.id.bBulkFreightClearInfo},
			{R.id.bFurnitureAndAppliances, R.id.category_8, R.id.bFurnitureAndAppliancesNextStep, R.id.bFurnitureAndAppliancesClearInfo},
			{R.id.bLiquidFreight, R.id.category_9, R.id.bLiquidFreightNextStep, R.id.bLiquidFreightClearInfo},
			{R.id.bMachinery, R.id.category_10, R.id.bMachineryNextStep, R.id.bMachineryClearInfo},
			{R.id.bAutoAndMotoVehicles, R.id.category_11, R.id.bAutoAndMotoVehiclesNextStep, R.id.bAutoAndMotoVehiclesClearInfo},
			{R.id.bCouriers, R.id.category_12, R.id.bCouriersNextStep, R.id.bCouriersClearInfo},
			{R.id.bMovers, R.id.category_13, R.id.bMoversNextStep, R.id.bMoversClearInfo},
			{R.id.bSmallItems, R.id.category_14, R.id.bSmallItemsNextStep, R.id.bSmallItemsClearInfo}};

	/**
	 * Rebuilt for every test in setUp; tests that start from the main menu or log in differently
	 * replace it with their own instance.
	 */
	private AnnounceFreeCapacity activity;

	@Before
	public void setUp() {
		TestSupport.loggedInAsJack();
		// setup() takes the activity through create, start and resume, so its views are attached
		// and findViewById works.
		activity = Robolectric.buildActivity(AnnounceFreeCapacity.class).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private boolean shown(int id) {
		return view(id).isShown();
	}

	private void click(int id) {
		view(id).performClick();
		// Clicks may post work to the main looper; running it now means the following assertions
		// see the resulting panel and toast.
		ShadowLooper.idleMainLooper();
	}

	/** Focuses the field and types into it, as a user's tap and typing would (Robolectric's getCurrentFocus reads the shadow's). */
	private void type(int id, String text) {
		TextView field = (TextView) view(id);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	/** Types a postcode and waits for the look-up to fill the field with the city. */
	private void typePostcode(int id, String postcode, String city) {
		type(id, postcode);
		// Polls until the look-up answer has overwritten the typed postcode, e.g. "2000" becoming
		// "Sydney(2000)"; a different city or no answer never satisfies it.
		TestSupport.waitUntil(() -> city.equals(((TextView) view(id)).getText().toString()));
	}

	private void pickDate(int button, int year, int month, int day) {
		click(button);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 3 is passed as 2.
		dialog.updateDate(year, month - 1, day);
		// Pressing the positive button fires the app's date listener, as a user's OK would.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private int state(int spinner) {
		// This is the position in the spinner's list, not a state id. Position 0 is the first
		// entry, which clearing and an unknown postcode reset to.
		return ((Spinner) view(spinner)).getSelectedItemPosition();
	}

	private void fillSender() {
		typePostcode(R.id.actvSenderCityNamePostcode, "2000", "Sydney(2000)");
		type(R.id.etSenderPhone, "0291112222");
		pickDate(R.id.bPickUpDateFrom, 2027, 3, 5);
		pickDate(R.id.bPickUpDateTo, 2027, 3, 6);
		click(R.id.bSenderNextStep);
	}

	/** Receiver in 2060, which has two cities: the drop-down offers both and the user picks Lavender Bay. */
	private void fillReceiver() {
		AutoCompleteTextView city = (AutoCompleteTextView) view(R.id.actvReceiverCityNamePostcode);
		type(R.id.actvReceiverCityNamePostcode, "2060");
		// This postcode matches two cities, so the look-up opens a drop-down instead of filling
		// the field; the wait is for the popup rather than for a text change.
		TestSupport.waitUntil(() -> city.getAdapter() != null && city.isPopupShowing());
		assertEquals(2, city.getAdapter().getCount());
		assertEquals("Lavender Bay(2060)", city.getAdapter().getItem(1));
		city.setListSelection(1);
		// performCompletion takes the row set by setListSelection, reproducing a tap on the second
		// suggestion.
		city.performCompletion();
		assertEquals("Lavender Bay(2060)", city.getText().toString());
		type(R.id.etReceiverPhone, "0393334444");
		pickDate(R.id.bDeliveryDateFrom, 2027, 3, 8);
		pickDate(R.id.bDeliveryDateTo, 2027, 3, 9);
		click(R.id.bReceiverNextStep);
	}

	private void toCategories() {
		fillSender();
		fillReceiver();
		assertTrue(shown(R.id.FreightCategory));
	}

	/** Fills every text field of the shown category form with a number. */
	private static void fillAll(View v, String value) {
		// Sets text directly without focusing, unlike type. The recursion reaches EditTexts nested
		// in layouts and leaves any other view alone.
		if (v instanceof EditText) ((EditText) v).setText(value);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fillAll(((ViewGroup) v).getChildAt(i), value);
	}

	private void fillPricingAndPublish(boolean agree) {
		// Only the first agreement box follows the flag, so passing false tests one missing
		// consent while everything else is valid.
		type(R.id.etDesiredPrice, "1100");
		type(R.id.etMinimumPrice, "850");
		type(R.id.etAdDay, "10");
		((CheckBox) view(R.id.cbAgreement1)).setChecked(agree);
		((CheckBox) view(R.id.cbAgreement2)).setChecked(true);
		click(R.id.bPublishAd);
	}

	@Test
	public void publishesAnAdFromTheMainMenuThroughTheWholeForm() {
		MainNavigation menu = Robolectric.buildActivity(MainNavigation.class).setup().get();
		menu.findViewById(R.id.bAnnounceAd).performClick();
		// The intent the menu started is used to build the activity, so the form starts exactly as
		// the menu launched it.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		activity = Robolectric.buildActivity(AnnounceFreeCapacity.class, start).setup().get();

		fillSender();
		// Entering the postcode also selects the matching state in the spinner.
		assertEquals(2, state(R.id.sSenderState)); // NSW, state id 5
		fillReceiver();
		assertEquals(2, state(R.id.sReceiverState));
		click(R.id.bRefrigerated);
		assertTrue(shown(R.id.category_3));
		type(R.id.etWidth_3, "240");
		type(R.id.etHeight_3, "250");
		type(R.id.etLength_3, "1200");
		type(R.id.etWeight_3, "8");
		type(R.id.etTemperature_3, "-18");
		type(R.id.etNumberOfPallets_3, "20");
		type(R.id.etDeliveryLevel_3, "Ground");
		type(R.id.etGoodsPackaging_3, "Pallets");
		click(R.id.bRefrigeratedNextStep);
		assertTrue(shown(R.id.Pricing));
		fillPricingAndPublish(true);

		// Publishing is asynchronous; the activity finishes once the server has accepted the ad.
		TestSupport.waitUntil(() -> activity.isFinishing());
		assertEquals("Publish successfull", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainNavigation.class.getName(), next.getComponent().getClassName());

		List<Map<String, Object>> ads = Backend.ads(1);
		assertEquals(3, ads.size());
		Map<String, Object> ad = ads.get(2);
		// 3 matches Refrigerated, the third row of CATEGORIES.
		assertEquals(3, ad.get("supported_category_id"));
		assertEquals(1, ad.get("departure_city_id"));
		assertEquals(3, ad.get("arrival_city_id"));
		assertEquals("2027-03-05", ad.get("departure_date_from"));
		assertEquals("2027-03-06", ad.get("departure_date_to"));
		assertEquals("2027-03-08", ad.get("arrival_date_from"));
		assertEquals("2027-03-09", ad.get("arrival_date_to"));
		assertEquals("0291112222", ad.get("departure_phone"));
		assertEquals("0393334444", ad.get("arrival_phone"));
		assertEquals(1100, ad.get("desired_price"));
		assertEquals(850, ad.get("minimum_price"));
		assertEquals(10, ad.get("ad_day"));
		@SuppressWarnings("unchecked")
		Map<String, Object> info = (Map<String, Object>) ad.get("details");
		assertEquals(240, info.get("width"));
		assertEquals(250, info.get("height"));
		assertEquals(1200, info.get("length"));
		assertEquals(8, info.get("weight"));
		assertEquals(-18, info.get("temperature"));
		assertEquals(20, info.get("number_of_pallets"));
		assertEquals("Ground", info.get("deliver_level"));
		assertEquals("Pallets", info.get("goods_packages"));
		assertEquals(1, info.get("truck_load"));
	}

	/** Each category's form shows, Clear empties it so Next refuses, filled it passes to Pricing; Back returns to that form, then to the chooser. */
	@Test
	public void everyCategoryFormClearsRefusesEmptyAndPassesWhenFilled() {
		toCategories();
		for (int[] c : CATEGORIES) {
			// The form's resource name labels every assertion, so a failure shows which category
			// broke.
			String which = activity.getResources().getResourceEntryName(c[1]);
			click(c[0]);
			assertTrue(which, shown(c[1]));
			assertFalse(which, shown(R.id.FreightCategory));
			fillAll(view(c[1]), "12");
			// Filling first and then pressing Clear proves that Clear empties every field, because
			// Next must then refuse.
			click(c[3]);
			// Resetting drops any earlier toast, so only a toast raised by this Next can satisfy
			// the assertion.
			ShadowToast.reset();
			click(c[2]);
			assertEquals(which, "You leave a empty field", ShadowToast.getTextOfLatestToast());
			assertTrue(which, shown(c[1]));

			fillAll(view(c[1]), "12");
			click(c[2]);
			assertTrue(which, shown(R.id.Pricing));
			assertFalse(which, shown(c[1]));

			// Back from Pricing returns to the form just left, and a second Back returns to the
			// chooser, ready for the next row.
			activity.onBackPressed();
			assertTrue(which, shown(c[1]));
			assertFalse(which, shown(R.id.Pricing));
			activity.onBackPressed();
			assertTrue(which, shown(R.id.FreightCategory));
		}
	}

	/** A number too large for an int stays on its step with a message in every form and in Pricing; an empty pallet count is an empty field. */
	@Test
	public void numbersThatDoNotParseStayOnTheStepWithAMessage() {
		toCategories();
		for (int[] c : CATEGORIES) {
			String which = activity.getResources().getResourceEntryName(c[1]);
			click(c[0]);
			// 3000000000 exceeds the int maximum of 2147483647, so every numeric field holds a
			// value that cannot parse as an int.
			fillAll(view(c[1]), "3000000000");
			click(c[2]);
			assertEquals(which, "Invalid number value", ShadowToast.getTextOfLatestToast());
			assertTrue(which, shown(c[1]));
			// Goes back to the chooser so the next category button is reachable.
			activity.onBackPressed();
		}
		click(R.id.bRefrigerated);
		fillAll(view(R.id.category_3), "12");
		// With every other field valid, an empty pallet count must give the empty-field message,
		// not the number message.
		type(R.id.etNumberOfPallets_3, "");
		click(R.id.bRefrigeratedNextStep);
		assertEquals("You leave a empty field", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.category_3));

		type(R.id.etNumberOfPallets_3, "20");
		click(R.id.bRefrigeratedNextStep);
		assertTrue(shown(R.id.Pricing));
		fillPricingAndPublish(true);
		// Only the desired price is made oversize, so the refusal comes from Pricing's own number
		// check.
		type(R.id.etDesiredPrice, "3000000000");
		click(R.id.bPublishAd);
		assertEquals("Invalid number value", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.Pricing));
		assertFalse(activity.isFinishing());
	}

	/** The city must be a look-up suggestion: a city typed by hand is refused, and a later look-up replaces an earlier pick. */
	@Test
	public void cityTypedByHandIsRefusedAndALaterLookUpReplacesAnEarlierPick() {
		typePostcode(R.id.actvSenderCityNamePostcode, "2000", "Sydney(2000)");
		// Overwriting the looked-up city with hand-typed text, even in the suggestion format, must
		// be refused at Next.
		type(R.id.actvSenderCityNamePostcode, "Parramatta(2150)");
		type(R.id.etSenderPhone, "0291112222");
		pickDate(R.id.bPickUpDateFrom, 2027, 3, 5);
		pickDate(R.id.bPickUpDateTo, 2027, 3, 6);
		click(R.id.bSenderNextStep);
		// The Sender and Receiver steps say "left" while the category forms and Pricing say
		// "leave"; each assertion matches its step's exact wording.
		assertEquals("You left an empty field", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.Sender));

		fillSender();
		AutoCompleteTextView city = (AutoCompleteTextView) view(R.id.actvReceiverCityNamePostcode);
		type(R.id.actvReceiverCityNamePostcode, "2060");
		TestSupport.waitUntil(() -> city.getAdapter() != null && city.isPopupShowing());
		city.setListSelection(1);
		city.performCompletion();
		// A second look-up after picking a drop-down row must replace that pick, so both city ids
		// end up as 1.
		typePostcode(R.id.actvReceiverCityNamePostcode, "2000", "Sydney(2000)");
		type(R.id.etReceiverPhone, "0393334444");
		pickDate(R.id.bDeliveryDateFrom, 2027, 3, 8);
		pickDate(R.id.bDeliveryDateTo, 2027, 3, 9);
		click(R.id.bReceiverNextStep);
		click(R.id.bSmallItems);
		fillAll(view(R.id.category_14), "30");
		click(R.id.bSmallItemsNextStep);
		fillPricingAndPublish(true);
		TestSupport.waitUntil(() -> activity.isFinishing());

		Map<String, Object> ad = Backend.ads(1).get(2);
		assertEquals(1, ad.get("departure_city_id"));
		assertEquals(1, ad.get("arrival_city_id"));
		assertEquals("2027-03-08", ad.get("arrival_date_from"));
		assertEquals("2027-03-09", ad.get("arrival_date_to"));
	}

	/** A refused publish is told to the user, who stays on Pricing with the form filled in. */
	@Test
	public void failedPublishStaysOnPricingAndSaysSo() {
		// This login overrides the one from setUp, so the activity is rebuilt to read it.
		TestSupport.loggedIn(TestSupport.JACK_SESSION, 99, 11); // a company the server does not know
		activity = Robolectric.buildActivity(AnnounceFreeCapacity.class).setup().get();
		toCategories();
		click(R.id.bSmallItems);
		fillAll(view(R.id.category_14), "30");
		click(R.id.bSmallItemsNextStep);
		fillPricingAndPublish(true);
		TestSupport.waitUntil(() -> "Publish failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(shown(R.id.Pricing));
		assertEquals("1100", TestSupport.text(activity, R.id.etDesiredPrice));
		// Still two ads: the refused publish stored nothing.
		assertEquals(2, Backend.ads(1).size());
	}

	@Test
	public void emptyFieldsAndUncheckedAgreementsStopWithTheAppsMessage() {
		typePostcode(R.id.actvSenderCityNamePostcode, "2000", "Sydney(2000)");
		click(R.id.bSenderNextStep);
		assertEquals("You left an empty field", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.Sender));

		fillSender();
		// Without this reset, the Sender's earlier toast would already match the Receiver
		// assertion.
		ShadowToast.reset();
		type(R.id.etReceiverPhone, "0393334444");
		click(R.id.bReceiverNextStep);
		assertEquals("You left an empty field", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.Receiver));

		fillReceiver();
		click(R.id.bSmallItems);
		fillAll(view(R.id.category_14), "30");
		click(R.id.bSmallItemsNextStep);
		assertTrue(shown(R.id.Pricing));
		// All fields are filled but the first agreement is unchecked, so the agreement message
		// comes first.
		fillPricingAndPublish(false);
		assertEquals("You must agree with all of the terms", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.etAdDay)).setText("");
		((CheckBox) view(R.id.cbAgreement1)).setChecked(true);
		// Now the agreements pass, and the emptied ad day is what stops the publish.
		click(R.id.bPublishAd);
		assertEquals("You leave a empty field", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(2, Backend.ads(1).size());
	}

	/** Clear Info before any field is touched (no view has focus) just clears. */
	@Test
	public void clearInfoBeforeTouchingAFieldClears() {
		click(R.id.bSenderClearInfo);
		assertTrue(shown(R.id.Sender));
		assertEquals(0, state(R.id.sSenderState));
	}

	@Test
	public void unknownPostcodeIsToastedAndCleared() {
		type(R.id.actvSenderCityNamePostcode, "9999");
		TestSupport.waitUntil(() -> "9999 is invalid POST Code".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown postcode empties the field and leaves the state spinner at its first entry.
		assertEquals("", ((TextView) view(R.id.actvSenderCityNamePostcode)).getText().toString());
		assertEquals(0, state(R.id.sSenderState));
	}

	@Test
	public void backStepsBackOneStepAndFromSenderToTheMainMenu() {
		toCategories();
		activity.onBackPressed();
		assertTrue(shown(R.id.Receiver));
		assertFalse(shown(R.id.FreightCategory));
		activity.onBackPressed();
		assertTrue(shown(R.id.Sender));
		assertFalse(shown(R.id.Receiver));
		// On the first step, the on-screen back control leaves the form and reopens the main menu.
		view(R.id.tvOnBackPressed).performClick();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainNavigation.class.getName(), next.getComponent().getClassName());
	}
}
