/*
 * Shows a remedies text as HTML in a WebView, with a button below it that opens a link taken from
 * the same response. onCreateView reads the feature code, configures the WebView and the button,
 * then calls fetchData when Common.internetStatus reports a connection; otherwise it opens
 * refreshDialog. fetchData passes feature to NetworkUtil.makePostRequest. On success it loads the
 * "html" value into the WebView and stores the button caption and link, which the button's click
 * handler reads later. The WebViewClient and the error callback hide the progress dialog, and
 * refreshDialog retries through the same check and fetch.
 */
package com.caltavia.freekundli.Fragment.RemediesFragment;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRemediesWebViewFrag extends Fragment {
    private View rootView;
    private Context context;
    private ProgressDialog pDialog;
    private WebView webView;
    private String postUrl = "https://www.google.co.in/";
    private String feature = "";
    private Button btn;
    /**
     * Set only by a successful fetchData. link stays empty until then, and the button handler
     * checks for that before opening anything.
     */
    private String heading = "", caption = "", link = "";
    private TextView dummyData;
    /**
     * Public so other code can start a retry. Its onButtonClick repeats the connectivity check and
     * fetch done in onCreateView.
     */
    public CustomDialog.myOnClickListener myListener;

    /**
     * Both values go into the fragment arguments under fixed keys, so they survive when the system
     * recreates the fragment. Only "feature" is read back in this class.
     */
    public static CommonRemediesWebViewFrag newInstance(String feature,String fragTitle) {
        CommonRemediesWebViewFrag f = new CommonRemediesWebViewFrag();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview_btn, container, false);
        context = container.getContext();
        // Cannot be closed with the back key. hideDialog, called from onPageFinished,
        // onReceivedError or onError, is what removes it.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        feature = getArguments().getString("feature");
        // initialization has to run before eventHandling, because the click listener is attached
        // to the button that initialization looks up.
        initialization();
        eventHandling();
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
     * Function To Handles Views Declaration
     */
    private void initialization() {
        webView = rootView.findViewById(R.id.webView);
        btn = rootView.findViewById(R.id.link);
        // Runs after webView is assigned. It uses context, which onCreateView sets before calling
        // initialization.
        initWebView();
    }

    /**
     * Function To Handles Event Handling
     */
    private void eventHandling() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a response gives a link there is nothing to open. Otherwise hands the link
                // to any app that accepts ACTION_VIEW. If no app matches, startActivity throws
                // ActivityNotFoundException.
                if (link.equals("")) return;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
            }
        });
    }

    private void showDialog() {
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
     * Function To Load WebView
     */
    private void initWebView() {
        // Clears cached resources, including disk files, and the back history, so a new view
        // starts with no earlier page state.
        webView.clearCache(true);
        webView.clearHistory();
        // JavaScript is on so that scripts inside the loaded HTML run. Zoom support and the
        // built-in zoom controls are turned on as well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("javascript:window.location.reload( true )");
        webView.setHorizontalScrollBarEnabled(true);
        // The chrome client overrides nothing, so the WebView keeps WebChromeClient's default
        // behaviour.
        webView.setWebChromeClient(new CommonRemediesWebViewFrag.MyWebChromeClient(context));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Play Store app-detail links are handed to an external ACTION_VIEW intent, and
                // other http or https links load inside this WebView. Returning true tells the
                // WebView the navigation is handled. Any other scheme returns false, so the
                // WebView handles it itself.
                final Uri uri = request.getUrl();
                if (uri.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())));
                } else if (uri.toString().startsWith("http")) {
                    view.loadUrl(uri.toString());
                } else {
                    return false;
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toString().startsWith("https://play.google.com/store/apps/details?id=")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the progress dialog, if it is showing, once a page has finished loading.
                super.onPageFinished(view, url);
                hideDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is also called for failed subresources such as images, so an error
                // in any part of the page closes the progress dialog.
                super.onReceivedError(view, request, error);
                hideDialog();
            }
        });

        //Consume multi-touch events in webView
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events with two or more pointers are consumed before the WebView sees them, so
                // pinch gestures never reach it. Single-finger events return false and pass
                // through.
                if (event.getPointerCount() > 1) {
                    //Multi touch detected
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Function To Fetch Data Of Remedies Data
     */
    private void fetchData() {
        pDialog.setMessage("Please wait...");
        // The response callback fills the WebView and the button. onError hides the progress
        // dialog and offers a retry.
        new NetworkUtil().makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String response) {
                log("Response:      " + response);
                if (response != null) {
                    try {
                        // The parser reads str[10], which is the key "html". For example,
                        // {"html":"<p>x</p>","heading":"h","button":{"caption":"c","link":"l"}}
                        // makes textData "<p>x</p>\n".
                        String str[] = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "html", "heading"};
                        JSONObject jsonObject = new JSONObject(response);
                        String textData = "";
                        textData = textData + jsonObject.getString(str[10]) + "\n";
                        String mimeType = "text/html";
                        String encoding = "utf-8";

                        // Wraps the text in a body with justified alignment. The value is inserted
                        // as it is, so any markup in it is rendered as HTML.
                        String data = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", textData);
                        // With a null base URL, relative links in the HTML resolve against
                        // about:blank.
                        webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);

                        // These lookups run after the HTML is already loaded. A response without
                        // "heading" or "button" therefore still shows its text, ends in the
                        // parse-failure dialog, and leaves caption and link at their earlier
                        // values.
                        heading = jsonObject.getString("heading");
                        JSONObject obj = jsonObject.getJSONObject("button");
                        caption = obj.getString("caption");
                        link = obj.getString("link");

                        // The button shows the caption, while the link is kept for its click
                        // handler.
                        btn.setText(caption);

                    } catch (JSONException e) {
                        refreshDialog(context, "Unable To Parse Response");
                        e.printStackTrace();
                    }
                } else {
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
        // Can be cancelled, so the user can leave the retry loop with the back key.
        dialog.setCancelable(true);
        TextView error = customView.findViewById(R.id.error);
        ImageView ref = customView.findViewById(R.id.refresh);
        error.setText(err);
        // The refresh icon closes this dialog first. It then either refetches or, when still
        // offline, opens a new retry dialog.
        ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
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

    /**
     * Keeps the context it is given but overrides no WebChromeClient method.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }
    }
}
