/*
 * Holds a DXRootView and a DXWidgetNode through weak references, so this holder does not keep them
 * reachable.
 */
package unnamed;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

public class WeakViewHolder extends WeakRefHolderBase {
    public WeakReference<DXRootView> rootViewRef;
    public WeakReference<DXWidgetNode> widgetNodeRef;

    public DXRootView getRootView() {
        // Returns null both when no root view was ever set and when the referenced view has been
        // collected.
        if (rootViewRef != null && rootViewRef.get() != null) {
            return rootViewRef.get();
        }
        return null;
    }

    public void setRootView(DXRootView rootView) {
        // Each call replaces the old reference; passing null stores a reference whose get()
        // returns null.
        rootViewRef = new WeakReference<DXRootView>(rootView);
    }

    public void setWidgetNode(DXWidgetNode widgetNode) {
        widgetNodeRef = new WeakReference<DXWidgetNode>(widgetNode);
    }

}
