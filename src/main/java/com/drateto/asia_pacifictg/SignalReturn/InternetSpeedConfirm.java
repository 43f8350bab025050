/*
 * Collects where a speed test takes place: city, area and road from three spinners, an indoor or
 * outdoor choice, and a free-text place. initViews sets up the action bar and analytics, then
 * binds and labels the views. It then parses the bundled address.json into static lookup tables,
 * which the city spinner is built from. Item-selection listeners are given this activity, and one
 * ConfirmClickListener2 handles the action-bar and submit buttons.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AssetReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 網路測速確認
 */
public class InternetSpeedConfirm extends ActivityBase {

    protected String tag = InternetSpeedConfirm.class.getSimpleName();

    private Spinner citySpinner;
    /**
     * Package-private, like the adapters and selected-name fields below, so classes in this
     * package that hold this activity can reach it.
     */
    Spinner areaSpinner;
    Spinner addressSpinner;
    private LinearLayout inOrOutLayout;

    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> inOrOutAdapter;
    private TextView titleView;
    private LinearLayout cityLayout;
    private LinearLayout areaLayout;
    private LinearLayout addressLayout;
    EditText placeEdit;

    /**
     * Fixed choices for the location-type spinner: outdoor, indoor and basement.
     */
    private String[] inOrOutOptions = new String[]{"室外", "室內", "地下室"};
    private Spinner inOrOutSpinner;
    ArrayAdapter<String> addressAdapter;
    ArrayAdapter<String> areaAdapter;

    // 縣市對鄉鎮
    static Map<String, ArrayList<String>> cityAreas = new HashMap<>();
    // 鄉鎮對路名
    static Map<String, ArrayList<String>> addressMap = new HashMap<>();
    /**
     * These are static, so every instance shares them. parseAddressJson appends one name per city
     * in key order, and each name's position matches its key in cityAreas.
     */
    static ArrayList<String> cityNames = new ArrayList<>();
    static ArrayList<String> areaNames = new ArrayList<>();
    static ArrayList<String> addressNames = new ArrayList<>();

    String cityName;
    String areaName;
    String addressName;
    String inOrOutName;

    int selectedIndex = 0;

    /**
     * Has the same value as the literal that ConfirmClickListener2 sets for the left action-bar
     * button, so that button and Back report one code.
     */
    private final int resultCode = 1421;

    /**
     * Every spinner is looked up inside its own container under the same id, R.id.spinner, so each
     * search has to be scoped to that container. This must run before setupViews.
     */
    private void initViews7() {
        titleView = (TextView) findViewById(R.id.signal_return_confirm_title);
        cityLayout = (LinearLayout) findViewById(R.id.sp_city);
        areaLayout = (LinearLayout) findViewById(R.id.sp_area);
        addressLayout = (LinearLayout) findViewById(R.id.sp_address);
        inOrOutLayout = (LinearLayout) findViewById(R.id.sp_in_or_out);
        citySpinner = (Spinner) cityLayout.findViewById(R.id.spinner);
        areaSpinner = (Spinner) areaLayout.findViewById(R.id.spinner);
        addressSpinner = (Spinner) addressLayout.findViewById(R.id.spinner);
        inOrOutSpinner = (Spinner) inOrOutLayout.findViewById(R.id.spinner);
        placeEdit = (EditText) findViewById(R.id.ed_place);
        submitButton = (Button) findViewById(R.id.btn_signal_return_submit);
    }

    private String loadAddressJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("address.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            LogUtils.debug(Log.getStackTraceString(ex));
            return null;
        }
        return json;
    }

    /**
     * Creates inOrOutAdapter here, but initViews attaches it only after the address data has
     * parsed.
     */
    private void setupViews() {
        inOrOutAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, inOrOutOptions);

        titleView.setText(R.string.internet_speed_confirm_address);
        placeEdit.setHint(R.string.signal_return_confirm_address_hint);
        submitButton.setText(R.string.internet_speed_btn_submit);
        submitButton.setOnClickListener(buttonClickListener);
    }


    private Button submitButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.internet_speed_confirm;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_internet_speed),
                buttonClickListener, buttonClickListener, true, true,
                false, null);
        AnalyticsHelper.sendScreenView(this, "1421 測速確認");
        UserBehaviorLogger.logUserBehavior(this,"1421 測速確認", "","","");
        initViews7();
        setupViews();

        // If parsing throws, the exception is only logged. No spinner then gets an adapter or
        // listener, and dismissProgress is not reached.
        String json = new AssetReader(this).readAsset("address.json");
        try {
            parseAddressJson(json);
            // The adapter wraps the static cityNames list directly, so the cities appear in the
            // order parseAddressJson added them.
            cityAdapter = new ArrayAdapter<String>( this, R.layout.spinner_item, cityNames);
            citySpinner.setAdapter(cityAdapter);
            citySpinner.setOnItemSelectedListener(new CityItemSelectedListener(this));
            areaSpinner.setOnItemSelectedListener(new AreaItemSelectedListener(this));
            addressSpinner.setOnItemSelectedListener(new RoadItemSelectedListener(this));
            inOrOutSpinner.setAdapter(inOrOutAdapter);
            inOrOutSpinner.setOnItemSelectedListener(new InoutdoorItemSelectedListener(this));
            dismissProgress();
        } catch (JSONException ex) {
            LogUtils.debug(Log.getStackTraceString(ex));
        }

    }

    /**
     * Expects an object that maps each city to an object, which in turn maps each area to an array
     * of road names. x counts cities and y counts areas within the current city. Each city's area
     * list is stored in cityAreas under its index as text, for example "0" for the first city.
     */
    public void parseAddressJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        int x = 0, y = 0;
        while (iterator.hasNext()) {
            String city = iterator.next();
            String data = jsonObject.getString(city);
            cityNames.add(city);
            JSONObject area = new JSONObject(data);
            Iterator<String> iterator2 = area.keys();
            ArrayList<String> areaNames = new ArrayList<>();
            while (iterator2.hasNext()) {
                String addressName = iterator2.next();
                areaNames.add(addressName);
                ArrayList<String> addresses = new ArrayList<>();
                JSONArray addressArray = area.getJSONArray(addressName);
                if (addressArray != null) {
                    for (int i = 0; i < addressArray.length(); i++) {
                        addresses.add(addressArray.get(i) + "");
                    }
                    // x + y is integer addition done before the city name is appended. For city
                    // index 1, area counter 2 and city "X", the key is "3X".
                    addressMap.put(x + y + city, addresses);
                    y++;
                }
            }
            cityAreas.put(x + "", areaNames);

            y = 0;
            x++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cityNames is cleared, so a later parse does not list the cities twice. cityAreas
        // and addressMap keep their entries, and the same keys are put again.
        if (cityNames != null) {
            cityNames.clear();
        }
    }

    /**
     * One instance serves both action-bar buttons and the submit button, and it picks the action
     * by view id.
     */
    View.OnClickListener buttonClickListener = new ConfirmClickListener2(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1421 with an empty intent and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();
            // Returns false without calling super, so the superclass key handling is skipped for
            // Back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
