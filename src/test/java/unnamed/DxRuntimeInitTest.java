/*
 * Checks DxRuntimeInit, which fills the DinamicX engine's config with data parsers keyed by
 * DxHashUtils hashes, widget builders keyed by long ids, and a handler registry. The first test
 * expects the application's start alone to have run init, and a second init to keep the same
 * config object. Later calls check the static initialized flag: a null context leaves it false, so
 * the next call tries again. The test also calls createWidgetNodes and createDataParsers directly,
 * to check the switch-gated widgets and the number of parsers.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.lightapp.runtime.dinamicx.view.DXDDChartViewWidgetNode;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The card template engine's start: a start-up step of the main process hands the engine the
 * runtime's expression functions and widget builders.
 */
@RunWith(RobolectricTestRunner.class)
public class DxRuntimeInitTest {

    @Test
    public void theAppStartStartsTheEngineWithTheRuntimesFunctionsAndWidgets() {
        // Getting the application is enough to run its start-up, so initialized must already be
        // true before the test calls init itself.
        RuntimeEnvironment.getApplication();

        assertTrue(DxRuntimeInit.initialized);
        DxInitConfig config = DinamicXEngine.config();
        assertNotNull(config);
        assertTrue(config.dataParsers.get(DxHashUtils.hash("dtDayStartTime")) instanceof DayStartTimeFunction);
        assertTrue(config.dataParsers.get(DxHashUtils.hash("dtUrlEncode")) instanceof DXDataParserDtUrlEncode);
        // build(null) is called on the registered builder only to check which node type it
        // produces.
        assertTrue(config.widgetNodes.get(-7977119805286710752L).build(null) instanceof DXDDChartViewWidgetNode);
        assertFalse(config.handlerRegistry.getHandlers().isEmpty());

        // A repeat init must not replace the config; assertSame checks object identity, not equal
        // contents.
        DxRuntimeInit.init(RuntimeEnvironment.getApplication());
        assertSame(config, DinamicXEngine.config());
    }

    @Test
    public void withoutAContextTheEngineIsNotStartedAndTheNextCallTriesAgain() {
        // initialized is static and was set by the app start, so it is reset here to run init from
        // a cold state.
        DxRuntimeInit.initialized = false;

        DxRuntimeInit.init(null);
        assertFalse(DxRuntimeInit.initialized);

        DxRuntimeInit.init(RuntimeEnvironment.getApplication());
        assertTrue(DxRuntimeInit.initialized);
    }

    @Test
    public void theSwitchGatedWidgetsAreRegisteredOnlyWhenSwitchedOn() {
        DXLongSparseArray<IDXBuilderWidgetNode> off = DxRuntimeInit.createWidgetNodes();
        assertNull(off.get(2700829428676744028L));
        assertNull(off.get(5096363452234827301L));

        // Both switches are read from the lightapp config group when createWidgetNodes runs, so
        // turning them on and calling it again yields an array with exactly two more entries.
        GaeaConfigInterface.getInstance().updateConfig("lightapp", "ra_6010x_dx_rich_text_android", true, null);
        GaeaConfigInterface.getInstance().updateConfig("lightapp", "ra_dx_experimental_widget_android", true, null);
        DXLongSparseArray<IDXBuilderWidgetNode> on = DxRuntimeInit.createWidgetNodes();
        assertTrue(on.get(2700829428676744028L).build(null) instanceof DXDDRichTextViewWidgetNode);
        assertTrue(on.get(5096363452234827301L).build(null) instanceof DXDDExperimentalViewWidgetNode);
        assertTrue(on.size() == off.size() + 2);
    }

    @Test
    public void eachExpressionFunctionHasItsOwnKey() {
        DXLongSparseArray<IDXDataParser> parsers = DxRuntimeInit.createDataParsers();
        // 26 entries means no two function names hash to the same key, since a clash would
        // overwrite one parser and shrink the size.
        assertTrue(parsers.size() == 26);
    }
}
