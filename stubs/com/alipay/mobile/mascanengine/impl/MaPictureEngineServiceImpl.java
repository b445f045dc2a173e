/*
 * Stand-in for the picture scan engine (outside code, not served by any registry): hands the
 * decoding on to ZXing, QR codes, bar codes, Data Matrix and PDF417 alike.
 */
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes codes in a still picture through ZXing: the bitmap's pixels become a binarized image,
 * which is read with try-harder and UTF-8 hints. Every failure gives null, including a missing,
 * recycled or empty bitmap, no code found, or a runtime error. In the multi-code path, the enhance
 * argument is not used. A code is dropped when its text matches one already kept and either box is
 * unknown or the two overlap. Collection stops once maxCount codes are kept.
 */
public class MaPictureEngineServiceImpl implements MaPictureEngineService {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    @Override
    public MaScanResult process(Bitmap bitmap) {
        BinaryBitmap binary = toBinary(bitmap);
        if (binary == null) {
            return null;
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return toResult(reader.decode(binary, HINTS));
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public MultiMaScanResult processMultiMa(Bitmap bitmap, int maxCount, boolean enhance) {
        BinaryBitmap binary = toBinary(bitmap);
        if (binary == null || maxCount <= 0) {
            return null;
        }
        Result[] found;
        try {
            found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, HINTS);
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
        List<MaScanResult> results = new ArrayList<>();
        for (Result result : found) {
            MaScanResult converted = toResult(result);
            if (converted != null && !contains(results, converted)) {
                results.add(converted);
                if (results.size() >= maxCount) {
                    break;
                }
            }
        }
        return results.isEmpty() ? null : new MultiMaScanResult(results.toArray(new MaScanResult[0]));
    }

    private static boolean contains(List<MaScanResult> results, MaScanResult candidate) {
        for (MaScanResult result : results) {
            if (result.text.equals(candidate.text) && (result.rect == null || candidate.rect == null
                    || Rect.intersects(result.rect, candidate.rect))) {
                return true;
            }
        }
        return false;
    }

    private static BinaryBitmap toBinary(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    private static MaScanResult toResult(Result result) {
        if (result == null || result.getText() == null || result.getText().isEmpty()) {
            return null;
        }
        return new MaScanResult(result.getText(), typeOf(result.getBarcodeFormat()), boundsOf(result.getResultPoints()));
    }

    private static MaScanType typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return MaScanType.QR;
            case DATA_MATRIX:
                return MaScanType.DM;
            case PDF_417:
                return MaScanType.PDF417;
            default:
                return MaScanType.BAR;
        }
    }

    /** The box around the points the reader located, or null when it gave fewer than two. */
    private static Rect boundsOf(ResultPoint[] points) {
        if (points == null) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        int count = 0;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
            count++;
        }
        if (count < 2) {
            return null;
        }
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }
}
