package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * What a rich-text parse runs in: the host's extra values, shared by the views it builds (for
 * example their caches and stored modes), and the host's callbacks for what the rich text shows.
 */
public class ParseContext<T> {

    private Map<String, Object> extras = new HashMap<>();
    private RichTextContext<T> richTextContext;
    private ITextCallback textCallback;
    private ILinkCallback<T> linkCallback;
    private IAtCallback<T> atCallback;
    private ILayoutCallback<T> layoutCallback;
    private IImageCallback<T> imageCallback;
    private CellSizeProvider cellSizeProvider;
    private String id;
    private RichTextViewPool pool;

    public ParseContext() {
    }

    public ParseContext(RichTextContext<T> richTextContext, ITextCallback textCallback, ILinkCallback<T> linkCallback,
            IAtCallback<T> atCallback, ILayoutCallback<T> layoutCallback, IImageCallback<T> imageCallback) {
        this(richTextContext, textCallback, linkCallback, atCallback, layoutCallback, imageCallback, null);
    }

    public ParseContext(RichTextContext<T> richTextContext, ITextCallback textCallback, ILinkCallback<T> linkCallback,
            IAtCallback<T> atCallback, ILayoutCallback<T> layoutCallback, IImageCallback<T> imageCallback,
            CellSizeProvider cellSizeProvider) {
        this.richTextContext = richTextContext;
        this.textCallback = textCallback;
        this.linkCallback = linkCallback;
        this.atCallback = atCallback;
        this.layoutCallback = layoutCallback;
        this.imageCallback = imageCallback;
        this.cellSizeProvider = cellSizeProvider;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /** Shares the host's store (e.g. one per activity) instead of a map of this parse alone. */
    public void setProperties(Map<String, Object> properties) {
        if (properties != null) {
            this.extras = properties;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The id is the message's id (as setId). */
    public void setMessageId(String messageId) {
        setId(messageId);
    }

    /** The host's store, as setProperties. */
    public void setStoreUnit(Map<String, Object> storeUnit) {
        setProperties(storeUnit);
    }

    /** The pool the parse takes its views from and gives them back to. */
    public RichTextViewPool getPool() {
        return pool;
    }

    public void setPool(RichTextViewPool pool) {
        this.pool = pool;
    }

    public void setViewPool(RichTextViewPool pool) {
        setPool(pool);
    }

    public RichTextContext<T> getRichTextContext() {
        return richTextContext;
    }

    public ITextCallback getTextCallback() {
        return textCallback;
    }

    public ILinkCallback<T> getLinkCallback() {
        return linkCallback;
    }

    public IAtCallback<T> getAtCallback() {
        return atCallback;
    }

    public ILayoutCallback<T> getLayoutCallback() {
        return layoutCallback;
    }

    public IImageCallback<T> getImageCallback() {
        return imageCallback;
    }

    public CellSizeProvider getCellSizeProvider() {
        return cellSizeProvider;
    }
}
