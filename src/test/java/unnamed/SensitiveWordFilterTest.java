/*
 * Checks SensitiveWordFilter against the word list in the app's assets, loaded through the
 * Robolectric application context. Words are matched anywhere inside the text, and findMatches
 * returns each distinct word once. MODE_FIRST stops at the shortest word starting at a position;
 * MODE_ALL keeps the longest complete one. replaceWords masks every matched character.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The filter on the words that assets/w.txt ships. */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordFilterTest {
    private final SensitiveWordFilter filter = new SensitiveWordFilter(RuntimeEnvironment.getApplication());

    @Test
    public void findsShippedWordsAlsoInsideOtherWords() {
        assertTrue(filter.containsSensitive("我爱赌博", SensitiveWordFilter.MODE_FIRST));
        assertTrue(filter.containsSensitive("superadminx", SensitiveWordFilter.MODE_FIRST));
        assertFalse(filter.containsSensitive("alice", SensitiveWordFilter.MODE_FIRST));
        assertEquals(new HashSet<String>(Arrays.asList("gm", "赌博")),
                filter.findMatches("gm说赌博", SensitiveWordFilter.MODE_FIRST));
    }

    @Test
    public void firstModeStopsAtTheShortestWordAndAllModeTakesTheLongest() {
        // On "administrator", MODE_FIRST stops at "admin" while MODE_ALL reaches the full word; on
        // "administ" the longer word is incomplete, so MODE_ALL falls back to "admin".
        assertEquals(Collections.singleton("admin"), filter.findMatches("administrator", SensitiveWordFilter.MODE_FIRST));
        assertEquals(Collections.singleton("administrator"), filter.findMatches("administrator", SensitiveWordFilter.MODE_ALL));
        assertEquals(Collections.singleton("admin"), filter.findMatches("administ", SensitiveWordFilter.MODE_ALL));
    }

    @Test
    public void replaceWordsMasksEachCharacterOfEachMatch() {
        // Each matched character becomes one mask, so gm and 赌博, each two characters long, both
        // turn into "**".
        assertEquals("** said **!", filter.replaceWords("gm said 赌博!", SensitiveWordFilter.MODE_FIRST, "*"));
    }

    @Test
    public void aMissingWordListFindsNothing() {
        // The wrapper hands out the system assets, which lack the word list, so the filter must
        // load nothing and match nothing rather than fail.
        SensitiveWordFilter withoutWords = new SensitiveWordFilter(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertFalse(withoutWords.containsSensitive("gm说赌博", SensitiveWordFilter.MODE_FIRST));
    }
}
