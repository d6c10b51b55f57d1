/*
 * Lets a logged-in user type a code and post it, with the stored session id, to a remote endpoint,
 * then shows a result message on the same screen. onCreate builds the session helper and views,
 * calls the session check, copies the session id, then wires the listeners. The send button checks
 * the length, hides the form behind a spinner and starts the asynchronous post, whose callbacks
 * restore the form and show a success or error message. Back navigation reopens MainNavigation
 * instead of only closing.
 */
package au.com.bellario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class EnterDeliveryCode extends Activity {
	private static final String TAG = EnterDeliveryCode.class.getName();
	
	String code;
	EditText etDeliveryCode;
	Button bSendDeliveryCode;
	LinearLayout llDeliveryWrapper;
	ProgressBar pbDeliveryLoading;
	TextView tvOnBackPressed, tvEnterDeliveryCodeMessage;
	SessionManager session;
	String sessionId; 
	String url_delivery = "https://m.cargo-carrier.example/receiveFreight.php";
	int delivery_code_max = 12;
	int delivery_code_min = 5;

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.enter_delivery_code);

	    // Views and the session helper must exist before session.checkLogin and
	    // getExtraValuesFromLogIn use session, and before SendingFunctionality attaches listeners
	    // to the views.
	    InitializingElements();
	    session.checkLogin();

	    getExtraValuesFromLogIn();
	    SendingFunctionality();
	  }
	  
	  private void InitializingElements(){
	    session = new SessionManager(getApplicationContext());
	    llDeliveryWrapper = (LinearLayout) findViewById(R.id.llDeliveryWrapper);
	    etDeliveryCode = (EditText) findViewById(R.id.etEnterDeliveryCode);
	    bSendDeliveryCode = (Button) findViewById(R.id.bSendDeliveryCode);
	    pbDeliveryLoading = (ProgressBar) findViewById(R.id.pbDeliveryLoading);
	    tvOnBackPressed = (TextView) findViewById(R.id.tvOnBackPressed);
	    tvEnterDeliveryCodeMessage = (TextView) findViewById(R.id.tvEnterDeliveryCodeMessage);
	  }
	  
	  private void getExtraValuesFromLogIn(){
		  sessionId = session.getSession_id();
	  }
	    
	  	private void SendingFunctionality(){
	  		
	  		// onBackPressed
	  		tvOnBackPressed.setOnClickListener(new OnClickListener(){
	  			public void onClick(View v){
	  				onBackPressed();
	  			}	  
	  		});
		  		
	  		// send code
	  		bSendDeliveryCode.setOnClickListener(new OnClickListener(){
	  			@Override
	  			public void onClick(View v) {
	  				
	  			      // Requests that the window keep the soft keyboard hidden on each send
	  			      // attempt.
	  			      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	  				  
	  				  code = etDeliveryCode.getText().toString();
	  				  
	  				  // Both bounds are exclusive: with min 5 and max 12, "ABC12" (5 chars) shows
	  				  // the error while "ABC123" (6 chars) is sent; no trimming is applied, so
	  				  // spaces count toward the length.
	  				  if(code.length() < delivery_code_max && code.length() > delivery_code_min){
		  				  // The request only starts here and its callbacks run later, so the form
		  				  // is hidden and the spinner shown before onFinish reverses that.
		  				  sendQRCode(code);
		  				  pbDeliveryLoading.setVisibility(View.VISIBLE);
		  				  llDeliveryWrapper.setVisibility(View.GONE);
		  				  tvEnterDeliveryCodeMessage.setVisibility(View.GONE);
		  			  }
	  				  else{
	  					  tvEnterDeliveryCodeMessage.setText(getResources().getString(R.string.enter_delivery_code_msg_wrong));
	  					  tvEnterDeliveryCodeMessage.setTextColor(Color.RED);
	  					  tvEnterDeliveryCodeMessage.setVisibility(View.VISIBLE);
	  				  }
	  			  }
		  		  });
	  		
	  		// delete validation status if it was shown
	  		etDeliveryCode.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {		
			    // Any edit clears a shown error or success message, so earlier feedback does not
			    // stay next to a changed code.
			    if(tvEnterDeliveryCodeMessage.isShown()){
			    	tvEnterDeliveryCodeMessage.setVisibility(View.GONE);
			    }
				}
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {}
				public void afterTextChanged(Editable s) {}
			});
	  		
	  	}
	  	
	  	private void sendQRCode(final String delivery_code){
			RequestParams params = new RequestParams();
			// sessionId was read from the session once in onCreate, so a session change while this
			// screen is open is not picked up.
			params.put("session_id", sessionId);
			params.put("unique_tracking_number", delivery_code);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url_delivery, params, new AsyncHttpResponseHandler() {
				@Override
			    public void onStart() { }
				@Override
		        public void onSuccess(String response) {
					// Any successful HTTP response counts as accepted; the response body is not
					// read.
					tvEnterDeliveryCodeMessage.setText(getResources().getString(R.string.enter_delivery_code_msg_success));
					tvEnterDeliveryCodeMessage.setTextColor(Color.GREEN);
					tvEnterDeliveryCodeMessage.setVisibility(View.VISIBLE);					
		         }
				@Override
			    public void onFinish() {
					// onFinish runs for both outcomes, restoring the form that the send button
					// hid.
					pbDeliveryLoading.setVisibility(View.GONE);
					llDeliveryWrapper.setVisibility(View.VISIBLE);		
			    }
				@Override
		         public void onFailure(Throwable error, String content) {
						tvEnterDeliveryCodeMessage.setText(getResources().getString(R.string.enter_delivery_code_msg_wrong));
						tvEnterDeliveryCodeMessage.setTextColor(Color.RED);
						tvEnterDeliveryCodeMessage.setVisibility(View.VISIBLE);
		         }
			});
		}
	  	
	  	@Override
	  	public void onBackPressed() {
	  		Intent i = new Intent(getApplicationContext(), MainNavigation.class);
	  		startActivity(i);
	  		finish();
	  	}
	
}
