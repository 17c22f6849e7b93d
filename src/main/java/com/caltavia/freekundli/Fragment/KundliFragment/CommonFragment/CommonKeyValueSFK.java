/*
 * Shows one kundli feature as a vertical list of key/value rows fetched from the server.
 * newInstance stores the feature code and title as arguments, and onCreateView reads them, sets up
 * the list, then calls fetchData when online or refreshDialog when not. fetchData posts the
 * feature code through NetworkUtil, and its callback turns the JSON reply into KeyValue rows,
 * parsed in a way that depends on the feature code, for CommonKeyValueAdaSFK. Offline, empty,
 * unparsable and failed replies all end in refreshDialog, whose refresh button calls fetchData
 * again.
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

import com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK.CommonKeyValueAdaSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.KeyValue;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonKeyValueSFK extends Fragment {

    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private TextView fragTitle;
    private ProgressDialog pDialog;
    /**
     * The feature code is sent with the request and also picks how the reply is parsed: "5", "17",
     * "18", or anything else.
     */
    private String feature ="";

    /**
     * Rebuilt at the start of each fetchData call, so a retry replaces the rows instead of adding
     * to them.
     */
    private List<KeyValue> recyclerItemList;

    /**
     * Retry hook for CustomDialog, running the same connectivity check and fetch as the first load
     * in onCreateView.
     */
    public CustomDialog.myOnClickListener myListener;

    public CommonKeyValueSFK() {
        // Required empty public constructor
    }

    /**
     * The feature and title go into the arguments Bundle so they survive the system recreating the
     * fragment; onCreateView reads them back with getArguments.
     */
    public static CommonKeyValueSFK newInstance(String feature, String fragTitle) {
        CommonKeyValueSFK fragment = new CommonKeyValueSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        feature = getArguments().getString("feature");
        // initialization must run before recyclerCode and the title line, because both use the
        // views it looks up.
        initialization();
        eventHandling();
        recyclerCode();
        fragTitle.setText(getArguments().getString("fragTitle"));

        if (Common.internetStatus(context)){
            fetchData();
        }else {
            refreshDialog(context,"Internet Connection is Disconnected or Slow.");
        }

        myListener = new CustomDialog.myOnClickListener() {
            public void onButtonClick() {
                if (Common.internetStatus(context)){
                    fetchData();
                }else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        };

        return rootView;
    }

    private void recyclerCode(){
        // Only layout and caching are set here; the adapter is attached later, once a reply has
        // been parsed.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Keeps up to 30 off-screen rows bound, and nested scrolling is off so an enclosing scroll
        // container drives the list.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization(){
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
    }

    private void eventHandling(){

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when visible, so every result path can call it unconditionally.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void fetchData(){
        recyclerItemList = new ArrayList<>();
        pDialog.setMessage("Please wait...");

        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                log("Common Response:       "+response);
                if (response!=null){

                    try {
                        // Fixed row labels for features 17 and 18, also used as the JSON keys to
                        // read. Any other feature except 5 keeps the empty array, adds no rows and
                        // ends in the Data List Is Empty dialog.
                        String[] keys = new String[0];
                        if (feature.equals("17")){
                            keys = new String[]{"Lagn/Asc", "Lagn/Asc Lord", "Rashi", "Rashi Lord", "Tithi", "Nakshatra", "Nakshatra Lord", "Nakshatra Charan", "Nakshatra Diety", "Yoga", "Karan", "Varna", "Yoni", "Gana", "Naadi", "Vashya", "Varga", "Janm Naamakshar"};
                        }else if (feature.equals("18")){
                            keys = new String[]{"Ghat Month", "Ghat Tithi", "Ghat Day", "Ghat Nakshatr", "Ghat Yoga", "Ghat Karana", "Ghat Prahar", "Ghat Varga", "Ghat Lagn(As)", "Ghat Surya", "Ghat Chandra", "Ghat Mangal", "Ghat Budh", "Ghat Guru", "Ghat Shukra", "Ghat Shani", "Ghat Rahu"};
                        }


                        JSONObject jsonObject = new JSONObject(response);
                        // Feature 5 has no fixed labels: every JSON key is read and sorted as
                        // strings, so "10" comes before "2". Each non-empty value is split on a
                        // pipe, so "Sun|Aries" becomes key Sun and value Aries, and any text after
                        // a second pipe is dropped.
                        if (feature.equals("5")){
                            Iterator<String> iterator = jsonObject.keys();
                            List<String> keyList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                keyList.add(iterator.next());
                            }
                            Collections.sort(keyList);

                            for (int i = 0; i < keyList.size(); i++) {
                                String key = keyList.get(i);
                                String value = jsonObject.getString(key);
                                if (value!=null && !value.equals("")){
                                    String [] keyAndValue = value.split("\\|");

                                    KeyValue keyValueObj = new KeyValue();
                                    keyValueObj.setKey(keyAndValue[0]);
                                    keyValueObj.setValue(keyAndValue[1]);
                                    recyclerItemList.add(keyValueObj);
                                }
                            }

                        }else {
                            // Rows follow the order of the keys array. getString throws
                            // JSONException when any listed key is missing, so one missing field
                            // fails the whole reply.
                            for (int i = 0; i < keys.length; i++) {
                                String key = keys[i];
                                String value = jsonObject.getString(key);

                                KeyValue keyValueObj = new KeyValue();
                                keyValueObj.setKey(key);
                                keyValueObj.setValue(value);
                                recyclerItemList.add(keyValueObj);
                            }
                        }

                        // The list can also be empty for feature 5 when every value in the reply
                        // is an empty string.
                        if (recyclerItemList.isEmpty()){
                            hideDialog();
                            refreshDialog(context,"Data List Is Empty");
                        }else {
                            hideDialog();
                            CommonKeyValueAdaSFK recyclerAdapter = new CommonKeyValueAdaSFK(context, recyclerItemList);
                            recyclerView.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                        }

                    }catch (JSONException | ArrayIndexOutOfBoundsException e){
                        // A feature 5 value without a pipe has no second part, and is reported
                        // like any other reply that is not of the expected shape.
                        hideDialog();
                        refreshDialog(context,"Unable To Parse Response");
                    }

                }else {
                    hideDialog();
                    refreshDialog(context, "Response Is Empty!");
                }
            }
            @Override
            public void onError(String error) {
                if (!isAdded()) return;
                log("Common Error:     "+error);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }

    /**
     * Builds a new dialog on each call. Exit dismisses it and closes the host activity. Refresh
     * dismisses it and then either fetches again or, if still offline, opens another dialog with
     * the offline message. Because the dialog is cancelable, back or an outside tap closes it with
     * neither action.
     */
    public void refreshDialog(Context context, String error) {
        View mView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(mView);
        alertDialog.setCancelable(true);

        TextView errorTxt = mView.findViewById(R.id.error);
        Button exitBtn = mView.findViewById(R.id.exit);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                getActivity().finish();
            }
        });

        ImageView refresh = mView.findViewById(R.id.refresh);
        errorTxt.setText(error);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (Common.internetStatus(context)){
                    fetchData();
                }else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Replies and errors are logged at info level under the tag "Tag".
     */
    private void log(String val){
        Log.i("Tag",""+val);
    }
}
