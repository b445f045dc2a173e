/*
 * Supplies the graph renderer with what it needs to draw a markmap diagram from source text: three
 * script assets, an HTML body holding a single SVG, and a script that renders into that SVG.
 * buildBody sizes the SVG from the request height divided by density. buildRenderScript embeds the
 * source as an escaped JavaScript string literal. The script reports back through
 * window.GR.onRendered with a content height, or through window.GR.onError with a message.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType

class MarkmapContentAdapter : ContentAdapter {

    override fun type(): GraphType = GraphType.MARKMAP

    /**
     * Null, empty or whitespace-only source counts as incomplete.
     */
    override fun isComplete(source: String?): Boolean = !source.isNullOrBlank()

    override fun requiredAssets(req: RenderRequest): List<AssetItem> = listOf(
        AssetItem("markmap_d3_7_9_0"),
        AssetItem("markmap_lib_0_18_12"),
        AssetItem("markmap_view_0_18_12"),
    )

    override fun buildBody(req: RenderRequest): String {
        // A zero or negative density falls back to 1, so the division below never divides by zero
        // or flips sign.
        val density = req.density.takeIf { it > 0f } ?: 1f
        // Converts device pixels to CSS pixels, e.g. height 900 at density 3.0 gives 300px, and a
        // result below 1 is raised to 1. A height of zero or less uses NOTICE_HEIGHT instead.
        val minHeight = if (req.height > 0) {
            (req.height / density).toInt().coerceAtLeast(1)
        } else {
            NOTICE_HEIGHT
        }
        return "<svg id=\"markmap\" style=\"display:block;width:100%;height:${minHeight}px\"></svg>"
    }

    override fun buildRenderScript(req: RenderRequest): String {
        val source = req.source.toJsString()
        val interactive = req.interactive
        // Interactive mode fits the view and reports the page scroll height. Otherwise the script
        // polls getBBox once per frame until the size is positive and equal on two consecutive
        // frames. It reports an error if bounds stay empty after 30 tries, and uses the last box
        // if the size is still changing then. It adds 16px padding per side, shrinks the SVG
        // proportionally to the viewport width minus 16, fits, and reports that height plus 16.
        // For example, a 608x168 box in a 336px viewport gives 640x200 scaled by 0.5 to 320x100,
        // reporting 116.
        return """
            (function(){
              try {
                var api=window.markmap;
                if(!api||!api.Transformer||!api.Markmap){
                  throw new Error('markmap runtime unavailable');
                }
                var transformed=new api.Transformer().transform($source);
                if(!transformed||!transformed.root){
                  throw new Error('markmap source invalid');
                }
                var view=api.Markmap.create(
                  '#markmap',
                  {
                    autoFit:false,
                    duration:0,
                    maxInitialScale:1,
                    pan:$interactive,
                    zoom:$interactive
                  }
                );
                var renderHeight=0;
                var complete=function(){
                  requestAnimationFrame(function(){
                    window.GR.onRendered(
                      renderHeight>0?renderHeight:document.body.scrollHeight
                    );
                  });
                };
                Promise.resolve(view.setData(transformed.root)).then(function(){
                  if($interactive){
                    return Promise.resolve(view.fit()).then(complete);
                  }
                  var lastWidth=-1;
                  var lastHeight=-1;
                  var tries=0;
                  // 手动改写 g.transform 会与 markmap 内部 d3-zoom 冲突导致节点出界；
                  // SVG 超过视口宽度时右侧会被裁，需按可用宽度等比收缩后再 fit()。
                  var finalize=function(rect){
                    try{
                      var padding=16;
                      var svg=document.getElementById('markmap');
                      var naturalWidth=Math.max(1,Math.ceil(rect.width+padding*2));
                      var naturalHeight=Math.max(1,Math.ceil(rect.height+padding*2));
                      var availableWidth=Math.max(
                        1,document.documentElement.clientWidth-16);
                      var scale=Math.min(1,availableWidth/naturalWidth);
                      var width=Math.max(1,Math.floor(naturalWidth*scale));
                      var height=Math.max(1,Math.floor(naturalHeight*scale));
                      svg.style.width=width+'px';
                      svg.style.height=height+'px';
                      renderHeight=height+16;
                      Promise.resolve(view.fit()).then(complete).catch(function(error){
                        window.GR.onError(String(error));
                      });
                    }catch(error){
                      window.GR.onError(String(error));
                    }
                  };
                  // setData 后内部布局是异步的，过早取 getBBox 会拿到未展开的
                  // 小尺寸导致叶子节点超界被裁；等连续两帧 bbox 稳定再定尺寸。
                  var measure=function(){
                    try{
                      var node=view.g&&view.g.node?view.g.node():null;
                      var rect=node&&node.getBBox?node.getBBox():null;
                      if(!rect||rect.width<=0||rect.height<=0){
                        if(tries<30){
                          tries++;
                          requestAnimationFrame(measure);
                          return;
                        }
                        window.GR.onError('markmap bounds unavailable');
                        return;
                      }
                      if((rect.width!==lastWidth||rect.height!==lastHeight)&&tries<30){
                        lastWidth=rect.width;
                        lastHeight=rect.height;
                        tries++;
                        requestAnimationFrame(measure);
                        return;
                      }
                      finalize(rect);
                    }catch(error){
                      window.GR.onError(String(error));
                    }
                  };
                  requestAnimationFrame(measure);
                }).catch(function(error){
                  window.GR.onError(String(error));
                });
              }catch(error){
                window.GR.onError(String(error));
              }
            })();
        """.trimIndent()
    }

    private fun String.toJsString(): String =
        buildString(length + 16) {
            append('"')
            for (index in this@toJsString.indices) {
                when (val c = this@toJsString[index]) {
                    '\\' -> append("\\\\")
                    '"' -> append("\\\"")
                    '\b' -> append("\\b")
                    '\u000C' -> append("\\f")
                    '\n' -> append("\\n")
                    '\r' -> append("\\r")
                    '\t' -> append("\\t")
                    '<' -> append("\\u003C")
                    '>' -> append("\\u003E")
                    '&' -> append("\\u0026")
                    '\u2028' -> append("\\u2028")
                    '\u2029' -> append("\\u2029")
                    else -> append(c)
                }
            }
            append('"')
        }

    companion object {
        /**
         * CSS pixel height used when the request gives no positive height.
         */
        private const val NOTICE_HEIGHT = 600
    }
}
