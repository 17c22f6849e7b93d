/*
 * Loads an aspect table for one chart feature over a POST request and shows it as a vertical list
 * of Drishti rows, with a note below it. newInstance puts the feature code and title into the
 * arguments, and onCreateView reads them back, finds the views and sets up the list. It then calls
 * fetchData if the device is online, or opens the refresh dialog if not. The response callback
 * turns one JSON array per row key into a row and sets a new adapter. Each failure path hides the
 * progress dialog and opens the refresh dialog, whose refresh button calls fetchData again and
 * whose exit button closes the host activity.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment;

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

import com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK.CommonDrishtiAdaSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.Drishti;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDrishtiSFK extends Fragment {
    /**
     * Replaced by a new list at the start of every fetchData call, so a retry never keeps rows
     * from an earlier response; the list is passed to the adapter as it stands.
     */
    private List<Drishti> recyclerItemList;
    /**
     * Taken from the container in onCreateView, so that method needs a non-null container; it is
     * used for the network call, the dialogs and inflation.
     */
    private Context context;

    private ProgressDialog pDialog;
    private RecyclerView recyclerView;

    private TextView fragTitle;
    private TextView fragNote;
    /**
     * Holds the raw comma-separated "note" string from the last response that parsed.
     */
    private String note = "";
    /**
     * Sent with the request and also chooses the row keys: "55" or "56" give rows, and any other
     * code gives none.
     */
    private String feature = "";
    private View rootView;
    /**
     * Runs the same connectivity check and fetch as onCreateView when a CustomDialog button calls
     * it.
     */
    public CustomDialog.myOnClickListener myListener;


    /**
     * onCreateView calls getArguments() and reads both keys from it, so the fragment must be built
     * here rather than through the bare constructor.
     */
    public static CommonDrishtiSFK newInstance(String feature, String fragTitle) {
        CommonDrishtiSFK fragment = new CommonDrishtiSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, and the arguments
     * bundle is restored with it.
     */
    public CommonDrishtiSFK() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot as false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        context = container.getContext();

        // A dialog that cannot be cancelled keeps the back key from dismissing it during a load.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        feature = getArguments().getString("feature");

        // initialization must run first, because recyclerCode, the title line and any refresh
        // dialog all use the views it finds.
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
        // Sets a top-to-bottom list, keeps up to 30 off-screen item views cached and turns off
        // nested scrolling.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);

        fragTitle = rootView.findViewById(R.id.fragment_title);
        fragNote = rootView.findViewById(R.id.fragment_note);
        // The note stays hidden until a response with a parsable "note" field arrives.
        fragNote.setVisibility(View.GONE);
    }

    private void eventHandling() {

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    private void fetchData() {
        // The progress message is set here, but the dialog is only shown through showDialog.
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");

        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String result) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;

                log("Response:  " + result);
                if (result != null) {
                    try {
                        String rowKeys[] = new String[]{};
                        // Feature "55" keys rows by planet name and "56" by house numbers 1 to 12.
                        // Any other code leaves rowKeys empty, so no rows are built and "Data
                        // List Is Empty" is shown, as long as "note" parses.
                        if (feature.equals("55")) {
                            rowKeys = new String[]{"planets", "SUN", "MOON", "MARS", "MERCURY", "JUPITER", "VENUS", "SATURN", "RAHU", "KETU"};
                        } else if (feature.equals("56")) {
                            rowKeys = new String[]{"planets", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                        }

                        // getJSONArray throws JSONException when any row key is missing or is not
                        // an array, so one bad key drops the whole table and leads to the
                        // parse-error dialog.
                        JSONObject jsonObject = new JSONObject(result);

                        List<JSONArray> jsonArrayList = new ArrayList<>();
                        JSONArray jsonArray;
                        jsonObject.keys();
                        // With feature "56" this adds 13 arrays in key order, so the list gets a
                        // "planets" label row first and then the rows for houses 1 to 12.
                        for (int i = 0; i < rowKeys.length; i++) {
                            jsonArrayList.add(jsonObject.getJSONArray(rowKeys[i]));
                        }

                        String planets = "";
                        String SUN = "";
                        String MOON = "";
                        String MARS = "";
                        String MERCURY = "";
                        String JUPITER = "";
                        String VENUS = "";
                        String SATURN = "";
                        String RAHU = "";
                        String KETU = "";

                        for (int i = 0; i < jsonArrayList.size(); i++) {
                            jsonArray = jsonArrayList.get(i);
                            // Each array is read by position: index 0 is the row label, then Sun,
                            // Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu and Ketu at 1 to
                            // 9. Only arrays longer than 9 are read, and entries past index 9 are
                            // ignored; a shorter one gives a blank row.
                            planets = SUN = MOON = MARS = MERCURY = JUPITER = VENUS = SATURN = RAHU = KETU = "";
                            if (jsonArray.length() > 9) {
                                planets = jsonArray.getString(0);
                                SUN = jsonArray.getString(1);
                                MOON = jsonArray.getString(2);
                                MARS = jsonArray.getString(3);
                                MERCURY = jsonArray.getString(4);
                                JUPITER = jsonArray.getString(5);
                                VENUS = jsonArray.getString(6);
                                SATURN = jsonArray.getString(7);
                                RAHU = jsonArray.getString(8);
                                KETU = jsonArray.getString(9);
                            }

                            Drishti drishtiRow = new Drishti();
                            drishtiRow.setPlanet(planets);
                            drishtiRow.setSun(SUN);
                            drishtiRow.setMoon(MOON);
                            drishtiRow.setMars(MARS);
                            drishtiRow.setMercury(MERCURY);
                            drishtiRow.setJupiter(JUPITER);
                            drishtiRow.setVenus(VENUS);
                            drishtiRow.setSaturn(SATURN);
                            drishtiRow.setRahu(RAHU);
                            drishtiRow.setKetu(KETU);
                            recyclerItemList.add(drishtiRow);
                        }

                        // A missing "note" throws JSONException even after all rows are built, so
                        // no adapter is set. For example, "a,b" is shown as "a", then "b" on the
                        // next line, each followed by a newline.
                        note = jsonObject.getString("note");
                        String[] notePart = note.split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < notePart.length; j++) {
                            stringBuilder.append(notePart[j] + "\n");
                        }
                        fragNote.setText(stringBuilder);
                        fragNote.setVisibility(View.VISIBLE);

                        // The progress dialog is hidden on both branches before a refresh dialog
                        // or the new adapter appears.
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // A new adapter is built for each successful response, replacing any
                            // list shown before.
                            CommonDrishtiAdaSFK adapter = new CommonDrishtiAdaSFK(context, recyclerItemList);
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
            public void onError(String result) {
                if (!isAdded()) return;
                log("Common Error:     " + result);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }


    // refresh dialog
    public void refreshDialog(Context context, String error) {

        // Each call builds a new dialog; the layout is inflated with no parent because
        // AlertDialog.setView supplies the window.
        View promptsView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);

        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();

        // settings of dialog
        alertDialog.setView(promptsView);
        // While cancellable, a back press or an outside tap closes the dialog without a retry and
        // leaves the screen as it was.
        alertDialog.setCancelable(true);
        TextView tvError = promptsView.findViewById(R.id.error);

        Button exit = promptsView.findViewById(R.id.exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Closing the host activity removes this fragment along with every other screen
                // the activity holds.
                getActivity().finish();
            }
        });

        ImageView refresh = promptsView.findViewById(R.id.refresh);
        tvError.setText(error);

        // The dialog is dismissed first, so an offline retry opens one new dialog in its place
        // instead of stacking them.
        refresh.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (Common.internetStatus(context)) {
                fetchData();
            } else {
                refreshDialog(context, "Internet Connection is Disconnected or Slow.");
            }
        });

        // show alert
        alertDialog.show();

    }


    private void log(String s) {
        // Every message is written at info level under the fixed tag "Tag".
        Log.i("Tag", "" + s);
    }
}
