/*
 * Shows a paged list of quote requests in four modes, picked by four TextView tabs: My Match,
 * Search All (the default), Near You and Active. A tab click clears the list, shows the progress
 * bar, sets the mode flags and resets paging to page 1. It then calls loadAllQuoteRequests, which
 * chooses the endpoint from the flags and posts the session id and page number. A successful
 * answer is parsed into Quote objects. loadAdapter then builds a new adapter for page 1 or appends
 * the rows through listWrapper, and registers a scroll listener that requests the next page near
 * the end of the list. Tapping a row opens RequestsDetails with that quote's fields and closes
 * this screen.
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

import au.com.bellario.interfaces.QuoteRequestsInterface;
import au.com.bellario.services.GPSTracker;
import au.com.bellario.widget.QuoteRequestsAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class where every quote request is displayed and can see details.
 * 
 */

public class QuoteRequests extends Activity implements QuoteRequestsInterface {
	
	private static String TAG = QuoteRequests.class
			.getName();
	
	int companyId;
	int driverId;
	String sessionId;
	double latitude;
	double longitude;
	
	/**
	 * Sent as "my_match" only in the two quote-request modes: 1 after the My Match tab, 2 for
	 * Search All and at start.
	 */
	int MyMatch = 2;
	
	/**
	 * Holds the endpoint of the latest request; every request reassigns it from the three
	 * constants below before posting.
	 */
	private static String url = "https://m.carrier-portal.example/companyQuoteRequests.php";
	private static String url_quote_requests_gps = "https://m.carrier-portal.example/companyQuoteRequestsByGPS.php";
	private static String url_quote_requests = "https://m.carrier-portal.example/companyQuoteRequests.php";
	private static String url_active_orders = "https://m.carrier-portal.example/driverActiveOrders.php";
	
    // Session Manager Class
    SessionManager session;
	
	ArrayList<Quote> quotesList;
	
	TextView myMatchButton;
	TextView searchAllButton;
	TextView nearYouButton;
	TextView ActiveButton;
	
    private TextView tvOnBackPressed;
	
	QuoteRequestsAdapter adapter;
	
	ListView quoteRequestsListView;
	
	ProgressBar pbQuoteRequests;
	
	View footerLoadingView;
	
	/**
	 * The next page to request. Every mode button (and onPause in Near You) resets it to 1, and
	 * loadAdapter relies on that to build a fresh adapter instead of appending.
	 */
	private Integer paginationQuotes = 1;
	/**
	 * Set false when a page comes back with no rows, which stops further scroll requests; every
	 * tab click sets it true again.
	 */
	private Boolean sendPostRequest = true; 
	/**
	 * Distance from the end of the list that triggers the next page. Example: first visible 10,
	 * visible count 5, 10+5+3=18, so with 18 rows in total a request is sent.
	 */
	private Integer itemsBeforeEndSendRequest = 3;
	/**
	 * Blocks a second page request while one is in flight. It is cleared in onScroll and set again
	 * once the request has ended.
	 */
	private boolean taskIsFinish = true;
	/**
	 * Counted up whenever the list starts over: every request for page 1, and Near You when no
	 * request can be sent. An answer whose request was sent under an older count belongs to a
	 * list the user has left and is ignored.
	 */
	private int listStart = 0;
	
    /**
     * Written by the scroll listener. removeFooterLoading uses a local variable of the same name
     * instead.
     */
    int listFooterViews;
    
