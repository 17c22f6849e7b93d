/*
 * Shows a prediction as a list of text rows. The feature code and title come from the fragment
 * arguments; the feature is posted through NetworkUtil, and the reply is read as a JSON array of
 * strings, each wrapped in a PredictTxt1 and shown by a CommonPredictFragAdap1. The title view is
 * hidden in initialization and then given the fragTitle text in onCreateView, so the text is set
 * while the view stays gone. An offline start, a null reply, bad JSON, an empty array or a network
 * error each end in refreshDialog, where refresh repeats the connection check and fetch and exit
 * finishes the host activity.
 */
package com.caltavia.freekundli.Fragment.PredictionFragment;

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

import com.caltavia.freekundli.Adapter.Prediction.CommonPredictFragAdap1;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.PredictTxt1;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonPredictFrag1 extends Fragment {

    private String note = "";
    /**
     * Set from the "feature" argument in onCreateView and sent with every request made by
     * fetchData.
     */
    private String feature = "";
    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    public CustomDialog.myOnClickListener myListener;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every fetchData call, so a retry never adds duplicate rows.
     */
    private List<PredictTxt1> recyclerItemList;
    private TextView fragTitle;

    public CommonPredictFrag1() {

    }

    /**
     * Stores the arguments that onCreateView reads for the feature and the title; a fragment built
     * with the bare constructor has null getArguments(), so those lookups would fail.
     */
    public static CommonPredictFrag1 newInstance(String feature, String fragTitle) {

        CommonPredictFrag1 commonPredictFrag1 = new CommonPredictFrag1();

        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        commonPredictFrag1.setArguments(args);

        return commonPredictFrag1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);

        // Takes its Context from the parent view, so container must not be null; the dialogs and
        // the adapter use this Context.
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        // Read before fetchData, which sends this value in its request.
        feature = getArguments().getString("feature");

        // initialization must run before recyclerCode and the title text below, because both use
        // the views it looks up.
        initialization();
        eventHandling();
        recyclerCode();

        fragTitle.setText(getArguments().getString("fragTitle"));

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
        recyclerView.setNestedScrollingEnabled(false);

    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);

        fragTitle = rootView.findViewById(R.id.fragment_title);

        // The title view is set to GONE, so the text given to it later in onCreateView takes no
        // space and is not seen.
        fragTitle.setVisibility(View.GONE);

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

                log("Response:  " + response);

                if (response != null) {
                    try {
                        // Expects a top-level array of strings; ["a","b"] gives two rows, "a" then
                        // "b". A reply that is not an array throws JSONException and goes to the
                        // parse-error branch.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String predictionText = jsonArray.getString(i);

                            PredictTxt1 dataSet = new PredictTxt1();
                            dataSet.setPredictText(predictionText);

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
                            CommonPredictFragAdap1 adapter = new CommonPredictFragAdap1(context, recyclerItemList);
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
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    /**
     * Builds a new AlertDialog on each call from the refresh_dialog layout, which must contain the
     * error, exit and refresh views looked up below; because it is cancelable, back or a tap
     * outside closes it without retrying.
     */
    public void refreshDialog(final Context context, String errorMsg) {
        // An answer that arrives after the fragment has left its screen shows nothing.
        if (getActivity() == null) return;
        View rootView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(rootView);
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
