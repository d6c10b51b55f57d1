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

/**
 * Sets up the furniture/appliances and liquid freight categories: binds their
 * views, wires the clear and next buttons, and stores the entered values
 * before moving on to pricing.
 */
public class AnnounceFreeCapacity extends Activity implements
		MyQuotationsInterface {

	private static String TAG = AnnounceFreeCapacity.class.getName();

	/**
	 * These fields hold the last accepted entry of whichever category passed its Next check; a
	 * failed check leaves the previous values in place.
	 */
	int freight_category;
	String freight_description;
	String pickup_level;
	String deliver_level;

	int container_size;
	int stock_crates;
	int items;
	int number_of_pallets;
	int weight;
	int weight_const;
	int volume;
	int volume_const;
	int length;
	int temperature;
	String pallet_size;
	int temperature_const;
	int tanker_trailer;
	int truck_load;
	int trailer_type;
	int require_container;
	int loading;
	int unloading;
	int pickup_st_access;
	int pickup_building_type;
	int deliver_st_access;
	int deliver_building_type;
	String goods_packages;

	/**
	 * Both category methods rebind these shared view fields to their own "_8" or "_9" views, so
	 * they refer to the views of whichever method ran last.
	 */
	Spinner sVolumeSort;
	Spinner sWeightSort;
	Spinner sTemperatureConst;
	Spinner sItems;
	Spinner sStockCrates;
	Spinner sTrailerType;
	Spinner sTankerTrailer;
	Spinner sContainerSize;
	Spinner sPalletSize;
	Spinner sPickUpStreetAccess;
	Spinner sPickUpBuildingType;
	Spinner sDeliveryStreetAccess;
	Spinner sDeliveryBuildingType;

	EditText etNumberOfPallets;
	EditText etWeight;
	EditText etVolume;
	EditText etTemperature;
	EditText etPickUpLevel;
	EditText etDeliveryLevel;
	EditText etFreightDescription;
	EditText etGoodsPackaging;

	Button bFurnitureAndAppliancesClearInfo;
	Button bFurnitureAndAppliancesNextStep;
	Button bLiquidFreightClearInfo;
	Button bLiquidFreightNextStep;

	View category_8;
	View category_9;
	View Pricing;
	LinearLayout category_wrapper;

	RadioGroup rTruckLoad;
	CheckBox cbRequiresContainer;
	CheckBox cbLoading;
	CheckBox cbUnloading;

	// Animation
	Animation in;
	Animation out;

	// Category 8: furniture and appliances
	private void categoryFurnitureAndAppliancesFunctionality() {
		// Binds the category 8 views and wires Clear and Next; the listeners read the shared
		// fields, so they assume no later rebinding to category 9.
		sItems = (Spinner) findViewById(R.id.sItems_8);
		etWeight = (EditText) findViewById(R.id.etWeight_8);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_8);
		cbLoading = (CheckBox) findViewById(R.id.cbLoading_8);
		cbUnloading = (CheckBox) findViewById(R.id.cbUnloading_8);
		etPickUpLevel = (EditText) findViewById(R.id.etPickUpLevel_8);
		sPickUpStreetAccess = (Spinner) findViewById(R.id.sPickUpStreetAccess_8);
		sPickUpBuildingType = (Spinner) findViewById(R.id.sPickUpBuildingType_8);
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_8);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_8);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_8);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_8);
		bFurnitureAndAppliancesClearInfo = (Button) findViewById(R.id.bFurnitureAndAppliancesClearInfo);
		bFurnitureAndAppliancesNextStep = (Button) findViewById(R.id.bFurnitureAndAppliancesNextStep);

		bFurnitureAndAppliancesClearInfo
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Clear resets only the on-screen widgets, to position 0 or empty text;
						// the stored values from an earlier Next are kept.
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
						// All four text inputs must be non-empty before anything is stored;
						// spinners and check boxes always have a value and are not tested.
						if (!etWeight.getText().toString().equals("")
								&& etGoodsPackaging.getText().length() > 0
								&& !etPickUpLevel.getText().toString()
										.equals("")
								&& !etDeliveryLevel.getText().toString()
										.equals("")) {

							// Each category stores a fixed number matching its view, 8 here and 9
							// for liquid freight.
							freight_category = 8;
							// Spinner results are kept as positions, not labels, so reordering a
							// spinner's entries changes the stored number; for example the third
							// entry is stored as 2.
							items = sItems.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText()
									.toString());
							weight_const = sWeightSort.getSelectedItemPosition();

							// Check boxes are stored as 1 or 0.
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

							// The category panel and the wrapper are hidden and Pricing shown only
							// after every field is assigned, so pricing starts with the whole
							// entry in place.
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
							Toast.makeText(getApplicationContext(),"You leave a empty field", 1000) .show();
						}

					}
				});

	}

	// Category 9: liquid freight
	private void categoryLiquidFreightFunctionality() {
		// Binds the category 9 views and wires Clear and Next, replacing any category 8 bindings
		// in the shared fields.
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_9);
		// One truck load option is always checked from the start, and Clear re-checks it, so a
		// radio button is selected when Next reads the group.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWeight = (EditText) findViewById(R.id.etWeight_9);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_9);
		sTankerTrailer = (Spinner) findViewById(R.id.sTankerTrailer_9);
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

		bLiquidFreightClearInfo
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Restores the same default as the initial setup: the first truck load
						// option.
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
					// Temperature is parsed before the empty check, so a numeric value is stored
					// even if another field then fails the check.
					if (!etTemperature.getText().toString().equals("")) {
						temperature = Integer.parseInt(etTemperature.getText()
								.toString());
					}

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
						// The truck load is stored as the checked button's position in the group,
						// not its view id; for example the second option gives 1.
						truck_load = rTruckLoad.indexOfChild(radioChoice);
						weight = Integer.parseInt(etWeight.getText()
								.toString());
						weight_const = sWeightSort.getSelectedItemPosition();
						tanker_trailer = sTankerTrailer
								.getSelectedItemPosition();
						// Volume uses the same rule as weight: typed number in one field, unit as
						// a spinner position in another.
						volume = Integer.parseInt(etVolume.getText().toString());
						volume_const = sVolumeSort.getSelectedItemPosition();
						stock_crates = sStockCrates.getSelectedItemPosition();

						trailer_type = sTrailerType.getSelectedItemPosition();

						container_size = sContainerSize
								.getSelectedItemPosition();
						number_of_pallets = Integer.parseInt(etNumberOfPallets
								.getText().toString());

						// Unlike the other spinners, pallet size is stored as the selected entry's
						// text, not its position.
						pallet_size = sPalletSize.getSelectedItem().toString();

						// Container, loading and unloading flags are stored as 1 or 0.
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

						// Description and packaging must be non-empty to reach here, so neither is
						// stored as an empty string.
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
								"You leave a empty field", 1000).show();
					}
				} catch (NumberFormatException e) {
					// This catch covers every parseInt in the block, so non-numeric weight, volume
					// or pallet count also lands here and shows the temperature message; nothing
					// after the failing parse is stored and the view does not change.
					Toast.makeText(getApplicationContext(),
							"Invalid temperature value", 1000).show();
				}
			}
		});

	}
}
