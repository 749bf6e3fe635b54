/*
 * Starts LoadService under Robolectric and checks the notification it posts: the channel, the
 * title in the native language, the text with its transcription, and the activity the notification
 * opens with its extras. Tests either fill every one of the 180 lessons so any draw finds a
 * phrase, or use the bundled favourites. Robolectric gives each test a new application, so each
 * one begins from empty preferences and a database built from the bundled script.
 */
package com.learn.language.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() {
        // It runs before each test and replaces the AsyncTask executor, so background work waits
        // until start() calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /**
     * The order matters: runAll runs the queued background work, then idle runs what that work
     * posted to the main looper; the notification is checked only after both.
     */
    private LoadService start() {
        LoadService service = Robolectric.buildService(LoadService.class).create().startCommand(0, 1).get();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private Notification posted() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(6789);
    }

    /**
     * When a PendingIntent holds several intents, the last one is the activity that opens on top.
     */
    private Intent opened(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * apply() updates the in-memory preferences at once, so the service reads the new values even
     * though the disk write may not have finished.
     */
    private void setPreferences(boolean favoriteMode, String nativeLanguage) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("favorite_mode", favoriteMode)
                .putString("native_language", nativeLanguage).apply();
    }

    /**
     * The helper creates and fills the file, then a plain handle is reopened so tests can change
     * rows directly; each caller closes it before it starts the service.
     */
    private SQLiteDatabase bundledDatabase() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.open();
        helper.prepare();
        helper.close();
        return context.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, 0, null);
    }

    // One lesson for every id with one phrase each, so that any draw finds a phrase.
    private void fillEveryLesson(Object transcription) throws Exception {
        SQLiteDatabase db = bundledDatabase();
        db.execSQL("DELETE FROM lessons");
        db.execSQL("DELETE FROM phrases");
        // The ids 1 to 180 match the range the draw picks from, so every draw lands on a lesson
        // with exactly one phrase.
        for (int id = 1; id <= 180; id++) {
            db.execSQL("INSERT INTO lessons VALUES (?, 7, ?, 'Ders')", new Object[]{id, "Lesson " + id});
            // The values go in table order: the five fixed phrase columns, then the English text,
            // then the Turkish text; the phrase id equals its lesson id.
            db.execSQL("INSERT INTO phrases VALUES (?, 7, ?, ?, 0, 'Good night', 'İyi geceler')",
                    new Object[]{id, id, transcription});
        }
        db.close();
    }

    @Test
    public void lessonModePostsPhraseThatOpensItsLesson() throws Exception {
        fillEveryLesson("ee-yee geh-jeh-LER");
        LoadService service = start();

        Notification notification = posted();
        assertEquals("tr_channel_01", notification.getChannelId());
        assertEquals("Good night", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the Turkish phrase, then two spaces, then the transcription.
        assertEquals("İyi geceler  ee-yee geh-jeh-LER",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = opened(notification);
        assertEquals(LessonActivity.class.getName(), intent.getComponent().getClassName());
        int lesson = intent.getIntExtra("subId", 0);
        assertTrue(lesson >= 1 && lesson <= 180);
        assertEquals(7, intent.getIntExtra("cateId", 0));
        // The lesson's only phrase has the same id as the lesson, so wordId must equal subId.
        assertEquals(lesson, intent.getIntExtra("wordId", 0));
        assertEquals("Lesson " + lesson, intent.getStringExtra("title"));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void favoriteModePostsAFavoriteThatOpensFavorites() {
        // Favourite mode uses the bundled data, whose only favourites are Hello and Bread, so the
        // drawn title must be one of the two.
        setPreferences(true, "en");
        start();

        Notification notification = posted();
        String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        assertTrue(title, Arrays.asList("Hello", "Bread").contains(title));
        assertEquals(FavoriteActivity.class.getName(), opened(notification).getComponent().getClassName());
    }

    @Test
    public void noFavoritesPostsNothingButStops() throws Exception {
        SQLiteDatabase db = bundledDatabase();
        // This removes every favourite, so favourite mode has nothing to draw; the service must
        // post nothing and must still stop itself.
        db.execSQL("UPDATE phrases SET favorite = 0");
        db.close();
        setPreferences(true, "en");
        LoadService service = start();

        assertNull(posted());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void missingTranslationFallsBackToEnglishAndNoTranscriptionAddsNoSpaces() throws Exception {
        fillEveryLesson(null);
        // With native language "de" there is no column to read, so the title falls back to the
        // English text, and a null transcription leaves no trailing spaces.
        setPreferences(false, "de");
        start();

        Notification notification = posted();
        assertEquals("Good night", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("İyi geceler", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The lesson title is looked up in "de" as well, finds no column, and so the title extra
        // comes through as null.
        assertNull(opened(notification).getStringExtra("title"));
    }
}
