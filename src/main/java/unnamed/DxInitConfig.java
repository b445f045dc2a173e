/*
 * Holds the start-up settings of the card template engine in public final fields, assembled
 * through the nested Builder. Each builder setter stores one value and returns the builder so
 * calls can be chained, and build copies the values held at that moment into a new config. Nothing
 * is validated. Any setting never given stays null, and debug mode stays false. The sparse arrays,
 * registry, provider and extension are stored by reference, not copied.
 */
package unnamed;

import com.alibaba.lightapp.runtime.dinamicx.module.DDDXWebImageImpl;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * What the card template engine starts with: debug mode, the expression functions and widget
 * builders by key, the web image loader, event handlers, services and extension.
 */
public final class DxInitConfig {
    public final boolean debugMode;
    /**
     * Expression functions keyed by long ids, the same array object the builder was given.
     */
    public final DXLongSparseArray<IDXDataParser> dataParsers;
    public final DXLongSparseArray<IDXBuilderWidgetNode> widgetNodes;
    public final DDDXWebImageImpl webImage;
    /**
     * Because the registry itself is kept, handlers registered after build are still seen through
     * this config.
     */
    public final DxHandlerRegistry handlerRegistry;
    public final DxServiceProvider serviceProvider;
    public final DxRuntimeExtension extension;

    private DxInitConfig(Builder builder) {
        this.debugMode = builder.debugMode;
        this.dataParsers = builder.dataParsers;
        this.widgetNodes = builder.widgetNodes;
        this.webImage = builder.webImage;
        this.handlerRegistry = builder.handlerRegistry;
        this.serviceProvider = builder.serviceProvider;
        this.extension = builder.extension;
    }

    /**
     * A builder can be reused: configs built before and after a setter call differ only in that
     * value and share every other object.
     */
    public static final class Builder {
        private boolean debugMode;
        private DXLongSparseArray<IDXDataParser> dataParsers;
        private DXLongSparseArray<IDXBuilderWidgetNode> widgetNodes;
        private DDDXWebImageImpl webImage;
        private DxHandlerRegistry handlerRegistry;
        private DxServiceProvider serviceProvider;
        private DxRuntimeExtension extension;

        public Builder withDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder withDataParsers(DXLongSparseArray<IDXDataParser> dataParsers) {
            this.dataParsers = dataParsers;
            return this;
        }

        public Builder withWidgetNodes(DXLongSparseArray<IDXBuilderWidgetNode> widgetNodes) {
            this.widgetNodes = widgetNodes;
            return this;
        }

        public Builder withWebImage(DDDXWebImageImpl webImage) {
            this.webImage = webImage;
            return this;
        }

        public Builder withHandlerRegistry(DxHandlerRegistry handlerRegistry) {
            this.handlerRegistry = handlerRegistry;
            return this;
        }

        public Builder withServiceProvider(DxServiceProvider serviceProvider) {
            this.serviceProvider = serviceProvider;
            return this;
        }

        public Builder withExtension(DxRuntimeExtension extension) {
            this.extension = extension;
            return this;
        }

        /**
         * No setting is required, so an empty builder yields a config of nulls with debug mode
         * off.
         */
        public DxInitConfig build() {
            return new DxInitConfig(this);
        }
    }
}
