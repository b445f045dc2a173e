/*
 * Produces the HTML page a WebView loads to render one graph request. buildHtml either injects the
 * callback and render scripts into content that is already a full HTML document, or builds a fresh
 * page. That page's head holds a restrictive Content-Security-Policy, a viewport tag, base styles
 * and the adapter's asset scripts, inlined from the AssetProvider. Its body holds the adapter's
 * markup followed by the scripts. The callback script always comes before the render script, so
 * window.GR exists when rendering code runs and can report size, bitmaps or errors to the native
 * bridge under the caller's token.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.asset.AssetProvider;

import java.util.List;
import java.util.Locale;

/**
 * Wraps a [ContentAdapter] body and its required asset scripts into a WebView-loadable HTML string.
 *
 * It also inlines `window.GR` helpers (onRendered, onBitmap, onError) that forward to `window.GraphBridge`
 * together with the callback token.
 */
public final class GraphHtmlBuilder {

    /**
     * Supplies the JavaScript text of each asset the adapter asks for; assets are inlined as
     * script text because the page's policy forbids loading scripts from any source.
     */
    public final AssetProvider assetProvider;

    public GraphHtmlBuilder(AssetProvider assetProvider) {
        this.assetProvider = assetProvider;
    }

    public String buildHtml(RenderRequest req, ContentAdapter adapter, String callbackToken) {
        // Only HTML-typed requests whose content already looks like a full document skip the
        // generated wrapper; an HTML fragment still gets the full page below.
        if (req.type == GraphType.HTML && isHtmlDocument(req.content)) {
            return buildHtmlWithScript(req, adapter, callbackToken);
        }
        final StringBuilder sb = new StringBuilder();
        // Dark mode swaps background and text colour together so text stays readable against the
        // background.
        final String bg = req.darkMode ? "#1f1f1f" : "#ffffff";
        final String fg = req.darkMode ? "#e6e6e6" : "#1a1a1a";

        final StringBuilder assetScripts = new StringBuilder();
        final List<AssetItem> assets = adapter.requiredAssets(req);
        // A null asset list means no extra scripts; an asset whose JavaScript the provider returns
        // as null is skipped rather than failing the page.
        if (assets != null) {
            for (AssetItem item : assets) {
                String js = assetProvider.getJs(item);
                if (js != null) {
                    assetScripts.append("<script>").append(js).append("</script>\n");
                }
            }
        }

        // Head order matters: charset and policy first, then viewport and styles, then asset
        // scripts so libraries are defined before body scripts call them; in the body, the adapter
        // markup precedes the callback script, which precedes the render script.
        sb.append("<!DOCTYPE html><html><head>")
                .append("<meta charset=\"UTF-8\">")
                .append(contentSecurityPolicyMeta())
                .append(viewportMeta(req.scalable))
                .append("<style>")
                .append("*{margin:0;padding:0;box-sizing:border-box;-webkit-text-size-adjust:100%;}")
                .append("html,body{background:").append(bg).append(";color:").append(fg).append(";}")
                .append("body{padding:8px;word-wrap:break-word;overflow-wrap:break-word;")
                .append("font-family:-apple-system,BlinkMacSystemFont,'Segoe UI',Roboto,sans-serif;}")
                .append("img{max-width:100%;height:auto;}")
                .append(".mermaid{display:flex;justify-content:center;}")
                .append("</style>")
                .append(assetScripts)
                .append("</head><body>")
                .append(adapter.buildBody(req))
                .append(buildCallbackScript(callbackToken))
                .append("<script>").append(adapter.buildRenderScript(req)).append("</script>")
                .append("</body></html>");
        return sb.toString();
    }

