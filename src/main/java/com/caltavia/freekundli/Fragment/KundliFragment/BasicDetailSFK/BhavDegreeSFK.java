/*
 * Shows a list of BhavDegree rows fetched from the network. onCreateView builds the views and
 * configures the list, then calls fetchData if Common.internetStatus reports a connection, or
 * opens refreshDialog if it does not. fetchData posts the feature code through NetworkUtil, parses
 * the reply as a JSON array into BhavDegree objects and hands them to a new BhavDegAdapSFK. Every
 * failure path hides the progress dialog and opens refreshDialog: no connection, null reply, parse
 * error, empty array or network error. That dialog's refresh icon leads back into fetchData, and
 * its exit button finishes the hosting activity.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailSFK;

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

import com.caltavia.freekundli.Adapter.Kundli.BasicDetailsAdapSFK.BhavDegAdapSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.BhavDegree;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BhavDegreeSFK extends Fragment {

    /**
     * Replaced by a new list at the start of every fetchData call, so a retry never appends to
     * rows left from an earlier reply.
     */
    private List<BhavDegree> recyclerItemList;

    private Context context;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private TextView fragTitle;

    /**
     * Sent as the feature argument of every POST this fragment makes; the planet-degree fragment
     * sends "2" through the same call.
     */
    private String feature = "3";
    private View rootView;

    /**
     * Built in onCreateView with the same connectivity check and fetch used at startup; being
     * public, code holding the fragment can trigger a reload through it.
     */
    public @SuppressWarnings("FieldCanBeLocal")
    CustomDialog.myOnClickListener myListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Taken from the parent container and kept for the progress dialog, the adapter and every
        // refreshDialog, all of which run after onCreateView.
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot close it; in this class only hideDialog dismisses
        // it.
        pDialog.setCancelable(false);

        // Order matters: initialization assigns recyclerView, which recyclerCode configures next.
        initialization();     // Initialization Method
        eventHandling();    // Events Handling Method
        recyclerCode();     // RecyclerView Code Method

        if(Common.internetStatus(context)){ fetchData(); }
        else{ refreshDialog(context,"Internet Connection is Disconnected or Slow."); }

        myListener = new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if(Common.internetStatus(context)){ fetchData(); }
                else{ refreshDialog(context,"Internet Connection is Disconnected or Slow."); }
            }
        };

        return rootView;
    }

    private void recyclerCode() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager
                (context, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen item views bound, so scrolling back to them does not rebind.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Both callbacks are empty, so taps and long presses on rows currently do nothing.
        recyclerView.addOnItemTouchListener
                (new BhavDegAdapSFK.RecyclerTouchListener(context, recyclerView, new BhavDegAdapSFK.ClickListener() {
                    @Override
                    public void onClick(View view, int position) { }

                    @Override
                    public void onLongClick(View view, int position) { }
                }));
    }

    private void initialization() {

        recyclerView = rootView.findViewById(R.id.recycler_view);

        fragTitle = rootView.findViewById(R.id.fragment_title);
        fragTitle.setText("Bhav Degrees");
    }

    @SuppressWarnings("EmptyMethod")
    private void eventHandling() { }

    private void showDialog() { if (!pDialog.isShowing()) pDialog.show(); }

    private void hideDialog() { if (pDialog.isShowing()) pDialog.dismiss(); }

    /**
     * Each call issues a new request and builds a new list, so it can be called again from the
     * refresh icon or myListener after any failure.
     */
    private void fetchData(){

        recyclerItemList = new ArrayList<>();

        pDialog.setMessage("Please wait...");

        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String result) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                log("Response:  " + result);
                if(result != null) {
                    try {
                        // A reply that is not a JSON array throws JSONException. So does an
                        // element missing any of the five keys, because getString fails on an
                        // absent key. Either case drops the whole batch and lands in the catch
                        // below.
                        JSONArray jsonArray = new JSONArray(result);
                        for(int i=0; i<jsonArray.length(); i++){

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String bhavNo = jsonObject.getString("sno");
                            String b_rashi = jsonObject.getString("hs_r");
                            String b_degree = jsonObject.getString("hs_d");
                            String m_rashi = jsonObject.getString("hm_r");
                            String m_degree = jsonObject.getString("hm_d");

                            BhavDegree recyclerItems = new BhavDegree();
                            recyclerItems.setBhav(bhavNo);
                            recyclerItems.setRashiBegin(b_rashi);
                            recyclerItems.setDegreeBegin(b_degree);
                            recyclerItems.setRashiMid(m_rashi);
                            recyclerItems.setDegreeMid(m_degree);

                            recyclerItemList.add(recyclerItems);
                        }

                        // An empty array such as "[]" parses without error but yields zero rows,
                        // so it gets its own message rather than the parse-failure one.
                        if(recyclerItemList.isEmpty()){
                            hideDialog();
                            refreshDialog(context,"Data List Is Empty");
                        }
                        else{
                            hideDialog();
                            // A fresh adapter per successful fetch replaces whatever the list
                            // showed before.
                            BhavDegAdapSFK recyclerAdapter = new BhavDegAdapSFK(context, recyclerItemList);
                            recyclerView.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    catch (JSONException jsonException) {
                        hideDialog();
                        refreshDialog(context,"Unable To Parse Response");
                    }
                }
                else{
                    hideDialog();
                    refreshDialog(context,"Response Is Empty!");
                }
            }

            @Override
            public void onError(String result) {
                // Same guard as onResponse: once detached, the fragment must not open dialogs or
                // reach getActivity.
                if (!isAdded()) return;
                log("Common Error:     " + result);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }

    /**
     * Builds a new dialog on each call, showing errorMessage. Outside taps or the back key close
     * it without retrying, because it is cancelable.
     */
    public void refreshDialog(Context context, String errorMessage){
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_dialog,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(true);

        TextView error = view.findViewById(R.id.error);
        Button exit = view.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        ImageView refresh = view.findViewById(R.id.refresh);
        error.setText(errorMessage);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before retrying, so a retry that fails again shows just the next
                // dialog instead of stacking two.
                alertDialog.dismiss();
                if(Common.internetStatus(context)){
                    fetchData();
                }
                else{
                    // Still offline, so this opens another copy of this dialog, and the user can
                    // keep retrying until a connection appears.
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Logs at info level under the tag "Tag"; concatenating with "" turns the argument into a
     * String.
     */
    private void log(String message) { Log.i("Tag", "" + message); }
}
