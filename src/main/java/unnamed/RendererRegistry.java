/*
 * Keeps at most one NativeRenderer per GraphType, keyed by the type the renderer reports about
 * itself. Each method first asks InstrumentAPI.support whether $surgeonFlag handles its id string.
 * If it does, the call and its arguments go to surgeon$dispatch and the local body is skipped.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.nativerender.NativeRenderer;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.EnumMap;
import java.util.Map;

public final class RendererRegistry {
    private static transient ISurgeon $surgeonFlag;
    public final Map<GraphType, NativeRenderer> renderers;
    
    public RendererRegistry() {
        this.renderers = new EnumMap<>(GraphType.class);
    }
    
    public void register(final NativeRenderer nativeRenderer) {
        final ISurgeon instance$ = RendererRegistry.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "1955514264")) {
            instance$.surgeon$dispatch("1955514264", new Object[] { this, nativeRenderer });
            return;
        }
        // A later renderer of the same type replaces the earlier one. A null type() makes EnumMap
        // throw NullPointerException.
        this.renderers.put(nativeRenderer.type(), nativeRenderer);
    }
    
    public NativeRenderer getRenderer(final GraphType graphType) {
        final ISurgeon instance$ = RendererRegistry.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "1087700131")) {
            return (NativeRenderer)instance$.surgeon$dispatch("1087700131", new Object[] { this, graphType });
        }
        // Null when nothing is registered for the type.
        return this.renderers.get(graphType);
    }
    
    public boolean hasRenderer(final GraphType graphType) {
        final ISurgeon instance$ = RendererRegistry.$surgeonFlag;
        return InstrumentAPI.support(instance$, "1511717572") ? ((boolean)instance$.surgeon$dispatch("1511717572", new Object[] { this, graphType })) : this.renderers.containsKey(graphType);
    }
}
