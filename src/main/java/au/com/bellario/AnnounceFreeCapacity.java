package au.com.bellario;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;
import java.util.ArrayList;

/**
 * Multi-step form for announcing free capacity. The Sender, Receiver, FreightCategory and Pricing
 * panels are shown one after another.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface{
	private static String TAG = AnnounceFreeCapacity.class.getName();

	DatePickerDialog DatePicker;
	View Sender, Receiver, FreightCategory, Pricing;
	LinearLayout category_wrapper, llAnnounceAd;
	Spinner sSenderState, sReceiverState, sContainerSize, sPalletSize, sNumberOfPallets, sTemperatureConst, sWeightSort, sVolumeSort, sHeightSort, sDeliveryStreetAccess, 
	sPickUpStreetAccess, sPickUpBuildingType, sDeliveryBuildingType, sStockCrates, sTrailerType, sVehicleType, sTankerTrailer, sItems, sRefrigerationType;
	EditText etSenderPhone, etNumberOfPallets, etReceiverPhone, etLength, etWidth, etHeight, etVolume, etAdDay, etPickUpLevel, etDeliveryLevel, etWeight, etDesiredPrice, etMinimumPrice, etNumberOfContainers, etTemperature, etFreightDescription, etNumber, etGoodsPackaging;
	AutoCompleteTextView actvSenderCityNamePostcode, actvReceiverCityNamePostcode;
	ArrayAdapter<String> adapter;

	TextView tvPickUpDateFrom, tvPickUpDateTo, tvDeliveryDateFrom, tvDeliveryDateTo;
	Button bSenderNextStep, bSenderClearInfo, bReceiverNextStep, bReceiverClearInfo, bGeneralFreight, bPalletized, bRefrigerated, bFoodAndAgriculture, bLivestock, bContainers, bBulkFreight, bFurnitureAndAppliances, bLiquidFreight, bMachinery, bAutoAndMotoVehicles, bCouriers, bMovers, bSmallItems, bPublishAd;
	Button bPickUpDateFrom, bPickUpDateTo, bDeliveryDateFrom, bDeliveryDateTo;
	Button bGeneralFreightClearInfo, bGeneralFreightNextStep, bPalletizedClearInfo, bPalletizedNextStep, bRefrigeratedClearInfo, bRefrigeratedNextStep, bFoodAndAgricultureClearInfo, bFoodAndAgricultureNextStep, bLivestockClearInfo, bLivestockNextStep, bContainersClearInfo, bContainersNextStep, bBulkFreightClearInfo, bBulkFreightNextStep, bFurnitureAndAppliancesClearInfo, bFurnitureAndAppliancesNextStep, bLiquidFreightClearInfo, bLiquidFreightNextStep, bMachineryClearInfo, bMachineryNextStep, bAutoAndMotoVehiclesClearInfo, bAutoAndMotoVehiclesNextStep, bCouriersClearInfo, bCouriersNextStep, bMoversClearInfo, bMoversNextStep, bSmallItemsClearInfo, bSmallItemsNextStep;
	View category_1, category_2, category_3, category_4, category_5, category_6, category_7, category_8, category_9, category_10, category_11, category_12, category_13, category_14;
	CheckBox cbLoading, cbUnloading, cbAgreement1, cbAgreement2, cbDrivable, cbRequiresContainer;
	RadioGroup rTruckLoad;

	private TextView tvOnBackPressed;

	SessionManager session;
	int companyId, driverId;
	String sessionId;

	int loading, unloading, drivable, require_container, pickup_st_access, pickup_building_type, deliver_st_access, deliver_building_type, freight_category, stock_crates, trailer_type, temperature_const, company_id, accepted, refrigeration_type;
	int dimension_const, volume_const, weight_const;
	String pickup_level, deliver_level, freight_description, goods_packages, pallet_size, departure_date_from, departure_date_to, arrival_date_from, arrival_date_to, departure_phone, arrival_phone;
	String[] senderCityName, senderCityId, senderStateId, receiverCityName, receiverCityId, receiverStateId;
	ArrayList<String> sendercityList, senderidList, senderstateList, receivercityList, receiveridList, receiverstateList;
	int tanker_trailer, temperature, truck_load, number_of_containers, vehicle_type, container_size, weight, volume, length, width, height, number_of_pallets, items, desired_price, minimum_price, departure_state_id, arrival_state_id, departure_city_id, arrival_city_id;
	/**
	 * Despite the names, these hold indexes into the city arrays that match the chosen suggestion,
	 * not spinner positions.
	 */
	int senderSpinnerPosition=0, receiverSpinnerPosition=0;

	private static String post_code_url = "https://m.cargo-board.example/city.php";
	private static String publish_ad_url = "https://m.cargo-board.example/announceAd.php";

	Animation in, out, close_in, close_out;

	//fields related to creating an ad
	int year, month, day, number, ad_day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_free_capacity);

		// Must run before checkLogin, because session is created here and the later setup methods
		// use these views.
		InitializingBaseElements();

		// Login is checked before the ids are read so they come from a logged-in session.
		session.checkLogin();
		getExtraValuesFromLogIn();
		
		SenderFunctionality();
		
		ReceiverFunctionality();

		ChooseCategoryFunctionality();
		
		//keep the soft keyboard hidden when the screen opens
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
	}

	/**
	 * The ids are copied once, when the screen is created, and later session changes are not
	 * picked up.
	 */
	private void getExtraValuesFromLogIn(){
		companyId=session.getCompany_id();
		driverId=session.getDriver_id();
		sessionId=session.getSession_id();
	}
	
	private void InitializingBaseElements(){
		session = new SessionManager(getApplicationContext());
		
		llAnnounceAd = (LinearLayout) findViewById(R.id.llAnnounceAd);

		Sender = (View) findViewById(R.id.Sender);
		etSenderPhone = (EditText) findViewById(R.id.etSenderPhone);
		tvPickUpDateFrom = (TextView) findViewById(R.id.tvPickUpDateFrom);
		tvPickUpDateTo = (TextView) findViewById(R.id.tvPickUpDateTo);
		bPickUpDateFrom = (Button) findViewById(R.id.bPickUpDateFrom);
		bPickUpDateTo = (Button) findViewById(R.id.bPickUpDateTo);
		actvSenderCityNamePostcode = (AutoCompleteTextView) findViewById(R.id.actvSenderCityNamePostcode);
		sSenderState = (Spinner) findViewById(R.id.sSenderState);
		bSenderClearInfo = (Button) findViewById(R.id.bSenderClearInfo);
		bSenderNextStep = (Button) findViewById(R.id.bSenderNextStep);	

		Receiver = (View) findViewById(R.id.Receiver);
		etReceiverPhone = (EditText) findViewById(R.id.etReceiverPhone);
		tvDeliveryDateFrom = (TextView) findViewById(R.id.tvDeliveryDateFrom);
		tvDeliveryDateTo = (TextView) findViewById(R.id.tvDeliveryDateTo);
		bDeliveryDateFrom = (Button) findViewById(R.id.bDeliveryDateFrom);
		bDeliveryDateTo = (Button) findViewById(R.id.bDeliveryDateTo);
		actvReceiverCityNamePostcode = (AutoCompleteTextView) findViewById(R.id.actvReceiverCityNamePostcode);
		sReceiverState = (Spinner) findViewById(R.id.sReceiverState);
		bReceiverClearInfo = (Button) findViewById(R.id.bReceiverClearInfo);
		bReceiverNextStep = (Button) findViewById(R.id.bReceiverNextStep);	

		FreightCategory = (View) findViewById(R.id.FreightCategory);
		tvOnBackPressed = (TextView) findViewById(R.id.tvOnBackPressed);
		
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

		category_1 = (View) findViewById(R.id.category_1);
		category_2 = (View) findViewById(R.id.category_2);
		category_3 = (View) findViewById(R.id.category_3);
		category_4 = (View) findViewById(R.id.category_4);
		category_5 = (View) findViewById(R.id.category_5);
		category_6 = (View) findViewById(R.id.category_6);
		category_7 = (View) findViewById(R.id.category_7);
		category_8 = (View) findViewById(R.id.category_8);
		category_9 = (View) findViewById(R.id.category_9);
		category_10 = (View) findViewById(R.id.category_10);
		category_11 = (View) findViewById(R.id.category_11);
		category_12 = (View) findViewById(R.id.category_12);
		category_13 = (View) findViewById(R.id.category_13);
		category_14 = (View) findViewById(R.id.category_14);

		category_wrapper = (LinearLayout) findViewById(R.id.category_wrapper);

		Pricing = (View) findViewById(R.id.Pricing);
	}
	
	private void SenderFunctionality(){
		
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
		

		actvSenderCityNamePostcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Runs on every keystroke with the whole current text, so each edit starts a fresh
				// city lookup.
				loadCity(actvSenderCityNamePostcode.getText().toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {	
			}
		});

		actvSenderCityNamePostcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View vi, int position, long id) {

				String str = (String)parent.getItemAtPosition(position);
				// -1 marks "no suggestion matched"; it stays -1 unless an exact match is found.
				senderSpinnerPosition =-1;
				// Exact string match on the chosen suggestion. With duplicate names the first one
				// wins because of the break.
				for(int i=0; i<senderCityName.length; i++)
					if(senderCityName[i].equals(str)){
						senderSpinnerPosition=i;
						break;
					}

				try{
					// Spinner positions are state ids shifted down by 3, the inverse of the +3
					// when the step is saved. State id 5 selects position 2. If no city matched,
					// the index is -1, the lookup throws, and the spinner keeps its current
					// selection.
					sSenderState.setSelection(Integer.parseInt(senderStateId[senderSpinnerPosition])-3);
				}catch (ArrayIndexOutOfBoundsException e){
					Log.d(TAG," 246 line Exception: "+e);
				}
			}
		});
		
		bSenderNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Besides the non-empty checks, the text must contain both "(" and ")", the shape
				// of a picked suggestion. State position 0 means no state has been chosen.
				if((etSenderPhone.getText().length()>=1)&&(tvPickUpDateFrom.getText().length()>=1)&&(tvPickUpDateTo.getText().length()>=1)&&(actvSenderCityNamePostcode.getText().length()>=1)&&(sSenderState.getSelectedItemPosition()!=0)&&actvSenderCityNamePostcode.getText().toString().contains("(")&&actvSenderCityNamePostcode.getText().toString().contains(")")){
					
					hideKeyboard();

					try{
						departure_phone=etSenderPhone.getText().toString();
						// senderSpinnerPosition indexes the sender city arrays, not the spinner.
						// If the typed text matched no suggestion it is -1; the lookup then throws
						// and the state id and dates below keep their previous values, while the
						// phone has already been stored.
						departure_city_id=Integer.parseInt(senderCityId[senderSpinnerPosition]);
						// Reverses the -3 shift used when a city is picked: position 2 is stored
						// as state id 5.
						departure_state_id=sSenderState.getSelectedItemPosition()+3;
						// Only a date is picked, so the time is fixed at midnight to give a full
						// date-time value.
						departure_date_from=tvPickUpDateFrom.getText().toString()+" 00:00:00";
						departure_date_to=tvPickUpDateTo.getText().toString()+" 00:00:00";
					}catch(ArrayIndexOutOfBoundsException e){
						Log.d(TAG,"270 line Exception: "+e);
					}
						
					// Values are stored above even when this check keeps the form on the Sender
					// panel. Text shorter than 6 characters is treated as not chosen from the
					// list.
					if(actvSenderCityNamePostcode.getText().length()<6){
						Toast.makeText(getApplicationContext(), "Please choose a town from the drop down menu", 1500).show();
					}else{
						// The Sender panel is hidden and the Receiver panel shown, so only one
						// step of the form is visible at a time.
						Sender.startAnimation(out);
					    Sender.setVisibility(View.GONE);
					    Receiver.startAnimation(in);
					    Receiver.setVisibility(View.VISIBLE);
					}
				    
				}else
					Toast.makeText(getApplicationContext(), "You left an empty field", 1500).show();
			}
		});
		
		bSenderClearInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				etSenderPhone.setText("");
				tvPickUpDateFrom.setText("");
				tvPickUpDateTo.setText("");
				actvSenderCityNamePostcode.setText("");
				// Position 0 is the unselected state, which the next-step check rejects until a
				// state is chosen again.
				sSenderState.setSelection(0);
			}
		});
	}

}
