/*
 * Declares a single height query for objects that can report their height.
 */
package unnamed;

public interface Sized {
   int getHeight();
}
