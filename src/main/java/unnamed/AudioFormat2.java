/*
 * Describes the format of PCM audio, which AudioExtractConfig carries to say how a wave is
 * extracted.
 */
package unnamed;

/**
 * The format of PCM audio: samples per second, channels and bits per sample.
 */
public class AudioFormat2 {
    public final int sampleRate;
    public final int channelCount;
    /**
     * Together with channelCount this gives the bytes per frame; for example, 16 bits and 1
     * channel make 2 bytes.
     */
    public final int bitDepth;

    public AudioFormat2(int sampleRate, int channelCount, int bitDepth) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitDepth = bitDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    @Override
    public String toString() {
        return "AudioFormat2{sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", bitDepth=" + bitDepth + '}';
    }
}
