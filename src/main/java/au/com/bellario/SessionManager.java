/*
 * Stores the login state in a private SharedPreferences file and reads it back. createLoginSession
 * writes the login flag, session id, company id and driver id in one commit; the getters return
 * null or 0 when a key is missing. checkLogin, checkLoginFirst and logoutUser start LoginActivity
 * or MainNavigation with CLEAR_TOP and NEW_TASK. NEW_TASK is needed when the given context is not
 * an activity, as with the application context passed by QuoteRequests.
 */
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

	/**
	 * Created once in the constructor and reused by each write method below.
	 */
	SharedPreferences.Editor editor;

	Context _context;

	int PRIVATE_MODE = Context.MODE_PRIVATE;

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
		// commit writes synchronously, so an isLoggedIn call right after this sees the new
		// session.
		editor.commit();
	}

	public String getSession_id() {
		return pref.getString(KEY_SESSION_ID, null);
	}
	
	public int getCompany_id() {
		return pref.getInt(KEY_COMPANY_ID, 0);
	}
	
	public int getDriver_id() {
		return pref.getInt(KEY_DRIVER_ID, 0);
	}
	
	public void checkLogin() {
		// Only starts the login screen; the calling activity keeps running and must handle the
		// missing session itself.
		if (!this.isLoggedIn()) {
			Intent i = new Intent(_context, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
	}
	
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

		// Removes every key, including the login flag, so isLoggedIn becomes false and the getters
		// return their defaults.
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
