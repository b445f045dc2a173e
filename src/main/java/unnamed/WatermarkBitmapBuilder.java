package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Draws one watermark tile for pages to repeat over their content: the org name, the user's nick
 * and code, turned at -30 degrees, in the text colour over the background colour.
 */
public final class WatermarkBitmapBuilder {
    private WatermarkBitmapBuilder() {
    }

    public static Bitmap build(Context context, String orgName, String nick, String userCode, int textColor,
            int backgroundColor) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String first = orgName == null ? "" : orgName;
        String second = (nick == null ? "" : nick) + (userCode == null || userCode.isEmpty() ? "" : " " + userCode);
        float width = Math.max(paint.measureText(first), paint.measureText(second));
        int size = (int) Math.max(width * 1.2f, textSize * 6f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.rotate(-30, size / 2f, size / 2f);
        float x = (size - width) / 2f;
        canvas.drawText(first, x, size / 2f - textSize * 0.2f, paint);
        canvas.drawText(second, x, size / 2f + textSize * 1.1f, paint);
        return bitmap;
    }
}
