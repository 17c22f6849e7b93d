/*
 * Lists ten remedy texts from one network response in a vertical RecyclerView, and passes the
 * response's heading and button caption and link to CommonRemediesAdap along with them.
 * onCreateView reads the feature code and title from the arguments, wires the views, and calls
 * fetchData when Common.internetStatus reports a connection; otherwise it opens refreshDialog.
 * fetchData shows a progress dialog that cannot be cancelled, passes feature to
 * NetworkUtil.makePostRequest, and in the callback builds one PredictTxt1 for each numbered key.
 * Each outcome hides the progress dialog, and failures open refreshDialog, whose refresh icon runs
 * the check and fetch again.
 */
package com.caltavia.freekundli.Fragment.RemediesFragment;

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

import com.caltavia.freekundli.Adapter.Remedies.CommonRemediesAdap;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.PredictTxt1;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRemedisFrag extends Fragment {
    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    /**
     * Rebuilt as a new list on every fetchData call, so a retry replaces the shown items rather
     * than adding to them.
     */
    private List<PredictTxt1> recyclerItemList;
    private String feature = "";
    private TextView fragTitle;
    /**
     * Public so other code can start a retry. Its onButtonClick repeats the connectivity check and
     * fetch done in onCreateView.
     */
    public CustomDialog.myOnClickListener myListener;
    private String note = "";

    /**
     * Both values go into the fragment arguments under the keys onCreateView reads back, so they
     * survive when the system recreates the fragment.
     */
    public static CommonRemedisFrag newInstance(String feature,String fragTitle) {
        CommonRemedisFrag f = new CommonRemedisFrag();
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
        // The back key cannot close it, so each response path has to call hideDialog.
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
        // Vertical, non-reversed list that does not take part in a scrolling parent's nested
        // scroll.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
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
     * Function To Fetch Data Of Remedies Data
     */
    private void fetchData() {
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");
        showDialog();
        new NetworkUtil().makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                log("Response:  " + response);
                if (response != null) {
                    try {
                        // The keys are read in the order "0" to "9". For example,
                        // {"0":"a",…,"9":"j","heading":"h","button":{"caption":"c","link":"l"}}
                        // gives ten items, a to j, in that order.
                        String str[] = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                        JSONObject jsonObject = new JSONObject(response);
                        // Each of the ten keys has to exist. A single missing key makes getString
                        // throw, the catch throws away everything gathered so far, and the user
                        // sees the parse-failure dialog.
                        for (int i = 0; i <= 9; i++) {
                            String predictText = jsonObject.getString(str[i]);
                            PredictTxt1 predictTxt1 = new PredictTxt1();
                            predictTxt1.setPredictText(predictText);

                            recyclerItemList.add(predictTxt1);
                        }

                        // The heading and the button's caption and link are also required. They
                        // are read before the adapter is built, so if any is missing the response
                        // also ends in the catch.
                        String heading = jsonObject.getString("heading");
                        JSONObject obj = jsonObject.getJSONObject("button");
                        String caption = obj.getString("caption");
                        String link = obj.getString("link");
                        if (recyclerItemList.isEmpty()) {
                            hideDialog();
                            refreshDialog(context, "Data List Is Empty");
                        } else {
                            hideDialog();
                            // A fresh adapter receives the list together with the heading, caption
                            // and link, replacing any adapter from an earlier attempt.
                            CommonRemediesAdap adapter = new CommonRemediesAdap(context, recyclerItemList,
                                    heading,caption,link);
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
                // Network failures close the progress dialog and open a retry dialog.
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
        dialog.setCancelable(true);
        TextView error = customView.findViewById(R.id.error);
        ImageView ref = customView.findViewById(R.id.refresh);
        error.setText(err);
        // The refresh icon closes this dialog first. It then either refetches or, when still
        // offline, opens a new retry dialog, which the user can cancel with the back key.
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
