package com.caltavia.freekundli.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.FCM.NotificationUtils;
import com.caltavia.freekundli.Model.Message;
import com.caltavia.freekundli.R;

/**
 * Shows a "towwebview" push: its data in a WebView (loaded as a page when it is a link, else shown
 * as text) and its time. While this screen is in front, its tag is stored so that
 * MyFcmListenerService hands new pushes to it through a local broadcast instead of the tray.
 */
public class NotificationActivity extends AppCompatActivity {

    private WebView webView;
    private TextView tvTime, tvEmpty;

    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Config.PUSH_NOTIFICATION.equals(intent.getAction())) {
                showMessage(intent.getParcelableExtra(Config.KEY_MESSAGE));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle(R.string.notification_title);

        webView = findViewById(R.id.notification_web_view);
        tvTime = findViewById(R.id.tv_notification_time);
        tvEmpty = findViewById(R.id.tv_notification_empty);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        showMessage(getIntent().getParcelableExtra(Config.KEY_PASS_TO_WEB_VIEW));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The notification intent carries CLEAR_TOP|SINGLE_TOP, so a second push arrives here.
        super.onNewIntent(intent);
        setIntent(intent);
        showMessage(intent.getParcelableExtra(Config.KEY_PASS_TO_WEB_VIEW));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().getPrefManager().storeActivityTag(Config.NOTIFICATION_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(Config.PUSH_NOTIFICATION));
        NotificationUtils.clearNotifications();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // A null tag sends later pushes to the tray again.
        MyApplication.getInstance().getPrefManager().storeActivityTag(null);
        super.onPause();
    }

    private void showMessage(Message message) {
        if (message == null || message.getData() == null) {
            // Opened without a message: keep whatever is shown, or the empty text.
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String data = message.getData();
        if (URLUtil.isNetworkUrl(data)) {
            webView.loadUrl(data);
        } else {
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
        if (message.getTimings() != null) {
            tvTime.setText(Common.getDateTime(message.getTimings(), Config.HHMMSS));
        }
    }
}
