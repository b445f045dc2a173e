/*
 * Renders a LaTeX-style formula string into a bitmap for the native graph-render pipeline, and
 * reports itself as the FORMULA type. render initialises the LaTeX library, strips one pair of
 * math delimiters with unwrapFormula, and builds a JLatexMath drawable sized from the request's
 * scale and coloured for dark or light mode. The drawable is drawn at its intrinsic size, then
 * scaled down with its aspect ratio kept when it is wider than maxWidth.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.nativerender.NativeRenderer;

import ru.noties.jlatexmath.JLatexMathDrawable;

public final class FormulaRenderer implements NativeRenderer {

    @Override
    public GraphType type() {
        return GraphType.FORMULA;
    }

    @Override
    public boolean isComplete(final String code) {
        // Content of only whitespace counts as incomplete, so "  " returns false just as null
        // does.
        return code != null && !code.trim().isEmpty();
    }

    @Override
    public Bitmap render(final Context context, final RenderRequest request) throws Exception {
        // Runs on every render call before the drawable is built, and hands the library the
        // application context rather than the caller's context.
        initRenderer(context);
        final String expression = unwrapFormula(request.content);
        // A scale of zero or less falls back to 1; with scale 2 the text is 44px and the padding
        // 12px.
        final float density = request.scale > 0 ? request.scale : 1f;
        final float textSize = 22f * density;
        final int padding = (int) (6f * density);
        final int color = Color.parseColor(request.darkMode ? "#E6E6E6" : "#1A1A1A");

        final JLatexMathDrawable drawable =
            JLatexMathDrawable.builder(expression)
                .textSize(textSize)
                .padding(padding)
                .background(Color.TRANSPARENT)
                .color(color)
                .align(JLatexMathDrawable.ALIGN_CENTER)
                .build();
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Throws here instead of passing a zero size to Bitmap.createBitmap, which rejects it.
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("empty formula bounds");
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        // Example: maxWidth 300 and a 600x100 drawing give scale 0.5 and a 300x50 result; the
        // height is kept at 1 or more.
        if (request.maxWidth > 0 && width > request.maxWidth) {
            final float scale = request.maxWidth / (float) width;
            final int targetHeight = Math.max(1, Math.round(height * scale));
            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, request.maxWidth, targetHeight, true);
            // createScaledBitmap can return the same bitmap, so the original is recycled only when
            // a new one was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }
        return bitmap;
    }

    public static void initRenderer(Context application) {
        LatexInitializer.init(application.getApplicationContext());
    }

    public static String unwrapFormula(final String raw) {
        if (raw == null) {
            return "";
        }
        final String trimmed = raw.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return "";
        }
        // "$$" is tested before "$", so "$$x$$" yields "x" and not "$x$". The length guards leave
        // a lone "$" uncut, so it comes back as "$".
        if (trimmed.startsWith("$$") && trimmed.endsWith("$$") && trimmed.length() >= 4) {
            return trimmed.substring(2, trimmed.length() - 2).trim();
        }
        if (trimmed.startsWith("$") && trimmed.endsWith("$") && trimmed.length() >= 2) {
            return trimmed.substring(1, trimmed.length() - 1).trim();
        }
        if (trimmed.startsWith("\\[") && trimmed.endsWith("\\]") && trimmed.length() >= 4) {
            return trimmed.substring(2, trimmed.length() - 2).trim();
        }
        if (trimmed.startsWith("\\(") && trimmed.endsWith("\\)") && trimmed.length() >= 4) {
            return trimmed.substring(2, trimmed.length() - 2).trim();
        }
        return trimmed;
    }
}
