/*
 * Fetches three groups of seven per-planet numbers with a network POST request and plots them as a
 * grouped bar chart, with one coloured set per group. onCreateView reads the feature code and
 * title from the arguments and binds the views. It then either requests data or shows a retry
 * dialog when Common reports no connection. The response callback parses the JSON into KeyValue
 * lists held in recyclerItemListGroup, and getDataSet turns them into bar entries indexed by
 * planet position, so parsing must finish before initializeChart runs. Separately, getBarChart
 * configures an AChartEngine renderer with titles and fixed axis ranges.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.Model.KeyValue;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedShadBalGraphSFK extends Fragment {

    private View rootView;
    private ProgressDialog pDialog;
    private Context context;
    private TextView fragTitle,frag_loading;
    /**
     * Request code passed to NetworkUtil; it is also compared with "53" to decide whether the
     * group list is created.
     */
    private String feature="";
    /**
     * Scratch list reassigned for each group in both fetchData and getDataSet, so after either
     * runs it holds the last group.
     */
    private List<KeyValue>recyclerItemList;
    /**
     * Groups in parse order: index 0 becomes Roop Bal, 1 MinReq Bal and 2 Rank Bal, each with
     * seven values.
     */
    private List<List<KeyValue>> recyclerItemListGroup;
    private BarChart barChart;
    /**
     * Retry listener built in onCreateView that repeats the connectivity check and fetch.
     */
    public CustomDialog.myOnClickListener myListener;


    /**
     * onCreateView reads both strings back with getArguments, so the fragment must be created
     * through this factory.
     */
    public static ExtendedShadBalGraphSFK newInstance(String feature, String fragTitle) {
        ExtendedShadBalGraphSFK fragment = new ExtendedShadBalGraphSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");
        initialization();
        eventHandling();
        fragTitle.setText(getArguments().getString("fragTitle"));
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

//    ************************************************************     Bar Chart **************************************

    private void initializeChart() {

        // Entry x-index j is drawn above label j, so the seven labels line up with the seven keys
        // parsed per group.
        BarData data = new BarData(getXAxisValues(), getDataSet());
        barChart.setData(data);
        barChart.setDescription("");
        barChart.animateXY(2000, 2000);
        barChart.setBackgroundColor(Color.WHITE);

        // Drag, scale and touch are all off, so the chart is a static display.
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Zero skip makes the chart draw all seven planet labels even when space is tight.
        xAxis.setLabelsToSkip(0);

        barChart.getAxisLeft().setDrawZeroLine(true);
        barChart.setDrawGridBackground(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisRight().setEnabled(false);
        // Pins the left axis at zero so bar heights start from a common base.
        barChart.getAxisLeft().setAxisMinValue(0f);
        barChart.invalidate();
    }
    private void initialization(){
        fragTitle=rootView.findViewById(R.id.fragment_title);
        frag_loading=rootView.findViewById(R.id.fragment_loading);
        barChart = rootView.findViewById(R.id.bar_chart);
        // Hidden until a response arrives; the callback in fetchData makes it visible.
        barChart.setVisibility(View.GONE);
    }

    /**
     * Walks the groups in order and makes value j of group i a BarEntry at x-index j; values must
     * be numeric strings for Float.parseFloat.
     */
    private ArrayList<IBarDataSet> getDataSet() {
        ArrayList<IBarDataSet> dataSets = null;
        BarDataSet barDataSet1=null;
        BarDataSet barDataSet2=null;
        BarDataSet barDataSet3=null;
        for(int i=0;i<recyclerItemListGroup.size();i++){

            recyclerItemList=recyclerItemListGroup.get(i);

            ArrayList<BarEntry> valueSet1 = new ArrayList<>();
            for (int j=0;j<recyclerItemList.size();j++){
                // Example: a value "12.5" under key "1" in group 0 becomes entry (12.5f, 0), drawn
                // above "Sun" in the Roop Bal colour.
                BarEntry v1e1 = new BarEntry(Float.parseFloat(recyclerItemList.get(j).getValue()), j);
                valueSet1.add(v1e1);
            }

            // Group position alone picks the label and colour; any group past the third gets
            // entries built but is never assigned to a set.
            if (i==0){
                barDataSet1 = new BarDataSet(valueSet1, "Roop Bal");
                barDataSet1.setColor(Color.rgb(255, 51, 51));
            }
            if (i==1){
                barDataSet2 = new BarDataSet(valueSet1, "MinReq Bal");
                barDataSet2.setColor(Color.rgb(204, 102, 0));
            }
            if (i==2){
                barDataSet3 = new BarDataSet(valueSet1, "Rank Bal");
                barDataSet3.setColor(Color.rgb(102, 255, 102));
            }
        }
        // The three sets are added in fixed order, which sets the order of the bars and legend
        // items within each planet group.
        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet3);
        return dataSets;
    }

    /**
     * Label order must match the key order "1" to "7" used when parsing.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();

        xAxis.add("Sun");
        xAxis.add("Moon");
        xAxis.add("Mars");
        xAxis.add("Mercu");
        xAxis.add("Jupit");
        xAxis.add("Venus");
        xAxis.add("Saturn");
        return xAxis;
    }

//    ************************************************************     End Bar Chart **************************************

    private void eventHandling() {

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
     * Dismissing only when showing lets failure paths call this without checking first.
     */
    private void hideDialog(){
        if (pDialog.isShowing()){
            pDialog.dismiss();
        }
    }




    int[] firstData = new int[]{23,145,67,78,86,190,46};
    int[] colors = new int[]{R.color.colorBlack,R.color.colorBlue,R.color.colorBrown};

    public void getBarChart(){
        // The renderer is created first because the settings step needs the instance.
        XYMultipleSeriesRenderer mRend = getBarChartRenderer(); // init renderer
        setBarChartSettings(mRend); // set renderer settings
    }

    /**
     * Each array value becomes one point in a single category series, which is then added as an XY
     * series.
     */
    private XYMultipleSeriesDataset getBarDemoDataset() {
        XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

        CategorySeries Series = new CategorySeries("Shad Bal Of Planets");
        for (int k=0;k<firstData.length;k++){
            Series.add(firstData[k]);
        }
        mDataset.addSeries(Series.toXYSeries());
        return mDataset;
    }

    /**
     * One blue series renderer, matching the single series in the demo dataset.
     */
    public XYMultipleSeriesRenderer getBarChartRenderer() {
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

        mRenderer.setAxisTitleTextSize(20);
        mRenderer.setChartTitleTextSize(18);
        mRenderer.setLabelsTextSize(18);
        mRenderer.setLegendTextSize(18);
        mRenderer.setMargins(new int[]{20, 30, 15, 0});
        SimpleSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.BLUE);
        mRenderer.addSeriesRenderer(r);
        return mRenderer;
    }

    private void setBarChartSettings(XYMultipleSeriesRenderer renderer) {
        // Sets the title of your barChart
        renderer.setChartTitle("Shad Bal Graph");
        //Names of the axis
        renderer.setXTitle("Planets Bal");
        renderer.setYTitle("Planets Name");

        // Fixed ranges: X from 0.5 to 10.5 with half-unit padding, and Y from 0 to 210.
        renderer.setXAxisMin(0.5); //Minimum value on the X axis
        renderer.setXAxisMax(10.5); //Maximum value on the X axis
        renderer.setYAxisMin(0); //Minimum value on the Y axis
        renderer.setYAxisMax(210); //Maximum value on the Y axis
    }

