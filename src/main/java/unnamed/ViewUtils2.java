/*
 * Null-safe helpers for views, plus builders of small drawables: the icon and badge builders draw
 * an icon-font glyph through EmojiDrawable, and the avatar builder uses a private drawable that
 * paints a circle holding one letter. The layout helpers move a view to another parent, widen its
 * touch area through its parent's touch delegate, and add a below rule in a relative layout. No
 * state is shared. The icon builder takes the app-wide context from its holder, while every other
 * method works only on the views and context it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


/**
 * Null-safe view helpers of the user module's screens, and the small drawables they put beside
 * text: icon font glyphs, gender badges and initial avatars.
 */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Same as setVisibility, with the arguments in the other order.
     */
    public static void applyVisibility(int visibility, View view) {
        setVisibility(view, visibility);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * The glyph (a string resource of the icon font) in the colour resource; the sizes are
     * dimension resources or, when not resource ids, pixels.
     */
    public static Drawable createIconDrawable(int glyphResId, int colorResId, int width, int height) {
        // Uses the app-wide context from the holder, not a caller's, so it needs no context
        // argument; the sizes go through toPixels first.
        Context context = AppContextHolder.getInstance().getContext();
        int widthPx = toPixels(context, width);
        int heightPx = toPixels(context, height);
        EmojiDrawable drawable = new EmojiDrawable(context.getString(glyphResId), ContextCompat.getColor(context, colorResId));
        drawable.setWidth(widthPx);
        drawable.setHeight(heightPx);
        // Bounds are set here, so the drawable can be placed beside text at this size without the
        // caller calling setBounds.
        drawable.setBounds(0, 0, widthPx, heightPx);
        return drawable;
    }

    /** A round badge: the gender glyph in the stroke colour on the background colour. */
    public static Drawable createGenderIconDrawable(Context context, int glyphResId, int strokeColorResId,
                                                    int bgColorResId, int size, int padding) {
        // A missing context or a zero glyph id gives null, which callers must handle.
        if (context == null || glyphResId == 0) {
            return null;
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(context, bgColorResId));
        // The glyph fills the badge less the padding on both sides: size 40 with padding 8 gives
        // 24; size 10 with padding 6 would give -2, so it is clamped to 1.
        int glyphSize = Math.max(1, size - 2 * padding);
        EmojiDrawable glyph = new EmojiDrawable(context.getString(glyphResId), ContextCompat.getColor(context, strokeColorResId));
        glyph.setWidth(glyphSize);
        glyph.setHeight(glyphSize);
        LayerDrawable badge = new LayerDrawable(new Drawable[]{background, glyph});
        // Layer 1 is the glyph; the equal inset on all four sides centres it inside the oval.
        badge.setLayerInset(1, padding, padding, padding, padding);
        badge.setBounds(0, 0, size, size);
        return badge;
    }

    /** A round avatar showing the name's first letter in the text colour on the background colour. */
    public static Drawable createAvatarDrawable(String name, int bgColor, int textColor) {
        // Cuts after the first code point, so a character stored as a surrogate pair stays whole;
        // a null or empty name gives an empty initial, and only the circle is drawn.
        return new InitialDrawable(TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1)),
                bgColor, textColor);
    }

    /** Lets the view take touches up to the extra pixels around it (through its parent). */
    public static void expandTouchArea(final View view, final int extraPx) {
        // The touch delegate lives on the parent, so a detached view, or one whose parent is not a
        // view, is left unchanged.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Runs later on the parent's queue, so the hit rect is read once layout has given the view
        // its size.
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            // A negative inset grows the rect: a hit rect of (10,10,50,50) with extraPx 8 becomes
            // (2,2,58,58).
            area.inset(-extraPx, -extraPx);
            // A parent holds one touch delegate, so this replaces any delegate set earlier on it.
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }

    /**
     * Moves the view from its parent into the view group with the id found in the view's window
     * (at the end, or at the front when atFront is set).
     */
    public static void moveToParent(View view, int parentId, boolean atFront) {
        if (view == null) {
            return;
        }
        // Searching from the root view lets the target be anywhere in the view's window.
        View target = view.getRootView().findViewById(parentId);
        ViewParent current = view.getParent();
        // Nothing happens when the target is missing, is not a group, or is already the parent.
        if (!(target instanceof ViewGroup) || target == current) {
            return;
        }
        // The params are taken before removal, so the view keeps its size when added to the new
        // group.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view can have only one parent; adding it without removing it first would throw.
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(view);
        }
        ViewGroup group = (ViewGroup) target;
        if (params != null) {
            // Index 0 puts the view first in child order, so it is drawn beneath its later
            // siblings.
            group.addView(view, atFront ? 0 : group.getChildCount(), params);
        } else {
            group.addView(view, atFront ? 0 : group.getChildCount());
        }
    }

    /** In a relative layout, places the view below the anchor. */
    public static void alignBelow(View anchor, View view) {
        if (anchor == null || view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        // The below rule refers to the anchor by id, so an anchor without one is given a generated
        // id.
        if (anchor.getId() == View.NO_ID) {
            anchor.setId(View.generateViewId());
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, anchor.getId());
        // Setting the params again makes the layout take the new rule into account.
        view.setLayoutParams(params);
    }

    private static int toPixels(Context context, int sizeOrDimenRes) {
        // Values whose top byte is 0x7f are read as dimension resources; any other value, such as
        // 48 with a top byte of 0, is returned as pixels.
        if ((sizeOrDimenRes >>> 24) == 0x7f) {
            return context.getResources().getDimensionPixelSize(sizeOrDimenRes);
        }
        return sizeOrDimenRes;
    }

    /**
     * A circle filling the shorter side of its bounds, with the letter centred in it.
     */
    private static final class InitialDrawable extends Drawable {
        private final String initial;
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        InitialDrawable(String initial, int bgColor, int textColor) {
            this.initial = initial;
            circle.setColor(bgColor);
            text.setColor(textColor);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Bounds of 100 by 80 give a radius of 40, so the circle touches the top and bottom
            // edges.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle);
            // The text size follows the radius, so the letter scales with the drawable.
            text.setTextSize(radius);
            Paint.FontMetrics metrics = text.getFontMetrics();
            // The ascent is negative, so subtracting half of ascent plus descent moves the
            // baseline down until the glyph box is centred vertically.
            canvas.drawText(initial, bounds.exactCenterX(),
                    bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f, text);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circle.setColorFilter(colorFilter);
            text.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the corners outside the circle are left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
