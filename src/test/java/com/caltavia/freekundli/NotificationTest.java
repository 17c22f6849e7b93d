/*
 * Drives the app's FCM listener service with built data pushes and checks where each push lands: a
 * tray notification, a local broadcast, or nowhere, and whether the notification sound started.
 * Each test starts from the setup method, which raises the volumes, makes the raw notification
 * sound playable and records every media player created. The appIs helper sets the process
 * importance that separates the foreground from the background cases, and the stored activity tag
 * and sound status in the preference manager steer the rest. Tests then open a notification's
 * content intent the way a tap would and follow it into the app's screens.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltavia.freekundli.Activity.BirthDetailActivity;
import com.caltavia.freekundli.Activity.NotificationActivity;
import com.caltavia.freekundli.Activity.SplashActivity;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.App.MyPreferenceManager;
import com.caltavia.freekundli.FCM.MyFcmListenerService;
import com.caltavia.freekundli.Model.Message;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push notifications: the tray, the taps that open the app, NotificationActivity, and the sound. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * JUnit builds a new instance for each test, so these fields start fresh each time; the sounds
     * list is filled only through the listener set in the setup method.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Every media player shadow created since this test's setup, in creation order; push compares
     * against its size to look only at players made during one delivery.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void listenForSounds() {
        // The phone's volumes up, the app's raw/notification playable by the MediaPlayer stand-in, every player kept.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Both ring and notification streams get a nonzero volume, so a muted stream is never the
        // reason a push is silent here.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Registers a 500 ms clip with no preparation delay for the raw/notification resource Uri,
        // so a shadow player given that source can be prepared and started rather than failing on
        // an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/notification")),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Collects the shadow of every player, including those the service creates while handling
        // a push.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /** Sets the importance with which the system lists the app's process. */
    private void appIs(int importance) {
        // One process entry with pid 1 whose only package is the app's; setProcesses replaces the
        // whole list, so this entry alone decides the importance the app sees.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Delivers a push as FCM does; tells whether it started the notification sound. */
    private boolean push(String action, String value) {
        // If two players already exist, only sounds[2..] are checked below, so a sound from an
        // earlier push cannot make this one count as audible.
        int from = sounds.size();
        // These four keys make a complete push; the missing-key test shows that dropping "timings"
        // posts nothing.
        Map<String, String> data = new HashMap<>();
        data.put("type", "text");
        data.put("value", value);
        data.put("timings", "2024-03-05 18:30:00");
        data.put("action", action);
        // A new service instance per push, so nothing kept on a service object carries from one
        // push to the next.
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").setData(data).build());
        // Without idling, a broadcast receiver would not have run before the assertions.
        shadowOf(Looper.getMainLooper()).idle(); // local broadcasts are delivered through the main looper
        // True as soon as any new player reached STARTED; a player that was created but never
        // started yields false.
        for (ShadowMediaPlayer s : sounds.subList(from, sounds.size())) if (s.getState() == ShadowMediaPlayer.State.STARTED) return true;
        return false;
    }

    private Notification posted() {
        // Exactly one notification must be in the tray; the toapp test relies on a second push
        // replacing the first rather than adding another.
        assertEquals(1, shadowOf(tray).size());
        return shadowOf(tray).getAllNotifications().get(0);
    }

    @Test
    public void toappPushInBackgroundIsOpenedThroughSplashIntoBirthDetails() {
        // A signed-in user lets the splash screen move on to the birth-details screen.
        TestApp.signedIn("push@example.com", "secret123");
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("toapp", "Mercury turns direct");
        push("toapp", "Full moon tonight");

        Notification n = posted();
        assertNotNull(tray.getNotificationChannel("others"));
        assertEquals("others", n.getChannelId());
        assertEquals("Full moon tonight", n.extras.getString(Notification.EXTRA_TEXT));
        // The newest message comes first in the lines, and the first push's text is kept alongside
        // the second's in a single notification.
        assertArrayEquals(new CharSequence[]{"Full moon tonight", "Mercury turns direct"}, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));

        // The saved intent inside the content PendingIntent is opened, as tapping the notification
        // would.
        Activity splash = TestApp.open(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(splash instanceof SplashActivity);
        Activity birth = TestApp.next(splash);
        assertTrue(birth instanceof BirthDetailActivity);
        assertEquals("Full moon tonight", ((Message) birth.getIntent().getParcelableExtra(Config.KEY_PASS_TO_BIRTH)).getData());
        // Arriving through the notification clears the tray.
        assertEquals(0, shadowOf(tray).size());
    }

    @Test
    public void aPushMissingAKeyPostsNothingNorTheMessageBeforeIt() {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Map<String, String> data = new HashMap<>();
        data.put("type", "text");
        data.put("value", "Mercury turns direct");
        data.put("timings", "2024-03-05 18:30:00");
        data.put("action", "toapp");
        // The same service instance is reused below, and a fresh one follows, so neither a kept
        // instance nor a new one posts the incomplete push.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").setData(data).build());
        assertEquals(1, shadowOf(tray).size());
        // The tray is cleared so the assertion below can show that the earlier complete message is
        // not posted again.
        tray.cancelAll();

        data.remove("timings");
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").setData(data).build());
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").setData(data).build());
        assertEquals(0, shadowOf(tray).size());
    }

    @Test
    public void towwebviewPushOpensNotificationScreenWhichThenTakesNewPushesAtOnce() {
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("towwebview", "https://example.com/offers");
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        // setup() runs the screen through create, start and resume with the tapped intent, and the
        // page loads the pushed URL.
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        WebView web = screen.get().findViewById(R.id.notification_web_view);
        assertEquals("https://example.com/offers", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, shadowOf(tray).size());
        // While resumed, the screen's tag is stored, and later pushes use it to reach the open
        // screen instead of the tray.
        assertEquals(Config.NOTIFICATION_ACTIVITY, MyApplication.getInstance().getPrefManager().getActivityTag());

        // In the foreground with that tag, the push reaches the web view as loaded data, plays the
        // sound and leaves the tray empty.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertTrue(push("towwebview", "Saturn enters Pisces"));
        assertEquals("Saturn enters Pisces", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(0, shadowOf(tray).size());

        // Pausing clears the tag, so later pushes stop going to this screen.
        screen.pause();
        assertNull(MyApplication.getInstance().getPrefManager().getActivityTag());
    }

    @Test
    public void pushesGoByActionAppStateAndStoredTagAndSoundFollowsStoredStatus() {
        MyPreferenceManager prefs = MyApplication.getInstance().getPrefManager();
        List<String> broadcast = new ArrayList<>();
        // Records the message text of each local PUSH_NOTIFICATION broadcast, in arrival order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(((Message) intent.getParcelableExtra(Config.KEY_MESSAGE)).getData());
            }
        }, new IntentFilter(Config.PUSH_NOTIFICATION));

        // In front, no screen tag: "toapp" posts a notification that opens nothing, "towwebview" one for
        // NotificationActivity; the sound plays while no status is stored.
        assertTrue(push("toapp", "a"));
        // A null component means the tap intent names no screen to open.
        assertNull(shadowOf(posted().contentIntent).getSavedIntent().getComponent());
        tray.cancelAll();
        assertTrue(push("towwebview", "b"));
        assertEquals(NotificationActivity.class.getName(), shadowOf(posted().contentIntent).getSavedIntent().getComponent().getClassName());
        tray.cancelAll();

        // Another action, or "towwebview" under another screen's tag: nothing at all.
        assertFalse(push("news", "c"));
        // Any tag other than NotificationActivity's is treated the same as this one.
        prefs.storeActivityTag("OtherActivity");
        assertFalse(push("towwebview", "d"));
        assertEquals(0, shadowOf(tray).size());

        // NotificationActivity's tag: the local broadcast instead of the tray, with the sound as stored.
        prefs.storeActivityTag(Config.NOTIFICATION_ACTIVITY);
        // With "off" stored, the broadcast still goes out but no player starts.
        prefs.storeNotiSoundStatus("off");
        assertFalse(push("towwebview", "e"));
        prefs.storeNotiSoundStatus("on");
        assertTrue(push("towwebview", "f"));
        assertEquals(Arrays.asList("e", "f"), broadcast);
        assertEquals(0, shadowOf(tray).size());

        // In the background the tray wins over the tag; "off" silences it there too.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        prefs.storeNotiSoundStatus("off");
        assertFalse(push("towwebview", "g"));
        assertEquals(NotificationActivity.class.getName(), shadowOf(posted().contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Arrays.asList("e", "f"), broadcast);
    }
}
