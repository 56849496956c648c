/*
 * A plain mutable record with no methods. MessengerCanvas holds arrays of it for forms, form rows,
 * menu cursors, dialogs, inbox and outbox, and reads and writes its package-private fields
 * directly.
 */
import javax.microedition.lcdui.Image;

/**
 * The class is final and has no access modifier, so only classes in the same default package can
 * create or change these records.
 */
final class Item {
    int index;
    int id;
    Image icon;
    String label;
    int flags;
    String text;
    int x, y;
    int width, height;
    boolean focused;
    boolean selected;
    boolean visible;
    boolean active;
    String url;
    int length;
    int type;
    int delay;
    String[] options;
    String name;
    String hint;
    String value;
    byte[] data;
    String tooltip;
    String[] values;
    String title;
    String[] items;
    boolean enabled;
    int color;
    // the record fields the code uses, by role in the comments of class MessengerCanvas
    int Code, StackMap, gc, run, open, read, size, paint, close, sleep, start;
    boolean Code_2, StackMap_2, statusBit16, statusBit17, inChat;
    String gc_3, run_3, leftText, rightTarget, rightText, leftTarget;
    String[] members, memberNames;
}
