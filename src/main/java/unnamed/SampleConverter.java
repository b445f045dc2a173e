package unnamed;

import com.alibaba.doraemon.audio.AudioMagician;

/**
 * Turns the peak amplitude of a sample period into a loudness sample from 0 to 100 for the wave
 * of a recording: the square root of the amplitude's share of full scale, which lifts speech
 * above the noise floor without flattening loud parts as a decibel scale does.
 */
public final class SampleConverter implements AudioMagician.SampleConverter {

    @Override
    public int convert(int amplitude) {
        if (amplitude <= 0) {
            return 0;
        }
        double share = Math.min(1.0, amplitude / (double) Short.MAX_VALUE);
        return (int) Math.round(Math.sqrt(share) * 100.0);
    }
}
