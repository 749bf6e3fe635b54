/*
 * Builds the fixed Turkish alphabet as a list of Letter objects, one per letter in alphabet order,
 * for callers that need every letter at once.
 */
package app.alphabet;

import com.learn.language.model.Letter;

import java.util.ArrayList;

public class AlphabetProvider {

    /**
     * A fresh list of 29 entries is built on every call, so a caller that sorts or trims its list
     * leaves later calls unaffected.
     */
    public ArrayList<Letter> getLetters(int type) {
        ArrayList<Letter> letterList = new ArrayList<>();

        // The first argument counts up from 0 to 28 and equals the entry's position in the list,
        // so get(n) returns the letter numbered n.
        letterList.add( new Letter(0,"A","a","a"));
        letterList.add( new Letter(1,"B","be","b"));
        // Where the third argument needs a non-ASCII sound symbol, it is written as a Unicode
        // escape, and the trailing comment shows the symbol itself.
        letterList.add( new Letter(2,"C","d\u0292","c")); //"dʒ"
        letterList.add( new Letter(3,"Ç","t\u0283","cc")); //"tʃ"
        letterList.add( new Letter(4,"D","d","d"));
        letterList.add( new Letter(5,"E","e","e"));
        letterList.add( new Letter(6,"F","f","f"));
        letterList.add( new Letter(7,"G","g","g"));
        // Like the other marked letters, Ğ gets a doubled key, so no two letters share one.
        letterList.add( new Letter(8,"Ğ","yumuşak ge","gg"));
        letterList.add( new Letter(9,"H","h","h"));
        letterList.add( new Letter(10,"İ","i","i"));
        letterList.add( new Letter(11,"I","\u026f","ii")); //"ɯ"
        letterList.add( new Letter(12,"J","\u0292","j")); //"ʒ"
        letterList.add( new Letter(13,"K","k","k"));
        letterList.add( new Letter(14,"L","l","l"));
        letterList.add( new Letter(15,"M","m","m"));
        letterList.add( new Letter(16,"N","n","n"));
        letterList.add( new Letter(17,"O","o","o"));
        letterList.add( new Letter(18,"Ö","\u00f8","oo")); //"ø"
        letterList.add( new Letter(19,"P","p","p"));
        letterList.add( new Letter(20,"R","r","r"));
        letterList.add( new Letter(21,"S","s","s"));
        letterList.add( new Letter(22,"Ş","\u0283","ss")); //"ʃ"
        letterList.add( new Letter(23,"T","te","t"));
        letterList.add( new Letter(24,"U","u","u"));
        letterList.add( new Letter(25,"Ü","y","uu"));
        letterList.add( new Letter(26,"V","v","v"));
        letterList.add( new Letter(27,"Y","j","y"));
        letterList.add( new Letter(28,"Z","z","z"));

        return letterList;
    }
}
