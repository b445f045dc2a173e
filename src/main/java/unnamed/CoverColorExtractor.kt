/*
 * Turns an array of ARGB pixels into one packed opaque RGB cover color plus a dark-foreground
 * flag, recomputing everything per call with no shared state. findCover drives the flow.
 * buildSamples converts each pixel once into parallel per-pixel arrays. findTopColor searches
 * blurred gray and hue histograms for up to five peaks and averages the RGB of the pixels near
 * each peak. fallbackColor picks the heaviest RGB bin only when findTopColor yields nothing.
 * chooseCover then snaps the winning HSL to preset levels before hslToRgb packs it, and pixels
 * with alpha below 128 are skipped at every stage.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Extracts a representative cover color from ARGB cover pixels, together with whether a dark
 * foreground suits it.
 *
 * Opaque pixels are split into gray and hue histograms, whose smoothed peaks are turned into
 * weighted color centroids. A quantized RGB histogram serves as a fallback.
 */
object CoverColorExtractor {

    /**
     * coverColor always carries alpha 255 because it comes from packRgb.
     */
    data class CoverResult(
        val coverColor: Int,
        val prefersDarkForeground: Boolean,
    ) {
        override fun toString(): String =
            "Result(coverColor=$coverColor, prefersDarkForeground=$prefersDarkForeground)"
    }

    /**
     * Parallel arrays indexed by pixel position; buildSamples fills every index, including
     * transparent ones, so each reader must check opaque first.
     */
    class PixelSamples(val size: Int) {
        val red = DoubleArray(size)
        val green = DoubleArray(size)
        val blue = DoubleArray(size)
        val hue = DoubleArray(size)
        val lightness = DoubleArray(size)
        val chroma = DoubleArray(size)
        /**
         * Read only by fallbackColor.
         */
        val weight = DoubleArray(size)
        val bin = IntArray(size)
        val opaque = BooleanArray(size)
    }

    /**
     * When gray is true, bin indexes the 48-bin lightness histogram; otherwise it indexes the
     * 24-bin hue histogram.
     */
    data class HistogramPeak(
        val gray: Boolean,
        val bin: Int,
    ) {
        override fun toString(): String = "Peak(gray=$gray, bin=$bin)"
    }

    /**
     * red, green and blue are weighted means in 0..1, mass is the sum of the weights used for
     * them, and count is the number of contributing pixels.
     */
    data class PeakCandidate(
        val peak: HistogramPeak,
        val mass: Double,
        val count: Int,
        val red: Double,
        val green: Double,
        val blue: Double,
    ) {
        override fun toString(): String =
            "Candidate(peak=$peak, mass=$mass, count=$count, red=$red, green=$green, blue=$blue)"
    }

    data class HslColor(
        val h: Double,
        val s: Double,
        val l: Double,
    ) {
        override fun toString(): String = "Hsl(h=$h, s=$s, l=$l)"
    }

    /**
     * Returns null for empty input or when no pixel has alpha of at least 128.
     */
    fun findCover(pixels: IntArray): CoverResult? {
        if (pixels.isEmpty()) return null
        val samples = buildSamples(pixels)
        val hasOpaqueSample = samples.opaque.any { it }
        if (!hasOpaqueSample) return null
        // fallbackColor runs only when findTopColor finds no candidate; null from both ends the
        // search.
        val top = findTopColor(samples) ?: fallbackColor(samples) ?: return null
        val (adjusted, preferDark) = chooseCover(top)
        return CoverResult(hslToRgb(adjusted), preferDark)
    }

    fun buildSamples(pixels: IntArray): PixelSamples {
        val samples = PixelSamples(pixels.size)
        var sample = 0
        for (pixel in pixels) {
            val a = (pixel ushr 24) and 0xFF
            val rByte = (pixel ushr 16) and 0xFF
            val gByte = (pixel ushr 8) and 0xFF
            val bByte = pixel and 0xFF
            val r = rByte / 255.0
            val g = gByte / 255.0
            val b = bByte / 255.0
            val hsl = rgbToHsl(r, g, b)
            // Chroma is computed here as max minus min because rgbToHsl reports saturation, not
            // chroma.
            val c = max(max(r, g), b) - min(min(r, g), b)
            val l = hsl.l
            val binR = rByte shr 3
            val binG = gByte shr 3
            val binB = bByte shr 3
            samples.opaque[sample] = a >= 128
            // 5 bits per channel packed into a 15-bit RGB bin
            samples.bin[sample] = (binR shl 10) or (binG shl 5) or binB
            samples.red[sample] = r
            samples.green[sample] = g
            samples.blue[sample] = b
            samples.hue[sample] = hsl.h
            samples.lightness[sample] = l
            samples.chroma[sample] = c
            // Reduces to c * (1 - |l - 0.5| * 2), favouring vivid mid-lightness pixels: pure red
            // (c 1, l 0.5) scores 1, any gray scores 0, and c 0.5 at l 0.25 scores 0.25.
            samples.weight[sample] = (1 - 1 * (1 - c)) * (1 - 1 * (1 - (1 - abs(l - 0.5) * 2)))
            sample++
        }
        return samples
    }

