/*
 * Shows the details of one freight entry in one of three modes set by intent extras: a quote
 * request the user can answer, one of the user's own quotations, or one of the user's own
 * announced ads. onCreate binds the header views and the session, copies the list row's values
 * from the extras, then issues one GET. Its start callback loads the label arrays and fills the
 * header, success fills the detail block chosen by categoryId, and finish reveals mode-specific
 * parts and wires buttons. Quote requests post a price and two picked dates; the other modes send
 * a delete instead.
 */
package au.com.bellario;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.QuoteRequestDetailsInterfaces;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields act as state shared across the asynchronous callbacks: extras, parsed detail
 * values and view references are written in one step and read in a later one, so each method
 * assumes the earlier step has already run.
 */
public class RequestsDetails extends Activity implements
		QuoteRequestDetailsInterfaces {

	/**
	 * Log tag for the failure handlers of the delete and send requests; it holds the fully
	 * qualified class name.
	 */
	private static String TAG = RequestsDetails.class.getName();

	// Manager of session
	SessionManager session;

	// Type Of Quote Request
	private Boolean my_quotation = false; // Type of Quotation My Quotations
	/**
	 * With my_quotation this picks the mode; both come from intent extras, and every branch that
	 * reads them treats neither being set as quote-request mode.
	 */
	private Boolean my_announce_ads = false; // Type of Quotation My Announce
												// Ads

	// Type Of Json URLs
	String url_my_announce_ads = "https://m.haulage-hub.example/myAnnounceAdsDetails.php";
	String url_my_announce_ads_delete = "https://m.haulage-hub.example/companyMyAnnounceAdsDelete.php";
	String url_quote_requests = "https://m.haulage-hub.example/myQuoteRequestsDetails.php";
	String url_my_quotations_delete = "https://m.haulage-hub.example/companyMyQuotationsDelete.php";
	String url_send_quote = "https://m.haulage-hub.example/sendQuote.php";
	/**
	 * Chosen by loadQuoteDetails: the ads details endpoint in announce-ads mode, the
	 * quote-requests details endpoint in both other modes.
	 */
	String url;

	// Json Element Of JsonArray Details
	private int quoteId;
	/**
	 * Sent as announce_id to the details and ads-delete endpoints in announce-ads mode only;
	 * quoteId serves the two other modes.
	 */
	private int announceId;
	/**
	 * Picks the switch branch in the success callback (1 to 15) and indexes
	 * freight_categories_array for labels. A value outside 1..15 fills no detail block and leaves
	 * the per-category view fields null.
	 */
	private int categoryId;
	private int id;
	/**
	 * The int detail fields such as truck_load, loading or stock_crates are indexes into label
	 * arrays loaded by InitializeHeaderAndArrays, not display values, and hold whatever the last
	 * parsed record carried.
	 */
	private int truck_load;
	private int pickup_building_type;
	private int deliver_building_type;
	private int trailer_type;
	private int tanker_trailer;
	private int refrigeration_type;
	private int container_size;
	private int require_container;
	private int number_of_containers;
	private int number_of_pallets;
	private int drivable;
	private int vehicle_type;
	private int loading;
	private int unloading;
	private int stock_crates;
	private int number;
	private int items;
	private int price;
	private int desired_price;
	private int minimum_price;
	private int temperature;
	private int weight;
	private int width;
	private int length;
	private int height;
	private int volume;
	/**
	 * Each *_const field indexes a unit-label array: weight_const into weight_const_array,
	 * dimension_const into height_const_array, volume_const into volume_array, temperature_const
	 * into temperature_array. A value outside its array throws ArrayIndexOutOfBoundsException when
	 * the label is looked up.
	 */
	private int weight_const;
	private int dimension_const;
	private int volume_const;
	private int temperature_const;
	private String arrival_city_name;
	private String departure_city_name;
	/**
	 * The date strings come from extras and must be dash-separated year-month-day text, because
	 * removeYearFromDate and PrepareDateForDatePicker split them on '-' and read parts 0 to 2.
	 */
	private String departure_date_from;
	private String arrival_date_from;
	private String arrival_date_to;
	private String departure_date_to;
	private int pickup_st_access;
	private String created_at;
	private int deliver_st_access;
	private String pickup_level;
	private String deliver_level;
	private String goods_packages;
	private String arrival_phone;
	private String goods_description;
	private String departure_phone;
	/**
	 * Indexes status_array for the header in the two own-item modes and is the switch key of
	 * setStatusColor, where only 0, 1 and 2 pick an icon.
	 */
	private int status;
	private String freight_description;
	private String departure_address;
	private String arrival_address;
	/**
	 * Copied from the session once in getExtraValuesFromListViewItem and sent as session_id with
	 * every request this screen makes.
	 */
	private String sessionId;
	private String pallet_size;

	// Header and Layout Elements
	private TextView tvCityDeparture, tvCityArrival, tvTimeDepartureFrom,
			tvTimeDepartureTo, tvTimeArrivalFrom, tvTimeArrivalTo,
			tvRequestTitle, tvOnBackPressed, tvHeaderCategoryStatus,
			tvHeaderFreightStatus, etPickUpDate, etDeliveryDate;

	// String[] Header and Layout Elements
	String[] truck_load_array, refrigeration_array, temperature_array,
			type_stock_crates_array, container_size_array,
			require_container_array, item_array, type_tanker_array,
			type_trailer_array, volume_array, weight_const_array,
			height_const_array, vehicle_type_array, drivable_array,
			street_access_array, building_type_array, freight_categories_array,
			loading_unloading_array, status_array;

	// Case 1 Elements
	private TextView tvPickupAddress, tvDeliveryAddress, tvTruckLoad,
			tvGoodsPackaging, tvFreightDescription, tvWidth, tvHeight,
			tvLength, tvWeight, tvLoading, tvUnloading, tvDesiredPrice,
			tvMinimumPrice, tvDeparturePhone, tvArrivalPhone,
			tvFreightCategoryInList, tvPrice, tvCreatedAt;
	/**
	 * These wrappers, like the per-category TextViews, stay null until a category initializer
	 * binds them; onFinish dereferences them inside a NullPointerException catch, so an unknown
	 * category or failed load ends in a 'Bad Entry' toast.
	 */
	private LinearLayout llPriceWrapper, llFreightCategoryInList,
			llMyAnnounceAds, llCreatedAtWrapper, llAddressWrapper,
			llFreightDescriptionWrapper;

	// Case 2 Elements
	private TextView tvNumberOfPallets, tvPalletSize, tvTypeOfPalletizedFreight;

	// Case 3 Elements
	private TextView tvRefrigerationType, tvTemperature, tvPickUpStreetAccess,
			tvPickUpBuildingType, tvDeliveryLevel, tvDeliveryStreetAccess,
			tvDeliveryBuildingType;

	// Case 5 Elements
	private TextView tvNumber, tvStockCreates, tvTypeOfLiveStock;

	// Case 6 Elements
	private TextView tvContainerSize, tvRequiresContainer, tvNumberOfContainers,
			tvDescribeTheContainer;

	// Case 7 Elements
	private TextView tvBulkFreightType;

	// Case 8 Elements
	private TextView tvItems, tvPickUpLevel;

	// Case 9 Elements
	private TextView tvVolume, tvTankerTrailer, tvTrailerType, tvTypeOfLiquid;

	// Case 10 Elements
	private TextView tvTypeOfMachinery;

	// Case 11 Elements
	private TextView tvVehicleType, tvDrivable, tvVehicleDescription;

	// Send Quote Button
	private Button btnSendQuote;
	/**
	 * Quote price text, posted exactly as typed; CheckFields only rejects it when it is empty.
	 */
	private EditText etEnterQuotePrice;

	// Delete Request Button
	private TextView btnDeleteQuotation;

	/**
	 * A new dialog is built on every open, so each one starts from the year, month and day
	 * prepared just before its construction.
	 */
	private DatePickerDialog PickUpDatePicker, DeliveryDatePicker;

	private ImageView ivCalendarPickUpDate, ivCalendarDeliveryDate;

	/**
	 * Scratch date shared by both pickers: written by PrepareDateForDatePicker or
	 * getTheMinimumDate and read at once by the DatePickerDialog constructor. month is zero-based,
	 * as DatePickerDialog expects.
	 */
	int year, month, day;

	/**
	 * Hidden in onFinish, which the HTTP library calls after both success and failure, so the
	 * spinner never stays up once the load ends.
	 */
	private ProgressBar pbQuoteDetails;

	/**
	 * The call order matters: InitializeLayoutElements creates session, which checkLogin and
	 * getExtraValuesFromListViewItem both use, and the extras must be read before loadQuoteDetails
	 * builds its parameters and its start callback fills the header from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.requests_details);

		// Setup Initialize Layout Elements
		// ------------------------------------------
		InitializeLayoutElements();

		// Check User Logged in or not
		// ------------------------------------------
		session.checkLogin();

		// Get Extras from intent and set variables
		// ------------------------------------------
		getExtraValuesFromListViewItem();

		// Start Loading Details from json
		// ------------------------------------------
		loadQuoteDetails();
	}

	/**
	 * Wired only in quote-request mode, from onFinish after the send-quote wrapper is shown. Each
	 * date has two triggers, its text view and its calendar icon, and both open the same picker.
	 */
	private void QuoteRequestClickListeners() {
		etPickUpDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePicker("pick up");
			}
		});

		ivCalendarPickUpDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePicker("pick up");
			}
		});

		etDeliveryDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePicker("delivery");
			}
		});

		ivCalendarDeliveryDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePicker("delivery");
			}
		});

		btnSendQuote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuoteRequestSendQuote();
			}
		});
	}

	/**
	 * Any value other than exactly "pick up" opens the delivery picker. Each branch first writes
	 * the shared year, month and day fields and only then constructs the dialog from them, so the
	 * preparation call must stay before the constructor.
	 */
	private void DatePicker(String value) {
		if (value.equals("pick up")) {

			// The pick-up picker opens on the earliest departure date when that is after today,
			// otherwise on today.
			PrepareDateForDatePicker(departure_date_from);
			PickUpDatePicker = new DatePickerDialog(RequestsDetails.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker datePicker, int selectedYear,
								int selectedMonth, int selectedDay) {
							// The chosen date is written as year-month-day with no zero padding;
							// selectedMonth is zero-based, so month index 2 and day 9 give
							// year-3-9. This text is later parsed back by getTheMinimumDate and
							// posted as pickup_date.
							etPickUpDate.setText(new StringBuilder().append(
									selectedYear).append("-").append(selectedMonth + 1)
									.append("-").append(selectedDay));
						}
					}, year, month, day);
			PickUpDatePicker.show();
		} else {
			// Delivery date starts from the chosen pick up date if there is one
			if (etPickUpDate.getText().toString().equals(""))
				PrepareDateForDatePicker(arrival_date_from);
			else
				getTheMinimumDate(etPickUpDate.getText().toString());
			// With a pick-up date chosen, the delivery picker opens on that date, set by
			// getTheMinimumDate without comparing it to today; otherwise it opens on the earliest
			// arrival date, or today if that has passed. These calls only choose the date the
			// dialog opens on.
			DeliveryDatePicker = new DatePickerDialog(RequestsDetails.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker datePicker, int selectedYear,
								int selectedMonth, int selectedDay) {
							// Same unpadded year-month-day text as the pick-up date; posted as
							// delivery_date.
							etDeliveryDate.setText(new StringBuilder().append(
									selectedYear).append("-").append(selectedMonth + 1)
									.append("-").append(selectedDay));
						}
					}, year, month, day);
			DeliveryDatePicker.show();
		}
	}

	// Setup and Initialize Layout Elements
	private void InitializeLayoutElements() {

		// Must exist before onCreate calls checkLogin and before the extras step reads the session
		// id, both of which use it.
		session = new SessionManager(getApplicationContext());

		// Only header, send-quote and progress views are bound here; views inside the detail
		// blocks are bound later by the matching InitializeLayoutElementsInCaseN, because the same
		// fields point at different views for each category.
		tvOnBackPressed = (TextView) findViewById(R.id.tvOnBackPressed);

		tvRequestTitle = (TextView) findViewById(R.id.tvRequestTitle);
		tvCityDeparture = (TextView) findViewById(R.id.tvCityDeparture);
		tvTimeDepartureFrom = (TextView) findViewById(R.id.tvTimeDepartureFrom);
		tvTimeDepartureTo = (TextView) findViewById(R.id.tvTimeDepartureTo);
		tvCityArrival = (TextView) findViewById(R.id.tvCityArrival);
		tvTimeArrivalFrom = (TextView) findViewById(R.id.tvTimeArrivalFrom);
		tvTimeArrivalTo = (TextView) findViewById(R.id.tvTimeArrivalTo);
		tvHeaderCategoryStatus = (TextView) findViewById(R.id.tvCategoryStatus);

		// Bound in every mode but given a click listener only in the two own-item modes.
		btnDeleteQuotation = (TextView) findViewById(R.id.btnDeleteQuotation);

		btnSendQuote = (Button) findViewById(R.id.btnSendQuote);
		etPickUpDate = (TextView) findViewById(R.id.etPickUpDate);
		etEnterQuotePrice = (EditText) findViewById(R.id.etEnterQuotePrice);
		etDeliveryDate = (TextView) findViewById(R.id.etDeliveryDate);

		ivCalendarPickUpDate = (ImageView) findViewById(R.id.calendarPickUpDate);
		ivCalendarDeliveryDate = (ImageView) findViewById(R.id.calendarDeliveryDate);

		tvHeaderFreightStatus = (TextView) findViewById(R.id.tvHeaderFreightStatus);

		// Only hidden in this class, in onFinish; it is never shown again from code here.
		pbQuoteDetails = (ProgressBar) findViewById(R.id.progressBarQuoteDetails);
	}

	// Set Up extra value for id other values
	private void getExtraValuesFromListViewItem() {
		// getExtras returns null when the launching intent has no extras, and every line below
		// would then throw, so callers must pass the list row's values. A missing int key reads as
		// 0, a missing string as null and a missing boolean as false.
		Bundle extras = getIntent().getExtras();

		sessionId = session.getSession_id();
		quoteId = extras.getInt("quote_id");
		categoryId = extras.getInt("category_id");
		announceId = extras.getInt("announce_id");
		price = extras.getInt("price");
		departure_phone = extras.getString("departure_phone");
		arrival_phone = extras.getString("arrival_phone");
		desired_price = extras.getInt("desired_price");
		minimum_price = extras.getInt("minimum_price");
		arrival_city_name = extras.getString("arrival_city_name");
		departure_city_name = extras.getString("departure_city_name");
		departure_address = extras.getString("departure_address");
		arrival_address = extras.getString("arrival_address");
		departure_date_from = extras.getString("departure_date_from");
		departure_date_to = extras.getString("departure_date_to");
		arrival_date_from = extras.getString("arrival_date_from");
		arrival_date_to = extras.getString("arrival_date_to");
		goods_description = extras.getString("goods_description");
		created_at = extras.getString("created_at");
		status = extras.getInt("status");
		// Absent flags both read false, which selects quote-request mode everywhere.
		my_quotation = extras.getBoolean("my_quotation");
		my_announce_ads = extras.getBoolean("my_announce_ads");

	}

	/**
	 * The one load that drives the rest of the screen: the start callback prepares arrays and
	 * header, success fills one category block, and finish shows the mode-specific parts and wires
	 * their buttons.
	 */
	protected void loadQuoteDetails() {
		// url Json File For My Announce Ads or Quote Requests
		if (my_announce_ads)
			url = url_my_announce_ads;
		else
			url = url_quote_requests;
		// Prepare Parameters For GET Json Data File
		RequestParams paramsDetails = new RequestParams();
		// The session id read from the session in the extras step; it is passed as given.
		paramsDetails.put("session_id", sessionId);
		// Own-quotation mode still uses the quote-requests endpoint and sends quote_id; only
		// announce-ads mode switches both the endpoint and the id key.
		if (my_announce_ads)
			paramsDetails.put("announce_id", Integer.toString(announceId));
		else
			paramsDetails.put("quote_id", Integer.toString(quoteId));

		// The category goes as text so the server returns the keys that category's branch reads.
		paramsDetails.put("category_id", Integer.toString(categoryId));

		// A new client is created for each request; no reference to it is kept after this call.
		AsyncHttpClient client = new AsyncHttpClient();
		// With a GET the library puts the parameters in the query string.
		client.get(url, paramsDetails, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The arrays must be loaded before onSuccess indexes them, and the header needs
				// the extras already read in onCreate; doing this in the start callback places it
				// before any response is handled.
				InitializeHeaderAndArrays();

			}

			// Load the respond from Json php
			@Override
			public void onSuccess(String response) {

				try {
					// Expects a top-level object whose "details" array holds the record; malformed
					// text, a missing key or a non-array value throws JSONException and lands in
					// the catch below.
					JSONObject jObj = new JSONObject(response);
					// Get all details objects from JsonObject and set vaues to
					// variables
					JSONArray details = jObj.getJSONArray("details");

					// Each record overwrites the same fields and rebinds the same views, so with
					// several records the last one wins; an empty array fills nothing and leaves
					// the per-category fields null for onFinish.
					for (int i = 0; i < details.length(); i++) {
						JSONObject c = details.getJSONObject(i);

						// Get All objects and values from JsonObject Details
						id = c.getInt("id");
						// weight and weight_const are read before the switch, so every category's
						// record must carry them. org.json's getInt also accepts numeric strings
						// and throws on anything else.
						weight = c.getInt("weight");
						weight_const = c.getInt("weight_const");

						// The category decides which keys are read, which block is bound and which
						// container id is shown. In each branch the fields are read first, the
						// views bound next and the container shown last, so a JSONException while
						// reading leaves that block unbound and hidden.
						switch (categoryId) {
						// Dimensions, packaging and loading methods. Pick-up and delivery
						// addresses and the description always come from the extras, never from
						// the record.
						case 1:
							truck_load = c.getInt("truck_load");
							goods_packages = c.getString("goods_packages");
							width = c.getInt("width");
							height = c.getInt("height");
							length = c.getInt("length");
							dimension_const = c.getInt("dimension_const");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							// Must run before any setText below; until it does these view fields
							// are null or still point at another category's views.
							InitializeLayoutElementsInCase1();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							// All three dimensions share one unit label,
							// height_const_array[dimension_const]: width 120 with dimension_const
							// 1 shows "120 " followed by element 1 of that array.
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							// Weight shows the number, a space and
							// weight_const_array[weight_const]; weight 500 with weight_const 0
							// gives "500 " plus element 0.
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							// loading and unloading index the same label array, so both values use
							// one coding.
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvGoodsPackaging.setText(goods_packages);
							// goods_description comes from the intent extras, not from the parsed
							// record.
							tvFreightDescription.setText(goods_description);
							// Only the block for this category is made visible; the other blocks
							// keep the visibility set in the layout.
							findViewById(R.id.case1).setVisibility(View.VISIBLE);
							break;
						// Pallet count and size; freight_description from the record fills the
						// palletised-type view while goods_description still fills the description
						// view.
						case 2:
							truck_load = c.getInt("truck_load");
							freight_description = c
									.getString("freight_description");
							goods_packages = c.getString("goods_packages");
							number_of_pallets = c.getInt("number_of_pallets");
							pallet_size = c.getString("pallet_size");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase2();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvNumberOfPallets.setText(Integer
									.toString(number_of_pallets));
							// pallet_size is a string and is shown exactly as received.
							tvPalletSize.setText(pallet_size);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvTypeOfPalletizedFreight
									.setText(freight_description);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case2).setVisibility(View.VISIBLE);
							break;
						// Adds temperature with its unit label, refrigeration type, pallet count
						// and street-access and building-type indexes for both ends. deliver_level
						// is text shown as received; no pick-up level is read for this category.
						case 3:
							truck_load = c.getInt("truck_load");
							refrigeration_type = c.getInt("refrigeration_type");
							temperature = c.getInt("temperature");
							temperature_const = c.getInt("temperature_const");
							number_of_pallets = c.getInt("number_of_pallets");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							pickup_st_access = c.getInt("pickup_st_access");
							pickup_building_type = c
									.getInt("pickup_building_type");
							deliver_level = c.getString("deliver_level");
							deliver_st_access = c.getInt("deliver_st_access");
							deliver_building_type = c
									.getInt("deliver_building_type");
							dimension_const = c.getInt("dimension_const");
							goods_packages = c.getString("goods_packages");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase3();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvRefrigerationType
									.setText(refrigeration_array[refrigeration_type]);
							// Temperature 4 with temperature_const 0 shows "4 " followed by
							// temperature_array[0].
							tvTemperature.setText(Integer.toString(temperature)
									+ " "
									+ temperature_array[temperature_const]);
							tvNumberOfPallets.setText(Integer
									.toString(number_of_pallets));
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvPickUpStreetAccess
									.setText(street_access_array[pickup_st_access]);
							tvPickUpBuildingType
									.setText(building_type_array[pickup_building_type]);
							tvDeliveryLevel.setText(deliver_level);
							tvDeliveryStreetAccess
									.setText(street_access_array[deliver_st_access]);
							tvDeliveryBuildingType
									.setText(building_type_array[deliver_building_type]);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case3).setVisibility(View.VISIBLE);
							break;
						// Same keys and views as category 1, bound through the case4 ids.
						case 4:
							truck_load = c.getInt("truck_load");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							dimension_const = c.getInt("dimension_const");
							goods_packages = c.getString("goods_packages");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase4();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case4).setVisibility(View.VISIBLE);
							break;
						// number is a plain count, stock_crates indexes type_stock_crates_array,
						// and freight_description fills tvTypeOfLiveStock. No packaging or
						// dimensions are read.
						case 5:
							truck_load = c.getInt("truck_load");
							freight_description = c
									.getString("freight_description");
							number = c.getInt("number");
							stock_crates = c.getInt("stock_crates");
							pickup_st_access = c.getInt("pickup_st_access");
							pickup_building_type = c
									.getInt("pickup_building_type");
							deliver_st_access = c.getInt("deliver_st_access");
							deliver_building_type = c
									.getInt("deliver_building_type");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase5();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvNumber.setText(Integer.toString(number));
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvStockCreates
									.setText(type_stock_crates_array[stock_crates]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvPickUpStreetAccess
									.setText(street_access_array[pickup_st_access]);
							tvPickUpBuildingType
									.setText(building_type_array[pickup_building_type]);
							tvDeliveryStreetAccess
									.setText(street_access_array[deliver_st_access]);
							tvDeliveryBuildingType
									.setText(building_type_array[deliver_building_type]);
							tvTypeOfLiveStock.setText(freight_description);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case5).setVisibility(View.VISIBLE);
							break;
						// Containers: require_container and container_size are label indexes,
						// number_of_containers is shown as a count, and freight_description fills
						// the container description view.
						case 6:
							truck_load = c.getInt("truck_load");
							freight_description = c
									.getString("freight_description");
							require_container = c.getInt("require_container");
							container_size = c.getInt("container_size");
							number_of_containers = c
									.getInt("number_of_containers");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase6();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvContainerSize
									.setText(container_size_array[container_size]);
							tvNumberOfContainers.setText(Integer
									.toString(number_of_containers));
							// require_container must be a valid index into
							// require_container_array.
							tvRequiresContainer
									.setText(require_container_array[require_container]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvDescribeTheContainer.setText(freight_description);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case6).setVisibility(View.VISIBLE);
							break;
						// Same dimension and loading keys as category 1 plus freight_description,
						// which fills tvBulkFreightType.
						case 7:
							truck_load = c.getInt("truck_load");
							freight_description = c
									.getString("freight_description");
							goods_packages = c.getString("goods_packages");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							dimension_const = c.getInt("dimension_const");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase7();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvBulkFreightType.setText(freight_description);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case7).setVisibility(View.VISIBLE);
							break;
						// The only category that reads no truck_load; items indexes item_array and
						// both levels are raw strings shown as received.
						case 8:
							items = c.getInt("items");
							pickup_level = c.getString("pickup_level");
							pickup_st_access = c.getInt("pickup_st_access");
							pickup_building_type = c
									.getInt("pickup_building_type");
							deliver_level = c.getString("deliver_level");
							deliver_st_access = c.getInt("deliver_st_access");
							deliver_building_type = c
									.getInt("deliver_building_type");
							goods_packages = c.getString("goods_packages");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase8();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvItems.setText(item_array[items]);
							tvPickUpLevel.setText(pickup_level);
							tvPickUpStreetAccess
									.setText(street_access_array[pickup_st_access]);
							tvPickUpBuildingType
									.setText(building_type_array[pickup_building_type]);
							tvDeliveryLevel.setText(deliver_level);
							tvDeliveryStreetAccess
									.setText(street_access_array[deliver_st_access]);
							tvDeliveryBuildingType
									.setText(building_type_array[deliver_building_type]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case8).setVisibility(View.VISIBLE);
							break;
						// The widest record: volume and its unit, tanker and trailer types,
						// crates, containers, pallets, temperature and both ends' level, access
						// and building type. Any single missing key throws and leaves the block
						// hidden.
						case 9:
							truck_load = c.getInt("truck_load");
							stock_crates = c.getInt("stock_crates");
							temperature = c.getInt("temperature");
							temperature_const = c.getInt("temperature_const");
							require_container = c.getInt("require_container");
							container_size = c.getInt("container_size");
							pickup_level = c.getString("pickup_level");
							pickup_st_access = c.getInt("pickup_st_access");
							pickup_building_type = c
									.getInt("pickup_building_type");
							deliver_level = c.getString("deliver_level");
							deliver_st_access = c.getInt("deliver_st_access");
							deliver_building_type = c
									.getInt("deliver_building_type");
							volume = c.getInt("volume");
							volume_const = c.getInt("volume_const");
							number_of_pallets = c.getInt("number_of_pallets");
							pallet_size = c.getString("pallet_size");
							tanker_trailer = c.getInt("tanker_trailer");
							trailer_type = c.getInt("trailer_type");
							freight_description = c
									.getString("freight_description");
							goods_packages = c.getString("goods_packages");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase9();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvTankerTrailer
									.setText(type_tanker_array[tanker_trailer]);
							tvTrailerType
									.setText(type_trailer_array[trailer_type]);
							tvStockCreates
									.setText(type_stock_crates_array[stock_crates]);
							tvRequiresContainer
									.setText(require_container_array[require_container]);
							tvContainerSize
									.setText(container_size_array[container_size]);
							// Volume 30 with volume_const 2 shows "30 " followed by
							// volume_array[2].
							tvVolume.setText(Integer.toString(volume)
									+ " "
									+ volume_array[volume_const]);
							tvNumberOfPallets.setText(Integer
									.toString(number_of_pallets));
							tvPalletSize.setText(pallet_size);
							tvTemperature.setText(Integer.toString(temperature)
									+ " "
									+ temperature_array[temperature_const]);
							tvPickUpLevel.setText(pickup_level);
							tvPickUpStreetAccess
									.setText(street_access_array[pickup_st_access]);
							tvPickUpBuildingType
									.setText(building_type_array[pickup_building_type]);
							tvDeliveryLevel.setText(deliver_level);
							tvDeliveryStreetAccess
									.setText(street_access_array[deliver_st_access]);
							tvDeliveryBuildingType
									.setText(building_type_array[deliver_building_type]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvTypeOfLiquid.setText(freight_description);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case9).setVisibility(View.VISIBLE);
							break;
						// tvFreightDescription is neither bound nor filled here;
						// InitializeLayoutElementsInCase10 hides the description wrapper instead,
						// and freight_description fills the machinery-type view.
						case 10:
							truck_load = c.getInt("truck_load");
							freight_description = c
									.getString("freight_description");
							goods_packages = c.getString("goods_packages");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							dimension_const = c.getInt("dimension_const");
							trailer_type = c.getInt("trailer_type");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase10();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvTrailerType
									.setText(type_trailer_array[trailer_type]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							// The record's freight_description lands in the machinery-type view;
							// goods_description is not shown for this category.
							tvTypeOfMachinery.setText(freight_description);
							tvGoodsPackaging.setText(goods_packages);
							findViewById(R.id.case10)
									.setVisibility(View.VISIBLE);
							break;
						// Vehicle category: vehicle_type and drivable index their own label
						// arrays; no truck load, dimensions or packaging are read.
						case 11:
							vehicle_type = c.getInt("vehicle_type");
							drivable = c.getInt("drivable");
							freight_description = c
									.getString("freight_description");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase11();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvVehicleType
									.setText(vehicle_type_array[vehicle_type]);
							tvDrivable.setText(drivable_array[drivable]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvVehicleDescription.setText(freight_description);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case11)
									.setVisibility(View.VISIBLE);
							break;
						// Dimensions, weight and packaging only; no loading or unloading keys are
						// read or shown.
						case 12:
							truck_load = c.getInt("truck_load");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							dimension_const = c.getInt("dimension_const");
							goods_packages = c.getString("goods_packages");
							InitializeLayoutElementsInCase12();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case12)
									.setVisibility(View.VISIBLE);
							break;
						// Items, tanker and trailer types, containers and both ends' level, access
						// and building type; no packaging or dimensions.
						case 13:
							truck_load = c.getInt("truck_load");
							items = c.getInt("items");
							container_size = c.getInt("container_size");
							require_container = c.getInt("require_container");
							tanker_trailer = c.getInt("tanker_trailer");
							trailer_type = c.getInt("trailer_type");
							pickup_level = c.getString("pickup_level");
							pickup_st_access = c.getInt("pickup_st_access");
							pickup_building_type = c
									.getInt("pickup_building_type");
							deliver_level = c.getString("deliver_level");
							deliver_st_access = c.getInt("deliver_st_access");
							deliver_building_type = c
									.getInt("deliver_building_type");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase13();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvItems.setText(item_array[items]);
							tvTankerTrailer
									.setText(type_tanker_array[tanker_trailer]);
							tvTrailerType
									.setText(type_trailer_array[trailer_type]);
							tvRequiresContainer
									.setText(require_container_array[require_container]);
							tvContainerSize
									.setText(container_size_array[container_size]);
							tvPickUpLevel.setText(pickup_level);
							tvPickUpStreetAccess
									.setText(street_access_array[pickup_st_access]);
							tvPickUpBuildingType
									.setText(building_type_array[pickup_building_type]);
							tvDeliveryLevel.setText(deliver_level);
							tvDeliveryStreetAccess
									.setText(street_access_array[deliver_st_access]);
							tvDeliveryBuildingType
									.setText(building_type_array[deliver_building_type]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case13)
									.setVisibility(View.VISIBLE);
							break;
						// Dimensions and weight only, with no packaging, loading or unloading.
						case 14:
							truck_load = c.getInt("truck_load");
							width = c.getInt("width");
							length = c.getInt("length");
							height = c.getInt("height");
							dimension_const = c.getInt("dimension_const");
							InitializeLayoutElementsInCase14();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case14)
									.setVisibility(View.VISIBLE);
							break;
						// Same keys and views as category 1, bound through the case15 ids.
						case 15:
							truck_load = c.getInt("truck_load");
							goods_packages = c.getString("goods_packages");
							width = c.getInt("width");
							height = c.getInt("height");
							length = c.getInt("length");
							dimension_const = c.getInt("dimension_const");
							loading = c.getInt("loading");
							unloading = c.getInt("unloading");
							InitializeLayoutElementsInCase15();
							tvPickupAddress.setText(departure_address);
							tvDeliveryAddress.setText(arrival_address);
							tvTruckLoad.setText(truck_load_array[truck_load]);
							tvWidth.setText(Integer.toString(width) + " "
									+ height_const_array[dimension_const]);
							tvHeight.setText(Integer.toString(height) + " "
									+ height_const_array[dimension_const]);
							tvLength.setText(Integer.toString(length) + " "
									+ height_const_array[dimension_const]);
							tvWeight.setText(Integer.toString(weight)
									+ " "
									+ weight_const_array[weight_const]);
							tvLoading.setText(loading_unloading_array[loading]);
							tvUnloading
									.setText(loading_unloading_array[unloading]);
							tvGoodsPackaging.setText(goods_packages);
							tvFreightDescription.setText(goods_description);
							findViewById(R.id.case15)
									.setVisibility(View.VISIBLE);
							break;
						}
					}

				} catch (JSONException e) {
					// A parse failure only logs and shows a toast; onFinish still runs afterwards
					// and, in the own-item modes, finds the wrappers unbound.
					e.printStackTrace();
					Toast.makeText(getBaseContext(), "FAIL!!!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {

				// onFinish follows both success and failure, so the branches below run whether or
				// not a detail block was filled.
				pbQuoteDetails.setVisibility(View.GONE);

				// Announce-ads mode: shows the category, creation date and ads section, hides
				// address and description wrappers, fills prices and phones from the extras, and
				// enables calling and deleting. Any view left null by an unfilled category throws
				// here and is reported as "Bad Entry".
				if (my_announce_ads) {
					try {
						llFreightCategoryInList.setVisibility(View.VISIBLE);
						llCreatedAtWrapper.setVisibility(View.VISIBLE);
						llMyAnnounceAds.setVisibility(View.VISIBLE);
						llAddressWrapper.setVisibility(View.GONE);
						llFreightDescriptionWrapper.setVisibility(View.GONE);

						// Prices come from the extras: desired_price 250 shows "250 " followed by
						// the currency string resource.
						tvDesiredPrice.setText(Integer.toString(desired_price)
								+ " " + getResources().getString(R.string.currency));
						tvMinimumPrice.setText(Integer.toString(minimum_price)
								+ " " + getResources().getString(R.string.currency));
						tvDeparturePhone.setText(departure_phone);
						tvArrivalPhone.setText(arrival_phone);
						tvCreatedAt.setText(created_at);
						// categoryId must be a valid index into freight_categories_array.
						tvFreightCategoryInList
								.setText(freight_categories_array[categoryId]);

						// Call Event To selected Number
						callSelectedNumber(tvDeparturePhone, departure_phone);
						// Each phone view gets its own listener holding the number it was given
						// here.
						callSelectedNumber(tvArrivalPhone, arrival_phone);

						// Deletion is offered only in the two own-item modes; the quote-request
						// branch never shows this button.
						findViewById(R.id.btnDeleteQuotation).setVisibility(
								View.VISIBLE);
						deleteQuotationButton();
					} catch (NullPointerException nPException) {
						Toast.makeText(getApplicationContext(), "Bad Entry",
								Toast.LENGTH_SHORT).show();
					}
				} else if (my_quotation) {
					// Own-quotation mode: shows the quoted price and creation date instead of
					// desired and minimum prices and phones; address and description wrappers keep
					// their layout visibility.
					try {
						llPriceWrapper.setVisibility(View.VISIBLE);
						llCreatedAtWrapper.setVisibility(View.VISIBLE);
						llFreightCategoryInList.setVisibility(View.VISIBLE);
						tvPrice.setText(Integer.toString(price) + " "
								+ getResources().getString(R.string.currency));
						tvCreatedAt.setText(created_at);
						tvFreightCategoryInList
								.setText(freight_categories_array[categoryId]);
						findViewById(R.id.btnDeleteQuotation).setVisibility(
								View.VISIBLE);
						deleteQuotationButton();
					} catch (NullPointerException nPException) {
						Toast.makeText(getApplicationContext(), "Bad Entry",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Quote-request mode shows the send form and only now wires its date and send
					// listeners, so those controls do nothing before the load ends. No catch is
					// needed because only views bound in InitializeLayoutElements are touched.
					findViewById(R.id.send_quote_wrapper).setVisibility(
							View.VISIBLE);
					QuoteRequestClickListeners();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Network failure shows the same toast as a parse failure; onFinish still follows.
				super.onFailure(error, content);
				Toast.makeText(getBaseContext(), "FAIL!!!", Toast.LENGTH_SHORT).show();
			}

		});

	}

	/* Initialize Layout Elements For Each Category */
	private void InitializeLayoutElementsInCase1() {

		// Each InitializeLayoutElementsInCaseN repoints the shared view fields at the caseN_ ids
		// of its own block. A view that a category lacks keeps its previous value, null on first
		// load, so each switch branch only fills views its initializer bound.
		tvPickupAddress = (TextView) findViewById(R.id.case1_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case1_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case1_truck_load);
		tvWidth = (TextView) findViewById(R.id.case1_width);
		tvLength = (TextView) findViewById(R.id.case1_length);
		tvHeight = (TextView) findViewById(R.id.case1_height);
		tvWeight = (TextView) findViewById(R.id.case1_weight);
		tvLoading = (TextView) findViewById(R.id.case1_loading);
		tvUnloading = (TextView) findViewById(R.id.case1_unloading);
		tvGoodsPackaging = (TextView) findViewById(R.id.case1_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case1_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case1_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case1_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case1_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case1_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case1_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case1_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case1_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case1_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case1_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case1_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case1_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case1_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case1_llFreightDescriptionWrapper);

	}

	/**
	 * Binds no dimension views, so tvWidth, tvHeight and tvLength stay unbound for this category.
	 */
	private void InitializeLayoutElementsInCase2() {

		tvPickupAddress = (TextView) findViewById(R.id.case2_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case2_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case2_truck_load);
		tvWeight = (TextView) findViewById(R.id.case2_weight);
		tvNumberOfPallets = (TextView) findViewById(R.id.case2_number_of_pallets);
		tvPalletSize = (TextView) findViewById(R.id.case2_pallet_size);
		tvLoading = (TextView) findViewById(R.id.case2_loading);
		tvUnloading = (TextView) findViewById(R.id.case2_unloading);
		tvTypeOfPalletizedFreight = (TextView) findViewById(R.id.case2_type_of_palletized_freight);
		tvGoodsPackaging = (TextView) findViewById(R.id.case2_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case2_tvFreight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case2_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case2_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case2_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case2_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case2_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case2_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case2_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case2_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case2_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case2_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case2_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case2_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case2_llFreightDescriptionWrapper);
	}

	/**
	 * Binds pick-up access and building type but no pick-up level view, matching the keys category
	 * 3 reads.
	 */
	private void InitializeLayoutElementsInCase3() {

		tvPickupAddress = (TextView) findViewById(R.id.case3_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case3_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case3_truck_load);
		tvRefrigerationType = (TextView) findViewById(R.id.case3_refrigeration_type);
		tvTemperature = (TextView) findViewById(R.id.case3_temperature);
		tvNumberOfPallets = (TextView) findViewById(R.id.case3_number_of_pallets);
		tvWidth = (TextView) findViewById(R.id.case3_width);
		tvLength = (TextView) findViewById(R.id.case3_length);
		tvHeight = (TextView) findViewById(R.id.case3_height);
		tvWeight = (TextView) findViewById(R.id.case3_weight);
		tvLoading = (TextView) findViewById(R.id.case3_loading);
		tvUnloading = (TextView) findViewById(R.id.case3_unloading);
		tvPickUpStreetAccess = (TextView) findViewById(R.id.case3_pickup_street_access);
		tvPickUpBuildingType = (TextView) findViewById(R.id.case3_pickup_building_type);
		tvDeliveryLevel = (TextView) findViewById(R.id.case3_delivery_level);
		tvDeliveryStreetAccess = (TextView) findViewById(R.id.case3_delivery_street_access);
		tvDeliveryBuildingType = (TextView) findViewById(R.id.case3_delivery_building_type);
		tvGoodsPackaging = (TextView) findViewById(R.id.case3_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case3_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case3_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case3_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case3_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case3_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case3_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case3_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case3_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case3_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case3_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case3_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case3_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case3_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case3_llFreightDescriptionWrapper);
	}

	/**
	 * Same view set as category 1 under the case4 ids.
	 */
	private void InitializeLayoutElementsInCase4() {

		tvPickupAddress = (TextView) findViewById(R.id.case4_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case4_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case4_truck_load);
		tvWidth = (TextView) findViewById(R.id.case4_width);
		tvLength = (TextView) findViewById(R.id.case4_length);
		tvHeight = (TextView) findViewById(R.id.case4_height);
		tvWeight = (TextView) findViewById(R.id.case4_weight);
		tvLoading = (TextView) findViewById(R.id.case4_loading);
		tvUnloading = (TextView) findViewById(R.id.case4_unloading);
		tvGoodsPackaging = (TextView) findViewById(R.id.case4_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case4_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case4_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case4_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case4_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case4_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case4_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case4_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case4_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case4_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case4_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case4_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case4_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case4_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case4_llFreightDescriptionWrapper);
	}

	/**
	 * Binds no goods-packaging or dimension views; tvNumber, tvStockCreates and tvTypeOfLiveStock
	 * are specific to this block.
	 */
	private void InitializeLayoutElementsInCase5() {

		tvPickupAddress = (TextView) findViewById(R.id.case5_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case5_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case5_truck_load);
		tvNumber = (TextView) findViewById(R.id.case5_number);
		tvWeight = (TextView) findViewById(R.id.case5_weight);
		tvStockCreates = (TextView) findViewById(R.id.case5_stock_crates);
		tvLoading = (TextView) findViewById(R.id.case5_loading);
		tvUnloading = (TextView) findViewById(R.id.case5_unloading);
		tvPickUpStreetAccess = (TextView) findViewById(R.id.case5_pickup_street_access);
		tvPickUpBuildingType = (TextView) findViewById(R.id.case5_pickup_building_type);
		tvDeliveryStreetAccess = (TextView) findViewById(R.id.case5_delivery_street_access);
		tvDeliveryBuildingType = (TextView) findViewById(R.id.case5_delivery_building_type);
		tvTypeOfLiveStock = (TextView) findViewById(R.id.case5_type_of_livestock);
		tvFreightDescription = (TextView) findViewById(R.id.case5_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case5_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case5_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case5_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case5_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case5_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case5_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case5_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case5_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case5_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case5_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case5_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case5_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case5_llFreightDescriptionWrapper);
	}

	/**
	 * Binds container views but no packaging or dimension views.
	 */
	private void InitializeLayoutElementsInCase6() {

		tvPickupAddress = (TextView) findViewById(R.id.case6_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case6_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case6_truck_load);
		tvWeight = (TextView) findViewById(R.id.case6_weight);
		tvContainerSize = (TextView) findViewById(R.id.case6_container_size);
		tvNumberOfContainers = (TextView) findViewById(R.id.case6_number_of_containers);
		tvRequiresContainer = (TextView) findViewById(R.id.case6_requires_container);
		tvLoading = (TextView) findViewById(R.id.case6_loading);
		tvUnloading = (TextView) findViewById(R.id.case6_unloading);
		tvDescribeTheContainer = (TextView) findViewById(R.id.case6_describe_the_container);
		tvFreightDescription = (TextView) findViewById(R.id.case6_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case6_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case6_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case6_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case6_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case6_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case6_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case6_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case6_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case6_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case6_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case6_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case6_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case6_llFreightDescriptionWrapper);
	}

	/**
	 * Like category 1 plus the bulk-type view.
	 */
	private void InitializeLayoutElementsInCase7() {

		tvPickupAddress = (TextView) findViewById(R.id.case7_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case7_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case7_truck_load);
		tvWidth = (TextView) findViewById(R.id.case7_width);
		tvLength = (TextView) findViewById(R.id.case7_length);
		tvHeight = (TextView) findViewById(R.id.case7_height);
		tvWeight = (TextView) findViewById(R.id.case7_weight);
		tvLoading = (TextView) findViewById(R.id.case7_loading);
		tvUnloading = (TextView) findViewById(R.id.case7_unloading);
		tvBulkFreightType = (TextView) findViewById(R.id.case7_bulk_freight_type);
		tvGoodsPackaging = (TextView) findViewById(R.id.case7_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case7_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case7_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case7_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case7_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case7_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case7_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case7_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case7_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case7_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case7_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case7_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case7_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case7_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case7_llFreightDescriptionWrapper);
	}

	/**
	 * The only initializer that binds no truck-load view.
	 */
	private void InitializeLayoutElementsInCase8() {
		tvPickupAddress = (TextView) findViewById(R.id.case8_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case8_delivery_address);
		tvWeight = (TextView) findViewById(R.id.case8_weight);
		tvItems = (TextView) findViewById(R.id.case8_items);
		tvPickUpLevel = (TextView) findViewById(R.id.case8_pickup_level);
		tvPickUpStreetAccess = (TextView) findViewById(R.id.case8_pickup_street_access);
		tvPickUpBuildingType = (TextView) findViewById(R.id.case8_pickup_building_type);
		tvDeliveryLevel = (TextView) findViewById(R.id.case8_delivery_level);
		tvDeliveryStreetAccess = (TextView) findViewById(R.id.case8_delivery_street_access);
		tvDeliveryBuildingType = (TextView) findViewById(R.id.case8_delivery_building_type);
		tvLoading = (TextView) findViewById(R.id.case8_loading);
		tvUnloading = (TextView) findViewById(R.id.case8_unloading);
		tvGoodsPackaging = (TextView) findViewById(R.id.case8_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case8_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case8_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case8_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case8_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case8_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case8_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case8_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case8_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case8_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case8_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case8_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case8_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case8_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case8_llFreightDescriptionWrapper);

	}

	/**
	 * Binds the largest set, one view per key the category 9 branch reads.
	 */
	private void InitializeLayoutElementsInCase9() {

		tvPickupAddress = (TextView) findViewById(R.id.case9_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case9_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case9_truck_load);
		tvWeight = (TextView) findViewById(R.id.case9_weight);
		tvTankerTrailer = (TextView) findViewById(R.id.case9_tanker_trailer);
		tvTrailerType = (TextView) findViewById(R.id.case9_trailer_type);
		tvStockCreates = (TextView) findViewById(R.id.case9_stock_crates);
		tvRequiresContainer = (TextView) findViewById(R.id.case9_requires_container);
		tvContainerSize = (TextView) findViewById(R.id.case9_container_size);
		tvVolume = (TextView) findViewById(R.id.case9_volume);
		tvNumberOfPallets = (TextView) findViewById(R.id.case9_number_of_pallets);
		tvPalletSize = (TextView) findViewById(R.id.case9_pallet_size);
		tvTemperature = (TextView) findViewById(R.id.case9_temperature);
		tvPickUpLevel = (TextView) findViewById(R.id.case9_pickup_level);
		tvPickUpStreetAccess = (TextView) findViewById(R.id.case9_pickup_street_access);
		tvPickUpBuildingType = (TextView) findViewById(R.id.case9_pickup_building_type);
		tvDeliveryLevel = (TextView) findViewById(R.id.case9_delivery_level);
		tvDeliveryStreetAccess = (TextView) findViewById(R.id.case9_delivery_street_access);
		tvDeliveryBuildingType = (TextView) findViewById(R.id.case9_delivery_building_type);
		tvLoading = (TextView) findViewById(R.id.case9_loading);
		tvUnloading = (TextView) findViewById(R.id.case9_unloading);
		tvTypeOfLiquid = (TextView) findViewById(R.id.case9_type_of_liquid);
		tvGoodsPackaging = (TextView) findViewById(R.id.case9_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case9_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case9_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case9_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case9_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case9_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case9_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case9_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case9_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case9_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case9_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case9_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case9_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case9_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case9_llFreightDescriptionWrapper);

	}

	/**
	 * Binds no freight-description view; the wrapper is hidden instead at the end.
	 */
	private void InitializeLayoutElementsInCase10() {
		tvPickupAddress = (TextView) findViewById(R.id.case10_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case10_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case10_truck_load);
		tvWidth = (TextView) findViewById(R.id.case10_width);
		tvLength = (TextView) findViewById(R.id.case10_length);
		tvHeight = (TextView) findViewById(R.id.case10_height);
		tvWeight = (TextView) findViewById(R.id.case10_weight);
		tvTrailerType = (TextView) findViewById(R.id.case10_trailer_type);
		tvLoading = (TextView) findViewById(R.id.case10_loading);
		tvUnloading = (TextView) findViewById(R.id.case10_unloading);
		tvTypeOfMachinery = (TextView) findViewById(R.id.case10_type_of_machinery);
		tvGoodsPackaging = (TextView) findViewById(R.id.case10_goods_packaging);
		tvDesiredPrice = (TextView) findViewById(R.id.case10_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case10_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case10_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case10_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case10_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case10_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case10_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case10_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case10_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case10_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case10_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case10_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case10_llFreightDescriptionWrapper);
		// Category 10 hides its description wrapper here, before any mode-specific changes in
		// onFinish.
		llFreightDescriptionWrapper.setVisibility(View.GONE);
	}

	/**
	 * Binds vehicle type and drivable views; no truck load, dimensions or packaging.
	 */
	private void InitializeLayoutElementsInCase11() {
		tvPickupAddress = (TextView) findViewById(R.id.case11_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case11_delivery_address);
		tvVehicleType = (TextView) findViewById(R.id.case11_vehicle_type);
		tvDrivable = (TextView) findViewById(R.id.case11_drivable);
		tvWeight = (TextView) findViewById(R.id.case11_weight);
		tvLoading = (TextView) findViewById(R.id.case11_loading);
		tvUnloading = (TextView) findViewById(R.id.case11_unloading);
		tvVehicleDescription = (TextView) findViewById(R.id.case11_vehicle_description);
		tvFreightDescription = (TextView) findViewById(R.id.case11_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case11_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case11_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case11_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case11_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case11_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case11_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case11_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case11_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case11_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case11_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case11_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case11_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case11_llFreightDescriptionWrapper);
	}

	/**
	 * Binds no loading or unloading views, matching the keys category 12 reads.
	 */
	private void InitializeLayoutElementsInCase12() {
		tvPickupAddress = (TextView) findViewById(R.id.case12_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case12_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case12_truck_load);
		tvWidth = (TextView) findViewById(R.id.case12_width);
		tvLength = (TextView) findViewById(R.id.case12_length);
		tvHeight = (TextView) findViewById(R.id.case12_height);
		tvWeight = (TextView) findViewById(R.id.case12_weight);
		tvGoodsPackaging = (TextView) findViewById(R.id.case12_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case12_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case12_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case12_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case12_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case12_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case12_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case12_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case12_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case12_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case12_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case12_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case12_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case12_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case12_llFreightDescriptionWrapper);
	}

	/**
	 * Binds item, container, tanker and trailer views plus both ends' details; no packaging view.
	 */
	private void InitializeLayoutElementsInCase13() {
		tvPickupAddress = (TextView) findViewById(R.id.case13_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case13_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case13_truck_load);
		tvWeight = (TextView) findViewById(R.id.case13_weight);
		tvItems = (TextView) findViewById(R.id.case13_items);
		tvTankerTrailer = (TextView) findViewById(R.id.case13_tanker_trailer);
		tvTrailerType = (TextView) findViewById(R.id.case13_trailer_type);
		tvContainerSize = (TextView) findViewById(R.id.case13_container_size);
		tvRequiresContainer = (TextView) findViewById(R.id.case13_requires_container);
		tvPickUpLevel = (TextView) findViewById(R.id.case13_pickup_level);
		tvPickUpStreetAccess = (TextView) findViewById(R.id.case13_pickup_street_access);
		tvPickUpBuildingType = (TextView) findViewById(R.id.case13_pickup_building_type);
		tvDeliveryLevel = (TextView) findViewById(R.id.case13_delivery_level);
		tvDeliveryStreetAccess = (TextView) findViewById(R.id.case13_delivery_street_access);
		tvDeliveryBuildingType = (TextView) findViewById(R.id.case13_delivery_building_type);
		tvLoading = (TextView) findViewById(R.id.case13_loading);
		tvUnloading = (TextView) findViewById(R.id.case13_unloading);
		tvFreightDescription = (TextView) findViewById(R.id.case13_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case13_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case13_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case13_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case13_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case13_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case13_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case13_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case13_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case13_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case13_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case13_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case13_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case13_llFreightDescriptionWrapper);
	}

	/**
	 * Binds dimensions and weight but no packaging or loading views.
	 */
	private void InitializeLayoutElementsInCase14() {
		tvPickupAddress = (TextView) findViewById(R.id.case14_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case14_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case14_truck_load);
		tvWidth = (TextView) findViewById(R.id.case14_width);
		tvLength = (TextView) findViewById(R.id.case14_length);
		tvHeight = (TextView) findViewById(R.id.case14_height);
		tvWeight = (TextView) findViewById(R.id.case14_weight);
		tvFreightDescription = (TextView) findViewById(R.id.case14_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case14_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case14_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case14_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case14_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case14_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case14_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case14_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case14_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case14_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case14_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case14_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case14_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case14_llFreightDescriptionWrapper);
	}

	/**
	 * Same view set as category 1 under the case15 ids.
	 */
	private void InitializeLayoutElementsInCase15() {
		tvPickupAddress = (TextView) findViewById(R.id.case15_pick_up_address);
		tvDeliveryAddress = (TextView) findViewById(R.id.case15_delivery_address);
		tvTruckLoad = (TextView) findViewById(R.id.case15_truck_load);
		tvWidth = (TextView) findViewById(R.id.case15_width);
		tvLength = (TextView) findViewById(R.id.case15_length);
		tvHeight = (TextView) findViewById(R.id.case15_height);
		tvWeight = (TextView) findViewById(R.id.case15_weight);
		tvLoading = (TextView) findViewById(R.id.case15_loading);
		tvUnloading = (TextView) findViewById(R.id.case15_unloading);
		tvGoodsPackaging = (TextView) findViewById(R.id.case15_goods_packaging);
		tvFreightDescription = (TextView) findViewById(R.id.case15_freight_description);
		tvDesiredPrice = (TextView) findViewById(R.id.case15_desired_price);
		tvMinimumPrice = (TextView) findViewById(R.id.case15_minimum_price);
		tvDeparturePhone = (TextView) findViewById(R.id.case15_pickup_phone);
		tvArrivalPhone = (TextView) findViewById(R.id.case15_delivery_phone);
		tvFreightCategoryInList = (TextView) findViewById(R.id.case15_tvFreightCategoryInList);
		tvPrice = (TextView) findViewById(R.id.case15_tvPrice);
		tvCreatedAt = (TextView) findViewById(R.id.case15_tvCreatedAt);
		llPriceWrapper = (LinearLayout) findViewById(R.id.case15_llPriceWrapper);
		llFreightCategoryInList = (LinearLayout) findViewById(R.id.case15_llFreightCategoryInList);
		llMyAnnounceAds = (LinearLayout) findViewById(R.id.case15_llMyAnnounceAds);
		llCreatedAtWrapper = (LinearLayout) findViewById(R.id.case15_llCreatedAtWrapper);
		llAddressWrapper = (LinearLayout) findViewById(R.id.case15_llAddressWrapper);
		llFreightDescriptionWrapper = (LinearLayout) findViewById(R.id.case15_llFreightDescriptionWrapper);
	}

	/**
	 * Called only from onFinish in the two own-item modes. The click tests my_quotation alone, so
	 * whenever it is false the ads delete is sent.
	 */
	private void deleteQuotationButton() {
		btnDeleteQuotation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (my_quotation)
					MyQuotationsDelete();
				else
					MyAnnounceAdsDelete();
			}
		});
	}

	/**
	 * GET with session_id and quote_id. The response body is not read: any successful HTTP
	 * response counts as deleted.
	 */
	private void MyQuotationsDelete() {
		// prepare data parameters
		RequestParams params = new RequestParams();
		params.put("session_id", sessionId);
		params.put("quote_id", Integer.toString(quoteId));
		// Use the AsyncHttpClient to call Server and create respond
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url_my_quotations_delete, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The only feedback before the result; failures add no further message.
				Toast.makeText(getBaseContext(), "Deleting", Toast.LENGTH_SHORT).show();
			}

			// Load the respond from Json php
			@Override
			public void onSuccess(String response) {
				// Starts the quotations list, then finishes this screen so it leaves the back
				// stack.
				Toast.makeText(getBaseContext(), "Successfull deleted !", Toast.LENGTH_SHORT)
						.show();
				Intent i = new Intent(getApplicationContext(), MyQuotations.class);
				startActivity(i);
				finish();

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Failure is only logged; the screen stays open and the user sees just the earlier
				// "Deleting" toast.
				Log.d(TAG, error.toString());
			}
		});
	}

	/**
	 * Same flow as MyQuotationsDelete, but sends announce_id to the ads-delete endpoint and
	 * returns to the ads list.
	 */
	private void MyAnnounceAdsDelete() {
		// prepare data parameters
		RequestParams params = new RequestParams();
		params.put("session_id", sessionId);
		params.put("announce_id", Integer.toString(announceId));
		// Use the AsyncHttpClient to call Server and create respond
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url_my_announce_ads_delete, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				Toast.makeText(getBaseContext(), "Deleting", Toast.LENGTH_SHORT).show();
			}

			// Load the respond from Json php
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getBaseContext(), "Successfull deleted !", Toast.LENGTH_SHORT)
						.show();
				// The ads list replaces this screen, as onBackPressed does in this mode.
				Intent i = new Intent(getApplicationContext(), MyAnnounceAds.class);
				startActivity(i);
				finish();

			}

			@Override
			public void onFailure(Throwable error, String content) {
				Log.d(TAG, error.toString());
			}
		});
	}

	/**
	 * Returns true only when price, pick-up date and delivery date are all non-empty; otherwise it
	 * shows a toast and returns false. Only emptiness is checked, not the content of the fields.
	 */
	private Boolean CheckFields() {

		Boolean valid;

		if (etEnterQuotePrice.getText().toString().equals("")
				|| etPickUpDate.getText().toString().equals("")
				|| etDeliveryDate.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), "You leave an empty field", Toast.LENGTH_SHORT)
					.show();
			valid = false;
		} else
			valid = true;

		return valid;
	}

	/**
	 * Posts the quote only when CheckFields passes; quoteId goes as customer_order_id and the
	 * three inputs go as entered.
	 */
	private void QuoteRequestSendQuote() {

		if (CheckFields()) {
			// prepare data parameters
			RequestParams params = new RequestParams();
			params.put("session_id", sessionId);
			params.put("customer_order_id", Integer.toString(quoteId));
			params.put("price", etEnterQuotePrice.getText().toString());
			params.put("pickup_date", etPickUpDate.getText().toString());
			params.put("delivery_date", etDeliveryDate.getText().toString());
			// Use the AsyncHttpClient to call Server and create respond
			AsyncHttpClient client = new AsyncHttpClient();
			// POST, so the library sends the parameters in the request body.
			client.post(url_send_quote, params, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
				}

				// Load the respond from Json php
				@Override
				public void onSuccess(String response) {
					// Any successful HTTP response counts as accepted; the requests list is
					// started and this screen finished.
					Toast.makeText(getBaseContext(), "Success !!!", Toast.LENGTH_SHORT)
							.show();
					Intent i = new Intent(getApplicationContext(), QuoteRequests.class);
					startActivity(i);
					finish();
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// Failure logs the error and shows a toast; the form keeps its entries so the
					// user can retry.
					Log.d(TAG, error.toString());
					Toast.makeText(getBaseContext(), "FAIL!!!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Drops the first dash-separated part and joins the next two with "/": parts year, 03, 09 give
	 * "03/09". Input with fewer than three parts throws ArrayIndexOutOfBoundsException, and null
	 * throws NullPointerException.
	 */
	public String removeYearFromDate(String dateText) {
		String[] date = dateText.split("-");
		return date[1] + "/" + date[2];

	}

	/**
	 * Sets year, month and day to dateText when it is strictly after today, otherwise to today, so
	 * the picker never opens on a past day.
	 */
	public void PrepareDateForDatePicker(String dateText) {
		Calendar c = Calendar.getInstance();

		// Both sides below are packed as year*10000 + month*100 + day so one integer comparison
		// orders whole dates: month 3 day 9 adds 309, and a later year adds at least 10000, more
		// than any month-day term, which tops out at 1231.
		String[] date = dateText.split("-");

		// The date is used when it is later than today as a whole date, else today
		boolean later = Integer.parseInt(date[0]) * 10000 + Integer.parseInt(date[1]) * 100 + Integer.parseInt(date[2])
				> c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		// A date equal to today is not later, so today's values are used, which give the same
		// result.
		if (later)
			year = Integer.parseInt(date[0]);
		else
			year = c.get(Calendar.YEAR);
		// DatePickerDialog expects a zero-based month
		if (later)
			month = Integer.parseInt(date[1]) - 1;
		else
			month = c.get(Calendar.MONTH);
		if (later)
			day = Integer.parseInt(date[2]);
		else
			day = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Parses year-month-day text, padded or not, straight into the shared fields and makes the
	 * month zero-based; unlike PrepareDateForDatePicker it does not compare with today.
	 * Non-numeric parts throw NumberFormatException.
	 */
	public void getTheMinimumDate(String dateText) {

		String[] date = dateText.split("-");

		year = Integer.parseInt(date[0]);
		month = Integer.parseInt(date[1]) - 1;
		day = Integer.parseInt(date[2]);

	}

	/**
	 * Loads every label array and fills the header for the current mode. It runs in the load's
	 * start callback, after the extras are read, and must come before anything indexes these
	 * arrays.
	 */
	private void InitializeHeaderAndArrays() {
		truck_load_array = getResources().getStringArray(R.array.truck_load_array);
		refrigeration_array = getResources().getStringArray(R.array.refrigeration_array);
		temperature_array = getResources().getStringArray(R.array.temperature_array);
		type_stock_crates_array = getResources().getStringArray(R.array.type_stock_creates_array);
		container_size_array = getResources().getStringArray(R.array.container_size_array);
		require_container_array = getResources().getStringArray(R.array.require_container_array);
		item_array = getResources().getStringArray(R.array.items_array);
		type_tanker_array = getResources().getStringArray(R.array.type_tanker_array);
		type_trailer_array = getResources().getStringArray(R.array.trailer_type_array);
		volume_array = getResources().getStringArray(R.array.volume_array);
		vehicle_type_array = getResources().getStringArray(R.array.vehicle_type_array);
		drivable_array = getResources().getStringArray(R.array.drivable_array);
		// Unit-label arrays: weight_sort labels weights and height_sort labels all three
		// dimensions.
		weight_const_array = getResources().getStringArray(R.array.weight_sort);
		height_const_array = getResources().getStringArray(R.array.height_sort);
		street_access_array = getResources().getStringArray(R.array.street_access_array);
		building_type_array = getResources().getStringArray(R.array.building_type_array);
		freight_categories_array = getResources().getStringArray(R.array.freight_categories);
		loading_unloading_array = getResources().getStringArray(R.array.loading_unloading_array);
		status_array = getResources().getStringArray(R.array.status_array);

		/* Start Animating Layout */
		overridePendingTransition(R.anim.in, R.anim.out);

		// The header's back control routes through onBackPressed, so it opens the same list screen
		// as the hardware back key.
		tvOnBackPressed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Own-quotation header shows only the start of each date window, hiding both "to" views,
		// plus the status label and its icon.
		if (my_quotation) {
			tvRequestTitle.setText(getResources().getString(R.string.my_quotations));
			tvCityDeparture.setText(departure_city_name);
			tvTimeDepartureFrom.setText(removeYearFromDate(departure_date_from));
			tvTimeDepartureTo.setVisibility(View.GONE);
			tvCityArrival.setText(arrival_city_name);
			tvTimeArrivalFrom.setText(removeYearFromDate(arrival_date_from));
			tvTimeArrivalTo.setVisibility(View.GONE);
			// status must index status_array; setStatusColor changes the icon only for 0 to 2.
			tvHeaderCategoryStatus.setText(status_array[status]);
			setStatusColor(status);
			tvHeaderFreightStatus.setText(getResources().getString(R.string.status));

		} else if (my_announce_ads) {
			// Announce-ads header shows full windows, "from -" then "to", for both ends.
			tvRequestTitle.setText(getResources().getString(R.string.my_announce_ads));
			tvCityDeparture.setText(departure_city_name);
			tvTimeDepartureFrom
					.setText(removeYearFromDate(departure_date_from) + " -");
			tvTimeDepartureTo.setText(removeYearFromDate(departure_date_to));
			tvCityArrival.setText(arrival_city_name);
			tvTimeArrivalFrom
					.setText(removeYearFromDate(arrival_date_from) + " -");
			tvTimeArrivalTo.setText(removeYearFromDate(arrival_date_to));
			tvHeaderCategoryStatus.setText(status_array[status]);
			setStatusColor(status);
			tvHeaderFreightStatus.setText(getResources().getString(R.string.status));

		} else {
			// Same date windows, but the header slot shows the freight category label instead of a
			// status, and no status icon is set.
			tvRequestTitle.setText(getResources().getString(R.string.quote_requests));
			tvCityDeparture.setText(departure_city_name);
			tvTimeDepartureFrom.setText(removeYearFromDate(departure_date_from) + " -");
			tvTimeDepartureTo.setText(removeYearFromDate(departure_date_to));
			tvCityArrival.setText(arrival_city_name);
			tvTimeArrivalFrom.setText(removeYearFromDate(arrival_date_from) + " -");
			tvTimeArrivalTo.setText(removeYearFromDate(arrival_date_to));
			tvHeaderCategoryStatus.setText(freight_categories_array[categoryId]);
		}
	}

	/**
	 * Puts the drawable for status 0, 1 or 2 above the header text (the second argument is the top
	 * position); any other value leaves the compound drawables unchanged.
	 */
	private void setStatusColor(int num) {
		switch (num) {
		case 0:
			tvHeaderCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.pending, 0, 0);
			break;
		case 1:
			tvHeaderCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.dismissed, 0, 0);
			break;
		case 2:
			tvHeaderCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.confirmed, 0, 0);
			break;
		}
	}

	/**
	 * Makes the tapped view dial the given number directly through ACTION_CALL, which needs the
	 * CALL_PHONE permission; the number is fixed when the listener is set.
	 */
	private void callSelectedNumber(final View phoneView, final String phoneNumber) {

		// Listener For Button
		phoneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// "tel:" is followed by the raw stored text; Uri.parse does not reformat it.
				callIntent.setData(Uri.parse("tel:" + phoneNumber));
				startActivity(callIntent);
			}
		});
	}

	/**
	 * Replaces default back navigation: starts the list screen matching the mode and finishes this
	 * one, testing my_quotation first as the header does.
	 */
	@Override
	public void onBackPressed() {

		if (my_quotation) {
			Intent i = new Intent(getApplicationContext(), MyQuotations.class);
			startActivity(i);
			finish();
		} else if (my_announce_ads) {
			Intent i = new Intent(getApplicationContext(), MyAnnounceAds.class);
			startActivity(i);
			finish();
		} else {
			Intent i = new Intent(getApplicationContext(), QuoteRequests.class);
			startActivity(i);
			finish();
		}
	}
}
