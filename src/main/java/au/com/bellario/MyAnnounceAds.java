/*
 * Lists the signed-in user's announce ads and loads them page by page from a JSON web service as
 * the user scrolls. onCreate reads the session id, sets the row click handler and asks for page 1;
 * each response is parsed into AnnounceAd objects and passed to loadAdapter, which builds the
 * adapter on page 1 and appends to it on later pages through listWrapper. A scroll listener asks
 * for the next page near the end of the list. paginationAnnounceAd, sendPostRequest and
 * taskIsFinish are shared by these callbacks to pick the page, stop after an empty page and keep
 * one request in flight.
 */
package au.com.bellario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.MyAnnounceAdInterface;
import au.com.bellario.widget.MyAnnounceAdsAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAnnounceAds extends Activity implements MyAnnounceAdInterface{

	// Progress bar object
    private ProgressBar pbMyAnnounceAd;
    View footerLoadingView;
    
	ListView myannounceadListView;
	MyAnnounceAdsAdapter adapter;
	ArrayList<AnnounceAd> announcesList;
	SessionManager session;
	
	int companyId;
	int driverId;
	String sessionId;
	int listFooterViews;
	
	//Text view variables
	private TextView tvOnBackPressed;
	
	/**
	 * Number of the last page asked for. It starts at 1, the scroll listener raises it before each
	 * request, and onFailure sets it back. loadAdapter reads it to tell the first page from later
	 * ones.
	 */
	private Integer paginationAnnounceAd = 1;
	/**
	 * Once false, no request is ever sent again; it turns false when a page comes back with no
	 * items.
	 */
	private Boolean sendPostRequest = true;
	/**
	 * How many rows short of the end the next page is asked for; see
	 * isValidScrollParamsToSendPostRequest.
	 */
	private Integer itemsBeforeEndSendRequest = 3;
	//Variable is used when list is already loading or finish
	//if false -> not send request
	private boolean taskIsFinish = true;
	    
    private static String TAG = MyAnnounceAds.class.getName();
	private static String url ="https://m.cargoapp.example/myAnnounceAds.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_announce_ads);
		
		InitializatingElements();
		
		session.checkLogin();
		
		//Get values from session
		getExtraValuesFromLogIn();
		onAnnounceAdItemClick();
	    
		// Only page 1 is asked for here; later pages come from the scroll listener that
		// loadAdapter installs after the first page arrives.
		loadMyAnnounceAds(paginationAnnounceAd); 
	}
	
	private void getExtraValuesFromLogIn() {
		companyId = session.getCompany_id();
    	driverId = session.getDriver_id();
    	sessionId = session.getSession_id();
	}
	
	//Initialize first elements
	private void InitializatingElements(){
		session = new SessionManager(getApplicationContext());
		myannounceadListView = (ListView)findViewById(R.id.lvMyAnnounceAD);
		pbMyAnnounceAd = (ProgressBar)findViewById(R.id.pbMyAnnounceAd);
		// Inflated once and reused: the same footer view is added and removed around every page
		// load.
		footerLoadingView = getLayoutInflater().inflate(R.layout.footer_loading, null, false);
		
		tvOnBackPressed = (TextView)findViewById(R.id.tvOnBackPressed);
		
		//Click interfaces tvOnBackPressed elements
		tvOnBackPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Sends one GET with the session id and page number, and does nothing once sendPostRequest is
	 * false. The handler runs later, so page is final to let onFailure know which page failed.
	 */
	protected void loadMyAnnounceAds(final int page) {
		//If boolen in send request is true
		if (sendPostRequest) {
			RequestParams params = new RequestParams();
		    params.put("session_id", sessionId);
		    params.put("page", Integer.toString(page));
		    
		    AsyncHttpClient client = new AsyncHttpClient();
		    
		    client.get(url, params, new AsyncHttpResponseHandler() {
		        @Override
		        public void onStart() {
		        	//Text view is hidden
		    		findViewById(R.id.tvNoResults).setVisibility(View.GONE);
		        }

		        @Override
		        public void onSuccess(String response) {
		        	//If listview is hidden made it visible and progress bar display gone
		        	myannounceadListView.setVisibility(View.VISIBLE);
		        	pbMyAnnounceAd.setVisibility(View.GONE);	
		        	
		    		try {	
		    			// A response without a data array, or an item lacking any of the keys read
		    			// below, throws JSONException and the whole page is dropped.
		    			JSONArray data = new JSONObject(response).getJSONArray("data");
		    			// A fresh list holds only this page's items; loadAdapter and listWrapper
		    			// read it from the field.
		    			announcesList = new ArrayList<AnnounceAd>();
		    			AnnounceAd announceAd;
		    			
		    			//Feed items to announce ad list
		    			for (int i=0; i < data.length(); i++) {    	
		    				JSONObject item = data.getJSONObject(i);                                    
		    				announceAd = new AnnounceAd();
		    				announceAd.setId(item.getInt("id"));
		    				announceAd.setAccepted(item.getInt("accepted"));
		    				announceAd.setMinimum_price(item.getInt("minimum_price"));
		    				announceAd.setDesired_price(item.getInt("desired_price"));
		    				announceAd.setDeparture_city_name(item.getString("departure_city_name"));
		    				announceAd.setArrival_city_name(item.getString("arrival_city_name"));
		    				announceAd.setSupported_category_id(item.getInt("supported_category_id"));
		    				announceAd.setDeparture_address(item.getString("departure_address"));
		    				announceAd.setDeparture_date_from(item.getString("departure_date_from"));
		    				announceAd.setDeparture_date_to(item.getString("departure_date_to"));
		    				announceAd.setDeparture_phone(item.getString("departure_phone"));
		    				announceAd.setArrival_address(item.getString("arrival_address"));
		    				announceAd.setArrival_date_from(item.getString("arrival_date_from"));
		    				announceAd.setArrival_date_to(item.getString("arrival_date_to"));
		    				announceAd.setArrival_phone(item.getString("arrival_phone"));
		    				announceAd.setCreated_at(item.getString("created_at"));
		    				
		    	            announcesList.add(announceAd);
		    	        }//End for loop  
		    			
		    			//Invoke loadAdapter method for the list view
		    			if(!announcesList.isEmpty()){
		    				loadAdapter();
						}else{
							sendPostRequest = false;
							removeFooterLoading();
						}//End if
		    		}catch (JSONException e){
		    			e.printStackTrace();	
		    		}//End try and catch
		        }
		        
		        @Override
		    	public void onFinish() {
		    		super.onFinish();
		    		try{
		    			// getCount counts footer views as well as rows, so the no-results text
		    			// shows only when the list holds neither.
		    			if (myannounceadListView.getCount() == 0) {
		    				findViewById(R.id.tvNoResults).setVisibility(View.VISIBLE);
		    			}//End if
		    		}catch(NullPointerException npe){}
		    	}
		        
		        @Override
		        @Deprecated
		        public void onFailure(Throwable error, String content) {		    					      
		        	super.onFailure(error, content);
		        	// The failed page is asked for again on the next scroll
		        	paginationAnnounceAd = page - 1;
		        	// Re-opens the gate so the next scroll near the end can send a request again.
		        	taskIsFinish = true;
		        	removeFooterLoading();
		        	Toast.makeText(getBaseContext(),"Query failed." , Toast.LENGTH_SHORT).show();    		        	
		        }	  
		    });//End HTTP GET method
		}//End if sendPostRequest
	}
	
    private void onAnnounceAdItemClick() {
    	
    	myannounceadListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		
			@SuppressWarnings({ "unchecked","static-access"})
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				
		        // Items come from the list adapter; a null item makes the getters below throw, and
		        // the catch logs it instead of crashing.
		        AnnounceAd announce = (AnnounceAd)myannounceadListView.getItemAtPosition(position);
        		
				try{
					Intent intentQuoteDetails = new Intent(getApplicationContext(), RequestsDetails.class);
					
					// Marks where the details screen was opened from; MyQuotations sends
					// my_quotation to the same screen.
					intentQuoteDetails.putExtra("my_announce_ads", true);
					intentQuoteDetails.putExtra("session_id", sessionId);
					
					intentQuoteDetails.putExtra("announce_id", announce.getId());
					intentQuoteDetails.putExtra("category_id", announce.getSupported_category_id());
					intentQuoteDetails.putExtra("arrival_phone", announce.getArrival_phone());
					intentQuoteDetails.putExtra("departure_phone", announce.getDeparture_phone());
					intentQuoteDetails.putExtra("arrival_city_name", announce.getArrival_city_name());
					intentQuoteDetails.putExtra("departure_city_name", announce.getDeparture_city_name());
					intentQuoteDetails.putExtra("departure_date_from", announce.getDeparture_date_from());
					intentQuoteDetails.putExtra("arrival_date_from", announce.getArrival_date_from());
					intentQuoteDetails.putExtra("departure_date_to", announce.getDeparture_date_to());
					intentQuoteDetails.putExtra("arrival_date_to", announce.getArrival_date_to());
					intentQuoteDetails.putExtra("desired_price", announce.getDesired_price());
					intentQuoteDetails.putExtra("minimum_price", announce.getMinimum_price());
					// The ad's accepted value travels under the status key.
					intentQuoteDetails.putExtra("status", announce.getAccepted());
					intentQuoteDetails.putExtra("created_at", announce.getCreated_at());
					
					startActivity(intentQuoteDetails);
					finish();
				}catch(NullPointerException npe){
					Log.d(TAG, "Error : " + npe);
				}
			}
		});
    }// End onAnnounceAdItemClick method
    
    @SuppressWarnings("static-access")
	public void loadAdapter(){
    	if (!announcesList.isEmpty()) {
    		try{ 
		    	if (paginationAnnounceAd == 1) {
		        	adapter = new MyAnnounceAdsAdapter(MyAnnounceAds.this,announcesList);
		        	adapter.setNotifyOnChange(true);
		        	// Adding a footer before setAdapter makes the ListView wrap the adapter in a
		        	// HeaderViewListAdapter, which listWrapper casts to on later pages. The footer
		        	// is removed right after so it does not show, while the wrapper stays.
		        	myannounceadListView.addFooterView(footerLoadingView, null, false);
		        	myannounceadListView.setAdapter(adapter);			
		        	myannounceadListView.removeFooterView(footerLoadingView);
		    	}//End if
		    	else {
		    		listWrapper();
		    	}//End else
			    // Called after every page. Each call replaces the previous scroll listener, and
			    // taskIsFinish is cleared only after the new rows are in, so the next check sees
			    // the new total.
			    onScroll();
			    taskIsFinish = true;
			}catch(Exception e){
				Log.e(TAG,"Invalid Array Adapter",e);
			}//End try and catch
    	}else{
    		sendPostRequest = false;
    	}//End external if
    	
    }//End loadAdapter
    
    private Boolean isValidScrollParamsToSendPostRequest(int firstVisibleItem, int visibleItemCount,int totalItemCount) {
    	Boolean isValidScrollParamsToSendPostRequest;
		// Example: first visible row 10, 7 rows visible, plus 3 gives 20; with 20 items in total
		// that is true, and with 25 it is false. totalItemCount includes the footer when it is
		// shown.
		int sumVisibleItems = (firstVisibleItem + visibleItemCount + itemsBeforeEndSendRequest);
    	if (sumVisibleItems >= totalItemCount) {
    		isValidScrollParamsToSendPostRequest = true;
    	}else {
    		isValidScrollParamsToSendPostRequest = false;
		}//End if
		return isValidScrollParamsToSendPostRequest;
	}

	public void listWrapper(){
    	// Relies on the wrapper created when page 1 was attached; the new items are added to the
    	// wrapped adapter, after the rows already shown.
    	HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)myannounceadListView.getAdapter();
        adapter = (MyAnnounceAdsAdapter)wrapperAdapter.getWrappedAdapter();	            
        for(AnnounceAd announces: this.announcesList){
        	adapter.add(announces);  
	    }//End for loop
	    //ArrayAdapter is refresh
        removeFooterLoading();
        adapter.setNotifyOnChange(true);
        adapter.notifyDataSetChanged();
    }//End listWrapper method
    
    //After every query delete footer loading view
    private void removeFooterLoading(){
    	// Removes only if some footer is attached, so it can be called both after a loaded page
    	// and after an empty one.
    	int listFooterViews = myannounceadListView.getFooterViewsCount(); 
        if (listFooterViews > 0) {
        	myannounceadListView.removeFooterView(footerLoadingView);
        }
    }
    
    private void onScroll(){
    	myannounceadListView.setOnScrollListener(new AbsListView.OnScrollListener(){
    		
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            	Boolean isValidScrollParamsToSendPostRequest = isValidScrollParamsToSendPostRequest(firstVisibleItem,visibleItemCount,totalItemCount);
            		//Check if end of the page was hit and if all params are true like send request or task is finish
            	if(sendPostRequest && taskIsFinish && isValidScrollParamsToSendPostRequest) {		
    				taskIsFinish = false; //variable is set to false when send post request
    				// The page is raised before the request, so the number sent is one past the
    				// last page shown; onFailure undoes this step.
    				paginationAnnounceAd += 1;	    		
    				listFooterViews = myannounceadListView.getFooterViewsCount(); 
    				//load footer
    		        if (listFooterViews == 0) {
    		        	myannounceadListView.addFooterView(footerLoadingView);
    		        }//End if
    		        //Invoke loadMyAnnounceAds method
    		        loadMyAnnounceAds(paginationAnnounceAd);												
	        	}//End if
        
            }//End onScroll()

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	
			}//End onScrollStateChanged()
        });//End setOnScrollListener()
    }//End onScroll()

    //When user click Back Button
    @Override
	public void onBackPressed(){
		// Back always opens MainNavigation and closes this screen, whatever screen came before.
		Intent i = new Intent(getApplicationContext(), MainNavigation.class);
		startActivity(i);
		finish();
	}//End onBackPressed method
}
