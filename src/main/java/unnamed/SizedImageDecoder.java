package unnamed;

import com.alibaba.laiwang.photokit.decoder.BaseBitmapDecoder;

/**
 * A decoder for pictures shown in boxes of one size: it decodes them no larger than the box,
 * keeping their proportions. The id names it to the image loader.
 */
public class SizedImageDecoder extends BaseBitmapDecoder {
    private final int id;
    private int width;
    private int height;

    public SizedImageDecoder(int id) {
        this.id = id;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public ImageSize computeScaledSize(int srcWidth, int srcHeight) {
        if (width <= 0 || height <= 0 || srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min(width / (float) srcWidth, height / (float) srcHeight));
        return new ImageSize(Math.max(1, (int) (srcWidth * scale)), Math.max(1, (int) (srcHeight * scale)));
    }
}
