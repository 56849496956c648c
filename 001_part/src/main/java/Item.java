import javax.microedition.lcdui.Image;

/**
 * Plain field holder with no methods; unset fields keep Java defaults of 0, false or null.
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
    // the record fields the code uses, by role in the comments of class a
    int Code, StackMap, gc, run, open, read, size, paint, close, sleep, start;
    boolean Code_2, StackMap_2, gc_2, open_2, run_2;
    String Code_3, StackMap_3, gc_3, run_3, open_3, read_2, size_2, paint_2;
    String[] Code_4, StackMap_4, gc_4;
    byte[] Code_5;
    Image Code_6;
}
