/*
 * Shows a prediction as text inside a WebView. The feature code from the fragment arguments is
 * posted through NetworkUtil, and the reply is flattened into lines, wrapped in a justified HTML
 * body and loaded into the view. Features "64", "65" and "66" are read as a JSON object through a
 * fixed key list; every other code is read as a JSON array of strings. The WebView client closes
 * the progress dialog when a page finishes or fails, and sends Play store detail links to an
 * outside app. An offline start, a null reply, bad JSON or a network error opens refreshDialog,
 * whose refresh button repeats the connection check and fetch.
 */
package com.caltavia.freekundli.Fragment.PredictionFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonPredicWebViewFrag extends Fragment {

    private View rootView;
    private TextView dummyData;
    private Context context;
    private Button btn;
    private ProgressDialog pDialog;
    private WebView webView;
    private String postUrl = "https://www.google.co.in/";
    /**
     * Set from the "feature" argument in onCreateView; it picks both the request that is sent and
     * the way the reply is parsed.
     */
    private String feature = "";
    private String heading = "";
    private String caption = "";
    private String link = "";

    public CustomDialog.myOnClickListener myListener;

    public CommonPredicWebViewFrag() {

    }

    /**
     * Stores the arguments that onCreateView reads. A fragment built with the bare constructor has
     * null getArguments(), so the feature lookup there would fail.
     */
    public static CommonPredicWebViewFrag newInstance(String feature, String fragTitle) {

        CommonPredicWebViewFrag commonPredicWebViewFrag = new CommonPredicWebViewFrag();

        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        commonPredicWebViewFrag.setArguments(args);

        return commonPredicWebViewFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        // Takes its Context from the parent view, so container must not be null; the dialogs and
        // the web client use this Context.
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        // Must be read before fetchData, which both sends this value and branches on it.
        feature = getArguments().getString("feature");

        // initialization also sets up the WebView, so its clients are in place before the first
        // reply is loaded.
        initialization();
        eventHandling();

        if (Common.internetStatus(context)) {
            fetchData();
        } else {
            refreshDialog(context, "Internet Connection is Disconnected or Slow.");
        }

        // Retry callback using the same rule as the refresh button: fetch when online, otherwise
        // open the error dialog again.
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

    private void initialization() {
        dummyData = rootView.findViewById(R.id.dummy_data);
        webView = rootView.findViewById(R.id.webView);

        // The placeholder text view in the shared webview layout is hidden, so only the WebView
        // shows content.
        dummyData.setVisibility(View.GONE);
        initWebView();

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * A WebChromeClient that only keeps a Context; it overrides nothing, so the default chrome
     * handling applies.
     */
    private class MyWebChromeClient extends WebChromeClient {

        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

    }

    private void initWebView() {
        // Clears cached files and back history, so an earlier page is not served from cache and is
        // not in the back list.
        webView.clearCache(true);
        webView.clearHistory();
        // JavaScript and zoom settings apply both to the generated page and to any http page
        // opened from it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("javascript:window.location.reload( true )");
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient(context));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                // Play store detail links open outside the app through an ACTION_VIEW intent, and
                // other http or https links load in this same view; returning true tells the
                // WebView the app handled the navigation. A link without an http prefix returns
                // false, so the WebView loads it itself; for example, "tel:123" takes that branch.
                if (url.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                } else if (!url.toString().startsWith("http")) {
                    return false;
                } else {
                    view.loadUrl(url.toString());
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                } else if (!url.startsWith("http")) {
                    return false;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress dialog closes here, not in onResponse, so it stays up until the
                // generated HTML has rendered.
                hideDialog();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed load also closes the progress dialog, so it cannot stay on screen after
                // an error.
                hideDialog();
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes any touch with two or more pointers, so pinch gestures never reach the
                // WebView; single-finger events return false and scroll as usual.
                if (event.getPointerCount() > 1) {
                    //Multi touch detected
                    return true;
                }

                return false;
            }
        });
    }

    private void fetchData() {
        pDialog.setMessage("Please wait...");

        NetworkUtil apiCall = new NetworkUtil();
        apiCall.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {

                Log.i("Tag", "Response:      " + response);

                if (response != null) {
                    try {

                        // Stays empty for features outside "64"–"66"; only those three features
                        // read it.
                        String[] keyArray = new String[]{};

                        // Feature "65" adds result and percentage, while "64" and "66" use present
                        // instead. Keys are read in array order, so for "64" the reply
                        // {"title":"T","present":"P","reason":"R","note":"N"} builds
                        // "T\nP\nR\nN\n".
                        if (feature.equals("65")) {
                            keyArray = new String[]{"title", "result", "reason", "percentage", "note"};
                        } else if (feature.equals("64") || feature.equals("66")) {
                            keyArray = new String[]{"title", "present", "reason", "note"};
                        }

                        StringBuilder sb=new StringBuilder();

                        if (feature.equals("64") || feature.equals("65") || feature.equals("66")) {
                            JSONObject jsonObject = new JSONObject(response);

                            for (int i = 0; i < keyArray.length; i++) {
                                // getString throws JSONException on a missing key, which sends the
                                // whole reply to the parse-error dialog.
                                String value = jsonObject.getString(keyArray[i]);
                                sb.append(value+"\n");
                            }


                        } else {
                            // Other features expect an array of strings, appended one per line in
                            // order. ["a","b"] gives "a\nb\n", and an empty array gives an empty
                            // body without any error.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                String predictionText = jsonArray.getString(i);
                                sb.append(predictionText+"\n");
                            }

                        }

                        // Wraps the collected text in a minimal page whose body text is justified.
                        String htmlData=String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", String.valueOf(sb));

                        // A null base URL makes the page load as about:blank; the encoding
                        // argument marks the string as UTF-8.
                        webView.loadDataWithBaseURL(null, htmlData,"text/html", "utf-8", null);

                    } catch (JSONException ex) {
                        refreshDialog(context, "Unable To Parse Response");

                        ex.printStackTrace();
                    }
                } else {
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
     * error, refresh and exit views used below; because it is cancelable, back closes it without
     * retrying.
     */
    public void refreshDialog(final Context context, String errorMsg) {
        // An answer that arrives after the fragment has left its screen shows nothing.
        if (getActivity() == null) return;
        View rootView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(rootView);
        alertDialog.setCancelable(true);

        TextView error = rootView.findViewById(R.id.error);
        ImageView refresh = rootView.findViewById(R.id.refresh);

        error.setText(errorMsg);

        Button exit = rootView.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Exit closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // If the device is still offline, a new dialog opens with the connection message
                // instead of a request being sent.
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
