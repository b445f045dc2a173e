/*
 * Mutable holder pairing a value with a pending flag that starts false.
 */
package unnamed;

public class ValueHolder {

    public Object value;
    public boolean pending = false;
}
