/*
 * At launch, hands the login check to SessionManager and then closes.
 */
package au.com.bellario;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the splash screen, then opens the main navigation when logged in, else the
 * login screen.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new SessionManager(getApplicationContext()).checkLoginFirst();
		// Finishing keeps the splash off the back stack.
		finish();
	}
}
