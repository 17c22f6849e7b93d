/*
 * Fetches a table for one feature code with a POST request and shows it in a RecyclerView, one
 * VargaTable per row. newInstance stores the feature code and title as fragment arguments.
 * onCreateView reads them back, wires the views, then calls fetchData if Common.internetStatus
 * reports a connection, or opens refreshDialog if it does not. fetchData parses the JSON reply
 * into recyclerItemList and hands that list to a new CommonVargaAdapSFK. Every failure path ends
 * in refreshDialog, whose refresh button calls fetchData again, so each retry rebuilds the list
 * from scratch.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK.CommonVargaAdapSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.VargaTable;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonVargaSFK extends Fragment {

    private Context context;
    private View rootView;
    /**
     * Retry hook with the same check-then-fetch logic as the refresh button. It is assigned only
     * when onCreateView runs, so it is null before the view exists.
     */
    public CustomDialog.myOnClickListener myListener;
    /**
     * Feature code sent as the request parameter and also used to choose the row-key order.
     * onCreateView replaces this default with the "feature" argument.
     */
    private String feature = "";
    /**
     * Non-cancelable progress dialog. hideDialog dismisses it only when it is showing, so calling
     * hideDialog on every exit path has no effect if it never appeared.
     */
    private ProgressDialog pDialog;

    private RecyclerView recyclerView;
    private TextView fragTitle, fragNote;
    /**
     * Rows for the adapter. fetchData replaces it with a new list on each call, so a retry does
     * not add to the rows of an earlier reply.
     */
    private List<VargaTable> recyclerItemList;

    /**
     * Packs the feature code and title into the argument Bundle. onCreateView reads both back
     * through getArguments, so a fragment created without this method has no arguments to read
     * there.
     */
    public static CommonVargaSFK newInstance(String feature, String title) {
        CommonVargaSFK frag = new CommonVargaSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", title);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        // This context is taken from the parent container and reused by the progress dialog, the
        // network call, the adapter and the refresh dialog.
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");

        // initialization must run first because it assigns recyclerView and fragTitle, which
        // recyclerCode and the setText below use.
        initialization();
        eventHandling();
        recyclerCode();
        fragTitle.setText(getArguments().getString("fragTitle"));

        // Only the first load starts here. Later loads come from myListener or from the refresh
        // button, and both repeat this same check.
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

    private void eventHandling() {

    }

    private void recyclerCode() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen row views so they are not rebound when they scroll back into
        // view.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Turns off nested scrolling, so the list does not pass its scroll movement to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
        fragNote = rootView.findViewById(R.id.fragment_note);

        // The note view is made visible here with a fixed legend for the H entries in this table.
        fragNote.setVisibility(View.VISIBLE);
        fragNote.setText("Note : H = House Number (Not Sign/Rashi)");
    }

    private void showDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    private void fetchData() {
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;

                log("Response:  " + response);

                // A null or empty reply skips parsing and goes straight to the "Response Is
                // Empty!" dialog.
                if (response != null && !response.equals("")) {

                    try {

                        String[] rowKeys;

                        // Sets the order in which the eleven top-level arrays become the eleven
                        // rows. Only the position of "lagn" differs: for feature "37" it is the
                        // third row, and for any other feature it is the tenth.
                        if (feature.equals("37")) {
                            rowKeys = new String[]{"planet", "house", "lagn", "sun", "moon", "mars", "mercury", "jupiter", "venus", "saturn", "total"};
                        } else
                            rowKeys = new String[]{"planet", "house", "sun", "moon", "mars", "mercury", "jupiter", "venus", "saturn", "lagn", "total"};

                        // If any key in rowKeys is missing, getJSONArray throws. The catch below
                        // then shows "Unable To Parse Response" instead of a partial table.
                        JSONObject jsonObject = new JSONObject(response);

                        String ar;
                        String ta;
                        String ge;
                        String ca;
                        String le;
                        String vi;
                        String li;
                        String sc;
                        String sa;
                        String cp;
                        String aq;
                        String pi;
                        String total;
                        String planet = "";

                        ArrayList<JSONArray> jsonArrayList = new ArrayList<>();

                        // All arrays are read before any row is built, so a missing key stops the
                        // load before anything is added.
                        for (String s : rowKeys) {
                            JSONArray jsonArray = jsonObject.getJSONArray(s);
                            jsonArrayList.add(jsonArray);
                        }

                        for (int d = 0; d < jsonArrayList.size(); d++) {
                            JSONArray jsonArray = jsonArrayList.get(d);
                            // Each row's values start blank and are only overwritten by a long
                            // enough array, so a short array gives a blank row.
                            planet = ar = ta = ge = ca = le = vi = li = sc = sa = cp = aq = pi = total = "";

                            // Index 0 holds the row label, indexes 1 to 12 the twelve column
                            // values, and index 13 the total, so an array needs at least 14
                            // entries. With 14 entries every field is filled; with 13 the blanks
                            // set above are kept. Entries past index 13 are ignored.
                            if (jsonArray.length() > 13) {
                                planet = jsonArray.getString(0);
                                ar = jsonArray.getString(1);
                                ta = jsonArray.getString(2);
                                ge = jsonArray.getString(3);
                                ca = jsonArray.getString(4);
                                le = jsonArray.getString(5);
                                vi = jsonArray.getString(6);
                                li = jsonArray.getString(7);
                                sc = jsonArray.getString(8);
                                sa = jsonArray.getString(9);
                                cp = jsonArray.getString(10);
                                aq = jsonArray.getString(11);
                                pi = jsonArray.getString(12);
                                total = jsonArray.getString(13);
                            }

                            VargaTable globalTableItem = new VargaTable();
                            globalTableItem.setPlanet(planet);
                            globalTableItem.setAr(ar);
                            globalTableItem.setTa(ta);
                            globalTableItem.setGe(ge);
                            globalTableItem.setCa(ca);
                            globalTableItem.setLe(le);
                            globalTableItem.setVi(vi);
                            globalTableItem.setLi(li);
                            globalTableItem.setSc(sc);
                            globalTableItem.setSa(sa);
                            globalTableItem.setCp(cp);
                            globalTableItem.setAq(aq);
                            globalTableItem.setPi(pi);
                            globalTableItem.setTotal(total);

                            // Rows are added in rowKeys order, and that order is the order they
                            // are displayed in.
                            recyclerItemList.add(globalTableItem);

                        }
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // A new adapter is attached on each successful load, so the list shows
                            // only the latest rows.
                            CommonVargaAdapSFK adapter = new CommonVargaAdapSFK(context, recyclerItemList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        hideDialog();
                        refreshDialog(context, "Unable To Parse Response");
                    }
                } else {
                    hideDialog();
                    refreshDialog(context, "Response Is Empty!");
                }
            }

            @Override
            public void onError(String error) {
                if (!isAdded()) return;
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    /**
     * Shows a cancelable dialog with the given message. The exit button closes the hosting
     * activity. The refresh button dismisses the dialog and repeats the connectivity check, then
     * calls fetchData or reopens this dialog. Dismissing it with back does neither, so the screen
     * stays as it is.
     */
    public void refreshDialog(final Context context, String message) {
        LayoutInflater li = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setView(promptsView);
        alertDialog.setCancelable(true);

        final TextView error = promptsView.findViewById(R.id.error);
        final Button exit = promptsView.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                getActivity().finish();
            }
        });

        ImageView refresh = promptsView.findViewById(R.id.refresh);
        error.setText(message);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        });

        alertDialog.show();
    }

    private void log(String s) {
        // Concatenating with "" turns a null message into the text "null".
        Log.i("Tag", "" + s);
    }

}
