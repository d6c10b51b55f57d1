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
 * Hosts the refrigerated (category 3) and food and agriculture (category 4) forms, which share one
 * set of widget fields and parsed values.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface {

	private static String TAG = AnnounceFreeCapacity.class.getName();

    LinearLayout category_wrapper;
    View Pricing, category_3, category_4;

    Animation in, out;

    //Shared
    int freight_category;
    /**
     * These values hold the last submission from either form. A category 4 submit does not assign
     * temperature, pallets, refrigeration or pickup and delivery fields, so they keep earlier
     * values or their default of 0.
     */
    int truck_load, width, length, height, weight;
    int temperature;
    String deliver_level;
    int dimension_const, weight_const;
    int refrigeration_type,temperature_const,pickup_st_access,pickup_building_type,deliver_st_access,deliver_building_type;
    int number_of_pallets,loading,unloading;
    String goods_packages;


    //refrigerated
    RadioGroup rTruckLoad;
    EditText etWidth, etHeight, etLength, etWeight, etNumberOfPallets, etTemperature, etDeliveryLevel, etGoodsPackaging;
    Spinner sHeightSort, sWeightSort, sRefrigerationType, sTemperatureConst, sPickUpStreetAccess, sPickUpBuildingType, sDeliveryStreetAccess, sDeliveryBuildingType;
    CheckBox cbLoading, cbUnloading;
    Button bRefrigeratedClearInfo, bRefrigeratedNextStep;

    //foodAndAgriculture
    Button bFoodAndAgricultureClearInfo, bFoodAndAgricultureNextStep;

	private void categoryRefrigeratedFunctionality() {

		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_3);
		// Preselects the first option so getCheckedRadioButtonId never returns -1 on submit. The
		// group must have at least one child, or getChildAt(0) is null.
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
		etDeliveryLevel = (EditText) findViewById(R.id.etDeliveryLevel_3);
		sDeliveryStreetAccess = (Spinner) findViewById(R.id.sDeliveryStreetAccess_3);
		sDeliveryBuildingType = (Spinner) findViewById(R.id.sDeliveryBuildingType_3);
		etGoodsPackaging = (EditText) findViewById(R.id.etGoodsPackaging_3);
        bRefrigeratedClearInfo = (Button) findViewById(R.id.bRefrigeratedClearInfo);
        bRefrigeratedNextStep = (Button) findViewById(R.id.bRefrigeratedNextStep);

        bRefrigeratedClearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the same defaults setup applies: first radio option, spinner position
                // 0, empty text, unchecked boxes.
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

        bRefrigeratedNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse the form into ints, get the selected button and its index

                try {
                    // The catch below covers every parseInt in this block, not just temperature.
                    // Any non-integer field, including an empty pallet count, shows the same
                    // temperature message and leaves the view unchanged.
                    if (!etTemperature.getText().toString().equals("")){
                        temperature = Integer.parseInt(etTemperature.getText().toString());
                    }

                    // Only emptiness is checked here. A value like " " passes this test but then
                    // fails parseInt. Goods packaging uses length() > 0, which means the same as
                    // the equals("") tests.
                    if (!etWeight.getText().toString().equals("") && !etWidth.getText().toString().equals("") && !etHeight.getText().toString().equals("") && !etLength.getText().toString().equals("") && etGoodsPackaging.getText().length() > 0 && !etTemperature.getText().toString().equals("") && !etDeliveryLevel.getText().toString().equals("")) {
                        freight_category = 3;
                        int selectedId = rTruckLoad.getCheckedRadioButtonId();
                        RadioButton radioChoice = (RadioButton) findViewById(selectedId);
                        // Zero-based position of the checked option, e.g. 0 for the first child.
                        truck_load = rTruckLoad.indexOfChild(radioChoice);
                        width = Integer.parseInt(etWidth.getText().toString());
                        length = Integer.parseInt(etLength.getText().toString());
                        height = Integer.parseInt(etHeight.getText().toString());
                        // Stores the spinner position, not a unit value. The height spinner's unit
                        // is used for all three dimensions and is logged as "Length unit".
                        dimension_const = sHeightSort.getSelectedItemPosition();
                        weight = Integer.parseInt(etWeight.getText().toString());
                        weight_const = sWeightSort.getSelectedItemPosition();
                        number_of_pallets = Integer.parseInt(etNumberOfPallets.getText().toString());
                        // Checkbox states are stored as 1 or 0.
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

                        refrigeration_type = sRefrigerationType.getSelectedItemPosition();
                        temperature_const = sTemperatureConst.getSelectedItemPosition();
                        pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
                        pickup_building_type = sPickUpBuildingType.getSelectedItemPosition();
                        deliver_level = etDeliveryLevel.getText().toString();
                        deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
                        deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();
                        goods_packages = etGoodsPackaging.getText().toString();


                        // Every field is assigned before the view switch, so this submission's
                        // values are complete before PricingFunctionality runs.
                        category_3.startAnimation(out);
                        // Setting GONE right after startAnimation hides the view at once and takes
                        // it out of layout.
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
                        // The duration argument is a LENGTH_ flag, not milliseconds. 1000 is not
                        // LENGTH_LONG, so this shows as a short toast.
                        Toast.makeText(getApplicationContext(), "You leave a empty field", 1000).show();
                    }

                } catch (final NumberFormatException nfe) {
                    Toast.makeText(getApplicationContext(), "Invalid temperature value", 1000).show();
                }

            }
        });
     }

    private void categoryFoodAndAgricultureFunctionality() {

        // Re-binds the same widget fields the refrigerated form uses. The listeners read these
        // fields when clicked, so whichever setup method ran last decides which views both forms'
        // buttons read and reset.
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
                // Resets only the widgets this form binds. Category 3's extra fields are not
                // touched.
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

        bFoodAndAgricultureNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse the form into ints, get the selected button and its index
                if (!etWeight.getText().toString().equals("") && !etWidth.getText().toString().equals("") && !etHeight.getText().toString().equals("") && !etLength.getText().toString().equals("") && etGoodsPackaging.getText().length() > 0) {
                    // Marks the submission as category 4. The refrigerated form uses 3.
                    freight_category = 4;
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

                    PricingFunctionality();

                    Log.d(TAG, "Truck load: : " + truck_load
                            + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " + length + " Weight: " + weight + " Weight Unit: " + weight_const + " Load: " + loading + " Unload: " + unloading
                            + " Packaging: " + goods_packages
                    );
                } else {
                    Toast.makeText(getApplicationContext(), "You leave a empty field", 1500).show();
                }

            }

        });
    }

}