    fun findTopColor(samples: PixelSamples): HslColor? {
        val grayHistogram = DoubleArray(48)
        val hueHistogram = DoubleArray(24)
        val grayBlurSigma = 2.0
        // Evaluates to 1.5, so both clear radii round to 2.
        val hueBlurSigma = max(0.8, 1.5 * 1.0)
        val grayClearRadius = max(1, grayBlurSigma.roundToInt())
        val hueClearRadius = max(1, hueBlurSigma.roundToInt())
        for (i in 0 until samples.size) {
            if (!samples.opaque[i]) continue
            // The 0.12 chroma split must match the one in collectCandidate, or a peak would gather
            // pixels from the other histogram.
            if (samples.chroma[i] < 0.12) {
                grayHistogram[lightBin(samples.lightness[i])] += 1.0
            } else {
                // Chromatic pixels count 1 + 2 * chroma, up to three times a gray pixel.
                hueHistogram[hueBin(samples.hue[i])] += samples.chroma[i] * 2.0 + 1.0
            }
        }

        val grayWorking = gaussianBlur(grayHistogram, grayBlurSigma, circular = false)
        val hueWorking = gaussianBlur(hueHistogram, hueBlurSigma, circular = true)
        val candidates = ArrayList<PeakCandidate>(5)
        // Each round accepts at most one peak and zeroes its window; return@repeat only ends the
        // current round, and once argMax gives -1 for both histograms the remaining rounds do
        // nothing.
        repeat(5) {
            var best: PeakCandidate? = null
            val grayBin = argMax(grayWorking)
            val hueBin = argMax(hueWorking)
            if (grayBin < 0 && hueBin < 0) return@repeat

            if (grayBin >= 0) {
                val candidate = collectCandidate(samples, HistogramPeak(true, grayBin), grayClearRadius, hueClearRadius)
                if (candidate != null && candidate.count > 0) best = candidate
            }
            if (hueBin >= 0) {
                val candidate = collectCandidate(samples, HistogramPeak(false, hueBin), grayClearRadius, hueClearRadius)
                // Strict comparison means a gray candidate keeps ties in mass.
                if (candidate != null && candidate.count > 0 && (best == null || candidate.mass > best.mass)) best = candidate
            }
            val selected = best
            // If neither window holds a matching pixel, both peaks are cleared so the next round
            // looks elsewhere.
            if (selected == null) {
                if (grayBin >= 0) clearWindow(grayWorking, grayBin, grayClearRadius, circular = false)
                if (hueBin >= 0) clearWindow(hueWorking, hueBin, hueClearRadius, circular = true)
                return@repeat
            }
            if (selected.peak.gray) clearWindow(grayWorking, selected.peak.bin, grayClearRadius, circular = false)
            else clearWindow(hueWorking, selected.peak.bin, hueClearRadius, circular = true)
            candidates.add(selected)
        }

        // The winner is chosen by collected mass, not by blurred histogram height, so round order
        // does not decide it.
        val topCandidate = candidates.maxByOrNull { it.mass } ?: return null
        return rgbToHsl(topCandidate.red, topCandidate.green, topCandidate.blue)
    }

