package au.com.bellario;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding a multi-step form (Sender, Receiver, FreightCategory, one of 14 category views,
 * Pricing) whose fields are posted as one JSON ad.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface{
	//tag
	private static String TAG = AnnounceFreeCapacity.class.getName();
	private static String publish_ad_url = "https://m.haulage.example/announceAd.php";
	
	LinearLayout category_wrapper;
	View category_1,category_2,category_3,category_4,category_5,category_6,category_7,category_8,category_9,category_10,category_11,category_12,category_13,category_14;
	View Pricing;
	// Customer Data
	int companyId,arrival_state_id,arrival_city_id,departure_state_id,departure_city_id;
	int desired_price,minimum_price,ad_day,accepted,freight_category;
	String departure_phone,departure_date_from,departure_date_to,arrival_phone,arrival_date_from,arrival_date_to;	
	// Freight info
	int width,truck_load,length,height,weight,loading,unloading,dimension_const,weight_const;
	int number_of_pallets,refrigeration_type,temperature,temperature_const;
	int pickup_st_access,pickup_building_type,deliver_st_access,deliver_building_type;
	int number,stock_crates,number_of_containers,container_size,require_container,items;
	int volume,volume_const,tanker_trailer,trailer_type,vehicle_type,drivable;
	String goods_packages,freight_description,pallet_size,deliver_level,pickup_level;
	
	//=====send to server function=======//
	private void sendingJSONtoServer(){
		//create a JSON instance
		JSONObject jsonObjSend = new JSONObject();
		
		try {
			// put "data"
			JSONObject data = new JSONObject();		
			// data is attached before it is filled; org.json keeps the reference, so the later
			// puts into data still appear in jsonObjSend.
			jsonObjSend.put("data",data);
			
			// put "customerData"
			JSONObject customerData = new JSONObject();
			// A String field left null is not written, because org.json drops a key whose value is
			// null; the int fields always go out, as 0 when never set.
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
				case 1: 
					freight_info.put("width", width);
					// truck_load is sent one higher than held, so a stored 0 goes out as 1; every
					// case but 11 sends it this way.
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
				case 11: 
					// Category 11 is the only one that sends vehicle_type and drivable, and it has
					// no truck_load.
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
			// freight_info and freight_category_id sit beside customerData inside "data", not at
			// the top level.
			data.put("freight_info", freight_info);
			// put "freight_category_id"
			data.put("freight_category_id", freight_category);
					
			// toString(2) indents by two spaces for the log only; the posted body uses the compact
			// form.
			Log.i(TAG,jsonObjSend.toString(2));
		} catch (JSONException e) {
			// On a JSONException the request is still sent, carrying whatever keys were put before
			// the throw.
			e.printStackTrace();
		}
		// Add JSON into entity	
		AsyncHttpClient client = new AsyncHttpClient();		
		String jsonObjToString = jsonObjSend.toString();			

		ByteArrayEntity entity = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not reached in
			// practice.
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
			// Success only shows a toast; leaving the screen is done in onFinish.
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getApplicationContext(), "Publish successfull", 1500).show();
			}
			// The library calls onFinish after both onSuccess and onFailure, so the user is
			// returned to MainNavigation even when the post fails.
			@Override
		    public void onFinish() {
		    	Intent i = new Intent(getApplicationContext(), MainNavigation.class);
				startActivity(i);			
				finish();
		    }
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// A failure is only logged, with the throwable and response text joined with no
				// separator.
				Log.d("FAIL","Query failed" +arg0+arg1);
			}
		});	
	}		
	
	//======hide all category views==================//
		private void hideAllCategories(){
			// Runs while category_wrapper is still visible. isShown is true only when the view and
			// all its ancestors are visible, so if the wrapper were hidden first, no child would
			// be closed.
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
			// Only the shown category gets the close animation; the others are left as they are,
			// so calling this on every category is harmless.
			if (view.isShown()){
				view.startAnimation(close_out);			
				view.setVisibility(View.GONE);
			}
		}
		
		Animation close_out;
		Animation close_in;		
		View Sender,Receiver,FreightCategory;
		
		//=========back to category screen=====//
		private void backToCategory(){
			// Returns from Pricing to the category view chosen before. It relies on
			// category_wrapper being visible already, otherwise the view turned on here stays out
			// of sight. A freight_category outside 1 to 14 leaves Pricing hidden and no category
			// showing.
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
			// The checks run from the first step to the last and the first visible screen wins, so
			// each press moves back exactly one step. From Sender, the first step, Back leaves for
			// MainNavigation and closes this activity.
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
				// hideAllCategories must come before the wrapper is hidden, for the isShown reason
				// given there.
				hideAllCategories();
				category_wrapper.startAnimation(close_out);
				category_wrapper.setVisibility(View.GONE);
				FreightCategory.startAnimation(close_in);
				FreightCategory.setVisibility(View.VISIBLE);		
			}else if (Pricing.isShown()){
				// The wrapper is made visible first so that the category view shown by
				// backToCategory can appear. This step skips the animation the other steps use.
				category_wrapper.setVisibility(View.VISIBLE);
				backToCategory();
			}
		}
	//============================check numeric====================================//
	public static boolean isNumeric(String str)  
		{  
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
}
