import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.MessengerServer;
import unnamed.Emulator;

/**
 * Test harness: the stand-in server on a free port, a copy of the messenger's JAD pointing at it,
 * the MIDlet in MicroEmulator in this process, and the state of MessengerCanvas read back.
 */
final class Messenger {
    // key codes of MicroEmulator's default device
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /**
     * One server for the whole test run, made on first use; every test shares its accounts and the
     * commands it received.
     */
    static MessengerServer server;

    static MessengerServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and url() carries the one it picked.
            server = new MessengerServer(0);
        }
        return server;
    }

    static WLiveMessenger start(String... options) throws Exception {
        // A temporary copy leaves messenger.jad in the working directory as it is; the copy goes
        // when the JVM exits.
        File jad = File.createTempFile("messenger", ".jad");
        jad.deleteOnExit();
        StringBuilder text = new StringBuilder();
        for (String line : java.nio.file.Files.readAllLines(new File("messenger.jad").toPath())) {
            // Only the MIYO-A line changes, to the server's config path; every other line is
            // copied as read.
            if (line.startsWith("MIYO-A:")) {
                line = "MIYO-A: " + server().url() + "config";
            }
            text.append(line).append('\n');
        }
        try (FileWriter out = new FileWriter(jad)) {
            out.write(text.toString());
        }
        return (WLiveMessenger) Emulator.start(jad.getPath(), "WLiveMessenger", options);
    }

    /** One gateway request as another client would send it; returns the reply. */
    static String post(String body) throws Exception {
        // Posts straight to the server's MIYO_Gate path, past the MIDlet.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server().url() + "MIYO_Gate").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(stubs.MessengerServer.readAll(connection.getInputStream()), "UTF-8");
    }

    /** Signs in over the protocol and returns the session. */
    static String signIn(String address) throws Exception {
        // The session is the first |-separated field of the reply.
        return post("s=0&v=0&c=1|5|0" + address + "|secret||16|0|").split("\\|")[0];
    }

    /** amy, over the protocol, lists the accounts named; each signs in and accepts her. Returns their sessions. */
    static String[] contactsOfAmy(String... names) throws Exception {
        StringBuilder adds = new StringBuilder();
        for (String name : names) {
            // Each add ends with "|", so the adds join into one body; for "bob" and "cy" it holds
            // two adds and then "2|2|0|0|".
            adds.append("6|3|0").append(name).append("@example.com|0|0|");
        }
        post("s=" + signIn("amy@example.com") + "&v=1&c=" + adds + "2|2|0|0|");
        String[] sessions = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            sessions[i] = signIn(names[i] + "@example.com");
            post("s=" + sessions[i] + "&v=1&c=6|3|0amy@example.com|4|0|");
        }
        return sessions;
    }

    /** Starts the MIDlet, subscribed, up to its sign-in form. */
    static WLiveMessenger startToForm(String... options) throws Exception {
        server().setSubscribed(true);
        WLiveMessenger midlet = start(options);
        waitForState(1282);
        return midlet;
    }

    /** Starts the MIDlet, subscribed, and signs amy in from its form; waits for her list of a group and two contacts. */
    static void startAsAmy() throws Exception {
        startToForm();
        fillForm("26999", "79");                // a m y
        key(SOFT_LEFT);
        waitForState(260);
        // A third row in activeList is taken as the whole list: the group and two contacts.
        waitFor("the list", () -> ((Item[]) get("activeList"))[2] != null);
    }

    /** A key press as a person makes it, slower than a frame of the main loop. */
    static void key(int code) throws Exception {
        Emulator.key(code);
        // Waiting longer than a frame lets the main loop read each press on its own.
        Thread.sleep(150);
    }

    /** Types text with the keypad, multi-tap, waiting out the letter time between letters of one key. */
    static void type(String keys) throws Exception {
        for (char key : keys.toCharArray()) {
            if (key == ' ') {
                // A space presses nothing and outlasts the letter time, so the next press of the
                // same key starts a new letter: "266 66999" types a, n, n, y.
                Thread.sleep(1100);
                continue;
            }
            key(key);
        }
    }

    /** Calls one of MessengerCanvas's own static methods. */
    static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        java.lang.reflect.Method method = MessengerCanvas.class.getDeclaredMethod(name, types);
        // setAccessible reaches the class's private statics; set and get do the same for fields.
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    static void set(String name, Object value) throws Exception {
        Field field = MessengerCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The text of the topmost dialog, its wrapped lines joined again; "" with none. */
    static String dialog() throws Exception {
        // The topmost dialog is the last counted one; with dialogCount 0 there is none.
        Item top = (Integer) get("dialogCount") > 0 ? ((Item[]) get("dialogs"))[(Integer) get("dialogCount") - 1] : null;
        return top == null ? "" : String.join(" ", top.values);
    }

    /** The rows of the sign-in form, or of the topmost form dialog. */
    static Item[] form() throws Exception {
        return ((Item[][]) get("formRows"))[(Integer) get("signInForm")];
    }

    /** Fills the sign-in form: domain @example.com, the address typed before it, the password. */
    static void fillForm(String addressKeys, String passwordKeys) throws Exception {
        // RIGHT picks the @example.com domain; each DOWN moves one row, so the keys land in the
        // address, then the password.
        key(RIGHT);
        key(DOWN);
        type(addressKeys);
        key(DOWN);
        type(passwordKeys);
        key(DOWN);
    }

    /** From the password row, turns "save password" on (which turns "save address" on too) and closes its warning. */
    static void savePassword() throws Exception {
        // Three presses down from where fillForm ends; the bounds only count them.
        for (int i = 3; i < 6; i++) {
            key(DOWN);
        }
        key(FIRE);
        // The toggle opens a warning; SOFT_RIGHT closes it and the form comes back.
        waitForState(512);
        key(SOFT_RIGHT);
        waitForState(1282);
    }

    /** Opens the right soft key menu and picks rows by their number keys, e.g. "5" then "1". */
    static void menu(String rows) throws Exception {
        key(SOFT_RIGHT);
        type(rows);
    }

    static Object get(String name) throws Exception {
        Field field = MessengerCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static String[] texts(String name) throws Exception {
        return (String[]) get(name);
    }

    /**
     * Closes the network failure message, which the network thread shows: the main loop reads
     * keys at the same time and may take a press first, so it may take another.
     */
    static void dismiss() throws Exception {
        // At most five presses 300 ms apart, stopping once the state leaves 512, so no spare press
        // reaches the form.
        for (int i = 0; i < 5 && (Integer) get("screenState") == 512; i++) {
            key(SOFT_RIGHT);
            Thread.sleep(300);
        }
    }

    /**
     * Waits until the MIDlet has ended itself and both its threads have stopped; one left waiting
     * for a repaint of the display that went with the MIDlet is let go.
     */
    static void ended() throws Exception {
        waitFor("the end", () -> (Boolean) get("exiting"));
        for (String name : new String[] {"mainThread", "networkThread"}) {
            Thread thread = (Thread) get(name);
            for (int i = 0; i < 100 && thread.isAlive(); i++) {
                // An interrupt frees a thread left waiting on the old display; up to 100 tries of
                // 50 ms, about 5 s a thread.
                thread.interrupt();
                Thread.sleep(50);
            }
            if (thread.isAlive()) {
                throw new AssertionError(name + " goes on after the end");
            }
        }
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 200 polls 50 ms apart, about 10 s before the timeout.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static void waitForState(final int state) throws Exception {
        try {
            waitFor("state " + state, new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return ((Integer) get("screenState")) == state;
                }
            });
        } catch (AssertionError e) {
            // The state reached and any dialog text show which screen the MIDlet stopped on.
            throw new AssertionError(e.getMessage() + ", in state " + get("screenState") + " " + dialog());
        }
        // a dialog drops the keys pressed before its loop runs, and after it ends
        Thread.sleep(200);
    }
}
