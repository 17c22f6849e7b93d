/*
 * Lets the user choose a place and its longitude, latitude and GMT offset, then hands them back to
 * the caller or saves them as the default place. Typing in the place field runs a POST lookup to
 * EndPoints.PLACE_API on the filter thread, and the suggestions appear in a dropdown. The
 * longitude, latitude and timezone fields are shared state holding signed strings such as
 * "+77.2166". setDefaultValue seeds them, onItemClick replaces them with a picked suggestion, and
 * readEditedValue overwrites them from the form while chk_edit is checked. The form shows each
 * value's magnitude in an EditText and its sign in a spinner.
 */
package com.caltavia.freekundli.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.EndPoints;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Model.ActivityVisit;
import com.caltavia.freekundli.Model.PlaceData;
import com.caltavia.freekundli.R;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, spinner, text-change and dropdown-item listener, so one onClick
 * dispatches the OK button and both checkboxes by view id.
 */
public class PlacesApiActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher, AdapterView.OnItemClickListener {

  private static final String TAG = "Tag";
  private Context context;
  private TextView toolbarTitle;
  private ActivityDataBase dbact;
  private AutoCompleteTextView actv;
  private EditText etGmtFirst, etLongfirst, etlatFirst;
  private Button btnOk;
  private CheckBox chkEdit, chkDefault;
  /**
   * Signed coordinate and offset strings shared by the default setup, suggestion picks, manual
   * edits, OK and the default checkbox. country is written only by autocomplete.
   */
  private String longitude = "", latitude = "", place = "", country = "", timezone = "";
  private Spinner spinnerLong, spinnerLat, spinnerGmt;
  private String[] eastwestArr = { "E", "W" };
  private String[] northsouthArr = { "N", "S" };
  private String[] plusminusArr = { "+", "-" };
  private ArrayAdapter<String> adapter;
  private String activityName = "PlacesApiActivity";
  private FontChangeCrawler fontChanger;
  private Typeface m_typeFace;
  private RelativeLayout root_layout;
  /**
   * Set false by onItemClick so the filter pass caused by writing the picked name skips its
   * lookup. performFiltering sets it back to true.
   */
  private Boolean cityNotSelected = true;
  private ArrayList<PlaceData> resultList;
  private List<String> placeList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Views are bound before listeners, listeners before spinner adapters, and adapters before
    // defaults. setDefaultValue selects spinner positions, so the adapters must exist first.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_place_api);
    // Replaces the fonts under the content view, so it must run after setContentView has inflated
    // the layout.
    fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
    fontChanger.replaceFonts(this.findViewById(android.R.id.content));
    context = this;

    m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

    setTooBar();
    place = getIntent().getStringExtra("place");

    initialization();
    eventHandling();
    initializeSpinner();
    setDefaultValue();

