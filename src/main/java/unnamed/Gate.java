/*
 * Abstract flag type whose subclasses report only whether they are active.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class Gate {
    public abstract boolean isActive();
}
