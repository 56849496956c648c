import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The text editor screen for one field: title item.Code_3, text item.StackMap_3, at most item.run
 * chars, a password when item.Code is 2. OK writes the text back to item.StackMap_3; Code tells
 * whether the edit was cancelled. Either way the canvas is shown again.
 */
final class b extends TextBox implements CommandListener {
    static boolean Code;
    private final Item item;
    private final Command ok;

    b(Item item) {
        super(item.Code_3, item.StackMap_3, item.run, item.Code == 2 ? TextField.PASSWORD : TextField.ANY);
        this.item = item;
        addCommand(ok = new Command(a.Code_8[23], Command.OK, 1));
        addCommand(new Command(a.Code_8[8], Command.CANCEL, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        Code = command != ok;
        if (!Code) {
            item.StackMap_3 = getString();
        }
        a.Code.setCurrent(a.Code_5);
    }
}
