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
 * Screen for announcing free freight capacity. It collects either general or palletized freight
 * details and then moves on to the pricing view.
 */
public class AnnounceFreeCapacity extends Activity implements
		MyQuotationsInterface {

	private static String TAG = AnnounceFreeCapacity.class.getName();

	// views shared by the general and palletized freight screens
	RadioGroup rTruckLoad;
	EditText etWidth, etHeight, etLength, etWeight, etNumberOfPallets,
			etFreightDescription, etGoodsPackaging;
	Spinner sHeightSort, sWeightSort, sPalletSize;
	CheckBox cbLoading, cbUnloading;

	// general freight
	Button bGeneralFreightClearInfo, bGeneralFreightNextStep;

	// palletized freight
	Button bPalletizedClearInfo, bPalletizedNextStep;

	// Animations
	Animation out, in;
	LinearLayout category_wrapper;
	View category_1, category_2, Pricing;

	// dimensions, weight and pallet count
	int width, height, length, weight, number_of_pallets;

	// palletized and packaging values
	String pallet_size, freight_description, goods_packages;

	// general values;
	int truck_load, dimension_const, weight_const, loading, unloading;

	// freight_category template
	// 1 - General Freight
	// 2 - Palletized Freight
	int freight_category;

	private void categoryGeneralFreightFunctionality() {
		// Both setup methods assign the same shared view fields. The click listeners read those
		// fields when clicked, so they act on the views bound by whichever setup method ran last.
		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_1);
		// Checking the first option up front means a truck load is always selected when the next
		// step is pressed.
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

		bGeneralFreightNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Width, height, length and weight must be non-empty before they are parsed as
				// integers. Packaging only needs some text.
				if (!etWeight.getText().toString().equals("")
						&& !etWidth.getText().toString().equals("")
						&& !etHeight.getText().toString().equals("")
						&& !etLength.getText().toString().equals("")
						&& etGoodsPackaging.getText().length() > 0) {

					// The category is set only after validation passes. It therefore records the
					// screen whose data was last submitted.
					freight_category = 1;

					int selectedId1 = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) findViewById(selectedId1);
					// truck_load is the checked button's position among the group's children. For
					// example, the second option gives 1.
					truck_load = rTruckLoad.indexOfChild(rb);

					width = Integer.parseInt(etWidth.getText().toString());
					length = Integer.parseInt(etLength.getText().toString());
					height = Integer.parseInt(etHeight.getText().toString());
					// The height spinner's position is used as the unit for all three dimensions,
					// and the log labels it as the length unit.
					dimension_const = sHeightSort.getSelectedItemPosition();

					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();

					if (cbLoading.isChecked()) {
						// Loading and unloading are stored as 1 or 0 flags rather than booleans.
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
					category_1.setVisibility(View.GONE);
					Pricing.startAnimation(in);
					Pricing.setVisibility(View.VISIBLE);

					// proceed to pricing functionality
					category_wrapper.startAnimation(out);
					category_wrapper.setVisibility(View.GONE);
					PricingFunctionality();

					Log.d(TAG, "Truck load: : " + truck_load + " Width: "
							+ width + " Height: " + height + " Length unit: "
							+ dimension_const + " Length: " + length
							+ " Weight: " + weight + " Weight Unit: "
							+ weight_const + " Load: " + loading + " Unload: "
							+ unloading + " Packaging: " + goods_packages);

				} else {
					Toast.makeText(getApplicationContext(),
							"You leave a empty field", 1500).show();
				}
			}
		});
	}

	private void categoryPalletizedFunctionality() {

		rTruckLoad = (RadioGroup) findViewById(R.id.rTruckLoad_2);
		// Same default as the general screen: the first truck load option starts checked, and
		// clearing returns to it.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());

		etWeight = (EditText) findViewById(R.id.etWeight_2);
		sWeightSort = (Spinner) findViewById(R.id.sWeightSort_2);
		etNumberOfPallets = (EditText) findViewById(R.id.etNumberOfPallets_2);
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
		bPalletizedNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Weight and pallet count must be non-empty before parsing. The description and
				// packaging only need some text.
				if (!etWeight.getText().toString().equals("")
						&& etFreightDescription.getText().length() > 0
						&& !etNumberOfPallets.getText().toString()
								.equals("")
						&& etGoodsPackaging.getText().length() > 0) {

					// A value of 2 marks palletized freight, following the template above.
					freight_category = 2;

					int selectedId2 = rTruckLoad.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) findViewById(selectedId2);
					truck_load = rTruckLoad.indexOfChild(rb);

					weight = Integer.parseInt(etWeight.getText().toString());
					weight_const = sWeightSort.getSelectedItemPosition();

					number_of_pallets = Integer.parseInt(etNumberOfPallets.getText().toString());

					if (cbLoading.isChecked()) {
						loading = 1;
					} else {
						loading = 0;
					}

					// Pallet size keeps the spinner item's text, unlike the weight unit, which
					// keeps the item's position.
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
							"You leave a empty field", 1500).show();
				}
			}
		});
	}

}