    // The adapter is attached after setDefaultValue, so writing the default name does not start a
    // place lookup.
    actv.setAdapter(new GooglePlacesAutocompleteAdapter(PlacesApiActivity.this, R.layout.custom_place_row, resultList));
    actv.setOnItemClickListener(this);
  }

  /**
   * Shows the stored default place, or a fallback when none is stored, in the place field, the
   * three EditTexts and the spinners, then stores the signed values in the shared fields.
   */
  private void setDefaultValue() {

    if(MyApplication.getInstance().getPrefManager().getDefaultPlace()!=null){

      String defaultPlace = MyApplication.getInstance().getPrefManager().getDefaultPlace().getPlaceName();
      String defaultLongitude = MyApplication.getInstance().getPrefManager().getDefaultPlace().getLongitude();
      String defaultLatitude = MyApplication.getInstance().getPrefManager().getDefaultPlace().getLatitude();
      String defaultTimezone = MyApplication.getInstance().getPrefManager().getDefaultPlace().getTimezone();


      // This setText fires afterTextChanged while the shared fields still hold their old values.
      // The EditTexts and spinners are therefore written after it, and the shared fields last.
      actv.setText(defaultPlace);
      actv.setSelection(actv.getText().length());

      // Values longer than 7 characters are shown as characters 1 to 7, which drops the first one.
      // For example, "+77.21666" becomes "77.2166". A shorter signed value loses only its sign, so
      // "-0.12" becomes "0.12", and an unsigned value is shown as it is.
      if (defaultLongitude.length() > 7)
        etLongfirst.setText(defaultLongitude.substring(1, 8));
      else if (defaultLongitude.startsWith("+") || defaultLongitude.startsWith("-")) {
        etLongfirst.setText(defaultLongitude.substring(1, defaultLongitude.length()));
      }  else
      {
        etLongfirst.setText(defaultLongitude);
      }

      if (defaultLatitude.length() > 7)
        etlatFirst.setText(defaultLatitude.substring(1, 8));
      else if (defaultLatitude.startsWith("+") || defaultLatitude.startsWith("-")) {
        etlatFirst.setText(defaultLatitude.substring(1, defaultLatitude.length()));
      }  else
      {
        etlatFirst.setText(defaultLatitude);
      }

      if (defaultTimezone.startsWith("+") || defaultTimezone.startsWith("-")) {
        etGmtFirst.setText(defaultTimezone.substring(1, defaultTimezone.length()));
      }  else
      {
        etGmtFirst.setText(defaultTimezone);
      }

      // Only an explicit sign moves a spinner. An unsigned value leaves it at index 0, where the
      // earlier text-change refresh put it.
      if(defaultLongitude.startsWith("+")) {
        spinnerLong.setSelection(0);
      }
      else if(defaultLongitude.startsWith("-")) {
        spinnerLong.setSelection(1);
      }

      if(defaultLatitude.startsWith("+")) {
        spinnerLat.setSelection(0);
      }
      else if(defaultLatitude.startsWith("-")) {
        spinnerLat.setSelection(1);
      }

      // Time Zone
      if(defaultTimezone.startsWith("+")) {
        spinnerGmt.setSelection(0);
      }
      else if(defaultTimezone.startsWith("-")) {
        spinnerGmt.setSelection(1);
      }

      // Kept signed, so OK and the default checkbox can return these unchanged when chk_edit is
      // off.
      longitude = defaultLongitude;
      latitude = defaultLatitude;
      timezone = defaultTimezone;

      log("Default Place: "+defaultPlace);
      log("Default lat: "+defaultLatitude);
      log("Default long: "+defaultLongitude);
      log("Default timezone: "+defaultTimezone);

    }else {
      // The fallback place, also the one that OK returns before a suggestion is picked.
      actv.setText("Delhi");
      actv.setSelection(actv.getText().length());

      etLongfirst.setText("77.2166");

      etlatFirst.setText("28.6166");

      etGmtFirst.setText("5.5");

      spinnerLong.setSelection(0);
      spinnerLat.setSelection(0);
      spinnerGmt.setSelection(0);

      longitude = "+77.2166";
      latitude = "+28.6166";
      timezone = "+5.5";

    }



  }

  /**
   * Each spinner's index 0 means the positive direction and index 1 the negative. readEditedValue
   * depends on this order because it maps every spinner position through plusminusArr.
   */
  private void initializeSpinner() {
    // Longitude

    adapter = new ArrayAdapter<String>(PlacesApiActivity.this, android.R.layout.simple_spinner_item, eastwestArr);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerLong.setAdapter(adapter);

    spinnerLong.setSelection(0);

    // Latitude

    adapter = new ArrayAdapter<String>(PlacesApiActivity.this, android.R.layout.simple_spinner_item, northsouthArr);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerLat.setAdapter(adapter);

    // Time Zone
    adapter = new ArrayAdapter<String>(PlacesApiActivity.this, android.R.layout.simple_spinner_item, plusminusArr);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerGmt.setAdapter(adapter);

  }

  /**
   * The built-in title is hidden because toolbar_title shows the text in the Montserrat face. The
   * navigation arrow goes through onBackPressed, which closes without setResult, so the caller
   * does not get code 100.
   */
  private void setTooBar() {
    Toolbar mToolbar = findViewById(R.id.toolbar);
    toolbarTitle = findViewById(R.id.toolbar_title);
    toolbarTitle.setTypeface(m_typeFace);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void initialization() {
    root_layout = findViewById(R.id.root_layout);
    actv = findViewById(R.id.et_place);

    etLongfirst = findViewById(R.id.et_long_first);

    etlatFirst = findViewById(R.id.et_lat_first);
    etGmtFirst = findViewById(R.id.et_gmt_first);
    btnOk = findViewById(R.id.btn_ok);

    chkEdit = findViewById(R.id.chk_edit);
    chkDefault = findViewById(R.id.chk_default);

    spinnerLong = findViewById(R.id.spinner_long);
    spinnerLat = findViewById(R.id.spinner_lat);
    spinnerGmt = findViewById(R.id.spinner_gmt);

    // The form starts locked. The EditTexts and spinners become editable only when chk_edit is
    // checked.
    isEditableFalse();
    changeEtBg();
  }

  private void eventHandling() {
    actv.setOnClickListener(this);
    btnOk.setOnClickListener(this);
    chkEdit.setOnClickListener(this);
    chkDefault.setOnClickListener(this);
    spinnerLong.setOnItemSelectedListener(this);
    spinnerLat.setOnItemSelectedListener(this);
    spinnerGmt.setOnItemSelectedListener(this);
    actv.addTextChangedListener(this);
  }


  @Override
  public void onClick(View v) {

    switch (v.getId()) {

      case R.id.chk_edit:
        if (chkEdit.isChecked()) {
          log("Edittest editable");
          isEditableTrue();
        } else {
          log("Edittest not editable");
          isEditableFalse();
        }
        break;
      case R.id.btn_ok:
        readEditedValue();
        // The trimmed text of the field is used, so a typed name that was never picked from the
        // list is returned with whatever coordinates the shared fields hold.
        String place = actv.getText().toString().trim();
        Intent intentSettings = new Intent();

        intentSettings.putExtra("place", place);
        // A longitude longer than 7 characters is cut to its first 8, sign included, so
        // "+77.216666" becomes "+77.2166". Shorter values pass through whole, because substring(0,
        // length) is the entire string.
        if (longitude.length() > 7)
          intentSettings.putExtra("longitude", longitude.substring(0, 8));
        else if (longitude.startsWith("+") || longitude.startsWith("-"))
          intentSettings.putExtra("longitude", longitude.substring(0, longitude.length()));
        else
          intentSettings.putExtra("longitude", longitude);

        if (latitude.length() > 7)
          intentSettings.putExtra("latitude", latitude.substring(0, 8));
        else if (latitude.startsWith("+") || latitude.startsWith("-"))
          intentSettings.putExtra("latitude", latitude.substring( 0, latitude.length()));
        else
          intentSettings.putExtra("latitude", latitude);


          // The GMT extra always carries a sign. An unsigned "5.5" is sent as "+5.5".
          if (timezone.startsWith("+") | timezone.startsWith("-")){
            intentSettings.putExtra("gmt", timezone);
          }else{
            intentSettings.putExtra("gmt", "+"+timezone);
          }

        // Holds the country of the last row parsed by the most recent lookup, or "" when no lookup
        // has parsed a row.
        intentSettings.putExtra("country", country);
        // The caller receives result code 100 with extras place, longitude, latitude, gmt and
        // country.
        setResult(100, intentSettings);
        this.finish();
        break;

      case R.id.chk_default:
        // Saving happens only when the box is checked. Unchecking it leaves the stored default
        // unchanged.
        if (chkDefault.isChecked()) {
          readEditedValue();
          msg("This data Will be Set as Default");
          String placeToSetDefault = actv.getText().toString().trim();
          PlaceData placeData = new PlaceData();
          placeData.setPlaceName(placeToSetDefault);
          // Applies the same truncation and sign rules as the OK branch, so a saved default
          // matches what OK would return.
          if (longitude.length() > 7)
            placeData.setLongitude(longitude.substring(0, 8));
          else if (longitude.startsWith("+") || longitude.startsWith("-"))
            placeData.setLongitude(longitude.substring(0, longitude.length()));
          else
            placeData.setLongitude(longitude);

          if (latitude.length() > 7)
            placeData.setLatitude(latitude.substring(0, 8));
          else if (latitude.startsWith("+") || latitude.startsWith("-"))
            placeData.setLatitude(latitude.substring( 0, latitude.length()));
          else
            placeData.setLatitude(latitude);

          if (timezone.startsWith("+") | timezone.startsWith("-")){
            placeData.setTimezone(timezone);
          }else{
            placeData.setTimezone("+"+timezone);
          }

          MyApplication.getInstance().getPrefManager().setDefaultPlace(placeData);
        }
        break;
    }

  }

  /**
   * Spinner changes take effect only when readEditedValue reads the positions on OK or on the
   * default checkbox.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

  /**
   * With chk_edit checked, takes the coordinate fields and direction spinners as the place's
   * longitude, latitude and timezone, for OK and the default checkbox. Index 0 of a spinner (E, N,
   * +) gives "+" and index 1 (W, S, -) gives "-".
   */
  private void readEditedValue() {
    if (chkEdit.isChecked()) {
      // For example, spinner W with text "0.1276" gives "-0.1276", and GMT "+" with "5.5" gives
      // "+5.5".
      longitude = plusminusArr[spinnerLong.getSelectedItemPosition()] + etLongfirst.getText().toString().trim();
      latitude = plusminusArr[spinnerLat.getSelectedItemPosition()] + etlatFirst.getText().toString().trim();
      timezone = plusminusArr[spinnerGmt.getSelectedItemPosition()] + etGmtFirst.getText().toString().trim();
    }
  }

  /**
   * The EditTexts and spinners stay disabled until chk_edit is checked. Only then do OK and the
   * default checkbox read them (readEditedValue).
   */
  private void isEditableFalse() {

    etLongfirst.setEnabled(false);

    etlatFirst.setEnabled(false);

    etGmtFirst.setEnabled(false);

    spinnerLong.setEnabled(false);
    spinnerLat.setEnabled(false);
    spinnerGmt.setEnabled(false);

  }

  /**
   * Called when chk_edit becomes checked and reverses isEditableFalse, so the next OK or default
   * save reads these views.
   */
  private void isEditableTrue() {
    etLongfirst.setEnabled(true);
    etlatFirst.setEnabled(true);
    etGmtFirst.setEnabled(true);

    spinnerLong.setEnabled(true);
    spinnerLat.setEnabled(true);
    spinnerGmt.setEnabled(true);
  }



  private void changeEtBg() {
    // Tint the place field's background
    Drawable drawable = actv.getBackground();
    // SRC_ATOP paints colorPrimary over the field's existing background drawable, which keeps its
    // shape.
    drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

    // Devices above API 16 use setBackground. Older ones fall back to setBackgroundDrawable.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN)
      actv.setBackground(drawable);
    else
      actv.setBackgroundDrawable(drawable);

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {

    // Every edit of the place text rewrites the fields and spinners from the shared longitude,
    // latitude and timezone, which hold the default place or the picked suggestion.
    setLngLatGmtSpinnerValue();

  }

  /**
   * Mirrors the shared signed values into the form, with the same EditText rules as
   * setDefaultValue. A spinner goes to index 1 only for a leading "-", so "-3.5" shows "3.5" with
   * "-", and "5.5" or "+5.5" shows index 0.
   */
  private void setLngLatGmtSpinnerValue() {

    if (longitude.length() > 7)
      etLongfirst.setText(longitude.substring(1, 8));
    else if (longitude.startsWith("+") || longitude.startsWith("-")) {
      etLongfirst.setText(longitude.substring(1, longitude.length()));
    }  else
    {
      etLongfirst.setText(longitude);
    }

    if (latitude.length() > 7)
      etlatFirst.setText(latitude.substring(1, 8));
    else if (latitude.startsWith("+") || latitude.startsWith("-")) {
      etlatFirst.setText(latitude.substring(1, latitude.length()));
    }  else
    {
      etlatFirst.setText(latitude);
    }

    if (timezone.startsWith("+") || timezone.startsWith("-")) {
      etGmtFirst.setText(timezone.substring(1, timezone.length()));
    }  else
    {
      etGmtFirst.setText(timezone);
    }

    // Places

    if(!longitude.startsWith("-")) {
      spinnerLong.setSelection(0);
    }
    else {
      spinnerLong.setSelection(1);
    }

    if(!latitude.startsWith("-")) {
      spinnerLat.setSelection(0);
    }
    else {
      spinnerLat.setSelection(1);
    }

    // Time Zone
    if(!timezone.startsWith("-")) {
      spinnerGmt.setSelection(0);
    }
    else {
      spinnerGmt.setSelection(1);
    }

  }

  private void log(String message) {
    Log.i(TAG, "" + message);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Get data associated with the specified position
    // in the data set
    cityNotSelected=false;
    // The flag is cleared before setText, because writing the name triggers a filter pass that
    // would otherwise run a new lookup for the picked name.
    PlaceData selectedPlace = (PlaceData) parent.getItemAtPosition(position);
    actv.setText(selectedPlace.getPlaceName());
    actv.setSelection(actv.getText().length());

    // The picked row's values replace the shared ones. The setText above already fired a refresh
    // with the old values, so the call below refreshes the form again with these.
    longitude = selectedPlace.getLongitude();
    latitude = selectedPlace.getLatitude();
    timezone = selectedPlace.getTimezone();

    setLngLatGmtSpinnerValue();

  }

  /**
   * Sends the typed text as a form-encoded POST and parses the JSON reply into PlaceData rows. It
   * returns the new resultList, which is empty when the network check fails or the request fails
   * with an I/O error.
   */
  public ArrayList autocomplete(String input) {

    resultList = new ArrayList<>();

    HttpURLConnection conn = null;
    StringBuilder jsonResults = new StringBuilder();
    try {
      StringBuilder sb = new StringBuilder(EndPoints.PLACE_API);

      // Without a connection, only a snackbar is shown and no request is sent, so jsonResults
      // stays empty.
      if (!Common.internetStatus(context)) {
        snackBarCode("No/Slow Internet Connection. Please Switch to Working Internet Connection.", "no_error");
      } else {

        URL url = new URL(sb.toString());

        JSONObject jsonObject = new JSONObject();
        // The request carries the single field "keyword". getPostDataString turns it into
        // "keyword=..." form data.
        jsonObject.put("keyword",input);
        log(jsonObject.toString());

        conn = (HttpURLConnection) url.openConnection();
        // Both the read and connect timeouts are 3000 ms. A timeout raises an IOException, which
        // returns the empty list.
        conn.setReadTimeout(3000);
        conn.setConnectTimeout(3000);
        conn.setRequestMethod("POST");

        conn.setDoInput(true);
        conn.setDoOutput(true);

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
          new OutputStreamWriter(os, "UTF-8"));
        // The body is written and the streams closed before getInputStream, which sends the
        // request and waits for the reply.
        writer.write(getPostDataString(jsonObject));
        writer.flush();
        writer.close();
        os.close();
        InputStreamReader in = new InputStreamReader(conn.getInputStream());
        // Load the results into a StringBuilder

        int read;
        char[] buff = new char[1024];
        while ((read = in.read(buff)) != -1) {
          jsonResults.append(buff, 0, read);
        }
      }
    } catch (MalformedURLException e) {
      // Returning here still runs the finally block, so the connection is disconnected on every
      // exit path.
      return resultList;
    } catch (IOException e) {
      return resultList;
    } catch (JSONException e) {
      // JSON and other errors fall through to parsing whatever text was read.
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      if (conn != null) {
        conn.disconnect();
      }
    }

    try {

      //----------------------------------- GeoCoding Api -----------------------------------
      String response = jsonResults.toString();

      log("Response:          " + response);
      if (response != null) {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");
        // Rows are parsed only when the reply's status is "success". Each row of the "response"
        // array must have city, country, latitude, longitude and timezone, because getString
        // throws on a missing key.
        if (status.equals("success")) {
          JSONArray placesJSON = jsonObject.getJSONArray("response");
          // Locals: the latitude, longitude and timezone fields hold the picked place, which a
          // lookup on the filter thread must not overwrite.
          String city = "", latitude, longitude, timezone;
          for (int i = 0; i < placesJSON.length(); i++) {

            JSONObject jsonObj = placesJSON.getJSONObject(i);
            city = jsonObj.getString("city");
            country = jsonObj.getString("country");
            latitude = jsonObj.getString("latitude");
            longitude = jsonObj.getString("longitude");
            timezone = jsonObj.getString("timezone");

            // Coordinates longer than 5 characters are cut to 6, so "28.61666" becomes "28.616".
            // Shorter ones stay whole.
            if (latitude.length() > 5)
              latitude = latitude.substring(0, 6);
            else
              latitude = latitude.substring(0, latitude.length());

            if (longitude.length() > 5)
              longitude = longitude.substring(0, 6);
            else
              longitude = longitude.substring(0, longitude.length());


            PlaceData elem = new PlaceData();
            // The dropdown and the returned place name use the form "city, country".
            elem.setPlaceName(city + ", " + country);
            elem.setTimezone(timezone);
            elem.setLongitude(longitude);
            elem.setLatitude(latitude);

            resultList.add(elem);

          }
        } else {
          snackBarCode("No Data Received.", "no_error");
        }
      } else {
        snackBarCode("Response Is Empty!", "no_error");
      }

    } catch (JSONException e) {
      // A JSON error stops parsing. The rows added before it stay in the list that is returned.
      snackBarCode("No/Slow Internet Connection. Please Switch to Working Internet Connection.", "no_error");
    }
    return resultList;

  }

  /**
   * Suggestion list for the place field. getCount, getItem and getView read this class's own
   * resultList, which publishResults replaces with each lookup's rows, instead of the list passed
   * to the ArrayAdapter constructor.
   */
  class GooglePlacesAutocompleteAdapter extends ArrayAdapter<PlaceData> implements Filterable {

    private ArrayList<PlaceData> resultList;

    /**
     * Keeps the list passed by onCreate as its starting content until publishResults swaps in a
     * lookup's list.
     */
    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId, ArrayList<PlaceData> resultList) {
      super(context, textViewResourceId, resultList);
      this.resultList = resultList;
    }

    @Override
    public int getCount() {
      return resultList.size();
    }

    @Override
    public PlaceData getItem(int position) {
      return resultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;

      if (convertView == null) {

        // Rows are inflated with the activity's context. Recycled rows reuse the three TextViews
        // cached in the ViewHolder tag instead of repeating findViewById.
        convertView = LayoutInflater.from(context).inflate(R.layout.custom_place_row, null);

        holder = new ViewHolder();

        holder.cityCountryTxt = convertView.findViewById(R.id.city_country);

        holder.latitudeTxt = convertView.findViewById(R.id.latitude);
        holder.longitudeTxt = convertView.findViewById(R.id.longitude);

        convertView.setTag(holder);

      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.cityCountryTxt.setText(resultList.get(position).getPlaceName());

      holder.longitudeTxt.setText(resultList.get(position).getLongitude());
      holder.latitudeTxt.setText(resultList.get(position).getLatitude());

      return convertView;
    }

    @Override
    public Filter getFilter() {

      Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
          FilterResults filterResults = new FilterResults();

          // A null constraint returns empty results, with values null and count 0.
          if (constraint != null) {

            // Skip the lookup right after a suggestion was picked
            if (cityNotSelected) {
              // performFiltering runs on the Filter's worker thread, so the blocking HTTP call
              // stays off the UI thread. autocomplete also replaces the outer resultList and
              // overwrites the shared country field; after the loop it holds the last row's.
              // The rows reach this adapter's list in publishResults, on the UI thread.
              ArrayList<PlaceData> places = autocomplete(constraint.toString());
              log("Result Size:       " + places.size());
              filterResults.values = places;
              filterResults.count = places.size();
            }
            // Reset on every pass, so only the one pass that follows a pick skips its lookup.
            cityNotSelected = true;

          }

          return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          // A skipped lookup, or one that returns no rows, leaves count at 0, and the list is
          // invalidated. A skipped lookup keeps the rows shown.
          if (results != null && results.values != null) {
            resultList = (ArrayList<PlaceData>) results.values;
          }
          if (results != null && results.count > 0) {
            notifyDataSetChanged();
          } else {

            notifyDataSetInvalidated();
          }
        }
      };
      return filter;
    }

    public class ViewHolder {
      public TextView latitudeTxt;
      public TextView longitudeTxt;
      public TextView cityCountryTxt;
    }

  }

  private void msg(String message) {
    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Joins every key and value of params as key=value pairs separated by "&", URL-encoding both as
   * UTF-8. For example, {"keyword":"New Delhi"} gives "keyword=New+Delhi".
   */
  public String getPostDataString(JSONObject params) throws Exception {

    StringBuilder result = new StringBuilder();
    boolean first = true;

    Iterator<String> itr = params.keys();

    while (itr.hasNext()) {

      String key = itr.next();
      Object value = params.get(key);

      if (first)
        first = false;
      else
        result.append("&");

      result.append(URLEncoder.encode(key, "UTF-8"));
      result.append("=");
      result.append(URLEncoder.encode(value.toString(), "UTF-8"));

    }
    return result.toString();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  /**
   * Counts visits to this screen in the ActivityVisit table under activityName. It increments and
   * updates the existing record, or inserts one with a count of 1.
   */
  private void addThisVisit() {
    ActivityVisit activityVisit = new ActivityVisit();
    Calendar c = Calendar.getInstance();
    // date is the numeric sum of the day, zero-based month and year. time is hour plus minute
    // times 60 plus second. Each sum is stored as a string.
    String date = String.valueOf(c.get(Calendar.DAY_OF_MONTH) + (c.get(Calendar.MONTH)) + (c.get(Calendar.YEAR)));
    String time = String.valueOf(c.get(Calendar.HOUR) + (c.get(Calendar.MINUTE) * 60) + (c.get(Calendar.SECOND)));

    activityVisit = dbact.getVisit(activityName);
    // A positive visit count marks an existing record.
    if (activityVisit.getVisitValue() > 0) {
      log("Old");
      log("Name:  " + activityVisit.getActivityName());
      log("Visit:  " + activityVisit.getVisitValue());
      log("Date:  " + activityVisit.getVisitDate());
      log("Time:  " + activityVisit.getVisitTime());
      log("Id:  " + activityVisit.getActivityId());

      activityVisit.setActivityName(String.valueOf(activityVisit.getActivityId()));
      activityVisit.setActivityName(activityName);
      activityVisit.setVisitValue(activityVisit.getVisitValue() + 1);
      activityVisit.setVisitDate(date);
      activityVisit.setVisitTime(time);
      dbact.updateVisit(activityVisit);

      log("New");
      log("Name:  " + activityVisit.getActivityName());
      log("Visit:  " + activityVisit.getVisitValue());
      log("Date:  " + activityVisit.getVisitDate());
      log("Time:  " + activityVisit.getVisitTime());
      log("Id:  " + activityVisit.getActivityId());

    } else {
      activityVisit.setActivityName(activityName);
      activityVisit.setVisitValue(1);
      activityVisit.setVisitDate(date);
      activityVisit.setVisitTime(time);
      dbact.addActivity(activityVisit);
    }
  }

  @Override
  public void finish() {
    super.finish();

    // Plays the slide animation on every close, including the one from OK.
    overridePendingTransitionExit();

  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    // Gives every launch from this screen the same slide animation as finish.
    overridePendingTransitionEnter();
  }


  protected void overridePendingTransitionEnter() {
    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
  }

  protected void overridePendingTransitionExit() {
    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
  }

  /**
   * Shows a long snackbar on root_layout with white message and action text. The "OK" action only
   * dismisses it.
   */
  private void snackBarCode(String message, String metaData) {
    Snackbar snackbar = Snackbar.make(root_layout, message, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    //change colors
    View snackbarView = snackbar.getView();
    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
    snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    snackbar.show();
  }


}
