package unnamed;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The class the card templates name for the app's image view widget; no behaviour of its own under
 * the stand-in template engine.
 */
public class DXDDImageViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object context) {
            return new DXDDImageViewWidgetNode();
        }
    }
}
