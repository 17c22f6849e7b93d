/*
 * Shows a titled list of ShadBal rows, one per nested object of a seven-part JSON reply fetched by
 * a POST request for the feature code given to newInstance. onCreateView wires the views and list,
 * then calls fetchData when a connection is reported, or opens the retry dialog otherwise. The
 * fetchData callback reads seven nested objects, each with seven per-planet values, into rows
 * labelled from a fixed name table, and passes the list to ExtendShadBalAdaSFK. Null replies,
 * parse failures and network errors dismiss the progress dialog and open refreshDialog, whose
 * refresh button starts fetchData again.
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

import com.caltavia.freekundli.Adapter.Kundli.ShadBalAdapSFK.ExtendShadBalAdaSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.ShadBal;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendShadBalSFK extends Fragment {
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;
    private List<ShadBal> recyclerItemList;
    private TextView fragTitle;
    /**
     * Feature code read from the arguments in onCreateView and sent with each request; newInstance
     * must always supply it.
     */
    private String feature = "";
    /**
     * Retry hook for a CustomDialog button, recreated on each onCreateView, with the same
     * connectivity check and fetch as the refresh button.
     */
    public CustomDialog.myOnClickListener myListener;

    // newInstance constructor for creating fragment with arguments
    public static ExtendShadBalSFK newInstance(String arg1, String arg2) {
        ExtendShadBalSFK fragment = new ExtendShadBalSFK();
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
        // Read before fetchData below, because the request is made for this code.
        feature = getArguments().getString("feature");

        // Must run before recyclerCode and the title assignment, which use the views it looks up.
        initialization();
        eventHandling();
        recyclerCode();

        fragTitle.setText(getArguments().getString("fragTitle"));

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
        // Vertical list that caches up to 30 off-screen row views and has nested scrolling turned
        // off.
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
     * Safe to call on every failure path because it dismisses only a dialog that is showing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void fetchData() {
        // A fresh list on every call, so a retry starts with no rows from an earlier attempt.
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                log("Response:  " + response);
                String bal = "Shdynsh", mainKey = "";
                // Declared outside the loop, so the planet values carry over from one row to the
                // next unless they are overwritten.
                String sun = "", moon = "", mars = "", mercury = "", jupiter = "", venus = "", saturn = "";
                if (response == null) {
                    hideDialog();
                    refreshDialog(context, "Response Is Empty!");
                } else {
                    try {
                        // The two arrays run in parallel: the reply's object under intBalNames[i]
                        // becomes a row labelled stringBalNames[i], e.g. key "1" gives the row
                        // labelled "Shdynsh"; they must stay the same length, or indexing by i
                        // goes out of bounds.
                        String[] stringBalNames = {"Shdynsh", "Roop", "MinReq", "Ratio", "Rank", "EashtFal", "KashtFal"};
                        String[] intBalNames = {"1", "2", "3", "4", "5", "6", "7"};
                        JSONObject mainObject = new JSONObject(response);
                        for (int i = 0; i < intBalNames.length; i++) {
                            mainKey = intBalNames[i];
                            bal = stringBalNames[i];

                            // getJSONObject throws if a key is missing or its value is not an
                            // object, which sends the whole reply to the parse-error dialog.
                            JSONObject balObject = mainObject.getJSONObject(mainKey);
                            // Planet values are read only when the nested object has at least
                            // seven entries; otherwise the row repeats the previous row's values,
                            // or empty strings for the first row.
                            if (balObject.length() > 6) {
                                sun = balObject.getString("1");
                                moon = balObject.getString("2");
                                mars = balObject.getString("3");
                                mercury = balObject.getString("4");
                                jupiter = balObject.getString("5");
                                venus = balObject.getString("6");
                                saturn = balObject.getString("7");
                            }

                            // One row per group, with the label plus the seven planet values in
                            // the order Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn.
                            ShadBal listItem = new ShadBal();
                            listItem.setBal(bal);
                            listItem.setSun(sun);
                            listItem.setMoon(moon);
                            listItem.setMars(mars);
                            listItem.setMercury(mercury);
                            listItem.setJupiter(jupiter);
                            listItem.setVenus(venus);
                            listItem.setSaturn(saturn);
                            recyclerItemList.add(listItem);

                        }


                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // The adapter is set only after all seven groups have been parsed
                            // without an exception.
                            ExtendShadBalAdaSFK commonChartAdapter = new ExtendShadBalAdaSFK(context, recyclerItemList);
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
                // Any network failure gets the same generic message; the error text goes only to
                // the log.
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    /**
     * Builds a cancelable dialog with the message, an exit button that closes the host activity
     * and a refresh button that retries; a retry while offline calls this method again and opens a
     * new dialog.
     */
    public void refreshDialog(Context context, String message) {
        LayoutInflater factory = LayoutInflater.from(context);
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
     * Logs at info level under the tag "Tag"; concatenating with "" turns a null msg into the text
     * "null".
     */
    private void log(String msg) {
        Log.i("Tag", "" + msg);
    }

}
