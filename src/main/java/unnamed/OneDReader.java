package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Encapsulates functionality and implementation that is common to one-dimensional barcodes.
 */
public abstract class OneDReader implements Reader {
    /**
     * Examines rows from the middle outward, searching alternately above and below the
     * middle, and farther out each time. rowStep is the number of rows between each successive
     * attempt above and below the middle. So we'd scan row middle, then middle + rowStep, then
     * middle - rowStep, then middle + (2 * rowStep), etc.
     * rowStep is 1/32 of the image height (1/256 when trying harder), but is always at least 1.
     *
     * @param image The image to decode
     * @param hints Any hints that were requested
     * @return The contents of the decoded barcode
     * @throws NotFoundException if no row could be decoded
     */
    public final Result2 doDecode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        int width = image.d();
        int height = image.c();
        BitArray row = new BitArray(width);
  
        // Worked example: height 480 gives middle 240 and rowStep 480 >> 5 = 15, or 480 >> 8 = 1
        // with TRY_HARDER. Heights under 32 (or 256) shift to 0, so max raises the step to 1.
        int middle = height >> 1;
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines;
        if (tryHarder) {
            maxLines = height; // Look at the whole image, not just the center
        } else {
            maxLines = 15; // 15 rows spaced 1/32 apart is roughly the middle half of the image
        }

        for (int x = 0; x < maxLines; x++) {

            // Scanning from the middle out. Determine which row we're looking at next:
            int rowStepsAbove = (x + 1) >> 1;
            boolean isAbove = (x & 0x01) == 0; // i.e. is x even?
            // For x = 0, 1, 2, 3, 4 the offsets are 0, -1, +1, -2, +2 steps. With the numbers
            // above, the rows are 240, 225, 255, 210, 270, and the fifteen default rows span 135
            // to 345.
            int rowNumber = middle + rowStep * (isAbove ? rowStepsAbove : -rowStepsAbove);
            // The loop ends at the first row outside the image on either side, even if rows remain
            // on the other side.
            if (rowNumber < 0 || rowNumber >= height) {
                // Oops, if we run off the top or bottom, stop
                break;
            }
        
            // Estimate black point for this row and load it:
            try {
                row = image.b(rowNumber, row);
            } catch (NotFoundException ignored) {
                // A row that cannot be loaded is skipped rather than failing the whole decode.
                continue;
            }
        
            // Reverse the row in place for a second attempt, to handle upside down barcodes.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) { // trying again?
                    row.m(); // reverse the row and continue
                    
                    // From here on, no result points are reported to the callback.
                    if (hints != null && hints.containsKey(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) {
                        // Copied into a new map so the caller's map is never changed; the
                        // reassignment keeps the entry removed for every later row as well.
                        Map<DecodeHintType, Object> newHints = new EnumMap<>(DecodeHintType.class);
                        newHints.putAll(hints);
                        newHints.remove(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                        hints = newHints;
                    }
                }
            
                try {
                    // Look for a barcode
                    Result2 result = decodeRow(rowNumber, row, hints);
                
                    // We found our barcode
                    if (attempt == 1) {
                        // But it was upside down, so note that
                        result.f(ResultMetadataType.ORIENTATION, 180);
                        // And remember to flip the result points horizontally.
                        ResultPoint[] points = result.c();
                        if (points != null) {
                            // Mirrors x across the row: width 640 turns x = 10 into 629. Only the
                            // first two points are mirrored.
                            points[0] = new ResultPoint(width - points[0].a() - 1, points[0].b());
                            points[1] = new ResultPoint(width - points[1].a() - 1, points[1].b());
                        }
                    }
                    return result;
                } catch (ReaderException re) {
                    // continue -- just couldn't decode this row
                }
            }
        }
        
