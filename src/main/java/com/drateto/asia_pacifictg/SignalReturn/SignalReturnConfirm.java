/*
 * Activity for confirming where a signal report was taken. initViews reads address.json from
 * assets into the static city, area and road tables, then fills the city and place-type spinners;
 * the spinner listeners fill the area and road spinners from those tables and set the selected
 * values on this activity. setupViews copies the selection and the free-text place into the newest
 * report in SignalReturn.reportList. It then stores every report as JSON, adds a timestamped
 * history line and sends the reports. The static tables outlive the activity, so onDestroy clears
 * cityNames before the next parse appends to it again.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.conn.Bean_Reception_Report_RQ;
import com.drateto.asia_pacifictg.util.AssetReader;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收訊報馬仔:地點確認
 */
public class SignalReturnConfirm extends ActivityBase {

    protected String tag = SignalReturnConfirm.class.getSimpleName();

    /**
     * Filled in a chain: city, then area, then road, each from the tables parsed in
     * parseAddressJson.
     */
    private Spinner citySpinner;
    Spinner areaSpinner;
    Spinner addressSpinner;
    private Spinner typeSpinner;

    private TextView titleView;
    private LinearLayout cityLayout;
    private LinearLayout areaLayout;
    private LinearLayout addressLayout;
    private LinearLayout typeLayout;
    private EditText placeEdit;
    private Button submitButton;
    private Button cancelButton;

    private String[] typeOptions = new String[]{"室外", "室內", "地下室"};
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Areas of the selected city, set by CitySpinnerListener on areaSpinner.
     */
    ArrayAdapter<String> addressAdapter;
    /**
     * Roads of the selected area, set by AreaSpinnerListener on addressSpinner.
     */
    ArrayAdapter<String> inOrOutAdapter;

    // 縣市對鄉鎮
    static Map<String, ArrayList<String>> cityAreas = new HashMap<>();
    // 鄉鎮對路名
    static Map<String, ArrayList<String>> addressMap = new HashMap<>();
    /**
     * Static and filled in the JSON key order of address.json, so a city's position here is the
     * number used for its keys in cityAreas and addressMap.
     */
    static ArrayList<String> cityNames = new ArrayList<>();
    static ArrayList<String> areaNames = new ArrayList<>();
    static ArrayList<String> addressNames = new ArrayList<>();

    /**
     * Position of the selected city. AreaSpinnerListener adds the area position to it for the
     * road lookup key.
     */
    int resultCode = 0;
    /**
     * Read by setupViews as the report's city, area and road.
     */
    String cityName;
    String selectedArea;
    String addressName;
    // 室外 "O", 室內 "I", 地下室 "B"
    String selectedIndex;

