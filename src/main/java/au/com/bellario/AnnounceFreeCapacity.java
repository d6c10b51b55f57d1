/*
 * Walks the user through a multi-step form for announcing free freight capacity, then posts the
 * result as one JSON body. The steps are containers shown one at a time by switching visibility
 * with animations: sender (pickup phone, dates, city and state), receiver (the delivery side), a
 * list of fourteen freight categories, the chosen category's form, and pricing; onBackPressed
 * walks the same chain backwards. Typing a four-digit postcode in either city field calls
 * loadCity, whose response fills parallel name, id and state arrays for whichever of the sender or
 * receiver steps is shown, and picking a suggestion records an index into them. Each step's next
 * button validates its inputs and copies them into activity fields. The freight_category number a
 * form stores decides both which fields sendingJSONtoServer puts under freight_info and which form
 * backToCategory shows again.
 */
package au.com.bellario;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values gathered across the steps live in plain instance fields: the next-step listeners
 * write them and sendingJSONtoServer reads them when the ad is published. The widget fields of a
 * category form stay null until that category's setup method binds them, and later setups bind the
 * shared fields to their own views.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface{
	/**
	 * Tag for the Log calls; getName yields the fully qualified class name.
	 */
	private static String TAG = AnnounceFreeCapacity.class.getName();

	/**
	 * Holds only the most recently opened date dialog, because PickUpDatePicker and
	 * DeliveryDatePicker each build a new one on every click.
	 */
	DatePickerDialog datePickerDialog;
	/**
	 * Step containers shown one at a time. onBackPressed tests their isShown state in a fixed
	 * order to decide where to go back to, and loadCity uses the Sender and Receiver visibility to
	 * decide which side a postcode response belongs to.
	 */
	View Sender, Receiver, FreightCategory, Pricing;
	/**
	 * category_wrapper is made visible when a category is chosen and hidden when its form hands
	 * over to Pricing; onBackPressed reads its visibility to recognise that a form is the current
	 * step.
	 */
	LinearLayout category_wrapper, llAnnounceAd;
	/**
	 * Spinner choices are stored as their position index rather than their text, except the pallet
	 * size spinner, whose selected item text is stored. Most of these fields are bound again by
	 * several category forms, so they point at the views of the form set up last.
	 */
	Spinner sSenderState, sReceiverState, sContainerSize, sPalletSize, sNumberOfPallets, sTemperatureConst, sWeightSort, sVolumeSort, sHeightSort, sDeliveryStreetAccess, 
	sPickUpStreetAccess, sPickUpBuildingType, sDeliveryBuildingType, sStockCrates, sTrailerType, sVehicleType, sTankerTrailer, sItems, sRefrigerationType;
	/**
	 * Text inputs for all steps. The category ones are bound again by each form's setup, so Clear
	 * and Next read the views of the form set up last.
	 */
	EditText etSenderPhone, etNumberOfPallets, etReceiverPhone, etLength, etWidth, etHeight, etVolume, etAdDay, etPickUpLevel, etDeliveryLevel, etWeight, etDesiredPrice, etMinimumPrice, etNumberOfContainers, etTemperature, etFreightDescription, etNumber, etGoodsPackaging;
	/**
	 * City inputs. Typed text drives loadCity, and a picked suggestion has the shape
	 * name(postcode), which the next-step checks look for.
	 */
	AutoCompleteTextView actvSenderCityNamePostcode, actvReceiverCityNamePostcode;
	/**
	 * Recreated on every finished city lookup from the name array of the shown side, then attached
	 * to that side's city field.
	 */
	ArrayAdapter<String> adapter;

	/**
	 * Date labels hold the text the dialogs write, year-month-day without zero padding;
	 * getTheMinimumDate parses it back, and the next-step handlers append a midnight time before
	 * storing it.
	 */
	TextView tvPickUpDateFrom, tvPickUpDateTo, tvDeliveryDateFrom, tvDeliveryDateTo;
	/**
	 * bGeneralFreight through bSmallItems open category_1 through category_14 in that order;
	 * bPublishAd is bound when Pricing is set up.
	 */
	Button bSenderNextStep, bSenderClearInfo, bReceiverNextStep, bReceiverClearInfo, bGeneralFreight, bPalletized, bRefrigerated, bFoodAndAgriculture, bLivestock, bContainers, bBulkFreight, bFurnitureAndAppliances, bLiquidFreight, bMachinery, bAutoAndMotoVehicles, bCouriers, bMovers, bSmallItems, bPublishAd;
	/**
	 * These buttons open the same dialogs as tapping the date labels themselves.
	 */
	Button bPickUpDateFrom, bPickUpDateTo, bDeliveryDateFrom, bDeliveryDateTo;
	/**
	 * Clear and Next buttons of the fourteen forms; each pair is looked up and given listeners
	 * when its category is chosen, not in onCreate.
	 */
	Button bGeneralFreightClearInfo, bGeneralFreightNextStep, bPalletizedClearInfo, bPalletizedNextStep, bRefrigeratedClearInfo, bRefrigeratedNextStep, bFoodAndAgricultureClearInfo, bFoodAndAgricultureNextStep, bLivestockClearInfo, bLivestockNextStep, bContainersClearInfo, bContainersNextStep, bBulkFreightClearInfo, bBulkFreightNextStep, bFurnitureAndAppliancesClearInfo, bFurnitureAndAppliancesNextStep, bLiquidFreightClearInfo, bLiquidFreightNextStep, bMachineryClearInfo, bMachineryNextStep, bAutoAndMotoVehiclesClearInfo, bAutoAndMotoVehiclesNextStep, bCouriersClearInfo, bCouriersNextStep, bMoversClearInfo, bMoversNextStep, bSmallItemsClearInfo, bSmallItemsNextStep;
	/**
	 * Form containers whose suffix matches the freight_category value the form stores, 1 to 14;
	 * backToCategory uses that value to show the right one again.
	 */
	View category_1, category_2, category_3, category_4, category_5, category_6, category_7, category_8, category_9, category_10, category_11, category_12, category_13, category_14;
	/**
	 * Checkbox states are stored as 1 when checked and 0 otherwise.
	 */
	CheckBox cbLoading, cbUnloading, cbAgreement1, cbAgreement2, cbDrivable, cbRequiresContainer;
	/**
	 * Bound again by most category forms; truck_load is the index of its checked child, and the
	 * forms that use it check the first child on setup and on Clear.
	 */
	RadioGroup rTruckLoad;

	/**
	 * Label that triggers the same back navigation as the system back key.
	 */
	private TextView tvOnBackPressed;

	/**
	 * Created in InitializingBaseElements; supplies the company id sent with the ad.
	 */
	SessionManager session;
	/**
	 * Read from the session once in onCreate; companyId goes into customerData under the
	 * company_id key.
	 */
	int companyId, driverId;
	String sessionId;

	/**
	 * Collected values that sendingJSONtoServer sends. As int fields they start at 0, so a value
	 * no form has set goes out as 0; a value set by an earlier form stays until another form
	 * overwrites it.
	 */
	int loading, unloading, drivable, require_container, pickup_st_access, pickup_building_type, deliver_st_access, deliver_building_type, freight_category, stock_crates, trailer_type, temperature_const, company_id, accepted, refrigeration_type;
	/**
	 * Unit choices stored as spinner positions: dimension_const from sHeightSort, weight_const
	 * from sWeightSort and volume_const from sVolumeSort.
	 */
	int dimension_const, volume_const, weight_const;
	/**
	 * Text values sent as they are. The four date strings gain a midnight suffix when copied from
	 * the labels, so year-3-5 is stored as year-3-5 00:00:00.
	 */
	String pickup_level, deliver_level, freight_description, goods_packages, pallet_size, departure_date_from, departure_date_to, arrival_date_from, arrival_date_to, departure_phone, arrival_phone;
	/**
	 * Parallel arrays rebuilt by loadCity: entry i of the name, id and state arrays describes the
	 * same city, so the index of a picked name selects its city id and its state id.
	 */
	String[] senderCityName, senderCityId, senderStateId, receiverCityName, receiverCityId, receiverStateId;
	/**
	 * Working lists that loadCity fills from the response and then copies into the arrays above;
	 * every successful response replaces all six lists, whichever side is shown.
	 */
	ArrayList<String> sendercityList, senderidList, senderstateList, receivercityList, receiveridList, receiverstateList;
	/**
	 * departure_state_id and arrival_state_id are the state spinner position plus 3, while the
	 * city ids come from the lookup arrays through the picked index.
	 */
	int tanker_trailer, temperature, truck_load, number_of_containers, vehicle_type, container_size, weight, volume, length, width, height, number_of_pallets, items, desired_price, minimum_price, departure_state_id, arrival_state_id, departure_city_id, arrival_city_id;
	/**
	 * Indexes into the city arrays that match the chosen suggestion. Any edit of the city text
	 * sets them to -1 until a suggestion is chosen again.
	 */
	int senderCityIndex=0, receiverCityIndex=0;

	/**
	 * City lookup endpoint; loadCity posts a post_code parameter to it and expects a JSON object
	 * holding a data array of cities.
	 */
	private static String post_code_url = "https://m.cargo-board.example/city.php";
	/**
	 * Publish endpoint; sendingJSONtoServer posts the whole ad to it as a JSON body.
	 */
	private static String publish_ad_url = "https://m.cargo-board.example/announceAd.php";

	/**
	 * in and out animate the forward moves between steps; close_in and close_out animate the
	 * backward moves in onBackPressed, backToCategory and hideAllCategories.
	 */
	Animation in, out, close_in, close_out;

	//fields related to creating an ad
	int year, month, day, number, ad_day;

	/**
	 * Order matters here: the content view must be set before the lookups in
	 * InitializingBaseElements, which also creates the session that checkLogin and
	 * getExtraValuesFromLogIn read, and the listener setup methods need the views already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_free_capacity);

		InitializingBaseElements();

		session.checkLogin();
		getExtraValuesFromLogIn();
		
		// Sender is wired before Receiver; both use loadCity, which tells them apart only by which
		// container is shown when a response arrives.
		SenderFunctionality();
		
		ReceiverFunctionality();

		// Only the category list buttons are wired here; each form's own widgets and listeners are
		// set up when its button is clicked.
		ChooseCategoryFunctionality();
		
		//keep the soft keyboard hidden when the screen opens
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
	}

	/**
	 * Copies the three session values once; of these, only companyId is read later in this class,
	 * when the ad is sent.
	 */
	private void getExtraValuesFromLogIn(){
		companyId=session.getCompany_id();
		driverId=session.getDriver_id();
		sessionId=session.getSession_id();
	}
	
	/**
	 * Binds the step containers, the sender and receiver widgets, the category buttons and views
	 * and the Pricing container, and loads the four animations. Category form widgets are bound
	 * later by their own setup methods.
	 */
	private void InitializingBaseElements(){
		// Created first because onCreate calls checkLogin on it right after this method returns.
		session = new SessionManager(getApplicationContext());
		
		llAnnounceAd = (LinearLayout) findViewById(R.id.llAnnounceAd);

		Sender = findViewById(R.id.Sender);
		etSenderPhone = (EditText) findViewById(R.id.etSenderPhone);
		tvPickUpDateFrom = (TextView) findViewById(R.id.tvPickUpDateFrom);
		tvPickUpDateTo = (TextView) findViewById(R.id.tvPickUpDateTo);
		bPickUpDateFrom = (Button) findViewById(R.id.bPickUpDateFrom);
		bPickUpDateTo = (Button) findViewById(R.id.bPickUpDateTo);
		actvSenderCityNamePostcode = (AutoCompleteTextView) findViewById(R.id.actvSenderCityNamePostcode);
		sSenderState = (Spinner) findViewById(R.id.sSenderState);
		bSenderClearInfo = (Button) findViewById(R.id.bSenderClearInfo);
		bSenderNextStep = (Button) findViewById(R.id.bSenderNextStep);	

		Receiver = findViewById(R.id.Receiver);
		etReceiverPhone = (EditText) findViewById(R.id.etReceiverPhone);
		tvDeliveryDateFrom = (TextView) findViewById(R.id.tvDeliveryDateFrom);
		tvDeliveryDateTo = (TextView) findViewById(R.id.tvDeliveryDateTo);
		bDeliveryDateFrom = (Button) findViewById(R.id.bDeliveryDateFrom);
		bDeliveryDateTo = (Button) findViewById(R.id.bDeliveryDateTo);
		actvReceiverCityNamePostcode = (AutoCompleteTextView) findViewById(R.id.actvReceiverCityNamePostcode);
		sReceiverState = (Spinner) findViewById(R.id.sReceiverState);
		bReceiverClearInfo = (Button) findViewById(R.id.bReceiverClearInfo);
		bReceiverNextStep = (Button) findViewById(R.id.bReceiverNextStep);	

		FreightCategory = findViewById(R.id.FreightCategory);
		tvOnBackPressed = (TextView) findViewById(R.id.tvOnBackPressed);
		
		// Tapping this label runs onBackPressed, so it follows the same step-by-step back path as
		// the device key.
		tvOnBackPressed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		in = AnimationUtils.loadAnimation(this, R.anim.in);
		out = AnimationUtils.loadAnimation(this, R.anim.out);

		close_in = AnimationUtils.loadAnimation(this, R.anim.close_in);
		close_out = AnimationUtils.loadAnimation(this, R.anim.close_out);

		// These buttons get their listeners in ChooseCategoryFunctionality, which must run after
		// this binding.
		bGeneralFreight = (Button) findViewById(R.id.bGeneralFreight);
		bPalletized = (Button) findViewById(R.id.bPalletized);
		bRefrigerated = (Button) findViewById(R.id.bRefrigerated);
		bFoodAndAgriculture = (Button) findViewById(R.id.bFoodAndAgriculture);
		bLivestock = (Button) findViewById(R.id.bLivestock);
		bContainers = (Button) findViewById(R.id.bContainers);
		bBulkFreight = (Button) findViewById(R.id.bBulkFreight);
		bFurnitureAndAppliances = (Button) findViewById(R.id.bFurnitureAndAppliances);
		bLiquidFreight = (Button) findViewById(R.id.bLiquidFreight);
		bMachinery = (Button) findViewById(R.id.bMachinery);
		bAutoAndMotoVehicles = (Button) findViewById(R.id.bAutoAndMotoVehicles);
		bCouriers = (Button) findViewById(R.id.bCouriers);
		bMovers = (Button) findViewById(R.id.bMovers);
		bSmallItems = (Button) findViewById(R.id.bSmallItems);

		// Category forms 1 to 14, matching the freight_category numbers used in backToCategory and
		// in the JSON switch.
		category_1 = findViewById(R.id.category_1);
		category_2 = findViewById(R.id.category_2);
		category_3 = findViewById(R.id.category_3);
		category_4 = findViewById(R.id.category_4);
		category_5 = findViewById(R.id.category_5);
		category_6 = findViewById(R.id.category_6);
		category_7 = findViewById(R.id.category_7);
		category_8 = findViewById(R.id.category_8);
		category_9 = findViewById(R.id.category_9);
		category_10 = findViewById(R.id.category_10);
		category_11 = findViewById(R.id.category_11);
		category_12 = findViewById(R.id.category_12);
		category_13 = findViewById(R.id.category_13);
		category_14 = findViewById(R.id.category_14);

		category_wrapper = (LinearLayout) findViewById(R.id.category_wrapper);

		// Pricing is the last step; PricingFunctionality binds its fields when a category form
		// passes its check.
		Pricing = findViewById(R.id.Pricing);
	}
	
	/**
	 * Wires the sender step: date pickers, postcode lookup with suggestions, the next-step check
	 * that copies the departure values into fields, and Clear.
	 */
	private void SenderFunctionality(){
		
		// The labels themselves open the picker too, so tapping either the label or its button
		// writes the chosen date into that label.
		onDatePickClick(tvPickUpDateFrom);
		onDatePickClick(tvPickUpDateTo);
		
		bPickUpDateFrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PickUpDatePicker(tvPickUpDateFrom);
			}
		});
		
		bPickUpDateTo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PickUpDatePicker(tvPickUpDateTo);
			}
		});
		

		// Stays attached for the activity's lifetime, so text set by code, as in Clear, in the
		// single-result fill of loadCity or after a failed lookup, also runs it.
		actvSenderCityNamePostcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Runs on every keystroke with the whole current text, so each edit drops the
				// chosen suggestion and starts a fresh city lookup.
				senderCityIndex = -1;
				loadCity(actvSenderCityNamePostcode.getText().toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {	
			}
		});

		// Maps the picked suggestion back to its position in the parallel arrays and preselects
		// its state.
		actvSenderCityNamePostcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View vi, int position, long id) {

				// The clicked text, such as Town(1234), is compared with each name in turn; break
				// keeps the first match if two names are equal.
				String str = (String)parent.getItemAtPosition(position);
				senderCityIndex =-1;
				for(int i=0; i<senderCityName.length; i++)
					if(senderCityName[i].equals(str)){
						senderCityIndex=i;
						break;
					}

				try{
					// Turns the city's state id into a spinner position, the inverse of the plus 3
					// in the next-step handler: state id 7 selects position 4. If no name matched,
					// index -1 makes the array read throw ArrayIndexOutOfBoundsException, which is
					// only logged and leaves the spinner as it was.
					sSenderState.setSelection(Integer.parseInt(senderStateId[senderCityIndex])-3);
				}catch (ArrayIndexOutOfBoundsException e){
					Log.d(TAG," 246 line Exception: "+e);
				}
			}
		});
		
		// Moves on to Receiver only when every sender field is filled and a suggestion has been
		// picked since the last edit; otherwise a toast is shown and the step stays.
		bSenderNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Besides the non-empty checks, the text must contain both "(" and ")", the shape
				// of a picked suggestion, and a suggestion must be chosen since the last edit.
				// State position 0 means no state has been chosen.
				if((etSenderPhone.getText().length()>=1)&&(tvPickUpDateFrom.getText().length()>=1)&&(tvPickUpDateTo.getText().length()>=1)&&(actvSenderCityNamePostcode.getText().length()>=1)&&(sSenderState.getSelectedItemPosition()!=0)&&actvSenderCityNamePostcode.getText().toString().contains("(")&&actvSenderCityNamePostcode.getText().toString().contains(")")&&senderCityIndex>=0){
					
					// Runs before anything is copied, so the keyboard closes even when the length
					// check below then refuses the city.
					hideKeyboard();

					try{
						departure_phone=etSenderPhone.getText().toString();
						// The check above lets only a chosen suggestion (0 or more) through.
						departure_city_id=Integer.parseInt(senderCityId[senderCityIndex]);
						// The spinner position is shifted by 3 to get the state id: position 1
						// gives 4 and position 5 gives 8. Position 0 never gets here because the
						// check above refuses it.
						departure_state_id=sSenderState.getSelectedItemPosition()+3;
						// The label text gets a midnight time, so year-3-5 becomes year-3-5
						// 00:00:00.
						departure_date_from=tvPickUpDateFrom.getText().toString()+" 00:00:00";
						departure_date_to=tvPickUpDateTo.getText().toString()+" 00:00:00";
					}catch(ArrayIndexOutOfBoundsException e){
						Log.d(TAG,"270 line Exception: "+e);
					}
						
					// Runs after the departure fields were assigned, so a text refused here still
					// leaves them overwritten. A suggestion built from a four-digit postcode is at
					// least six characters long, since (1234) alone is six.
					if(actvSenderCityNamePostcode.getText().length()<6){
						Toast.makeText(getApplicationContext(), "Please choose a town from the drop down menu", Toast.LENGTH_SHORT).show();
					}else{
						// Sender slides out and Receiver slides in; the GONE and VISIBLE states
						// are what onBackPressed and loadCity test later.
						Sender.startAnimation(out);
					    Sender.setVisibility(View.GONE);
					    Receiver.startAnimation(in);
					    Receiver.setVisibility(View.VISIBLE);
					}
				    
				}else
					Toast.makeText(getApplicationContext(), "You left an empty field", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Clearing the city text fires the watcher, which sets senderCityIndex to -1 and calls
		// loadCity with empty text, which sends no request. Spinner position 0 is the unset state
		// the next-step check refuses.
		bSenderClearInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				etSenderPhone.setText("");
				tvPickUpDateFrom.setText("");
				tvPickUpDateTo.setText("");
				actvSenderCityNamePostcode.setText("");
				sSenderState.setSelection(0);
			}
		});
	}

    /**
     * Mirror of SenderFunctionality for the delivery side: dates, postcode lookup with
     * suggestions, the next-step check that stores the arrival values, and Clear.
     */
    private void ReceiverFunctionality() {

        // Tapping either delivery label opens the same dialog as its button.
        onDateDeliverClick(tvDeliveryDateFrom);

        onDateDeliverClick(tvDeliveryDateTo);

        bDeliveryDateFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeliveryDatePicker(tvDeliveryDateFrom);
            }
        });

        bDeliveryDateTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeliveryDatePicker(tvDeliveryDateTo);
            }
        });

        // Select deliver city

        actvReceiverCityNamePostcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Calls loadCity with the whole current text, not just the changed span, on every
                // edit, and drops the chosen suggestion.
                receiverCityIndex = -1;
                loadCity(actvReceiverCityNamePostcode.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same matching as on the sender side: the first name equal to the picked text gives the
        // index, and its state id minus 3 gives the spinner position.
        actvReceiverCityNamePostcode
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long row) {

                        String itemValue = (String) parent
                                .getItemAtPosition(position);

                        receiverCityIndex = -1;

                        for (int i = 0; i < receiverCityName.length; i++) {
                            if (receiverCityName[i].equals(itemValue)) {
                                receiverCityIndex = i;
                                break;
                            }
                        }
                        try {
                            // State id 6 selects position 3. When nothing matched, the index stays
                            // -1 and the array read throws; the catch only logs, and the spinner
                            // keeps its earlier choice.
                            sReceiverState.setSelection(Integer
                                    .parseInt(receiverStateId[receiverCityIndex]) - 3);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.d(TAG, "349 line Exception: " + e);
                        }
                    }
                });

        // Validates the receiver step and, when it passes, stores the arrival values and moves to
        // the freight category list.
        bReceiverNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every field must be non-empty. Spinner position 0 counts as no state chosen. The
                // city text must contain both "(" and ")" and a suggestion must be chosen since the
                // last edit.
                if ((etReceiverPhone.getText().length() < 1)
                        || (tvDeliveryDateFrom.getText().length() < 1)
                        || (tvDeliveryDateTo.getText().length() < 1)
                        || (actvReceiverCityNamePostcode.getText().length() < 1)
                        || (sReceiverState.getSelectedItemPosition() == 0)
                        || !actvReceiverCityNamePostcode.getText().toString()
                        .contains("(")
                        || !actvReceiverCityNamePostcode.getText().toString()
                        .contains(")")
                        || (receiverCityIndex < 0)) {
                    // Any single failing condition gives the same message, including a typed city
                    // that was never picked from the list.
                    Toast.makeText(getApplicationContext(),
                            "You left an empty field", Toast.LENGTH_SHORT).show();
                } else { // Here we save the arrival information

                    hideKeyboard();

                    // The order matters. The phone is stored first. The city index was checked
                    // above to be a chosen suggestion.
                    try {
                        arrival_phone = etReceiverPhone.getText().toString();
                        arrival_city_id = Integer
                                .parseInt(receiverCityId[receiverCityIndex]);
                        // Position plus 3 is the state id, as on the sender side: position 2 gives
                        // 5.
                        arrival_state_id = sReceiverState
                                .getSelectedItemPosition() + 3;
                        // As with the departure dates, the label text gets a midnight time
                        // appended.
                        arrival_date_from = tvDeliveryDateFrom.getText()
                                .toString() + " 00:00:00";
                        arrival_date_to = tvDeliveryDateTo.getText().toString()
                                + " 00:00:00";
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.d(TAG, " 373 line Exception: " + e);
                    }

                    // This part is to make different layout transition effect.
                    // We hide one layout and show the other.

                    Receiver.startAnimation(out);
                    // Receiver must become GONE here so that onBackPressed, which tests Receiver
                    // before FreightCategory, treats the category list as the current step.
                    Receiver.setVisibility(View.GONE);

                    FreightCategory.startAnimation(in);
                    FreightCategory.setVisibility(View.VISIBLE);

                    // Log the collected departure and arrival data.
                    Log.d(TAG, "Departure phone: " + departure_phone
                            + " Departure city id: " + departure_city_id
                            + " Departure state id: " + departure_state_id
                            + " Departure date from: " + departure_date_from
                            + " Departure date to: " + departure_date_to);

                    Log.d(TAG, "Arrival phone: " + arrival_phone
                            + " Arrival city id: " + arrival_city_id
                            + " Arrival state id: " + arrival_state_id
                            + " Arrival date from: " + arrival_date_from
                            + " Arrival date to: " + arrival_date_to);
                }
            }
        });

        // Clears the receiver inputs and sets the spinner back to 0, which the next-step check
        // treats as unset. Clearing the city text sets receiverCityIndex to -1.
        bReceiverClearInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyboard();

                etReceiverPhone.setText("");
                tvDeliveryDateFrom.setText("");
                tvDeliveryDateTo.setText("");
                actvReceiverCityNamePostcode.setText("");
                sReceiverState.setSelection(0);
            }
        });
    }

    /**
     * Wires the fourteen category buttons. Every click shows category_wrapper, hides the list,
     * shows the matching form and then runs its setup method, so the form's widgets are bound and
     * its listeners replaced on each visit.
     */
    private void ChooseCategoryFunctionality() {

        bGeneralFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // onBackPressed tests the wrapper's visibility before Pricing's, so this is what
                // marks a form as the current step.
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_1.startAnimation(in);
                category_1.setVisibility(View.VISIBLE);
                // The setup runs after the form is shown. Coming back to a category checks the
                // first truck-load option again but keeps the other typed values.
                categoryGeneralFreightFunctionality();
            }
        });

        bPalletized.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_2.startAnimation(in);
                category_2.setVisibility(View.VISIBLE);
                // Palletized setup binds its own weight, pallet and packaging views into the
                // shared fields.
                categoryPalletizedFunctionality();
            }
        });

        bRefrigerated.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_3.startAnimation(in);
                category_3.setVisibility(View.VISIBLE);
                // Refrigerated setup also binds the temperature, refrigeration and access
                // spinners.
                categoryRefrigeratedFunctionality();
            }
        });

        bFoodAndAgriculture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_4.startAnimation(in);
                category_4.setVisibility(View.VISIBLE);
                categoryFoodAndAgricultureFunctionality();
            }
        });

        bLivestock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_5.startAnimation(in);
                category_5.setVisibility(View.VISIBLE);
                categoryLivestockFunctionality();
            }
        });

        bContainers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_6.startAnimation(in);
                category_6.setVisibility(View.VISIBLE);
                categoryContainersFunctionality();
            }
        });

        bBulkFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_7.startAnimation(in);
                category_7.setVisibility(View.VISIBLE);
                categoryBulkFreightFunctionality();
            }
        });

        bFurnitureAndAppliances.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_8.startAnimation(in);
                category_8.setVisibility(View.VISIBLE);
                categoryFurnitureAndAppliancesFunctionality();
            }
        });

        bLiquidFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_9.startAnimation(in);
                category_9.setVisibility(View.VISIBLE);
                categoryLiquidFreightFunctionality();
            }
        });

        bMachinery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_10.startAnimation(in);
                category_10.setVisibility(View.VISIBLE);
                categoryMachineryFunctionality();
            }
        });

        bAutoAndMotoVehicles.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_11.startAnimation(in);
                category_11.setVisibility(View.VISIBLE);
                // The vehicles form binds no truck-load group, so rTruckLoad keeps whatever an
                // earlier setup bound.
                categoryAutoAndMotoVehiclesFunctionality();
            }
        });

        bCouriers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_12.startAnimation(in);
                category_12.setVisibility(View.VISIBLE);
                categoryCouriersFunctionality();
            }
        });

        bMovers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_13.startAnimation(in);
                category_13.setVisibility(View.VISIBLE);
                categoryMoversFunctionality();
            }
        });

        bSmallItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_14.startAnimation(in);
                category_14.setVisibility(View.VISIBLE);
                // Small items is the last category; its form has no loading checkboxes and no
                // packaging field.
                categorySmallItemsFunctionality();
            }
        });
    }

	/**
	 * Sets up the general freight form: truck load, three dimensions with one unit, weight with a
	 * unit, loading flags and packaging; every text is required, the flags are not.
	 */
	private void categoryGeneralFreightFunctionality() {
		// The category setup methods assign the same shared view fields. The click listeners read
		// those fields when clicked, so they act on the views bound by whichever setup method ran last.
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_1);
		// Checking the first child means truck_load is 0 unless the user picks another option; the
		// JSON later sends it as 1.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());

		etWidth = (EditText) findViewById(R.id.etWidth_1);
		etHeight = (EditText) findViewById(R.id.etHeight_1);
		sHeightSort = (Spinner) findViewById(R.id.sHeightSort_1);
		etLength = (EditText) findViewById(R.id.etLength_1);

		etWeight = (EditText) findViewById(R.id.etWeight_1);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_1);

		cbLoading = (CheckBox) findViewById(R.id.cbLoading_1);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_1);

		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_1);

		bGeneralFreightClearInfo = (Button) findViewById(R.id.bGeneralFreightClearInfo);
		bGeneralFreightNextStep = (Button) findViewById(R.id.bGeneralFreightNextStep);

		// Resets the inputs this form bound: first truck-load option, empty texts, spinner
		// position 0 and unchecked boxes.
		bGeneralFreightClearInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWidth.setText("");
				etHeight.setText("");
				sHeightSort.setSelection(0);
				etLength.setText("");
				etWeight.setText("");
				sWeightSort.setSelection(0);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);
				etGoodsPackaging.setText("");
			}
		});

		// Validates the form, stores its values with freight_category 1 and moves to Pricing;
		// empty required text gives one toast and an unreadable number another.
		bGeneralFreightNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
				// Only emptiness is checked here; the parseInt calls below throw for text such as
				// 12.5, and the catch at the end turns that into a toast before any view changes.
				if (!etWeight.getText().toString().equals("")
						&& !etWidth.getText().toString().equals("")
						&& !etHeight.getText().toString().equals("")
						&& !etLength.getText().toString().equals("")
						&& etGoodsPackaging.getText().length() > 0) {

					// Stored before the parses, so a later parse failure still leaves
					// freight_category at 1.
					freight_category = 1;

					// Maps the checked button id back to a child index: the third option gives
					// truck_load 2, which the JSON sends as 3.
					int selectedId = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) findViewById(selectedId);
					truck_load = rTruckLoad.indexOfChild(rb);

					width = Integer.parseInt(etWidth.getText().toString());
					length = Integer.parseInt(etLength.getText().toString());
					height = Integer.parseInt(etHeight.getText().toString());
					// The sHeightSort position is the one unit stored for all three dimensions.
					dimension_const = sHeightSort.getSelectedItemPosition();

					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();

					// Checked boxes become 1 and unchecked ones 0, the form the JSON carries.
					if (cbLoading.isChecked()) {
						loading = 1;
					} else {
						loading = 0;
					}

					if (cbUnloading.isChecked()) {
						unloading = 1;
					} else {
						unloading = 0;
					}

					goods_packages = etGoodsPackaging.getText().toString();

					// animations
					category_1.startAnimation(out);
					// The form is hidden and Pricing shown before the wrapper is hidden, after
					// which onBackPressed reaches its Pricing branch.
					category_1.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					// proceed to pricing functionality
					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);
					// Binds the pricing views and sets a fresh publish listener; it runs on every
					// passing form step, and running it again binds the same views.
					PricingFunctionality();

					Log.d(TAG, "Truck load: : " + truck_load + " Width: "
							+ width + " Height: " + height + " Length unit: "
							+ dimension_const + " Length: " + length
							+ " Weight: " + weight + " Weight Unit: "
							+ weight_const + " Load: " + loading + " Unload: "
							+ unloading + " Packaging: " + goods_packages);

				} else {
					Toast.makeText(getApplicationContext(),
							"You leave a empty field", Toast.LENGTH_SHORT).show();
				}
				} catch (NumberFormatException e) {
					// The step stays on the form; fields parsed before the failing one keep their
					// new values.
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sets up the palletized form: truck load, weight with a unit, pallet count and size, loading
	 * flags, description and packaging.
	 */
	private void categoryPalletizedFunctionality() {

		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_2);
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());

		etWeight = (EditText) findViewById(R.id.etWeight_2);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_2);
		etNumberOfPallets = (EditText) findViewById(R.id.etNumberOfPallets_2);
		// Its selected text, not its position, is what the next step stores.
		sPalletSize = (Spinner) findViewById(R.id.sPalletSize_2);

		cbLoading = (CheckBox) findViewById(R.id.cbLoading_2);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_2);

		etFreightDescription = (EditText) findViewById(R.id.etFreightDescription_2);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_2);

		bPalletizedClearInfo = (Button) findViewById(R.id.bPalletizedClearInfo);
		bPalletizedNextStep = (Button) findViewById(R.id.bPalletizedNextStep);

		bPalletizedClearInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWeight.setText("");
				sWeightSort.setSelection(0);
				etNumberOfPallets.setText("");
				sPalletSize.setSelection(0);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);
				etFreightDescription.setText("");
				etGoodsPackaging.setText("");
			}
		});
		// Requires weight, description, pallet count and packaging; stores them with
		// freight_category 2 and moves to Pricing.
		bPalletizedNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				if (!etWeight.getText().toString().equals("")
						&& etFreightDescription.getText().length() > 0
						&& !etNumberOfPallets.getText().toString()
								.equals("")
						&& etGoodsPackaging.getText().length() > 0) {

					// A value of 2 marks palletized freight.
					freight_category = 2;

					int selectedId = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) findViewById(selectedId);
					// truck_load is the checked child's index, 0 for the first option.
					truck_load = rTruckLoad.indexOfChild(rb);

					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();

					number_of_pallets = Integer.parseInt(etNumberOfPallets.getText().toString());

					if (cbLoading.isChecked()) {
						loading = 1;
					} else {
						loading = 0;
					}

					// Stores the item text, so the JSON pallet_size is a string rather than a
					// position.
					pallet_size = sPalletSize.getSelectedItem().toString();

					if (cbUnloading.isChecked()) {
						unloading = 1;
					} else {
						unloading = 0;
					}

					freight_description = etFreightDescription.getText().toString();
					goods_packages = etGoodsPackaging.getText().toString();
					// animations

					category_2.startAnimation(out);
					// The same hand-off to Pricing as the other forms: form out, Pricing in,
					// wrapper hidden, then the pricing views are bound.
					category_2.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);
					PricingFunctionality();
					
					Log.d(TAG, "Truck load: " + truck_load + " Weight: " + weight + " Number of pallets: " + number_of_pallets + " Pallet size: " + pallet_size + 
							" Weight Unit: " + weight_const + " Load: " + loading + " Unload: " + unloading + " Freight desc: " + freight_description +
							" Packaging: " + goods_packages);

				} else {
					Toast.makeText(getApplicationContext(),
							"You leave a empty field", Toast.LENGTH_SHORT).show();
				}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sets up the refrigerated form, the largest of the dimension forms: it adds refrigeration
	 * type, temperature with a unit, pallet count, pickup access and building, and delivery level,
	 * access and building.
	 */
	private void categoryRefrigeratedFunctionality() {

		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_3);
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWidth = (EditText) findViewById(R.id.etWidth_3);
		etHeight = (EditText) findViewById(R.id.etHeight_3);
		sHeightSort = (Spinner) findViewById(R.id.sHeightSort_3);
		etLength = (EditText) findViewById(R.id.etLength_3);
		etWeight = (EditText) findViewById(R.id.etWeight_3);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_3);
		sRefrigerationType = (Spinner) findViewById(R.id.sRefrigerationType_3);
		etTemperature = (EditText) findViewById(R.id.etTemperature_3);
		sTemperatureConst = (Spinner) findViewById(R.id.sTemperatureConst_3);
		etNumberOfPallets = (EditText) findViewById(R.id.etNumberOfPallets_3);
		cbLoading = (CheckBox) findViewById(R.id.cbLoading_3);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_3);
		sPickUpStreetAccess = (Spinner) findViewById(R.id.sPickUpStreetAccess_3);
		sPickUpBuildingType = (Spinner) findViewById(R.id.sPickUpBuildingType_3);
		// Only a delivery level field is bound here; this form has no pickup level input.
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_3);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_3);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_3);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_3);
        bRefrigeratedClearInfo = (Button) findViewById(R.id.bRefrigeratedClearInfo);
        bRefrigeratedNextStep = (Button) findViewById(R.id.bRefrigeratedNextStep);

        // Clears every widget this form bound.
        bRefrigeratedClearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
                etWidth.setText("");
                etHeight.setText("");
                sHeightSort.setSelection(0);
                etLength.setText("");
                etWeight.setText("");
                sWeightSort.setSelection(0);
                etNumberOfPallets.setText("");
                cbLoading.setChecked(false);
                cbUnloading.setChecked(false);
                sRefrigerationType.setSelection(0);
                etTemperature.setText("");
                sTemperatureConst.setSelection(0);
                sPickUpStreetAccess.setSelection(0);
                sPickUpBuildingType.setSelection(0);
                etDeliveryLevel.setText("");
                sDeliveryStreetAccess.setSelection(0);
                sDeliveryBuildingType.setSelection(0);
                etGoodsPackaging.setText("");
            }
        });

        // Validates the refrigerated form and stores it with freight_category 3 before moving to
        // Pricing.
        bRefrigeratedNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse the form into ints, get the selected button and its index

                try {
                    // The catch below covers every parseInt in this block, not just temperature.
                    // Any non-integer field shows the same message and leaves the view unchanged.
                    if (!etTemperature.getText().toString().equals("")){
                        // Parsed before the emptiness check, so a valid temperature is stored even
                        // when another field is empty and the step is refused.
                        temperature = Integer.parseInt(etTemperature.getText().toString());
                    }

                    // Eight texts must be non-empty: weight, width, height, length, packaging,
                    // temperature, pallet count and delivery level.
                    if (!etWeight.getText().toString().equals("") && !etWidth.getText().toString().equals("") && !etHeight.getText().toString().equals("") && !etLength.getText().toString().equals("") && etGoodsPackaging.getText().length() > 0 && !etTemperature.getText().toString().equals("") && !etNumberOfPallets.getText().toString().equals("") && !etDeliveryLevel.getText().toString().equals("")) {
                        freight_category = 3;
                        int selectedId = rTruckLoad.getCheckedRadioButtonId();
                        RadioButton radioChoice = (RadioButton) findViewById(selectedId);
                        truck_load = rTruckLoad.indexOfChild(radioChoice);
                        width = Integer.parseInt(etWidth.getText().toString());
                        length = Integer.parseInt(etLength.getText().toString());
                        height = Integer.parseInt(etHeight.getText().toString());
                        dimension_const = sHeightSort.getSelectedItemPosition();
                        weight = Integer.parseInt(etWeight.getText().toString());
                        weight_const = sWeightSort.getSelectedItemPosition();
                        number_of_pallets = Integer.parseInt(etNumberOfPallets.getText().toString());
                        if (cbLoading.isChecked()) {
                            loading = 1;
                        } else {
                            loading = 0;
                        }
                        if (cbUnloading.isChecked()) {
                            unloading = 1;
                        } else {
                            unloading = 0;
                        }

                        // Five spinner positions are stored as codes, position 0 being the first
                        // entry of each list.
                        refrigeration_type = sRefrigerationType.getSelectedItemPosition();
                        temperature_const = sTemperatureConst.getSelectedItemPosition();
                        pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
                        pickup_building_type = sPickUpBuildingType.getSelectedItemPosition();
                        // The delivery level is kept as text and not parsed, so any non-empty
                        // value is accepted.
                        deliver_level = etDeliveryLevel.getText().toString();
                        deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
                        deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();
                        goods_packages = etGoodsPackaging.getText().toString();


                        category_3.startAnimation(out);
                        category_3.setVisibility(View.GONE);

                        Pricing.startAnimation(in);
                        Pricing.setVisibility(View.VISIBLE);

                        category_wrapper.startAnimation(out);
                        category_wrapper.setVisibility(View.GONE);

                        PricingFunctionality();

                        Log.d(TAG, "Truck load: : " + truck_load
                                + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " + length + " Weight: " + weight + " Weight Unit: " + weight_const + " Load: " + loading + " Unload: " + unloading
                                + " Packaging: " + goods_packages + " Number of pallets: " + number_of_pallets + " Refrig type: " + refrigeration_type + " Temperature: " + temperature + " Temperature Consts: " + temperature_const + " PickUp st acc: " + pickup_st_access + " Pick up Building: " + pickup_building_type + " Deliv LEvel: " + deliver_level + " Delivery St acc: " + deliver_st_access + " Delivery Building type: " + deliver_building_type
                        );
                    } else {
                        Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
                    }

                } catch (final NumberFormatException nfe) {
                    Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
                }

            }
        });
     }

    /**
     * Sets up the food and agriculture form, which has the same inputs as general freight but
     * stores freight_category 4.
     */
    private void categoryFoodAndAgricultureFunctionality() {

        // Re-binds the shared widget fields. The listeners read these fields when clicked, so
        // whichever setup method ran last decides which views the buttons read and reset.
        rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_4);
        rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
        etWidth = (EditText) findViewById(R.id.etWidth_4);
        etHeight = (EditText) findViewById(R.id.etHeight_4);
        sHeightSort = (Spinner) findViewById(R.id.sHeightSort_4);
        etLength = (EditText) findViewById(R.id.etLength_4);
        etWeight = (EditText) findViewById(R.id.etWeight_4);
        sWeightSort = (Spinner) findViewById(R.id.sWeightSort_4);
        cbLoading = (CheckBox) findViewById(R.id.cbLoading_4);
        cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_4);
        etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_4);
        bFoodAndAgricultureClearInfo = (Button) findViewById(R.id.bFoodAndAgricultureClearInfo);
        bFoodAndAgricultureNextStep = (Button) findViewById(R.id.bFoodAndAgricultureNextStep);

        bFoodAndAgricultureClearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets only the widgets this form binds.
                rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
                etWidth.setText("");
                etHeight.setText("");
                sHeightSort.setSelection(0);
                etLength.setText("");
                etWeight.setText("");
                sWeightSort.setSelection(0);
                cbLoading.setChecked(false);
                cbUnloading.setChecked(false);
                etGoodsPackaging.setText("");
            }
        });

        // Same check and storage as the general freight form; only the category number differs.
        bFoodAndAgricultureNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // Parse the form into ints, get the selected button and its index
                if (!etWeight.getText().toString().equals("") && !etWidth.getText().toString().equals("") && !etHeight.getText().toString().equals("") && !etLength.getText().toString().equals("") && etGoodsPackaging.getText().length() > 0) {
                    // Marks the submission as category 4.
                    freight_category = 4;
                    // The checked child index becomes truck_load; the first option gives 0.
                    int selectedId = rTruckLoad.getCheckedRadioButtonId();
                    RadioButton radioChoice = (RadioButton) findViewById(selectedId);
                    truck_load = rTruckLoad.indexOfChild(radioChoice);
                    width = Integer.parseInt(etWidth.getText().toString());
                    length = Integer.parseInt(etLength.getText().toString());
                    height = Integer.parseInt(etHeight.getText().toString());
                    dimension_const = sHeightSort.getSelectedItemPosition();
                    weight = Integer.parseInt(etWeight.getText().toString());
                    weight_const = sWeightSort.getSelectedItemPosition();
                    if (cbLoading.isChecked()) {
                        loading = 1;
                    } else {
                        loading = 0;
                    }
                    if (cbUnloading.isChecked()) {
                        unloading = 1;
                    } else {
                        unloading = 0;
                    }
                    goods_packages = etGoodsPackaging.getText().toString();

                    category_4.startAnimation(out);
                    category_4.setVisibility(View.GONE);

                    Pricing.startAnimation(in);
                    Pricing.setVisibility(View.VISIBLE);

                    category_wrapper.startAnimation(out);
                    category_wrapper.setVisibility(View.GONE);

                    // Runs after the form and the wrapper are hidden.
                    PricingFunctionality();

                    Log.d(TAG, "Truck load: : " + truck_load
                            + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " + length + " Weight: " + weight + " Weight Unit: " + weight_const + " Load: " + loading + " Unload: " + unloading
                            + " Packaging: " + goods_packages
                    );
                } else {
                    Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
                }
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

	/**
	 * The view fields are shared by all category forms, and each setup method reassigns
	 * them. The listeners read the fields when clicked, so they act on the views assigned by the
	 * setup method that ran last.
	 */
	private void categoryLivestockFunctionality() {
		rTruckLoad 			= (RadioGroup)findViewById(R.id.rTruckLoad_5); 
		// Checking the first option here means truck_load is 0 on entry.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		// Count input, parsed into number and sent under the number key.
		etNumber 			= (EditText)findViewById(R.id.etNumber_5);
		// Its position is stored as stock_crates.
		sStockCrates 		= (Spinner)findViewById(R.id.sStockCrates_5);
		cbLoading 			= (CheckBox)findViewById(R.id.cbLoading_5);
		cbUnloading 		= (CheckBox)findViewById(R.id.cbUnloading_5);
		// This form binds pickup street access but no pickup level or pickup building type field.
		sPickUpStreetAccess = (Spinner)findViewById(R.id.sPickUpStreetAccess_5);
		sDeliveryStreetAccess = (Spinner)findViewById(R.id.sDeliveryStreetAccess_5);
		sDeliveryBuildingType = (Spinner)findViewById(R.id.sDeliveryBuildingType_5); 
		etFreightDescription 	= (EditText)findViewById(R.id.etFreightDescription_5);
		bLivestockClearInfo = (Button) findViewById(R.id.bLivestockClearInfo);
		bLivestockNextStep 	= (Button) findViewById(R.id.bLivestockNextStep);
		// Clears the widgets this form bound.
		bLivestockClearInfo.setOnClickListener((new View.OnClickListener() {            
			@Override
			public void onClick(View v) {    
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etNumber.setText("");
				sStockCrates.setSelection(0);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);
		        sPickUpStreetAccess.setSelection(0);
		        sDeliveryStreetAccess.setSelection(0);
		        sDeliveryBuildingType.setSelection(0);
		        etFreightDescription.setText("");
			}      
		}));
		
		// Requires a description and a count; on success stores freight_category 5 with the values
		// below, then moves to Pricing.
		bLivestockNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				try {
				if((etFreightDescription.getText().length()>0)&& (!etNumber.getText().toString().equals(""))){
				
				freight_category = 5;
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				// The form has no weight input, so weight is set to 0 and the JSON for this
				// category sends 0.
				weight =0;
				if(cbLoading.isChecked()) {
					loading = 1;
				}else {
					loading = 0;
				}
					
				
				if(cbUnloading.isChecked()) {
					unloading = 1;
				}else {
					unloading = 0;
				}
					
				
				// The check above only rejects empty text. Integer.parseInt still throws
				// NumberFormatException for text that is not a whole number or does not fit in an
				// int; the catch at the end shows a toast for it.
				number =  Integer.parseInt(etNumber.getText().toString());
				stock_crates = sStockCrates.getSelectedItemPosition();
				pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
				deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
				deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();	        		        		        		 
		        freight_description = etFreightDescription.getText().toString();
		        
				category_5.startAnimation(out);
				category_5.setVisibility(View.GONE);
				Pricing.startAnimation(in);
				Pricing.setVisibility(View.VISIBLE);
				category_wrapper.startAnimation(out);
				category_wrapper.setVisibility(View.GONE);
				PricingFunctionality();
				Log.d(TAG, "Truck load : " + truck_load + " Number: " + number + " Stock Crates: " + stock_crates + " PickUp st acc: " + 
						pickup_st_access + " Delivery St acc: " + deliver_st_access + " Delivery Building type: " + deliver_building_type + " Freight Description: " + freight_description);
		        
			   }else Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}
			}			
		});
	}

	/**
	 * Sets up the containers form: truck load, weight with a unit, container count and size, a
	 * require-container flag, loading flags and description.
	 */
	private void categoryContainersFunctionality() {
		rTruckLoad 			= (RadioGroup)findViewById(R.id.rTruckLoad_6); 
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		
		etWeight 			= (EditText)findViewById(R.id.etWeight_6);
		sWeightSort 		= (Spinner)findViewById(R.id.sWeightSort_6);
		etNumberOfContainers = (EditText)findViewById(R.id.etNumberOfContainers_6);
		sContainerSize 		= (Spinner)findViewById(R.id.sContainerSize_6);
		// Stored as require_container, 1 when checked.
		cbRequiresContainer = (CheckBox)findViewById(R.id.cbRequireContainer_6); 
		cbLoading 			= (CheckBox)findViewById(R.id.cbLoading_6);
		cbUnloading 		= (CheckBox)findViewById(R.id.cbUnloading_6);
		etFreightDescription 	= (EditText)findViewById(R.id.etFreightDescription_6); 
		bContainersClearInfo = (Button) findViewById(R.id.bContainersClearInfo);
		bContainersNextStep = (Button) findViewById(R.id.bContainersNextStep);
		
		bContainersClearInfo.setOnClickListener((new View.OnClickListener() {            
			@Override
			public void onClick(View v) {    
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWeight.setText("");
				sWeightSort.setSelection(0);
				etNumberOfContainers.setText("");
				sContainerSize.setSelection(0);
				cbRequiresContainer.setChecked(false);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);	        		        		        		
		        etFreightDescription.setText("");
			}      
		}));
		
		// Requires weight, container count and description; stores freight_category 6 and moves to
		// Pricing.
		bContainersNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				try {
				if((!etWeight.getText().toString().equals(""))&&
						(!etNumberOfContainers.getText().toString().equals(""))&&
						(etFreightDescription.getText().length()>0)){	
					freight_category = 6;
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				
				weight 				=  Integer.parseInt(etWeight.getText().toString());
				weight_const 		=  sWeightSort.getSelectedItemPosition();
				// Text such as 2.5 throws here and lands in the catch below, after weight has
				// already been stored.
				number_of_containers =  Integer.parseInt(etNumberOfContainers.getText().toString());
		        // Stored as the spinner position; the JSON sends this code, not the size text.
		        container_size 		= sContainerSize.getSelectedItemPosition();
		        
		        if(cbRequiresContainer.isChecked()) {
					require_container = 1;
				}else {
					require_container = 0;
				}
					
				
				if(cbLoading.isChecked()) {
					loading = 1;
				}else {
					loading = 0;
				}
					
				
				if(cbUnloading.isChecked()) {
					unloading = 1;
				}else {
					unloading = 0;
				}
				freight_description = etFreightDescription.getText().toString();
		        
				category_6.startAnimation(out);
				category_6.setVisibility(View.GONE);
				Pricing.startAnimation(in);
				Pricing.setVisibility(View.VISIBLE);
				category_wrapper.startAnimation(out);
				category_wrapper.setVisibility(View.GONE);
				PricingFunctionality();
				Log.d(TAG, "Truck load : " + truck_load + " Number Of Cont: " + number_of_containers + " Container Size: " + container_size + " Weight : " + weight + "" +
						" Weight Const: " + weight_const + " Require a container: " + require_container + " Loading: " + loading + " Unloading: " 
						+ unloading  + " Freight Description: " + freight_description);
			   }else Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();	
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}
			}			
		});
		
	}

	/**
	 * Sets up the bulk freight form: the general freight inputs plus a required description.
	 */
	private void categoryBulkFreightFunctionality() {
		rTruckLoad 			= (RadioGroup)findViewById(R.id.rTruckLoad_7); 
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		
		etWidth 			= (EditText)findViewById(R.id.etWidth_7);
		etHeight 			= (EditText)findViewById(R.id.etHeight_7);
		sHeightSort 		= (Spinner)findViewById(R.id.sHeightSort_7);
		etLength 			= (EditText)findViewById(R.id.etLength_7);
		etWeight 			= (EditText)findViewById(R.id.etWeight_7);
		sWeightSort 		= (Spinner)findViewById(R.id.sWeightSort_7);
		cbLoading 			= (CheckBox)findViewById(R.id.cbLoading_7);
		cbUnloading 		= (CheckBox)findViewById(R.id.cbUnloading_7);	    		        		        		
		etGoodsPackaging 	= (EditText)findViewById(R.id.etGoodsPackaging_7); 	 		        		 
		etFreightDescription 	= (EditText)findViewById(R.id.etFreightDescription_7);
		bBulkFreightClearInfo = (Button) findViewById(R.id.bBulkFreightClearInfo);
		bBulkFreightNextStep = (Button) findViewById(R.id.bBulkFreightNextStep);
		
		bBulkFreightClearInfo.setOnClickListener((new View.OnClickListener() {            
			@Override
			public void onClick(View v) {    
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWidth.setText("");
				etHeight.setText("");
				sHeightSort.setSelection(0);
				etLength.setText("");
				etWeight.setText("");
				sWeightSort.setSelection(0);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);	    		        		        		
		        etGoodsPackaging.setText(""); 	 		        		 
		        etFreightDescription.setText("");
			}      
		}));
		
		bBulkFreightNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				try {
				// Six texts must be non-empty: weight, width, height, length, packaging and
				// description.
				if((!etWeight.getText().toString().equals(""))&&
				(!etWidth.getText().toString().equals("")&&(!etHeight.getText().toString().equals(""))&&
						(!etLength.getText().toString().equals("")))&&(etGoodsPackaging.getText().length()>0)
						&&(etFreightDescription.getText().length()>0)){
				// freight_category 7 is stored before the parses below, so a parse failure still
				// leaves it set.
				freight_category = 7;	
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				width 	=  Integer.parseInt(etWidth.getText().toString());
				length 	=  Integer.parseInt(etLength.getText().toString());
				height 	=  Integer.parseInt(etHeight.getText().toString());
				dimension_const = sHeightSort.getSelectedItemPosition();
				weight 	=  Integer.parseInt(etWeight.getText().toString());
				weight_const = sWeightSort.getSelectedItemPosition();
				
				if(cbLoading.isChecked()) {
					loading = 1;
				}else {
					loading = 0;
				}
				
				if(cbUnloading.isChecked()) {
					unloading = 1;
				}
				else unloading = 0;	       		        
		                	        		        
		        freight_description = etFreightDescription.getText().toString();
		        goods_packages 		= etGoodsPackaging.getText().toString(); 
		        
		        category_7.startAnimation(out);
				category_7.setVisibility(View.GONE);
				Pricing.startAnimation(in);
				Pricing.setVisibility(View.VISIBLE);
				category_wrapper.startAnimation(out);
				category_wrapper.setVisibility(View.GONE);
				PricingFunctionality();
				Log.d(TAG, "Truck load: : " + truck_load + " Width: " + width + " Height: " + height + 
						" Length unit: " + dimension_const +
						" Length: "	+ length + " Weight: " + weight + " Weight Unit: " + weight_const + " Load: " + loading +
						" Unload: " + unloading + " Packaging: " + goods_packages + " Freight Descr: " + freight_description);	 
			   }else{
				   Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
				   }
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}
				}		
		});
	}

	// Category 8: furniture and appliances
	private void categoryFurnitureAndAppliancesFunctionality() {
		// Binds the category 8 views and wires Clear and Next; the listeners read the shared
		// fields.
		sItems = (Spinner) findViewById(R.id.sItems_8);
		etWeight = (EditText) findViewById(R.id.etWeight_8);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_8);
		cbLoading = (CheckBox) findViewById(R.id.cbLoading_8);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_8);
		// Unlike most forms this one has a pickup level text as well as a delivery level, and both
		// are required.
		etPickUpLevel = (EditText) findViewById(R.id.etPickUpLevel_8);
		sPickUpStreetAccess = (Spinner) findViewById(R.id.sPickUpStreetAccess_8);
		sPickUpBuildingType = (Spinner) findViewById(R.id.sPickUpBuildingType_8);
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_8);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_8);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_8);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_8);
		bFurnitureAndAppliancesClearInfo = (Button) findViewById(R.id.bFurnitureAndAppliancesClearInfo);
		bFurnitureAndAppliancesNextStep = (Button) findViewById(R.id.bFurnitureAndAppliancesNextStep);

		// This form has no truck-load group, so Clear leaves rTruckLoad alone.
		bFurnitureAndAppliancesClearInfo
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						sItems.setSelection(0);
						etWeight.setText("");
						sWeightSort.setSelection(0);
						cbLoading.setChecked(false);
						cbUnloading.setChecked(false);
						etPickUpLevel.setText("");
						sPickUpStreetAccess.setSelection(0);
						sPickUpBuildingType.setSelection(0);
						etDeliveryLevel.setText("");
						sDeliveryStreetAccess.setSelection(0);
						sDeliveryBuildingType.setSelection(0);
						etGoodsPackaging.setText("");

					}
				});

		bFurnitureAndAppliancesNextStep
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
						// Weight, packaging and both level texts are required; the levels are
						// stored as text without parsing.
						if (!etWeight.getText().toString().equals("")
								&& etGoodsPackaging.getText().length() > 0
								&& !etPickUpLevel.getText().toString()
										.equals("")
								&& !etDeliveryLevel.getText().toString()
										.equals("")) {

							// Each category stores a fixed number matching its view.
							freight_category = 8;
							// Stored as a position; position 0 is the first entry of the items
							// list.
							items = sItems.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText()
									.toString());
							weight_const = sWeightSort.getSelectedItemPosition();

							if (cbLoading.isChecked()) {
								loading = 1;
							} else {
								loading = 0;
							}
							if (cbUnloading.isChecked()) {
								unloading = 1;
							} else {
								unloading = 0;
							}

							pickup_level = etPickUpLevel.getText().toString();
							pickup_st_access = sPickUpStreetAccess
									.getSelectedItemPosition();
							pickup_building_type = sPickUpBuildingType
									.getSelectedItemPosition();

							deliver_level = etDeliveryLevel.getText()
									.toString();
							deliver_st_access = sDeliveryStreetAccess
									.getSelectedItemPosition();
							deliver_building_type = sDeliveryBuildingType
									.getSelectedItemPosition();

							goods_packages = etGoodsPackaging.getText()
									.toString();

							category_8.startAnimation(out);
							category_8.setVisibility(View.GONE);
							Pricing.startAnimation(in);
							Pricing.setVisibility(View.VISIBLE);
							category_wrapper.startAnimation(out);
							category_wrapper.setVisibility(View.GONE);
							PricingFunctionality();
							Log.d(TAG, "Items: " + items + " Weight: " + weight
									+ " Weight Unit: " + weight_const
									+ " Load: " + loading + " Unload: "
									+ unloading + " Packaging: "
									+ goods_packages + " Pick Up Level: "
									+ pickup_level + " PickUp st acc: "
									+ pickup_st_access + " Pick up Building: "
									+ pickup_building_type + " Deliv LEvel: "
									+ deliver_level + " Delivery St acc: "
									+ deliver_st_access + " Delivery Building type: "
									+ deliver_building_type);
						} else {
							Toast.makeText(getApplicationContext(),"You leave a empty field", Toast.LENGTH_SHORT) .show();
						}
						} catch (NumberFormatException e) {
							Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	// Category 9: liquid freight
	private void categoryLiquidFreightFunctionality() {
		// Binds the category 9 views and wires Clear and Next, replacing earlier bindings in the
		// shared fields.
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_9);
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWeight = (EditText) findViewById(R.id.etWeight_9);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_9);
		// Tanker trailer and trailer type positions are both stored.
		sTankerTrailer = (Spinner) findViewById(R.id.sTankerTrailer_9);
		// Volume is parsed into volume, with its unit position stored in volume_const.
		etVolume = (EditText) findViewById(R.id.etVolume_9);
		sVolumeSort = (Spinner) findViewById(R.id.sVolumeSort_9);
		sStockCrates = (Spinner) findViewById(R.id.sStockCrates_9);
		etTemperature = (EditText) findViewById(R.id.etTemperature_9);
		sTemperatureConst = (Spinner) findViewById(R.id.sTemperatureConst_9);
		sTrailerType = (Spinner) findViewById(R.id.sTrailerType_9);
		cbRequiresContainer = (CheckBox) findViewById(R.id.cbRequireContainer_9);
		sContainerSize = (Spinner) findViewById(R.id.sContainerSize_9);
		etNumberOfPallets = (EditText) findViewById(R.id.etNumberOfPallets_9);
		sPalletSize = (Spinner) findViewById(R.id.sPalletSize_9);
		etPickUpLevel = (EditText) findViewById(R.id.etPickUpLevel_9);
		sPickUpStreetAccess = (Spinner) findViewById(R.id.sPickUpStreetAccess_9);
		sPickUpBuildingType = (Spinner) findViewById(R.id.sPickUpBuildingType_9);
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_9);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_9);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_9);
		cbLoading = (CheckBox) findViewById(R.id.cbLoading_9);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_9);
		etFreightDescription = (EditText) findViewById(R.id.etFreightDescription_9);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_9);
		bLiquidFreightClearInfo = (Button) findViewById(R.id.bLiquidFreightClearInfo);
		bLiquidFreightNextStep = (Button) findViewById(R.id.bLiquidFreightNextStep);

		// Resets every widget this form bound.
		bLiquidFreightClearInfo
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
						etWeight.setText("");
						sWeightSort.setSelection(0);
						sTankerTrailer.setSelection(0);
						etVolume.setText("");
						sVolumeSort.setSelection(0);
						sStockCrates.setSelection(0);
						etTemperature.setText("");
						sTemperatureConst.setSelection(0);
						sTrailerType.setSelection(0);
						cbRequiresContainer.setChecked(false);
						sContainerSize.setSelection(0);
						etNumberOfPallets.setText("");
						sPalletSize.setSelection(0);
						etPickUpLevel.setText("");
						sPickUpStreetAccess.setSelection(0);
						sPickUpBuildingType.setSelection(0);
						etDeliveryLevel.setText("");
						sDeliveryStreetAccess.setSelection(0);
						sDeliveryBuildingType.setSelection(0);
						cbLoading.setChecked(false);
						cbUnloading.setChecked(false);
						etFreightDescription.setText("");
						etGoodsPackaging.setText("");

					}
				});

		bLiquidFreightNextStep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// As in the refrigerated form, temperature is parsed before the emptiness
					// check and can be stored even when the step is refused.
					if (!etTemperature.getText().toString().equals("")) {
						temperature = Integer.parseInt(etTemperature.getText()
								.toString());
					}

					// Eight texts must be non-empty: weight, volume, temperature, pallet count,
					// both levels, packaging and description.
					if (!etWeight.getText().toString().equals("")
							&& !etVolume.getText().toString().equals("")
							&& !etTemperature.getText().toString().equals("")
							&& !etNumberOfPallets.getText().toString()
									.equals("")
							&& !etPickUpLevel.getText().toString().equals("")
							&& !etDeliveryLevel.getText().toString().equals("")
							&& etGoodsPackaging.getText().length() > 0
							&& etFreightDescription.getText().length() > 0

					) {
						freight_category = 9;
						int selectedId = rTruckLoad.getCheckedRadioButtonId();
						RadioButton radioChoice = (RadioButton) findViewById(selectedId);
						truck_load = rTruckLoad.indexOfChild(radioChoice);
						weight = Integer.parseInt(etWeight.getText()
								.toString());
						weight_const = sWeightSort.getSelectedItemPosition();
						tanker_trailer = sTankerTrailer
								.getSelectedItemPosition();
						volume = Integer.parseInt(etVolume.getText().toString());
						volume_const = sVolumeSort.getSelectedItemPosition();
						stock_crates = sStockCrates.getSelectedItemPosition();

						trailer_type = sTrailerType.getSelectedItemPosition();

						container_size = sContainerSize
								.getSelectedItemPosition();
						number_of_pallets = Integer.parseInt(etNumberOfPallets
								.getText().toString());

						// Pallet size is stored as the item text, as on the palletized form.
						pallet_size = sPalletSize.getSelectedItem().toString();

						if (cbRequiresContainer.isChecked()) {
							require_container = 1;
						} else {
							require_container = 0;
						}

						if (cbLoading.isChecked()) {
							loading = 1;
						} else {
							loading = 0;
						}
						if (cbUnloading.isChecked()) {
							unloading = 1;
						} else {
							unloading = 0;
						}

						temperature_const = sTemperatureConst
								.getSelectedItemPosition();

						pickup_level = etPickUpLevel.getText().toString();
						pickup_st_access = sPickUpStreetAccess
								.getSelectedItemPosition();
						pickup_building_type = sPickUpBuildingType
								.getSelectedItemPosition();

						deliver_level = etDeliveryLevel.getText().toString();
						deliver_st_access = sDeliveryStreetAccess
								.getSelectedItemPosition();
						deliver_building_type = sDeliveryBuildingType
								.getSelectedItemPosition();

						freight_description = etFreightDescription.getText()
								.toString();
						goods_packages = etGoodsPackaging.getText().toString();

						category_9.startAnimation(out);
						category_9.setVisibility(View.GONE);
						Pricing.startAnimation(in);
						Pricing.setVisibility(View.VISIBLE);
						category_wrapper.startAnimation(out);
						category_wrapper.setVisibility(View.GONE);
						PricingFunctionality();
						Log.d(TAG, "Truck load: " + truck_load
								+ " Stock crates: " + stock_crates
								+ " Temperature: " + temperature
								+ " Temperature unit: " + temperature_const
								+ " Requir Container: " + require_container
								+ " Weight: " + weight + " Weight Unit: "
								+ weight_const + " Load: " + loading
								+ " Unload: " + unloading + " Packaging: "
								+ goods_packages + " Number of pallets: "
								+ number_of_pallets + " Freight Description: "
								+ freight_description + " Temperature: "
								+ temperature + " Temperature Consts: "
								+ temperature_const + " PickUp Level: "
								+ pickup_level + " PickUp st acc: "
								+ pickup_st_access + " Pick up Building: "
								+ pickup_building_type + " Deliv LEvel: "
								+ deliver_level + " Delivery St acc: "
								+ deliver_st_access + " Delivery Building type: "
								+ deliver_building_type + " Container Size: "
								+ container_size + " Pallet Size: "
								+ pallet_size + " Tanker trailer: "
								+ tanker_trailer + " Trailer Type: "
								+ trailer_type);
					} else {
						Toast.makeText(getApplicationContext(),
								"You leave a empty field", Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					// This catch covers every parseInt in the block, so non-numeric weight, volume
					// or pallet count also lands here and shows the same message; nothing after
					// the failing parse is stored and the view does not change.
					Toast.makeText(getApplicationContext(),
							"Invalid number value", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// Category: 10
	private void categoryMachineryFunctionality()
	{
		// Sets up the machinery form: truck load, dimensions with a unit, weight with a unit,
		// trailer type, loading flags, description and packaging.
		rTruckLoad = (RadioGroup)findViewById(R.id.rTruckLoad_10); 
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWidth = (EditText)findViewById(R.id.etWidth_10);
		etHeight = (EditText)findViewById(R.id.etHeight_10);
		sHeightSort = (Spinner)findViewById(R.id.sHeightSort_10);
		etLength = (EditText)findViewById(R.id.etLength_10);
		etWeight = (EditText)findViewById(R.id.etWeight_10);
		sWeightSort = (Spinner)findViewById(R.id.sWeightSort_10);
		// Trailer type is stored as its spinner position.
		sTrailerType = (Spinner)findViewById(R.id.sTrailerType_10);
		cbLoading = (CheckBox)findViewById(R.id.cbLoading_10);
		cbUnloading = (CheckBox)findViewById(R.id.cbUnloading_10);
		etFreightDescription = (EditText)findViewById(R.id.etFreightDescription_10);
		etGoodsPackaging = (EditText)findViewById(R.id.etGoodsPackaging_10);
		
		bMachineryClearInfo = (Button)findViewById(R.id.bMachineryClearInfo);
		bMachineryNextStep = (Button)findViewById(R.id.bMachineryNextStep);			
		
		bMachineryClearInfo.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View view) 
					{
						rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
						etWidth.setText("");
						etHeight.setText("");
						sHeightSort.setSelection(0);
						etLength.setText("");
						etWeight.setText("");
						sWeightSort.setSelection(0);
						sTrailerType.setSelection(0);
						cbLoading.setChecked(false);
						cbUnloading.setChecked(false);
						etFreightDescription.setText("");
						etGoodsPackaging.setText("");
					}
				}
		);
	
		// Inverted check: any empty required text shows the toast; otherwise the values are stored
		// with freight_category 10.
		bMachineryNextStep.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
						// Only emptiness is checked here. Text parseInt cannot read, such as "12.5"
						// or a value above 2147483647, throws from the parse below and is caught
						// at the end with its own toast.
						if ((etWeight.getText().toString().equals("")) || (etWidth.getText().toString().equals(""))
								|| (etHeight.getText().toString().equals("")) || etLength.getText().toString().equals("")
								|| etGoodsPackaging.getText().length() <= 0 
								|| etFreightDescription.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
					    }
					    else
					    {						
							freight_category = 10;
							int selectedId = rTruckLoad.getCheckedRadioButtonId();
							RadioButton radioChoice = (RadioButton)findViewById(selectedId);
							truck_load = rTruckLoad.indexOfChild(radioChoice);
							width = Integer.parseInt(etWidth.getText().toString());
							length = Integer.parseInt(etLength.getText().toString());
							height = Integer.parseInt(etHeight.getText().toString());
							dimension_const = sHeightSort.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText().toString());
							weight_const = sWeightSort.getSelectedItemPosition();
							trailer_type = sTrailerType.getSelectedItemPosition();
							if (cbLoading.isChecked())
								loading = 1;
							else
								loading = 0;
							if (cbUnloading.isChecked())
								unloading = 1;
							else
								unloading = 0;
							freight_description = etFreightDescription.getText().toString();
							goods_packages = etGoodsPackaging.getText().toString();
							
							category_10.startAnimation(out);
							category_10.setVisibility(View.GONE);
							
							Pricing.startAnimation(in);
							Pricing.setVisibility(View.VISIBLE);
							
							category_wrapper.startAnimation(out);
							category_wrapper.setVisibility(View.GONE);
							
							PricingFunctionality();
							Log.d(TAG, "Truck load: : " + truck_load + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " + length + " Weight: " + weight + " Weight Unit: "
									+ weight_const + " Trailer Type: " + trailer_type + " Load: " + loading + 
									" Unload: " + unloading + " Freight Description: " + freight_description+ " Packaging: " + goods_packages);
						}
						}
						catch (NumberFormatException e)
						{
							Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
						}
										
					}
				}
		);
	}
	
	// Category: 11
	private void categoryAutoAndMotoVehiclesFunctionality()
	{
		// Sets up the vehicles form: vehicle type, weight with a unit, drivable, loading flags and
		// description; it binds no truck-load group.
		sVehicleType = (Spinner)findViewById(R.id.sVehicleType_11);
		etWeight = (EditText)findViewById(R.id.etWeight_11);
		sWeightSort = (Spinner)findViewById(R.id.sWeightSort_11);
		cbDrivable = (CheckBox)findViewById(R.id.cbDrivable_11);
		cbLoading = (CheckBox)findViewById(R.id.cbLoading_11);
		cbUnloading = (CheckBox)findViewById(R.id.cbUnloading_11);
		etFreightDescription = (EditText)findViewById(R.id.etFreightDescription_11);
		bAutoAndMotoVehiclesClearInfo = (Button)findViewById(R.id.bAutoAndMotoVehiclesClearInfo);
		bAutoAndMotoVehiclesNextStep = (Button)findViewById(R.id.bAutoAndMotoVehiclesNextStep);
		
		bAutoAndMotoVehiclesClearInfo.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View view)
					{
						sVehicleType.setSelection(0);
						etWeight.setText("");
						sWeightSort.setSelection(0);
						cbDrivable.setChecked(false);
						cbLoading.setChecked(false);
						cbUnloading.setChecked(false);
						etFreightDescription.setText("");
					}
				}
		);
		
		// Only weight and description are required; vehicle type and drivable are stored with
		// freight_category 11.
		bAutoAndMotoVehiclesNextStep.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
						if ((etWeight.getText().toString().equals("")) 
								|| etFreightDescription.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
					    }
					    else
					    {
					    	freight_category = 11;
					    	vehicle_type = sVehicleType.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText().toString());
							weight_const = sWeightSort.getSelectedItemPosition();
							
							// drivable is 1 when the box is checked, otherwise 0.
							if (cbDrivable.isChecked())
								drivable = 1;
							else
								drivable = 0;
							
							if (cbLoading.isChecked())
								loading = 1;
							else
								loading = 0;
							
							if (cbUnloading.isChecked())
								unloading = 1;
							else
								unloading = 0;
							
							freight_description = etFreightDescription.getText().toString();
							
							category_11.startAnimation(out);
							category_11.setVisibility(View.GONE);
							
							Pricing.startAnimation(in);
							Pricing.setVisibility(View.VISIBLE);
							
							category_wrapper.startAnimation(out);
							category_wrapper.setVisibility(View.GONE);
							
							PricingFunctionality();
							Log.d(TAG, " Weight: " + weight + " Weight Unit: " + weight_const + " Vehicle Type: " + vehicle_type + " Drivable: " + drivable + " Load: " + loading + 
									" Unload: " + unloading + " Freight Description: " + freight_description);
					    }
						}
						catch (NumberFormatException e)
						{
							Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
						}
					}
				}
		);
	}
	
	// Category: 12
	private void categoryCouriersFunctionality()
	{
		// Sets up the couriers form: truck load, dimensions with a unit, weight with a unit and
		// packaging.
		rTruckLoad = (RadioGroup)findViewById(R.id.rTruckLoad_12); 
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWidth = (EditText)findViewById(R.id.etWidth_12);
		etHeight = (EditText)findViewById(R.id.etHeight_12);
		sHeightSort = (Spinner)findViewById(R.id.sHeightSort_12);
		etLength = (EditText)findViewById(R.id.etLength_12);
		etWeight = (EditText)findViewById(R.id.etWeight_12);
		sWeightSort = (Spinner)findViewById(R.id.sWeightSort_12);
		etGoodsPackaging = (EditText)findViewById(R.id.etGoodsPackaging_12);
		
		bCouriersClearInfo = (Button)findViewById(R.id.bCouriersClearInfo);
		bCouriersNextStep = (Button)findViewById(R.id.bCouriersNextStep);			
		
		bCouriersClearInfo.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View view) 
					{
						rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
						etWidth.setText("");
						etHeight.setText("");
						sHeightSort.setSelection(0);
						etLength.setText("");
						etWeight.setText("");
						sWeightSort.setSelection(0);
						etGoodsPackaging.setText("");
					}
				}
		);
	
		bCouriersNextStep.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
						// The freight description is not required here.
						if ((etWeight.getText().toString().equals("")) || (etWidth.getText().toString().equals(""))
								|| (etHeight.getText().toString().equals("")) || etLength.getText().toString().equals("")
								|| etGoodsPackaging.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", Toast.LENGTH_SHORT).show();
					    }
					    else
					    {						
							// Stored first, then the dimensions and weight are parsed; a parse
							// failure leaves freight_category 12 set.
							freight_category = 12;
							int selectedId = rTruckLoad.getCheckedRadioButtonId();
							RadioButton radioChoice = (RadioButton)findViewById(selectedId);
							truck_load = rTruckLoad.indexOfChild(radioChoice);
							width = Integer.parseInt(etWidth.getText().toString());
							length = Integer.parseInt(etLength.getText().toString());
							height = Integer.parseInt(etHeight.getText().toString());
							dimension_const = sHeightSort.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText().toString());
							weight_const = sWeightSort.getSelectedItemPosition();
							goods_packages = etGoodsPackaging.getText().toString();
							
							category_12.startAnimation(out);
							category_12.setVisibility(View.GONE);
							
							Pricing.startAnimation(in);
							Pricing.setVisibility(View.VISIBLE);
							
							category_wrapper.startAnimation(out);
							category_wrapper.setVisibility(View.GONE);
							
							PricingFunctionality();
							Log.d(TAG, "Truck load: : " + truck_load + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " 
									+ length + " Weight: " + weight + " Weight Unit: "
									+ weight_const + " Packaging: " + goods_packages);
						}					
						}
						catch (NumberFormatException e)
						{
							Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
						}
					}
				}
		);
	}

	/**
	 * Sets up the movers form: truck load, weight with a unit, container flag and size, pickup and
	 * delivery level, access and building, tanker and trailer type, and loading flags.
	 */
	private void categoryMoversFunctionality(){
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_13);
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWeight = (EditText) findViewById(R.id.etWeight_13);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_13);
		cbRequiresContainer = (CheckBox) findViewById(R.id.cbRequireContainer_13);
		sContainerSize = (Spinner) findViewById(R.id.sContainerSize_13);
		etPickUpLevel = (EditText) findViewById(R.id.etPickUpLevel_13);
		sPickUpStreetAccess = (Spinner) findViewById(R.id.sPickUpStreetAccess_13);
		sPickUpBuildingType = (Spinner) findViewById(R.id.sPickUpBuildingType_13);
		
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_13);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_13);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_13);
		sTankerTrailer = (Spinner) findViewById(R.id.sTankerTrailer_13);
		sTrailerType = (Spinner) findViewById(R.id.sTrailerType_13);
		cbLoading = (CheckBox) findViewById(R.id.cbLoading_13);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_13);

		bMoversClearInfo = (Button) findViewById(R.id.bMoversClearInfo);
		bMoversNextStep = (Button) findViewById(R.id.bMoversNextStep);
		
		bMoversClearInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWeight.setText("");
				sWeightSort.setSelection(0);
				cbRequiresContainer.setChecked(false);
				sContainerSize.setSelection(0);
				etPickUpLevel.setText("");
				sPickUpStreetAccess.setSelection(0);
				sPickUpBuildingType.setSelection(0);
				
				etDeliveryLevel.setText("");
				sDeliveryStreetAccess.setSelection(0);
				sDeliveryBuildingType.setSelection(0);
				sTankerTrailer.setSelection(0);
				sTrailerType.setSelection(0);
				cbLoading.setChecked(false);
				cbUnloading.setChecked(false);
			}
		});
				
		bMoversNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				if (!etWeight.getText().toString().equals("")
						&& !etPickUpLevel.getText().toString().equals("")
						&& !etDeliveryLevel.getText().toString().equals("")) {
					// freight_category is set only after the required fields pass, so an attempt
					// rejected for an empty field leaves the previous category in place.
					freight_category = 13;
					int selectedId = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rbChoice = (RadioButton) findViewById(selectedId);
					truck_load = rTruckLoad.indexOfChild(rbChoice);
					
					// Only emptiness is checked above, so parseInt throws NumberFormatException on
					// text that isn't an integer or doesn't fit in an int; the catch below shows a
					// toast for it.
					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();
					if(cbRequiresContainer.isChecked()){
						require_container = 1;
					}else{
						require_container = 0;
					}
					// Container size is stored as a position even when the require-container box
					// is unchecked.
					container_size = sContainerSize.getSelectedItemPosition();
					
					pickup_level = etPickUpLevel.getText().toString();
					pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
					pickup_building_type = sPickUpBuildingType.getSelectedItemPosition();
					
					deliver_level = etDeliveryLevel.getText().toString();
					deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
					deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();
					
					tanker_trailer = sTankerTrailer.getSelectedItemPosition();
					trailer_type = sTrailerType.getSelectedItemPosition();
					
					if(cbLoading.isChecked()){
						loading = 1;
					}else{
						loading = 0;
					}
					if(cbUnloading.isChecked()){
						unloading = 1;
					}else{
						unloading = 0;
					}
										
					category_13.startAnimation(out);
					category_13.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);
					
					PricingFunctionality();
					Log.d(TAG, "Truck load: " + truck_load +
								" Weight: " + weight +
								" Weight Unit: " + weight_const + 
								" Requir Container: " + require_container +
								" Container Size: " + container_size +
								" PickUp Level: " + pickup_level +
								" PickUp st acc: " + pickup_st_access +
								" Pick up Building: " + pickup_building_type +
								" Deliv LEvel: " + deliver_level +
								" Delivery St acc: " + deliver_st_access +
								" Delivery Building type: " + deliver_building_type +
								" Tanker trailer: " + tanker_trailer +
								" Trailer Type: " + trailer_type +
								" Load: " + loading +
								" Unload: " + unloading);
				} else {
					Toast.makeText(getApplicationContext(),
							"You leave a empty field",
							Toast.LENGTH_SHORT).show();
				}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	
	//Category Small Items
	private void categorySmallItemsFunctionality() {
		// The setups share rTruckLoad, etWeight and sWeightSort, so whichever setup ran last
		// decides which views the handlers read.
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_14);
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWidth = (EditText) findViewById(R.id.etWidth_14);
		etHeight = (EditText) findViewById(R.id.etHeight_14);
		sHeightSort = (Spinner) findViewById(R.id.sHeightSort_14);
		etLength = (EditText) findViewById(R.id.etLength_14);
		etWeight = (EditText) findViewById(R.id.etWeight_14);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_14);

		bSmallItemsClearInfo = (Button) findViewById(R.id.bSmallItemsClearInfo);
		bSmallItemsNextStep = (Button) findViewById(R.id.bSmallItemsNextStep);
		
		bSmallItemsClearInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWidth.setText("");
				etHeight.setText("");
				sHeightSort.setSelection(0);	
				etLength.setText("");
				etWeight.setText("");
				sWeightSort.setSelection(0);

			}
		});
		// All four texts are required; stores freight_category 14 and moves to Pricing.
		bSmallItemsNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				if (!etWeight.getText().toString().equals("")
						&& !etWidth.getText().toString().equals("")
						&& !etHeight.getText().toString().equals("")
						&& !etLength.getText().toString().equals("")) {
					freight_category = 14;
					int selectedId = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rbChoice = (RadioButton) findViewById(selectedId);
					truck_load = rTruckLoad.indexOfChild(rbChoice);
					
					width = Integer.parseInt(etWidth.getText().toString());
					length = Integer.parseInt(etLength.getText().toString());
					height = Integer.parseInt(etHeight.getText().toString());
					dimension_const = sHeightSort.getSelectedItemPosition();
					
					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();
					
					category_14.startAnimation(out); 
					category_14.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);

					PricingFunctionality();

					Log.d(TAG, "Truck load: : " + truck_load +
					" Width: " + width +
					" Height: " + height +
					" Length unit: " + dimension_const +
					" Length: " + length +
					" Weight: " + weight + 
					" Weight Unit: " + weight_const);
				} else {
					Toast.makeText(getApplicationContext(),
							"You leave a empty field",
							Toast.LENGTH_SHORT).show();
				}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	
	
	/**
	 * Binds the pricing inputs and sets the publish listener. All three texts must be filled and
	 * both agreement boxes checked before the prices are parsed and the ad is sent.
	 */
	private void PricingFunctionality(){
		etDesiredPrice = (EditText) findViewById(R.id.etDesiredPrice);
		etMinimumPrice = (EditText) findViewById(R.id.etMinimumPrice);
		etAdDay = (EditText) findViewById(R.id.etAdDay);
		cbAgreement1 = (CheckBox) findViewById(R.id.cbAgreement1);
		cbAgreement2 = (CheckBox) findViewById(R.id.cbAgreement2);
		
		bPublishAd = (Button) findViewById(R.id.bPublishAd);
		bPublishAd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				// Only emptiness is checked; parse failures land in the catch at the end.
				if(!etDesiredPrice.getText().toString().equals("") &&
				   !etMinimumPrice.getText().toString().equals("") &&
				   !etAdDay.getText().toString().equals("")
						){
					// Both agreements must be checked. Prices are parsed only after that, so an
					// attempt rejected for the agreements keeps the earlier values.
					if(cbAgreement1.isChecked() && cbAgreement2.isChecked()){
						desired_price = Integer.parseInt(etDesiredPrice.getText().toString());
						minimum_price= Integer.parseInt(etMinimumPrice.getText().toString());
						// ad_day is sent as an integer under the ad_day key.
						ad_day = Integer.parseInt(etAdDay.getText().toString());
						// accepted is set to 0 on every publish attempt from this screen.
						accepted = 0;
						
						// Reached only when all three parses succeed; a NumberFormatException
						// skips the send.
						sendingJSONtoServer();
					}else{
						Toast.makeText(getApplicationContext(),
								"You must agree with all of the terms",
								Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),
							"You leave a empty field",
							Toast.LENGTH_SHORT).show();
				}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Invalid number value", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	//=====send to server function=======//
	private void sendingJSONtoServer(){
		//create a JSON instance
		JSONObject jsonObjSend = new JSONObject();
		
		// Builds data holding customerData, freight_info and freight_category_id. If a put throws
		// JSONException the trace is printed and the request below still runs with the object as
		// far as it got.
		try {
			// put "data"
			JSONObject data = new JSONObject();		
			// data is attached before it is filled; JSONObject stores the reference, so the later
			// puts into data still appear in the sent body.
			jsonObjSend.put("data",data);
			
			// put "customerData"
			JSONObject customerData = new JSONObject();
			customerData.put("departure_phone",departure_phone);
			customerData.put("departure_state_id", departure_state_id);
			customerData.put("departure_city_id",departure_city_id);
			customerData.put("departure_date_from",departure_date_from);
			customerData.put("departure_date_to",departure_date_to);				
			customerData.put("arrival_phone", arrival_phone);
			customerData.put("arrival_state_id", arrival_state_id);
			customerData.put("arrival_city_id", arrival_city_id);
			customerData.put("arrival_date_from", arrival_date_from);
			customerData.put("arrival_date_to", arrival_date_to);	
			// Taken from the session in onCreate, not from the form.
			customerData.put("company_id", companyId);
			customerData.put("desired_price", desired_price);
			customerData.put("minimum_price", minimum_price);
			customerData.put("ad_day", ad_day);
			customerData.put("accepted", accepted);
			data.put("customerData", customerData);
			
			// put "freight_info"
			JSONObject freight_info = new JSONObject();
			//check category 
			switch(freight_category) {
				// Case numbers match the freight_category each form stores; a value outside 1 to
				// 14 matches no case and sends an empty freight_info.
				case 1: 
					freight_info.put("width", width);
					// truck_load is a 0-based child index, so 1 is added: the first option is sent
					// as 1.
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);	
					freight_info.put("dimension_const", dimension_const);
					freight_info.put("weight_const", weight_const);		
					break;
				case 2: 
					freight_info.put("freight_description", freight_description);
					freight_info.put("truck_load",truck_load+1);
					// A string here, the spinner's item text, unlike the positions sent elsewhere.
					freight_info.put("pallet_size",pallet_size);	
					freight_info.put("number_of_pallets", number_of_pallets);				
					freight_info.put("weight",weight);
					freight_info.put("weight_const", weight_const);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);		
					break;
				case 3: 
					freight_info.put("width", width);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("refrigeration_type",refrigeration_type);
					freight_info.put("temperature",temperature);
					freight_info.put("temperature_const",temperature_const);
					freight_info.put("number_of_pallets", number_of_pallets);
					freight_info.put("pickup_st_access",pickup_st_access);
					freight_info.put("pickup_building_type",pickup_building_type);
					freight_info.put("deliver_level",deliver_level);
					freight_info.put("deliver_st_access",deliver_st_access);
					freight_info.put("deliver_building_type",deliver_building_type);
					freight_info.put("dimension_const",dimension_const);
					freight_info.put("weight_const",weight_const);		
					break;
				// Same keys as case 1.
				case 4: 
					freight_info.put("width", width);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("dimension_const", dimension_const);
					freight_info.put("weight_const", weight_const);		
					break;
				// weight is 0 for this category because the livestock form sets it so.
				case 5: 
					freight_info.put("weight", weight);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("deliver_building_type",deliver_building_type);
					freight_info.put("deliver_st_access",deliver_st_access);
					freight_info.put("pickup_st_access",pickup_st_access);			
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("freight_description", freight_description);	
					freight_info.put("number",number);
					freight_info.put("weight_const",weight_const);
					freight_info.put("stock_crates",stock_crates);
					break;
				case 6: 
					freight_info.put("weight", weight);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("number_of_containers",number_of_containers);
					freight_info.put("container_size",container_size);			
					freight_info.put("require_container",require_container);
					freight_info.put("freight_description", freight_description);
					freight_info.put("weight_const",weight_const);
					break;
				case 7: 
					freight_info.put("width", width);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("dimension_const",dimension_const);
					freight_info.put("weight_const",weight_const);
					freight_info.put("freight_description",freight_description);
					break;
				case 8: 
					freight_info.put("weight", weight);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("items",items);	
					freight_info.put("pickup_level",pickup_level);
					freight_info.put("pickup_st_access",pickup_st_access);	
					freight_info.put("pickup_building_type",pickup_building_type);		
					freight_info.put("deliver_level",deliver_level);
					freight_info.put("deliver_st_access",deliver_st_access);
					freight_info.put("deliver_building_type",deliver_building_type);
					freight_info.put("weight_const",weight_const);
					break;
				// The longest key set, matching the liquid freight form.
				case 9: 
					freight_info.put("stock_crates", stock_crates);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("weight",weight);
					freight_info.put("weight_const",weight_const);						
					freight_info.put("temperature",temperature);
					freight_info.put("temperature_const",temperature_const);
					freight_info.put("require_container",require_container);
					freight_info.put("container_size",container_size);
					freight_info.put("pickup_level",pickup_level);
					freight_info.put("pickup_st_access",pickup_st_access);
					freight_info.put("pickup_building_type",pickup_building_type);	
					freight_info.put("deliver_level",deliver_level);
					freight_info.put("deliver_st_access",deliver_st_access);
					freight_info.put("deliver_building_type",deliver_building_type);
					freight_info.put("volume",volume);
					freight_info.put("volume_const",volume_const);
					freight_info.put("number_of_pallets",number_of_pallets);
					freight_info.put("pallet_size",pallet_size);	
					freight_info.put("tanker_trailer",tanker_trailer);
					freight_info.put("trailer_type",trailer_type);
					freight_info.put("freight_description",freight_description);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					break;
				case 10: 
					freight_info.put("width", width);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					freight_info.put("goods_packages",goods_packages);	
					freight_info.put("freight_description",freight_description);
					freight_info.put("dimension_const", dimension_const);
					freight_info.put("weight_const", weight_const);	
					freight_info.put("trailer_type",trailer_type);
					break;
				// No truck_load key for vehicles, whose form has no truck-load group.
				case 11: 
					freight_info.put("vehicle_type", vehicle_type);
					freight_info.put("drivable",drivable);
					freight_info.put("weight",weight);			
					freight_info.put("weight_const",weight_const);
					freight_info.put("freight_description",freight_description);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					break;
				case 12: 
					freight_info.put("width", width);
					freight_info.put("weight_const",weight_const);
					freight_info.put("length", length);
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("goods_packages",goods_packages);
					freight_info.put("dimension_const", dimension_const);
					break;
				case 13: 
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("weight",weight);
					freight_info.put("weight_const",weight_const);
					freight_info.put("require_container",require_container);
					freight_info.put("container_size",container_size);
					freight_info.put("items",items);	
					freight_info.put("pickup_level",pickup_level);
					freight_info.put("pickup_st_access",pickup_st_access);		
					freight_info.put("pickup_building_type",pickup_building_type);		
					freight_info.put("deliver_level",deliver_level);
					freight_info.put("deliver_st_access",deliver_st_access);
					freight_info.put("deliver_building_type",deliver_building_type);
					freight_info.put("tanker_trailer",tanker_trailer);
					freight_info.put("trailer_type",trailer_type);
					freight_info.put("loading",loading);
					freight_info.put("unloading",unloading);
					break;
				case 14: 
					freight_info.put("width", width);
					freight_info.put("truck_load",truck_load+1);
					freight_info.put("length", length);			
					freight_info.put("height",height);
					freight_info.put("weight",weight);
					freight_info.put("dimension_const", dimension_const);
					freight_info.put("weight_const",weight_const);
					break;
			}
			// freight_info is added after the switch has filled it.
			data.put("freight_info", freight_info);
			// put "freight_category_id"
			data.put("freight_category_id", freight_category);
					
			// Logs the body with two-space indentation; the request itself uses the compact
			// toString below.
			Log.i(TAG,jsonObjSend.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Add JSON into entity	
		AsyncHttpClient client = new AsyncHttpClient();		
		String jsonObjToString = jsonObjSend.toString();			

		// Stays null only if getBytes throws, which is not expected for UTF-8, a charset every
		// Java platform must support.
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(jsonObjToString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// posting to server	
		client.post(getApplicationContext(), publish_ad_url, entity, "application/json",
		new AsyncHttpResponseHandler() {
			@Override
		    public void onStart() {
		    	// called before request is started
		    }
			// Only a success leaves the screen, back to MainNavigation.
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getApplicationContext(), "Publish successfull", Toast.LENGTH_SHORT).show();
		    	Intent i = new Intent(getApplicationContext(), MainNavigation.class);
				startActivity(i);			
				finish();
			}
			// The library calls onFinish after both onSuccess and onFailure.
			@Override
		    public void onFinish() {
		    }
			@Override
			public void onFailure(Throwable error, String content) {
				// The failure is logged, with the throwable and response text joined with no
				// separator, and told to the user, who stays on Pricing with the form filled in.
				Log.d("FAIL","Query failed" +error+content);
				Toast.makeText(getApplicationContext(), "Publish failed", Toast.LENGTH_SHORT).show();
			}
		});	
	}		
	
	//======hide all category views==================//
		private void hideAllCategories(){
			// Called from onBackPressed when a form is the current step; only a form that is shown
			// gets close_out and GONE.
			CloseOutAnimIfShown(category_1);
			CloseOutAnimIfShown(category_2);
			CloseOutAnimIfShown(category_3);
			CloseOutAnimIfShown(category_4);
			CloseOutAnimIfShown(category_5);
			CloseOutAnimIfShown(category_6);
			CloseOutAnimIfShown(category_7);
			CloseOutAnimIfShown(category_8);
			CloseOutAnimIfShown(category_9);
			CloseOutAnimIfShown(category_10);
			CloseOutAnimIfShown(category_11);
			CloseOutAnimIfShown(category_12);
			CloseOutAnimIfShown(category_13);
			CloseOutAnimIfShown(category_14);		 				
		}	
		//=======================================//
		private void CloseOutAnimIfShown(View view){
			// isShown is true only when the view and all its ancestors are visible, so forms
			// inside a hidden parent are left alone.
			if (view.isShown()){
				view.startAnimation(close_out);			
				view.setVisibility(View.GONE);
			}
		}
		
		//=========back to category screen=====//
		private void backToCategory(){
			// Hides Pricing and shows again the form whose number freight_category holds, with the
			// backward animation; the caller has already made category_wrapper visible.
			Pricing.startAnimation(close_out);
			Pricing.setVisibility(View.GONE);
			switch(freight_category) {
			case 1:
				category_1.startAnimation(close_in);
				category_1.setVisibility(View.VISIBLE);
				break;
			case 2:
				category_2.startAnimation(close_in);
				category_2.setVisibility(View.VISIBLE);
				break;
			case 3:
				category_3.startAnimation(close_in);
				category_3.setVisibility(View.VISIBLE);
				break;
			case 4:
				category_4.startAnimation(close_in);
				category_4.setVisibility(View.VISIBLE);
				break;
			case 5:
				category_5.startAnimation(close_in);
				category_5.setVisibility(View.VISIBLE);
				break;
			case 6:
				category_6.startAnimation(close_in);
				category_6.setVisibility(View.VISIBLE);
				break;
			case 7:
				category_7.startAnimation(close_in);
				category_7.setVisibility(View.VISIBLE);
				break;
			case 8:
				category_8.startAnimation(close_in);
				category_8.setVisibility(View.VISIBLE);
				break;
			case 9:
				category_9.startAnimation(close_in);
				category_9.setVisibility(View.VISIBLE);
				break;
			case 10:
				category_10.startAnimation(close_in);
				category_10.setVisibility(View.VISIBLE);
				break;
			case 11:
				category_11.startAnimation(close_in);
				category_11.setVisibility(View.VISIBLE);
				break;
			case 12:
				category_12.startAnimation(close_in);
				category_12.setVisibility(View.VISIBLE);
				break;
			case 13:
				category_13.startAnimation(close_in);
				category_13.setVisibility(View.VISIBLE);
				break;
			case 14:
				category_14.startAnimation(close_in);
				category_14.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		
	//===============================ON BACK PRESS======================================//	
	@Override
		public void onBackPressed() {
			// The checks run in step order and stop at the first shown container: from Sender the
			// screen opens MainNavigation and finishes; every other step returns to the one before
			// it.
			if(Sender.isShown()){
				Intent i = new Intent(getApplicationContext(), MainNavigation.class);
				startActivity(i);			
				finish();							
			}else if (Receiver.isShown()){
				Receiver.startAnimation(close_out);
				Receiver.setVisibility(View.GONE);
				Sender.startAnimation(close_in);
				Sender.setVisibility(View.VISIBLE);		
			}else if (FreightCategory.isShown()){
				FreightCategory.startAnimation(close_out);
				FreightCategory.setVisibility(View.GONE);
				Receiver.startAnimation(close_in);
				Receiver.setVisibility(View.VISIBLE);		
			}else if (category_wrapper.isShown()){
				// From a form, the forms are hidden, then the wrapper, and the category list comes
				// back.
				hideAllCategories();
				category_wrapper.startAnimation(close_out);
				category_wrapper.setVisibility(View.GONE);
				FreightCategory.startAnimation(close_in);
				FreightCategory.setVisibility(View.VISIBLE);		
			}else if (Pricing.isShown()){
				// The wrapper is made visible first, so that on the next back press the
				// category_wrapper branch recognises the form step.
				category_wrapper.setVisibility(View.VISIBLE);
				backToCategory();
			}
		}
	//============================check numeric====================================//
	public static boolean isNumeric(String str)  
		{  
		  // Accepts any text Double.parseDouble can read, so decimals and signs pass too: 3000 and
		  // 12.5 are numeric, 30a0 is not. loadCity adds the length check.
		  boolean CheckInt = false;
		  try  
		  {  
		    Double.parseDouble(str);
		    CheckInt = true;
		  }  
		  catch(NumberFormatException nfe)  
		  {  
		    CheckInt = false;
		  }
		  return CheckInt;   
		}  		

	/**
	 * Sends the text as post_code only when it is exactly four characters and numeric. The
	 * response is applied to whichever of the sender or receiver steps is shown when it arrives,
	 * not when it was sent.
	 */
	public void loadCity(String postCode) {

		// Typing 3, 30 and 300 sends nothing; the fourth digit sends one request, and a fifth
		// character or a picked suggestion such as Town(1234) sends none.
		if (isNumeric(postCode)
				&& postCode.length() == 4) {
			RequestParams params = new RequestParams();
			params.put("post_code", postCode);

			// Make RESTful webservice call using AsyncHttpClient object
			AsyncHttpClient client = new AsyncHttpClient();

			// Each call makes its own client and nothing here cancels an earlier request, so
			// whichever response arrives last sets the arrays.
			client.post(post_code_url, params, new AsyncHttpResponseHandler() {
				// When the response returned by REST has Http response code
				// '200'
				@Override
				public void onSuccess(String response) {
					try {
						// Expects a JSON object whose data array holds objects with city_name,
						// postal_code, city_id and state_id.
						JSONObject obj = new JSONObject(response);

						JSONArray arrData = obj.getJSONArray("data");
						// All six lists are replaced on every success, whichever side is shown.
						sendercityList = new ArrayList<String>();
						senderidList = new ArrayList<String>();
						senderstateList = new ArrayList<String>();

						receivercityList = new ArrayList<String>();
						receiveridList = new ArrayList<String>();
						receiverstateList = new ArrayList<String>();

						for (int i = 0; i < arrData.length(); i++) {

							JSONObject city = arrData.getJSONObject(i);

							// The side is chosen per entry from the visibility at response time;
							// with neither step shown, nothing is added.
							if (Sender.isShown()) {
								// Display text is the name followed directly by the postcode in
								// parentheses, with no space: Town and 1234 give Town(1234). The
								// next-step checks look for these parentheses.
								sendercityList
										.add(city.get("city_name")
												.toString()
												+ "("
												+ city.get("postal_code")
												+ ")");
								senderidList.add(city.get("city_id")
										.toString());
								senderstateList.add(city.get("state_id")
										.toString());
							} else if (Receiver.isShown()) {
								receivercityList
										.add(city.get("city_name")
												.toString()
												+ "("
												+ city.get("postal_code")
												+ ")");
								receiveridList.add(city.get("city_id")
										.toString());
								receiverstateList.add(city
										.get("state_id").toString());
							}

						}

						// Only the shown side's arrays are rebuilt, keeping its name, id and state
						// arrays the same length and order.
						if (Sender.isShown()) {
							senderCityName = new String[sendercityList.size()];
							senderCityName = sendercityList
									.toArray(senderCityName);
							senderCityId = new String[senderidList.size()];
							senderCityId = senderidList.toArray(senderCityId);
							senderStateId = new String[senderstateList.size()];
							senderStateId = senderstateList
									.toArray(senderStateId);
						} else if (Receiver.isShown()) {
							receiverCityName = new String[receivercityList
									.size()];
							receiverCityName = receivercityList
									.toArray(receiverCityName);
							receiverCityId = new String[receiveridList.size()];
							receiverCityId = receiveridList
									.toArray(receiverCityId);
							receiverStateId = new String[receiverstateList
									.size()];
							receiverStateId = receiverstateList
									.toArray(receiverStateId);
						}

					} catch (JSONException e) {
						// A malformed body is only printed; the arrays keep their earlier contents
						// and onFinish still runs.
						e.printStackTrace();
					}

				}

				// When the response returned by REST has Http response code
				// other than '200'
				@Override
				public void onFailure(Throwable error, String content) {
					// The throwable and the response text are joined without a separator.
					Log.d("FAIL", "Query failed" + error + content);
					String post_Code = "";
					if (Sender.isShown()) {
						// An empty name array gives an empty adapter in onFinish, so no
						// suggestions show.
						senderCityName = new String[0];
						sendercityList = new ArrayList<String>();
						sSenderState.setSelection(0);
						// The text is read before the field is cleared so the toast can name it;
						// clearing fires the watcher again with empty text, which sends nothing.
						post_Code = actvSenderCityNamePostcode.getText()
								.toString();
						actvSenderCityNamePostcode.setText("");
					} else if (Receiver.isShown()) {
						receiverCityName = new String[0];
						receivercityList = new ArrayList<String>();
						sReceiverState.setSelection(0);
						post_Code = actvReceiverCityNamePostcode.getText()
								.toString();
						actvReceiverCityNamePostcode.setText("");
					}
					// For example, 9999 gives the message 9999 is invalid POST Code.
					Toast toast = Toast.makeText(getBaseContext(), post_Code
							+ " is invalid POST Code", Toast.LENGTH_SHORT);

					toast.show();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {

					// Runs after either outcome and rebuilds the adapter from the shown side's
					// name array.
					if (Sender.isShown()) {

						actvSenderCityNamePostcode.setThreshold(1); // 1 = to
																	// start
																	// search
																	// the
																	// suggestion
																	// from 1st
																	// character

						try {
							// A null array or list from a lookup that never filled them raises
							// NullPointerException, which the outer catch only logs.
							adapter = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_list_item_1,
									senderCityName);
							actvSenderCityNamePostcode.setAdapter(adapter);
							hideKeyboard();
							// The drop-down opens at once so the user can pick; hideKeyboard
							// closes the keyboard first.
							actvSenderCityNamePostcode.showDropDown();
							// With exactly one city the field is filled automatically, as if the
							// user had picked it.
							if (sendercityList.size() == 1) {
								// The departure city id is set here at once; the next-step handler
								// sets it again from the index.
								departure_city_id = Integer
										.parseInt(senderCityId[0]);
								try {
									// setText fires the watcher, which sets senderCityIndex to -1
									// and calls loadCity with text that is not numeric; the index
									// is set to 0 only afterwards, so this order must stay.
									actvSenderCityNamePostcode
											.setText(senderCityName[0]);
									senderCityIndex = 0;
									// Stores the raw state id, while the spinner below gets it
									// minus 3: state id 5 selects position 2.
									departure_state_id = Integer
											.parseInt(senderStateId[0]);
									sSenderState.setSelection(Integer
											.parseInt(senderStateId[0]) - 3);

									// Closes the drop-down opened above, since its only entry is
									// already in the field.
									actvSenderCityNamePostcode.dismissDropDown();
								} catch (ArrayIndexOutOfBoundsException aioobe) {
									Log.d(TAG, " 684 line Exception: " + aioobe);
								}
							}

						} catch (NullPointerException npe) {
							Log.d(TAG, "Exception : " + npe);
						}
					} else if (Receiver.isShown()) {

						actvReceiverCityNamePostcode.setThreshold(1); // 1 = to
																		// start
																		// search
																		// the
																		// suggestion
																		// from
																		// 1st
																		// character
						try {
							adapter = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_list_item_1,
									receiverCityName);
							actvReceiverCityNamePostcode.setAdapter(adapter);
							hideKeyboard();
							actvReceiverCityNamePostcode.showDropDown();
							// Same one-result auto-fill for the receiver field.
							if (receivercityList.size() == 1) {

								arrival_city_id = Integer
										.parseInt(receiverCityId[0]);
								try {
									actvReceiverCityNamePostcode
											.setText(receiverCityName[0]);
									// Set after setText for the same reason as on the sender side:
									// the watcher resets the index to -1.
									receiverCityIndex = 0;

									arrival_state_id = Integer
											.parseInt(receiverStateId[0]);
									sReceiverState.setSelection(Integer
											.parseInt(receiverStateId[0]) - 3);

									actvReceiverCityNamePostcode.dismissDropDown();
								} catch (ArrayIndexOutOfBoundsException aioobe) {
									Log.d(TAG, "710 line Exception: " + aioobe);
								}
							}

						} catch (NullPointerException npe) {
							Log.d(TAG, "Exception : " + npe);
						}
					}
				}

			});
		}
	}

	
	/**
	 * Lets the label itself open the pick-up dialog; the v given to onClick is the tapped label,
	 * which receives the chosen date.
	 */
	private void onDatePickClick(View v){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PickUpDatePicker(v);
			}
		});
	}
	
	/**
	 * Same for the delivery labels, with the delivery dialog.
	 */
	private void onDateDeliverClick(View v){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeliveryDatePicker(v);	
			}		
		});
		
	}
	
	/**
	 * Opens a date dialog that writes the picked date into v. It starts at today while the pick-up
	 * from label is empty, otherwise at the from date, so the to dialog opens at the chosen from
	 * date.
	 */
	private void PickUpDatePicker(final View v) {
		if (tvPickUpDateFrom.getText().toString().equals("")) {
			final Calendar calender = Calendar.getInstance();
			// Calendar months are 0-based, the form DatePickerDialog expects.
			year = calender.get(Calendar.YEAR);
			month = calender.get(Calendar.MONTH);
			day = calender.get(Calendar.DAY_OF_MONTH);
		} else {
			// A from text of year-3-5 sets month 2 and day 5 in the shared fields.
			getTheMinimumDate(tvPickUpDateFrom.getText().toString());
		}
		// The listener's year parameter shadows the field, so picking a date leaves the year,
		// month and day fields alone; they only set the starting date. monthOfYear is 0-based, so
		// 1 is added: month index 2 and day 5 write year-3-5, without zero padding.
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						((TextView) v).setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);

					}
				}, year, month, day);
		datePickerDialog.show();

	}

	/**
	 * Opens the delivery dialog at the delivery from date if set, otherwise at the pick-up from
	 * date.
	 */
	private void DeliveryDatePicker(final View v) {
		if (tvDeliveryDateFrom.getText().toString().equals("")) {
			// Receiver is reached only through the sender check, which requires a pick-up from
			// date, so this text is expected in year-month-day form.
			getTheMinimumDate(tvPickUpDateFrom.getText().toString());
		} else {
			getTheMinimumDate(tvDeliveryDateFrom.getText().toString());
		}
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						((TextView) v).setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);

					}
				}, year, month, day);
		datePickerDialog.show();

	}

	/**
	 * Splits year-month-day text and loads the shared year, month and day fields, with the month
	 * made 0-based: year-12-31 gives month 11 and day 31. It only sets the dialog's starting date.
	 */
	public void getTheMinimumDate(String dateText) {
		// Text with fewer than two dashes leaves fewer than three parts, and reading date[2]
		// throws ArrayIndexOutOfBoundsException; empty text makes the first parseInt throw
		// NumberFormatException.
		String[] date = dateText.split("-");
		year = Integer.parseInt(date[0]);
		month = Integer.parseInt(date[1]) - 1;
		day = Integer.parseInt(date[2]);
	}

	/**
	 * Hides the soft keyboard using the window token of the view that has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Before any field is touched no view has focus, and there is no keyboard to hide.
		if (getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
