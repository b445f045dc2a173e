/*
 * Measures and draws one text node of a card view tree. Style arrives through the stretch-style
 * JSON and the fluent setters, and is stored in plain fields. measureContent turns those fields
 * into a TextPaint, picks the display text (with emotion spans when enabled), builds a
 * StaticLayout, truncates it by hand when maxLines is exceeded, and records padding, line spacing
 * and vertical offset. render then relies on that measured state: it picks a fast text view or a
 * TextView and configures it from the same fields. It places the view in the parent or in a
 * background/clipping container, and can wrap it in TextShimmerLayout, which sweeps a gradient
 * across the text through SRC_IN compositing. Most methods first check InstrumentAPI and hand the
 * whole call to the $surgeonFlag handler when it supports that method's key.
 */
package com.alibaba.android.dingtalk.wave.card.durbo.opt.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.interactivecard.text.ICardTextRecognizer;
import com.alibaba.android.dingtalk.wave.card.CardI18Manager;
import com.alibaba.android.dingtalk.wave.card.durbo.DurboNativeFrameLayout;
import com.alibaba.android.dingtalk.wave.card.durbo.DurboViewContext;
import com.alibaba.android.dingtalk.wave.card.durbo.DurboView;
import com.alibaba.android.dingtalk.wave.card.durbo.opt.DurboTextProvider;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.view.DXNativeFastText;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import unnamed.DensityUtils;
import unnamed.TypefaceUtil;
import unnamed.R;
import unnamed.ClipRadiusHelper;
import unnamed.JsonUtil;
import unnamed.CardTraceUtil;
import unnamed.JsonColorUtil;
import unnamed.SizeUtil;
import unnamed.ImCardConfig;
import unnamed.SpannableTextUtil;

// DurboView 节点分发到原生渲染层的具体渲染实现。
public class DurboFastTextView extends DurboView {
    /**
     * Static handler consulted at the top of most methods; when InstrumentAPI.support accepts a
     * method's key, the arguments go to surgeon$dispatch and the local body does not run, so none
     * of the field updates below happen on that call.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared default used by the constructor and by applyJsonAttributes when "maxLines" is absent;
     * changing it affects every instance created or re-parsed afterwards.
     */
    public static int defaultMaxLines = 1;
    /**
     * Single-character marker that the two ellipsize methods prepend, append or insert; its
     * measured width is subtracted from the layout width before a cut point is searched for.
     */
    public static final CharSequence ellipsis = "…";
    /**
     * Multiplier parsed from "zoomFactor" (1 when absent) that scales the JSON text size; any
     * value above 1 also makes createView pick a plain TextView instead of a fast text view.
     */
    public float zoomFactor;
    /**
     * Reset and set only by resolveDisplayText, on every measure; true only when emotion spans
     * were produced, and then createView, buildView and setTextToView take the TextView path.
     */
    public boolean hasEmotion;
    /**
     * Line count before truncation, written only when maxLines cuts the layout; otherwise it keeps
     * whatever an earlier measure stored.
     */
    public int originalLineCount;
    /**
     * Created lazily by updatePaint, from the provider's pool when one exists, and reused on later
     * measures; measureContent calls updatePaint first because every width calculation reads this
     * paint.
     */
    public TextPaint textPaint;
    /**
     * Derived from lineBreakMode in updatePaint; null means the ellipsize methods do a hard cut at
     * the last allowed line's end with no marker.
     */
    public TextUtils.TruncateAt ellipsize;
    /**
     * Layout of displayText at content width from the last measure; null before any measure, in
     * which case buildView leaves the created view without layout or text.
     */
    public StaticLayout staticLayout;
    /**
     * Derived from gravity in updatePaint and passed to every StaticLayout built here.
     */
    public Layout.Alignment alignment;
    //  1:bold 2:italic 3:bold&italic 其他正常
    public int typefaceStyle;
    /**
     * Paint flag bits for strike-through and underline, each set together with ANTI_ALIAS_FLAG;
     * clearing one style also clears the anti-alias bit here, and updatePaint adds it back
     * whenever any bit is still set.
     */
    public int textStyleFlags;
    /**
     * Pixel line height, -1 when unset; createStaticLayout only honours values at least as tall as
     * the font's ascent-to-descent height.
     */
    public int lineHeight = -1;
    /**
     * Pixel spacing between lines, -1 when unset; zero or any positive value counts as set.
     */
    public int lineSpacing = -1;
    /**
     * Text actually laid out and shown: text after optional emotion rendering and optional
     * truncation, rewritten on every measure.
     */
    public CharSequence displayText = "";
    // 开启后使用 Layout.getDesiredWidth 测量，并按富文本处理省略号
    public final boolean useDesiredWidth = ImCardConfig.isDurboAiGeneratingEmotionEnabled();
    // 最近一次 createStaticLayout 使用的行额外间距和 includeFontPadding，TextView 渲染时复用
    public float lineSpacingExtra = 0f;
    public boolean includeFontPadding = true;
    /**
     * Layout-style top padding plus the half leading added by createStaticLayout; used for the
     * measured height and for the view's vertical translation.
     */
    public int paddingTop;
    /**
     * Layout-style bottom padding plus the half leading added by createStaticLayout; counted in
     * the measured height and in the space used for vertical centering.
     */
    public int paddingBottom;
    /**
     * Extra downward shift from calculateVerticalOffset, added to paddingTop when the view is
     * translated in buildView.
     */
    public float verticalOffset;

    /**
     * Source text after translation; setText replaces null with "", so code below may call
     * toString and length on it freely.
     */
    public CharSequence text = "";
    /**
     * ARGB value; the default is opaque black, and applyJsonAttributes falls back to the same
     * value.
     */
    public int textColor = 0xFF000000;
    public float textSize;// 字体大小：px
    public int lineBreakMode;// 1=START，2=MIDDLE，3=END，其他为 NONE
    public int gravity;// 0=left，1=center，2=right
    /**
     * Upper bound on measured width in the non-exact width modes; Integer.MAX_VALUE by default so
     * only content and spec limit it, and the exact mode ignores it.
     */
    public int maxWidth;
    /**
     * Values of zero or less disable both the manual truncation in measureContent and setMaxLines
     * on TextViews.
     */
    public int maxLines;

    //是否开启文本识别
    public boolean textRecognitionEnabled;
    /**
     * Null until set; updatePaint fills it from text only when still null, so later text changes
     * do not refresh it. buildView copies it onto the inner text view.
     */
    public String contentDescription;
    /**
     * Read only by wrapWithShimmer, which also requires non-empty displayText before wrapping.
     */
    public boolean shimmerEnabled;

    /**
     * Defaults are written before applyJsonAttributes so JSON overrides only what it carries; only
     * stretchStyle is parsed here, declaredStyle goes to the superclass. The default size is 12 dp
     * converted to pixels.
     */
    public DurboFastTextView(Context context, DurboViewContext durboViewContext, JSONObject declaredStyle, JSONObject stretchStyle) {
        super(context, durboViewContext, declaredStyle, stretchStyle);
        this.textSize = DensityUtils.dp2px(context, 12.0f);// 默认字号
        this.typefaceStyle = 0;// 默认正常体
        this.lineBreakMode = -1;// 默认NONE
        this.gravity = 0;// 默认left
        this.maxLines = defaultMaxLines;
        this.maxWidth = Integer.MAX_VALUE;// 默认最大宽度无限大

        // Runs after the defaults; its setText call translates the JSON text when a view context
        // with an i18n manager is already available.
        applyJsonAttributes(context, stretchStyle);
    }

