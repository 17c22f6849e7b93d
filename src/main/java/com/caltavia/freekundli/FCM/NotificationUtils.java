/*
 * Builds and posts the app's push notifications, and answers whether the app's process is running
 * or in the foreground. A caller creates it with a Context and calls showNotificationMessage,
 * which wraps the Intent in a PendingIntent. If the image URL downloads to a bitmap it uses a
 * big-picture layout, and otherwise an inbox-style text layout that also plays the bundled raw
 * sound when the stored preference allows. A static counter shared by all instances numbers the
 * text notifications. getTimeMilliSec turns the payload's timestamp into the notification time.
 * The no-argument constructor leaves mContext null, so it suits only methods that never touch
 * mContext, such as playNotificationSound.
 */
package com.caltavia.freekundli.FCM;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.Message;
import com.caltavia.freekundli.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotificationUtils {
    private static String TAG = NotificationUtils.class.getSimpleName();
    /**
     * Every builder in this class posts to this channel ID.
     */
    private static String CHANNEL_ID = "others";
    /**
     * Static, so the count carries across instances and pushes for the life of the process. It
     * rises once per text notification and is never reset here.
     */
    private static int value = 0;
    private Context mContext;
    private String notiSound = "on";

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public NotificationUtils() {
    }

    // Check if our app is in background
    public static boolean isAppIsInBackground(Context context) {
        // Starts true and turns false as soon as any running process is named exactly after the
        // package. The result therefore means the app has no process in the list; it says nothing
        // about process importance.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null when nothing is listed, and in that case the
        // result stays true.
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }
        return isInBackground;
    }

    // Check if our app is in Background
    public static boolean isAppNotInForeground(Context context) {
        // Starts true and turns false only when a process of foreground importance has this
        // package in its pkgList.
        boolean notInForeground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // KITKAT_WATCH is API 20, so API 21 and above judge by process importance. Older releases
        // use the top activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            notInForeground = false;
                        }
                    }
                }
            }
        } else {
            // Only one task is requested, so the foreground decision rests entirely on its top
            // activity.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                notInForeground = false;
            }
        }
        return notInForeground;
    }

    // Showing notification without an image
    public void showNotificationMessage(String title, Message message, Intent intent) {
        showNotificationMessage(title, message, intent, null);
    }

    // Showing notification, with a big picture when an image URL is given
    public void showNotificationMessage(final String title, final Message message, Intent intent, String imageUrl) {
        // A push with empty data posts nothing and plays no sound.
        if (TextUtils.isEmpty(message.getData()))
            return;
        // setFlags replaces any flags already on the intent with these two.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels an existing PendingIntent that matches
        // this intent and replaces it, so a tap delivers the newest extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        // Points at the raw resource named notification in this package. Only the big-picture
        // layout attaches it to the notification itself.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
        if (!TextUtils.isEmpty(imageUrl)) {
            // A non-empty URL that is 4 characters or shorter, or that does not match
            // Patterns.WEB_URL, posts no notification at all.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                // The download blocks the calling thread until the image arrives or fails.
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    showBigNotification(bitmap, builder, R.mipmap.ic_launcher, title, message, resultPendingIntent, alarmSound);
                } else {
                    // A failed download falls back to the text layout, but this branch does not
                    // call playNotificationSound.
                    showSmallNotification(builder, R.mipmap.ic_launcher, title, message, resultPendingIntent, alarmSound);
                }
            }
        } else {
            showSmallNotification(builder, R.mipmap.ic_launcher, title, message, resultPendingIntent, alarmSound);
            // Only the text-only path plays the sound this way, and a missing preference counts as
            // on.
            if (MyApplication.getInstance().getPrefManager().getNotiSoundStatus() == null) {
                playNotificationSound();
            } else {
                notiSound = MyApplication.getInstance().getPrefManager().getNotiSoundStatus();
                if (notiSound.equals("on")) {
                    playNotificationSound();
                }
            }
        }
    }

    //Showing multiple Notification with text only
    private void showSmallNotification(final NotificationCompat.Builder mBuilder, final int icon, final String title, final Message message, final PendingIntent resultPendingIntent, final Uri alarmSound) {
        // Incremented before building, so the first text notification in a process shows the
        // number 1.
        value++;
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);
        // In append mode the message is first stored through Common under its action, then all
        // stored lines for that action are read back as one "|"-separated string.
        if (Config.appendNotificationMessages) {
            Common.addNotification(message.getData(), message.getAction());
            String oldMessages = Common.getNotifications(message.getAction());
            if (oldMessages != null) {
                // split takes a regular expression, so the pipe must be escaped or every character
                // would become its own entry.
                List<String> oldMsList = Arrays.asList(oldMessages.split("\\|"));
                // Lines are added last-first, so for a stored "a|b|c" the inbox shows c, b, a.
                for (int i = oldMsList.size() - 1; i >= 0; i--) {
                    inboxStyle.addLine(oldMsList.get(i));
                }
            }
        } else {
            inboxStyle.addLine(message.getData());
        }
        Resources res = mContext.getResources();
        // The launcher bitmap is scaled to the system's large-icon dimensions so it fits the
        // notification's icon slot.
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), icon);
        // getTimeMilliSec returns 0 for a timestamp it cannot parse, and that value is used as the
        // notification time.
        Notification notification = mBuilder.setTicker(title).setWhen(getTimeMilliSec(message.getTimings()))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(inboxStyle)
                .setWhen(getTimeMilliSec(message.getTimings()))
                .setColor(ContextCompat.getColor(mContext,R.color.colorGreenLight))
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(bm, width, height, false))
                .setContentText(message.getData())
                .setNumber(value)
                .setGroup(message.getAction())
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The action is the tag and the ID is fixed, so a new text notification for the same
        // action replaces the previous one, while each different action keeps its own.
        notificationManager.notify(message.getAction(), Config.NOTIFICATION_ID, notification);
    }

    private int getNotificationIcon() {
        int useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? 1 : 0;
        return useWhiteIcon != 0 ? R.drawable.ic_launcher : R.mipmap.ic_launcher;
    }

    //Showing notification with text and image
    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon, String title, Message message, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.bigPicture(bitmap);
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setWhen(getTimeMilliSec(message.getTimings()))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message.getData())
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted without a tag, so it is matched by ID alone, and each later big-picture
        // notification with this ID replaces the one before.
        notificationManager.notify(Config.NOTIFICATION_ID_BIG_IMAGE, notification);
    }

    /**
     * Returns null when the connection fails with an IOException. decodeStream also yields null
     * for data that is not an image, and the caller then falls back to the text layout.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //playing notification sound
    public void playNotificationSound() {
        try {
            // Uses the application's context instead of mContext, so it works on an instance built
            // with the no-argument constructor.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    MyApplication.getInstance().getBaseContext().getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(MyApplication.getInstance().getBaseContext(), alarmSound);
            r.play();
        } catch (Exception e) {
            // Any failure, including getRingtone returning null so that play throws, is printed
            // and swallowed, and the push then stays silent.
            e.printStackTrace();
        }
    }

    //clear notifications
    public static void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager)
                MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, text and big-picture alike.
        notificationManager.cancelAll();
    }

    /**
     * Returns epoch milliseconds for a string in the exact pattern yyyy-MM-dd HH:mm:ss. A string
     * that fails to parse yields 0.
     */
    public static long getTimeMilliSec(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is read in the zone Java resolves for the ID "IST", whatever zone the device is
        // set to.
        format.setTimeZone(TimeZone.getTimeZone("IST"));
        try {
            Date date = format.parse(timestamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
