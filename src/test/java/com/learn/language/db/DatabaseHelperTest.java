/*
 * Loads the bundled data into the test application's database and checks titles, phrases and
 * favourites against the sample rows.
 */
package com.learn.language.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.learn.language.model.Phrase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void bundledDataLoadsOnceAndGivesTitlesAndPhrases() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.open();
        helper.prepare();
        // The second prepare must return early; the counts of 3 phrases and 2 favourites below
        // would be larger if it inserted the rows again.
        helper.prepare();

        assertEquals("Selamlaşma", helper.getPhrase(1, "tr"));
        assertEquals("Greetings", helper.getPhrase(1, "en"));
        // There is no "de" column, and there is no lesson 999; both give null rather than an
        // exception.
        assertNull(helper.getPhrase(1, "de"));
        assertNull(helper.getPhrase(999, "en"));

        ArrayList<Phrase> phrases = helper.getPhrases(1);
        assertEquals(3, phrases.size());
        // These index checks depend on the order in which the sample rows come back from the
        // query.
        Phrase hello = phrases.get(0);
        assertEquals("Merhaba", hello.words.get("tr"));
        assertEquals("Hello", hello.words.get("en"));
        assertEquals("mer-ha-BA", hello.transcription);
        // A NULL transcription in the data reaches the Phrase as null, not as an empty string.
        assertNull(phrases.get(2).transcription);

        ArrayList<Phrase> favorites = helper.getFavorites();
        assertEquals(2, favorites.size());
        assertEquals("Hello", favorites.get(0).words.get("en"));
        assertEquals("Bread", favorites.get(1).words.get("en"));
        helper.close();
    }
}
