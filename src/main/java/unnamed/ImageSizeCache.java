/*
 * Maps requested image sizes to registered decoder ids. Construction registers six square card
 * decoders whose sides step evenly up to the shorter screen side. A size that keeps recurring gets
 * its own exact-size decoder, up to four of them; other sizes fall to the first card decoder wider
 * than the request. The decoder arrays and the two-slot key history are shared by all callers of
 * the single instance.
 */
package unnamed;

import android.util.SparseArray;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.decoder.ImageDecoderRegistry;

/**
 * Image size cache - provides optimized image decoders based on image dimensions
 */
public class ImageSizeCache {

    public SparseArray<SizedImageDecoder> nimbleDecoders = new SparseArray<>();
    public SparseArray<SizedImageDecoder> cardDecoders = new SparseArray<>();
    public ImageDecoderRegistry decoderRegistry;
    public int[] recentKeys = new int[]{0, 0};

    private ImageSizeCache() {
        // A non-positive screen size leaves decoderRegistry null, which makes getDecoderId return
        // 8 for every request.
        int minScreenSize = Math.min(DensityUtils.getScreenWidth(null),
                                   DensityUtils.getScreenHeight(null));
        if (minScreenSize <= 0) {
            return;
        }

        decoderRegistry = (ImageDecoderRegistry) Doraemon.getArtifact("IMAGE_DECODER_REGISTRY");

        // With a 1080 px short side the step is 180, giving decoders 10004 to 10009 sized 180, 360
        // up to 1080, keyed card_180_180 through card_1080_1080.
        float step = minScreenSize * 1f / 6;
        if (decoderRegistry != null) {
            for (int i = 0; i < 6; i++) {
                int decoderId = 10004 + i;
                SizedImageDecoder decoder = new SizedImageDecoder(decoderId);
                int size = (int) ((i + 1) * step);
                decoder.setSize(size, size);
                cardDecoders.put(decoderId, decoder);
                String cardKey = "card_" + size + "_" + size;
                decoderRegistry.registerImageDecoder(cardKey, decoder);
            }
        }
    }

    public static ImageSizeCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getDecoderId(int width, int height) {
        if (decoderRegistry == null) {
            return 8;
        }
        if (width > 0 && height > 0) {
            // Widths of 32768 or more set the sign bit after the shift, so they, like anything
            // over 0xFFFF, take the fallback id.
            int key = packKey(width, height);
            if (key < 0) {
                return getFallbackId();
            }

            SizedImageDecoder existingDecoder = findDecoder(width, height);
            if (existingDecoder != null) {
                return existingDecoder.getId();
            }

            // The check runs before recordKey, so for a new size A the history goes from [0,0] to
            // [A,0] to [A,A], and only the third request creates a decoder.
            boolean shouldCreateNew = isRecentKey(key);
            recordKey(key);

            synchronized (nimbleDecoders) {
                if (nimbleDecoders.size() < 4 && shouldCreateNew) {
                    int newDecoderId = 10000 + nimbleDecoders.size();
                    SizedImageDecoder newDecoder = new SizedImageDecoder(newDecoderId);
                    newDecoder.setSize(width, height);
                    decoderRegistry.registerImageDecoder("nimble_" + width + "_" + height, newDecoder);
                    nimbleDecoders.put(newDecoderId, newDecoder);
                    return newDecoderId;
                }
            }
        }

        // SparseArray iterates in key order, so card decoders are tried smallest first, comparing
        // width only; non-positive sizes also land here.
        for (int i = 0, len = cardDecoders.size(); i < len; i++) {
            SizedImageDecoder decoder = cardDecoders.valueAt(i);
            if (width < decoder.getWidth()) {
                return decoder.getId();
            }
        }

        return 108;
    }

    public final SizedImageDecoder findDecoder(int width, int height) {
        synchronized (nimbleDecoders) {
            for (int i = 0, size = nimbleDecoders.size(); i < size; i++) {
                SizedImageDecoder decoder = nimbleDecoders.valueAt(i);
                if (decoder.getWidth() == width && decoder.getHeight() == height) {
                    return decoder;
                }
            }
        }
        return null;
    }

    public final int getFallbackId() {
        return 10009;
    }

    /**
     * Width goes in the high 16 bits and height in the low 16; 100 by 50 gives 6553650.
     */
    public final int packKey(int width, int height) {
        if (width > 0xFFFF || height > 0xFFFF) {
            return -1;
        }

        return (width << 16 | height);
    }

    /**
     * Zero marks an empty slot; once both slots are filled, the older key is dropped and the new
     * one goes second.
     */
    public final void recordKey(int key) {
        if (recentKeys[0] == 0) {
            recentKeys[0] = key;
        } else if (recentKeys[1] == 0) {
            recentKeys[1] = key;
        } else {
            recentKeys[0] = recentKeys[1];
            recentKeys[1] = key;
        }
    }

    // Only a size seen in both recent requests gets its own decoder.
    public final boolean isRecentKey(int key) {
        return recentKeys[0] == key && recentKeys[1] == key;
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final ImageSizeCache instance = new ImageSizeCache();

        private InstanceHolder() {}

        public static ImageSizeCache getInstance() {
            return instance;
        }
    }
}
