/*
 * On each start, a background task reads phrases from the local database, either one random lesson
 * or the favorites, and picks one at random to post as a notification; the service then stops
 * itself. On Android O and later, onCreate first creates a minimum-importance channel and calls
 * startForeground with an empty placeholder notification, and showNotification posts to that same
 * channel id. The favorite-mode flag in prefs chooses both which phrases load and which activity a
 * tap opens, so the data and the screen always agree.
 */
package com.learn.language.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.language.learnturkish.R;
import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.db.DatabaseHelper;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.WordUtils;

import java.util.ArrayList;
import java.util.Random;

public class LoadService extends Service {


    private AppPreferences prefs;
    /**
     * Set only by a lesson-mode load; in favorite mode it stays null unless an earlier load on
     * this instance set it, and it is sent as the "title" extra.
     */
    private String lastWord = null;

    public LoadService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs before any onStartCommand, so prefs is already set by the time a LoadTask
        // reads it.
        if (this.prefs == null) {
            this.prefs =
                    new AppPreferences(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // showNotification rebuilds this same string, so the two must stay identical or
            // results go to a channel that was never created.
            String CHANNEL_ID = getString(R.string.lang) + "_channel_01";

            createChannel(CHANNEL_ID, getString(R.string.country) + " Channel");

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getSmallIcon())
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE);


            // Foreground id 1 differs from the result's id 6789, so the phrase notification is
            // posted as a separate entry.
            startForeground(1, mBuilder.build());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        new LoadTask(this).execute();
        return super.onStartCommand(intent, flags, startId);
    }

    private class LoadTask extends AsyncTask<String, Void, ArrayList<Phrase>> {
        private Context context;

        private LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Phrase> doInBackground(String... strings) {
            // The helper is closed in finally even when a read throws; any exception returns null,
            // which onPostExecute treats like an empty result.
            DatabaseHelper dbHelper = new DatabaseHelper(LoadService.this);
            ArrayList<Phrase> phrases = null;
            try {
                dbHelper.open();
                dbHelper.prepare();
                if (!LoadService.this.prefs.isFavoriteMode()) {
                    Random r = new Random();
                    // nextInt(180) + 1 gives each lesson id in 1..180 the same chance.
                    int index = r.nextInt(180) + 1;
                    // lastWord and the phrase list come from the same random index, so the title
                    // matches the lesson the phrase is picked from.
                    LoadService.this.lastWord = dbHelper.getPhrase(index, LoadService.this.prefs.getNativeLanguage());
                    phrases = dbHelper.getPhrases(index);
                } else {
                    phrases = dbHelper.getFavorites();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                dbHelper.close();
            }
            return phrases;
        }


        @Override
        protected void onPostExecute(ArrayList<Phrase> phrases) {

            super.onPostExecute(phrases);

            try {

                // The empty check matters because nextInt(0) throws; with 5 phrases, nextInt(5)
                // yields 0..4, which are all valid positions.
                if (phrases != null && !phrases.isEmpty()) {
                    Random random = new Random();
                    Phrase phrase= phrases.get(random.nextInt(phrases.size()));
                    showNotification(context, phrase);
                }
                // Called whether or not a phrase was shown, so each start produces at most one
                // notification and then ends the service.
                stopSelf();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private int getSmallIcon() {
        // Lollipop and later get the status-bar icon; older versions get the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_ic : R.drawable.ic_launcher;
    }

    private String createChannel(String id, String name) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
        // On Android O and later, the channel's importance applies to every notification posted on
        // it, including the phrase notification, whatever priority the builder sets.
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel mChannel =
                new NotificationChannel(id, name, importance);

        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.GREEN);
        mChannel.enableVibration(true);
        mNotificationManager.createNotificationChannel(mChannel);

        return id;
    }

    private void showNotification(Context context, Phrase phrase) {
        try {


            Intent i = new Intent();
            // The extras identify the chosen phrase by category, sub-category and word, so the
            // opened screen can show that exact entry.
            i.setClass(context, prefs.isFavoriteMode() ? FavoriteActivity.class : LessonActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("cateId", phrase.categoryId);
            i.putExtra("subId", phrase.subCategoryId);
            i.putExtra("wordId", phrase.wordId);
            i.putExtra("title", lastWord);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            stackBuilder.addParentStack(prefs.isFavoriteMode() ? FavoriteActivity.class : LessonActivity.class);
            stackBuilder.addNextIntent(i);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
            // extras each time; FLAG_IMMUTABLE is required on recent Android versions.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The title is in the user's native language; the text is in the language being
            // learned, followed by two spaces and the transcription when there is one.
            String native_word = WordUtils.getWord(prefs.getNativeLanguage(), phrase, true);
            String content_text = WordUtils.getWord(getString(R.string.lang), phrase, true);
            content_text += WordUtils.isEmpty(phrase.transcription) ? "" : "  " + phrase.transcription;

            String CHANNEL_ID = getString(R.string.lang) + "_channel_01";

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(getSmallIcon())
                    .setContentText(content_text)
                    .setContentTitle(native_word)
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#46b56c"))
                    .setLights(Color.GREEN, 1000, 1000)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 6789 means each new phrase replaces the previous notification instead
            // of stacking a new one.
            notificationManager.notify(6789, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
