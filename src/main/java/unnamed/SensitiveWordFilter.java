/*
 * Finds and masks words using the trie built by SensitiveWordLoader. matchLength walks the trie
 * from a single start index. findMatches slides it over every position and collects the distinct
 * matched substrings, and replaceWords masks each occurrence of them with equal length. MODE_FIRST
 * stops at the shortest word reached, while MODE_ALL keeps the longest.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {
    public Map trie = null;

    public static int MODE_FIRST = 1;

    public static int MODE_ALL = 2;


    public SensitiveWordFilter(Context context)
    {
        this.trie = new SensitiveWordLoader().loadTrie(context);
    }

    /**
     * Concatenates value count times; for example, ("*", 3) gives "***".
     */
    private String repeatString(String value, int count) {
        String result = value;
        for (int i = 1; i < count; i++) {
            result += value;
        }
        return result;
    }

    /**
     * Follows child maps one char at a time until a char has no child. Every node whose isEnd is
     * "1" records the current depth; MODE_FIRST stops at the first such node, and other modes keep
     * going and keep the deepest. For example, with the words "ab" and "abc", the text "abcd" from
     * index 0 gives 2 in MODE_FIRST and 3 in MODE_ALL.
     */
    public int matchLength(String txt, int startIndex, int matchType)
    {
        int matchFlag = 0;
        int wordLength = 0;
        boolean flag = false;
        char word = 0;
        Map nowMap = this.trie;
        for (int i = startIndex; i < txt.length(); i++) {
            word = txt.charAt(i);

            Map tempMap = (Map)nowMap.get(Character.valueOf(word));
            if (tempMap != null) {
                nowMap = tempMap;
                matchFlag++;

                if (!("1".equals(tempMap.get("isEnd"))))
                    continue;
                flag = true;
                wordLength = matchFlag;

                if (MODE_FIRST != matchType)
                   continue;

                break;
            }

            break;
        }
        // Matches shorter than two characters count as none, so one-letter words never match.
        if ((wordLength < 2) || (!(flag)))
            wordLength = 0;
        return wordLength;
    }

    public String replaceWords(String txt, int matchType, String subStr) {
        Set matchWord = findMatches(txt, matchType);

        for (Iterator iterator = matchWord.iterator(); iterator.hasNext(); ) {
            String word = (String)iterator.next();
            // String.replace masks every occurrence with one subStr per character; for example,
            // "abc" with "*" becomes "***".
            txt = txt.replace(word, repeatString(subStr, word.length()));
        }

        return txt;
    }

    /**
     * Returns true if a match of two or more characters starts at any index; the scan does not
     * stop at the first hit.
     */
    public boolean containsSensitive(String txt, int matchType) {
        boolean flag = false;
        for (int i = 0; i < txt.length(); i++) {
            int matchFlag = matchLength(txt, i, matchType);
            if (matchFlag > 0) {
                flag = true;
            }
        }

        return flag;
    }

    public Set findMatches(String txt, int matchType) {
        Set matchWord = new HashSet();
        for (int i = 0; i < txt.length(); i++) {
            int matchLength = matchLength(txt, i, matchType);
            if (matchLength > 0) {
                String word = txt.substring(i, i + matchLength);
                matchWord.add(word);

                // Jumps past the match so that shorter matches inside it are not collected; the
                // minus one offsets the loop's own increment.
                i = i + matchLength - 1;
            }
        }

        return matchWord;
    }
}
