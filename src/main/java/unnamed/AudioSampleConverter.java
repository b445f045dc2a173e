package unnamed;

import com.alibaba.doraemon.audio.AudioMagician;

/**
 * Turns the peak amplitude of a sample period of voice typing into a loudness sample from 0 to
 * 100 on a decibel scale, so that quiet speech still shows in the wave: full scale (about 90 dB)
 * is 100, silence is 0.
 */
public final class AudioSampleConverter implements AudioMagician.SampleConverter {

    private static final double FULL_SCALE_DB = 20.0 * Math.log10(Short.MAX_VALUE);

    @Override
    public int convert(int amplitude) {
        if (amplitude <= 1) {
            return 0;
        }
        double level = 20.0 * Math.log10(amplitude) / FULL_SCALE_DB * 100.0;
        return (int) Math.round(Math.max(0.0, Math.min(100.0, level)));
    }
}
