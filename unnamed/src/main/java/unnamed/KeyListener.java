/*
 * Callback that receives a soft key index and reports whether it was handled.
 */
package unnamed;

public interface KeyListener {
   boolean onKey(int key);
}
