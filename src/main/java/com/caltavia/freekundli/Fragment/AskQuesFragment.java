/*
 * Shows a list of astrologers fetched from the server in a vertical RecyclerView. onCreateView
 * inflates the layout, finds the views and configures the list. It then starts a Volley GET, or
 * shows a retry dialog when there is no connection. A successful response is parsed into
 * Astrologer objects and handed to a new AstrologerAdapter, which also receives this fragment.
 * Each failure path (no network, non-success status, empty list, parse error, network error) ends
 * in refreshDialog, whose button tries the fetch again. appInstalledOrNot answers package queries
 * using the context captured in onCreateView.
 */
package com.caltavia.freekundli.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caltavia.freekundli.Adapter.AstrologerAdapter;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.EndPoints;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.Astrologer;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuesFragment extends Fragment {

    /**
     * Replaced by a fresh list on each fetch, so a retry never appends to items from an earlier
     * response.
     */
    private List<Astrologer> recyclerItemList;
    private RecyclerView recyclerView;
    private Context context;
    private View rootView;
    /**
     * Overwritten for each array element and used only while that element's Astrologer is built.
     */
    private String category, name, fee, experience, isOnline, ratings, id, lid, verified, profile, img, jsonid, awards, plan;
    private TextView fragTitle;
    private AstrologerAdapter adapter;
    /**
     * Public and assigned in onCreateView. Its button callback repeats the connectivity check and
     * then either fetches or shows the retry dialog.
     */
    public CustomDialog.myOnClickListener myListener;

    /**
     * The titles travel in the argument Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static AskQuesFragment newInstance(String title, String fragTitle) {
        AskQuesFragment fragment = new AskQuesFragment();
        Bundle args = new Bundle();
        args.putString("feature", title);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Requires a non-null container. The Context taken from it is used by every later call,
        // including the dialogs and appInstalledOrNot.
        context = container.getContext();
        // Views must be found first, because recyclerCode configures recyclerView and fetchData
        // later sets its adapter.
        initialization();
        eventHandling();
        recyclerCode();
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen item views cached so they are not rebound when scrolled back
        // into view.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the list does not take part in a scrolling parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initialization() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fragTitle = rootView.findViewById(R.id.fragment_title);
        fragTitle.setVisibility(View.GONE);
    }

    private void fetchData() {
        recyclerItemList = new ArrayList<>();
        // A GET with no request body. The listeners below receive the parsed JSON object or the
        // Volley error.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                EndPoints.URL_ASTROLOGER_LIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        log("Response:      " + response);
                        if (response != null) {
                            try {
                                // Only a status of exactly "success" is parsed. A missing status
                                // key throws JSONException and ends in the "Unable To Parse
                                // Response" dialog.
                                if (response.getString("status").equals("success")) {
                                    JSONArray dataArray = response.getJSONArray("data");
                                    // If any element lacks one of the keys read below, the
                                    // JSONException ends the whole loop, and no adapter is set
                                    // even for elements already parsed.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject object = dataArray.getJSONObject(i);
                                        name = object.getString("name");
                                        category = object.getString("category");
                                        fee = object.getString("fee");
                                        experience = object.getString("experience");
                                        isOnline = object.getString("isOnline");
                                        ratings = object.getString("ratings");
                                        id = object.getString("id");
                                        lid = object.getString("lid");
                                        verified = object.getString("verified");
                                        img = object.getString("img");
                                        awards = object.getString("awards");
                                        profile = object.getString("profile");
                                        // Reads the same "id" key as id above, so setAstrologerId
                                        // and setJsonid receive the same value.
                                        jsonid = object.getString("id");
                                        plan = object.getString("plan");

                                        Astrologer astrologer = new Astrologer();
                                        astrologer.setAstroName(name);
                                        astrologer.setFee(fee);
                                        astrologer.setExperience(experience);
                                        astrologer.setAstrologerId(id);
                                        astrologer.setLid(lid);
                                        astrologer.setVerified(verified);
                                        astrologer.setRatings(ratings);
                                        astrologer.setIsOnline(isOnline);
                                        astrologer.setImgUrl(img);
                                        astrologer.setJsonid(jsonid);
                                        astrologer.setProfile(profile);
                                        astrologer.setAwards(awards);
                                        astrologer.setCategory(category);
                                        astrologer.setPlan(plan);
                                        recyclerItemList.add(astrologer);
                                    }
                                    if (!recyclerItemList.isEmpty()) {
                                        // Each successful fetch creates a new adapter rather than
                                        // updating the old one. The fragment is passed in along
                                        // with the context and the list.
                                        adapter = new AstrologerAdapter(context, recyclerItemList, AskQuesFragment.this);
                                        recyclerView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A success status with an empty data array is treated as
                                        // a failure and offers a retry.
                                        refreshDialog(context, "Data List Is Empty");
                                    }
                                } else {
                                    refreshDialog(context, "Response Failure");
                                }
                            } catch (JSONException e) {
                                refreshDialog(context, "Unable To Parse Response");
                                e.printStackTrace();
                            }
                        } else {
                            refreshDialog(context, "Response Is Empty!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, such as a timeout or an HTTP error status, gets the same
                // message.
                refreshDialog(context, "Error During Network Call");
            }
        });
        // The request goes on the application-wide queue, so it runs independently of this
        // fragment's views.
        MyApplication.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Each call while the fragment is on its screen opens a new dialog. The refresh button
     * dismisses it and then fetches again, or opens another dialog if there is still no
     * connection.
     */
    public void refreshDialog(final Context context, String msg) {
        // An answer that arrives after the fragment has left its screen shows nothing.
        if (getActivity() == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View refreshLayout = inflater.inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(refreshLayout);
        // Cancelable, so back or a touch outside closes the dialog without a retry.
        alertDialog.setCancelable(true);
        TextView error = refreshLayout.findViewById(R.id.error);
        ImageView refresh = refreshLayout.findViewById(R.id.refresh);
        error.setText(msg);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the retry, so a retry that fails again opens a new dialog in
                // place of this one instead of stacking on it.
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

    /**
     * Returns false only when PackageManager throws NameNotFoundException. It relies on the
     * context set in onCreateView, so it must not be called earlier.
     */
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    private void eventHandling() {
    }

    /**
     * Logs under the fixed tag "Tag", and the empty-string prefix turns a null message into the
     * text "null".
     */
    private void log(String msg) {
        Log.i("Tag", "" + msg);
    }

    private void msg(String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
