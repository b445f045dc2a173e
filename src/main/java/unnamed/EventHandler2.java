package unnamed;

import com.alibaba.android.dingtalkim.base.chat.event.ModuleType;

/**
 * Handles the chat events of one module: it says which module's events it accepts and handles
 * each one given to it.
 */
public abstract class EventHandler2<T> {

    public abstract void handle(T event);

    public abstract boolean acceptsModuleType(ModuleType type);
}