    /**
     * Stores the description only; buildView applies it to the view at the end of rendering.
     */
    public void setContentDescription(String contentDescription) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "76392560")) {
            iSurgeon.surgeon$dispatch("76392560", new Object[]{this, contentDescription});
        } else {
            this.contentDescription = contentDescription;
        }
    }

    /**
     * Fluent switch that enables the plain-text session lookup and the selection tags; both still
     * need a view context, and selection also needs the context's text-selection flag.
     */
    public DurboFastTextView enableTextRecognition() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1923696543")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("1923696543", new Object[]{this});
        }
        this.textRecognitionEnabled = true;
        return this;
    }

    /**
     * Translation uses the view context's i18n key and happens at set time, not at render; without
     * a manager or context the text is stored as given.
     */
    public DurboFastTextView setText(CharSequence text) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "404819725")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("404819725", new Object[]{this, text});
        }
        CardI18Manager i18nManager = this.viewContext != null ? this.viewContext.getI18Manager() : null;
        if (i18nManager != null && this.viewContext != null && text != null) {
            // 翻译原始文本
            text = i18nManager.translate(this.viewContext.getI18nKey(), text.toString());
        }

        this.text = text != null ? text : "";
        return this;
    }

    /**
     * Swaps the context and then re-runs setText on the stored text, so the current text goes
     * through translation again under the new context's key.
     */
    @Override
    public DurboView setViewContext(DurboViewContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-576650922")) {
            return (DurboView) iSurgeon.surgeon$dispatch("-576650922", new Object[]{this, context});
        }
        super.setViewContext(context);
        // 上下文变化后重新翻译文本
        setText(this.text);
        return this;
    }

    /**
     * Stored only; updatePaint and the TextView paths apply it.
     */
    public DurboFastTextView setTextColor(int color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1925073499")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("-1925073499", new Object[]{this, Integer.valueOf(color)});
        }
        this.textColor = color;
        return this;
    }

    /**
     * Zero or negative sizes are ignored and the previous size kept; unlike the JSON path,
     * zoomFactor is not applied here.
     */
    public DurboFastTextView setTextSize(int px) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "343029013")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("343029013", new Object[]{this, Integer.valueOf(px)});
        }
        if (px <= 0) {
            return this;
        }
        this.textSize = px;
        return this;
    }

    /**
     * Bit 1 of typefaceStyle is bold. Example: style 2 (italic) with setBold(true) gives 2 | 1 =
     * 3, bold and italic; setBold(false) on 3 gives 3 & -2 = 2.
     */
    public DurboFastTextView setBold(boolean isBold) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1297360554")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("1297360554", new Object[]{this, Boolean.valueOf(isBold)});
        }
        this.typefaceStyle = isBold ? this.typefaceStyle | 1 : this.typefaceStyle & -2;
        return this;
    }

    /**
     * Bit 2 is italic; & -3 clears only that bit, so style 3 becomes 1 and bold survives.
     */
    public DurboFastTextView setItalic(boolean isItalic) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1163074453")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("1163074453", new Object[]{this, Boolean.valueOf(isItalic)});
        }
        this.typefaceStyle = isItalic ? this.typefaceStyle | 2 : this.typefaceStyle & -3;
        return this;
    }

    /**
     * Sets or clears STRIKE_THRU_TEXT_FLAG together with ANTI_ALIAS_FLAG; updatePaint re-adds
     * anti-aliasing while an underline bit remains.
     */
    public DurboFastTextView setStrikeThrough(boolean isStrikeThrough) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-744397178")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("-744397178", new Object[]{this, Boolean.valueOf(isStrikeThrough)});
        }
        this.textStyleFlags = isStrikeThrough ? this.textStyleFlags | TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG : this.textStyleFlags & ~(TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        return this;
    }

    /**
     * Zero or negative disables the line cap; the value is checked only on the next measure.
     */
    public DurboFastTextView setMaxLines(int maxLines) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "735043815")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("735043815", new Object[]{this, Integer.valueOf(maxLines)});
        }
        this.maxLines = maxLines;
        return this;
    }

    /**
     * Codes 1, 2 and 3 map to START, MIDDLE and END in toTruncateAt; anything else means no
     * marker.
     */
    public DurboFastTextView setLineBreakMode(int lineBreakMode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1446648605")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("1446648605", new Object[]{this, Integer.valueOf(lineBreakMode)});
        }
        this.lineBreakMode = lineBreakMode;
        return this;
    }

    /**
     * Codes 0, 1 and 2 mean left, center and right; other values fall back to left in toAlignment
     * and the TextView paths.
     */
    public DurboFastTextView setGravity(int gravity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17189456")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("17189456", new Object[]{this, Integer.valueOf(gravity)});
        }
        this.gravity = gravity;
        return this;
    }

    /**
     * Pixel value; -1, or anything shorter than the font height, is ignored by createStaticLayout.
     */
    public DurboFastTextView setLineHeight(int lineHeight) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-670637566")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("-670637566", new Object[]{this, Integer.valueOf(lineHeight)});
        }
        this.lineHeight = lineHeight;
        return this;
    }

    /**
     * Caps measured width only in the non-exact width modes.
     */
    public DurboFastTextView setMaxWidth(int maxWidth) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1816814345")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("1816814345", new Object[]{this, Integer.valueOf(maxWidth)});
        }
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * Stored only; wrapWithShimmer reads it in buildView.
     */
    public DurboFastTextView setShimmer(boolean enabled) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "130445336")) {
            return (DurboFastTextView) iSurgeon.surgeon$dispatch("130445336", new Object[]{this, Boolean.valueOf(enabled)});
        }
        // 启用或禁用发光效果
        this.shimmerEnabled = enabled;
        return this;
    }

    /**
     * Each boolean key that is absent counts as false and clears its bit, so re-parsing JSON
     * undoes earlier setBold, setItalic or setStrikeThrough calls. "_7" drives the bold bit and
     * "_6" the italic bit.
     */
    public final void applyJsonAttributes(Context context, JSONObject jsonObject) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-149033491")) {
            iSurgeon.surgeon$dispatch("-149033491", new Object[]{this, context, jsonObject});
        } else if (jsonObject != null) {
            this.typefaceStyle = JsonUtil.getBoolean(jsonObject, "_7", false) ? this.typefaceStyle | 1 : this.typefaceStyle & -2; // Bold
            this.typefaceStyle = JsonUtil.getBoolean(jsonObject, "_6", false) ? this.typefaceStyle | 2 : this.typefaceStyle & -3; // Italic
            this.textStyleFlags = JsonUtil.getBoolean(jsonObject, "strikeThrough", false) ? this.textStyleFlags | TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG : this.textStyleFlags & ~(TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
            this.textStyleFlags = JsonUtil.getBoolean(jsonObject, "isUnderline", false) ? this.textStyleFlags | TextPaint.UNDERLINE_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG : this.textStyleFlags & ~(TextPaint.UNDERLINE_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);


            // line height
            String lineHeight = JsonUtil.getString(jsonObject, "lineHeight", null);
            // A missing or empty string resets the line height to unset instead of keeping the old
            // value.
            if (TextUtils.isEmpty(lineHeight)) {
                this.lineHeight = -1;
            } else {
                this.lineHeight = SizeUtil.parseSize(context, lineHeight);
            }

            // gravity
            this.gravity = parseGravity(JsonUtil.getString(jsonObject, "gravity", "left"));

            // lineSpacing
            String lineSpacing = JsonUtil.getString(jsonObject, "lineSpacing", null);
            // As with lineHeight, missing or empty resets to unset.
            if (TextUtils.isEmpty(lineSpacing)) {
                this.lineSpacing = -1;
            } else {
                this.lineSpacing = SizeUtil.parseSize(context, lineSpacing);
            }

            // maxWidth
            String maxWidth = JsonUtil.getString(jsonObject, "maxWidth", null);
            // Unlike lineHeight and lineSpacing, an absent key keeps the current maxWidth.
            if (maxWidth != null) {
                this.maxWidth = SizeUtil.parseSize(context, maxWidth);
            }

            // textSize
            String textSize = JsonUtil.getString(jsonObject, "textSize", null);
            int textSizePx = SizeUtil.parseSize(context, textSize);

            // zoomFactor
            String zoomFactor = JsonUtil.getString(jsonObject, "zoomFactor", null);
            // Falls back to 1, so without a factor the parsed size is used unscaled.
            this.zoomFactor = SizeUtil.parseFloat(zoomFactor, 1f);

            // The cast truncates toward zero: 15 px with factor 1.1 is 16.5, stored as 16; a zero
            // or negative product keeps the previous size, such as the 12 dp default.
            int textSizeRealPx = (int) (textSizePx * this.zoomFactor);
            if (textSizeRealPx > 0) {
                this.textSize = textSizeRealPx;
            }

            // Absent means defaultMaxLines, so re-parsing also resets a value given earlier
            // through setMaxLines.
            this.maxLines = JsonUtil.getInt(jsonObject, "maxLines", defaultMaxLines);
            // Goes through setText so the JSON text is translated when an i18n manager is
            // reachable.
            setText(JsonUtil.getString(jsonObject, "text", ""));
            this.textColor = JsonColorUtil.getColor(jsonObject, "textColor", 0xFF000000);
            // Absent means -1, which toTruncateAt turns into null, so no ellipsis marker.
            this.lineBreakMode = JsonUtil.getInt(jsonObject, "lineBreakMode", -1);
        }
    }

    /**
     * Copies the stored style fields into textPaint and the derived enums; measureContent calls it
     * first on every pass, so setter changes made after a measure show only after the next one.
     */
    public final void updatePaint() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1542046302")) {
            iSurgeon.surgeon$dispatch("-1542046302", new Object[]{this});
        } else {
            // Created once and then reused, so flags set on an earlier pass stay unless the branch
            // below replaces or clears them.
            if (textPaint == null) {
                this.textPaint = createTextPaint();
            }
            this.textPaint.setAntiAlias(true);// 文字是否平滑，默认true
            this.textPaint.setTextSize(textSize);// 字体大小
            this.textPaint.setColor(textColor);// 字体颜色
            this.textPaint.setTypeface(createTypeface(typefaceStyle));// 正常体/粗体/斜体/粗斜体
            // setFlags replaces the whole flag set, which is why the style bits carry
            // ANTI_ALIAS_FLAG with them; otherwise the setAntiAlias(true) above would be lost.
            // When no style bit is set, only the strike-through and underline flags are cleared.
            if(textStyleFlags > 0) {
                this.textPaint.setFlags(textStyleFlags | TextPaint.ANTI_ALIAS_FLAG);// 下划线/删除线
            } else {
                this.textPaint.setFlags(this.textPaint.getFlags() & ~(TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.UNDERLINE_TEXT_FLAG));
            }
            // Recomputed every pass, so a changed lineBreakMode or gravity takes effect on the
            // next measure.
            this.ellipsize = toTruncateAt(lineBreakMode);// 1=START，2=MIDDLE，3=END，其他为 NONE
            this.alignment = toAlignment(gravity);// 0=left，1=center，2=right
            // Fills the description from the current text only once; an explicit description is
            // never overwritten.
            if (this.contentDescription == null) {
                setContentDescription(this.text.toString());
            }
        }
    }

    /**
     * Passes the typefaceStyle bits to TypefaceUtil unchanged.
     */
    public final Typeface createTypeface(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1372154341")) {
            return (Typeface) iSurgeon.surgeon$dispatch("-1372154341", new Object[]{this, Integer.valueOf(i)});
        }
        return TypefaceUtil.getTypeface(i);
    }

    /**
     * Prefers a paint from the view context's text provider; without one, a fresh TextPaint is
     * made.
     */
    public final TextPaint createTextPaint() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1552421814")) {
            return (TextPaint) iSurgeon.surgeon$dispatch("1552421814", new Object[]{this});
        }
        DurboTextProvider provider = viewContext != null ? this.viewContext.getTextProvider() : null;
        if (provider != null) {
            return provider.obtainTextPaint();
        }
        return new TextPaint();
    }

    /**
     * Any code other than 1, 2 or 3, including the default -1, yields null and so no truncation
     * marker.
     */
    public final TextUtils.TruncateAt toTruncateAt(int mode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-647753519")) {
            return (TextUtils.TruncateAt) iSurgeon.surgeon$dispatch("-647753519", new Object[]{this, Integer.valueOf(mode)});
        }
        switch (mode) {
            case 1:
                return TextUtils.TruncateAt.START;
            case 2:
                return TextUtils.TruncateAt.MIDDLE;
            case 3:
                return TextUtils.TruncateAt.END;
            default:
                return null;
        }
    }

    /**
     * Right maps to ALIGN_OPPOSITE, which is the trailing edge of the paragraph direction rather
     * than a fixed right edge.
     */
    public Layout.Alignment toAlignment(int gravity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1203670231")) {
            return (Layout.Alignment) iSurgeon.surgeon$dispatch("1203670231", new Object[]{this, Integer.valueOf(gravity)});
        }
        switch (gravity) {
            case 0:
                return Layout.Alignment.ALIGN_NORMAL;
            case 1:
                return Layout.Alignment.ALIGN_CENTER;
            case 2:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }

    /**
     * Switches on String.hashCode to narrow candidates and confirms each with equals, so a
     * colliding string is not mistaken for a match. Everything else, including "left", "" and case
     * variants such as "Center", returns 0; a null argument would throw from hashCode.
     */
    public static int parseGravity(@NonNull String gravity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-848785019")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-848785019", new Object[]{gravity})).intValue();
        }
        switch (gravity.hashCode()) {
            case -1364013995:
                if (gravity.equals("center")) {
                    return 1;
                }
                break;
            case 108511772:
                if (gravity.equals("right")) {
                    return 2;
                }
                break;
        }
        return 0;
    }

    /**
     * All measuring happens in measureContent, which also sets the measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-57017972")) {
            iSurgeon.surgeon$dispatch("-57017972", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        measureContent(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Relies on a prior measure; buildView reads the layout, display text, paddings and offset
     * that measureContent left behind.
     */
    @Override
    public void render(FrameLayout parentView, DurboView parent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1604442678")) {
            iSurgeon.surgeon$dispatch("1604442678", new Object[]{this, parentView, parent});
        } else {
            buildView(parentView, parent);
        }
    }

    /**
     * Does nothing without a provider; otherwise forwards the context and the fixed argument 1 to
     * preload.
     */
    @Override
    public void preloadViews(Context context, DurboTextProvider textProvider) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1789619960")) {
            iSurgeon.surgeon$dispatch("-1789619960", new Object[]{this, context, textProvider});
        } else if (textProvider != null) {
            textProvider.preload(context, 1);
        }
    }

    /**
     * Choice order: a TextView when emotion spans exist or a plain-text recognition session is
     * active, then a TextView when zoomFactor exceeds 1, then the provider's view, then a new
     * DXNativeFastText. hasEmotion comes from the last measure, so createView must run after
     * measureContent.
     */
    @Override
    public View createView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "809351680")) {
            return (View) iSurgeon.surgeon$dispatch("809351680", new Object[]{this});
        }
        //AI表情和文字识别使用原生TextView，不使用fasttext
        if (hasEmotion || getPlainTextSession() != null) {
            return new TextView(getContext());
        } else {
            // zoomFactor 大于 1 时使用普通 TextView
            if (this.zoomFactor > 1.0f) {
                return new TextView(getContext());
            }
            DurboTextProvider provider = viewContext != null ? this.viewContext.getTextProvider() : null;
            if (provider != null) {
                return provider.obtainTextView(getContext());
            } else {
                return new DXNativeFastText(getContext());
            }
        }
    }

    /**
     * Builds the child view from measured state, optionally wraps it, and attaches it either
     * straight to parentView or through an intermediate container that carries background and
     * rounded clipping; the child is sized to the measured width and height.
     */
    public final void buildView(FrameLayout parentView, DurboView parent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2011326316")) {
            iSurgeon.surgeon$dispatch("2011326316", new Object[]{this, parentView, parent});
            return;
        }

        // The background comes from viewStyle; together with needClipRadius it decides whether an
        // extra container is made at all.
        Drawable drawable = DurboView.createBackground(this.viewStyle);
        boolean clipRadius = needClipRadius();
        FrameLayout container;
        if (drawable != null || clipRadius) {
            container = createNativeContainer();
            container.setBackground(drawable);
            // 文本节点在没有背景时不需要裁切容器，只有背景或圆角裁切才启用 native 容器。
            if (clipRadius) {
                // Corner radii come from the four viewStyle corners; the cast below requires
                // createNativeContainer to return a DurboNativeFrameLayout.
                ClipRadiusHelper helper = new ClipRadiusHelper();
                helper.setRadius(container, this.viewStyle.topLeftRadius, this.viewStyle.topRightRadius, this.viewStyle.bottomLeftRadius, this.viewStyle.bottomRightRadius);
                ((DurboNativeFrameLayout) container).setClipRadiusHandler(helper);
            }
        } else {
            container = parentView;
        }

        // Created after the container so it can be added to either target below.
        View textView = createView();
        // The fast text view draws the prebuilt layout directly; since that layout is
        // content-width only, the view is shifted by left padding and by paddingTop plus
        // verticalOffset.
        if (textView instanceof DXNativeFastText) {
            if (this.staticLayout != null) {
                ((DXNativeFastText) textView).setStaticLayout(this.staticLayout);
            }
            ((DXNativeFastText) textView).setTranslateY(this.verticalOffset + this.paddingTop);
            ((DXNativeFastText) textView).setTranslateX(getPaddingLeft());
        } else {
            ((TextView) textView).setTextIsSelectable(true);
            // 写入排版后的文本及字号、颜色
            if (this.staticLayout != null) {
                // Text, size and color are written only when a layout exists, so an unmeasured
                // node yields an empty TextView.
                setTextToView((TextView) textView);
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                ((TextView) textView).setTextColor(this.textColor);
            }
            // Emotion text also gets the full attribute set so the TextView's wrapping and spacing
            // follow the measured StaticLayout.
            if (hasEmotion) {
                applyTextAttributes((TextView) textView);
            }
            ((TextView) textView).setTranslationY(this.verticalOffset + this.paddingTop);
            ((TextView) textView).setTranslationX(getPaddingLeft());
        }
        // 如果不是DXNativeFastText则配置
        if (textView instanceof TextView) {
            ((TextView) textView).setTextIsSelectable(false);
        }
        // 禁用点击与焦点
        textView.setClickable(false);
        // Text nodes take no clicks, long presses or focus, so touch and focus go to surrounding
        // views.
        textView.setLongClickable(false);
        textView.setFocusable(false);

        //======== 处理文字识别
        ICardTextRecognizer.IPlainTextSession textSession = getPlainTextSession();
        // A recognition session re-applies the same attributes as applyTextAttributes, sets the
        // text, and then hands the configured TextView to the session; a fast text view created by
        // the provider skips this block.
        if (textSession != null) {
            if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((TextView) textView).setTextColor(textColor);
                if (this.textPaint != null) {
                    ((TextView) textView).getPaint().setTypeface(textPaint.getTypeface());
                    ((TextView) textView).getPaint().setFlags(textPaint.getFlags());
                }
                switch (gravity) {
                    case 1:
                        ((TextView) textView).setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case 2:
                        ((TextView) textView).setGravity(Gravity.END);
                        break;
                    default:
                        ((TextView) textView).setGravity(Gravity.START);
                }
                if (maxLines > 0) {
                    ((TextView) textView).setMaxLines(maxLines);
                }
                if (this.ellipsize != null) {
                    ((TextView) textView).setEllipsize(ellipsize);
                }
                ((TextView) textView).setLineSpacing(lineSpacingExtra, 1.0f);
                ((TextView) textView).setIncludeFontPadding(includeFontPadding);
                // Break strategy and hyphenation APIs exist from API 23; simple breaking without
                // hyphenation keeps TextView wrapping close to the StaticLayout built during
                // measure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TextView) textView).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    ((TextView) textView).setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                }
                setTextToView((TextView) textView);
                ((TextView) textView).setTextIsSelectable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
                textView.setFocusable(false);
                // Failures in the session callback are logged and swallowed so rendering finishes
                // and the view is still attached.
                try {
                    textSession.onPlainTextRendered((TextView) textView);
                } catch (Throwable t) {
                    CardTraceUtil.logCard("DurboFastTextView", "recognize onPlainText err: " + t);
                }
            }
        }

        //处理shimmer
        View finalTextView = wrapWithShimmer(textView);
        // With selection enabled, a TextView is tagged as a selection root and a fast text view
        // records its left padding for offset mapping; otherwise both tags are cleared so a view
        // that already carries them does not keep them.
        if (isTextSelectable()) {
            if (textView instanceof TextView) {
                textView.setTag(R.id.durbo_text_selection_root, Boolean.TRUE);
            } else if (textView instanceof DXNativeFastText) {
                // 记录左内边距偏移
                textView.setTag(R.id.durbo_fast_text_selection_offset_x, Integer.valueOf(getPaddingLeft()));
            }
        } else {
            textView.setTag(R.id.durbo_text_selection_root, null);
            textView.setTag(R.id.durbo_fast_text_selection_offset_x, null);
        }
        // Direct attachment: the possibly shimmer-wrapped view gets the node's size and margins
        // inside parentView, and the render tag goes on that outer view.
        if (container == parentView) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
            params.leftMargin = DurboView.getLeftMargin(parent, this);
            params.topMargin = DurboView.getTopMargin(parent, this);
            if (this.viewContext.isRenderViewTagEnabled()) {
                finalTextView.setTag(R.id.durbo_render_view_to_view_object, this);
            }
            parentView.addView(finalTextView, params);
        } else {
            // Container attachment: the container gets the margins, the view fills it at its
            // origin with the same size, and the render tag goes on the container instead.
            FrameLayout.LayoutParams scaledParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
            scaledParams.leftMargin = DurboView.getLeftMargin(parent, this);
            scaledParams.topMargin = DurboView.getTopMargin(parent, this);
            container.addView(finalTextView, new FrameLayout.LayoutParams(getWidth(), getHeight()));
            if (this.viewContext.isRenderViewTagEnabled()) {
                container.setTag(R.id.durbo_render_view_to_view_object, this);
            }
            parentView.addView(container, scaledParams);
        }
        // Set on the inner view, not on a shimmer wrapper, which is excluded from accessibility in
        // its constructor.
        textView.setContentDescription(this.contentDescription);
    }

    /**
     * Needs all three: recognition enabled on this node, a view context, and text selection
     * enabled on that context.
     */
    public final boolean isTextSelectable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "945764471")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("945764471", new Object[]{this})).booleanValue();
        }
        return textRecognitionEnabled && this.viewContext != null && this.viewContext.isTextSelectionEnabled();
    }

    /**
     * Only a session of the plain-text kind counts; any other session type, or recognition being
     * off, yields null and lets createView choose the fast text view.
     */
    public final ICardTextRecognizer.IPlainTextSession getPlainTextSession() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1147726202")) {
            return (ICardTextRecognizer.IPlainTextSession) iSurgeon.surgeon$dispatch("1147726202", new Object[]{this});
        } else {
            ICardTextRecognizer.ISession iSession = null;
            if (textRecognitionEnabled && this.viewContext != null) {
                iSession = this.viewContext.getTextRecognizerSession();
            }
            return iSession instanceof ICardTextRecognizer.IPlainTextSession ? (ICardTextRecognizer.IPlainTextSession) iSession : null;
        }
    }

    /**
     * Wraps only when shimmer is on and there is text to mask; the wrapper holds the view at the
     * node's size and is what buildView attaches.
     */
    public final View wrapWithShimmer(@NonNull View textView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-405797673")) {
            return (View) iSurgeon.surgeon$dispatch("-405797673", new Object[]{this, textView});
        }
        if (shimmerEnabled && !TextUtils.isEmpty(displayText)) {
            TextShimmerLayout shimmerLayout = new TextShimmerLayout(getContext());
            shimmerLayout.addView(textView, new FrameLayout.LayoutParams(getWidth(), getHeight()));
            return shimmerLayout;
        }
        return textView;
    }

    /**
     * Emotion text goes through SpannableTextUtil so its spans are applied; other text is set as
     * is.
     */
    public final void setTextToView(@NonNull TextView view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-955656366")) {
            iSurgeon.surgeon$dispatch("-955656366", new Object[]{this, view});
        } else {
            if (hasEmotion) {
                SpannableTextUtil.applyTo(view, this.displayText);
            } else {
                view.setText(this.displayText);
            }
        }
    }

    /**
     * Mirrors the measured StaticLayout on a TextView: lineSpacingExtra and includeFontPadding
     * come from the last createStaticLayout call, with the same spacing multiplier of 1.0.
     */
    public final void applyTextAttributes(@NonNull TextView view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-154775334")) {
            iSurgeon.surgeon$dispatch("-154775334", new Object[]{this, view});
            return;
        }
        // 配置
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        if (textPaint != null) {
            view.getPaint().setTypeface(textPaint.getTypeface());
            view.getPaint().setFlags(textPaint.getFlags());
        }
        switch (gravity) {
            case 1:
                view.setGravity(Gravity.CENTER_HORIZONTAL); // Center
                break;
            case 2:
                view.setGravity(Gravity.END); // Right
                break;
            default:
                view.setGravity(Gravity.START); // Left
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (ellipsize != null) {
            view.setEllipsize(ellipsize);
        }
        view.setLineSpacing(lineSpacingExtra, 1.0f);
        view.setIncludeFontPadding(includeFontPadding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        setTextToView(view);
    }

    /**
     * Order matters: updatePaint before any measuring, display text before layout, layout before
     * truncation, setMeasuredDimension before calculateVerticalOffset (which reads the measured
     * height). Paddings are subtracted because the layout covers content width only.
     */
    public final void measureContent(int widthSpec, int heightSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1639617431")) {
            iSurgeon.surgeon$dispatch("1639617431", new Object[]{this, widthSpec, heightSpec});
            return;
        }
        //更新文本样式
        updatePaint();
        //保存真正的文本
        displayText = resolveDisplayText();

        // Filled from the spec in both branches; the non-exact branch uses it only as the cap for
        // the Integer.MIN_VALUE mode.
        int desiredWidth;
        int measuredWidth;
        // 1073741824 is the mode calculateVerticalOffset treats as EXACTLY; the spec size is then
        // taken as is, ignoring maxWidth and content.
        if (DXWidgetNode.DXMeasureSpec.a(widthSpec) == 1073741824) {
            desiredWidth = DXWidgetNode.DXMeasureSpec.b(widthSpec);
            measuredWidth = desiredWidth;
            // staticLayout 是换行、行数和行高的真实来源
            staticLayout = createStaticLayout(measuredWidth - getPaddingLeft() - getPaddingRight(), displayText);
        } else {
            desiredWidth = DXWidgetNode.DXMeasureSpec.b(widthSpec);
            // With useDesiredWidth, the span-aware width of displayText is rounded up; otherwise
            // the raw text is measured. Example: text 120 px wide with paddings 8 and 8 gives 136;
            // in the Integer.MIN_VALUE mode with spec size 100 the width becomes 100.
            int calculatedWidth = useDesiredWidth
                    ? (int) Math.ceil(Layout.getDesiredWidth(displayText, textPaint))
                    : (int) textPaint.measureText(text.toString());
            calculatedWidth += getPaddingLeft() + getPaddingRight();
            if (DXWidgetNode.DXMeasureSpec.a(widthSpec) == Integer.MIN_VALUE) {
                measuredWidth = Math.min(Math.min(calculatedWidth, desiredWidth), maxWidth);
            } else {
                measuredWidth = Math.min(calculatedWidth, maxWidth);
            }
            // staticLayout 是换行、行数和行高的真实来源
            this.staticLayout = createStaticLayout(measuredWidth - getPaddingLeft() - getPaddingRight(), displayText);
        }

        // Example: maxLines 2 and a four-line layout records 4, truncates, then rebuilds. The
        // rebuilt layout can still exceed maxLines, which the height step below handles.
        if (maxLines > 0 && maxLines < staticLayout.getLineCount()) {
            originalLineCount = staticLayout.getLineCount();
            // 超过最大行数时手动处理省略号
            if (useDesiredWidth) {
                ellipsizeSpannable();
            } else {
                ellipsizeString();
            }
            //重新生成staticLayout
            staticLayout = createStaticLayout(measuredWidth - getPaddingLeft() - getPaddingRight(), displayText);
        }

        // Determine height
        int heightMode = DXWidgetNode.DXMeasureSpec.a(heightSpec);
        int currentHeight = DXWidgetNode.DXMeasureSpec.b(heightSpec);
        // Mode 0 puts no limit on height, so the cap becomes Integer.MAX_VALUE >> 8 = 8388607 px.
        if (heightMode == 0) {
            currentHeight = Integer.MAX_VALUE >> 8;// 不限制高度时使用较大的上限
        }

        int measuredHeight;
        // An exact height wins regardless of content, and calculateVerticalOffset may then center
        // the text inside it.
        if (heightMode == 1073741824) {
            measuredHeight = currentHeight;
        } else if (TextUtils.isEmpty(this.text) && layoutStyle.height == -2) {// 空文本且高度为自适应时高度为 0
            measuredHeight = 0;
        } else {
            // Layout height plus the padding fields, which already include any half leading. If
            // the layout still has more lines than maxLines, the height is the top of line
            // maxLines instead (for maxLines 2, the bottom of the second line) with no padding
            // added.
            int contentHeight = staticLayout.getHeight() + paddingBottom + paddingTop;
            if (maxLines > 0 && maxLines < staticLayout.getLineCount()) {
                contentHeight = staticLayout.getLineTop(maxLines);
            }
            // Never taller than the spec size, which for mode 0 is the 8388607 cap.
            measuredHeight = Math.min(contentHeight, currentHeight);
        }

        // Set the measured dimension
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Calculate vertical offset
        verticalOffset = calculateVerticalOffset(heightMode);
    }

    /**
     * Raw layoutStyle padding; unlike the paddingTop and paddingBottom fields, these getters never
     * include half leading.
     */
    public final int getPaddingLeft() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-477390896")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-477390896", new Object[]{this})).intValue();
        }
        return layoutStyle.paddingLeft;
    }

    public final int getPaddingRight() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-772431907")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-772431907", new Object[]{this})).intValue();
        }
        return layoutStyle.paddingRight;
    }

    /**
     * Raw top padding; createStaticLayout starts the paddingTop field from this and may add half
     * leading.
     */
    public final int getPaddingTop() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2024208964")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2024208964", new Object[]{this})).intValue();
        }
        return layoutStyle.paddingTop;
    }

    public final int getPaddingBottom() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1539474284")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1539474284", new Object[]{this})).intValue();
        }
        return layoutStyle.paddingBottom;
    }

    /**
     * Plain accessor that createStaticLayout uses as the font size in its spacing math.
     */
    public final float getTextSizeValue() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-972193097")) {
            return ((Float) iSurgeon.surgeon$dispatch("-972193097", new Object[]{this})).floatValue();
        }
        return textSize;
    }

    /**
     * hasEmotion is cleared first so a previous pass's spans do not persist; emotion rendering
     * happens only with useDesiredWidth on and the "[AIGenerating]" marker present.
     */
    public final CharSequence resolveDisplayText() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "453507842")) {
            return (CharSequence) iSurgeon.surgeon$dispatch("453507842", new Object[]{this});
        } else {
            hasEmotion = false;
            // 渲染 AI 表情，span 会影响测量宽度。
            if (useDesiredWidth && !TextUtils.isEmpty(text) && text.toString().contains("[AIGenerating]")) {
                try {
                    IMInterface iMInterface = IMInterface.getInstance();
                    // If that emotion is disabled, the raw text is returned and hasEmotion stays
                    // false.
                    if (!iMInterface.isEmotionEnabled("[AIGenerating]")) {
                        return text;
                    }
                    // The pixel text size is converted to dp for the renderer; a null result falls
                    // through to the raw text.
                    SpannableString rendered = iMInterface.renderEmotion(getContext(), text, DensityUtils.px2dp(getContext(), textSize), true, true);
                    if (rendered != null) {
                        hasEmotion = true;
                        return rendered;
                    }
                } catch (Throwable t) {
                    // Any failure is logged and the raw text is used, so measuring continues.
                    CardTraceUtil.logCard("DurboFastTextView", "render AIGenerating emotion err: " + t);
                }
            }
            return text;
        }
    }

    /**
     * Converts lineHeight and lineSpacing into StaticLayout's extra spacing and extra top and
     * bottom padding. Side effects: it rewrites paddingTop, paddingBottom, lineSpacingExtra and
     * includeFontPadding, and since measureContent may call it twice, the last call's values are
     * what buildView uses.
     */
    public final StaticLayout createStaticLayout(int measuredWidth, CharSequence displayText) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1327856081")) {
            return (StaticLayout) iSurgeon.surgeon$dispatch("-1327856081", new Object[]{this, Integer.valueOf(measuredWidth), displayText});
        } else {
            // 根据 lineHeight、lineSpacing 与字号，在按照像素取整后重新分配行额外高度。
            boolean hasLineSpacing = lineSpacing >= 0;
            float fontSize = getTextSizeValue();
            float textHeight = textPaint.descent() - textPaint.ascent();
            // Unset (-1) or shorter than the font height means no line height. Example: lineHeight
            // 10 with a 14 px font height falls back to the lineSpacing or default branch.
            boolean hasLineHeight = lineHeight >= textHeight;
            float lineSpacingExtra;
            boolean includeFontPadding;

            // 初始化内边距
            this.paddingTop = getPaddingTop();
            this.paddingBottom = getPaddingBottom();

            // Spacing only: the gap already in the font box (height minus size) is subtracted,
            // never below zero. Example: lineSpacing 6, font height 14, size 12 gives max(6 - 2,
            // 0) = 4.
            if (hasLineSpacing && !hasLineHeight) {
                // 按行间距设置计算额外行高
                lineSpacingExtra = Math.max(lineSpacing - (textHeight - fontSize), 0f);
                includeFontPadding = false;
            } else if (hasLineHeight) {
                int topPadding;
                int bottomPadding;
                // Single-line centering splits the surplus evenly: lineHeight 20 with font height
                // 14 gives 3 above and 3 below.
                if (ImCardConfig.isCardDurboSingleLineTextCenterEnabled() && fitsSingleLine(measuredWidth, displayText)) {
                    topPadding = (int) ((lineHeight - textHeight) / 2f);
                    bottomPadding = topPadding;
                } else {
                    // Otherwise the font gap shifts the split. Example: size 12, height 14,
                    // lineHeight 20 gives gap 2, bottom (20 - 14 + 2) / 2 = 4, top (20 - 14 - 2) /
                    // 2 = 2, extra spacing 6, and 10 if lineSpacing is 4.
                    float baseExtraHeight = textHeight - fontSize;
                    bottomPadding = (int) ((lineHeight - textHeight + baseExtraHeight) / 2f);
                    topPadding = (int) ((lineHeight - textHeight - baseExtraHeight) / 2f);
                }
                // Guards against a negative top when the font gap exceeds the surplus; the cast
                // already truncated any halves.
                topPadding = Math.max(topPadding, 0);
                bottomPadding = Math.max(bottomPadding, 0);
                // Restarts from the raw style padding rather than the field, so repeated calls do
                // not accumulate half leading.
                this.paddingTop = getPaddingTop() + topPadding;
                this.paddingBottom = getPaddingBottom() + bottomPadding;

                // 如果同时设置了行间距，将其加到行额外高度中
                if (hasLineSpacing) {
                    lineSpacingExtra = topPadding + bottomPadding + lineSpacing;
                } else {
                    lineSpacingExtra = topPadding + bottomPadding;
                }
                includeFontPadding = false;
            } else {
                // 使用默认值
                lineSpacingExtra = 0f;
                includeFontPadding = true;
            }

            // Uses spacing multiplier 1.0 with the computed extra; font padding is turned off
            // whenever line height or line spacing is in use.
            StaticLayout staticLayout = new StaticLayout(displayText, textPaint, measuredWidth, alignment, 1.0f, lineSpacingExtra, includeFontPadding);
            // 同步行额外距离和 includeFontPadding 设置，以便 TextView 渲染时使用
            this.lineSpacingExtra = lineSpacingExtra;
            this.includeFontPadding = includeFontPadding;

            return staticLayout;
        }
    }

    /**
     * Returns true without measuring when maxLines is 1 or the text is empty; otherwise any
     * newline means false, and otherwise the plain string must measure no wider than the content
     * width. Spans are not considered here.
     */
    public final boolean fitsSingleLine(int measuredWidth, CharSequence displayText) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1396491968")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1396491968", new Object[]{this, Integer.valueOf(measuredWidth), displayText})).booleanValue();
        } else {
            if (maxLines != 1 && !TextUtils.isEmpty(displayText)) {
                String text = displayText.toString();
                if (text.indexOf('\n') >= 0) {
                    return false;
                } else {
                    return textPaint.measureText(text) <= ((float) measuredWidth);
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Centers only under an exact height. Example: measured height 60, padding fields 4 and 4,
     * layout 32 gives available 52, remaining 20 and offset 10; an odd remainder such as 21 rounds
     * down to 10.
     */
    public final float calculateVerticalOffset(int heightMode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-727971559")) {
            return ((Float) iSurgeon.surgeon$dispatch("-727971559", new Object[]{this, Integer.valueOf(heightMode)})).floatValue();
        }
        float offset = 0f;

        // 高度为 EXACTLY 且内容不足时，将文本垂直居中。
        int staticLayoutHeight = staticLayout.getHeight();
        int availableHeight = getMeasuredHeight() - paddingTop - paddingBottom;

        if (staticLayoutHeight < availableHeight && heightMode == 1073741824) {
            int remainingExtra = availableHeight - staticLayoutHeight;
            offset = remainingExtra >> 1; // 除以 2

        }
        return offset;
    }

    /**
     * Truncates by working on text, not displayText; the layout's offsets line up with text
     * because this path runs only with useDesiredWidth off, where resolveDisplayText returns text
     * unchanged. Any exception falls back to a hard cut at the last allowed line's end.
     */
    public final void ellipsizeString() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1349041035")) {
            iSurgeon.surgeon$dispatch("1349041035", new Object[]{this});
            return;
        }
        int lineEnd = staticLayout.getLineEnd(maxLines - 1);
        try {
            // A last allowed line ending at 0 leaves nothing to show.
            if (lineEnd <= 0) {
                displayText = "";
            } else if (ellipsize != null && text.length() != 1) {
                float ellipsisWidth = textPaint.measureText(ellipsis, 0, ellipsis.length());
                float availableWidth = (float) staticLayout.getWidth() - ellipsisWidth;
                int lineStart = staticLayout.getLineStart(maxLines - 1);
                // Scans back from the line end for the first prefix of the last line narrower than
                // the width minus the ellipsis. Example: 10 px characters and 50 px available keep
                // four characters of that line; if none fit, nbits stays 0 and only the ellipsis
                // remains.
                if (ellipsize == TextUtils.TruncateAt.END) {
                    int nbits = 0;
                    for (int i = lineEnd - 1; i >= lineStart; i--) {
                        CharSequence displayTextPart = text.subSequence(lineStart, i);
                        if (textPaint.measureText(displayTextPart, 0, displayTextPart.length()) < availableWidth) {
                            nbits = i;
                            break;
                        }
                    }
                    displayText = text.subSequence(0, nbits).toString() + ellipsis;
                } else if (ellipsize == TextUtils.TruncateAt.START && maxLines == 1) {
                    int nbits = 0;
                    int end = text.length();
                    // Grows the suffix from the end until it is too wide. Example: eight 10 px
                    // characters with 50 px available: the six-character suffix (60) first exceeds
                    // at i = 2, so nbits is 3 and five characters follow the ellipsis.
                    for (int i = end - 1; i >= 0; i--) {
                        if (textPaint.measureText(text, i, end) > availableWidth) {
                            nbits = i + 1;
                            break;
                        }
                    }
                    displayText = ellipsis + text.subSequence(nbits, end).toString();
                } else if (ellipsize == TextUtils.TruncateAt.MIDDLE && maxLines == 1) {
                    int length = text.length();
                    int startOffset = 0;
                    int endOffset = length;
                    boolean textPreFlag = true;
                    float bwNow = 0;
                    float fwNow = 0;
                    // Alternately adds one character to the prefix and one to the suffix, undoing
                    // the step that overflows. Example: 10 px characters, 35 px available: prefix
                    // 1, suffix 1, prefix 2, then suffix 2 reaches 40, so the result is two
                    // leading characters, the ellipsis, and one trailing character.
                    for (int i = 0; i < length; i++) {
                        if (textPreFlag) {
                            startOffset++;
                            fwNow = textPaint.measureText(text, 0, startOffset);
                            if ((fwNow + bwNow) > availableWidth) {
                                startOffset--;
                                break;
                            }
                            textPreFlag = false;
                        } else {
                            endOffset--;
                            bwNow = textPaint.measureText(text, endOffset, length);
                            if ((fwNow + bwNow) > availableWidth) {
                                endOffset++;
                                break;
                            }
                            textPreFlag = true;
                        }
                    }
                    displayText = text.subSequence(0, startOffset).toString() + ellipsis + text.subSequence(endOffset, length);
                }
            } else {
                // No marker requested, or a one-character text: the result is a hard cut at the
                // last allowed line's end.
                displayText = text.subSequence(0, lineEnd);
            }
        } catch (Exception ignore) {
            displayText = text.subSequence(0, lineEnd);
        }
    }

    /**
     * Same truncation as ellipsizeString, but on displayText with span-aware widths;
     * TextUtils.concat keeps the spans of the pieces it joins, so emotion spans survive the cut.
     */
    public final void ellipsizeSpannable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-608981521")) {
            iSurgeon.surgeon$dispatch("-608981521", new Object[]{this});
            return;
        }
        CharSequence originalSequence = displayText;
        int lineEnd = staticLayout.getLineEnd(maxLines - 1);
        try {
            if (lineEnd <= 0) {
                displayText = "";
            } else if (ellipsize != null && originalSequence.length() != 1) {
                float ellipsisWidth = textPaint.measureText(ellipsis, 0, ellipsis.length());
                float availableWidth = (float) staticLayout.getWidth() - ellipsisWidth;
                int lineStart = staticLayout.getLineStart(maxLines - 1);
                if (ellipsize == TextUtils.TruncateAt.END) {
                    int nbits = 0;
                    for (int i = lineEnd - 1; i >= lineStart; i--) {
                        CharSequence displayTextPart = originalSequence.subSequence(lineStart, i);
                        if (Layout.getDesiredWidth(displayTextPart, textPaint) < availableWidth) {
                            nbits = i;
                            break;
                        }
                    }
                    displayText = TextUtils.concat(originalSequence.subSequence(0, nbits), ellipsis);
                } else if (ellipsize == TextUtils.TruncateAt.START && maxLines == 1) {
                    int nbits = 0;
                    int end = originalSequence.length();
                    for (int i = end - 1; i >= 0; i--) {
                        if (Layout.getDesiredWidth(originalSequence, i, end, textPaint) > availableWidth) {
                            nbits = i + 1;
                            break;
                        }
                    }
                    displayText = TextUtils.concat(ellipsis, originalSequence.subSequence(nbits, end));
                } else if (ellipsize == TextUtils.TruncateAt.MIDDLE && maxLines == 1) {
                    int length = originalSequence.length();
                    int startOffset = 0;
                    int endOffset = length;
                    boolean textPreFlag = true;
                    float bwNow = 0;
                    float fwNow = 0;
                    for (int i = 0; i < length; i++) {
                        if (textPreFlag) {
                            startOffset++;
                            fwNow = Layout.getDesiredWidth(originalSequence, 0, startOffset, textPaint);
                            if ((fwNow + bwNow) > availableWidth) {
                                startOffset--;
                                break;
                            }
                            textPreFlag = false;
                        } else {
                            endOffset--;
                            bwNow = Layout.getDesiredWidth(originalSequence, endOffset, length, textPaint);
                            if ((fwNow + bwNow) > availableWidth) {
                                endOffset++;
                                break;
                            }
                            textPreFlag = true;
                        }
                    }
                    displayText = TextUtils.concat(originalSequence.subSequence(0, startOffset), ellipsis, originalSequence.subSequence(endOffset, length));
                }
            } else {
                displayText = originalSequence.subSequence(0, lineEnd);
            }
        } catch (Exception ignore) {
            displayText = originalSequence.subSequence(0, lineEnd);
        }
    }

    // 内部类，用于实现发光效果
    public static final class TextShimmerLayout extends FrameLayout {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Color stops for base, highlight, base; the highlight band spans the middle 28% of the
         * gradient, from 0.36 to 0.64.
         */
        public static final float[] GRADIENT_POSITIONS = {0.36f, 0.5f, 0.64f};
        /**
         * SRC_IN keeps the gradient only where the child already drew pixels in the same layer.
         */
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Matrix matrix = new Matrix();
        /**
         * Null while the size is not positive; startAnimation needs it to be non-null.
         */
        public LinearGradient gradient;
        /**
         * Non-null only while an animation is set up; dispatchDraw draws the highlight only while
         * it is started.
         */
        public ValueAnimator animator;
        /**
         * Current horizontal shader shift in pixels, written on every animation frame.
         */
        public float offset;

        /**
         * The paint's transfer mode is fixed here; its shader is set later by updateGradient once
         * the size is known.
         */
        public TextShimmerLayout(@NonNull Context context) {
            super(context);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 防止闪动边缘裁剪文本。
            setClipChildren(false);
            // 闪动层不参与无障碍。
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        /**
         * Starts only if the size and gradient already exist; otherwise onSizeChanged starts it
         * after layout, since the window token is then non-null.
         */
        @Override
        public void onAttachedToWindow() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1782896695")) {
                iSurgeon.surgeon$dispatch("1782896695", new Object[]{this});
                return;
            }
            super.onAttachedToWindow();
            startAnimation();
        }

        /**
         * Stops before detaching so the infinite animator does not keep invalidating a detached
         * view.
         */
        @Override
        public void onDetachedFromWindow() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1237779046")) {
                iSurgeon.surgeon$dispatch("-1237779046", new Object[]{this});
                return;
            }
            stopAnimation();
            super.onDetachedFromWindow();
        }

        /**
         * Rebuilds only on a real size change; restartAnimation does nothing until the view is
         * attached.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1106435695")) {
                iSurgeon.surgeon$dispatch("-1106435695", new Object[]{this, w, h, oldw, oldh});
                return;
            }
            super.onSizeChanged(w, h, oldw, oldh);
            // 按新容器宽高重建渐变带并重启动画。
            if (w != oldw || h != oldh) {
                updateGradient(w, h);
                restartAnimation();
            }
        }

        /**
         * Children are drawn normally first; while animating, the first child is drawn again into
         * an offscreen layer and the gradient is composited onto it, so the highlight lies over
         * the plain text.
         */
        @Override
        public void dispatchDraw(@NonNull Canvas canvas) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1315344862")) {
                iSurgeon.surgeon$dispatch("1315344862", new Object[]{this, canvas});
                return;
            }
            super.dispatchDraw(canvas);
            if (getChildCount() == 0 || this.animator == null || !this.animator.isStarted()) {
                return;
            }

            // 分层绘制，以便正确应用 SRC_IN 遮罩合成。
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // 绘制子视图内容。
            drawChild(canvas, getChildAt(0), getDrawingTime());

            // 更新渐变矩阵并绘制到有效区域以及应用 SRC_IN 遮罩合成。
            updateShaderMatrix();
            // The rectangle covers the full bounds, but SRC_IN limits the visible result to the
            // child's pixels in the layer.
            canvas.drawRect(0, 0, getWidth(), getHeight(), this.paint);

            // Restoring merges the masked layer back onto the canvas.
            canvas.restoreToCount(count);
        }

        /**
         * Example: width 100 gives gradientWidth 250 and travel -150, so the offset runs from
         * -187.5 to 187.5 over 5000 ms linearly and restarts forever. The catch rethrows
         * unchanged.
         */
        public final void startAnimation() {
            try {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-646523802")) {
                    iSurgeon.surgeon$dispatch("-646523802", new Object[]{this});
                } else if (getWidth() > 0 && getHeight() > 0 && this.gradient != null) {
                    float gradientWidth = getWidth() * 2.5f;
                    float travel = getWidth() - gradientWidth;
                    this.animator = ValueAnimator.ofFloat(travel * 1.25f, travel * -1.25f);
                    this.animator.setDuration(5000L);
                    this.animator.setInterpolator(new LinearInterpolator());
                    // The repeat count is set to infinite through a static helper that takes the
                    // animator as its first argument.
                    com.alibaba.wireless.security.aopsdk.replace.android.animation.ValueAnimator.setRepeatCount(this.animator, ValueAnimator.INFINITE);
                    this.animator.setRepeatMode(ValueAnimator.RESTART);
                    this.animator.addUpdateListener(this::updateOffset);
                    this.animator.start();
                }
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * Stores the frame's value and invalidates, which makes dispatchDraw reposition the
         * shader.
         */
        private void updateOffset(ValueAnimator animation) {
            this.offset = (Float) animation.getAnimatedValue();
            invalidate();
        }

        /**
         * Cancels the animator, removes its listener, and drops it, so dispatchDraw stops adding
         * the highlight and the next start builds a new animator.
         */
        public final void stopAnimation() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2054670054")) {
                iSurgeon.surgeon$dispatch("2054670054", new Object[]{this});
            } else if (this.animator != null) {
                this.animator.cancel();
                this.animator.removeAllUpdateListeners();
                this.animator = null;
            }
        }

        /**
         * Only while attached (window token present); otherwise onAttachedToWindow starts it
         * later.
         */
        public final void restartAnimation() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1268518578")) {
                iSurgeon.surgeon$dispatch("1268518578", new Object[]{this});
            } else if (getWindowToken() != null) {
                stopAnimation();
                startAnimation();
            }
        }

        /**
         * Builds a gradient along 108°, spanning a band 2.5 times the width. Example w 100, h 40:
         * direction (0.951, 0.309), length ≈ 237.8 + 12.4 = 250.1, vector ≈ (237.9, 77.3), start ≈
         * (6.1, -18.6), centered on the band.
         */
        public final void updateGradient(int w, int h) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1568823619")) {
                iSurgeon.surgeon$dispatch("-1568823619", new Object[]{this, w, h});
            } else if (w <= 0 || h <= 0) {
                this.gradient = null;
                this.paint.setShader(null);
            } else {
                // 将动画带宽度设为容器宽度的 2.5 倍。
                float gradientWidth = w * 2.5f;

                // 按 108° 方向构建线性渐变。
                double rad = (float) Math.toRadians(108.0);
                // The y component is negated from cosine so that the angle turns from straight up
                // toward the right in screen coordinates.
                float dirX = (float) Math.sin(rad);
                float dirY = -(float) Math.cos(rad);

                // 计算渐变方向上覆盖整个动画带所需的长度。
                float length = Math.abs(gradientWidth * dirX) + Math.abs(h * dirY);
                float dx = dirX * length;
                float dy = dirY * length;

                // 将渐变中心安置到动画带中心。
                float startX = (gradientWidth - dx) / 2.0f;
                float startY = (h - dy) / 2.0f;

                // Both colors come from resources, so themes can change them without touching this
                // code.
                int baseColor = ContextCompat.getColor(getContext(), R.color.durbo_text_shimmer_base_color);
                int highlightColor = ContextCompat.getColor(getContext(), R.color.durbo_text_shimmer_highlight_color);

                this.gradient = new LinearGradient(startX, startY, startX + dx, startY + dy, new int[]{baseColor, highlightColor, baseColor}, GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
                this.paint.setShader(this.gradient);
            }
        }

        /**
         * Shifts only along x by the animated offset; the gradient's slant comes from its
         * endpoints, not from this matrix.
         */
        public final void updateShaderMatrix() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1181101366")) {
                iSurgeon.surgeon$dispatch("1181101366", new Object[]{this});
            } else if (this.gradient != null) {
                this.matrix.setTranslate(this.offset, 0f);
                this.gradient.setLocalMatrix(this.matrix);
            }
        }
    }
}
