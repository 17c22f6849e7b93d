/*
 * Loads server-supplied HTML into a WebView for the feature named in its arguments. onCreateView
 * checks connectivity and then either calls fetchData or opens refreshDialog. fetchData posts
 * through NetworkUtil and, on success, loads the response's html field and shows its data field as
 * text. Each failure in that fetch path ends in refreshDialog, whose refresh icon repeats the same
 * connectivity check and fetch. The WebView client keeps http links inside the view, hands Play
 * Store detail links to a VIEW intent, and hides the progress dialog when a page finishes or
 * fails.
 */
package com.caltavia.freekundli.Fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MiscFragment extends Fragment {
    private Context context;
    private View rootView;
    private ProgressDialog pDialog;
    /**
     * Read from the arguments in onCreateView and passed to NetworkUtil.makePostRequest; it stays
     * empty until then.
     */
    private String feature = "";
    private WebView webView;
    private TextView dummyData;
    public CustomDialog.myOnClickListener myListener;

    public MiscFragment() {
    }

    /**
     * Stores both values in the arguments bundle so they survive fragment re-creation; this class
     * reads back only "feature".
     */
    public static MiscFragment newInstance(String feature, String fragTitle) {
        MiscFragment fragment = new MiscFragment();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        context = container.getContext();
        pDialog = new ProgressDialog(context);
        // Not cancelable, so once shown only hideDialog removes it.
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");

        initialization();
        eventHandling();

        if (Common.internetStatus(context)) {
            fetchData();
        } else {
            refreshDialog(context,"Internet Connection is Disconnected or Slow.");
        }

        // Public callback for CustomDialog. It repeats the connectivity check and fetch, the same
        // steps as the refresh icon in refreshDialog.
        myListener = new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        };

        return rootView;
    }

    private void initialization() {
        dummyData = rootView.findViewById(R.id.dummy_data);
        webView = rootView.findViewById(R.id.webView);

        // Stays hidden until fetchData parses a response that has a data field.
        dummyData.setVisibility(View.GONE);
        initWebView();
    }

    private void eventHandling() {
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void initWebView() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Runs a reload script against whatever the WebView holds at this point, before fetchData
        // has set any content.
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
                // Play Store detail links open outside the app through a VIEW intent, and other
                // http and https links load in this WebView. Any other scheme, such as tel:,
                // returns false so the WebView handles it itself.
                if (url.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.toString())));
                } else if (url.toString().startsWith("http")) {
                    view.loadUrl(url.toString());
                } else {
                    return false;
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.toString())));
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both the finish and error callbacks dismiss the progress dialog, so a failed
                // page load does not leave it on screen.
                hideDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideDialog();
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes events with two or more pointers so they never reach the
                // WebView, which blocks pinch gestures; single-finger scrolls and taps pass
                // through.
                return event.getPointerCount() > 1;
            }
        });
    }

    private void fetchData() {
        pDialog.setMessage("Please wait...");

        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                Log.i("Tag", "Response:      " + response);

                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String html = jsonObject.getString("html");
                        // With a null base URL the page is treated as about:blank, so relative
                        // links in it have no site to resolve against.
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                        // This is read after the HTML is loaded. If data is missing, getString
                        // throws: the page stays loaded, the text view stays hidden and the
                        // parse-error dialog opens.
                        String data = jsonObject.getString("data");
                        dummyData.setVisibility(View.VISIBLE);
                        dummyData.setText(data);

                    } catch (JSONException e) {
                        refreshDialog(context,"Unable To Parse Response");
                        e.printStackTrace();
                    }
                } else {
                    // A null response counts as empty and goes straight to the retry dialog.
                    refreshDialog(context,"Response Is Empty!");
                }
            }

            @Override
            public void onError(String message) {
                log("Common Error:     " + message);
                hideDialog();
                refreshDialog(context,"Error During Network Call");
            }
        });
    }

    /**
     * Each call while the fragment is on its screen builds a new dialog. The refresh icon
     * dismisses the current one before retrying, so a failed retry replaces it instead of stacking
     * on top. The dialog is cancelable, so the user can leave without retrying.
     */
    public void refreshDialog(Context context, String message) {
        // An answer that arrives after the fragment has left its screen shows nothing.
        if (getActivity() == null) return;
        // The view is inflated with no parent because the AlertDialog supplies its own window for
        // it.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.refresh_dialog, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        TextView error = dialogView.findViewById(R.id.error);
        ImageView refresh = dialogView.findViewById(R.id.refresh);

        error.setText(message);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // This is the same check as in onCreateView. A retry while offline opens a fresh
                // dialog with the offline message instead of calling fetchData.
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context,"Internet Connection is Disconnected or Slow.");
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Keeps the context it is given but overrides no callbacks, so the WebView gets the default
     * WebChromeClient behavior.
     */
    private class MyWebChromeClient extends WebChromeClient {

        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }
    }

    private void log(String s) {
        // Concatenating with an empty string turns a null message into the text "null" rather than
        // passing null to Log.
        Log.i("Tag", "" + s);
    }
}
