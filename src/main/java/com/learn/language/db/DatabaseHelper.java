/*
 * Opens the app's private SQLite file, fills it once from the bundled SQL script, and reads lesson
 * titles and phrases from it. Calls must go open, then prepare, then the queries, then close,
 * because every query uses the db field that open sets. Lesson titles and phrase texts are both
 * found by using a language code as a column name, so adding a language only takes another column.
 * Each query builds new Phrase objects from its cursor rows and closes the cursor before it
 * returns.
 */
package com.learn.language.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.language.learnturkish.R;
import com.learn.language.model.Phrase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * The phrase database: lessons with their titles, and their phrases, each text in a column named
 * by its language code. Filled from the bundled res/raw/phrases.sql on first use.
 */
public class DatabaseHelper {

    public static final String DATABASE_NAME = "phrases.db";

    // The phrase columns that hold no text; every other column is a language code.
    private static final List<String> PHRASE_FIELDS =
            Arrays.asList("id", "category_id", "sub_category_id", "transcription", "favorite");

    private final Context context;
    /**
     * Stays null until open runs; close checks for null, so closing a helper that was never opened
     * does nothing.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() {
        db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Creates the tables and fills them from the bundled data when they are missing.
     */
    public void prepare() throws IOException {
        // Only the phrases table is checked, so a second prepare on the same file returns here and
        // inserts no rows twice.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
                new String[]{"phrases"}) > 0) {
            return;
        }
        String sql;
        try (InputStream in = context.getResources().openRawResource(R.raw.phrases)) {
            // The "\\A" delimiter makes the whole stream a single token, so next() returns the
            // entire script.
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // If any statement throws, endTransaction runs without the success mark and rolls back
        // every statement, so the phrases table stays absent and the next prepare starts over.
        db.beginTransaction();
        try {
            // Splitting on ";" leaves a blank piece after the last statement; the trim check skips
            // pieces like that.
            for (String statement : sql.split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The title of lesson id in lang, or null when there is none.
     */
    public String getPhrase(int id, String lang) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM lessons WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            // The index is -1 when lang has no column (for example "de"), and moveToFirst is false
            // when no row has that id (for example 999); either case gives null.
            int column = cursor.getColumnIndex(lang);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        }
    }

    public ArrayList<Phrase> getPhrases(int id) {
        return queryPhrases("SELECT * FROM phrases WHERE sub_category_id = ?", String.valueOf(id));
    }

    public ArrayList<Phrase> getFavorites() {
        return queryPhrases("SELECT * FROM phrases WHERE favorite = 1");
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }

    private ArrayList<Phrase> queryPhrases(String sql, String... args) {
        ArrayList<Phrase> phrases = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                Phrase phrase = new Phrase();
                // getColumnIndexOrThrow fails here if one of the fixed columns is missing from the
                // query.
                phrase.wordId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                phrase.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
                phrase.subCategoryId = cursor.getInt(cursor.getColumnIndexOrThrow("sub_category_id"));
                phrase.transcription = cursor.getString(cursor.getColumnIndexOrThrow("transcription"));
                // Every column that is not in PHRASE_FIELDS is copied into words under its column
                // name, and an SQL NULL is stored as a null value.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (!PHRASE_FIELDS.contains(cursor.getColumnName(i))) {
                        phrase.words.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                phrases.add(phrase);
            }
        }
        return phrases;
    }
}
