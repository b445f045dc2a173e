/*
 * Helpers for image URLs: detecting GIFs, and fitting a width and height into bounds with a
 * resized name formed by appending a size suffix to the URL.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public class ImageUtils2 {
    public static String gifSuffix = ".gif";

    /**
     * For example ("a", 80, 60) gives "a_80x60.gif"; gifSuffix is a mutable static, so changing it
     * changes every later name.
     */
    public static String buildSizedName(String name, int width, int height) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder().append(name);
        builder.append("_");
        builder.append(width);
        builder.append("x");
        builder.append(height);
        builder.append(gifSuffix);
        return builder.toString();
    }

    public static boolean isGifUrl(String url) {
        if (url != null) {

            url = url.toLowerCase();

            // the extension may be followed by a query string
            if (url.toLowerCase().endsWith(".gif")) {
                return true;
            }

            if (Uri.parse(url).getLastPathSegment() != null && Uri.parse(url).getLastPathSegment().endsWith(".gif")) {
                return true;
            }

            // Any occurrence of ".gif" matches here, so this check alone accepts every URL the two
            // checks above accept.
            if (url.contains(".gif")) {
                return true;
            }

        }

        return false;
    }

    public static String fitToBounds(String url, int width, int height, int maxW, int maxH) {
        if(width <= 0 || height <= 0) { // no usable size
            return url;
        }

        // Non-positive bounds fall back to 160.
        if(maxW <= 0) {
            maxW = 160;
        }
        if(maxH <= 0) {
            maxH = 160;
        }

        int targetW = maxW;
        int targetH = maxH;
        if (width > maxW || height > maxH) {
            // Compares aspect ratios without division, in long to avoid overflow, and pins the
            // relatively wider side to its bound. For example 400x200 in 160x160: 64000 >= 32000,
            // so 160x80.
            if((long)width * maxH >= (long)height * maxW) {
                // 小图那边按照图片比例来计算
                targetH = (int)((float)height * ( maxW / (width * 1.0f)));
            } else {
                targetW = (int)((float)width * (maxH / (height * 1.0f)));
            }
        }
        else {
            // fits already: keep the original size
            targetW = width;
            targetH = height;
        }

        // Images already within bounds return the URL unchanged.
        return targetW==width && targetH==height ? url : buildSizedName(url, targetW, targetH);
    }
}
