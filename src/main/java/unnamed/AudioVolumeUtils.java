package unnamed;

/**
 * The loudness of 16-bit little-endian PCM audio.
 */
public final class AudioVolumeUtils {

    private AudioVolumeUtils() {
    }

    /**
     * The loudness of the buffer from 0 (silence or no data) to 100 (full scale): its mean square
     * amplitude in decibels above the quietest step, scaled over the 90 dB a 16-bit sample spans.
     */
    public static double calculateVolume(byte[] buffer) {
        if (buffer == null || buffer.length < 2) {
            return 0;
        }
        int samples = buffer.length / 2;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double mean = sum / samples;
        if (mean < 1) {
            return 0;
        }
        double decibels = 10 * Math.log10(mean);
        return Math.min(100, decibels * 100 / 90.3);
    }
}
