/*
 * Sets up the DinamicX runtime once per process. init assembles a DxInitConfig from a web-image
 * implementation, a handler registry, a service provider, an extension and two lookup tables, then
 * passes it to DinamicXEngine. createDataParsers maps hashed expression names to parser objects.
 * createWidgetNodes maps fixed long IDs to widget-node builders, two of them gated by switches.
 * The volatile initialized flag is set only after that hand-off returns, and it makes later calls
 * skip the work.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.dinamicx.module.DDDXWebImageImpl;
import com.alibaba.lightapp.runtime.dinamicx.view.DXDDBaseViewWidgetNode;
import com.alibaba.lightapp.runtime.dinamicx.view.DXDDChartViewWidgetNode;
import com.alibaba.lightapp.runtime.dinamicx.view.DXDDExposeViewWidgetNode;
import com.alibaba.lightapp.runtime.dinamicx.view.DXDDLoadingViewWidgetNode;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DxRuntimeInit {
    /**
     * Volatile so a write made inside the synchronized init is seen by threads reading it without
     * the lock. It stays false after a null-context or failing attempt, which lets a later call
     * try again.
     */
    public static volatile boolean initialized;
    private static transient ISurgeon $surgeonFlag;

    /**
     * Synchronized so two concurrent first calls cannot both build and hand off a configuration.
     * Once initialized is true, later calls return without doing any work.
     */
    public static synchronized void init(Context context) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1093695126")) {
            incrementalChange.surgeon$dispatch("-1093695126", new Object[]{context});
        } else if (!initialized) {
            try {
                // Timing starts before the components are built, so the reported cost covers their
                // construction as well as the engine call.
                long millis = System.currentTimeMillis();
                DDDXWebImageImpl dDDXWebImageImpl = new DDDXWebImageImpl();
                DxHandlerRegistry handlerRegistry = new DxHandlerRegistry();
                handlerRegistry.register(new DxRuntimeHandler());
                DxServiceProvider serviceProvider = new DxServiceProvider();
                DxRuntimeExtension extension = new DxRuntimeExtension();
                // Debug mode is on only when Doraemon.getRunningMode() returns 1.
                boolean z = Doraemon.getRunningMode() == 1;
                DXLongSparseArray<IDXDataParser> createDataParsers = createDataParsers();
                DXLongSparseArray<IDXBuilderWidgetNode> createWidgetNodes = createWidgetNodes();
                DxInitConfig.Builder builder = new DxInitConfig.Builder().withDebugMode(z).withDataParsers(createDataParsers).withWidgetNodes(createWidgetNodes).withWebImage(dDDXWebImageImpl).withHandlerRegistry(handlerRegistry).withServiceProvider(serviceProvider).withExtension(extension);
                // The null-context check comes after the builder is assembled. This early return
                // logs the failure, reports no perf event and leaves initialized false.
                if (context == null) {
                    Logger.info("RuntimeDinamicX", "DX init fail, context = null");
                    return;
                }
                // The config goes to the engine before the flag is set. If this call throws,
                // initialized stays false and control lands in the catch.
                DinamicXEngine.z(context, builder.build());
                initialized = true;
                long currentTimeMillis = System.currentTimeMillis() - millis;
                Logger.info("RuntimeDinamicX", "DX init succeed, cost time =", Long.valueOf(currentTimeMillis));
                RuntimeStatistics.commitDXInitPerf(true, currentTimeMillis, null);
            } catch (Throwable th) {
                Logger.error("RuntimeDinamicX", "DX init error", th.getMessage());
                RuntimeStatistics.commitDXInitPerf(false, -1L, th.getMessage());
            }
        }
    }

    /**
     * Each call returns a new table, filled by an instance initializer of an anonymous subclass.
     * Keys are DxHashUtils.hash of the expression name, so an expression finds its parser only if
     * its name hashes to the same value.
     */
    public static DXLongSparseArray<IDXDataParser> createDataParsers() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1295841493")) {
            return (DXLongSparseArray) incrementalChange.surgeon$dispatch("-1295841493", new Object[0]);
        }
        return new DXLongSparseArray<IDXDataParser>() {
            {
                put(DxHashUtils.hash("dtMapAppend"), new DXDataParserDtMapAppend());
                put(DxHashUtils.hash("dtArrayAppend"), new DXDataParserDtArrayAppend());
                put(DxHashUtils.hash("dtMediaId2Url"), new DXDataParserDtMediaId2Url());
                put(DxHashUtils.hash("dtDarkModeAdapter"), new DXDataParserDtDarkModeAdapter());
                put(DxHashUtils.hash("dtServerTimeStamp"), new DXDataParserDtServerTimeStamp());
                put(DxHashUtils.hash("dti18NAdapter"), new DXDataParserDtI18NAdapter());
                put(DxHashUtils.hash("dtMediaWidth"), new DXDataParserDtMediaWidth());
                put(DxHashUtils.hash("dtMediaHeight"), new DXDataParserDtMediaHeight());
                put(DxHashUtils.hash("dtTimeFormat"), new DXDataParserDtTimeFormat());
                put(DxHashUtils.hash("dtVersionEqualOrNewerThan"), new DXDataParserDtVersionEqualOrNewerThan());
                put(DxHashUtils.hash("dtParserAvailable"), new DXDataParserDtParserAvailable());
                put(DxHashUtils.hash("dtWidgetAvailable"), new DXDataParserDtWidgetAvailable());
                put(DxHashUtils.hash("dtAdaptFontSize"), new DXDataParserDtAdaptFontSize());
                put(DxHashUtils.hash("dtGetEventChainData"), new DXDataParserDtGetEventChainData());
                put(DxHashUtils.hash("dtListFilter"), new DXDataParserDtListFilter());
                put(DxHashUtils.hash("dtUrlEncode"), new DXDataParserDtUrlEncode());
                put(DxHashUtils.hash("dtUrlDecode"), new DXDataParserDtUrlDecode());
                put(DxHashUtils.hash("dtTextReplace"), new DXDataParserDtTextReplace());
                put(DxHashUtils.hash("dtDesignTokenParser"), new DXDataParserDtDesignTokenParser());
                put(DxHashUtils.hash("dtArrayJoin"), new DXDataParserDtArrayJoin());
                put(DxHashUtils.hash("dtArrayIterator"), new DXDataParserDtArrayIterator());
                put(DxHashUtils.hash("dtMapKeys"), new DXDataParserDtMapKeys());
                put(DxHashUtils.hash("dtMapMerge"), new DXDataParserDtMapMerge());
                put(DxHashUtils.hash("dtMapValues"), new DXDataParserDtMapValues());
                put(DxHashUtils.hash("dtTimeZone"), new DXDataParserDtTimeZone());
                // The dtDayStartTime name is served by DayStartTimeFunction rather than a class
                // following the DXDataParser naming.
                put(DxHashUtils.hash("dtDayStartTime"), new DayStartTimeFunction());
            }
        };
    }

    /**
     * Keys are fixed long literals, unlike the computed parser keys. The table is rebuilt on each
     * call. init uses it once, so the switches below are read at that moment, and later switch
     * changes do not alter what was registered.
     */
    public static DXLongSparseArray<IDXBuilderWidgetNode> createWidgetNodes() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1030589872")) {
            return (DXLongSparseArray) incrementalChange.surgeon$dispatch("-1030589872", new Object[0]);
        }
        return new DXLongSparseArray<IDXBuilderWidgetNode>() {
            {
                put(-1953089825186565962L, new DXDDContainerViewWidgetNode.Builder());
                put(-8568476028952463279L, new DXDDTextViewWidgetNode.Builder());
                put(-5644479532197388620L, new DXDDNarrowTextViewWidgetNode.Builder());
                put(-2796578388229948602L, new DXDDLabelViewWidgetNode.Builder());
                put(-2996299700539023161L, new DXDDBaseViewWidgetNode.Builder());
                // The rich-text builder is added only while the ra_6010x_dx_rich_text_android
                // switch is on; otherwise its ID has no entry.
                if (ConfigHelper.isSwitchEnabled("ra_6010x_dx_rich_text_android")) {
                    put(2700829428676744028L, new DXDDRichTextViewWidgetNode.Builder());
                }
                put(-7621854455503020562L, new DXDDLoadingViewWidgetNode.Builder());
                put(-1906831917445416912L, new DXDDImageViewWidgetNode.Builder());
                put(2857255115189792682L, new DXDDIconViewWidgetNode.Builder());
                put(8375876893798710179L, new DXDDExposeViewWidgetNode.Builder());
                // Likewise, the experimental widget builder is added only when
                // ConfigHelper.isExperimentalWidgetEnabled() returns true.
                if (ConfigHelper.isExperimentalWidgetEnabled()) {
                    put(5096363452234827301L, new DXDDExperimentalViewWidgetNode.Builder());
                }
                put(-7977119805286710752L, new DXDDChartViewWidgetNode.Builder());
                put(7700670404894374791L, new com.taobao.android.dinamicx.widget.j.b());
                put(6637736565700605658L, new DXDDListViewWidgetNode.Builder());
                put(-4182801768669926248L, new com.taobao.android.dinamicx.widget.f.b());
            }
        };
    }
}
