/*
 * Shows one prediction record, fetched over the network, in a vertical RecyclerView. newInstance
 * stores the feature code and title in the fragment arguments. onCreateView reads them back, wires
 * the views, and calls fetchData when Common.internetStatus reports a connection; otherwise it
 * opens refreshDialog. fetchData shows a progress dialog that cannot be cancelled, passes feature
 * to NetworkUtil.makePostRequest, and in the callback parses the JSON object into a single
 * PredictTxt2 for CommonPredictFragAdap2. Each failure path hides the progress dialog and opens
 * refreshDialog, whose refresh icon runs the same connectivity check and fetch again.
 */
package com.caltavia.freekundli.Fragment.PredictionFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.Prediction.CommonPredictFragAdap2;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.PredictTxt2;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPredictFrag2 extends Fragment {
    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    /**
     * Rebuilt as a new list on every fetchData call, so a retry replaces the shown item rather
     * than adding to it.
     */
    private List<PredictTxt2> recyclerItemList;
    /**
     * Request selector handed to makePostRequest. The value "65" also changes which JSON keys the
     * response parser reads.
     */
    private String feature = "";
    private TextView fragTitle;
    /**
     * Public so other code can start a retry. Its onButtonClick repeats the connectivity check and
     * fetch done in onCreateView.
     */
    public CustomDialog.myOnClickListener myListener;

    /**
     * Both values go into the fragment arguments under the keys onCreateView reads back, so they
     * survive when the system recreates the fragment.
     */
    public static CommonPredictFrag2 newInstance(String feature,String fragTitle) {
        CommonPredictFrag2 f = new CommonPredictFrag2();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        context = container.getContext();
        // Created once per view. Because setCancelable(false) stops the back key from closing it,
        // only hideDialog removes it, and every response path has to call hideDialog.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");
        // initialization has to run first, because recyclerCode and the title line below use the
        // views it looks up.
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

    /**
     * Function To Handles RecyclerView Code
     */
    private void recyclerCode() {
        // Lays items out in a vertical, non-reversed list. With nested scrolling off, the list
        // does not take part in a scrolling parent's nested scroll.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen item views before they go back to the shared recycled pool.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Function To Handles Views Declaration
     */
    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
        fragTitle.setVisibility(View.GONE);
    }

    /**
     * Function To Handles Event Handling
     */
    private void eventHandling() {
    }

    private void showDialog() {
        // The isShowing checks keep repeated show or dismiss calls from retries from acting twice.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Function To Fetch Data Of Prediction Data
     */
    private void fetchData() {
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");
        showDialog();
        // The callback answers through onResponse or onError, and each branch of both ends by
        // hiding the progress dialog before anything else is shown.
        new NetworkUtil().makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                log("Response:  " + response);
                if (response != null) {
                    try {
                        // The response is a single JSON object, so each successful fetch builds
                        // exactly one PredictTxt2. A missing key makes getString throw, and the
                        // catch below reports a parse failure.
                        JSONObject jsonObject = new JSONObject(response);
                        String title;
                        String present;
                        String reason;
                        String per;
                        String note;
                        PredictTxt2 predictTxt2 = new PredictTxt2();
                        // For feature "65" the present value comes from the key "result", and a
                        // "percentage" key is also required. Every other feature reads "present"
                        // and stores an empty percentage, so
                        // {"title":"t","present":"p","reason":"r","note":"n"} fills all fields
                        // except percentage.
                        if (feature.equals("65")){
                            title = jsonObject.getString("title");
                            present = jsonObject.getString("result");
                            reason = jsonObject.getString("reason");
                            per = jsonObject.getString("percentage");
                            note = jsonObject.getString("note");

                            predictTxt2.setTitle(title);
                            predictTxt2.setPresent(present);
                            predictTxt2.setReason(reason);
                            predictTxt2.setPercentage(per);
                            predictTxt2.setNote(note);
                        }
                        else {
                            title = jsonObject.getString("title");
                            present = jsonObject.getString("present");
                            reason = jsonObject.getString("reason");
                            note = jsonObject.getString("note");

                            predictTxt2.setTitle(title);
                            predictTxt2.setPresent(present);
                            predictTxt2.setReason(reason);
                            predictTxt2.setPercentage("");
                            predictTxt2.setNote(note);
                        }
                        recyclerItemList.add(predictTxt2);
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // A fresh adapter is set on each successful fetch, replacing the one
                            // from any earlier attempt.
                            CommonPredictFragAdap2 adapter = new CommonPredictFragAdap2(context, recyclerItemList);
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
                // Network failures get the same handling as bad responses: the progress dialog
                // closes and a retry dialog opens.
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    public void refreshDialog(Context context, String err) {
        // An answer that arrives after the fragment has left its screen shows nothing.
        if (getActivity() == null) return;
        View customView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(customView);
        // Unlike the progress dialog, this one can be cancelled, so the user can leave the retry
        // loop with the back key.
        dialog.setCancelable(true);
        TextView error = customView.findViewById(R.id.error);
        ImageView ref = customView.findViewById(R.id.refresh);
        error.setText(err);
        // The refresh icon closes this dialog before acting. When still offline it opens a new
        // one, so repeated taps chain dialogs until a fetch starts or the user cancels.
        ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Common.internetStatus(context)){
                    fetchData();
                }else{
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        });
        dialog.show();
    }

    /**
     * Function To Trace Error
     */
    private void log(String msg) {
        // Concatenating with an empty string turns a null message into the text "null" before it
        // is logged under the tag "Tag".
        Log.i("Tag", "" + msg);
    }
}
