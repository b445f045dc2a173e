package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event handlers the template engine is started with, in the order registered.
 */
public class DxHandlerRegistry {
    private final List<DxRuntimeHandler> handlers = new ArrayList<>();

    public void register(DxRuntimeHandler handler) {
        handlers.add(handler);
    }

    public List<DxRuntimeHandler> getHandlers() {
        return Collections.unmodifiableList(handlers);
    }
}
