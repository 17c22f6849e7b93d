/*
 * Shows a planetary friendship table as a list, one row per planet giving its relation to each of
 * seven planets from Sun to Saturn. onCreateView reads the feature code and title from the
 * arguments, shows a fixed legend note, and loads data through fetchData, or through refreshDialog
 * when offline. fetchData posts the feature code via NetworkUtil and expects a JSON array of
 * objects, each holding a name and a val array; each object becomes a Maitri row for
 * CommonMaitriAdaSFK. Empty, unparsable and failed replies all end in refreshDialog, whose refresh
 * button starts fetchData again.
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

import com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK.CommonMaitriAdaSFK;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.Maitri;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonMaitriSFK extends Fragment {

    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private TextView fragTitle, fragNote;
    private ProgressDialog pDialog;

    /**
     * Sent as the request parameter; the reply is parsed the same way whatever its value.
     */
    private String feature ="";

    /**
     * Recreated on each fetchData call, so a retry replaces the rows.
     */
    private List<Maitri> recyclerItemList;

    /**
     * Retry hook for CustomDialog, repeating the connectivity check and fetch from the first load.
     */
    public CustomDialog.myOnClickListener myListener;

    public CommonMaitriSFK() {
        // Required empty public constructor
    }

    /**
     * The feature and title go into the arguments Bundle so they survive the fragment being
     * recreated; onCreateView reads them back.
     */
    public static CommonMaitriSFK newInstance(String feature, String fragTitle) {
        CommonMaitriSFK fragment = new CommonMaitriSFK();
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
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization(){
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
        // The note is made visible here because the table cells use the abbreviations it spells
        // out.
        fragNote = rootView.findViewById(R.id.fragment_note);
        fragNote.setVisibility(View.VISIBLE);
        fragNote.setText("Note : GF = GreatFriend, F = Friend, N = Neutral, E = Enemy, GE = Great Enemy.");
    }

    private void eventHandling(){

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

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
                log("Response:  "+response);
                if (response!=null){
                    try {
                        // The reply must be a top-level JSON array. An object or any other text
                        // throws JSONException and ends in the parse-error dialog.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObje = jsonArray.getJSONObject(i);
                            String name = jsonObje.getString("name");
                            // A missing name or val, or an entry that is not an object, also
                            // throws and fails the whole reply instead of skipping that row.
                            JSONArray valJsArray = jsonObje.getJSONArray("val");

                            // Cells default to empty strings. val needs at least seven entries,
                            // read in the order Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn.
                            // With six or fewer entries the row keeps only its name, and entries
                            // past index 6 are ignored.
                            String sun = "", moon = "", mars = "", mercury = "", jupiter = "", venus = "", saturn = "";
                            if (valJsArray.length()>6){
                                sun = valJsArray.getString(0);
                                moon = valJsArray.getString(1);
                                mars = valJsArray.getString(2);
                                mercury = valJsArray.getString(3);
                                jupiter = valJsArray.getString(4);
                                venus = valJsArray.getString(5);
                                saturn = valJsArray.getString(6);
                            }

                            Maitri maitriObje = new Maitri();
                            maitriObje.setPlanet(name);
                            maitriObje.setSun(sun);
                            maitriObje.setMoon(moon);
                            maitriObje.setMars(mars);
                            maitriObje.setMercury(mercury);
                            maitriObje.setJupiter(jupiter);
                            maitriObje.setVenus(venus);
                            maitriObje.setSaturn(saturn);

                            recyclerItemList.add(maitriObje);
                        }

                        // Only an empty array reaches this branch, since every object in the array
                        // adds a row.
                        if (recyclerItemList.isEmpty()){
                            hideDialog();
                            refreshDialog(context,"Data List Is Empty");
                        }else {
                            hideDialog();
                            CommonMaitriAdaSFK recyclerAdapter = new CommonMaitriAdaSFK(context, recyclerItemList);
                            recyclerView.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }catch (JSONException e){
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
                // Same attachment guard as in onResponse; once the fragment is detached,
                // getActivity returns null for the exit button in refreshDialog.
                if (!isAdded()) return;
                log("Common Error:     "+error);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }

    /**
     * Builds a new dialog on each call. Exit dismisses it and finishes the host activity. Refresh
     * dismisses it and then either fetches again or, if still offline, opens another dialog. Back
     * or an outside tap closes it with neither action, since it is cancelable.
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
     * Logs at info level under the tag "Tag"; the empty-string concatenation turns a null argument
     * into the text "null".
     */
    private void log(String val){
        Log.i("Tag",""+val);
    }
}