    /**
     * Re-scans the samples instead of the histogram to get RGB averages; callers pass the clear
     * radii as windows, so the pixels gathered match the histogram region that is later cleared.
     */
    fun collectCandidate(
        samples: PixelSamples,
        peak: HistogramPeak,
        lightWindow: Int,
        hueWindow: Int,
    ): PeakCandidate? {
        var mass = 0.0
        var count = 0
        var red = 0.0
        var green = 0.0
        var blue = 0.0
        for (i in 0 until samples.size) {
            if (!samples.opaque[i]) continue
            val isGray = samples.chroma[i] < 0.12
            if (isGray != peak.gray) continue
            if (peak.gray) {
                if (abs(lightBin(samples.lightness[i]) - peak.bin) > lightWindow) continue
            } else {
                // Example: a pixel in hue bin 23 against peak bin 1 gives raw distance 22, wrapped
                // to 2, so it stays inside a window of 2.
                val rawHueDistance = abs(hueBin(samples.hue[i]) - peak.bin)
                // hue bins wrap around the color circle
                if (minOf(rawHueDistance, 24 - rawHueDistance) > hueWindow) continue
            }

            // Mirrors the histogram increments, so gray and hue masses can be compared directly.
            val weight = if (peak.gray) 1.0 else 1.0 + samples.chroma[i] * 2.0
            mass += weight
            red += samples.red[i] * weight
            green += samples.green[i] * weight
            blue += samples.blue[i] * weight
            count++
        }
        if (mass <= 0.0) return null
        return PeakCandidate(peak, mass, count, red / mass, green / mass, blue / mass)
    }

    /**
     * A raw lightness above 0.78 yields a fixed pale cool gray with a dark foreground, and
     * near-zero saturation yields a neutral gray capped at 0.45 lightness. Otherwise hue is kept
     * while saturation and lightness are snapped, e.g. (200, 0.7, 0.3) becomes (200, 0.55, 0.325).
     */
    fun chooseCover(raw: HslColor): Pair<HslColor, Boolean> {
        if (raw.l > 0.78) {
            return HslColor(240.0, 0.02, 0.90) to true
        }
        if (raw.s < 0.02) {
            return HslColor(0.0, 0.0, min(raw.l, 0.45)) to false
        }

        val saturation = calculateSaturation(raw.s)
        val lightness = calculateLightness(raw.l)
        return HslColor(raw.h, saturation, lightness) to false
    }

    // Snaps saturation to one of three preset levels.
    private fun calculateSaturation(s: Double): Double = when {
        // Example: 0.3 falls in the middle band and becomes 0.375; 0.1 becomes 0.20.
        s > 0.55 -> 0.55
        s >= 0.2 -> 0.375
        else -> 0.20
    }

    // Snaps lightness to preset levels; very dark values are kept as they are.
    private fun calculateLightness(l: Double): Double = when {
        // Example: 0.45 becomes 0.475 and 0.1 stays 0.1.
        l > 0.55 -> 0.55
        l >= 0.4 -> 0.47500000000000003
        l >= 0.25 -> 0.325
        else -> l
    }

    /**
     * Works on 32768 bins keyed by the packed 15-bit RGB values from buildSamples.
     */
    fun fallbackColor(samples: PixelSamples): HslColor? {
        val binLocalMass = DoubleArray(32 * 32 * 32)
        val binVotes = IntArray(32 * 32 * 32)
        var localMassSum = 0.0
        for (i in 0 until samples.size) {
            if (!samples.opaque[i]) continue
            val bin = samples.bin[i]
            binLocalMass[bin] += samples.weight[i]
            binVotes[bin]++
            localMassSum += samples.weight[i]
        }
        // When all weights are about zero, e.g. every opaque pixel is gray, plain pixel counts
        // decide instead.
        if (localMassSum < 1e-6) {
            for (i in binVotes.indices) binLocalMass[i] = binVotes[i].toDouble()
        }
        var best = -1
        var bestMass = 0.0
        for (i in binLocalMass.indices) {
            // Strict comparison keeps the lowest bin index on ties.
            if (binLocalMass[i] > bestMass) {
                bestMass = binLocalMass[i]
                best = i
            }
        }
        if (best < 0) return null
        // Each 5-bit level is scaled by 31, so byte 255 maps to bin 31 and to 1.0, and byte 128
        // maps to bin 16 and to about 0.516.
        val r = ((best shr 10) and 31) / 31.0
        val g = ((best shr 5) and 31) / 31.0
        val b = (best and 31) / 31.0
        return rgbToHsl(r, g, b)
    }

    /**
     * Example: lightness 1.0 gives 48, clamped to the last bin, 47.
     */
    fun lightBin(light: Double): Int =
        (light * 48).toInt().coerceIn(0, 47)

    /**
     * Bins are 15 degrees wide, so hue 359 lands in bin 23.
     */
    fun hueBin(hue: Double): Int =
        wrapIndex((hue / 15.0).toInt(), 24)

    /**
     * Correct for negative values as well: -1 with modulus 24 gives 23.
     */
    fun wrapIndex(value: Int, modulus: Int): Int = ((value % modulus) + modulus) % modulus

