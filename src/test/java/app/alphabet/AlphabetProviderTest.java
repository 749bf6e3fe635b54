/*
 * Checks AlphabetProvider.getLetters(0): ids run from 0 in list order, the joined letters spell
 * the expected alphabet, and the keys are distinct.
 */
package app.alphabet;

import static org.junit.Assert.assertEquals;

import com.learn.language.model.Letter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AlphabetProviderTest {

    @Test
    public void lettersComeInOrderWithDistinctKeysAndANewListEachCall() {
        AlphabetProvider provider = new AlphabetProvider();
        ArrayList<Letter> letters = provider.getLetters(0);

        StringBuilder alphabet = new StringBuilder();
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < letters.size(); i++) {
            assertEquals(i, letters.get(i).id);
            alphabet.append(letters.get(i).letter);
            keys.add(letters.get(i).key);
        }
        assertEquals("ABCÇDEFGĞHİIJKLMNOÖPRSŞTUÜVYZ", alphabet.toString());
        // The expected string has 29 characters, so 29 distinct keys means each letter has its own
        // key.
        assertEquals(29, keys.size());

        // Clearing the first list and then getting 29 letters again shows that this caller's list
        // is not the one the next call returns.
        letters.clear();
        List<Letter> again = provider.getLetters(0);
        assertEquals(29, again.size());
        assertEquals("A", again.get(0).letter);
    }
}
