/*
 * Checks text for null or empty and looks up a phrase's text by language code, with an optional
 * fallback to English.
 */
package com.learn.language.util;

import com.learn.language.model.Phrase;

public class WordUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The phrase's text in lang; with fallback, a phrase that has none in lang gives its English
     * text instead.
     */
    public static String getWord(String lang, Phrase phrase, boolean fallback) {
        String word = phrase.words.get(lang);
        // A missing key and an empty text both count as absent: for lang "de" with no "de" entry,
        // the "en" text is returned, and without fallback null is returned.
        if (fallback && isEmpty(word)) {
            word = phrase.words.get("en");
        }
        return word;
    }
}
