/*
 * Lists the signed-in company's quotations, fetched page by page from a JSON web service as the
 * user scrolls. onCreate takes the session id, sets the row click handler and asks for page 1;
 * each response is parsed into Quotation objects, and loadAdapter either creates the adapter for
 * page 1 or appends later pages through listWrapper. paginationQuotations, sendPostRequest and
 * taskIsFinish are shared by the HTTP handler and the scroll listener to pick the next page, end
 * paging after an empty page and allow only one request at a time. A tapped row opens
 * RequestsDetails with that quotation's fields.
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

import au.com.bellario.interfaces.MyQuotationsInterface;
import au.com.bellario.widget.MyQuotationsAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuotations extends Activity implements MyQuotationsInterface{

	// Progress bar object
    private ProgressBar pbMyQuotations;
    //For loading footer
    View footerLoadingView;
	ListView myquotationsListView;
	MyQuotationsAdapter adapter;
	ArrayList<Quotation> quotationsList;
	SessionManager session;
	
	int companyId;
	int driverId;
	String sessionId;
	int listFooterViews;
	
	private TextView tvOnBackPressed;
	
	/**
	 * Last page asked for. It starts at 1, goes up by one in the scroll listener before each
	 * request and back down in onFailure; loadAdapter compares it with 1 to choose between
	 * creating and appending.
	 */
	private Integer paginationQuotations = 1;
	/**
	 * Turns false for good when a page returns no items, after which loadMyQuotations sends
	 * nothing.
	 */
	private Boolean sendPostRequest = true;
	/**
	 * Extra rows of lookahead: the next page is asked for this many rows before the end is
	 * reached.
	 */
	private Integer itemsBeforeEndSendRequest = 3;
	/**
	 * False while a page request is out; the scroll listener sends only when it is true.
	 */
	private boolean taskIsFinish = true;
	
    private static String TAG = MyQuotations.class.getName();
	private static String url ="https://m.cargoapp.example/companyMyQuotations.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_quotations);
		
		InitializatingElements();
		
		session.checkLogin();
		
		//Get values from session
		getExtraValuesFromLogIn();
		onQuotationItemClick();
	    
		// The first page is requested directly; every later page is triggered by scrolling.
		loadMyQuotations(paginationQuotations); 
	}
	
	private void getExtraValuesFromLogIn() {
		companyId = session.getCompany_id();
    	driverId = session.getDriver_id();
    	sessionId = session.getSession_id();
	}
	
	//Initialize first elements
	private void InitializatingElements(){
		session = new SessionManager(getApplicationContext());
		myquotationsListView = (ListView)findViewById(R.id.lvMyQuotations);
		pbMyQuotations = (ProgressBar)findViewById(R.id.pbMyQuotations);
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
	 * Issues a GET for one page carrying the session id, unless paging has stopped. The page
	 * parameter is final because the asynchronous handler reads it on failure.
	 */
	protected void loadMyQuotations(final int page) {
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
		        	myquotationsListView.setVisibility(View.VISIBLE);
		        	pbMyQuotations.setVisibility(View.GONE);	
		        	
		    		try {	
		    			// If the data array or any of the keys below is missing or of the wrong
		    			// type, JSONException drops the whole page.
		    			JSONArray data = new JSONObject(response).getJSONArray("data");
		    			// Replaced on every response, so it holds just the newest page;
		    			// listWrapper appends it to the adapter's existing rows.
		    			quotationsList = new ArrayList<Quotation>();
		    			Quotation quotation;
		    			
		    			//Feed items to quotation list
		    			for (int i=0; i < data.length(); i++) {    	
		    				JSONObject item = data.getJSONObject(i);                                    
		    				quotation = new Quotation();
		    				quotation.setId(item.getInt("id"));
		    				quotation.setQuote_id(item.getInt("quote_id"));
		    				quotation.setPrice(item.getInt("price"));
		    				quotation.setStatus(item.getInt("status"));
		    				quotation.setSupported_category_id(item.getInt("supported_category_id"));
		    				quotation.setPickup_date(item.getString("pickup_date"));
		    				quotation.setDelivery_date(item.getString("delivery_date"));
		    				quotation.setCreated_at(item.getString("created_at"));
		    				quotation.setArrival_address(item.getString("arrival_address"));
		    				quotation.setArrival_city_name(item.getString("arrival_city_name"));
		    				quotation.setDeparture_address(item.getString("departure_address"));
		    				quotation.setDeparture_city_name(item.getString("departure_city_name"));
		    				quotation.setGoods_description(item.getString("goods_description"));
		    				
		    	            quotationsList.add(quotation);
		    	        }//End for loop  
		    			
		    			//Invoke loadAdapter method for the list view
		    			if(!quotationsList.isEmpty()){
		    				loadAdapter();
						}else{
							sendPostRequest = false;
							removeFooterLoading();
						} //End if
		    		}catch (JSONException e){
		    			e.printStackTrace();	
		    		}//End try and catch
		        }
		        
		        @Override
		    	public void onFinish() {
		    		super.onFinish();
		    		try{
		    			//Text view is set to visible
		    			if (myquotationsListView.getCount() == 0) {
		    				findViewById(R.id.tvNoResults).setVisibility(View.VISIBLE);
		    			}//End if
		    		}catch(NullPointerException npe){}
		    	}
		        
		        @Override
		        public void onFailure(Throwable error, String content) {		    					      
		        	super.onFailure(error, content);
		        	// The failed page is asked for again on the next scroll
		        	paginationQuotations = page - 1;
		        	// Lets the scroll listener send again once the user scrolls near the end.
		        	taskIsFinish = true;
		        	removeFooterLoading();
		        	Toast.makeText(getBaseContext(),"Query failed." , Toast.LENGTH_SHORT).show();    		        	
		        }	  
		    });//End HTTP GET method
		}//End if sendPostRequest
	}
	
    private void onQuotationItemClick() {
    	myquotationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		
			@SuppressWarnings({ "unchecked","static-access"})
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				
		        // A null item makes the getters below throw NullPointerException, which is logged
		        // rather than crashing.
		        Quotation quotation = (Quotation)myquotationsListView.getItemAtPosition(position);
        		
				try{
					Intent intentQuoteDetails = new Intent(getApplicationContext(), RequestsDetails.class);
					// Flags the details screen as opened from quotations, where MyAnnounceAds
					// sends my_announce_ads instead.
					intentQuoteDetails.putExtra("my_quotation", true);
					intentQuoteDetails.putExtra("session_id", sessionId);
					
					intentQuoteDetails.putExtra("quote_id", quotation.getQuote_id());
					intentQuoteDetails.putExtra("category_id", quotation.getSupported_category_id());
					intentQuoteDetails.putExtra("arrival_city_name", quotation.getArrival_city_name());
					intentQuoteDetails.putExtra("departure_city_name", quotation.getDeparture_city_name());
					intentQuoteDetails.putExtra("departure_address", quotation.getDeparture_address());
					intentQuoteDetails.putExtra("arrival_address", quotation.getArrival_address());
					// Pickup and delivery dates travel under the departure_date_from and
					// arrival_date_from keys.
					intentQuoteDetails.putExtra("departure_date_from", quotation.getPickup_date());
					intentQuoteDetails.putExtra("arrival_date_from", quotation.getDelivery_date());
					intentQuoteDetails.putExtra("price", quotation.getPrice());
					intentQuoteDetails.putExtra("status", quotation.getStatus());
					intentQuoteDetails.putExtra("created_at", quotation.getCreated_at());
					intentQuoteDetails.putExtra("goods_description", quotation.getGoods_description());
					
					startActivity(intentQuoteDetails);
					finish();
				}catch(NullPointerException npe){
					Log.d(TAG, "Error : " + npe);
				}//End try and catch
			}
		});//End setOnItemClickListener
    }
    
    //Used to set first ListView and call onScroll method
    @SuppressWarnings("static-access")
	public void loadAdapter(){
    	if (!quotationsList.isEmpty()) {
    		try{ 
		    	if (paginationQuotations == 1) {
		        	adapter = new MyQuotationsAdapter(MyQuotations.this,quotationsList);
		        	adapter.setNotifyOnChange(true);
		        	// A footer present when setAdapter runs makes the ListView wrap the adapter in
		        	// a HeaderViewListAdapter; listWrapper depends on that wrapper on later pages.
		        	// The footer is taken off again straight away.
		        	myquotationsListView.addFooterView(footerLoadingView, null, false);
		        	myquotationsListView.setAdapter(adapter);			
		        	myquotationsListView.removeFooterView(footerLoadingView);
		    	}//End if
		    	else {
		    		listWrapper();
		    	}//End else
			    // Re-run after every page, replacing the old listener. taskIsFinish is set only
			    // once the rows are in the list.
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
		// Example: rows 4 to 9 visible gives 4 plus 6 plus 3, which is 13; with 13 items in total
		// a request is due, and with 20 it is not.
		int sumVisibleItems = (firstVisibleItem + visibleItemCount + itemsBeforeEndSendRequest);
    	if (sumVisibleItems >= totalItemCount) {
    		isValidScrollParamsToSendPostRequest = true;
    	}else {
    		isValidScrollParamsToSendPostRequest = false;
		}//End if
		return isValidScrollParamsToSendPostRequest;
	}

	public void listWrapper(){
    	// Gets the adapter back out of the wrapper made on page 1 and adds the new page after the
    	// rows already shown.
    	HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)myquotationsListView.getAdapter();
        adapter = (MyQuotationsAdapter)wrapperAdapter.getWrappedAdapter();	            
        for(Quotation quotations: this.quotationsList){
        	adapter.add(quotations);  
	    }//End for loop
	    //ArrayAdapter is refresh
        removeFooterLoading();
        adapter.setNotifyOnChange(true);
        adapter.notifyDataSetChanged();
    }//End listWrapper method
    
    /**
     * This function removes footer loading
     */
    private void removeFooterLoading(){
    	// Safe to call whether or not the footer was added, since it removes only when a footer is
    	// attached.
    	int listFooterViews = myquotationsListView.getFooterViewsCount(); 
        if (listFooterViews > 0) {
        	myquotationsListView.removeFooterView(footerLoadingView);
        }
    }//End removeFooterLoading method
    
    private void onScroll(){
    	myquotationsListView.setOnScrollListener(new AbsListView.OnScrollListener(){
    		
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            	Boolean isValidScrollParamsToSendPostRequest = isValidScrollParamsToSendPostRequest(firstVisibleItem,visibleItemCount,totalItemCount);
            		//Check if end of the page was hit and if all params are true like send request or task is finish
            	if(sendPostRequest && taskIsFinish && isValidScrollParamsToSendPostRequest) {		
    				taskIsFinish = false; //variable is set to false when send post request
    				// Raised before the request so the next page is asked for; onFailure sets it
    				// back to the failed page minus one.
    				paginationQuotations += 1;	    		
    				listFooterViews = myquotationsListView.getFooterViewsCount(); 
    				//load footer
    		        if (listFooterViews == 0) {
    		        	myquotationsListView.addFooterView(footerLoadingView);
    		        }//End if
    		        //Invoke loadMyQuotations method
    		        loadMyQuotations(paginationQuotations);												
	        	}//End if
        
            }//End onScroll()

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	
			}//End onScrollStateChanged()
        });//End setOnScrollListener()
    }

    //When user click Back Button
    @Override
	public void onBackPressed(){
		// Back always goes to MainNavigation and finishes this screen.
		Intent i = new Intent(getApplicationContext(), MainNavigation.class);
		startActivity(i);
		finish();
	}//End onBackPressed method
}
