package unnamed;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The app's image view widget of the card templates; its builder is registered with the template engine.
 */
public class DXDDImageViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object context) {
            return new DXDDImageViewWidgetNode();
        }
    }
}
