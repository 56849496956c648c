import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules conversations rest on: how history lines wrap, and how emoticons travel. */
public class ChatRulesTest {
    @BeforeClass
    public static void started() throws Exception {
        Messenger.startToForm();
    }

    /** The lines a history entry becomes, oldest first. */
    static String lines(String entry, int width) throws Exception {
        Item tab = new Item();
        tab.Code_4 = new String[64];
        Messenger.call("Code", new Class<?>[] {Item.class, String.class, int.class}, tab, entry, width);
        StringBuilder text = new StringBuilder();
        for (int i = 63; i >= 0; i--) {
            String line = tab.Code_4[(tab.paint + i) & 0x3f];
            if (line != null) {
                text.append(line).append('/');
            }
        }
        return text.toString();
    }

    static int width(String text) throws Exception {
        return (Integer) Messenger.call("Code_9", new Class<?>[] {String.class}, text);
    }

    @Test
    public void historyBreaksAtLineEndsAndWrapsAtSpaces() throws Exception {
        assertEquals(">hello world/>next/", lines(">hello world\rnext", 1000));
        assertEquals("<one two/", lines("<one\ntwo", 1000));
        assertEquals(">hello/>world/", lines(">hello world", width("hello wor")));
        assertEquals("?abcd/?ef/", lines("?abcdef", width("abcde")));
    }

    @Test
    public void emoticonsTravelAsTheirFirstTextCode() throws Exception {
        String drawn = (String) Messenger.call("gc", new Class<?>[] {String.class}, "hi :-) and :) (li2)");
        assertEquals("hi \u1200 and \u1200 \u124c", drawn);
        assertEquals("hi :) and :) (li2)", Messenger.call("run", new Class<?>[] {String.class}, drawn));
    }
}
