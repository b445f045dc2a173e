/*
 * Subclasses handle one event, given its type, arguments and runtime context, and return a boolean
 * result.
 */
package unnamed;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public abstract class EventHandler {

    public abstract boolean handleEvent(String eventType, DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