    /**
     * Returns -1 when no value exceeds zero, such as a fully cleared histogram; the first index
     * wins ties.
     */
    fun argMax(values: DoubleArray): Int {
        var best = -1
        var max = 0.0
        for (index in values.indices) {
            if (values[index] > max) {
                max = values[index]
                best = index
            }
        }
        return best
    }

    /**
     * The non-circular case drops indices outside the array; the circular case wraps them.
     */
    fun clearWindow(values: DoubleArray, center: Int, radius: Int, circular: Boolean) {
        for (k in -radius..radius) {
            val index = center + k
            if (circular) values[wrapIndex(index, values.size)] = 0.0
            else if (index >= 0 && index < values.size) values[index] = 0.0
        }
    }

    /**
     * The radius is ceil(2.5 * sigma): sigma 2 gives 11 taps and sigma 1.5 gives 9. Output is
     * divided by the full kernel sum even where non-circular edges skip taps, so mass near the
     * ends shrinks.
     */
    fun gaussianBlur(input: DoubleArray, sigma: Double, circular: Boolean): DoubleArray {
        val radius = max(1, ceil(sigma * 2.5).toInt())
        val kernel = DoubleArray(radius * 2 + 1)
        var kernelSum = 0.0
        for (k in -radius..radius) {
            val weight = exp(-(k.toDouble() * k) / (2.0 * sigma * sigma))
            kernel[k + radius] = weight
            kernelSum += weight
        }
        val output = DoubleArray(input.size)
        for (n in input.indices) {
            var sum = 0.0
            for (k in -radius..radius) {
                val offset = n + k
                if (circular) {
                    val index = wrapIndex(offset, input.size)
                    sum += input[index] * kernel[k + radius]
                } else if (offset >= 0 && offset < input.size) {
                    sum += input[offset] * kernel[k + radius]
                }
            }
            output[n] = sum / kernelSum
        }
        return output
    }

    /**
     * Hue comes out in degrees from 0 up to 360; pure red (1, 0, 0) gives h 0, s 1, l 0.5.
     */
    fun rgbToHsl(red: Double, green: Double, blue: Double): HslColor {
        val maxv = max(max(red, green), blue)
        val minv = min(min(red, green), blue)
        var h = 0.0
        val sum = maxv + minv
        var l = sum / 2.0
        var s = 0.0
        if (maxv != minv) {
            val d = maxv - minv
            // The denominator switches at l 0.5 so saturation stays within 0..1.
            s = d / if (l > 0.5) (2.0 - maxv - minv) else sum
            h = when (maxv) {
                // Adding 6 keeps hue non-negative when blue exceeds green; red is matched first
                // when channels tie for the maximum.
                red -> (green - blue) / d + if (green < blue) 6.0 else 0.0
                green -> (blue - red) / d + 2.0
                else -> (red - green) / d + 4.0
            }
        }
        return HslColor(h * 60.0, s, l)
    }

    fun hslToRgb(hsl: HslColor): Int {
        val r: Double
        val g: Double
        val b: Double
        // Zero saturation gives equal channels, skipping the hue math.
        if (hsl.s <= 0.0) {
            r = hsl.l
            g = hsl.l
            b = hsl.l
        } else {
            val q = if (hsl.l < 0.5) hsl.l * (1 + hsl.s)
            else hsl.l + hsl.s - hsl.l * hsl.s
            val p = 2.0 * hsl.l - q
            val hue = hsl.h / 360.0
            r = hueToChannel(p, q, hue + 1.0 / 3)
            g = hueToChannel(p, q, hue)
            b = hueToChannel(p, q, hue - 1.0 / 3)
        }
        return packRgb(toChannel(r), toChannel(g), toChannel(b))
    }

    /**
     * Shifts t once into 0..1, which covers the hue offsets of plus or minus one third used by
     * hslToRgb.
     */
    fun hueToChannel(p: Double, q: Double, original: Double): Double {
        var t = original
        if (t < 0) t += 1.0
        if (t > 1) t -= 1.0
        if (t < 1.0 / 6) return p + (q - p) * 6.0 * t
        if (t < 1.0 / 2) return q
        if (t < 2.0 / 3) return p + (q - p) * (2.0 / 3 - t) * 6.0
        return p
    }

    /**
     * Rounds and clamps so packRgb always receives 0..255.
     */
    fun toChannel(value: Double): Int = (value * 255.0).roundToInt().coerceIn(0, 255)

    /**
     * Alpha is forced to 255, so the packed value is negative as an Int.
     */
    fun packRgb(red: Int, green: Int, blue: Int): Int {
        return ((255 shl 24) or (red shl 16) or (green shl 8) or blue)
    }
}
