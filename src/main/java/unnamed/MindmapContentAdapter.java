package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import java.util.Collections;
import java.util.List;

/**
 * HTML drawings (mind maps and other pages written in HTML): the fragment is the page body and
 * the page reports its height once loaded. A whole document is kept as it is by the page builder.
 */
public final class MindmapContentAdapter implements ContentAdapter {

    @Override
    public GraphType type() {
        return GraphType.HTML;
    }

    @Override
    public boolean isComplete(String source) {
        return source != null && !source.trim().isEmpty();
    }

    @Override
    public List<AssetItem> requiredAssets(RenderRequest req) {
        return Collections.emptyList();
    }

    @Override
    public String buildBody(RenderRequest req) {
        return req.source == null ? "" : req.source;
    }

    @Override
    public String buildRenderScript(RenderRequest req) {
        return "(function(){"
            + "var report=function(){try{window.GR.onRendered(Math.max(document.documentElement.scrollHeight,"
            + "document.body?document.body.scrollHeight:0));}catch(e){window.GR.onError(String(e));}};"
            + "if(document.readyState==='complete'){report();}else{window.addEventListener('load',report);}"
            + "})();";
    }
}
