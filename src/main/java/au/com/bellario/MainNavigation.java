/*
 * Serves as the hub screen after login: it reads the company, driver and session ids from
 * SessionManager, starts LocationService unless a running instance is listed, and routes each menu
 * button to another activity while finishing itself. It also runs a QR flow: launchQRScanner
 * starts the scanner for a result, onActivityResult shows a dialog that checks the code length and
 * offers to send it, and sendQRCode posts the code with the session id, dismissing the shared
 * dialog field when the request ends. Logout calls logoutUser and stops the location service.
 */
package au.com.bellario;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.qrscanner.ZBarConstants;
import au.com.bellario.qrscanner.ZBarScannerActivity;
import au.com.bellario.services.LocationService;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MainNavigation extends Activity {
	private static final String TAG = MainNavigation.class.getName();
	
	static String prefs;	
	String qr_url = "https://m.cargo-carrier.example/qrCodeReader.php";
	int companyId, driverId;
	String sessionId;
	private String qr_data;
	SessionManager session;
	Button EnterCode, quoteRequestsButton, myQuotationsButton, myAnnounceAdsButton, announceAdButton, logoutButton;
	  /**
	   * Both request codes are handled identically in onActivityResult; launchQRScanner only ever
	   * uses ZBAR_SCANNER_REQUEST.
	   */
	  private static final int ZBAR_SCANNER_REQUEST = 0;
	  private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	  final Context context = this;
	  /**
	   * Shared between onActivityResult, which creates it, and the sendQRCode and rescan
	   * callbacks, which dismiss it; each scan result replaces it.
	   */
	  Dialog dialog;
	  /**
	   * Scanned codes must be shorter than this: 11 characters are accepted for sending, 12 or
	   * more show the rejection text.
	   */
	  int qr_length = 12;
	  private ProgressBar pbLoading;
	  
	  String strData;
		
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main_navigation);

	    // session is created inside initializeElements, so that call must run before checkLogin
	    // and getExtraValuesFromLogIn.
	    initializeElements();
	    session.checkLogin();
	    
	    getExtraValuesFromLogIn();	 
	    NavigationMenuFunctionality();	 
	    
		// Skips the start request when the service is already listed as running, checked each time
		// this screen is created.
		if(!isMyServiceRunning()){
			startService(new Intent(this, LocationService.class));
		}
	  }
	  
	  private boolean isMyServiceRunning() {
	        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        // Integer.MAX_VALUE lists every running service; a match is an exact comparison with
	        // LocationService's fully qualified class name.
	        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            if (LocationService.class.getName().equals(service.service.getClassName())) {
	                return true;
	            }
	        }
	        return false;
	    }
	  
	  /**
	   * Copies the ids once; later changes in SessionManager are not seen by this instance.
	   */
	  private void getExtraValuesFromLogIn(){
		  companyId = session.getCompany_id();
		  driverId = session.getDriver_id();
		  sessionId = session.getSession_id();
	  }

	  public void  initializeElements(){
	    // Session Manager
	    session = new SessionManager(getApplicationContext());
	    
	    // Navigation buttons
	    quoteRequestsButton = (Button) findViewById(R.id.bQuoteRequests);  
	    myQuotationsButton = (Button) findViewById(R.id.bMyQuotations);     
	    myAnnounceAdsButton = (Button) findViewById(R.id.bMyAnnounceAds);     
	    announceAdButton = (Button) findViewById(R.id.bAnnounceAd);    
	            
	    logoutButton = (Button) findViewById(R.id.bLogout);
	    EnterCode = (Button) findViewById(R.id.bEnterCode);

	  }
	  
	    private void NavigationMenuFunctionality(){    
	    	
	    	// Quotation Requests
	    	quoteRequestsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		            Intent quoteReq = new Intent(MainNavigation.this,QuoteRequests.class);
		            startActivity(quoteReq);
		            // Each menu button finishes this screen after starting the next, so when a
		            // screen such as EnterDeliveryCode navigates back here, this screen is
		            // rebuilt, rereading the session and rechecking the service.
		            finish();}
		    });
	    
		    // My Quotations
		   myQuotationsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
		            Intent myQuotations = new Intent(MainNavigation.this,MyQuotations.class);
		            startActivity(myQuotations);
		            finish();}
		    });
		   
	    	// My Announce Ads
		   myAnnounceAdsButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
			            Intent myAnnounceAds = new Intent(MainNavigation.this,MyAnnounceAds.class);
			            startActivity(myAnnounceAds);
			            finish();}
			    });
			   
		    // Announce Ad
		   announceAdButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
			            Intent AnnounceAd = new Intent(getApplicationContext(),AnnounceFreeCapacity.class);
			            startActivity(AnnounceAd);
			   			finish();}
			    });
		   
		   // Enter Delivery Code
		   EnterCode.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
			            Intent EnterDeliveryCode = new Intent(getApplicationContext(), EnterDeliveryCode.class);
			            startActivity(EnterDeliveryCode);
			   			finish();}
			    });
		   
		  // Logout
		   logoutButton.setOnClickListener(new OnClickListener() {
			   @Override
			   public void onClick(View v) {
				        // Stops LocationService explicitly, since onCreate started it and nothing
				        // else in this class stops it.
				        session.logoutUser();
				        stopService(new Intent(getApplicationContext(), LocationService.class));
				        finish();
			    }
	        });
			   
	    	 
	    }
	    
	    @Override
		   public void onBackPressed() {
	    // Back only finishes this screen; LocationService keeps running because only the logout
	    // path stops it.
	    finish();  
	   }

		   
	    private void sendQRCode(String data){
	    	RequestParams params = new RequestParams();
			params.put("session_id", sessionId);
			// The scanned text is sent as customer_order_id together with the session id read in
			// onCreate.
			params.put("customer_order_id", data);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(qr_url, params, new AsyncHttpResponseHandler() {
				@Override
			    public void onStart() {
			    }
		        @Override
		         public void onSuccess(String response) {
		    		Toast.makeText(getApplicationContext(), "Freight have been taken" , Toast.LENGTH_SHORT).show();	         }
			    @Override
			    public void onFinish() {
			        // onFinish follows success or failure, so the dialog that showed the spinner
			        // always closes; the toast carries the outcome.
			        dialog.dismiss();
			    }
		         @Override
		         public void onFailure(Throwable error, String content) {
		        	 	Toast.makeText(getApplicationContext(), "Wrong code" , Toast.LENGTH_SHORT).show();
		         }
			});
	    }
	    
	    
		    public void launchQRScanner(View v) {
		        if (isCameraAvailable()) {
		          try {
		            Intent intent = new Intent(this, ZBarScannerActivity.class);
		            // Restricts the scanner to QR codes through the SCAN_MODES extra; the result
		            // comes back in onActivityResult under ZBAR_SCANNER_REQUEST.
		            intent.putExtra(ZBarConstants.SCAN_MODES, new int[]{ZBarScannerActivity.QRCODE});
		            startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
		          } catch (IllegalStateException e) {
		          }
		        } else { 
		          Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
		        }
		      }

		      public boolean isCameraAvailable() {
		        PackageManager pm = getPackageManager();
		        // FEATURE_CAMERA reports a rear-facing camera, matching the toast shown when it is
		        // absent.
		        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		      }
	    
		      @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        switch (requestCode) {
		          case ZBAR_QR_SCANNER_REQUEST:
		          case ZBAR_SCANNER_REQUEST:
		            if (resultCode == RESULT_OK) {
		            	
			            dialog = new Dialog(context);
			      		dialog.setContentView(R.layout.qr_dialog);
			      		dialog.setTitle("QR Result");
			      		
			      		Button bDone = (Button)dialog.findViewById(R.id.bDone);
			      		Button newScan = (Button)dialog.findViewById(R.id.bNewScan);
			      		
			      		TextView text = (TextView) dialog.findViewById(R.id.text);
			      	    pbLoading = (ProgressBar)dialog.findViewById(R.id.pbLoading);

			            // SCAN_RESULT holds the decoded text; it is judged by length only, not by
			            // content.
			            qr_data = data.getStringExtra(ZBarConstants.SCAN_RESULT);
			            newScan.setText("Scan Again");
			          
			            if(qr_data.length() < qr_length){
				            text.setText("Code is accepted");
				            bDone.setText("Send");
				            bDone.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Showing the spinner and sending share one click; the spinner
									// is never hidden again, as onFinish dismisses the whole
									// dialog.
									pbLoading.setVisibility(View.VISIBLE);
									sendQRCode(qr_data);
								}
							});
			            }
			            else {
			            	text.setText("Undefied code");
			            	bDone.setText("Close");
				            bDone.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();}
								});
			            }
			            
			            newScan.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Launches a new scan before dismissing; the next result builds a
								// fresh dialog rather than reusing this one.
								launchQRScanner(v);
						        dialog.dismiss();
							}
						});

			            dialog.show();
			        	  

			        }
			        else if (resultCode == RESULT_CANCELED && data != null) {
			            // On cancel the scanner may return an error string in ERROR_INFO; it is
			            // shown only when non-empty, and a plain cancel with no data does nothing.
			            String error = data.getStringExtra(ZBarConstants.ERROR_INFO);
			            if(!TextUtils.isEmpty(error)) {
			              Toast.makeText(this, error, Toast.LENGTH_SHORT).show(); 
			            }
			          }
			          break;
			        default:
			      }
			    }


}
