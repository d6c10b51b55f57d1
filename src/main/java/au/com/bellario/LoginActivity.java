/*
 * Collects an email and password, sends them as query parameters of a GET request, and on a JSON
 * reply holding the expected ids stores them through SessionManager before opening MainNavigation.
 * The button listener checks both fields are non-empty, driverLogin builds the URL and issues the
 * asynchronous request, and loadData parses the reply and decides whether to move on.
 */
package au.com.bellario;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity{
	
	private static final String TAG = LoginActivity.class.getName();
	
	/**
	 * The {email} and {pass} placeholders are swapped by buildUrl; they must stay spelled exactly
	 * this way for its replace calls to match.
	 */
	public static final String ReqUrl = "https://m.cargo-carrier.example/driverLogin.php?email={email}&password={pass}"; 
	
	Button loginButton;
	TextView loginEdit;
	TextView passwordEdit;
	String loginName;
	String password;
	SessionManager session;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		session = new SessionManager(getApplicationContext());
		
		  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		loginButton = (Button) findViewById(R.id.buttonLogin);
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			loginEdit = (TextView) findViewById(R.id.editLogin);
			passwordEdit = (TextView) findViewById(R.id.editPassword);
			loginName = loginEdit.getText().toString();
			password = passwordEdit.getText().toString();

			startButton();
			// An empty field never sends a request; whitespace-only input is not empty and is
			// sent.
			if (!loginName.equals("") && !password.equals(""))
				driverLogin(loginName, password);
			else {
				Toast t = Toast.makeText(getBaseContext(),"Enter username and password", Toast.LENGTH_SHORT);
				t.show();
			}
			}
		});
	}
	public void startButton() {
	}
 
	
	protected void loadData(String result) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			// When these keys are missing the method does nothing, leaving the login screen open
			// with no message; a missing sessionUid instead throws JSONException, which shows an
			// error toast and closes this activity.
			if (json.has("companyId") && json.has("driverId") && json.has("companyId")) {
				int companyId = json.getInt("companyId");
				int driverId = json.getInt("driverId");
				String sessionId = (String) json.get("sessionUid");
								
				session.createLoginSession(sessionId, companyId, driverId);
				
				Intent intent = new Intent(this, MainNavigation.class);
				startActivity(intent);
				finish();
			}
		} catch (JSONException e) {
			Log.e("Json Error", e.toString());
			Toast.makeText(this, "Error while loading data", Toast.LENGTH_SHORT).show();
			finish();
		}

	}
 
	public void driverLogin(String email, String password) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = buildUrl(email, password);
		client.get(url, new AsyncHttpResponseHandler() {
			 	@Override
			    public void onStart() {
					super.onStart();
			    	Toast.makeText(getApplicationContext(), "Loading ...", Toast.LENGTH_SHORT).show();
			    }
	            @Override
	            public void onSuccess(String response) {
	               loadData(response);
	            }

				@Override
	            public void onFailure(Throwable error, String content) {
	            	Toast.makeText(getApplicationContext(), "Failed ...", Toast.LENGTH_SHORT).show();   
	            }
	            
	     });

	}
	private String buildUrl(String email, String password) {
		// Each value is URI-encoded before substitution, so an email like "a b" becomes "a%20b"
		// and cannot break up the query string.
		return ReqUrl.replace("{email}", Uri.encode(email)).replace("{pass}", Uri.encode(password));
	}
 

}
