/*
 * Turns a mermaid source into an HTML page. The body holds an empty container, the required asset
 * is the mermaid runtime, and the render script draws the source into that container and reports
 * back through window.GR.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import java.util.Collections;
import java.util.List;

/**
 * Mermaid diagrams (flowcharts and the other mermaid kinds): the page loads the mermaid script,
 * renders the source to SVG into a container and reports its height.
 */
public class FlowchartContentAdapter implements ContentAdapter {

    @Override
    public GraphType type() {
        return GraphType.MERMAID;
    }

    @Override
    public boolean isComplete(String source) {
        // Null, empty and whitespace-only sources count as incomplete.
        return source != null && !source.trim().isEmpty();
    }

    @Override
    public List<AssetItem> requiredAssets(RenderRequest req) {
        return Collections.singletonList(new AssetItem("mermaid"));
    }

    @Override
    public String buildBody(RenderRequest req) {
        return "<div id=\"graph\" class=\"mermaid\"></div>";
    }

    @Override
    public String buildRenderScript(RenderRequest req) {
        // A null source becomes an empty string before it is escaped into a JavaScript literal, so
        // the script is built in both cases.
        String source = GraphHtmlBuilder.toJsStringLiteral(req.source == null ? "" : req.source);
        // A synchronous throw, such as a missing runtime, and a rejected render both reach
        // window.GR.onError, so the host hears of either failure.
        return "(function(){"
            + "try{"
            + "if(!window.mermaid){throw new Error('mermaid runtime unavailable');}"
            + "mermaid.initialize({startOnLoad:false,securityLevel:'strict',theme:'" + (req.darkMode ? "dark" : "default") + "'});"
            + "Promise.resolve(mermaid.render('graph_svg'," + source + ")).then(function(out){"
            + "var svg=out&&out.svg?out.svg:out;"
            + "var box=document.getElementById('graph');"
            + "box.innerHTML=svg;"
            + "window.GR.onRendered(document.body.scrollHeight);"
            + "}).catch(function(e){window.GR.onError(String(e));});"
            + "}catch(e){window.GR.onError(String(e));}"
            + "})();";
    }
}
