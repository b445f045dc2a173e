package unnamed;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The app's experimental view widget of the card templates; its builder is registered with the template engine.
 */
public class DXDDExperimentalViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object context) {
            return new DXDDExperimentalViewWidgetNode();
        }
    }
}
