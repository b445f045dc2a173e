/*
 * Wraps a QuickJS value that is either undefined or null and keeps the choice in the boolean
 * field. pushValue creates the matching engine value after the base push, and the handle
 * constructor reads the choice back from the value's tag. Instances built without an argument or
 * through createTrue stand for undefined.
 */
package unnamed;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.JSContext;

public class JSBooleanValue extends ScriptValue {
    // true stands for undefined, false for null
    public boolean value;

    public JSBooleanValue() {
        this.value = true;
    }

    @Override
    public void pushValue(JSContext jSContext) {
        super.pushValue(jSContext);
        if (this.value) {
            setValueHandle(QuickJS.createValueUndefined(jSContext.a()));
        } else {
            setValueHandle(QuickJS.createValueNull(jSContext.a()));
        }
    }

    public JSBooleanValue(boolean z) {
        this.value = z;
    }

    public static JSBooleanValue createTrue() {
        return new JSBooleanValue(true);
    }

    public JSBooleanValue(JSContext jSContext, long j) {
        super(jSContext, j);
        this.value = true;
        // Any tag other than 3 sets value to false, so such a handle is later pushed back as null.
        if (QuickJS.getValueTag(j) != 3) {
            this.value = false;
        }
    }
}
