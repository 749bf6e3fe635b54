/*
 * Holds one phrase row; words starts empty and is filled with the row's language columns by
 * DatabaseHelper.queryPhrases.
 */
package com.learn.language.model;

import java.util.HashMap;

/**
 * One phrase of a lesson, with its text in each language it has, keyed by language code.
 */
public class Phrase {

    public int categoryId;
    public int subCategoryId;
    public int wordId;
    public String transcription;
    public HashMap<String, String> words = new HashMap<>();
}
