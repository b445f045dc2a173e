/*
 * Shows a code block from rich text as a framed widget with a header. The body holds either
 * syntax-highlighted source or, for graph languages, a rendered bitmap with Preview and Code tabs.
 * renderCode is the entry point: it hands graph sources to bindSource, which builds the header and
 * preview views on first use, and otherwise highlights the text, on a background thread when a
 * per-document text cache is available. Preview renders start when the scroll-idle scheduler calls
 * renderGraph; renderToken and renderRequested guard them, and setPreviewBitmap displays the
 * result. The chosen tab and the scroll offsets live in maps kept in the ParseContext extras,
 * keyed by graph type and the two ids, so a rebound view can restore them. Header touches are
 * routed by hand through dispatchTouchEvent and a custom hit test.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.graphrender.GraphRenderService;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderDetailActivity;
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderPreviewMonitor;
import com.alibaba.android.dingtalkbase.widgets.graphrender.mode.OffscreenRenderer;
import com.alibaba.android.dingtalkbase.widgets.graphrender.schedule.GraphRenderScrollIdleScheduler;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import io.noties.markwon.syntax.Prism4jSyntaxHighlight;
import io.noties.markwon.syntax.Prism4jThemeDefault;
import io.noties.prism4j.GrammarLocatorDef;
import io.noties.prism4j.Prism4j;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DisplayUtils;
import unnamed.RoundClipHelper;
import unnamed.RenderRequest;
import unnamed.WhiteboardDetailNavigator;
import unnamed.R;
import unnamed.ParseContext;
import unnamed.GraphTypeResolver;
import unnamed.TempFileUtils;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches;

public class CodeBlockView extends FrameLayout {
    /**
     * Checked at the start of the methods below: when InstrumentAPI reports support for a method's
     * id, the call and its arguments go to this dispatcher and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public IconFontTextView downloadButton;
    public IconFontTextView fullscreenButton;
    public View headerBackground;
    public View pressedView;
    public FrameLayout headerContainer;
    public LinearLayout actionLayout;
    public LinearLayout tabLayout;
    public TextView previewTab;
    public TextView codeTab;
    public TextView languageView;
    public IconFontTextView copyButton;
    public NestedScrollView codeVerticalScroll;
    public HorizontalScrollView codeScroll;
    public FrameLayout previewFrame;
    public NestedScrollView previewVerticalScroll;
    public HorizontalScrollView previewHorizontalScroll;
    public ImageView previewImage;
    public TextView placeholderText;
    public TextView codeTextView;
    /**
     * The three switches are read once, when the view is constructed, so a change affects only
     * views created afterwards. grayEnabled is passed to the renderer-type lookup and gates both
     * rendering and the detail screen. htmlEnabled makes HTML a wide graph and turns on HTML
     * enhancement in the render request. whiteboardEnabled lets openDetail try the whiteboard
     * screen first.
     */
    public final boolean grayEnabled = AbTestFlags.isRichTextGraphPreviewEnabled();
    public final boolean htmlEnabled = AbTestFlags.isRichTextGraphPreviewV2Enabled();
    public final boolean whiteboardEnabled = FeatureSwitches.isRichTextWhiteboardDetailEnabled();
    /**
     * Chosen once in initViews. It selects a 46dp or 36dp header, a 15dp or 14dp header font and a
     * 12dp or 4dp corner radius, and decides whether a rounded filled background and a border are
     * drawn outside preview mode.
     */
    public boolean largeStyle;
    /**
     * Set by dispatchTouchEvent when a gesture's down event falls inside the header bounds. While
     * it is true, every event of that gesture is forwarded to the header container instead of the
     * normal children.
     */
    public boolean touchInPreview;
    /**
     * True from the first successful bindSource until resetToFallback. While it is true, the
     * preview frame, header container, tabs and action buttons exist, and onMeasure fixes the
     * view's height.
     */
    public boolean previewActive;
    /**
     * The last tab chosen through setPreviewMode, true for the preview. It is stored even when the
     * preview is not active and is passed to GraphTypeResolver.shouldUseRichPreview on the next
     * bind.
     */
    public boolean showPreview = true;
    /**
     * Result of GraphTypeResolver.isSourceWithinLimit for the bound source. When false,
     * renderGraph reports an oversize failure instead of rendering, and restoreFromCache skips the
     * bitmap cache lookup.
     */
    public boolean cacheable;
    public String language;
    /**
     * The doc id and component id that renderCode passes to bindSource; together with
     * graphTypeName they form cacheKey and are part of the change check on rebind.
     */
    public String extraKeyA;
    public String extraKeyB;
    /**
     * graphTypeName, docId and componentId joined by underscores, or null when either id is empty.
     * It keys the tab choice and the scroll state in the ParseContext stores, so without it
     * neither is remembered.
     */
    public String cacheKey;
    public String graphTypeName;
    public GraphType graphType;
    public String sourceCode;
    /**
     * Handle of the running preview render. It is kept at Cancellable.NOOP when nothing is
     * running, so cancelRender can call cancel unconditionally.
     */
    public Cancellable renderCancellable = Cancellable.NOOP;
    /**
     * Bitmap shown in the preview. restoreFromCache reuses it after a reattach and saveBitmap
     * writes it out; a source change clears it.
     */
    public Bitmap previewBitmap;
    /**
     * Both maps come from the ParseContext extras, so every code block parsed with the same
     * context shares them; each is null when the context has no extras.
     */
    public Map<String, Boolean> modeStore;
    public Map<String, ScrollState> scrollStore;
    /**
     * The scrollStore entry for cacheKey, or an unshared instance when there is no store or key.
     * The scroll listeners write into it, and restoreScroll compares it by identity to notice that
     * the view was rebound in the meantime.
     */
    public ScrollState scrollState;
    public IHScrollChangeListener hScrollListener;
    /**
     * Horizontal offset applied to the code scroller once, at its first layout with a measured
     * child. initialScrollDone keeps later layouts from moving the user's scroll back to it.
     */
    public int curHScroll;
    public boolean initialScrollDone;
    /**
     * Set once renderHtmlCode has filled the code tab for the current source, so switching tabs
     * back and forth does not highlight again. It is cleared when the source changes or the
     * preview is torn down.
     */
    public boolean htmlRendered;
    /**
     * Set as soon as a render or a cache hit starts, so repeated idle callbacks, attaches and tab
     * switches do not start a second one. cancelRender and a failed render clear it, which is what
     * lets the retry placeholder and reattaching render again.
     */
    public boolean renderRequested;
    public RoundClipHelper styleHelper;
    public int headerHeight;
    public float cornerRadius;
    public int borderColor;
    public int borderWidth;
    /**
     * Generation counter for preview renders. renderGraph and cancelRender raise it, and a render
     * callback applies its result only when the value it captured still matches. renderHtmlCode
     * also passes its current value to the highlight task.
     */
    public int renderToken;
    /**
     * uiHandler runs on the main looper. pendingRunnable holds the highlight result waiting to be
     * applied; renderCode and every newer result remove it first, so an older text never lands
     * after a newer one.
     */
    public Handler uiHandler;
    public Runnable pendingRunnable;
    /**
     * Raised on the main thread on every bind. Highlight results from an earlier bind are dropped.
     */
    private int highlightToken;
    /**
     * Session of the render in progress. cancelRender hands it to reportCancel, and it is cleared
     * when the render succeeds or fails, so a finished session is not cancelled later.
     */
    public GraphRenderPreviewMonitor.RenderSession previewMonitor;
    /**
     * Created in the constructor with this view; once scrolling has settled it calls back into
     * renderGraph with the wait time and the detected scroll container. restoreFromCache starts
     * its idle check, and tab switches, cache hits and cancelRender reset it.
     */
    public final GraphRenderScrollIdleScheduler scrollIdleScheduler;
    /**
     * Gesture state for the header, written by the listener from attachTouchSwipe. touchMoved
     * becomes true once the finger leaves the touch slop, after which the gesture can no longer
     * become a click.
     */
    public float touchDownX;
    public float touchDownY;
    public boolean touchMoved;
    /**
     * Guards reads and writes of the highlighted-text cache between the main thread and the
     * highlight threads that renderCode starts.
     */
    public Object renderLock;
    /**
     * Reused on every draw by drawBorder, so drawing a frame allocates no paint or rectangle.
     */
    public final Paint borderPaint;
    public final RectF borderRect;

    public CodeBlockView(@NonNull Context context) {
        this(context, null);
    }

    public CodeBlockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeBlockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.renderCancellable = Cancellable.NOOP;
        this.showPreview = true;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.renderLock = new Object();
        this.borderPaint = new Paint(1);
        this.borderRect = new RectF();
        // The scheduler is created before initViews builds the children. When it reports that
        // scrolling has settled, onReady passes the wait in milliseconds and the scroll container
        // name straight to renderGraph.
        this.scrollIdleScheduler = new GraphRenderScrollIdleScheduler(this, new GraphRenderScrollIdleScheduler.Callback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReady(long waitMs, @NonNull String scrollContainer) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1982370122")) {
                    iSurgeon.surgeon$dispatch("1982370122", new Object[]{this, Long.valueOf(waitMs), scrollContainer});
                    return;
                }
                CodeBlockView.this.renderGraph(waitMs, scrollContainer);
            }
        });
        this.initViews(context);
    }

    /**
     * Builds the layout used outside preview mode: a header strip of headerHeight with the
     * language label and the copy button, and below it a vertical NestedScrollView that holds a
     * HorizontalScrollView around the code text. Every size goes through dp2px, so a 36dp header
     * is 108px at density 3.
     */
    public final void initViews(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "454172366")) {
            this.largeStyle = FeatureSwitches.isRichTextCodeBlockNewStyleEnabled();
            int fontSize = DisplayUtils.dp2px(context, this.largeStyle ? 15.0F : 14.0F);
            int padding = DisplayUtils.dp2px(context, 10.0F);
            this.styleHelper = new RoundClipHelper();
            this.styleHelper.setRadius(this, DisplayUtils.dp2px(context, this.largeStyle ? 12.0F : 4.0F));
            if (this.largeStyle) {
                this.cornerRadius = DisplayUtils.dp2px(context, 12.0F);
                int fillColor = ContextCompat.getColor(context, R.color.ui_common_fg_z1_color);
                this.borderColor = ContextCompat.getColor(context, R.color.ui_common_line_light_color);
                this.borderWidth = DisplayUtils.dp2px(context, 0.5F);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(0);
                bg.setColor(fillColor);
                bg.setCornerRadius(this.cornerRadius);
                this.setBackground(bg);
            }

            this.headerHeight = DisplayUtils.dp2px(context, this.largeStyle ? 46.0F : 36.0F);
            this.headerBackground = new View(context);
            this.headerBackground.setBackgroundColor(ContextCompat.getColor(context, this.largeStyle ? R.color.ui_common_bg_color : R.color.ui_common_line_light_color));
            // Added first, so the label and copy button added later are drawn over it.
            this.addView(this.headerBackground, -1, this.headerHeight);
            this.copyButton = new IconFontTextView(context);
            this.copyButton.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "768365714")) {
                        try {
                            ClipboardManager clipboard = (ClipboardManager)context.getSystemService("clipboard");
                            // In preview mode the raw source is copied, because bindSource empties
                            // the code text and it is filled only once the code tab is opened.
                            // Otherwise the shown text is copied without its spans. The language
                            // label becomes the clip label, and a null text becomes an empty clip.
                            String text = CodeBlockView.this.previewActive ? CodeBlockView.this.sourceCode : CodeBlockView.this.codeTextView.getText().toString();
                            ClipData clip = ClipData.newPlainText(CodeBlockView.this.languageView.getText(), text == null ? "" : text);
                            com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.setPrimaryClip(clipboard, clip);
                            CodeBlockView.this.showToast(true, R.string.dt_common_copy_success);
                        } catch (Throwable ignored) {
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("768365714", new Object[]{this, v});
                    }
                }
            });
            LayoutParams copyParams = new LayoutParams(-2, this.headerHeight);
            copyParams.gravity = 5;
            this.copyButton.setGravity(16);
            this.copyButton.setTextSize(0, (float)fontSize);
            this.copyButton.setPadding(padding, 0, padding, 0);
            this.copyButton.setText(context.getString(R.string.icon_copy));
            this.copyButton.setTextColor(ContextCompat.getColor(context, this.largeStyle ? R.color.ui_common_level3_base_color : R.color.ui_common_level2_base_color));
            this.languageView = new TextView(context);
            this.languageView.setGravity(16);
            this.languageView.setTextSize(0, (float)fontSize);
            this.languageView.setTextColor(ContextCompat.getColor(context, this.largeStyle ? R.color.ui_common_level3_base_color : R.color.ui_common_level2_base_color));
            this.languageView.setPadding(padding, 0, padding, 0);
            this.addView(this.languageView, -2, this.headerHeight);
            this.addView(this.copyButton, copyParams);
            this.codeVerticalScroll = new NestedScrollView(context);
            // Nested scrolling is turned off, so this scroller keeps its scroll deltas to itself
            // instead of passing them to an enclosing nested-scrolling parent.
            this.codeVerticalScroll.setNestedScrollingEnabled(false);
            LayoutParams verticalParams = new LayoutParams(-1, -1);
            verticalParams.topMargin = this.headerHeight;
            this.codeVerticalScroll.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_stamp_color));
            // In large style the horizontal scroller is built with a themed context, so its
            // scrollbar takes the CodeBlockScrollbarStyle attributes.
            Context scrollContext = this.largeStyle ? new ContextThemeWrapper(context, R.style.CodeBlockScrollbarStyle) : context;
            this.codeScroll = new HorizontalScrollView(scrollContext) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLayout(boolean changed, int l, int t, int r, int b) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "-1014492355")) {
                        super.onLayout(changed, l, t, r, b);
                        // The stored offset can be applied only once the scroller and its text
                        // have widths; scrolling earlier would be clamped to zero. The flag makes
                        // this happen a single time per view.
                        if (this.getWidth() > 0 && this.getChildCount() > 0 && this.getChildAt(0).getWidth() > 0 && !CodeBlockView.this.initialScrollDone) {
                            CodeBlockView.this.initialScrollDone = true;
                            this.scrollTo(CodeBlockView.this.curHScroll, 0);
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("-1014492355", new Object[]{this, changed, l, t, r, b});
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1714229378")) {
                        super.onScrollChanged(l, t, oldl, oldt);
                        // The code offset is recorded only in preview mode, where scrollState
                        // exists. The listener is told of every change, in any mode.
                        if (CodeBlockView.this.previewActive && CodeBlockView.this.scrollState != null) {
                            CodeBlockView.this.scrollState.codeScrollX = l;
                        }

                        if (CodeBlockView.this.hScrollListener != null) {
                            CodeBlockView.this.hScrollListener.onHScrollChange(l);
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("1714229378", new Object[]{this, l, t, oldl, oldt});
                    }
                }
            };
            // The text may draw past the scroller's padding, and fillViewport stretches it to at
            // least the scroller's width, so short code still fills the box.
            this.codeScroll.setClipChildren(false);
            this.codeScroll.setClipToPadding(false);
            this.codeScroll.setFillViewport(true);
            this.codeScroll.setScrollBarStyle(50331648);
            this.codeScroll.setPadding(padding, padding, padding, padding);
            // The code view starts with wrap_content params; measureCodeText and renderHtmlCode
            // replace them later.
            this.codeTextView = this.createCodeTextView(context);
            this.codeScroll.addView(this.codeTextView, -2, -2);
            this.codeVerticalScroll.addView(this.codeScroll, -1, -1);
            // The code area sits below the header through its top margin; applyColors moves that
            // margin whenever headerHeight changes.
            this.addView(this.codeVerticalScroll, verticalParams);
        } else {
            iSurgeon.surgeon$dispatch("454172366", new Object[]{this, context});
        }
    }

    /**
     * Restores the look used outside preview mode, which resetToFallback needs after the preview
     * styling. In large style the border is at least one pixel even when 0.5dp rounds down. In
     * small style the border width becomes 0, which makes dispatchDraw skip drawBorder, and the
     * background is removed.
     */
    public final void applyStyle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "940074675")) {
            Context context = this.getContext();
            this.headerHeight = DisplayUtils.dp2px(context, this.largeStyle ? 46.0F : 36.0F);
            this.styleHelper.setRadius(this, DisplayUtils.dp2px(context, this.largeStyle ? 12.0F : 4.0F));
            if (this.largeStyle) {
                this.cornerRadius = DisplayUtils.dp2px(context, 12.0F);
                this.borderColor = ContextCompat.getColor(context, R.color.ui_common_line_light_color);
                this.borderWidth = Math.max(1, DisplayUtils.dp2px(context, 0.5F));
                GradientDrawable contentBackground = new GradientDrawable();
                contentBackground.setShape(0);
                contentBackground.setColor(ContextCompat.getColor(context, R.color.ui_common_fg_z1_color));
                contentBackground.setCornerRadius(this.cornerRadius);
                this.setBackground(contentBackground);
            } else {
                this.borderWidth = 0;
                this.setBackground(null);
            }

            // applyColors takes the header color as a resolved color but the text color as a
            // resource id, which it resolves itself.
            this.applyColors(ContextCompat.getColor(context, this.largeStyle ? R.color.ui_common_bg_color : R.color.ui_common_line_light_color), this.largeStyle ? R.color.ui_common_level3_base_color : R.color.ui_common_level2_base_color);
        } else {
            iSurgeon.surgeon$dispatch("940074675", new Object[]{this});
        }
    }

    /**
     * Applies the preview look. Header height and corner radius come from dimension resources
     * instead of largeStyle, and the rounded background and border are used whatever largeStyle
     * says. bindSource runs it before initPreviewViews and buildHeader, which size the preview
     * frame and the header from the headerHeight set here.
     */
    public final void applyPreviewStyle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-172211241")) {
            Context context = this.getContext();
            this.headerHeight = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_header_height);
            this.cornerRadius = this.getResources().getDimension(R.dimen.rich_text_html_preview_radius);
            this.borderColor = ContextCompat.getColor(context, R.color.ui_common_line_light_color);
            this.borderWidth = Math.max(1, DisplayUtils.dp2px(context, 0.5F));
            this.styleHelper.setRadius(this, (int)this.cornerRadius);
            GradientDrawable previewBackground = new GradientDrawable();
            previewBackground.setShape(0);
            previewBackground.setColor(ContextCompat.getColor(context, R.color.ui_common_fg_z1_color));
            previewBackground.setCornerRadius(this.cornerRadius);
            this.setBackground(previewBackground);
            this.applyColors(ContextCompat.getColor(context, R.color.ui_common_bg_color), R.color.ui_common_level3_base_color);
        } else {
            iSurgeon.surgeon$dispatch("-172211241", new Object[]{this});
        }
    }

    /**
     * Pushes the current headerHeight into the header background, the language label, the copy
     * button and the code area's top margin, so a height change made by applyStyle or
     * applyPreviewStyle takes effect. The header background and the code area are skipped when
     * null.
     */
    public final void applyColors(int headerColor, int textColorRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-842416064")) {
            if (this.headerBackground != null) {
                this.headerBackground.setBackgroundColor(headerColor);
                ViewGroup.LayoutParams backgroundParams = this.headerBackground.getLayoutParams();
                backgroundParams.height = this.headerHeight;
                this.headerBackground.setLayoutParams(backgroundParams);
            }

            int textColor = ContextCompat.getColor(this.getContext(), textColorRes);
            this.styleTab(this.languageView, textColor);
            this.styleTab(this.copyButton, textColor);
            if (this.codeVerticalScroll != null) {
                LayoutParams scrollParams = (LayoutParams)this.codeVerticalScroll.getLayoutParams();
                scrollParams.topMargin = this.headerHeight;
                this.codeVerticalScroll.setLayoutParams(scrollParams);
            }

        } else {
            iSurgeon.surgeon$dispatch("-842416064", new Object[]{this, headerColor, textColorRes});
        }
    }

    /**
     * Expects the view to already carry layout params. It is applied to the language label and the
     * copy button, which are added to a parent when the view is built.
     */
    public final void styleTab(TextView view, int textColor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1630227005")) {
            if (view != null) {
                view.setTextColor(textColor);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = this.headerHeight;
                view.setLayoutParams(params);
            }

        } else {
            iSurgeon.surgeon$dispatch("-1630227005", new Object[]{this, view, textColor});
        }
    }

    /**
     * Binds a code block's text. When GraphTypeResolver finds a renderer type, the source goes to
     * bindSource; if that succeeds, only the language label is set and the method returns. When
     * there is no renderer type, or binding fails, any active preview is torn down and the text is
     * syntax highlighted. docId and componentId key both the highlight cache and the preview's
     * stored state.
     */
    public void renderCode(String codeSteam, String language, @NonNull ParseContext parseContext, String docId, String componentId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-924510346")) {
            iSurgeon.surgeon$dispatch("-924510346", new Object[]{this, codeSteam, language, parseContext, docId, componentId});
        } else {
            // Raising the token and removing the queued apply before anything else means a
            // highlight started by an earlier bind can neither be applied later nor overwrite this
            // one.
            final int token = ++this.highlightToken;
            if (this.pendingRunnable != null) {
                this.uiHandler.removeCallbacks(this.pendingRunnable);
                this.pendingRunnable = null;
            }

            String graphTypeName = GraphTypeResolver.resolveRendererType(this.grayEnabled, codeSteam, language);
            boolean previewReady = false;
            if (graphTypeName != null) {
                try {
                    this.bindSource(codeSteam, language, graphTypeName, docId, componentId, parseContext);
                    previewReady = true;
                } catch (Throwable e) {
                    if (this.previewActive) {
                        this.resetToFallback();
                    }

                    GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_degrade", "init");
                    this.languageView.setVisibility(VISIBLE);
                    this.copyButton.setVisibility(VISIBLE);
                }

                if (previewReady) {
                    this.languageView.setText(language);
                    return;
                }
            } else if (this.previewActive) {
                this.resetToFallback();
            }

            // A null or empty language is highlighted and labelled as javascript.
            language = TextUtils.isEmpty(language) ? "javascript" : language;
            String finalLanguage = language;

            try {
                Map<String, CharSequence> codeSteamCache = this.getCodeCache(parseContext, docId, componentId);
                // Without a cache, meaning an empty id or no extras in the ParseContext,
                // highlighting runs synchronously on the calling thread.
                if (codeSteamCache == null) {
                    CharSequence plain = this.highlightCode(language, codeSteam);
                    this.codeTextView.setText(plain);
                    this.measureCodeText(plain);
                    this.languageView.setText(language);
                } else {
                    // The text cache key leaves out the graph type: doc d1 and component c2 give
                    // d1_c2. The view is sized from the raw text before any highlighted result
                    // arrives.
                    String key = docId + "_" + componentId;
                    this.measureCodeText(codeSteam);
                    CharSequence cachedText;
                    synchronized(this.renderLock) {
                        cachedText = codeSteamCache.get(key);
                    }

                    // The cached text counts as current only when its length equals the new
                    // source's length. A missing entry, or for example a cached 120-character text
                    // against a 150-character source, starts a background highlight, while the
                    // cached text or null is shown below.
                    if (cachedText == null || codeSteam != null && cachedText.length() != codeSteam.length()) {
                        // A stale cached text is already shown, so the refreshed one is applied with a short delay.
                        final boolean delayed = cachedText != null;
                        DisplayUtils.newThread("CodeBlockView", 1).start(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (!InstrumentAPI.support(iSurgeon, "881838432")) {
                                    CharSequence highlighted;

                                    try {
                                        // When highlighting throws, the raw source is stored and
                                        // shown instead.
                                        highlighted = highlightCode(finalLanguage, codeSteam);
                                    } catch (Throwable e) {
                                        highlighted = codeSteam;
                                    }

                                    synchronized(CodeBlockView.this.renderLock) {
                                        // The cache is written even when a newer bind has replaced
                                        // this one, so a later bind of the same block can still
                                        // reuse the result.
                                        codeSteamCache.put(key, highlighted);
                                    }

                                    final CharSequence result = highlighted;
                                    final Runnable code = new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            ISurgeon iSurgeon = $surgeonFlag;
                                            if (!InstrumentAPI.support(iSurgeon, "-541348947")) {
                                                CodeBlockView.this.pendingRunnable = null;
                                                CodeBlockView.this.codeTextView.setText(result);
                                            } else {
                                                iSurgeon.surgeon$dispatch("-541348947", new Object[]{this});
                                            }
                                        }
                                    };
                                    CodeBlockView.this.uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A result for a block that is no longer bound is dropped.
                                            if (token != CodeBlockView.this.highlightToken) {
                                                return;
                                            }

                                            if (CodeBlockView.this.pendingRunnable != null) {
                                                CodeBlockView.this.uiHandler.removeCallbacks(CodeBlockView.this.pendingRunnable);
                                            }

                                            // Only the latest result stays queued, because any
                                            // earlier pending apply was removed above.
                                            CodeBlockView.this.pendingRunnable = code;
                                            if (delayed) {
                                                // With a stale text already visible, the new one is
                                                // applied 100 ms later. With nothing shown, it is
                                                // applied at once.
                                                CodeBlockView.this.uiHandler.postDelayed(code, 100L);
                                            } else {
                                                code.run();
                                            }
                                        }
                                    });

                                } else {
                                    iSurgeon.surgeon$dispatch("881838432", new Object[]{this});
                                }
                            }
                        });
                    }

                    // Shows the cached text on every cached path, even when it is stale or null
                    // (null clears the view), while any background highlight goes on.
                    this.codeTextView.setText(cachedText);
                    this.languageView.setText(language);
                }
            } catch (Throwable e) {
                // Any error on the cached path falls back to the unhighlighted source, sized from
                // that same text.
                this.codeTextView.setText(codeSteam);
                this.measureCodeText(codeSteam);
                this.languageView.setText(language);
            }

        }
    }

    /**
     * Puts the view into preview mode for a graph source, or refreshes a preview that is already
     * active. It throws IllegalArgumentException when the renderer name maps to no GraphType; by
     * then sourceCode, language and graphTypeName already hold the new values, and renderCode's
     * catch handles the teardown.
     */
    public final void bindSource(String codeSteam, String language, String graphTypeName, String extraKeyA, String extraKeyB, ParseContext parseContext) throws Throwable {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-558928544")) {
            iSurgeon.surgeon$dispatch("-558928544", new Object[]{this, codeSteam, language, graphTypeName, extraKeyA, extraKeyB, parseContext});
        } else {
            boolean wasPreviewActive = this.previewActive;
            // A difference in any of the five values counts as a new source. Otherwise the bind is
            // treated as the same block and keeps its bitmap, render flags and code text.
            boolean sourceChanged = !TextUtils.equals(this.sourceCode, codeSteam) || !TextUtils.equals(this.language, language) || !TextUtils.equals(this.graphTypeName, graphTypeName) || !TextUtils.equals(this.extraKeyA, extraKeyA) || !TextUtils.equals(this.extraKeyB, extraKeyB);
            if (sourceChanged && this.previewActive) {
                // The old offsets are saved into the old scrollState before it is replaced below.
                this.saveScrollState();
            }

            this.sourceCode = codeSteam;
            // The stored language is trimmed and lower-cased with Locale.ROOT; this form goes to
            // the detail screen and the code-tab highlight task.
            this.language = language == null ? "" : language.trim().toLowerCase(Locale.ROOT);
            this.graphTypeName = graphTypeName;
            this.graphType = GraphTypeResolver.resolveGraphType(graphTypeName);
            if (this.graphType == null) {
                throw new IllegalArgumentException("Unsupported graph preview type");
            } else {
                this.extraKeyA = extraKeyA;
                this.extraKeyB = extraKeyB;
                this.cacheKey = buildCacheKey(graphTypeName, extraKeyA, extraKeyB);
                this.modeStore = this.getHtmlModeStore(parseContext);
                this.scrollStore = this.getScrollStore(parseContext);
                this.scrollState = this.getScrollState(this.cacheKey);
                this.cacheable = GraphTypeResolver.isSourceWithinLimit(codeSteam);
                // The first activation builds the preview in a fixed order: styling sets
                // headerHeight and cornerRadius, and the preview frame and the header are then
                // laid out from them.
                if (!this.previewActive) {
                    this.previewActive = true;
                    this.applyPreviewStyle();
                    this.initPreviewViews();
                    this.buildHeader();
                }

                // Runs on every bind, because isWideGraph depends on the graph type, which can
                // change while the view stays in preview mode.
                this.setupFullscreenButton();
                if (sourceChanged) {
                    // A new source drops everything tied to the old one: the running render, the
                    // bitmap and the download button. The flags are cleared so the next preview
                    // render and the next code-tab fill start fresh, and the placeholder shows the
                    // rendering message.
                    this.cancelRender();
                    this.previewBitmap = null;
                    this.previewImage.setClickable(false);
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(this.previewImage, null);
                    this.setDownloadEnabled(false);
                    this.renderRequested = false;
                    this.htmlRendered = false;
                    // The code tab is emptied here and refilled by renderHtmlCode the next time
                    // the code tab is shown.
                    this.codeTextView.setText(null);
                    this.codeTextView.setLayoutParams(new LayoutParams(-2, -2));
                    this.setPlaceholder(R.string.dt_richtext_code_block_rendering, false);
                }

                // The tab to open is decided by GraphTypeResolver from the choice stored for
                // cacheKey, whether a preview was already active, whether the source changed, and
                // the last tab shown.
                this.setPreviewMode(GraphTypeResolver.shouldUseRichPreview(this.modeStore != null ? this.modeStore.get(this.cacheKey) : null, wasPreviewActive, sourceChanged, this.showPreview));
            }
        }
    }

    /**
     * Leaves preview mode and returns to the plain code block. It undoes what bindSource,
     * initPreviewViews and buildHeader added and restores the original styling. The source that
     * was being previewed is shown as plain text.
     */
    public final void resetToFallback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-249955582")) {
            // Scroll offsets are saved while scrollState is still set, and the render is cancelled
            // before previewActive turns false, so no callback applies a bitmap afterwards.
            this.saveScrollState();
            this.cancelRender();
            String fallbackCode = this.sourceCode;
            this.previewActive = false;
            this.sourceCode = null;
            this.language = null;
            this.graphTypeName = null;
            this.graphType = null;
            this.touchInPreview = false;
            this.extraKeyA = null;
            this.extraKeyB = null;
            this.cacheKey = null;
            this.modeStore = null;
            this.scrollStore = null;
            this.scrollState = null;
            this.previewBitmap = null;
            this.htmlRendered = false;
            this.cacheable = false;
            // Dropping the preview frame also drops its children, so their fields are cleared
            // together.
            if (this.previewFrame != null) {
                this.removeView(this.previewFrame);
                this.previewFrame = null;
                this.previewImage = null;
                this.placeholderText = null;
                this.previewVerticalScroll = null;
                this.previewHorizontalScroll = null;
            }

            // While the header exists, the copy button lives in actionLayout, so it is detached
            // from there before the header is removed and then re-added to this view with
            // buildPreviewLayoutParams.
            if (this.headerContainer != null) {
                if (this.actionLayout != null) {
                    this.actionLayout.removeView(this.copyButton);
                }

                this.removeView(this.headerContainer);
                this.headerContainer = null;
                this.addView(this.copyButton, this.buildPreviewLayoutParams());
            }

            this.actionLayout = null;
            this.downloadButton = null;
            this.fullscreenButton = null;
            this.pressedView = null;
            this.tabLayout = null;
            this.previewTab = null;
            this.codeTab = null;
            // The listeners installed for preview mode are removed, so the plain code block
            // scrolls through its own scroll views again.
            this.codeVerticalScroll.setVisibility(VISIBLE);
            this.codeVerticalScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)null);
            this.codeVerticalScroll.setOnTouchListener(null);
            this.codeScroll.setOnTouchListener(null);
            this.codeTextView.setOnTouchListener(null);
            // Back to match_parent height; in preview mode it was wrap_content.
            this.codeScroll.setLayoutParams(new LayoutParams(-1, -1));
            this.languageView.setVisibility(VISIBLE);
            this.copyButton.setVisibility(VISIBLE);
            this.copyButton.setText(R.string.icon_copy);
            int padding = DisplayUtils.dp2px(this.getContext(), 10.0F);
            this.copyButton.setPadding(padding, 0, padding, 0);
            this.applyStyle();
            // The kept source is shown unhighlighted; when renderCode falls through to its
            // highlighting path afterwards, it replaces this text.
            if (!TextUtils.isEmpty(fallbackCode)) {
                this.codeTextView.setLayoutParams(new LayoutParams(-2, -2));
                this.codeTextView.setText(fallbackCode);
            }

        } else {
            iSurgeon.surgeon$dispatch("-249955582", new Object[]{this});
        }
    }

    /**
     * Builds the preview header: a rounded Preview/Code tab strip at the start and an action row
     * with download, copy and fullscreen buttons at the end. The copy button is moved here from
     * the plain header, and the language label is hidden.
     */
    public final void buildHeader() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1282816133")) {
            Context context = this.getContext();
            int sidePadding = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_header_padding_horizontal);
            // The container intercepts every touch, so its tabs and buttons never receive events
            // directly; the listener from attachTouchSwipe hit-tests them and calls performClick
            // itself.
            this.headerContainer = new FrameLayout(context) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "148983367")) {
                        return true;
                    } else {
                        return (Boolean)iSurgeon.surgeon$dispatch("148983367", new Object[]{this, ev});
                    }
                }
            };
            this.headerContainer.setClickable(true);
            this.headerContainer.setFocusable(true);
            this.attachTouchSwipe(this.headerContainer);
            this.addView(this.headerContainer, new LayoutParams(-1, this.headerHeight));
            this.tabLayout = new LinearLayout(context);
            this.tabLayout.setOrientation(0);
            this.tabLayout.setGravity(16);
            int trackPadding = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_tab_track_padding);
            this.tabLayout.setPadding(trackPadding, trackPadding, trackPadding, trackPadding);
            GradientDrawable tabBackground = new GradientDrawable();
            tabBackground.setCornerRadius(this.getResources().getDimension(R.dimen.rich_text_html_preview_tab_radius));
            tabBackground.setColor(ContextCompat.getColor(context, R.color.ui_common_stamp_color));
            this.tabLayout.setBackground(tabBackground);
            this.previewTab = this.createTabView(context, R.string.dt_richtext_code_block_preview);
            this.codeTab = this.createTabView(context, R.string.dt_richtext_code_block_code);
            this.previewTab.setClickable(true);
            this.previewTab.setFocusable(true);
            this.codeTab.setClickable(true);
            this.codeTab.setFocusable(true);
            this.previewTab.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1317884942")) {
                        // The offsets of the tab being left are saved before switching. The choice
                        // is stored under cacheKey, so a rebind of the same block opens on the
                        // same tab.
                        CodeBlockView.this.saveScrollState();
                        CodeBlockView.this.setPreviewMode(true);
                        CodeBlockView.this.saveModeChoice(true);
                        GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_preview", null);
                    } else {
                        iSurgeon.surgeon$dispatch("1317884942", new Object[]{this, v});
                    }
                }
            });
            this.codeTab.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "-692218899")) {
                        CodeBlockView.this.saveScrollState();
                        CodeBlockView.this.setPreviewMode(false);
                        CodeBlockView.this.saveModeChoice(false);
                        GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_code", null);
                    } else {
                        iSurgeon.surgeon$dispatch("-692218899", new Object[]{this, v});
                    }
                }
            });
            this.tabLayout.addView(this.previewTab);
            this.tabLayout.addView(this.codeTab);
            // The tab strip has its own height from a dimension and a start margin equal to the
            // header's side padding.
            FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(-2, this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_tab_height), 8388627);
            tabParams.setMarginStart(sidePadding);
            this.headerContainer.addView(this.tabLayout, tabParams);
            this.actionLayout = new LinearLayout(context);
            this.actionLayout.setOrientation(0);
            this.actionLayout.setGravity(16);
            this.downloadButton = this.createIconButton(context, R.string.ding_icons_DownloadAndSave_L_outlined, R.string.dt_richtext_code_block_download);
            this.downloadButton.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1592644556")) {
                        CodeBlockView.this.saveBitmap();
                    } else {
                        iSurgeon.surgeon$dispatch("1592644556", new Object[]{this, v});
                    }
                }
            });
            this.fullscreenButton = this.createIconButton(context, R.string.ding_icons_ExpandThere_L_outlined, R.string.dt_richtext_code_block_fullscreen);
            this.fullscreenButton.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "-417459285")) {
                        CodeBlockView.this.openDetail();
                    } else {
                        iSurgeon.surgeon$dispatch("-417459285", new Object[]{this, v});
                    }
                }
            });
            int iconGap = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_action_icon_gap);
            // The icon gap is split between neighbouring buttons: with a gap of 9, the copy
            // button's right padding is 4 and the fullscreen button's left padding is 5, which
            // adds back up to 9 for an odd gap.
            this.downloadButton.setPadding(sidePadding, 0, iconGap / 2, 0);
            // A view can have only one parent, so the copy button leaves this view before it joins
            // actionLayout; its params become LinearLayout params for the same reason.
            this.removeView(this.copyButton);
            this.copyButton.setText(R.string.ding_icons_Copy_L_outlined);
            this.copyButton.setPadding(sidePadding, 0, iconGap / 2, 0);
            this.copyButton.setLayoutParams(new LinearLayout.LayoutParams(-2, this.headerHeight));
            this.fullscreenButton.setPadding(iconGap - iconGap / 2, 0, sidePadding, 0);
            this.actionLayout.addView(this.downloadButton);
            this.actionLayout.addView(this.copyButton);
            this.actionLayout.addView(this.fullscreenButton);
            FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(-2, this.headerHeight, 8388613);
            this.headerContainer.addView(this.actionLayout, actionParams);
            // In preview mode the tab strip takes the label's place.
            this.languageView.setVisibility(GONE);
        } else {
            iSurgeon.surgeon$dispatch("-1282816133", new Object[]{this});
        }
    }

    /**
     * Builds one segment of the tab strip, filling the strip's height; its text color and
     * background are set later by setPreviewMode.
     */
    public final TextView createTabView(Context context, int textRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-103558316")) {
            TextView textView = new TextView(context);
            textView.setText(textRes);
            textView.setGravity(17);
            textView.setTextSize(0, this.getResources().getDimension(R.dimen.text_size_13));
            int tabPadding = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_tab_padding_horizontal);
            textView.setPadding(tabPadding, 0, tabPadding, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            textView.setLayoutParams(params);
            return textView;
        } else {
            return (TextView)iSurgeon.surgeon$dispatch("-103558316", new Object[]{this, context, textRes});
        }
    }

    /**
     * Builds an icon-font header button with a content description, the action icon size and
     * color, and the header's height.
     */
    public final IconFontTextView createIconButton(Context context, int iconRes, int descRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-766408676")) {
            IconFontTextView button = new IconFontTextView(context);
            button.setText(iconRes);
            button.setContentDescription(context.getString(descRes));
            button.setGravity(17);
            button.setTextSize(0, this.getResources().getDimension(R.dimen.rich_text_html_preview_action_icon_size));
            button.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color));
            button.setClickable(true);
            button.setFocusable(true);
            int horizontalPadding = this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_header_padding_horizontal);
            button.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            button.setLayoutParams(new LinearLayout.LayoutParams(-2, this.headerHeight));
            return button;
        } else {
            return (IconFontTextView)iSurgeon.surgeon$dispatch("-766408676", new Object[]{this, context, iconRes, descRes});
        }
    }

    /**
     * Builds the preview area under the header: a frame holding a vertical and a horizontal
     * scroller around the image, plus a full-size placeholder text. It also installs drag
     * scrolling on the code text and the listeners that record scroll offsets into scrollState.
     */
    public final void initPreviewViews() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1016733146")) {
            Context context = this.getContext();
            // wrap_content height lets the code text grow past the fixed preview height, so the
            // vertical scroller has something to scroll.
            this.codeScroll.setLayoutParams(new LayoutParams(-1, -2));
            this.previewFrame = new FrameLayout(context);
            this.previewFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_stamp_color));
            this.previewVerticalScroll = new NestedScrollView(context) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "-1394969105")) {
                        // For wide graphs the scrollers do not intercept, so a drag reaches the
                        // image; setupFullscreenButton keeps these graphs at the origin and opens
                        // the detail view on tap.
                        return CodeBlockView.this.isWideGraph() ? false : super.onInterceptTouchEvent(ev);
                    } else {
                        return (Boolean)iSurgeon.surgeon$dispatch("-1394969105", new Object[]{this, ev});
                    }
                }
            };
            this.previewVerticalScroll.setNestedScrollingEnabled(false);
            this.previewHorizontalScroll = new HorizontalScrollView(context) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "117680941")) {
                        super.onScrollChanged(l, t, oldl, oldt);
                        if (CodeBlockView.this.scrollState != null) {
                            CodeBlockView.this.scrollState.previewScrollX = l;
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("117680941", new Object[]{this, l, t, oldl, oldt});
                    }
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "974464880")) {
                        return CodeBlockView.this.isWideGraph() ? false : super.onInterceptTouchEvent(ev);
                    } else {
                        return (Boolean)iSurgeon.surgeon$dispatch("974464880", new Object[]{this, ev});
                    }
                }
            };
            this.previewHorizontalScroll.setFillViewport(false);
            this.previewImage = new ImageView(context);
            // CENTER is only the starting scale type; setupFullscreenButton and setPreviewBitmap
            // switch to MATRIX and size the image to the bitmap.
            this.previewImage.setScaleType(ImageView.ScaleType.CENTER);
            this.previewImage.setAdjustViewBounds(false);
            this.previewHorizontalScroll.addView(this.previewImage, -2, -2);
            this.previewVerticalScroll.addView(this.previewHorizontalScroll, -2, -2);
            this.previewFrame.addView(this.previewVerticalScroll, -1, -1);
            this.placeholderText = new TextView(context);
            this.placeholderText.setGravity(17);
            this.placeholderText.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color));
            this.placeholderText.setTextSize(0, this.getResources().getDimension(R.dimen.text_size_14));
            // Added after the scrollers, so the placeholder draws over the image until
            // setPreviewBitmap hides it.
            this.previewFrame.addView(this.placeholderText, -1, -1);
            LayoutParams previewParams = new LayoutParams(-1, -1);
            previewParams.topMargin = this.headerHeight;
            this.addView(this.previewFrame, previewParams);
            // In preview mode, drags on the code text are handled by attachTouchScroll, which
            // moves codeVerticalScroll and codeScroll along the axis first moved in.
            this.attachTouchScroll(this.codeTextView, this.codeVerticalScroll, this.codeScroll);
            this.previewVerticalScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "801040159")) {
                        if (CodeBlockView.this.scrollState != null) {
                            CodeBlockView.this.scrollState.previewScrollY = scrollY;
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("801040159", new Object[]{this, v, scrollX, scrollY, oldScrollX, oldScrollY});
                    }
                }
            });
            // The vertical code offset is recorded only while the preview is active;
            // resetToFallback removes this listener.
            this.codeVerticalScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "592341856")) {
                        if (CodeBlockView.this.previewActive && CodeBlockView.this.scrollState != null) {
                            CodeBlockView.this.scrollState.codeScrollY = scrollY;
                        }

                    } else {
                        iSurgeon.surgeon$dispatch("592341856", new Object[]{this, v, scrollX, scrollY, oldScrollX, oldScrollY});
                    }
                }
            });
        } else {
            iSurgeon.surgeon$dispatch("1016733146", new Object[]{this});
        }
    }

    // Scrolls the given containers by hand along the axis the drag first moves in.
    public final void attachTouchScroll(View scrollableContent, final View verticalScroll, final View horizontalScroll) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-2116851357")) {
            // The system touch slop decides when a press becomes a drag.
            final int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            scrollableContent.setOnTouchListener(new OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;
                public float touchDownX;
                public float touchDownY;
                public float lastTouchX;
                public float lastTouchY;
                public int lockedAxis = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "-1821763977")) {
                        // Down resets the axis lock and keeps the parent from intercepting, so the
                        // first moves reach this listener.
                        if (event.getActionMasked() == 0) {
                            this.lastTouchX = this.touchDownX = event.getRawX();
                            this.lastTouchY = this.touchDownY = event.getRawY();
                            this.lockedAxis = 0;
                            CodeBlockView.requestParentIntercept(v.getParent(), true);
                        } else {
                            float currentY;
                            int delta;
                            float currentX;
                            float dx;
                            float dy;
                            boolean canScroll;
                            if (event.getActionMasked() == 2) {
                                currentX = event.getRawX();
                                currentY = event.getRawY();
                                dx = currentX - this.touchDownX;
                                dy = currentY - this.touchDownY;
                                if (this.lockedAxis == 0) {
                                    // Until the finger leaves the slop square, moves are consumed
                                    // without scrolling, and lastTouch stays at the down point, so
                                    // the first scroll covers the slop distance too. With a slop
                                    // of 8, a move of dx 20, dy 5 locks the horizontal axis and
                                    // scrolls by -20.
                                    if (Math.abs(dx) < (float)touchSlop && Math.abs(dy) < (float)touchSlop) {
                                        return true;
                                    }

                                    // Ties go to the vertical axis; the lock holds until the
                                    // finger lifts.
                                    this.lockedAxis = Math.abs(dx) > Math.abs(dy) ? 1 : 2;
                                }

                                if (this.lockedAxis == 1) {
                                    // The scroll delta runs opposite to the finger: moving from x
                                    // 300 to 290 gives +10, scrolling the content left.
                                    delta = Math.round(this.lastTouchX - currentX);
                                    if (delta != 0) {
                                        // While the container can still move that way, the parent
                                        // is kept from intercepting. At an edge the parent may
                                        // intercept, so an enclosing list can take over the
                                        // gesture.
                                        canScroll = horizontalScroll.canScrollHorizontally(delta > 0 ? 1 : -1);
                                        CodeBlockView.requestParentIntercept(v.getParent(), canScroll);
                                        if (canScroll) {
                                            horizontalScroll.scrollBy(delta, 0);
                                        }
                                    }
                                } else {
                                    delta = Math.round(this.lastTouchY - currentY);
                                    if (delta != 0) {
                                        canScroll = verticalScroll.canScrollVertically(delta > 0 ? 1 : -1);
                                        CodeBlockView.requestParentIntercept(v.getParent(), canScroll);
                                        if (canScroll) {
                                            verticalScroll.scrollBy(0, delta);
                                        }
                                    }
                                }

                                this.lastTouchX = currentX;
                                this.lastTouchY = currentY;
                            } else if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
                                CodeBlockView.requestParentIntercept(v.getParent(), false);
                                // A tap that never locked an axis becomes a click, which is how
                                // the preview image opens the detail view.
                                if (event.getActionMasked() == 1 && this.lockedAxis == 0) {
                                    v.performClick();
                                }

                                this.lockedAxis = 0;
                            }
                        }

                        return true;
                    } else {
                        return (Boolean)iSurgeon.surgeon$dispatch("-1821763977", new Object[]{this, v, event});
                    }
                }
            });
        } else {
            iSurgeon.surgeon$dispatch("-2116851357", new Object[]{this, scrollableContent, verticalScroll, horizontalScroll});
        }
    }

    // Handles presses on the header buttons itself, since the header intercepts all touches.
    public final void attachTouchSwipe(final FrameLayout target) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1619595845")) {
            final int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            target.setOnTouchListener(new OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "542584214")) {
                        float dx;
                        float dy;
                        switch(event.getActionMasked()) {
                            case 0:
                                // Coordinates are local to the header, because dispatchTouchEvent
                                // offsets the forwarded events.
                                CodeBlockView.this.touchDownX = event.getX();
                                CodeBlockView.this.touchDownY = event.getY();
                                CodeBlockView.this.touchMoved = false;
                                CodeBlockView.this.pressedView = CodeBlockView.this.findTouchTarget(Math.round(event.getX()), Math.round(event.getY()));
                                if (CodeBlockView.this.pressedView != null) {
                                    CodeBlockView.this.pressedView.setPressed(true);
                                }

                                CodeBlockView.requestParentIntercept(target.getParent(), true);
                                return true;
                            case 1:
                                View localView = CodeBlockView.this.pressedView;
                                CodeBlockView.this.pressedView = null;
                                if (localView != null) {
                                    localView.setPressed(false);
                                }

                                CodeBlockView.requestParentIntercept(target.getParent(), false);
                                // A click fires only when the finger stayed within the slop and
                                // the pressed view is still shown, enabled and under the finger on
                                // release.
                                if (!CodeBlockView.this.touchMoved && localView != null && localView.isShown() && localView.isEnabled() && CodeBlockView.isPointInside(localView, target, Math.round(event.getX()), Math.round(event.getY()))) {
                                    localView.performClick();
                                }

                                return true;
                            case 2:
                                dx = event.getX() - CodeBlockView.this.touchDownX;
                                dy = event.getY() - CodeBlockView.this.touchDownY;
                                // Leaving the slop once clears the pressed state for the rest of
                                // the gesture.
                                if (!CodeBlockView.this.touchMoved && (Math.abs(dx) > (float)touchSlop || Math.abs(dy) > (float)touchSlop)) {
                                    CodeBlockView.this.touchMoved = true;
                                    if (CodeBlockView.this.pressedView != null) {
                                        CodeBlockView.this.pressedView.setPressed(false);
                                    }
                                }

                                return true;
                            case 3:
                                if (CodeBlockView.this.pressedView != null) {
                                    CodeBlockView.this.pressedView.setPressed(false);
                                }

                                CodeBlockView.this.pressedView = null;
                                CodeBlockView.this.touchMoved = false;
                                CodeBlockView.requestParentIntercept(target.getParent(), false);
                                return true;
                        }

                        return true;
                    } else {
                        return (Boolean)iSurgeon.surgeon$dispatch("542584214", new Object[]{this, v, event});
                    }
                }
            });
        } else {
            iSurgeon.surgeon$dispatch("-1619595845", new Object[]{this, target});
        }
    }

    @Nullable
    public final View findTouchTarget(int x, int y) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "738717474")) {
            if (isPointInside(this.previewTab, this.headerContainer, x, y)) {
                return this.previewTab;
            } else if (isPointInside(this.codeTab, this.headerContainer, x, y)) {
                return this.codeTab;
            } else if (isPointInside(this.downloadButton, this.headerContainer, x, y)) {
                return this.downloadButton;
            } else if (isPointInside(this.copyButton, this.headerContainer, x, y)) {
                return this.copyButton;
            } else {
                return isPointInside(this.fullscreenButton, this.headerContainer, x, y) ? this.fullscreenButton : null;
            }
        } else {
            return (View)iSurgeon.surgeon$dispatch("738717474", new Object[]{this, x, y});
        }
    }

    /**
     * Converts a point in parent's coordinates into view's own by summing the left and top of view
     * and each ancestor below parent. For example, a button at left 80 inside a row at left 200
     * has offset 280, so x 300 becomes 20 and hits when the button is wider than 20. Scroll
     * offsets are not subtracted.
     */
    public static boolean isPointInside(@Nullable View view, @Nullable ViewGroup parent, int parentX, int parentY) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1835548732")) {
            if (view != null && parent != null && view.isShown()) {
                int offsetX = 0;
                int offsetY = 0;

                for(View current = view; current != parent; current = (View)current.getParent()) {
                    offsetX += current.getLeft();
                    offsetY += current.getTop();
                    // If the chain reaches a parent that is not a View before reaching parent, the
                    // view is not inside it.
                    if (!(current.getParent() instanceof View)) {
                        return false;
                    }
                }

                int localX = parentX - offsetX;
                int localY = parentY - offsetY;
                return localX >= 0 && localX < view.getWidth() && localY >= 0 && localY < view.getHeight();
            } else {
                return false;
            }
        } else {
            return (Boolean)iSurgeon.surgeon$dispatch("1835548732", new Object[]{view, parent, parentX, parentY});
        }
    }

    /**
     * Shows a message over the preview. With showRetry, the text gets the retry label after a
     * middle dot, and a tap calls restoreFromCache, which can render again because a failed render
     * clears renderRequested. Nothing happens before the preview views exist.
     */
    public final void setPlaceholder(int messageRes, boolean showRetry) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-450446417")) {
            if (this.placeholderText != null) {
                if (showRetry) {
                    this.placeholderText.setText(TextUtils.concat(new CharSequence[]{this.getContext().getString(messageRes), " \u00b7 ", this.getContext().getString(R.string.dt_empty_view_retry)}));
                } else {
                    this.placeholderText.setText(messageRes);
                }

                this.placeholderText.setVisibility(VISIBLE);
                this.placeholderText.setClickable(showRetry);
                this.placeholderText.setContentDescription(this.placeholderText.getText());
                // Without retry, the listener is removed, so a tap on an earlier retry message
                // does nothing.
                this.placeholderText.setOnClickListener(showRetry ? new OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(iSurgeon, "-1303399842")) {
                            GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_retry", null);
                            CodeBlockView.this.restoreFromCache();
                        } else {
                            iSurgeon.surgeon$dispatch("-1303399842", new Object[]{this, v});
                        }
                    }
                } : null);
            }

        } else {
            iSurgeon.surgeon$dispatch("-450446417", new Object[]{this, messageRes, showRetry});
        }
    }

    /**
     * Switches between the preview and code tabs: it sets visibility of the two areas, the copy
     * and download buttons, the tab colors and the selected state. Showing the preview tries the
     * cache or schedules a render. Showing code stops any pending idle render and fills the code
     * text.
     */
    public final void setPreviewMode(boolean showPreview) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "322276965")) {
            // Stored even when no preview is active; bindSource passes it on to the next mode
            // decision.
            this.showPreview = showPreview;
            if (this.previewActive && this.previewFrame != null) {
                this.previewFrame.setVisibility(showPreview ? VISIBLE : GONE);
                this.codeVerticalScroll.setVisibility(showPreview ? GONE : VISIBLE);
                this.copyButton.setVisibility(showPreview ? GONE : VISIBLE);
                this.actionLayout.setVisibility(VISIBLE);
                this.downloadButton.setVisibility(showPreview ? VISIBLE : GONE);
                int activeColor = ContextCompat.getColor(this.getContext(), R.color.ui_common_level1_base_color);
                int inactiveColor = ContextCompat.getColor(this.getContext(), R.color.ui_common_level3_base_color);
                this.previewTab.setTextColor(showPreview ? activeColor : inactiveColor);
                this.codeTab.setTextColor(showPreview ? inactiveColor : activeColor);
                this.previewTab.setTypeface(Typeface.DEFAULT);
                this.codeTab.setTypeface(Typeface.DEFAULT);
                this.previewTab.setSelected(showPreview);
                this.codeTab.setSelected(!showPreview);
                this.styleTabBackground(this.previewTab, showPreview);
                this.styleTabBackground(this.codeTab, !showPreview);
                if (showPreview) {
                    this.restoreFromCache();
                } else {
                    this.scrollIdleScheduler.reset();
                    this.renderHtmlCode();
                }

                // Runs after the content above is set, and restoreScroll posts the actual scroll
                // until after layout.
                this.restoreScroll(showPreview);
            }

        } else {
            iSurgeon.surgeon$dispatch("322276965", new Object[]{this, showPreview});
        }
    }

    /**
     * The selected tab gets a filled rounded background with a stroke of borderWidth, at least one
     * pixel after applyPreviewStyle; the other tab gets a transparent one.
     */
    public final void styleTabBackground(TextView tab, boolean active) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1882085836")) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(this.getResources().getDimension(R.dimen.rich_text_html_preview_tab_radius));
            background.setColor(active ? ContextCompat.getColor(this.getContext(), R.color.ui_common_fg_z1_color) : 0);
            if (active) {
                background.setStroke(this.borderWidth, ContextCompat.getColor(this.getContext(), R.color.ui_common_line_light_color));
            }

            tab.setBackground(background);
        } else {
            iSurgeon.surgeon$dispatch("-1882085836", new Object[]{this, tab, active});
        }
    }

    /**
     * A disabled button is dimmed to 40% opacity; before the header exists, nothing happens.
     */
    public final void setDownloadEnabled(boolean enabled) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-347168460")) {
            if (this.downloadButton != null) {
                this.downloadButton.setEnabled(enabled);
                this.downloadButton.setAlpha(enabled ? 1.0F : 0.4F);
            }

        } else {
            iSurgeon.surgeon$dispatch("-347168460", new Object[]{this, enabled});
        }
    }

    /**
     * Puts a preview on screen without rendering when possible. It does nothing unless the preview
     * tab is showing, no render is in progress and there is source. A held bitmap is reapplied;
     * otherwise a fast lookup in GraphRenderService's cache is tried; failing both, the
     * scroll-idle scheduler is asked to call renderGraph later.
     */
    public final void restoreFromCache() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1717950368")) {
            if (this.previewActive && this.showPreview && !this.renderRequested && !TextUtils.isEmpty(this.sourceCode)) {
                // A bitmap kept from before a detach is shown again as is.
                if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
                    this.setPreviewBitmap(this.previewBitmap);
                } else if (this.cacheable && this.previewFrame != null && this.getPreviewWidth() > 0) {
                    RenderRequest fastRequest = this.buildRenderRequest();
                    // The lookup uses the same request renderGraph would send, so it needs the
                    // preview width and is skipped while that is still 0 or the source is too
                    // large.
                    Bitmap cachedBitmap = GraphRenderService.getCachedBitmap(fastRequest);
                    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                        // A hit counts as the render: the pending idle check is dropped,
                        // renderRequested blocks a second render, and the session is reported as a
                        // cache success.
                        this.scrollIdleScheduler.reset();
                        this.renderRequested = true;
                        this.setPreviewBitmap(cachedBitmap);
                        GraphRenderPreviewMonitor monitor = GraphRenderPreviewMonitor.INSTANCE;
                        GraphRenderPreviewMonitor.RenderSession session = monitor.startSession("bubble", this.sourceCode.length(), this.graphTypeName);
                        session.markCacheStatus(true);
                        session.setScrollContainer(this.scrollIdleScheduler.detectScrollSource());
                        monitor.reportSuccess(session, cachedBitmap, "capture");
                        monitor.trackEvent("bubble_cache_fast", "hit");
                        monitor.trackEvent("bubble_exposure", "success");
                    } else {
                        this.scrollIdleScheduler.scheduleIdleCheck();
                    }
                } else {
                    // Sources that are not cacheable, or a view with no width yet, are left to
                    // renderGraph, which handles the oversize case and checks the width again.
                    this.scrollIdleScheduler.scheduleIdleCheck();
                }

            }
        } else {
            iSurgeon.surgeon$dispatch("1717950368", new Object[]{this});
        }
    }

    /**
     * Returns the preview frame's width, falling back to the view's own width and then its
     * measured width. It is 0 before the first measure, which holds back rendering and the cache
     * lookup.
     */
    public final int getPreviewWidth() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1547609788")) {
            int width = 0;
            if (this.previewFrame != null) {
                width = this.previewFrame.getWidth();
            }

            if (width <= 0) {
                width = this.getWidth();
            }

            if (width <= 0) {
                width = this.getMeasuredWidth();
            }

            return width;
        } else {
            return (Integer)iSurgeon.surgeon$dispatch("-1547609788", new Object[]{this});
        }
    }

    /**
     * The preview area has a fixed height from a dimension, used both for the render size and by
     * onMeasure.
     */
    private int getPreviewViewportHeight() {
        ISurgeon iSurgeon = $surgeonFlag;
        return !InstrumentAPI.support(iSurgeon, "1083828259") ? this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_content_height) : (Integer)iSurgeon.surgeon$dispatch("1083828259", new Object[]{this});
    }

    /**
     * Describes one render: the current graph type and source at the preview's width, the fixed
     * viewport height and the screen density, not interactive, with HTML enhancement only for HTML
     * while htmlEnabled is on.
     */
    public final RenderRequest buildRenderRequest() {
        ISurgeon iSurgeon = $surgeonFlag;
        return !InstrumentAPI.support(iSurgeon, "1819944579") ? RenderRequest.builder(this.graphType, this.sourceCode).setWidth(this.getPreviewWidth()).setHeight(this.getPreviewViewportHeight()).setDensity(this.getResources().getDisplayMetrics().density).setInteractive(false).setHtmlEnhanced(this.htmlEnabled && this.graphType == GraphType.HTML).build() : (RenderRequest)iSurgeon.surgeon$dispatch("1819944579", new Object[]{this});
    }

    /**
     * Called by the scroll-idle scheduler once scrolling has settled. It starts at most one render
     * for the current source and reports timing and cache data into a monitoring session. Results
     * are applied only if they are still current when they arrive.
     */
    public final void renderGraph(long scrollWaitMs, final String scrollSource) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1026953240")) {
            // With the preview switch off, an active preview falls back to the plain code block
            // instead of rendering.
            if (this.previewActive && !this.grayEnabled) {
                GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_degrade", "gray_off");
                this.resetToFallback();
                return;
            }

            if (this.previewActive && this.showPreview && !this.renderRequested && !TextUtils.isEmpty(this.sourceCode) && this.getPreviewWidth() > 0) {
                // Set before any work, so another idle callback cannot start a second render for
                // the same source.
                this.renderRequested = true;
                // An oversized source is reported as failed without a retry option, and
                // renderRequested stays set, so no render is attempted until the source changes or
                // the render is cancelled.
                if (!this.cacheable) {
                    GraphRenderPreviewMonitor monitor = GraphRenderPreviewMonitor.INSTANCE;
                    int sourceLength = this.sourceCode == null ? 0 : this.sourceCode.length();
                    GraphRenderPreviewMonitor.RenderSession session = monitor.startSession("bubble", sourceLength, this.graphTypeName);
                    session.setScrollWaitMs(scrollWaitMs);
                    session.setScrollContainer(scrollSource);
                    monitor.reportFailure(session, "oversize", null);
                    this.setPlaceholder(R.string.dt_richtext_code_block_render_failed, false);
                } else {
                    this.setPlaceholder(R.string.dt_richtext_code_block_rendering, false);
                    // Each render captures its own token; cancelRender or a newer render raises
                    // the field, and the captured value no longer matches.
                    final int currentToken = ++this.renderToken;
                    GraphRenderPreviewMonitor monitor = GraphRenderPreviewMonitor.INSTANCE;
                    int sourceLength = this.sourceCode == null ? 0 : this.sourceCode.length();
                    final GraphRenderPreviewMonitor.RenderSession session = monitor.startSession("bubble", sourceLength, this.graphTypeName);
                    session.setScrollWaitMs(scrollWaitMs);
                    session.setScrollContainer(scrollSource);
                    this.previewMonitor = session;
                    Activity activity = findActivity(this.getContext());
                    // The render is given the activity's content view as a host; when no activity
                    // can be found through the context, the host is null.
                    ViewGroup hostGroup = activity != null ? (ViewGroup)activity.findViewById(android.R.id.content) : null;
                    RenderRequest request = this.buildRenderRequest();
                    this.renderCancellable = GraphRenderService.getInstance().renderToBitmapInGroup(request, new Callback<Bitmap>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "-1890694473")) {
                                // Stale results are dropped: if this render captured token 5 and a
                                // rebind then raised the field to 6, its bitmap is never shown. A
                                // result is also dropped after the view has left preview mode.
                                if (currentToken == CodeBlockView.this.renderToken && CodeBlockView.this.previewActive) {
                                    CodeBlockView.this.setPreviewBitmap(bitmap);
                                    CodeBlockView.this.previewMonitor = null;
                                    GraphRenderPreviewMonitor.INSTANCE.reportSuccess(session, bitmap, "capture");
                                    GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_exposure", "success");
                                }
                            } else {
                                iSurgeon.surgeon$dispatch("-1890694473", new Object[]{this, bitmap});
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "827506371")) {
                                if (currentToken == CodeBlockView.this.renderToken && CodeBlockView.this.previewActive) {
                                    // Clearing renderRequested lets the retry message, or a later
                                    // attach, start a new render; the error is classified for the
                                    // report.
                                    CodeBlockView.this.renderRequested = false;
                                    CodeBlockView.this.previewMonitor = null;
                                    CodeBlockView.this.previewImage.setClickable(false);
                                    CodeBlockView.this.setDownloadEnabled(false);
                                    CodeBlockView.this.setPlaceholder(R.string.dt_richtext_code_block_render_failed, true);
                                    String reason = classifyError(throwable);
                                    GraphRenderPreviewMonitor.INSTANCE.reportFailure(session, reason, throwable);
                                }
                            } else {
                                iSurgeon.surgeon$dispatch("827506371", new Object[]{this, throwable});
                            }
                        }
                    }, new GraphRenderService.RenderTraceCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onCache(boolean hit) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "1849739963")) {
                                // The trace callbacks write to their own session whether or not
                                // the render is still current.
                                session.markCacheStatus(hit);
                            } else {
                                iSurgeon.surgeon$dispatch("1849739963", new Object[]{this, hit});
                            }
                        }

                        @Override
                        public void onQueueWait(long waitMs) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "-1590071729")) {
                                session.setQueueWaitMs(waitMs);
                            } else {
                                iSurgeon.surgeon$dispatch("-1590071729", new Object[]{this, waitMs});
                            }
                        }

                        @Override
                        public void onEngineReady(boolean cold, long costMs) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "819336522")) {
                                session.markEngineInit(cold, costMs);
                            } else {
                                iSurgeon.surgeon$dispatch("819336522", new Object[]{this, cold, costMs});
                            }
                        }

                        @Override
                        public void onServiceReady(boolean cold) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "-524210317")) {
                                session.markServiceInit(cold);
                            } else {
                                iSurgeon.surgeon$dispatch("-524210317", new Object[]{this, cold});
                            }
                        }

                        @Override
                        public void onStage(String stage, long costMs, boolean cold) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(iSurgeon, "-1553093225")) {
                                session.recordStage(stage, costMs, cold);
                            } else {
                                iSurgeon.surgeon$dispatch("-1553093225", new Object[]{this, stage, costMs, cold});
                            }
                        }
                    }, hostGroup);
                }
            }

        } else {
            iSurgeon.surgeon$dispatch("-1026953240", new Object[]{this, scrollWaitMs, scrollSource});
        }
    }

    /**
     * Fills the code tab for the current source once. The raw source appears at once, and for
     * sources up to 65536 characters a background HtmlHighlightTask gets the source, language,
     * accent and text colors, and the current renderToken.
     */
    public final void renderHtmlCode() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "922112174")) {
            if (!this.htmlRendered && !TextUtils.isEmpty(this.sourceCode)) {
                this.htmlRendered = true;
                final String source = this.sourceCode;
                final String sourceLanguage = this.language;
                final int currentToken = this.renderToken;
                int accentColor = ContextCompat.getColor(this.getContext(), R.color.ui_theme_primary1_color);
                int textColor = ContextCompat.getColor(this.getContext(), R.color.ui_common_level3_base_color);
                this.codeTextView.setText(source);
                this.codeTextView.setLayoutParams(new LayoutParams(-2, -2));
                // Sources longer than 65536 characters stay as plain text, and htmlRendered stays
                // set, so no highlight is tried again for this source.
                if (source.length() > 65536) {
                    return;
                }

                DisplayUtils.newThread("CodeBlockView_html", 1).start(new HtmlHighlightTask(this, source, sourceLanguage, accentColor, textColor, currentToken));
            }

        } else {
            iSurgeon.surgeon$dispatch("922112174", new Object[]{this});
        }
    }

    /**
     * Copies the current offsets of all four scrollers into scrollState, which lives in the shared
     * store under cacheKey, so a recycled or rebound view can restore them. Preview scrollers are
     * read only when they exist.
     */
    public final void saveScrollState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-645828409")) {
            if (this.scrollState != null) {
                if (this.previewHorizontalScroll != null) {
                    this.scrollState.previewScrollX = this.previewHorizontalScroll.getScrollX();
                }

                if (this.previewVerticalScroll != null) {
                    this.scrollState.previewScrollY = this.previewVerticalScroll.getScrollY();
                }

                this.scrollState.codeScrollX = this.codeScroll.getScrollX();
                this.scrollState.codeScrollY = this.codeVerticalScroll.getScrollY();
            }

        } else {
            iSurgeon.surgeon$dispatch("-645828409", new Object[]{this});
        }
    }

    /**
     * Restores the saved offsets of the tab being shown. The scroll is posted so it runs after
     * layout, when the scrollers know their content size.
     */
    public final void restoreScroll(boolean preview) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1507911538")) {
            if (this.scrollState != null) {
                final ScrollState snapshot = this.scrollState;
                this.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(iSurgeon, "2036098830")) {
                            // If the view was rebound before the post ran, scrollState is a
                            // different object and the old offsets are not applied to the new
                            // content.
                            if (snapshot == CodeBlockView.this.scrollState) {
                                if (preview) {
                                    // Wide graphs always open at the origin, whatever offsets were
                                    // saved.
                                    if (CodeBlockView.this.isWideGraph()) {
                                        if (CodeBlockView.this.previewHorizontalScroll != null) {
                                            CodeBlockView.this.previewHorizontalScroll.scrollTo(0, 0);
                                        }

                                        if (CodeBlockView.this.previewVerticalScroll != null) {
                                            CodeBlockView.this.previewVerticalScroll.scrollTo(0, 0);
                                        }
                                    } else {
                                        if (CodeBlockView.this.previewHorizontalScroll != null) {
                                            CodeBlockView.this.previewHorizontalScroll.scrollTo(snapshot.previewScrollX, 0);
                                        }

                                        if (CodeBlockView.this.previewVerticalScroll != null) {
                                            CodeBlockView.this.previewVerticalScroll.scrollTo(0, snapshot.previewScrollY);
                                        }
                                    }
                                } else {
                                    CodeBlockView.this.codeScroll.scrollTo(snapshot.codeScrollX, 0);
                                    CodeBlockView.this.codeVerticalScroll.scrollTo(0, snapshot.codeScrollY);
                                }

                            }
                        } else {
                            iSurgeon.surgeon$dispatch("2036098830", new Object[]{this});
                        }
                    }
                });
            }

        } else {
            iSurgeon.surgeon$dispatch("1507911538", new Object[]{this, preview});
        }
    }

    /**
     * Records the chosen tab for this block; without a store or a cacheKey, which needs both ids,
     * the choice is not kept.
     */
    public final void saveModeChoice(boolean showPreview) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "766320640")) {
            if (this.modeStore != null && !TextUtils.isEmpty(this.cacheKey)) {
                this.modeStore.put(this.cacheKey, showPreview);
            }

        } else {
            iSurgeon.surgeon$dispatch("766320640", new Object[]{this, showPreview});
        }
    }

    /**
     * Resets the preview image's listeners for the current graph type on every bind. A tap opens
     * the detail view, but only once a bitmap is present. Wide graphs hide the scrollbars, stay at
     * the origin and get no drag handling. Other graphs show scrollbars and scroll by dragging
     * through attachTouchScroll, whose tap also performs the click.
     */
    public final void setupFullscreenButton() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1029278155")) {
            if (this.previewImage != null) {
                this.previewImage.setOnTouchListener(null);
                this.previewImage.setOnClickListener(null);
                this.previewImage.setClickable(false);
                this.previewImage.setContentDescription(this.getContext().getString(R.string.dt_richtext_code_block_fullscreen));
                this.previewImage.setOnClickListener(new OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(iSurgeon, "157184771")) {
                            CodeBlockView.this.openDetail();
                        } else {
                            iSurgeon.surgeon$dispatch("157184771", new Object[]{this, v});
                        }
                    }
                });
                // setClickable here reflects whether a bitmap is already held; setPreviewBitmap
                // makes the image clickable once one arrives.
                if (this.isWideGraph()) {
                    this.previewVerticalScroll.setVerticalScrollBarEnabled(false);
                    this.previewHorizontalScroll.setHorizontalScrollBarEnabled(false);
                    this.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                    this.previewImage.setClickable(this.previewBitmap != null);
                    if (this.previewHorizontalScroll != null) {
                        this.previewHorizontalScroll.scrollTo(0, 0);
                    }

                    if (this.previewVerticalScroll != null) {
                        this.previewVerticalScroll.scrollTo(0, 0);
                    }
                } else {
                    this.previewVerticalScroll.setVerticalScrollBarEnabled(true);
                    this.previewHorizontalScroll.setHorizontalScrollBarEnabled(true);
                    this.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                    this.previewImage.setClickable(this.previewBitmap != null);
                    this.attachTouchScroll(this.previewImage, this.previewVerticalScroll, this.previewHorizontalScroll);
                }

            }
        } else {
            iSurgeon.surgeon$dispatch("1029278155", new Object[]{this});
        }
    }

    /**
     * Shows a rendered bitmap, sizes the image to it and hides the placeholder. It is used after
     * the preview views exist. Wide graphs are scaled up, never down, so the image covers at least
     * the preview width and the viewport height.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "746128557")) {
            this.previewBitmap = bitmap;
            this.previewImage.setImageBitmap(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            if (this.isWideGraph()) {
                // Scale up so the graph fills at least the preview viewport.
                int previewWidth = this.getPreviewWidth();
                int previewHeight = this.getPreviewViewportHeight();
                // Example: preview 1000 wide, viewport 600, bitmap 800 by 300 gives ratios 1.25
                // and 2, so the scale is 2 and the image becomes 1600 by 600. A 2000 by 1000
                // bitmap gives ratios 0.5 and 0.6, so the scale stays 1 and the matrix remains
                // identity.
                float scale = Math.max(1.0F, Math.max(previewWidth > 0 ? (float)previewWidth / (float)bitmap.getWidth() : 1.0F, (float)previewHeight / (float)bitmap.getHeight()));
                if (scale > 1.0F) {
                    matrix.setScale(scale, scale);
                    width = Math.max(1, (int)Math.ceil((double)((float)bitmap.getWidth() * scale)));
                    height = Math.max(1, (int)Math.ceil((double)((float)bitmap.getHeight() * scale)));
                }
            }

            this.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
            this.previewImage.setImageMatrix(matrix);
            // Explicit pixel size, so the scrollers can scroll across the whole image.
            this.previewImage.setLayoutParams(new LayoutParams(width, height));
            this.previewImage.setClickable(true);
            this.placeholderText.setVisibility(GONE);
            this.setDownloadEnabled(true);
        } else {
            iSurgeon.surgeon$dispatch("746128557", new Object[]{this, bitmap});
        }
    }

    /**
     * Writes the shown bitmap to a file on a background thread and posts the outcome back to the
     * view. An empty or null path counts as failure. Nothing happens when there is no bitmap.
     */
    public final void saveBitmap() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "670614305")) {
            final Bitmap bitmap = this.previewBitmap;
            if (bitmap != null) {
                DisplayUtils.newThread("CodeBlockView_save", 1).start(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(iSurgeon, "-2008044248")) {
                            final String path = TempFileUtils.saveBitmap(bitmap);
                            CodeBlockView.this.post(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (!InstrumentAPI.support(iSurgeon, "1125236085")) {
                                        boolean success = !TextUtils.isEmpty(path);
                                        CodeBlockView.this.showToast(success, success ? R.string.dt_richtext_code_block_download_success : R.string.dt_save_failed);
                                        GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_save", success ? "success" : "fail");
                                    } else {
                                        iSurgeon.surgeon$dispatch("1125236085", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            iSurgeon.surgeon$dispatch("-2008044248", new Object[]{this});
                        }
                    }
                });
            }
        } else {
            iSurgeon.surgeon$dispatch("670614305", new Object[]{this});
        }
    }

    /**
     * Opens the full-screen view of the current graph. With the preview switch off, only a failure
     * is tracked. Otherwise the whiteboard screen is tried first when switched on and the renderer
     * is supported, falling back to the graph detail activity. The outcome is tracked either way.
     * The activity passed along may be null when the context holds none.
     */
    public final void openDetail() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-743515252")) {
            if (!this.grayEnabled) {
                GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_degrade", "gray_off_detail");
                GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_detail", "fail");
            } else {
                Activity activity = findActivity(this.getContext());
                boolean result = false;
                if (this.whiteboardEnabled && WhiteboardDetailNavigator.isSupportedRenderer(this.graphTypeName)) {
                    result = WhiteboardDetailNavigator.open(activity, this.graphTypeName, this.sourceCode);
                    if (!result) {
                        GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_degrade", "whiteboard_fail_detail");
                        result = this.openGraphDetail(activity);
                    }
                } else {
                    result = this.openGraphDetail(activity);
                }

                GraphRenderPreviewMonitor.INSTANCE.trackEvent("bubble_detail", result ? "success" : "fail");
            }

        } else {
            iSurgeon.surgeon$dispatch("-743515252", new Object[]{this});
        }
    }

    /**
     * Launches the graph detail activity with the renderer name, source and normalized language,
     * and returns whether the launch succeeded.
     */
    public final boolean openGraphDetail(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        return !InstrumentAPI.support(iSurgeon, "1473045459") ? GraphRenderDetailActivity.launchFromSource(activity, this.graphTypeName, this.sourceCode, this.language) : (Boolean)iSurgeon.surgeon$dispatch("1473045459", new Object[]{this, activity});
    }

    /**
     * Wide graphs are Mermaid and Markmap, plus HTML while htmlEnabled is on. They get the scaled
     * bitmap, the reset-to-origin scrolling and scrollers that do not intercept.
     */
    public final boolean isWideGraph() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-2087848313")) {
            GraphType type = this.graphType;
            return type == GraphType.MERMAID || type == GraphType.MARKMAP || this.htmlEnabled && type == GraphType.HTML;
        } else {
            return (Boolean)iSurgeon.surgeon$dispatch("-2087848313", new Object[]{this});
        }
    }

    /**
     * Params the copy button gets when it returns to this view from the removed header: wrap width
     * and header height.
     */
    public final LayoutParams buildPreviewLayoutParams() {
        ISurgeon iSurgeon = $surgeonFlag;
        return !InstrumentAPI.support(iSurgeon, "1573987038") ? new LayoutParams(-2, this.headerHeight, 8388613) : (LayoutParams)iSurgeon.surgeon$dispatch("1573987038", new Object[]{this});
    }

    /**
     * Returns the tab-choice map stored in the ParseContext extras, creating and storing a
     * ConcurrentHashMap when none is there, so every block parsed with the same context shares it.
     * Without extras it returns null, and choices are not kept.
     */
    public final Map<String, Boolean> getHtmlModeStore(ParseContext parseContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "622386149")) {
            Map<String, Object> params = parseContext.getExtras();
            if (params == null) {
                return null;
            } else {
                Object cache = params.get("html_preview_mode_store");
                if (cache instanceof Map) {
                    return (Map)cache;
                } else {
                    ConcurrentHashMap<String, Boolean> store = new ConcurrentHashMap<>();
                    params.put("html_preview_mode_store", store);
                    return store;
                }
            }
        } else {
            return (Map)iSurgeon.surgeon$dispatch("622386149", new Object[]{this, parseContext});
        }
    }

    /**
     * Same lookup as the mode store, under its own key, for the per-block scroll offsets.
     */
    public final Map<String, ScrollState> getScrollStore(ParseContext parseContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1727079237")) {
            Map<String, Object> params = parseContext.getExtras();
            if (params == null) {
                return null;
            } else {
                Object cache = params.get("html_preview_scroll_store");
                if (cache instanceof Map) {
                    return (Map)cache;
                } else {
                    ConcurrentHashMap<String, ScrollState> store = new ConcurrentHashMap<>();
                    params.put("html_preview_scroll_store", store);
                    return store;
                }
            }
        } else {
            return (Map)iSurgeon.surgeon$dispatch("-1727079237", new Object[]{this, parseContext});
        }
    }

    /**
     * Returns the shared ScrollState for cacheKey. putIfAbsent makes two views that ask for the
     * same key at the same time end up with one instance. Without a store or key, an unshared
     * instance is returned, so the offsets last only as long as this bind.
     */
    public final ScrollState getScrollState(String cacheKey) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-231500059")) {
            if (this.scrollStore != null && !TextUtils.isEmpty(cacheKey)) {
                ScrollState scrollState = this.scrollStore.get(cacheKey);
                if (scrollState != null) {
                    return scrollState;
                } else {
                    ScrollState created = new ScrollState();
                    ScrollState existing = this.scrollStore.putIfAbsent(cacheKey, created);
                    return existing != null ? existing : created;
                }
            } else {
                return new ScrollState();
            }
        } else {
            return (ScrollState)iSurgeon.surgeon$dispatch("-231500059", new Object[]{this, cacheKey});
        }
    }

    /**
     * Takes effect only before the code scroller's first layout with content; after that,
     * initialScrollDone blocks it.
     */
    public void setCurHScrollValue(int x) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1553896210")) {
            this.curHScroll = x;
        } else {
            iSurgeon.surgeon$dispatch("-1553896210", new Object[]{this, x});
        }
    }

    /**
     * The listener receives the code scroller's horizontal offset on every change, in both modes.
     */
    public void setHScrollChangeListener(IHScrollChangeListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1539237877")) {
            this.hScrollListener = listener;
        } else {
            iSurgeon.surgeon$dispatch("-1539237877", new Object[]{this, listener});
        }
    }

    /**
     * Sets padding on the horizontal code scroller, replacing the 10dp it gets in initViews.
     */
    public void setCodePadding(int left, int top, int right, int bottom) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-2032559603")) {
            this.codeScroll.setPadding(left, top, right, bottom);
        } else {
            iSurgeon.surgeon$dispatch("-2032559603", new Object[]{this, left, top, right, bottom});
        }
    }

    @Override
    public void onAttachedToWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-770058527")) {
            super.onAttachedToWindow();
            if (this.previewActive && this.showPreview) {
                this.restoreFromCache();
            }

        } else {
            iSurgeon.surgeon$dispatch("-770058527", new Object[]{this});
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2093545924")) {
            if (this.previewActive) {
                this.saveScrollState();
                this.cancelRender();
            }

            super.onDetachedFromWindow();
        } else {
            iSurgeon.surgeon$dispatch("2093545924", new Object[]{this});
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1916612340")) {
            try {
                if (this.styleHelper == null) {
                    super.dispatchDraw(canvas);
                } else if (this.styleHelper.isClipSkipped()) {
                    super.dispatchDraw(canvas);
                    if ((this.largeStyle || this.previewActive) && this.borderWidth > 0) {
                        this.drawBorder(canvas);
                    }

                } else {
                    this.styleHelper.beginClip(this, canvas);
                    super.dispatchDraw(canvas);
                    if ((this.largeStyle || this.previewActive) && this.borderWidth > 0) {
                        this.drawBorder(canvas);
                    }

                    this.styleHelper.endClip(this, canvas);
                }
            } catch (Throwable ignored) {
            }

        } else {
            iSurgeon.surgeon$dispatch("1916612340", new Object[]{this, canvas});
        }
    }

    // Touches that start on the header are forwarded to the header container and kept from the parent.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1312777101")) {
            if (this.previewActive && this.headerContainer != null && this.headerContainer.getVisibility() == VISIBLE) {
                int action = ev.getActionMasked();
                if (action == 0) {
                    float x = ev.getX();
                    float y = ev.getY();
                    // The header test uses the header's own bounds in this view's coordinates, so
                    // a down event on the header claims the whole gesture even if it later moves
                    // out.
                    this.touchInPreview = x >= (float)this.headerContainer.getLeft() && x < (float)this.headerContainer.getRight() && y >= (float)this.headerContainer.getTop() && y < (float)this.headerContainer.getBottom();
                    if (this.touchInPreview) {
                        requestParentIntercept(this.getParent(), true);
                    }
                }

                if (this.touchInPreview) {
                    // A copy is shifted into the header's coordinates and recycled after
                    // forwarding, so the original event is left untouched.
                    MotionEvent localEvent = MotionEvent.obtain(ev);
                    localEvent.offsetLocation((float)(-this.headerContainer.getLeft()), (float)(-this.headerContainer.getTop()));
                    this.headerContainer.dispatchTouchEvent(localEvent);
                    localEvent.recycle();
                    if (action == 1 || action == 3) {
                        this.touchInPreview = false;
                        requestParentIntercept(this.getParent(), false);
                    }

                    // The event is consumed here, so children under the header never see it
                    // through normal dispatch.
                    return true;
                }
            }

            return super.dispatchTouchEvent(ev);
        } else {
            return (Boolean)iSurgeon.surgeon$dispatch("-1312777101", new Object[]{this, ev});
        }
    }

    /**
     * Joins the type and both ids with underscores: type g, doc d1 and component c2 give g_d1_c2.
     * A null type becomes empty, giving _d1_c2. An empty id gives null, which turns off the mode
     * and scroll stores for that block.
     */
    public static String buildCacheKey(String graphTypeName, String docId, String componentId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "465752054")) {
            return (String)iSurgeon.surgeon$dispatch("465752054", new Object[]{graphTypeName, docId, componentId});
        } else if (graphTypeName == null) {
            graphTypeName = "";
        }

        return !TextUtils.isEmpty(docId) && !TextUtils.isEmpty(componentId) ? graphTypeName + "_" + docId + "_" + componentId : null;
    }

    /**
     * Maps a render error to a reporting reason. The two OffscreenRenderer exception types are
     * checked first, then the lower-cased message in a fixed order: a message containing both
     * "bitmap exceeds limit" and "timeout" is "oversize". "Render Timeout" becomes "timeout",
     * EMFILE or too many fd becomes "resource_exhausted", and anything else, or no message, is
     * "render_error".
     */
    public static String classifyError(Throwable throwable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1952304718")) {
            return (String)iSurgeon.surgeon$dispatch("1952304718", new Object[]{throwable});
        } else if (throwable instanceof OffscreenRenderer.RenderLimitException) {
            return "oversize";
        } else if (throwable instanceof OffscreenRenderer.RenderHostUnavailableException) {
            return "host_unavailable";
        } else {
            String message = throwable == null ? null : throwable.getMessage();
            if (message == null) {
                return "render_error";
            } else {
                message = message.toLowerCase(Locale.ROOT);
                if (message.contains("bitmap exceeds limit")) {
                    return "oversize";
                } else if (message.contains("timeout")) {
                    return "timeout";
                } else {
                    return !message.contains("too many fd") && !message.contains("emfile") ? "render_error" : "resource_exhausted";
                }
            }
        }
    }

    /**
     * Walks the chain of ContextWrapper base contexts and returns the first Activity; it returns
     * null once it reaches a context that is not a wrapper.
     */
    public static Activity findActivity(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1220499431")) {
            while(context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }

                context = ((ContextWrapper)context).getBaseContext();
            }

            return null;
        } else {
            return (Activity)iSurgeon.surgeon$dispatch("1220499431", new Object[]{context});
        }
    }

    /**
     * Builds a Prism4j highlighter with the default grammar locator and theme on each call and
     * returns the highlighted text. It runs on whichever thread calls it, the main thread or a
     * highlight thread.
     */
    public final CharSequence highlightCode(String language, String code) {
        ISurgeon iSurgeon = $surgeonFlag;
        return !InstrumentAPI.support(iSurgeon, "119986594") ? Prism4jSyntaxHighlight.create(new Prism4j(new GrammarLocatorDef()), Prism4jThemeDefault.create(0)).highlight(language, code) : (CharSequence)iSurgeon.surgeon$dispatch("119986594", new Object[]{this, language, code});
    }

    /**
     * Returns the highlighted-text cache kept in the ParseContext extras, creating it when absent.
     * It returns null when either id is empty or the context has no extras, and renderCode then
     * highlights synchronously. An existing entry is returned as is.
     */
    public final Map<String, CharSequence> getCodeCache(@NonNull ParseContext context, String docId, String componentId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1927695851")) {
            if (!TextUtils.isEmpty(docId) && !TextUtils.isEmpty(componentId)) {
                Map<String, Object> params = context.getExtras();
                if (params == null) {
                    return null;
                } else {
                    Object cache = params.get("code_steam_key");
                    if (cache == null) {
                        cache = new ConcurrentHashMap<String, CharSequence>();
                        params.put("code_steam_key", cache);
                    }

                    return (Map)cache;
                }
            } else {
                return null;
            }
        } else {
            return (Map)iSurgeon.surgeon$dispatch("-1927695851", new Object[]{this, context, docId, componentId});
        }
    }

    /**
     * Creates a monospace 14dp text view. Its measure never goes below the width set in its layout
     * params, so text sized by measureCodeText is not narrowed by the scroller.
     */
    public final TextView createCodeTextView(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1097715848")) {
            int fontSize = DisplayUtils.dp2px(context, 14.0F);
            AppCompatTextView codeView = new AppCompatTextView(context) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1767635863")) {
                        // Never measure narrower than the width given in the layout params.
                        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
                        ViewGroup.LayoutParams params = this.getLayoutParams();
                        if (params != null && availableWidth < params.width) {
                            widthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.getMode(widthMeasureSpec));
                        }

                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    } else {
                        iSurgeon.surgeon$dispatch("1767635863", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
                    }
                }
            };
            codeView.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
            codeView.setTypeface(Typeface.MONOSPACE);
            codeView.setTextSize(0, (float)fontSize);
            codeView.setLineSpacing((float)DisplayUtils.dp2px(context, 2.0F), 1.0F);
            return codeView;
        } else {
            return (TextView)iSurgeon.surgeon$dispatch("1097715848", new Object[]{this, context});
        }
    }

    /**
     * Measures the text on a throwaway view with an unspecified spec carrying the largest size a
     * measure spec can hold, so lines do not wrap. The code view then gets that exact width and
     * height. A line that measures 3000px wide gives params 3000 wide, and the horizontal scroller
     * can scroll that far.
     */
    public final void measureCodeText(CharSequence codeText) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1237228652")) {
            TextView t = this.createCodeTextView(this.getContext());
            t.setText(codeText);
            t.measure(MeasureSpec.makeMeasureSpec((1 << 30) - 1, 0), MeasureSpec.makeMeasureSpec((1 << 30) - 1, 0));
            int w = t.getMeasuredWidth();
            int h = t.getMeasuredHeight();
            LayoutParams params = new LayoutParams(w, h);
            this.codeTextView.setLayoutParams(params);
        } else {
            iSurgeon.surgeon$dispatch("-1237228652", new Object[]{this, codeText});
        }
    }

    /**
     * The stroke is centred on the path, so the rectangle is inset by half its width to keep it
     * inside the view: a width of 2 gives a rectangle from 1,1 to width minus 1, height minus 1,
     * drawn with cornerRadius.
     */
    public final void drawBorder(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1794127992")) {
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth((float)this.borderWidth);
            this.borderPaint.setColor(this.borderColor);
            float inset = (float)this.borderWidth / 2.0F;
            this.borderRect.set(inset, inset, (float)this.getWidth() - inset, (float)this.getHeight() - inset);
            canvas.drawRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
        } else {
            iSurgeon.surgeon$dispatch("-1794127992", new Object[]{this, canvas});
        }
    }

    /**
     * Tells the parent whether it may intercept the gesture; a null parent is ignored.
     */
    public static void requestParentIntercept(@Nullable ViewParent parent, boolean disallowIntercept) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2139821891")) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }

        } else {
            iSurgeon.surgeon$dispatch("2139821891", new Object[]{parent, disallowIntercept});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "950948476")) {
            if (this.previewActive) {
                int totalHeight = this.headerHeight + this.getPreviewViewportHeight();
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, 1073741824));
                this.setMeasuredDimension(this.getMeasuredWidth(), totalHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            iSurgeon.surgeon$dispatch("950948476", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
        }
    }

    /**
     * Shows a toast with the success or failure style, placed near the top with an offset from a
     * dimension.
     */
    public final void showToast(boolean isSuccess, int stringResId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1619844502")) {
            DtToastTool.show(isSuccess ? 1 : 2, 0, this.getContext().getString(stringResId), 49, 0, this.getResources().getDimensionPixelSize(R.dimen.rich_text_html_preview_save_toast_top_offset), 0, 1);
        } else {
            iSurgeon.surgeon$dispatch("1619844502", new Object[]{this, isSuccess, stringResId});
        }
    }

    /**
     * Bumps the token so in-flight callbacks are ignored, cancels the render, aborts the session
     * and leaves the view ready to render again. reportCancel may receive null.
     */
    public final void cancelRender() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1005491839")) {
            // The idle check is reset first, so the scheduler cannot start a new render right
            // after this one is cancelled.
            this.scrollIdleScheduler.reset();
            ++this.renderToken;
            if (this.renderCancellable != null) {
                this.renderCancellable.cancel();
            }

            GraphRenderPreviewMonitor.INSTANCE.reportCancel(this.previewMonitor);
            this.previewMonitor = null;
            this.renderCancellable = Cancellable.NOOP;
            this.renderRequested = false;
        } else {
            iSurgeon.surgeon$dispatch("1005491839", new Object[]{this});
        }
    }

    /**
     * Receives the code scroller's horizontal offset each time it changes.
     */
    public interface IHScrollChangeListener {
        void onHScrollChange(int scrollX);
    }

    /**
     * Saved scroll offsets of one block, for the preview and the code scrollers. Instances come
     * only from getScrollState and are shared through the scroll store, so they outlive a single
     * bind.
     */
    public static final class ScrollState {
        public int previewScrollX;
        public int previewScrollY;
        public int codeScrollX;
        public int codeScrollY;

        private ScrollState() {
        }
    }
}
