/*
 * Shows a titled, vertical list of key/value rows fetched by a POST request for the feature code
 * given to newInstance. onCreateView wires the views and list layout, then calls fetchData when
 * Common.internetStatus reports a connection, and otherwise opens the retry dialog. The fetchData
 * callback parses the JSON reply into KeyValue rows, shaped by the feature code, and passes them
 * with that code to CommonShadBalAdaSFK. Each failure path (null reply, parse error, empty list,
 * network error) dismisses the progress dialog and opens refreshDialog, whose refresh button runs
 * fetchData again, so the screen can keep retrying until data arrives or the user exits.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.Kundli.ShadBalAdapSFK.CommonShadBalAdaSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.KeyValue;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonShadBalSFK extends Fragment {
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;
    private List<KeyValue> recyclerItemList;
    private TextView fragTitle;
    /**
     * Feature code read from the arguments in onCreateView; it is sent with the request and
     * selects the parsing branch, and fetchData calls equals on it, so newInstance must always
     * supply it.
     */
    private String feature = "";
    /**
     * Retry hook for a CustomDialog button, created anew on each onCreateView; it runs the same
     * connectivity check and fetch as the refresh button in refreshDialog.
     */
    public CustomDialog.myOnClickListener myListener;

    // newInstance constructor for creating fragment with arguments
    public static CommonShadBalSFK newInstance(String arg1, String arg2) {
        CommonShadBalSFK fragment = new CommonShadBalSFK();
        Bundle args = new Bundle();
        args.putString("feature", arg1);
        args.putString("fragTitle", arg2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        context = container.getContext();

        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        // Read before fetchData below, because both the request and the parsing branch depend on
        // it.
        feature = getArguments().getString("feature");

        // Looks up the views first, because recyclerCode and the title assignment use the fields
        // it fills.
        initialization();
        eventHandling();
        recyclerCode();

        fragTitle.setText(getArguments().getString("fragTitle"));

        // The first load starts here; without a connection nothing is requested until the user
        // taps refresh.
        if (Common.internetStatus(context)) {
            fetchData();
        } else {
            refreshDialog(context, "Internet Connection is Disconnected or Slow.");
        }

        myListener = new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        };

        return rootView;
    }

    private void recyclerCode() {
        // Vertical list that keeps up to 30 off-screen row views cached and has nested scrolling
        // turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
    }

    private void eventHandling() {
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when the dialog is showing, so each failure path can call it whether or not
     * the dialog was opened.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void fetchData() {
        // A fresh list on every call, so a retry never appends to the rows of an earlier attempt;
        // the adapter later receives this same list.
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                log("Common Response:       " + response);
                String planetKey = "", planetValue = "";
                // A null reply builds no rows and goes straight to the retry dialog.
                if (response == null) {
                    hideDialog();
                    refreshDialog(context, "Response Is Empty!");
                } else {
                    try {
                        String[] keys = {""};
                        Map<String, String> map = new LinkedHashMap<>();
                        // Feature "54" reads the twelve top-level keys "1" to "12" and keeps each
                        // key as the row label, e.g. {"1":"x",...} gives a row with key "1" and
                        // value "x".
                        if (feature.equals("54")) {
                            keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                        } else if (feature.equals("53")) {
                            keys = new String[]{""};
                        } else {
                            // For the remaining feature codes, builds an ordered map from JSON key
                            // to planet name; LinkedHashMap keeps insertion order, so rows come
                            // out Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn.
                            for (int i = 0; i < 7; i++) {
                                if (i == 0) {
                                    planetKey = "1";
                                    planetValue = "Sun";
                                    map.put(planetKey, planetValue);
                                } else if (i == 1) {
                                    planetKey = "2";
                                    planetValue = "Moon";
                                    map.put(planetKey, planetValue);
                                } else if (i == 2) {
                                    planetKey = "3";
                                    planetValue = "Mars";
                                    map.put(planetKey, planetValue);
                                } else if (i == 3) {
                                    planetKey = "4";
                                    planetValue = "Mercury";
                                    map.put(planetKey, planetValue);
                                } else if (i == 4) {
                                    planetKey = "5";
                                    planetValue = "Jupiter";
                                    map.put(planetKey, planetValue);
                                } else if (i == 5) {
                                    planetKey = "6";
                                    planetValue = "Venus";
                                    map.put(planetKey, planetValue);
                                } else if (i == 6) {
                                    planetKey = "7";
                                    planetValue = "Saturn";
                                    map.put(planetKey, planetValue);
                                }
                            }
                        }
                        // A reply that is not a JSON object throws JSONException and ends in the
                        // catch below.
                        JSONObject mainObject = new JSONObject(response);
                        if (feature.equals("54")) {
                            // getString throws if any of the twelve keys is missing, so a partial
                            // reply shows the parse error instead of a short list.
                            for (int i = 0; i < 12; i++) {
                                String key = keys[i];
                                String value = mainObject.getString(key);

                                KeyValue listItem = new KeyValue();
                                listItem.setKey(key);
                                listItem.setValue(value);
                                recyclerItemList.add(listItem);
                            }
                        } else if (feature.equals("53")) {

                        } else {
                            // Each row is labelled with the planet name and takes the reply's
                            // value under the numeric key; e.g. key "3" with reply value "5.2"
                            // becomes the row Mars / 5.2.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                log("map value: " + entry.getKey() + " - " + entry.getValue());
                                String key = entry.getKey().toString();
                                String value = entry.getValue().toString();

                                String bal = mainObject.getString(key);

                                KeyValue listItem = new KeyValue();
                                listItem.setKey(value);
                                listItem.setValue(bal);
                                recyclerItemList.add(listItem);
                            }
                        }


                        // No rows parsed counts as a failure and offers a retry instead of showing
                        // an empty list.
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // The adapter receives the feature code along with the rows, and is
                            // set only once parsing has fully succeeded.
                            CommonShadBalAdaSFK commonChartAdapter = new CommonShadBalAdaSFK(context, recyclerItemList, feature);
                            recyclerView.setAdapter(commonChartAdapter);
                            commonChartAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        hideDialog();
                        refreshDialog(context, "Unable To Parse Response");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (!isAdded()) return;
                // Any network failure gets the same generic message; the detailed error text goes
                // only to the log.
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    /**
     * Builds a cancelable dialog with the given message, an exit button that closes the host
     * activity and a refresh button that retries; a retry while still offline calls this method
     * again and opens a new dialog.
     */
    public void refreshDialog(Context context, String message) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated without a parent, because the dialog itself becomes the view's container
        // through setView.
        final View view = factory.inflate(R.layout.refresh_dialog, null);
        final AlertDialog refreshDialog = new AlertDialog.Builder(context).create();
        refreshDialog.setView(view);
        refreshDialog.setCancelable(true);
        TextView error = view.findViewById(R.id.error);
        Button exitButton = view.findViewById(R.id.exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog.dismiss();
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        ImageView refreshButton = view.findViewById(R.id.refresh);
        error.setText(message);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog.dismiss();
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        });
        refreshDialog.show();
    }

    /**
     * All messages go to the info level under the tag "Tag"; the concatenation with "" turns a
     * null msg into the text "null".
     */
    private void log(String msg) {
        Log.i("Tag", "" + msg);
    }

}
