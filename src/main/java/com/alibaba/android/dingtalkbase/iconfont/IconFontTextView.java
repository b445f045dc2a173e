package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows icon glyphs: its text is drawn with the app's icon font, the asset
 * {@link #ICON_FONT_ASSET}. Without that asset the glyphs are drawn with the default font.
 */
public class IconFontTextView extends AppCompatTextView {
    public static final String ICON_FONT_ASSET = "fonts/iconfont.ttf";

    private static volatile Typeface iconTypeface;
    private static volatile boolean iconTypefaceLoaded;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * The icon font, read once from the assets; null when the app ships none.
     */
    public static Typeface getIconTypeface(Context context) {
        if (!iconTypefaceLoaded) {
            synchronized (IconFontTextView.class) {
                if (!iconTypefaceLoaded) {
                    iconTypeface = loadTypeface(context.getApplicationContext() != null
                            ? context.getApplicationContext().getAssets() : context.getAssets());
                    iconTypefaceLoaded = true;
                }
            }
        }
        return iconTypeface;
    }

    private static Typeface loadTypeface(AssetManager assets) {
        try {
            assets.open(ICON_FONT_ASSET).close();
            return Typeface.createFromAsset(assets, ICON_FONT_ASSET);
        } catch (Exception e) {
            return null;
        }
    }
}
