package unnamed;

import com.taobao.hyengine.hyquickjs.jsi.JSContext;

/**
 * A value passed between the app and a script context: the context it belongs to and the engine's
 * handle of the value (0 before the value has been pushed into a context).
 */
public class ScriptValue {
    private JSContext context;
    private long valueHandle;

    public ScriptValue() {
    }

    /** A value the script context already holds under the handle. */
    public ScriptValue(JSContext context, long valueHandle) {
        this.context = context;
        this.valueHandle = valueHandle;
    }

    /** Makes the value in the context; subclasses create it and set its handle. */
    public void pushValue(JSContext context) {
        this.context = context;
    }

    public void setValueHandle(long valueHandle) {
        this.valueHandle = valueHandle;
    }

    public long getValueHandle() {
        return valueHandle;
    }

    public JSContext getContext() {
        return context;
    }
}
