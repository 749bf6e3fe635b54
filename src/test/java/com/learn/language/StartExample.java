/*
 * Drives LoadService by hand, one start at a time, and prints the first notification it leaves
 * along with the extras of the activity intent that notification opens. Each round builds a new
 * service, runs its queued background work, drains the main looper, and only then checks for the
 * notification.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.learn.language.service.LoadService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, run by README's start command and not by the tests: does Android's part for
 * LoadService in Robolectric and prints what the app posted. The draw picks one lesson of 180
 * and the bundled data is a sample, so, as Android's scheduler would, it starts the service
 * again until a phrase is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * If each lesson were equally likely and only one held phrases, a round would succeed 1 time
     * in 180; (179/180)^2000 is about e^-11, so all 2000 rounds would miss only about 15 times in
     * a million.
     */
    private static final int MAX_STARTS = 2000;

    public static void main(String[] args) {
        JUnitCore.main(StartExample.class.getName());
    }

    @Test
    public void start() {
        PausedExecutorService executor = new PausedExecutorService();
        // This must come before the first service is built so its background work waits in the
        // executor until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ShadowNotificationManager notifications =
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        for (int starts = 1; starts <= MAX_STARTS; starts++) {
            // Each round passes its own number as the start id.
            Robolectric.buildService(LoadService.class).create().startCommand(0, starts);
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow manager keeps what was posted in earlier rounds, so the first non-null
            // result marks the round that posted.
            Notification notification = notifications.getNotification(6789);
            if (notification != null) {
                Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
                Intent intent = intents[intents.length - 1];
                System.out.println("Posted after " + starts + " start(s):");
                System.out.println("  title:   " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
                System.out.println("  text:    " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                System.out.println("  opens:   " + intent.getComponent().getClassName());
                // An extra that is absent prints as -1 or null, which shows a missing value rather
                // than a zero.
                System.out.println("  cateId=" + intent.getIntExtra("cateId", -1)
                        + " subId=" + intent.getIntExtra("subId", -1)
                        + " wordId=" + intent.getIntExtra("wordId", -1)
                        + " title=" + intent.getStringExtra("title"));
                return;
            }
        }
        System.out.println("Nothing was posted in " + MAX_STARTS + " starts.");
    }
}
