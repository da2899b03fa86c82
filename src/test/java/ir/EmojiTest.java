/*
 * Checks `blindGramEmoji.replaceBlindGramEmoji` with each option and language, and checks the size
 * limit of its text cache. `setUp` clears both static maps so that a result cached by one test
 * cannot answer a call in another. The `TreeMap` among them is kept for the size checks.
 */
package ir;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    private TreeMap<?, ?> cache;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        for (String name : new String[]{"emojiHolder", "emojiTextCache"}) {
            Field field = blindGramEmoji.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
            if (field.get(null) instanceof TreeMap)
                cache = (TreeMap<?, ?>) field.get(null);
        }
    }

    @Test
    public void emojiBecomeWordsOfTheChosenLanguage() {
        // The emoji option is off by default, so text passes through unchanged.
        assertEquals("ok 👍", blindGramEmoji.replaceBlindGramEmoji("ok 👍"));
        blindGram.toggleOption(blindGram.emoji);
        blindGramEmoji.emojiLang = 1;
        // The replacement words are padded with a space on each side, which explains the double
        // space after "ok".
        assertEquals("ok  thumbs up ", blindGramEmoji.replaceBlindGramEmoji("ok 👍"));
        blindGramEmoji.emojiLang = 0;
        assertEquals("ok  انگشت شست بالا ", blindGramEmoji.replaceBlindGramEmoji("ok 👍"));
        assertEquals("خوب  انگشت شست بالا !", blindGramEmoji.replaceBlindGramEmoji("خوب 👍!"));
        // `accessibilityPlus` is on by default, so this turns it off. Replacement then stops in
        // both forms, even though the emoji option is still on.
        blindGram.toggleOption(blindGram.accessibilityPlus);
        assertEquals("no 👍", blindGramEmoji.replaceBlindGramEmoji("no 👍"));
        assertEquals("no 👍", blindGramEmoji.replaceBlindGramEmoji("no 👍", true));
    }

    @Test
    public void holderTextFollowsDisableEmojiNotTheEmojiOption() {
        // With the second argument true, replacement happens even though the emoji option is off.
        // Only `disableEmoji` switches it off.
        assertEquals("a  آتش ", blindGramEmoji.replaceBlindGramEmoji("a 🔥", true));
        blindGram.toggleOption(blindGram.disableEmoji);
        assertEquals("b 🔥", blindGramEmoji.replaceBlindGramEmoji("b 🔥", true));
    }

    @Test
    public void textCacheKeepsAtMost56Entries() {
        blindGram.toggleOption(blindGram.emoji);
        // This makes 57 distinct texts, one more than the limit. The entry that goes is "text 10",
        // which is both the first inserted and the lowest key.
        for (int i = 10; i < 67; i++)
            blindGramEmoji.replaceBlindGramEmoji("text " + i);
        assertEquals(56, cache.size());
        assertFalse(cache.containsKey("text 10"));
        assertTrue(cache.containsKey("text 11"));
        assertTrue(cache.containsKey("text 66"));
    }
}
