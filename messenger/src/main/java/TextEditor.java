import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The text editor screen for one field: title item.label, text item.text, at most item.run
 * chars, a password when item.Code is 2. OK writes the text back to item.text; cancelled tells
 * whether the edit was cancelled. Either way the canvas is shown again.
 */
final class TextEditor extends TextBox implements CommandListener {
    static boolean cancelled;
    private final Item item;
    private final Command ok;

    TextEditor(Item item) {
        // TextBox throws IllegalArgumentException unless item.run is positive and at least the
        // length of item.text.
        super(item.label, item.text, item.run, item.Code == 2 ? TextField.PASSWORD : TextField.ANY);
        this.item = item;
        addCommand(ok = new Command(MessengerCanvas.texts[23], Command.OK, 1));
        addCommand(new Command(MessengerCanvas.texts[8], Command.CANCEL, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command but ok counts as a cancel. The flag is static, so it only holds the outcome
        // of the latest edit.
        cancelled = command != ok;
        if (!cancelled) {
            item.text = getString();
        }
        MessengerCanvas.display.setCurrent(MessengerCanvas.canvas);
    }
}