        // Reached only after every scanned row failed in both directions.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Records the size of successive runs of white and black pixels in a row, starting at a given point.
     * The values are recorded in the given array, and the number of runs recorded is equal to the size
     * of the array. If the row starts on a white pixel at the given start point, then the first count
     * recorded is the run of white pixels starting from that point; likewise it is the count of a run
     * of black pixels if the row begin on a black pixels at that point.
     *
     * @param row   row to count from
     * @param start offset into row to start at
     * @param counters   array into which to record counts
     * @throws NotFoundException if counters cannot be filled entirely from row before running out
     *  of pixels
     */
    public static void recordPattern(BitArray row, int start, int[] counters) throws NotFoundException {
        int numCounters = counters.length;
        Arrays.fill(counters, 0, numCounters, 0);
        int end = row.i();
        if (start >= end) {
            throw NotFoundException.getNotFoundInstance();
        }
        boolean isWhite = !row.f(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            // With start on a black pixel and bits 1 1 0 1 1 1 0, three counters become [2, 1, 3].
            // The final 0 would start a fourth run, which ends the loop.
            if (row.f(i) ^ isWhite) { // that is, exactly one is true
                counters[counterPosition]++;
            } else {
                counterPosition++;
                if (counterPosition == numCounters) {
                    break;
                } else {
                    counters[counterPosition] = 1;
                    isWhite = !isWhite;
                }
            }
            i++;
        }
        // If we read fully the last section of pixels and filled up our counters -- or filled
        // the last counter but ran off the side of the image, OK. Otherwise, a problem.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
  
    /**
     * Determines how closely a set of observed counts of runs of black/white values matches a given
     * target pattern. This is reported as the ratio of the total variance from the expected pattern
     * proportions across all pixels in a row.
     *
     * @param counters observed counters
     * @param pattern expected pattern
     * @param maxIndividualVariance The most any counter can differ before we give up
     * @return ratio of total variance between counters and pattern compared to total pattern size
     */
    public static int patternMatchVariance(int[] counters, int[] pattern, int maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small
            // to reliably match, so fail:
            return Integer.MAX_VALUE;
        }
      
        // Fixed point with 8 fractional bits. Counters [3, 3] against pattern [1, 2] give total 6,
        // patternLength 3 and unitBarWidth (6 << 8) / 3 = 512, i.e. 2.0 pixels per module.
        // maxIndividualVariance arrives in 1/256 of a module and is rescaled here to pixels times
        // 256.
        int unitBarWidth = (total << 8) / patternLength;
        maxIndividualVariance = (maxIndividualVariance * unitBarWidth) >> 8;
      
        int totalVariance = 0;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x] << 8;
            int scaledPattern = pattern[x] * unitBarWidth;
            int variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Integer.MAX_VALUE;
            }
            totalVariance += variance;
        }
        // In the example above both runs are 256 off, so this returns 512 / 6 = 85. The result is
        // still scaled by 256, and thresholds compared with it must use the same scale.
        return totalVariance / total;
    }

    /**
     * <p>Attempts to decode a one-dimensional barcode format given a single row of
     * an image.</p>
     *
     * @param rowNumber row number from top of the row
     * @param row the row to decode
     * @param hints decode hints
     * @return {@link Result2} containing encoded string and start/end of barcode
     * @throws NotFoundException if no potential barcode is found
     * @throws ChecksumException if a potential barcode is found but does not pass its checksum
     * @throws FormatException if a potential barcode is found but format is invalid
     */
    public abstract Result2 decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException; 

    @Override
    public Result2 decode(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, null);
    }
  
    // Note that we don't try rotation without the try harder flag, even if rotation was supported.
    @Override
    public Result2 decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException {
        try {
            return doDecode(image, hints);
        } catch (NotFoundException nfe) {
            boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
            // Tried only with TRY_HARDER and when image.e() holds. A NotFoundException from the
            // second doDecode is not caught here.
            if (tryHarder && image.e()) {
                BinaryBitmap rotatedImage = image.f();
                Result2 result = doDecode(rotatedImage, hints);
                // Record the orientation relative to the original image
                Map<ResultMetadataType,?> metadata = result.b();
                // A row found reversed in the rotated image yields (270 + 180) % 360 = 90.
                int orientation = 270;
                if (metadata != null && metadata.containsKey(ResultMetadataType.ORIENTATION)) {
                    // But if we found it reversed in doDecode(), add in that result here:
                    orientation = (orientation +
                            ((Integer) metadata.get(ResultMetadataType.ORIENTATION))) % 360;
                }
                result.f(ResultMetadataType.ORIENTATION, orientation);
                // Update result points
                ResultPoint[] points = result.c();
                if (points != null) {
                    int height = rotatedImage.c();
                    for (int i = 0; i < points.length; i++) {
                        // Maps points back from the rotated image: with rotated height 480, point
                        // (x 10, y 100) becomes (379, 10).
                        points[i] = new ResultPoint(height - points[i].b() - 1, points[i].a());
                    }
                }
                return result;
            } else {
                throw nfe;
            }
        }
    }

  @Override
  public void reset() {
    // do nothing
  }

}
