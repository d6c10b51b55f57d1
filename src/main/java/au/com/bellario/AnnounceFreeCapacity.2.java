package au.com.bellario;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bellario.interfaces.MyQuotationsInterface;

/**
 * Activity that collects departure and arrival details in steps, hiding one layout and animating
 * in the next, and then lets the user pick one of fourteen freight categories.
 */
public class AnnounceFreeCapacity extends Activity implements MyQuotationsInterface{

    private static String TAG = AnnounceFreeCapacity.class.getName();

    /**
     * receiverCityId, receiverStateId and receiverCityName are read as parallel arrays: the same
     * index gives the id, state id and display name of one city.
     */
    String[] receiverCityId;
    String[] receiverStateId;
    String[] receiverCityName;
    /**
     * Index into the three receiver arrays. It is set by a suggestion click and is -1 when the
     * clicked text matched no name.
     */
    int receiverSpinnerPosition = 0;

    int length;

    Animation in, out;

    View Receiver, FreightCategory;
    View category_1, category_2, category_3, category_4, category_5;
    View category_6, category_7, category_8, category_9, category_10;
    View category_11, category_12, category_13, category_14;

    LinearLayout category_wrapper;

    TextView tvDeliveryDateFrom, tvDeliveryDateTo;

    EditText etReceiverPhone;

    Spinner sReceiverState;

    AutoCompleteTextView actvReceiverCityNamePostcode;

    Button bDeliveryDateFrom, bDeliveryDateTo, bReceiverNextStep,
            bReceiverClearInfo;

    Button bGeneralFreight, bPalletized, bRefrigerated, bFoodAndAgriculture,
            bLivestock, bContainers, bBulkFreight, bFurnitureAndAppliances,
            bLiquidFreight, bMachinery, bAutoAndMotoVehicles, bCouriers,
            bMovers, bSmallItems;

    String departure_phone, departure_date_from, departure_date_to,
            arrival_date_to, arrival_date_from, arrival_phone;
    int departure_city_id, departure_state_id, arrival_city_id,
            arrival_state_id;

