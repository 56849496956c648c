/*
 * Starts the MIDlet on the sign-in form, then calls two of its methods directly: the Base64
 * decoder, checked against the Gateway stub's encoder, and the status actions 'a' to 'g', checked
 * against the expected own-status values and names.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.Gateway;

/** The rules contacts and status rest on: the picture encoding, and the status byte table. */
public class ContactRulesTest {
    @BeforeClass
    public static void started() throws Exception {
        Messenger.startToForm();
    }

    @Test
    public void picturesDecodeAsTheGatewayEncodesThem() throws Exception {
        // The fixed seed repeats the same bytes each run; lengths 1 to 9 hit every remainder of
        // the length mod 3 three times.
        java.util.Random random = new java.util.Random(7);
        for (int length = 1; length <= 9; length++) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            byte[] decoded = (byte[]) Messenger.call("decodeBase64", new Class<?>[] {String.class}, Gateway.encode(bytes));
            assertArrayEquals(bytes, java.util.Arrays.copyOf(decoded, length));
            // The decoded array may be longer than the input; any extra bytes must be zero.
            for (int i = length; i < decoded.length; i++) {
                assertEquals(0, decoded[i]);
            }
        }
    }

    @Test
    public void statusActionsPickTheirByteAndName() throws Exception {
        int[] bytes = {0, 16, 32, 48, 64, 49, 65};
        String[] names = Messenger.texts("resourceTexts")[8].split("\\|");
        // Each action picks by its offset from 'a': 'c' gives bytes[2], the third name from
        // resource text 8 split at '|', and 2 as the size of form row 4.
        for (char action = 'a'; action <= 'g'; action++) {
            Messenger.call("runAction", new Class<?>[] {char.class}, action);
            int status = (Integer) Messenger.get("ownStatus");
            assertEquals(bytes[action - 'a'], status);
            assertEquals(names[action - 'a'], Messenger.texts("statusNames")[((int[]) Messenger.get("statusIndex"))[status]]);
            assertEquals(action - 'a', Messenger.form()[4].size);
        }
    }
}