    /**
     * Selects the endpoint: nearYouRequest is checked first, then quoteRequests; with both false
     * the active-orders endpoint is used.
     */
    Boolean nearYouRequest = false;
    Boolean quoteRequests = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_requests);
                
		// Must run first, because it creates session and finds every view that the later calls
		// use.
		InitializeElements();
		
		// Starts the login screen when nobody is logged in, but onCreate continues. sessionId is
		// then null, and companyId and driverId are 0.
		session.checkLogin();
		
		getExtraValuesFromLogIn();	
		
        onQuoteItemClick();
		
		// Button Section
		onNavigationButtonClick();
		
		// Matches the start state: MyMatch is 2 and quoteRequests is true, which is Search All
		// mode.
		searchAllButton.setSelected(true);
		
		// paginationQuotes is still 1 here, so this first request also increments listStart.
		loadAllQuoteRequests(paginationQuotes);
	}

	// Get extra informations from the company Login and Driver Login.
	private void getExtraValuesFromLogIn()
	{
		companyId = session.getCompany_id();
		driverId = session.getDriver_id();
		
		sessionId = session.getSession_id();
	}
	
	private void InitializeElements()
	{
		// Session Management
		session = new SessionManager(getApplicationContext());
		
		myMatchButton = (TextView) findViewById(R.id.tvMyMatch);
		searchAllButton = (TextView) findViewById(R.id.tvSearchAll);
		nearYouButton = (TextView) findViewById(R.id.tvNearYou);
		ActiveButton = (TextView) findViewById(R.id.tvActive);
		
		quoteRequestsListView = (ListView) findViewById(R.id.lvQuoteRequests);
		
		pbQuoteRequests = (ProgressBar) findViewById(R.id.pbQuoteRequests);
		
		// Inflated once with no parent and reused: it is added and removed many times as pages
		// load.
		footerLoadingView = getLayoutInflater().inflate(R.layout.footer_loading, null, false);
				
		tvOnBackPressed = (TextView) findViewById(R.id.tvOnBackPressed);
		tvOnBackPressed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
	// To check if the GPS is enabled
	private void GPSStatus()
	{
        // create class object
        GPSTracker gpsTracker = new GPSTracker(QuoteRequests.this);

        // check if GPS enabled     
        if(gpsTracker.canGetLocation()){
             
            // Stored in fields that loadAllQuoteRequests reads while nearYouRequest is set. The
            // reload from onPause reuses these values without reading the location again.
            latitude = gpsTracker.getLatitude();
             
            longitude = gpsTracker.getLongitude();
             
            loadAllQuoteRequests(paginationQuotes);
        }else{
        	// No request is sent while location is unavailable: the empty list is shown again, and
        	// answers still on their way for the mode left are ignored.
        	listStart++;
        	pbQuoteRequests.setVisibility(View.GONE);
        	quoteRequestsListView.setVisibility(View.VISIBLE);
        	gpsTracker.showSettingsAlert();
        }
	}

	private void onNavigationButtonClick() 
	{
		myMatchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActiveButton.setSelected(false);
				nearYouButton.setSelected(false);
				searchAllButton.setSelected(false);
				myMatchButton.setSelected(true);
				
				// getAdapter() returns null until a first page has been shown, so the
				// NullPointerException is swallowed and the click still goes on to reload.
				try
				{
					if(!quoteRequestsListView.getAdapter().isEmpty())
					{
						adapter.clear();
					}

				}catch(NullPointerException e) {	}
				quoteRequestsListView.setVisibility(View.GONE);		
				pbQuoteRequests.setVisibility(View.VISIBLE);
				
				quoteRequests = true;
				// Value 1 asks for matched quotes only; Search All sends 2.
				MyMatch = 1;
				paginationQuotes = 1;
				sendPostRequest = true;
				nearYouRequest = false;
				
				// With page 1 this call increments listStart, so late answers for the previous tab
				// are ignored.
				loadAllQuoteRequests(paginationQuotes);
			}
		});
		
		
		searchAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActiveButton.setSelected(false);
				nearYouButton.setSelected(false);
				searchAllButton.setSelected(true);
				myMatchButton.setSelected(false);
				
				try
				{
					if(!quoteRequestsListView.getAdapter().isEmpty())
					{
						adapter.clear();
					}

				}catch(NullPointerException e) {	}
				quoteRequestsListView.setVisibility(View.GONE);		
				pbQuoteRequests.setVisibility(View.VISIBLE);
				
				quoteRequests = true;
				MyMatch = 2;
				paginationQuotes = 1;
				sendPostRequest = true;
				nearYouRequest = false;
				
				loadAllQuoteRequests(paginationQuotes);
			}
		});
		
		
		nearYouButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActiveButton.setSelected(false);
				nearYouButton.setSelected(true);
				searchAllButton.setSelected(false);
				myMatchButton.setSelected(false);
				
				try
				{
					if(!quoteRequestsListView.getAdapter().isEmpty())
					{
						adapter.clear();
					}

				}catch(NullPointerException e) {	}
				quoteRequestsListView.setVisibility(View.GONE);				
				pbQuoteRequests.setVisibility(View.VISIBLE);
				
				sendPostRequest = true;
				// Near You sends no request here; GPSStatus sends it only when a location is
				// available.
				quoteRequests = false;
				nearYouRequest = true;
				paginationQuotes = 1;
				
				GPSStatus();
			}
		});
		
		ActiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActiveButton.setSelected(true);
				nearYouButton.setSelected(false);
				searchAllButton.setSelected(false);
				myMatchButton.setSelected(false);
				
				try
				{
					if(!quoteRequestsListView.getAdapter().isEmpty())
					{
						adapter.clear();
					}

				}catch(NullPointerException e) {	}
				quoteRequestsListView.setVisibility(View.GONE);				
				pbQuoteRequests.setVisibility(View.VISIBLE);
				
				sendPostRequest = true;
				nearYouRequest = false;
				paginationQuotes = 1;
				// Both mode flags are now false, so loadAllQuoteRequests posts to the
				// active-orders endpoint without "my_match".
				quoteRequests = false;
				
				loadAllQuoteRequests(paginationQuotes);
			}
		});
	}
	
	protected void loadAllQuoteRequests(int page)
	{
		// After an empty page nothing is sent, and none of the callbacks below run, so the screen
		// keeps its current state.
		if(sendPostRequest)
		{		
			RequestParams params = new RequestParams();
			
			params.put("session_id", sessionId);
			
			if(nearYouRequest)
			{
				params.put("latitude", Double.toString(latitude));
				params.put("longitude", Double.toString(longitude));
				
				url = url_quote_requests_gps;
			}else if(quoteRequests){
				url = url_quote_requests;
				params.put("my_match", Integer.toString(MyMatch));
			}else
			{
				url = url_active_orders;
			}
		
			// A page-1 request starts a new list. The captured value lets the callbacks recognise
			// answers to requests sent before a later restart.
			params.put("page", Integer.toString(page));
			if(page == 1)
				listStart++;
			final int start = listStart;
			
	        AsyncHttpClient client = new AsyncHttpClient();
	        
	        client.post(url, params, new AsyncHttpResponseHandler(){
	        	
				@Override
				public void onStart() {		
					// Hides the no-results label while loading; onFinish shows it again if the
					// list is still empty.
					findViewById(R.id.tvNoResults).setVisibility(View.GONE); 
				}
	        	
	        	@Override
	        	public void onSuccess(String response)
	        	{					    	
			    	if(start != listStart)
			    		return;
			    	quoteRequestsListView.setVisibility(View.VISIBLE);
			    	pbQuoteRequests.setVisibility(View.GONE);
			    	
			    	if(nearYouRequest)
			    	Log.d(TAG, "get a request : "+response);
		        	
					// A missing key makes getString or getInt throw, so the whole page is dropped
					// and a toast is shown instead.
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONArray data = jsonObject.getJSONArray("data");
						// A fresh list for each page. loadAdapter either wraps it in a new adapter
						// (page 1) or copies its rows into the existing one.
						quotesList = new ArrayList<Quote>();

						for (int i = 0; i < data.length(); i++) {
							JSONObject quoteData = data.getJSONObject(i);
							
							Quote q = new Quote();
							
							q.setDeparture_address(quoteData.getString("departure_address"));
							q.setArrival_address(quoteData.getString("arrival_address"));
							q.setDeparture_date_from(quoteData.getString("departure_date_from"));
							q.setDeparture_date_to(quoteData.getString("departure_date_to"));
							q.setArrival_date_from(quoteData.getString("arrival_date_from"));
							q.setArrival_date_to(quoteData.getString("arrival_date_to"));
							q.setGoods_description(quoteData.getString("goods_description"));
							q.setGoods_packages(quoteData.getString("goods_packages"));
							
							q.setCompany_name(quoteData.getString("company_name"));
							
							q.setQuote_id(quoteData.getInt("quote_id"));
							q.setCustomer_id(quoteData.getInt("customer_id"));
							
							q.setDeparture_state_id(quoteData.getInt("departure_state_id"));							
							q.setDeparture_city_id(quoteData.getInt("departure_city_id"));
							q.setDeparture_city_name(quoteData.getString("departure_city_name"));
							
							q.setArrival_state_id(quoteData.getInt("arrival_state_id"));
							q.setArrival_city_id(quoteData.getInt("arrival_city_id"));
							q.setArrival_city_name(quoteData.getString("arrival_city_name"));
							
							q.setSupported_category_id(quoteData.getInt("supported_category_id"));
							
							quotesList.add(q);
						}
						
						// An empty page is taken as the end of the results: paging stops and the
						// loading footer is removed.
						if(!quotesList.isEmpty())
						{
							loadAdapter();				
						}else{
							sendPostRequest = false; 
							removeFooterLoading();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getBaseContext(), "Query failed.", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after onSuccess or onFailure, so it is where the request lock is
					// released and the progress bar hidden.
					if(start != listStart)
						return;
					// Whatever the answer, a later scroll may ask for a page again.
					taskIsFinish = true;
					try
					{
						// With no adapter yet, getAdapter() throws, and the catch skips the label
						// and the footer removal; the progress bar is still hidden below.
						if(quoteRequestsListView.getAdapter().isEmpty())
						{
							findViewById(R.id.tvNoResults).setVisibility(View.VISIBLE);
						}
						removeFooterLoading();
						
					}catch(NullPointerException e) {	}
					
				    pbQuoteRequests.setVisibility(View.GONE);
				}
				
				@Override
	        	public void onFailure(Throwable error, String content)
				{
			        super.onFailure(error, content);
					Log.d("FAIL", "Query failed" + error + content);
					if(start != listStart)
						return;
					// The page was not loaded, so the next scroll asks for it again.
					paginationQuotes = page - 1;
			    	
					Toast t = Toast.makeText(getBaseContext(), "Query failed.", Toast.LENGTH_SHORT);
					t.show();
				}
	        });
		}
	}
	
	/**
	 * Builds a new adapter when paginationQuotes is 1 and appends otherwise, so every page-1 load
	 * must reset paginationQuotes first.
	 */
	public void loadAdapter()
	{
		if(!quotesList.isEmpty())
		{		
			try{
				if(paginationQuotes == 1)
				{
					adapter = new QuoteRequestsAdapter(this, quotesList);
					adapter.setNotifyOnChange(true);
					
					// Adding a footer before setAdapter makes the ListView wrap the adapter in a
					// HeaderViewListAdapter. listWrapper relies on that wrapper, and it lets the
					// scroll listener add the footer again later.
					quoteRequestsListView.addFooterView(footerLoadingView, null, false);
				    quoteRequestsListView.setAdapter(adapter);
				    quoteRequestsListView.removeFooterView(footerLoadingView);    
				}else{
					listWrapper(); 
				}
		    
				// setOnScrollListener replaces any earlier listener, so calling this once per page
				// leaves only one listener.
				onScroll();
				taskIsFinish = true;
			}  
			catch (Exception e) {
				 // Also catches a failed cast in listWrapper; the page's rows are then logged and
				 // not shown.
				 Log.e(TAG, "Invalid Array Adapter", e);
			}
		}else
		{
			sendPostRequest = false; 
		}
	}
	
    private void onQuoteItemClick()
    {
    	quoteRequestsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				
		        // The item comes from the list, so the cast holds for data rows of the adapter.
		        Quote q = (Quote) quoteRequestsListView.getItemAtPosition(position);
		        
		        try{
			        Intent intentQuoteDetails = new Intent(getApplicationContext(),
							RequestsDetails.class);
					
			        intentQuoteDetails.putExtra("session_id", sessionId);
			        // Only these quote fields go on the intent: customer id, state and city ids,
			        // goods packages and company name are not sent.
			        intentQuoteDetails.putExtra("quote_id", q.getQuote_id());
			        intentQuoteDetails.putExtra("category_id", q.getSupported_category_id());
			        intentQuoteDetails.putExtra("arrival_city_name", q.getArrival_city_name());
			        intentQuoteDetails.putExtra("departure_city_name", q.getDeparture_city_name());
			        
			        intentQuoteDetails.putExtra("departure_address", q.getDeparture_address());
			        intentQuoteDetails.putExtra("arrival_address", q.getArrival_address());
			        
			        intentQuoteDetails.putExtra("departure_date_from", q.getDeparture_date_from());
			        intentQuoteDetails.putExtra("departure_date_to", q.getDeparture_date_to());
			        
			        intentQuoteDetails.putExtra("arrival_date_from", q.getArrival_date_from());
			        intentQuoteDetails.putExtra("arrival_date_to", q.getArrival_date_to());
			        
			        intentQuoteDetails.putExtra("goods_description", q.getGoods_description());

					startActivity(intentQuoteDetails);	
					// This screen closes once the details screen starts, so coming back creates a
					// new instance that loads from page 1.
					finish();
		        }catch(NullPointerException e)
		        {
		        	Log.d(TAG, "Error : "+e);
		        }
			}
    	});
    }
    
    /**
     * Returns true when the last visible row plus the margin reaches the total. The total includes
     * the footer while it is shown.
     */
    private Boolean isValidScrollParamsToSendPostRequest(int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
		int sumVisibleItems = firstVisibleItem + visibleItemCount + itemsBeforeEndSendRequest;
		
		if (sumVisibleItems >= totalItemCount) {
			return true;
		}
		
		return false;
    }
    
	public void listWrapper()
	{
		// Works only after the page-1 branch of loadAdapter has set the adapter while a footer was
		// present.
		HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) quoteRequestsListView.getAdapter();
		adapter = (QuoteRequestsAdapter) wrapperAdapter.getWrappedAdapter();
		
		for (Quote quotes : quotesList)
		{
			adapter.add(quotes);
		}
		removeFooterLoading();
	    adapter.setNotifyOnChange(true);
	    adapter.notifyDataSetChanged();            
	}
	
    /**
     * Checks for any footer, and footerLoadingView is the only footer this class adds.
     */
    private void removeFooterLoading()
    {
    	int listFooterViews = quoteRequestsListView.getFooterViewsCount(); 
		if (listFooterViews > 0)
			quoteRequestsListView.removeFooterView(footerLoadingView);
    }
        
    private void onScroll()
    {
        // onScroll also fires on layout and while scrolling. taskIsFinish keeps those repeated
        // calls from sending overlapping page requests.
        quoteRequestsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				Boolean isValidScrollParamsToSendPostRequest = isValidScrollParamsToSendPostRequest(firstVisibleItem, visibleItemCount, totalItemCount);

				if ((sendPostRequest) && taskIsFinish && isValidScrollParamsToSendPostRequest) {
						taskIsFinish = false;
						// Advanced before sending. Example: after page 1 has loaded, the first
						// trigger asks for page 2; onFailure sets it back to 1 so the next trigger
						// retries page 2.
						paginationQuotes++;
		
						listFooterViews = quoteRequestsListView.getFooterViewsCount();
		                
		                // Adds the footer only when none is present, so repeated triggers never
		                // stack loading rows.
		                if(listFooterViews == 0)
		                	quoteRequestsListView.addFooterView(footerLoadingView);
		
						loadAllQuoteRequests(paginationQuotes);
				}				
			}
		});
    }

	@Override
	protected void onPause() {
		super.onPause();

		if(nearYouRequest)
		{
			// While Near You is active, leaving the screen loads the list again from its first
			// page, which replaces the rows instead of appending a page already shown.
			paginationQuotes = 1;
			loadAllQuoteRequests(paginationQuotes);
		}
	}
	
    /**
     * When user hit back button on the hardware
     * will navigate to the MainNavigation.java
     * */
	@Override
	public void onBackPressed() {
		// Opens MainNavigation explicitly and closes this screen, instead of returning to whatever
		// screen came before it.
		Intent i = new Intent(getApplicationContext(), MainNavigation.class);
		startActivity(i);
		finish();
	}
}
