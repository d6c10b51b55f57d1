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
 * Form with one panel per freight category (10, 11, 12). Each category method binds its views, and
 * its Next step copies the input into the fields below and swaps to the Pricing panel.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface
{
	private static String TAG = AnnounceFreeCapacity.class.getName();
	Animation in, out;	
	/**
	 * Unit, type and truck-load fields hold list or group positions, not measures. Loading,
	 * unloading and drivable hold 1 or 0.
	 */
	int freight_category, truck_load, weight_const, trailer_type, dimension_const, width, length, height, weight, loading, unloading,
			vehicle_type, drivable;
	String freight_description, goods_packages;
	
	// Referene to the frequently used component(views)
	LinearLayout category_wrapper;
	View Pricing, category_10, category_11, category_12;
	/**
	 * These view fields are shared by all categories and rebound by each category method. The
	 * listeners read the fields when clicked, not the views found at setup, so they act on
	 * whichever category bound them last.
	 */
	EditText etFreightDescription, etWidth, etHeight, etLength, etWeight, etGoodsPackaging;
	Button bMachineryClearInfo, bMachineryNextStep, bAutoAndMotoVehiclesClearInfo, bAutoAndMotoVehiclesNextStep,
			bCouriersClearInfo, bCouriersNextStep;
	Spinner sVehicleType, sWeightSort, sTrailerType, sHeightSort;
	CheckBox cbUnloading, cbLoading, cbDrivable;
	RadioGroup rTruckLoad;
	
	// Category: 10
	private void categoryMachineryFunctionality()
	{
		rTruckLoad = (RadioGroup)findViewById(R.id.rTruckLoad_10); 
		// Selects the first button as the default, so the group must have at least one child. The
		// clear handler restores the same state.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etWidth = (EditText)findViewById(R.id.etWidth_10);
		etHeight = (EditText)findViewById(R.id.etHeight_10);
		sHeightSort = (Spinner)findViewById(R.id.sHeightSort_10);
		etLength = (EditText)findViewById(R.id.etLength_10);
		etWeight = (EditText)findViewById(R.id.etWeight_10);
		sWeightSort = (Spinner)findViewById(R.id.sWeightSort_10);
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
						// Resets to the same defaults set at setup: first button and first spinner
						// entries, unchecked boxes.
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
	
		bMachineryNextStep.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Only emptiness is checked. Text parseInt cannot read, such as "12.5" or
						// a value above 2147483647, throws from the parse below instead of showing
						// the toast.
						if ((etWeight.getText().toString().equals("")) || (etWidth.getText().toString().equals(""))
								|| (etHeight.getText().toString().equals("")) || etLength.getText().toString().equals("")
								|| etGoodsPackaging.getText().length() <= 0 
								|| etFreightDescription.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", 1500).show();
					    }
					    else
					    {						
							freight_category = 10;
							int selectedId = rTruckLoad.getCheckedRadioButtonId();
							RadioButton radioChoice = (RadioButton)findViewById(selectedId);
							// The stored value is the checked button's position in the group, so
							// reordering the buttons in the layout changes what each number means.
							truck_load = rTruckLoad.indexOfChild(radioChoice);
							width = Integer.parseInt(etWidth.getText().toString());
							length = Integer.parseInt(etLength.getText().toString());
							height = Integer.parseInt(etHeight.getText().toString());
							// Position in the height-unit spinner, which also serves as the unit
							// for width and length.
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
							
							// The panel swap runs only after every field is set, so an incomplete
							// form stays on screen.
							category_10.startAnimation(out);
							category_10.setVisibility(View.GONE);
							
							Pricing.startAnimation(in);
							Pricing.setVisibility(View.VISIBLE);
							
							category_wrapper.startAnimation(out);
							category_wrapper.setVisibility(View.GONE);
							
							// Called after the fields are filled and the Pricing panel is visible.
							PricingFunctionality();
							Log.d(TAG, "Truck load: : " + truck_load + " Width: " + width + " Height: " + height + " Length unit: " + dimension_const + " Length: " + length + " Weight: " + weight + " Weight Unit: "
									+ weight_const + " Trailer Type: " + trailer_type + " Load: " + loading + 
									" Unload: " + unloading + " Freight Description: " + freight_description+ " Packaging: " + goods_packages);
						}
										
					}
				}
		);
	}
	
	// Category: 11
	private void categoryAutoAndMotoVehiclesFunctionality()
	{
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
		
		bAutoAndMotoVehiclesNextStep.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if ((etWeight.getText().toString().equals("")) 
								|| etFreightDescription.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", 1500).show();
					    }
					    else
					    {
					    	// Truck load, dimensions, trailer type and packaging are not set here
					    	// and keep whatever an earlier category left in them.
					    	freight_category = 11;
					    	vehicle_type = sVehicleType.getSelectedItemPosition();
							weight = Integer.parseInt(etWeight.getText().toString());
							weight_const = sWeightSort.getSelectedItemPosition();
							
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
				}
		);
	}
	
	// Category: 12
	private void categoryCouriersFunctionality()
	{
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
						// Unlike category 10, the freight description is not required here.
						if ((etWeight.getText().toString().equals("")) || (etWidth.getText().toString().equals(""))
								|| (etHeight.getText().toString().equals("")) || etLength.getText().toString().equals("")
								|| etGoodsPackaging.getText().length() <= 0)
					    {
							Toast.makeText(getApplicationContext(), "You leave a empty field", 1500).show();
					    }
					    else
					    {						
							// Loading, unloading, trailer type and description are not set here
							// and keep any earlier values.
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
				}
		);
	}
	
}
