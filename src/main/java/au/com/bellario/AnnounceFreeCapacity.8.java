package au.com.bellario;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;

// Setup for the movers and small-items category screens, plus the pricing and publish step,
// including the click handlers that read the form values and move between views.
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface {

	private static String TAG = AnnounceFreeCapacity.class.getName();


	//Weight
	EditText etWeight;
	Spinner sWeightSort;
	
	EditText etWidth;
	EditText etHeight;
	EditText etLength;
	Spinner sHeightSort;
	

	int weight;
	int weight_const;
	
	int width;
	int height;
	int length;
	int dimension_const;
	

	int freight_category;
	//Pick Up details
	EditText etPickUpLevel;
	String pickup_level;
	Spinner sPickUpStreetAccess;
	Spinner sPickUpBuildingType;
	
	int pickup_st_access;
	int pickup_building_type;
	
	//Delivery details
	EditText etDeliveryLevel;
	String deliver_level;
	Spinner sDeliveryStreetAccess;
	Spinner sDeliveryBuildingType;
	
	int deliver_st_access;
	int deliver_building_type;
	
	Animation in;
	Animation out;
	
	Button bMoversClearInfo;
	Button bMoversNextStep;
	
	Button bSmallItemsClearInfo;
	Button bSmallItemsNextStep;
	
	// Pricing
	EditText etDesiredPrice;
	EditText etMinimumPrice;
	EditText etAdDay;
	CheckBox cbAgreement1;
	CheckBox cbAgreement2;
	Button bPublishAd;
	
	int desired_price;
	int minimum_price;
	int ad_day;
	
	int accepted;
	
	View category_13;
	View category_14;
	View Pricing;
	
	LinearLayout category_wrapper;

	// ///////////////////////////////////////  Category 13
	RadioGroup rTruckLoad;
	
	int truck_load;
	
	CheckBox cbRequiresContainer;
	Spinner sContainerSize; // if cbRequiresContainer is checked
	
	int require_container;
	int container_size;

	Spinner sTankerTrailer;
	Spinner sTrailerType;
	CheckBox cbLoading;
	CheckBox cbUnloading;
	
	
	int tanker_trailer;
	int trailer_type;
	int loading;
	int unloading;
	

	/**
	 * This wires the movers form. Weight, both levels and the selections are read only when the
	 * next-step button is pressed and every required text field is non-empty.
	 */
	private void categoryMoversFunctionality(){
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_13);
		// Checking the first option up front means the next-step handler always finds a checked
		// button, so truck_load starts at 0 rather than -1.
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
				// Clearing restores the defaults set during setup: first load option, empty text,
				// first spinner item and unchecked boxes.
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
				if (!etWeight.getText().toString().equals("")
						&& !etPickUpLevel.getText().toString().equals("")
						&& !etDeliveryLevel.getText().toString().equals("")) {
					// freight_category is set only after the required fields pass, so a rejected
					// attempt leaves the previous category in place.
					freight_category = 13;
					int selectedId = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rbChoice = (RadioButton) findViewById(selectedId);
					// indexOfChild gives the button's position within the group, so truck_load is
					// a 0-based index, not a view id.
					truck_load = rTruckLoad.indexOfChild(rbChoice);
					
					// Only emptiness is checked above, so parseInt throws NumberFormatException on
					// text that isn't an integer or doesn't fit in an int.
					weight = Integer.parseInt(etWeight.getText().toString());
					// Spinner values are stored as positions, for example 0 for the first item,
					// not as item text.
					weight_const = sWeightSort.getSelectedItemPosition();
					// The checkbox becomes 1 or 0 so it is stored as an int like the other fields.
					if(cbRequiresContainer.isChecked()){
						require_container = 1;
					}else{
						require_container = 0;
					}
					// The size is read even when no container is required; require_container says
					// whether it applies.
					container_size = sContainerSize.getSelectedItemPosition();
					
					// Levels are kept as raw strings, unlike weight, so any non-empty text passes.
					pickup_level = etPickUpLevel.getText().toString();
					pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
					pickup_building_type = sPickUpBuildingType.getSelectedItemPosition();
					
					deliver_level = etDeliveryLevel.getText().toString();
					deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
					deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();
					
					tanker_trailer = sTankerTrailer.getSelectedItemPosition();
					trailer_type = sTrailerType.getSelectedItemPosition();
					
					// Loading and unloading are also stored as 1 or 0.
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
										
					// Each view starts its animation before its visibility changes, so the
					// outgoing view animates while being hidden and the pricing view animates in.
					category_13.startAnimation(out);
					category_13.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);
					
					// Pricing setup runs each time a category passes. setOnClickListener replaces
					// the earlier publish handler, so only one stays registered.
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
							1000).show();
				}

			}
		});
	}
	
	//Category Small Items
	private void categorySmallItemsFunctionality() {
		// These setups share rTruckLoad, etWeight and sWeightSort, so whichever setup ran last
		// decides which views both sets of handlers read.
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
				// Clearing restores the first load option, empty dimension and weight fields and
				// the first unit in each spinner.
				rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
				etWidth.setText("");
				etHeight.setText("");
				sHeightSort.setSelection(0);	
				etLength.setText("");
				etWeight.setText("");
				sWeightSort.setSelection(0);

			}
		});
		bSmallItemsNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
					// One unit spinner covers width, height and length alike.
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
							1500).show();
				}

			}
		});
	}
	
	
	/**
	 * This binds the pricing form and publishes only when all three fields are filled and both
	 * agreements are checked.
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
				if(!etDesiredPrice.getText().toString().equals("") &&
				   !etMinimumPrice.getText().toString().equals("") &&
				   !etAdDay.getText().toString().equals("")
						){
					// Both agreements must be checked. Prices are parsed only after that, so a
					// rejected attempt keeps the earlier values.
					if(cbAgreement1.isChecked() && cbAgreement2.isChecked()){
						desired_price = Integer.parseInt(etDesiredPrice.getText().toString());
						minimum_price= Integer.parseInt(etMinimumPrice.getText().toString());
						ad_day = Integer.parseInt(etAdDay.getText().toString());
						// accepted is reset to 0 on every publish attempt.
						accepted = 0;
						
						// Sending runs only after every category and pricing field has been
						// assigned.
						sendingJSONtoServer();
					}else{
						Toast.makeText(getApplicationContext(),
								"You must agree with all of the terms",
								1500).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),
							"You leave a empty field",
							1500).show();
				}

			}
		});
	}

}
