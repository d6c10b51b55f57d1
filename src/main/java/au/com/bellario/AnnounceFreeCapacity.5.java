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
 * Activity with three freight category forms: livestock (5), containers (6) and bulk freight (7).
 * Each form validates its inputs, copies them into the fields below, then hides itself and the
 * category wrapper and shows the Pricing view.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface {

	private static String TAG = AnnounceFreeCapacity.class.getName();
	
	Spinner sWeightSort;
	EditText etLength, etWidth, etHeight, etWeight, etNumber, etNumberOfContainers;
	CheckBox cbLoading, cbUnloading, cbRequiresContainer;
	View Pricing;
	Animation in, out;
	
	Spinner sPickUpStreetAccess, sDeliveryStreetAccess, sDeliveryBuildingType;
	EditText etFreightDescription;
	Button bLivestockClearInfo, bLivestockNextStep;
	View category_5, category_6, category_7;
	RadioGroup rTruckLoad;
	Spinner sStockCrates;
	
	EditText etGoodsPackaging;
	Spinner sContainerSize;
	Button bContainersClearInfo, bContainersNextStep;
	
	Spinner sHeightSort;
	Button bBulkFreightClearInfo, bBulkFreightNextStep;

	/**
	 * Set to 5, 6 or 7 by whichever form passed its Next Step check.
	 */
	int freight_category;
	LinearLayout category_wrapper;
	
	// Values taken from the category forms; check boxes are stored as 1 / 0
	int length,
		width,
		height,
		weight,
		number,
		require_container,
		container_size,
		number_of_containers,
		weight_const,
		dimension_const,
		truck_load,
		loading,
		unloading,
		pickup_st_access,
		deliver_st_access,
		deliver_building_type;
	
	String goods_packages;
	
	String freight_description;
	
	int stock_crates;

	/**
	 * The view fields are shared by all three category forms, and each setup method reassigns
	 * them. The listeners read the fields when clicked, so they act on the views assigned by the
	 * setup method that ran last.
	 */
	private void categoryLivestockFunctionality() {
		rTruckLoad 			= (RadioGroup)findViewById(R.id.rTruckLoad_5); 
		// Selects the first option by default. The group must have at least one child, or
		// getChildAt returns null and getId throws.
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		etNumber 			= (EditText)findViewById(R.id.etNumber_5);
		sStockCrates 		= (Spinner)findViewById(R.id.sStockCrates_5);
		cbLoading 			= (CheckBox)findViewById(R.id.cbLoading_5);
		cbUnloading 		= (CheckBox)findViewById(R.id.cbUnloading_5);
		sPickUpStreetAccess = (Spinner)findViewById(R.id.sPickUpStreetAccess_5);
		sDeliveryStreetAccess = (Spinner)findViewById(R.id.sDeliveryStreetAccess_5);
		sDeliveryBuildingType = (Spinner)findViewById(R.id.sDeliveryBuildingType_5); 
		etFreightDescription 	= (EditText)findViewById(R.id.etFreightDescription_5);
		bLivestockClearInfo = (Button) findViewById(R.id.bLivestockClearInfo);
		bLivestockNextStep 	= (Button) findViewById(R.id.bLivestockNextStep);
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
		
		bLivestockNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				// Only a non-empty description and number are required. Every other input has a
				// default: the first radio button, unticked boxes or the spinner's current
				// position.
				if((etFreightDescription.getText().length()>0)&& (!etNumber.getText().toString().equals(""))){
				
				freight_category = 5;
				// truck_load is the zero-based position of the checked button. If nothing is
				// checked, the id is -1, the lookup finds no view and indexOfChild gives -1.
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				// The livestock form has no weight field, so weight is reset to 0 rather than
				// keeping a value from another category.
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
				// int.
				number =  Integer.parseInt(etNumber.getText().toString());
				// Spinner positions are stored, not their labels, so reordering a spinner's
				// entries changes what each stored number means.
				stock_crates = sStockCrates.getSelectedItemPosition();
				pickup_st_access = sPickUpStreetAccess.getSelectedItemPosition();
				deliver_st_access = sDeliveryStreetAccess.getSelectedItemPosition();
				deliver_building_type = sDeliveryBuildingType.getSelectedItemPosition();	        		        		        		 
		        freight_description = etFreightDescription.getText().toString();
		        
				// Every value is copied into the fields before the form is hidden and
				// PricingFunctionality runs.
				category_5.startAnimation(out);
				category_5.setVisibility(View.GONE);
				Pricing.startAnimation(in);
				Pricing.setVisibility(View.VISIBLE);
				category_wrapper.startAnimation(out);
				category_wrapper.setVisibility(View.GONE);
				PricingFunctionality();
				Log.d(TAG, "Truck load : " + truck_load + " Number: " + number + " Stock Crates: " + stock_crates + " PickUp st acc: " + 
						pickup_st_access + " Delivery St acc: " + deliver_st_access + " Delivery Building type: " + deliver_building_type + " Freight Description: " + freight_description);
		        
			   }else Toast.makeText(getApplicationContext(), "You leave a empty field", 1000).show();
			}			
		});
	}

	private void categoryContainersFunctionality() {
		rTruckLoad 			= (RadioGroup)findViewById(R.id.rTruckLoad_6); 
		rTruckLoad.check(rTruckLoad.getChildAt(0).getId());
		
		etWeight 			= (EditText)findViewById(R.id.etWeight_6);
		sWeightSort 		= (Spinner)findViewById(R.id.sWeightSort_6);
		etNumberOfContainers = (EditText)findViewById(R.id.etNumberOfContainers_6);
		sContainerSize 		= (Spinner)findViewById(R.id.sContainerSize_6);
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
		
		bContainersNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				// Weight, number of containers and description are required. Only weight and the
				// container count are parsed as numbers.
				if((!etWeight.getText().toString().equals(""))&&
						(!etNumberOfContainers.getText().toString().equals(""))&&
						(etFreightDescription.getText().length()>0)){	
					freight_category = 6;
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				
				// The parsed weight is combined with weight_const, the position of the unit
				// spinner.
				weight 				=  Integer.parseInt(etWeight.getText().toString());
				weight_const 		=  sWeightSort.getSelectedItemPosition();
				number_of_containers =  Integer.parseInt(etNumberOfContainers.getText().toString());
		        container_size 		= sContainerSize.getSelectedItemPosition();
		        
		        // Check boxes are stored as 1 or 0.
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
			   }else Toast.makeText(getApplicationContext(), "You leave a empty field", 1000).show();	
			}			
		});
		
	}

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
			}      
		}));
		
		bBulkFreightNextStep.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				// All three dimensions, the weight, the packaging and the description must be
				// non-empty before anything is parsed.
				if((!etWeight.getText().toString().equals(""))&&
				(!etWidth.getText().toString().equals("")&&(!etHeight.getText().toString().equals(""))&&
						(!etLength.getText().toString().equals("")))&&(etGoodsPackaging.getText().length()>0)
						&&(etFreightDescription.getText().length()>0)){
				freight_category = 7;	
				int radioButtonID = rTruckLoad.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
				truck_load = rTruckLoad.indexOfChild(radioButton);
				width 	=  Integer.parseInt(etWidth.getText().toString());
				length 	=  Integer.parseInt(etLength.getText().toString());
				height 	=  Integer.parseInt(etHeight.getText().toString());
				// One unit spinner position applies to width, length and height together.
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
		        // goods_packages is only assigned by the bulk freight form.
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
				   Toast.makeText(getApplicationContext(), "You leave a empty field", 1500).show();
				   }
				}		
		});
	}

}
