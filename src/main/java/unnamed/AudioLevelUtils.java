package unnamed;

/**
 * Measures recorded audio: the level of a 16-bit PCM buffer, whether a level is voice, and how
 * sample rates relate.
 */
public final class AudioLevelUtils {

    /** Levels from here up count as voice rather than background noise. */
    private static final double VOICE_LEVEL = 45.0;

    private AudioLevelUtils() {
    }

    /**
     * The buffer's level from 0 to 100: the root mean square of its little-endian 16-bit samples in
     * decibels relative to one, scaled so that full scale (about 90 dB) is 100.
     */
    public static double calculateVolume(byte[] buffer) {
        if (buffer == null || buffer.length < 2) {
            return 0.0;
        }
        int samples = buffer.length / 2;
        double sum = 0.0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < 1.0) {
            return 0.0;
        }
        double level = 20.0 * Math.log10(rms) / 90.3 * 100.0;
        return Math.max(0.0, Math.min(100.0, level));
    }

    public static boolean isVoice(double level) {
        return level >= VOICE_LEVEL;
    }

    /** How many times the first rate holds the second, at least 1. */
    public static int ratio(long rate, long baseRate) {
        if (rate <= 0 || baseRate <= 0) {
            return 1;
        }
        return (int) Math.max(1L, rate / baseRate);
    }
}
