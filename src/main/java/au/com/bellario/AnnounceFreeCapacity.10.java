package au.com.bellario;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.util.ArrayList;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceFreeCapacity extends Activity implements
		MyQuotationsInterface {

	ArrayList<String> sendercityList, senderidList, senderstateList,
			receivercityList, receiveridList, receiverstateList;

	String senderCityName[], senderCityId[], senderStateId[],
			receiverCityName[], receiverCityId[], receiverStateId[];

	AutoCompleteTextView actvSenderCityNamePostcode,
			actvReceiverCityNamePostcode;

	private static String TAG = AnnounceFreeCapacity.class.getName();

	/*** City lookup by postcode ***/
	private static String post_code_url = "http://m.cityservice.example/city.php";

	ArrayAdapter<String> adapter;

	View Sender, Receiver;

	DatePickerDialog DatePicker;
	int year;
	int month;
	int day;

	int length;

	int departure_city_id, arrival_city_id;
	int departure_state_id, arrival_state_id;

	TextView tvPickUpDateFrom, tvDeliveryDateFrom;

	Spinner sSenderState, sReceiverState;

	public void loadCity(String post_code_get_city) {

		// Only a four-character all-digit postcode triggers a lookup; any other input is ignored
		// without feedback.
		if (isNumeric(post_code_get_city)
				&& post_code_get_city.length() == 4) {
			RequestParams params = new RequestParams();
			params.put("post_code", post_code_get_city);

			// Make RESTful webservice call using AsyncHttpClient object
			AsyncHttpClient client = new AsyncHttpClient();

			client.post(post_code_url, params, new AsyncHttpResponseHandler() {
				// When the response returned by REST has Http response code
				// '200'
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject obj = new JSONObject(response);

						JSONArray arrData = obj.getJSONArray("data");
						// All six lists are replaced on every response, so earlier matches are
						// dropped.
						sendercityList = new ArrayList<String>();
						senderidList = new ArrayList<String>();
						senderstateList = new ArrayList<String>();

						receivercityList = new ArrayList<String>();
						receiveridList = new ArrayList<String>();
						receiverstateList = new ArrayList<String>();

						for (int i = 0; i < arrData.length(); i++) {

							JSONObject city_list = arrData.getJSONObject(i);

							// Results go to the sender or the receiver lists depending on which
							// panel is visible; if neither is shown, every row is skipped.
							if (Sender.isShown()) {
								sendercityList
										.add(city_list.get("city_name")
												.toString()
												+ "("
												+ city_list.get("postal_code")
												+ ")");
								senderidList.add(city_list.get("city_id")
										.toString());
								senderstateList.add(city_list.get("state_id")
										.toString());
							} else if (Receiver.isShown()) {
								receivercityList
										.add(city_list.get("city_name")
												.toString()
												+ "("
												+ city_list.get("postal_code")
												+ ")");
								receiveridList.add(city_list.get("city_id")
										.toString());
								receiverstateList.add(city_list
										.get("state_id").toString());
							}

						}

						if (Sender.isShown()) {
							senderCityName = new String[sendercityList.size()];
							senderCityName = sendercityList
									.toArray(senderCityName);
							senderCityId = new String[senderidList.size()];
							senderCityId = senderidList.toArray(senderCityId);
							senderStateId = new String[senderstateList.size()];
							senderStateId = senderstateList
									.toArray(senderStateId);
						} else if (Receiver.isShown()) {
							receiverCityName = new String[receivercityList
									.size()];
							receiverCityName = receivercityList
									.toArray(receiverCityName);
							receiverCityId = new String[receiveridList.size()];
							receiverCityId = receiveridList
									.toArray(receiverCityId);
							receiverStateId = new String[receiverstateList
									.size()];
							receiverStateId = receiverstateList
									.toArray(receiverStateId);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// When the response returned by REST has Http response code
				// other than '200'
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					Log.d("FAIL", "Query failed" + arg0 + arg1);
					String post_Code = "";
					if (Sender.isShown()) {
						senderCityName = new String[0];
						sSenderState.setSelection(0);
						// The postcode is read before the field is cleared, so the toast can still
						// quote it.
						post_Code = actvSenderCityNamePostcode.getText()
								.toString();
						actvSenderCityNamePostcode.setText("");
					} else if (Receiver.isShown()) {
						receiverCityName = new String[0];
						sReceiverState.setSelection(0);
						post_Code = actvReceiverCityNamePostcode.getText()
								.toString();
						actvReceiverCityNamePostcode.setText("");
					}
					Toast toast = Toast.makeText(getBaseContext(), post_Code
							+ " is invalid POST Code", 1500);

					toast.show();
				}

				@Override
				public void onStart() {
				}

				// onFinish runs after onSuccess or onFailure, so it reads whichever arrays those
				// left behind; after a failure the adapter gets an empty array.
				@Override
				public void onFinish() {

					if (Sender.isShown()) {

						actvSenderCityNamePostcode.setThreshold(1); // 1 = to
																	// start
																	// search
																	// the
																	// suggestion
																	// from 1st
																	// character

						try {
							adapter = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_list_item_1,
									senderCityName);
							actvSenderCityNamePostcode.setAdapter(adapter);
							hideKeyboard();
							actvSenderCityNamePostcode.showDropDown();
							// A single match is filled in directly, with its city and state ids
							// stored and the dropdown closed; with several matches the user picks
							// from the dropdown.
							if (sendercityList.size() == 1) {
								departure_city_id = Integer
										.parseInt(senderCityId[0]);
								try {
									actvSenderCityNamePostcode
											.setText(senderCityName[0]);
									departure_state_id = Integer
											.parseInt(senderStateId[0]);
									// Spinner position is the state id minus 3, so state_id 5
									// selects position 2; this assumes the spinner lists states in
									// id order starting at id 3.
									sSenderState.setSelection(Integer
											.parseInt(senderStateId[0]) - 3);

									actvSenderCityNamePostcode.dismissDropDown();
								} catch (ArrayIndexOutOfBoundsException aioobe) {
									Log.d(TAG, " 684 line Exception: " + aioobe);
								}
							}

						} catch (NullPointerException npe) {
							Log.d(TAG, "Exception : " + npe);
						}
					} else if (Receiver.isShown()) {

						actvReceiverCityNamePostcode.setThreshold(1); // 1 = to
																		// start
																		// search
																		// the
																		// suggestion
																		// from
																		// 1st
																		// character
						try {
							adapter = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_list_item_1,
									receiverCityName);
							actvReceiverCityNamePostcode.setAdapter(adapter);
							hideKeyboard();
							actvReceiverCityNamePostcode.showDropDown();
							if (receivercityList.size() == 1) {

								arrival_city_id = Integer
										.parseInt(receiverCityId[0]);
								try {
									actvReceiverCityNamePostcode
											.setText(receiverCityName[0]);

									arrival_state_id = Integer
											.parseInt(receiverStateId[0]);
									sReceiverState.setSelection(Integer
											.parseInt(receiverStateId[0]) - 3);

									actvReceiverCityNamePostcode.dismissDropDown();
								} catch (ArrayIndexOutOfBoundsException aioobe) {
									Log.d(TAG, "710 line Exception: " + aioobe);
								}
							}

						} catch (NullPointerException npe) {
							Log.d(TAG, "Exception : " + npe);
						}
					}
				}

			});
		}
	}

	
	/**
	 * Attaches the pick-up picker to v; v must be a TextView because the listener casts it.
	 */
	private void onDatePickClick(View v){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PickUpDatePicker(v);
			}
		});
	}
	
	private void onDateDeliverClick(View v){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeliveryDatePicker(v);	
			}		
		});
		
	}
	
	private void PickUpDatePicker(final View v) {
		// An empty pick-up field opens the dialog on today; otherwise it opens on the date already
		// entered.
		if (tvPickUpDateFrom.getText().toString().equals("")) {
			final Calendar calender = Calendar.getInstance();
			year = calender.get(Calendar.YEAR);
			month = calender.get(Calendar.MONTH);
			day = calender.get(Calendar.DAY_OF_MONTH);
		} else {
			getTheMinimumDate(tvPickUpDateFrom.getText().toString());
		}
		DatePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						((TextView) v).setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);

					}
				}, year, month, day);
		DatePicker.show();

	}

	private void DeliveryDatePicker(final View v) {
		// With no delivery date yet, the dialog starts from the pick-up date, so the pick-up field
		// must already hold a date.
		if (tvDeliveryDateFrom.getText().toString().equals("")) {
			getTheMinimumDate(tvPickUpDateFrom.getText().toString());
		} else {
			getTheMinimumDate(tvDeliveryDateFrom.getText().toString());
		}
		DatePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						((TextView) v).setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);

					}
				}, year, month, day);
		DatePicker.show();

	}

	/**
	 * Expects "year-month-day" with 1-based months, as written by the date listeners; the month is
	 * reduced by one for DatePickerDialog, so a month part of 3 becomes 2. Text with fewer than
	 * three parts or non-numeric parts throws.
	 */
	public void getTheMinimumDate(String preventDate) {
		String date = preventDate;
		String[] tempData = date.split("-");
		year = Integer.parseInt(tempData[0]);
		month = Integer.parseInt(tempData[1]) - 1;
		day = Integer.parseInt(tempData[2]);
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