    /**
     * All four spinners share the id R.id.spinner, so each is looked up inside its own wrapper
     * layout rather than from the activity.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.signal_return_confirm_title);
        cityLayout = (LinearLayout) findViewById(R.id.sp_city);
        areaLayout = (LinearLayout) findViewById(R.id.sp_area);
        addressLayout = (LinearLayout) findViewById(R.id.sp_address);
        typeLayout = (LinearLayout) findViewById(R.id.sp_in_or_out);
        citySpinner = (Spinner) cityLayout.findViewById(R.id.spinner);
        areaSpinner = (Spinner) areaLayout.findViewById(R.id.spinner);
        addressSpinner = (Spinner) addressLayout.findViewById(R.id.spinner);
        typeSpinner = (Spinner) typeLayout.findViewById(R.id.spinner);
        placeEdit = (EditText) findViewById(R.id.ed_place);
        submitButton = (Button) findViewById(R.id.btn_signal_return_submit);
        cancelButton = (Button) findViewById(R.id.btn_signal_return_cancel);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signal_return_confirm;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_signal_return),
                buttonClickListener, buttonClickListener, true, true,
                false, null);
        // Must come before the setText calls below, which use the fields it assigns.
        bindViews();

        titleView.setText(R.string.signal_return_confirm_address);
        placeEdit.setHint(R.string.signal_return_confirm_address_hint);
        submitButton.setText(R.string.btn_text_submit);
        submitButton.setOnClickListener(buttonClickListener);
        cancelButton.setText(R.string.btn_text_cancel);
        cancelButton.setOnClickListener(buttonClickListener);

        // If parsing fails the error is only logged, and no spinner gets an adapter or a selection
        // listener.
        String json = new AssetReader(this).readAsset("address.json");
        try {
            parseAddressJson(json);
            // The adapter wraps the static cityNames list itself, so the list must be filled
            // before this point.
            cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cityNames);
            citySpinner.setAdapter(cityAdapter);
            citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
            areaSpinner.setOnItemSelectedListener(new AreaSpinnerListener(this));
            addressSpinner.setOnItemSelectedListener(new SubAreaSpinnerListener(this));
            typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeOptions);
            typeSpinner.setAdapter(typeAdapter);
            typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(this));
        } catch (JSONException ex) {
            LogUtils.debug(Log.getStackTraceString(ex));
        }
    }

    /**
     * Same format as InternetSpeedConfirm reads: {city: {area: [road, ...]}}. Areas are keyed by the
     * city's position as a string, roads by (city position + area position) followed by the city.
     */
    public void parseAddressJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        // x counts cities; y counts the areas with a road array within the current city.
        int x = 0, y = 0;
        while (iterator.hasNext()) {
            String city = iterator.next();
            String data = jsonObject.getString(city);
            cityNames.add(city);
            JSONObject area = new JSONObject(data);
            Iterator<String> iterator2 = area.keys();
            ArrayList<String> areaList = new ArrayList<>();
            while (iterator2.hasNext()) {
                String areaName = iterator2.next();
                areaList.add(areaName);
                ArrayList<String> roads = new ArrayList<>();
                JSONArray roadArray = area.getJSONArray(areaName);
                if (roadArray != null) {
                    for (int i = 0; i < roadArray.length(); i++) {
                        roads.add(roadArray.get(i) + "");
                    }
                    // The key is computed as int addition, then string concatenation: for the
                    // third city (x = 2), "北區" second area (y = 1) of city "台中市" the key is
                    // "3台中市". The city suffix keeps keys apart when different cities give the same
                    // sum.
                    addressMap.put(x + y + city, roads);
                    y++;
                }
            }
            // Area lists are keyed by the city's position alone, e.g. "0" for the first city
            // parsed.
            cityAreas.put(x + "", areaList);

            // y restarts at 0 for each city, so area positions are counted per city.
            y = 0;
            x++;
        }
    }

    /**
     * 將選擇的地點寫入剛建立的回報，儲存後送出
     *
     * The report that SignalReturn.submitReport added last gets the address. Then, as
     * SignalReturn.saveReport does, every report is stored under allHistoryItem, a history entry
     * is added and the reports are sent.
     */
    void setupViews() {
        // Requires at least one report in the list; an empty list throws IndexOutOfBoundsException
        // here.
        Bean_Reception_Report_RQ.ReportList report = SignalReturn.reportList.get(SignalReturn.reportList.size() - 1);
        report.setCity(cityName);
        report.setArea(selectedArea);
        report.setRoad(addressName);
        report.setAddressfooter(placeEdit.getText().toString());
        report.setInoutdoor(selectedIndex);

        Bean_Reception_Report_RQ data = new Bean_Reception_Report_RQ();
        Bean_Reception_Report_RQ.ReportList reports[];
        // Copied into an array because setReportlist takes an array; the order of reportList is
        // kept.
        reports = new Bean_Reception_Report_RQ.ReportList[SignalReturn.reportList.size()];
        for (int x = 0; x < SignalReturn.reportList.size(); x++) {
            reports[x] = SignalReturn.reportList.get(x);
        }
        data.setReportlist(reports);
        Gson converter = new Gson();
        String jsonText = converter.toJson(data);
        // Replaces whatever was stored under allHistoryItem with the whole current list, not only
        // the new report.
        PrefsHelper.putString(this, "allHistoryItem", jsonText);

        // The null check covers the case where fromJson gives no map, so a first report starts a
        // new history.
        Map<String, String> history = (Map<String, String>) converter.fromJson(PrefsHelper.getString(this, "allHistoryString"), new MapResponseCallback(this).getType());
        if (history == null) {
            history = new HashMap<String, String>();
        }
        // The timestamp is part of the map key, so two reports within the same second share one
        // history entry.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String str = sdf.format(new Date());
        history.put("您已於" + str + "回報資訊。", "");
        sendReceptionReport(SignalReturnConfirm.this, history);
        LogUtils.debug(tag, "jsonText= " + jsonText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cityNames != null) {
            // Clears the list so the next parse, which appends, does not show cities twice.
            cityNames.clear();
        }
    }

    /**
     * One listener serves the action bar buttons and both buttons, dispatching on view id.
     */
    View.OnClickListener buttonClickListener = new ConfirmButtonListener(this);
}