    /**
     * Wires the receiver (arrival) step: date pickers, city suggestions, state sync, the next-step
     * check and clearing.
     */
    private void ReceiverFunctionality() {

        onDateDeliverClick(tvDeliveryDateFrom);

        onDateDeliverClick(tvDeliveryDateTo);

        bDeliveryDateFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeliveryDatePicker(tvDeliveryDateFrom);
            }
        });

        bDeliveryDateTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeliveryDatePicker(tvDeliveryDateTo);
            }
        });

        // Select deliver city

        actvReceiverCityNamePostcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Calls loadCity with the whole current text, not just the changed span, on every
                // edit.
                loadCity(actvReceiverCityNamePostcode.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        actvReceiverCityNamePostcode
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long row) {

                        String itemValue = (String) parent
                                .getItemAtPosition(position);

                        // Starts at -1 so a text with no match gives an invalid index rather than
                        // the previous city's.
                        receiverSpinnerPosition = -1;

                        // The first exact match wins, so when two names are the same the earlier
                        // entry is used.
                        for (int i = 0; i < receiverCityName.length; i++) {
                            if (receiverCityName[i].equals(itemValue)) {
                                receiverSpinnerPosition = i;
                                break;
                            }
                        }
                        // Spinner positions sit 3 below state ids. For example, state id "5"
                        // selects position 2. With -1 from a failed match, the exception is only
                        // logged and the spinner keeps its current selection.
                        try {
                            sReceiverState.setSelection(Integer
                                    .parseInt(receiverStateId[receiverSpinnerPosition]) - 3);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.d(TAG, "349 line Exception: " + e);
                        }
                    }
                });

        bReceiverNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every field must be non-empty. Spinner position 0 counts as no state chosen. The
                // city text must contain both "(" and ")".
                if ((etReceiverPhone.getText().length() < 1)
                        || (tvDeliveryDateFrom.getText().length() < 1)
                        || (tvDeliveryDateTo.getText().length() < 1)
                        || (actvReceiverCityNamePostcode.getText().length() < 1)
                        || (sReceiverState.getSelectedItemPosition() == 0)
                        || !actvReceiverCityNamePostcode.getText().toString()
                        .contains("(")
                        || !actvReceiverCityNamePostcode.getText().toString()
                        .contains(")")) {
                    Toast.makeText(getApplicationContext(),
                            "You left an empty field", 1500).show();
                } else { // Here we save the arrival information

                    // Runs only once every check has passed.
                    hideKeyboard();

                    // The order matters. The phone is stored first. If the city index is out of
                    // range, the city id, state id and dates below it are not assigned this time,
                    // and the layouts still switch.
                    try {
                        arrival_phone = etReceiverPhone.getText().toString();
                        arrival_city_id = Integer
                                .parseInt(receiverCityId[receiverSpinnerPosition]);
                        // The inverse of the -3 offset used when a suggestion is clicked. For
                        // example, position 2 gives state id 5.
                        arrival_state_id = sReceiverState
                                .getSelectedItemPosition() + 3;
                        // A time is appended to the picker text, so "<date>" becomes "<date>
                        // 00:00:00". The same is done for the end date.
                        arrival_date_from = tvDeliveryDateFrom.getText()
                                .toString() + " 00:00:00";
                        arrival_date_to = tvDeliveryDateTo.getText().toString()
                                + " 00:00:00";
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.d(TAG, " 373 line Exception: " + e);
                    }

                    // This part is to make different layout transition effect.
                    // We hide one layout and show the other.

                    Receiver.startAnimation(out);
                    // The layout is hidden right after its out animation starts, and the category
                    // chooser is shown the same way below.
                    Receiver.setVisibility(View.GONE);

                    FreightCategory.startAnimation(in);
                    FreightCategory.setVisibility(View.VISIBLE);

                    // Log the collected departure and arrival data.
                    Log.d(TAG, "Departure phone: " + departure_phone
                            + " Departure city id: " + departure_city_id
                            + " Departure state id: " + departure_state_id
                            + " Departure date from: " + departure_date_from
                            + " Departure date to: " + departure_date_to);

                    Log.d(TAG, "Arrival phone: " + arrival_phone
                            + " Arrival city id: " + arrival_city_id
                            + " Arrival state id: " + arrival_state_id
                            + " Arrival date from: " + arrival_date_from
                            + " Arrival date to: " + arrival_date_to);
                }
            }
        });

        // Clears the receiver inputs and sets the spinner back to 0, which the next-step check
        // treats as unset. receiverSpinnerPosition keeps its last value.
        bReceiverClearInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyboard();

                etReceiverPhone.setText("");
                tvDeliveryDateFrom.setText("");
                tvDeliveryDateTo.setText("");
                actvReceiverCityNamePostcode.setText("");
                sReceiverState.setSelection(0);
            }
        });
    }

    /**
     * Binds each category button to its own view in a fixed pairing: the buttons, in declaration
     * order, map to category_1 through category_14. Each click shows category_wrapper, animates
     * out the chooser, animates in that category view and then calls its set-up method.
     */
    private void ChooseCategoryFunctionality() {

        bGeneralFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // category_wrapper is made visible before the chosen category view is shown.
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_1.startAnimation(in);
                category_1.setVisibility(View.VISIBLE);
                // Set-up runs on every click, after the view is visible.
                categoryGeneralFreightFunctionality();
            }
        });

        bPalletized.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_2.startAnimation(in);
                category_2.setVisibility(View.VISIBLE);
                categoryPalletizedFunctionality();
            }
        });

        bRefrigerated.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_3.startAnimation(in);
                category_3.setVisibility(View.VISIBLE);
                categoryRefrigeratedFunctionality();
            }
        });

        bFoodAndAgriculture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_4.startAnimation(in);
                category_4.setVisibility(View.VISIBLE);
                categoryFoodAndAgricultureFunctionality();
            }
        });

        bLivestock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_5.startAnimation(in);
                category_5.setVisibility(View.VISIBLE);
                categoryLivestockFunctionality();
            }
        });

        bContainers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_6.startAnimation(in);
                category_6.setVisibility(View.VISIBLE);
                categoryContainersFunctionality();
            }
        });

        bBulkFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_7.startAnimation(in);
                category_7.setVisibility(View.VISIBLE);
                categoryBulkFreightFunctionality();
            }
        });

        bFurnitureAndAppliances.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_8.startAnimation(in);
                category_8.setVisibility(View.VISIBLE);
                categoryFurnitureAndAppliancesFunctionality();
            }
        });

        bLiquidFreight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_9.startAnimation(in);
                category_9.setVisibility(View.VISIBLE);
                categoryLiquidFreightFunctionality();
            }
        });

        bMachinery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_10.startAnimation(in);
                category_10.setVisibility(View.VISIBLE);
                categoryMachineryFunctionality();
            }
        });

        bAutoAndMotoVehicles.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_11.startAnimation(in);
                category_11.setVisibility(View.VISIBLE);
                categoryAutoAndMotoVehiclesFunctionality();
            }
        });

        bCouriers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_12.startAnimation(in);
                category_12.setVisibility(View.VISIBLE);
                categoryCouriersFunctionality();
            }
        });

        bMovers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_13.startAnimation(in);
                category_13.setVisibility(View.VISIBLE);
                categoryMoversFunctionality();
            }
        });

        bSmallItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category_wrapper.setVisibility(View.VISIBLE);

                FreightCategory.startAnimation(out);
                FreightCategory.setVisibility(View.GONE);

                category_14.startAnimation(in);
                category_14.setVisibility(View.VISIBLE);
                categorySmallItemsFunctionality();
            }
        });
    }

}
