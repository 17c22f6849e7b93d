/*
 * Posts a fixed feature code through NetworkUtil and parses a JSON "data" array of planet periods.
 * Each period has from and to values and a nested "ad" array of sub-periods, and the result is
 * shown through VimAntrListAdap in a ListView. onCreateView binds the views and starts the fetch
 * only when Common reports a connection; otherwise it opens the retry dialog. The callback builds
 * a VimAntrDasha per entry, each holding its own VimDasha list, and hands the full list to a new
 * adapter. Parse errors, an empty array, a null reply and network errors all end in refreshDialog,
 * whose refresh button repeats the check and fetch.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.Kundli.VimshAdapSFK.VimAntrListAdap;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.VimAntrDasha;
import com.caltavia.freekundli.Model.VimDasha;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimAntrDshSFK extends Fragment {

    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private TextView fragTitle;
    /**
     * Fixed request code sent with every fetch; nothing here changes it.
     */
    private String feature="7";
    /**
     * Top-level rows, recreated at the start of each fetch.
     */
    private List<VimAntrDasha>recyclerItemList;
    private ListView listView;
    /**
     * Reassigned for every top-level entry; each VimAntrDasha keeps a reference to its own list,
     * so a fresh list per entry keeps the sub-periods separate.
     */
    private List<VimDasha>recyclerItemListSub;
    /**
     * Retry listener with the same connectivity check and fetch as the refresh button.
     */
    private CustomDialog.myOnClickListener myListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_listview, container, false);
        context =container.getContext();

        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        // Must run before fetchData, because the response callback writes into listView.
        initialization();
        eventHandling();
        if(Common.internetStatus(context)){
            fetchData();
        }else {
            refreshDialog(context,"Internet Connection is Disconnected or Slow.");
        }
        myListener=new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if(Common.internetStatus(context)){
                    fetchData();
                }else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        };
        return rootView;
    }
    private void recyclerCode(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);

    }

    private void initialization(){
        listView=rootView.findViewById(R.id.list_view);
        fragTitle=rootView.findViewById(R.id.fragment_title);
        // The title is fixed here instead of coming from fragment arguments.
        fragTitle.setText("ANTARDASHAS");
    }

    private void eventHandling(){

    }

    /**
     * The guard prevents showing the same dialog twice.
     */
    private void showDialog(){
        if (!pDialog.isShowing()){
            pDialog.show();
        }
    }
    /**
     * Dismissing only when showing lets every failure path call this without checking first.
     */
    private void hideDialog(){
        if (pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    private void fetchData(){
        // A fresh list on each call keeps a retry from appending rows on top of the previous
        // result.
        recyclerItemList=new ArrayList<>();
        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil=new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                if (response != null) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // The reply must contain an array under "data"; if it is missing,
                        // JSONException routes to the parse-error dialog.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            String planet=object.getString("planet");
                            String from=object.getString("from");
                            String to=object.getString("to");
                            // Any entry without an "ad" array aborts the whole parse, including
                            // entries already read.
                            JSONArray subArray=object.getJSONArray("ad");
                            recyclerItemListSub=new ArrayList<>();

                            for (int j=0;j<subArray.length();j++){
                                JSONObject subObject=subArray.getJSONObject(j);
                                String subPlanet=subObject.getString("planet");
                                String subFrom=subObject.getString("from");
                                String subTo=subObject.getString("to");

                                VimDasha vimDasha=new VimDasha();
                                vimDasha.setPlanet(subPlanet);
                                vimDasha.setFrom(subFrom);
                                vimDasha.setTo(subTo);
                                recyclerItemListSub.add(vimDasha);
                            }

                            // The sub-period list is attached after it is filled, so each row
                            // carries its complete set of sub-periods.
                            VimAntrDasha antavimDasha=new VimAntrDasha();
                            antavimDasha.setPlanet(planet);
                            antavimDasha.setFrom(from);
                            antavimDasha.setTo(to);
                            antavimDasha.setVimDashaList(recyclerItemListSub);
                            recyclerItemList.add(antavimDasha);
                        }

                        // An empty array opens the retry dialog instead of leaving a blank list.
                        if (recyclerItemList.isEmpty()){
                            hideDialog();
                            refreshDialog(context,"Data List Is Empty");
                        }else {
                            hideDialog();
                            // A new adapter on each successful fetch replaces whatever the list
                            // showed before.
                            VimAntrListAdap adapter=new VimAntrListAdap(context,recyclerItemList);
                            listView.setAdapter(adapter);
                            listView.setScrollingCacheEnabled(false);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        hideDialog();
                        refreshDialog(context,"Unable To Parse Response");
                    }
                }else {
                    hideDialog();
                    refreshDialog(context,"Response Is Empty!");
                }
            }
            @Override
            public void onError(String msg) {
                // Skips the UI work when the fragment is no longer attached.
                if (!isAdded()) return;
                log("Common Error:     "+msg);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }



    /**
     * Same retry dialog as in other screens, but it does not write the message into any view on
     * this screen.
     */
    public void refreshDialog(Context context, String msg){
        //building alert
        final View dialogView= LayoutInflater.from(context).inflate(R.layout.refresh_dialog,null);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        TextView error=dialogView.findViewById(R.id.error);
        Button exit=dialogView.findViewById(R.id.exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Exit closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        ImageView refresh=dialogView.findViewById(R.id.refresh);
        error.setText(msg);

        // Refresh closes this dialog first; while still offline, it opens a new dialog with the
        // same message.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if(Common.internetStatus(context)){
                    fetchData();
                }else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        });

        alertDialog.show();
    }

    private void log(String msg){
        Log.i("Tag",""+msg);
    }
}