    public final String buildHtmlWithScript(RenderRequest req, ContentAdapter adapter, String callbackToken) {
        // The viewport variant follows req.scalable, the same flag viewportMeta uses for generated
        // pages.
        final String baseHtml = req.scalable
                ? HtmlUtils.withScalableViewport(req.content)
                : HtmlUtils.withFixedViewport(req.content);
        final StringBuilder script = new StringBuilder();
        script.append(buildCallbackScript(callbackToken));
        script.append("<script>").append(adapter.buildRenderScript(req)).append("</script>");
        // Scripts go just before the last closing body tag, found case-insensitively; for
        // "<p>a</p></BODY>" the index is 8, giving "<p>a</p>" + scripts + "</BODY>".
        final int bodyEnd = lastIndexOfIgnoreCase(baseHtml, "</body>");
        if (bodyEnd >= 0) {
            return baseHtml.substring(0, bodyEnd) + script + baseHtml.substring(bodyEnd);
        }
        // Without a body tag the last closing html tag is the insertion point; with neither, the
        // scripts are appended at the very end.
        final int htmlEnd = lastIndexOfIgnoreCase(baseHtml, "</html>");
        if (htmlEnd >= 0) {
            return baseHtml.substring(0, htmlEnd) + script + baseHtml.substring(htmlEnd);
        }
        return baseHtml + script;
    }

    public static boolean isHtmlDocument(String html) {
        // Null content is never treated as a document.
        if (html == null) return false;
        final String trimmed = html.trim().toLowerCase(Locale.ROOT);
        // Leading whitespace and letter case are ignored; content counts as a document if it
        // starts with a doctype or contains an opening html tag anywhere.
        return trimmed.startsWith("<!doctype html") || trimmed.contains("<html");
    }

    public static int lastIndexOfIgnoreCase(String source, String needle) {
        // Returns -1 when the needle is absent; both strings are lowercased with the root locale
        // so results do not vary with the device language.
        return source.toLowerCase(Locale.ROOT).lastIndexOf(needle.toLowerCase(Locale.ROOT));
    }

    public static String buildCallbackScript(String callbackToken) {
        // A null token becomes an empty string literal so the script still defines window.GR.
        final String token = callbackToken == null ? "" : callbackToken;
        // Each helper wraps its bridge call in try/catch so a missing GraphBridge never throws
        // into page code. onRendered reports the larger of the document and body scroll widths
        // with the given height, after waiting two animation frames so layout and paint settle;
        // onError converts any message to a string.
        return "<script>(function(){"
                + "var callbackToken=" + toJsStringLiteral(token) + ";"
                + "window.GR={"
                + "onRendered:function(h){"
                + "  var d=document.documentElement,b=document.body;"
                + "  var w=Math.max(d?d.scrollWidth:0,b?b.scrollWidth:0);"
                + "  requestAnimationFrame(function(){requestAnimationFrame(function(){"
                + "    try{window.GraphBridge.onRendered(callbackToken,w,h);}catch(e){}"
                + "  });});"
                + "},"
                + "onBitmap:function(data,w,h){"
                + "  try{window.GraphBridge.onBitmap(callbackToken,data,w,h);}catch(e){}"
                + "},"
                + "onError:function(m){try{window.GraphBridge.onError(callbackToken,String(m));}catch(e){}}"
                + "};"
                + "})();</script>";
    }

    public static String toJsStringLiteral(String value) {
        final StringBuilder sb = new StringBuilder();
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            final char ch = value.charAt(i);
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '<':
                    sb.append("\\u003C");
                    break;
                case '>':
                    sb.append("\\u003E");
                    break;
                case '&':
                    sb.append("\\u0026");
                    break;
                // U+2028 and U+2029 are escaped because older JavaScript engines treat them as
                // line terminators inside string literals.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Blocks every network fetch, frame, form target and plugin; only data: images and fonts plus
     * inline styles and scripts are allowed, which is why assets and helpers are all inlined.
     */
    public static String contentSecurityPolicyMeta() {
        return "<meta http-equiv=\"Content-Security-Policy\" content=\""
                + "default-src 'none'; "
                + "img-src data:; "
                + "style-src 'unsafe-inline'; "
                + "font-src data:; "
                + "script-src 'unsafe-inline'; "
                + "connect-src 'none'; "
                + "object-src 'none'; "
                + "frame-src 'none'; "
                + "base-uri 'none'; "
                + "form-action 'none'"
                + "\">";
    }

    /**
     * Scalable pages may be zoomed from 0.2x to 4x; otherwise zoom is locked at 1x.
     */
    public static String viewportMeta(boolean scalable) {
        if (scalable) {
            return "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
                    + "minimum-scale=0.2, maximum-scale=4.0, user-scalable=yes\">";
        }
        return "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
                + "maximum-scale=1.0, user-scalable=no\">";
    }
}
