package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the user's watermark (nick and an extra line) over a whole page: an image view over the
 * page's content, made once and reused on later calls.
 */
public final class WaterMarkUtils {
    private static final int DEFAULT_COLOR = 0x1A000000;

    private WaterMarkUtils() {
    }

    public static ImageView drawWaterMark(Activity activity, ImageView view, String nick, String extra) {
        return drawColoredWaterMark(activity, view, nick, extra, DEFAULT_COLOR, 1f, null);
    }

    /** As drawWaterMark, in the colour given, with the alpha (0 to 1) applied to the view. */
    public static ImageView drawColoredWaterMark(Activity activity, ImageView view, String nick, String extra, int color,
            float alpha, Object options) {
        if (activity == null) {
            return view;
        }
        ImageView target = view;
        if (target == null) {
            target = new ImageView(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return null;
            }
            content.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WaterMarkDrawableV2 drawable = new WaterMarkDrawableV2(activity);
        List<String> lines = new ArrayList<>();
        lines.add(nick);
        lines.add(extra);
        drawable.setTexts(lines);
        drawable.setTextColor(color);
        target.setImageDrawable(drawable);
        target.setScaleType(ImageView.ScaleType.FIT_XY);
        target.setAlpha(alpha);
        target.setVisibility(View.VISIBLE);
        return target;
    }
}
