/*
 * Bundles a target with its arguments plus description and label strings; the int constructor
 * preallocates that many null argument slots.
 */
package unnamed;

public class InvocationHolder {

    public String description;
    public Object target;
    public Object[] args;
    public String label;

    public InvocationHolder(int size) {
        this.args = new Object[size];
    }

    public InvocationHolder(Object target, Object... args) {
        this.target = target;
        this.args = args;
    }
}
