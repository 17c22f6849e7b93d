/*
 * Shows the Mahadasha periods as a vertical list. onCreateView inflates the shared recycler
 * layout, sets the title and list options, and then, if Common reports a connection, posts feature
 * code "6" through NetworkUtil. The reply is read as a JSON array of objects with planet, from and
 * to strings; each object becomes a VimDasha, and the rows go to a new VimsMahDshAdapSFK. An
 * offline start, a null reply, bad JSON, an empty array or a network error each end in
 * refreshDialog, where refresh repeats the connection check and fetch and exit finishes the host
 * activity.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.VimshDashaSFK;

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

import com.caltavia.freekundli.Adapter.Kundli.VimshAdapSFK.VimsMahDshAdapSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.VimDasha;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimMahDshSFK extends Fragment {

    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    private CustomDialog.myOnClickListener myListener;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every fetchData call, so a retry replaces the rows instead of adding to the ones
     * already loaded.
     */
    private List<VimDasha> recyclerItemList;
    /**
     * Feature code passed to NetworkUtil.makePostRequest; it is fixed here instead of being read
     * from fragment arguments.
     */
    private String feature = "6";
    private TextView fragTitle;


    public VimMahDshSFK() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);

        // Takes its Context from the parent view, so container must not be null here; the same
        // Context later builds the progress and error dialogs.
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot close it; only hideDialog does.
        pDialog.setCancelable(false);

        // initialization must run first, because recyclerCode and fetchData use the views it looks
        // up.
        initialization();
        eventHandling();
        recyclerCode();

        if (Common.internetStatus(context)) {
            fetchData();
        } else {
            refreshDialog(context, "Internet Connection is Disconnected or Slow.");
        }

        // Retry callback using the same rule as the first load: fetch when online, otherwise open
        // the error dialog again.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen rows bound, so scrolling back over a short list does not
        // rebind them.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);

        fragTitle = rootView.findViewById(R.id.fragment_title);

        fragTitle.setText("MAHADASHAS");

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Checks isShowing first, so every error path can call this whether or not the dialog is
        // currently up.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void fetchData() {
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");

        NetworkUtil apiCall = new NetworkUtil();
        apiCall.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;

                log("Response:  " + response);

                if (response != null) {
                    try {
                        // Expects a top-level array; for example, two objects such as
                        // {"planet":"Sun","from":"x","to":"y"} give two VimDasha rows in the same
                        // order. A missing key or a reply that is not an array throws
                        // JSONException and goes to the parse-error branch.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String planet = jsonObject.getString("planet");
                            String from = jsonObject.getString("from");
                            String to = jsonObject.getString("to");


                            VimDasha dataSet = new VimDasha();
                            dataSet.setPlanet(planet);
                            dataSet.setFrom(from);
                            dataSet.setTo(to);

                            recyclerItemList.add(dataSet);
                        }

                        // An empty array [] parses without error but adds no rows, so it is
                        // reported through the dialog instead of showing a blank list.
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // A new adapter is set after each successful fetch, so the list shows
                            // only the latest reply.
                            VimsMahDshAdapSFK adapter = new VimsMahDshAdapSFK(context, recyclerItemList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException ex) {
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
     * Builds a new AlertDialog on each call from the refresh_dialog layout, which must contain the
     * error, exit and refresh views looked up below.
     */
    public void refreshDialog(final Context context, String errorMsg) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(rootView);
        // Cancelable, so back or a tap outside closes it without retrying or leaving.
        alertDialog.setCancelable(true);

        TextView error = rootView.findViewById(R.id.error);
        Button exit = rootView.findViewById(R.id.exit);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Exit closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        ImageView refresh = rootView.findViewById(R.id.refresh);

        error.setText(errorMsg);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // If the device is still offline, a new dialog opens with the connection message,
                // so the user can keep retrying until a connection is found.
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        });

        alertDialog.show();
    }

    private void log(String msg) {
        // Adding an empty string turns a null message into the text "null", so Log.i always gets a
        // non-null string.
        Log.i("Tag", "" + msg);
    }

    private void eventHandling() {

    }


}
