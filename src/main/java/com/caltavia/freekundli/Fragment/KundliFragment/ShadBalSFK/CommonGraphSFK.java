/*
 * Fetches numeric values for one feature code with a POST request and draws them as an
 * MPAndroidChart bar chart. fetchData reads the reply into KeyValue lists. Feature "53" gives
 * three lists of seven values, "54" gives one list of twelve, and any other feature gives one list
 * of seven. initializeChart then builds the x labels with getXAxisValues and the bar sets with
 * getDataSet. The left axis depends on the setNegative flag, which getDataSet sets while it
 * converts the values. Failures go to refreshDialog, whose refresh button calls fetchData again.
 * The AChartEngine methods build a renderer and a dataset from the fixed firstData values.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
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
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonGraphSFK extends Fragment {

    private Context context;
    private View rootView;
    public CustomDialog.myOnClickListener myListener;
    private String feature = "";
    private ProgressDialog pDialog;

    /**
     * Seven fixed values, read only by getBarDemoDataset and not by the MPAndroidChart path.
     */
    int[] firstData = {23, 145, 67, 78, 86, 190, 46};

    private TextView fragTitle, frag_loading;
    /**
     * For feature "53" this list is reassigned once per group and ends up holding the last group.
     * For other features it holds every value, and getXAxisValues reads its size when the feature
     * is "54".
     */
    private List<KeyValue> recyclerItemList;
    private BarChart barChart;
    /**
     * getDataSet sets this to true when any parsed value is below zero, and initializeChart reads
     * it afterwards. No code in this class sets it back to false, so once a negative value is seen
     * it stays true for later loads in this instance.
     */
    private boolean setNegative = false;
    /**
     * Created only for feature "53". It holds one KeyValue list per top-level key "2", "3" and
     * "4", in that order, and getDataSet maps these to its three bar sets.
     */
    private List<List<KeyValue>> recyclerItemListGroup;


    /**
     * Packs the feature code and title into the argument Bundle that onCreateView reads back
     * through getArguments.
     */
    public static CommonGraphSFK newInstance(String feature, String title) {

        CommonGraphSFK frag = new CommonGraphSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", title);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");
        // initialization hides the chart. It must run before fetchData, which shows the chart
        // again once a non-null reply arrives.
        initialization();
        eventHandling();
        fragTitle.setText(getArguments().getString("fragTitle"));

        if (Common.internetStatus(context)) {
            fetchData();
        } else refreshDialog(context, "Internet Connection is Disconnected or Slow.");

        // Retry hook with the same check-then-fetch logic as the refresh button. It stays null
        // until onCreateView runs.
        myListener = new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if (Common.internetStatus(context)) {
                    fetchData();
                } else
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
            }
        };

        return rootView;
    }


    private void initializeChart() {

        // Both the labels and the data sets come from the lists that fetchData filled, so this
        // method must run only after parsing. getDataSet runs before setNegative is read below, so
        // the flag reflects the current values.
        List<String> stringArrayList = getXAxisValues();
        ArrayList<IBarDataSet> ibarDataSets = getDataSet();

        // BarData pairs each label with the entries at the matching x index. For feature "54", for
        // example, labels "1" to "12" line up with entries at indexes 0 to 11.
        BarData data = new BarData(stringArrayList, ibarDataSets);
        barChart.setData(data);
        barChart.setDescription("");
        // Animates both axes over 2000 ms.
        barChart.animateXY(2000, 2000);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        // Touch is turned off, so the chart only displays data and does not react to gestures.
        barChart.setTouchEnabled(false);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Skipping zero labels means every x label is drawn.
        xAxis.setLabelsToSkip(0);

        // If any value is negative, the left axis keeps its automatic minimum and draws a line at
        // zero. Otherwise its minimum is fixed at 0, so the bars start at the axis.
        if (setNegative)
            barChart.getAxisLeft().setDrawZeroLine(true);
        else barChart.getAxisLeft().setAxisMinValue(0);

        barChart.setDrawGridBackground(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        barChart.invalidate();

    }

    private void initialization() {

        fragTitle = rootView.findViewById(R.id.fragment_title);
        frag_loading = rootView.findViewById(R.id.fragment_loading);
        barChart = rootView.findViewById(R.id.bar_chart);
        barChart.setVisibility(View.GONE);

    }

    /**
     * Turns each value string into a BarEntry at its list position using Float.parseFloat. For
     * feature "53" it walks the three groups in order and makes the "Roop Bal", "MinReq Bal" and
     * "Ratio Bal" sets. For any other feature it makes one "Planets Bal" set.
     */
    private ArrayList<IBarDataSet> getDataSet() {

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();

        if (feature.equals("53")) {
            BarDataSet barDataSet3 = null;
            BarDataSet barDataSet2 = null;
            BarDataSet barDataSet1 = null;

            // For example, group 0's values under keys "1" to "7" become the "Roop Bal" entries at
            // x indexes 0 to 6.
            for (int y = 0; y < recyclerItemListGroup.size(); y++) {
                recyclerItemList = recyclerItemListGroup.get(y);

                ArrayList<BarEntry> valueSet = new ArrayList<>();
                for (int i = 0; i < recyclerItemList.size(); i++) {
                    float item = Float.parseFloat(recyclerItemList.get(i).getValue());
                    if (item < 0) setNegative = true;
                    BarEntry barEntry = new BarEntry(item, i);
                    valueSet.add(barEntry);
                }

                if (y == 0) {
                    barDataSet1 = new BarDataSet(valueSet, "Roop Bal");
                    barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
                }

                if (y == 1) {
                    barDataSet2 = new BarDataSet(valueSet, "MinReq Bal");
                    barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
                }

                if (y == 2) {
                    barDataSet3 = new BarDataSet(valueSet, "Ratio Bal");
                    barDataSet3.setColors(ColorTemplate.COLORFUL_COLORS);
                }
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            // Depends on there being exactly three groups. fetchData adds one group for each of
            // the keys "2", "3" and "4".
            dataSets.add(barDataSet1);
            dataSets.add(barDataSet2);
            dataSets.add(barDataSet3);
            return dataSets;

        } else {
            for (int i = 0; i < recyclerItemList.size(); i++) {
                float item = Float.parseFloat(recyclerItemList.get(i).getValue());
                if (item < 0) setNegative = true;
                BarEntry barEntry = new BarEntry(item, i);
                valueSet1.add(barEntry);
            }

            BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Planets Bal");
            barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet1);
            return dataSets;
        }

    }

    /**
     * For "54" the labels are positions counted from 1, one per value. Other features use seven
     * fixed planet names, spelled out longer for "53" and shorter for the rest.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();

        if (feature.equals("54")) {
            for (int w = 0; w < recyclerItemList.size(); w++)
                xAxis.add(String.valueOf(w + 1));
        } else if (feature.equals("53")) {
            xAxis.add("Sun");
            xAxis.add("Moon");
            xAxis.add("Mars");
            xAxis.add("Mercu");
            xAxis.add("Jupit");
            xAxis.add("Venus");
            xAxis.add("Saturn");
        } else {
            xAxis.add("Sun");
            xAxis.add("Moo");
            xAxis.add("Mar");
            xAxis.add("Mer");
            xAxis.add("Jup");
            xAxis.add("Ven");
            xAxis.add("Sat");
        }
        return xAxis;
    }

    private void showDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Builds an AChartEngine renderer and applies titles and axis ranges through
     * setBarChartSettings. The renderer is not returned.
     */
    public void getBarChart() {
        setBarChartSettings(getBarChartRenderer());
    }

    /**
     * Wraps firstData's seven values in one category series and converts it to an XY series for
     * AChartEngine.
     */
    private XYMultipleSeriesDataset getBarDemoDataset() {
        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
        CategorySeries category = new CategorySeries("Shad Bal Of Planets");
        for (int k = 0; k < firstData.length; k++) {
            category.add(firstData[k]);
        }
        dataSet.addSeries(category.toXYSeries());
        return dataSet;
    }

    public XYMultipleSeriesRenderer getBarChartRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(20);
        renderer.setChartTitleTextSize(18);
        renderer.setLabelsTextSize(18);
        renderer.setLegendTextSize(18);
        renderer.setMargins(new int[]{20, 30, 15, 0});
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.BLUE);
        renderer.addSeriesRenderer(r);
        return renderer;
    }

    private void setBarChartSettings(XYMultipleSeriesRenderer renderer) {
        renderer.setChartTitle("Shad Bal Graph");
        renderer.setXTitle("Planets Bal");
        renderer.setYTitle("Planets Name");
        // An x range of 0.5 to 10.5 leaves half a unit on each side of positions 1 through 10. The
        // y range spans 0 to 210.
        renderer.setXAxisMin(0.5);
        renderer.setXAxisMax(10.5);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(210);
    }

    private void eventHandling() {

    }

    private void fetchData() {

        // Creates fresh lists on every call, so a retry replaces earlier data instead of adding to
        // it.
        recyclerItemList = new ArrayList<>();

        if (feature.equals("53")) {
            recyclerItemListGroup = new ArrayList<>();
        }

        pDialog.setMessage("Please wait...");
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;

                log("Response:  " + response);

                // Only null counts as empty here. An empty string reaches new JSONObject, which
                // throws and leads to "Unable To Parse Response".
                if (response != null) {

                    // The loading text is hidden and the chart is shown before parsing starts.
                    frag_loading.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);

                    try {

                        String[] planetArray;
                        String[] innerKeys = new String[]{};

                        // Sets which keys are read. "54" reads twelve top-level values, "1" to
                        // "12". "53" reads the objects at "2", "3" and "4", each holding values
                        // "1" to "7". Any other feature reads "1" to "7".
                        if (feature.equals("54"))
                            planetArray = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                        else if (feature.equals("53")) {
                            planetArray = new String[]{"2", "3", "4"};
                            innerKeys = new String[]{"1", "2", "3", "4", "5", "6", "7"};
                        } else
                            planetArray = new String[]{"1", "2", "3", "4", "5", "6", "7"};

                        JSONObject jsonObject = new JSONObject(response);

                        if (feature.equals("53")) {
                            for (int t = 0; t < planetArray.length; t++) {
                                String planet = planetArray[t];
                                // A missing key makes getJSONObject or getString throw, and the
                                // catch below then shows the parse-error dialog.
                                JSONObject object1 = jsonObject.getJSONObject(planet);
                                recyclerItemList = new ArrayList<>();

                                for (int y = 0; y < innerKeys.length; y++) {
                                    String key = innerKeys[y];
                                    String value = object1.getString(key);
                                    KeyValue keyValue = new KeyValue();
                                    keyValue.setKey(key);
                                    keyValue.setValue(value);
                                    recyclerItemList.add(keyValue);
                                }

                                recyclerItemListGroup.add(recyclerItemList);
                            }
                        } else {
                            for (int t = 0; t < planetArray.length; t++) {
                                String planet = planetArray[t];
                                // getString returns numbers in string form. getDataSet later
                                // parses them back with Float.parseFloat.
                                String value = jsonObject.getString(planet);

                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey(planet);
                                keyValue.setValue(value);
                                recyclerItemList.add(keyValue);
                            }
                        }

                        // The chart is built before the progress dialog is dismissed.
                        initializeChart();
                        hideDialog();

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
                if (!isAdded()) return;
                log("Common Error:     " + error);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });

    }

    /**
     * Also writes the message into the loading text view. That view is visible only if no non-null
     * reply has arrived, because fetchData hides it once one does.
     */
    public void refreshDialog(final Context context, String message) {
        // Overwrites the loading text with the message passed in.
        frag_loading.setText(message);
        LayoutInflater li = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setView(promptsView);
        alertDialog.setCancelable(true);

        final TextView error = promptsView.findViewById(R.id.error);
        final Button exit = promptsView.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                getActivity().finish();
            }
        });

        ImageView refresh = promptsView.findViewById(R.id.refresh);
        error.setText(message);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void log(String s) {
        // Concatenating with "" turns a null message into the text "null".
        Log.i("Tag", "" + s);
    }

}