//    ************************************************************     Json Response Data *****************************************


    private void fetchData(){
        // Resets the scratch list; the group list is recreated only for feature "53", so a retry
        // for that feature starts with no stale groups.
        recyclerItemList=new ArrayList<>();
        if (feature.equals("53")){
            recyclerItemListGroup=new ArrayList<>();
        }
        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil=new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                // Swaps the loading text for the chart before parsing, so both are settled even if
                // parsing then fails.
                log("Response:  "+response);
                if (response != null) {
                    frag_loading.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                    try {
                        // Top-level keys "2", "3" and "4" give groups 0, 1 and 2; inside each,
                        // keys "1" to "7" give the seven planets.
                        String[]data=new String[]{"2","3","4"};
                        String[]keys=new String[]{"1","2","3","4","5","6","7"};
                        JSONObject jsonObject=new JSONObject(response);
                        for (int k=0;k<data.length;k++){
                            // A missing top-level key throws JSONException and jumps to the catch,
                            // so the chart is not built.
                            JSONObject obj=jsonObject.getJSONObject(data[k]);
                            recyclerItemList = new ArrayList<>();

                            for (int l=0;l<keys.length;l++){
                                String key=keys[l];
                                String val=obj.getString(key);
                                KeyValue keyValue=new KeyValue();
                                keyValue.setKey(key);
                                keyValue.setValue(val);
                                recyclerItemList.add(keyValue);
                            }
                            // Groups are appended in the order of the data array, which getDataSet
                            // relies on for labels and colours.
                            recyclerItemListGroup.add(recyclerItemList);
                        }

                        // Built only after all three groups parse without error.
                        initializeChart();
                        hideDialog();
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
                // Same detachment guard as the response path, so no view or dialog is touched
                // after the fragment leaves.
                if (!isAdded()) return;
                log("Common Error:     "+msg);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }


    /**
     * Also writes the message into the loading text, so it stays visible behind the dialog and
     * after it closes.
     */
    public void refreshDialog(Context context, String msg){
        frag_loading.setText(msg);
        //building alert
        final View dialogView= LayoutInflater.from(context).inflate(R.layout.refresh_dialog,null);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        // Cancelable, so back or an outside tap closes the dialog without retrying or exiting.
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

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // While still offline, each retry opens a fresh dialog with the same message.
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
        // The empty-string concatenation turns a null message into the text "null".
        Log.i("Tag",""+msg);
    }

}
