package au.com.bellario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * To manage the users session (store session_id, company_id, driver_id)
 * 
 */

public class SessionManager {

	SharedPreferences pref;

	SharedPreferences.Editor editor;

	Context _context;

	/**
	 * The value 0 is Context.MODE_PRIVATE: the preference file can only be read by this app.
	 */
	int PRIVATE_MODE = 0;

	private static final String PREF_NAME = "BellaRioUser";

	private static final String IS_LOGIN = "IsLoggedIn";

	public static final String KEY_SESSION_ID = "session_id";
	
	public static final String KEY_COMPANY_ID = "company_id";
	
	public static final String KEY_DRIVER_ID = "driver_id";
	
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void createLoginSession(String session_id, int company_id, int driver_id) {
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_SESSION_ID, session_id);
		
		editor.putInt(KEY_COMPANY_ID, company_id);
		editor.putInt(KEY_DRIVER_ID, driver_id);
		// commit writes synchronously, so the values can be read back as soon as this returns.
		editor.commit();
	}

	public String getSession_id() {
		// Returns null when no login has been stored.
		String session_id = pref.getString(KEY_SESSION_ID, null);
		return session_id;
	}
	
	public int getCompany_id() {
		// Returns 0 when no login has been stored. The same applies to the driver id below.
		int company_id = pref.getInt(KEY_COMPANY_ID, 0);
		return company_id;
	}
	
	public int getDriver_id() {
		int driver_id = pref.getInt(KEY_DRIVER_ID, 0);
		return driver_id;
	}
	
	public void checkLogin() {
		if (!this.isLoggedIn()) {
			Intent i = new Intent(_context, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
	}
	
	/**
	 * Always opens a screen: the main navigation when logged in, otherwise the login screen.
	 */
	public void checkLoginFirst() {
		if (this.isLoggedIn()) {
			Intent i = new Intent(_context, MainNavigation.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}else{
			Intent i = new Intent(_context, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
	}

	public void logoutUser() {

		// Clearing removes IS_LOGIN as well, so isLoggedIn returns false afterwards.
		editor.clear();
		editor.commit();

		Intent i = new Intent(_context, LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}
}
