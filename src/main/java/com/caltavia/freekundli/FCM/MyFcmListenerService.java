/*
 * Receives Firebase Cloud Messaging pushes, turns each data payload into a Message and routes it
 * by its action. The message goes either to a system notification built by NotificationUtils or,
 * when the notification screen is already open, to a local broadcast. onMessageReceived fills the
 * shared message and title fields and then hands them to processChatRoomPush. That method decides
 * the route from whether the app is in the foreground and which activity tag the preference
 * manager holds. New registration tokens are only logged.
 */
package com.caltavia.freekundli.FCM;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltavia.freekundli.Activity.NotificationActivity;
import com.caltavia.freekundli.Activity.SplashActivity;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.Message;

import java.util.Map;

import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = MyFcmListenerService.class.getSimpleName();
    private String chatSound = "on";
    /**
     * Holds the last value read from the stored notification-sound preference in the "towwebview"
     * branch, and starts as "on".
     */
    private String notiSound = "on";
    private NotificationUtils notificationUtils;
    /**
     * Together with title, this is set on each push before processChatRoomPush runs. It is
     * instance state shared between the two calls rather than a local value.
     */
    private Message message;
    private String title = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload must carry "type", "value", "timings" and "action". getString throws if any
        // key is missing; the exception is logged and that push is dropped.
        try {
            Map<String, String> params = remoteMessage.getData();
            JSONObject object = new JSONObject(params);
            String type = object.getString("type");
            String value = object.getString("value");
            String timings = object.getString("timings");
            String actiontype = object.getString("action");
            message = new Message();
            message.setType(type);
            message.setData(value);
            message.setTimings(timings);
            message.setAction(actiontype);
            // Every push gets this same title, because the payload keys read above include no
            // title.
            title = "New Message";
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only after all four keys parsed, because the catch block returns first.
        processChatRoomPush(message, title);
    }

    @Override
    public void onNewToken(String FCM_token) {
        // The refreshed token is written to the log and not passed anywhere else in this code.
        Log.i(TAG, "Refreshed token: " + FCM_token);
    }

    /**
     * Only the actions "toapp" and "towwebview" are handled; any other action does nothing.
     * isAppNotInForeground returns true when no foreground process lists this package.
     */
    private void processChatRoomPush(Message message, String title) {
        if (message.getAction().equals("toapp")) {
            if (NotificationUtils.isAppNotInForeground(getBaseContext())) {
                log("App is  not Running toapp");
                // With the app not in the foreground, tapping the notification opens
                // SplashActivity and hands it the parsed Message under "pass_to_birth_activity".
                Intent resultIntent = new Intent(getBaseContext(), SplashActivity.class);
                resultIntent.putExtra("pass_to_birth_activity", message);
                showNotificationMessage(getBaseContext(), title, message, resultIntent);
            } else {
                log("App is  Running toapp");
                // With the app in the foreground the notification is still posted, but its intent
                // names no activity to open.
                Intent resultIntent = new Intent();
                showNotificationMessage(getBaseContext(), title, message, resultIntent);
            }
        } else if (message.getAction().equals("towwebview")) {
            // A missing activity tag also leads to a notification, and testing for null here keeps
            // the equals call below from running on null.
            if (NotificationUtils.isAppNotInForeground(getBaseContext()) || MyApplication.getInstance().getPrefManager().getActivityTag() == null) {
                Intent resultIntent = new Intent(getBaseContext(), NotificationActivity.class);
                resultIntent.putExtra("pass_to_notifiaction_activity", message);
                showNotificationMessage(getBaseContext(), title, message, resultIntent);
                log("App is not Running towebview");
            } else if (MyApplication.getInstance().getPrefManager().getActivityTag().equals("NotificationActivity")){
                // A missing preference counts as sound on, and any stored value other than "on"
                // keeps the sound off.
                if (MyApplication.getInstance().getPrefManager().getNotiSoundStatus() == null) {
                    NotificationUtils notificationUtils = new NotificationUtils();
                    notificationUtils.playNotificationSound();
                } else {
                    notiSound = MyApplication.getInstance().getPrefManager().getNotiSoundStatus();
                    if (notiSound.equals("on")) {
                        NotificationUtils notificationUtils = new NotificationUtils();
                        notificationUtils.playNotificationSound();
                    }
                }
                // A receiver must register for the action "pushNotification" to get this Message,
                // which it reads from the "message" extra.
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                log("Notification Actgivity is running ");
            }
        }
    }

    private void showNotificationMessage(Context context, String title, Message message, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent);
    }

    private void showNotificationMessageWithBigImage(Context context, String title, Message message,
                                                     Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent, imageUrl);
    }

    /**
     * Logs under the fixed tag "Tag", not under the class's TAG field.
     */
    private void log(String s) {
        Log.i("Tag", "" + s);
    }
}
