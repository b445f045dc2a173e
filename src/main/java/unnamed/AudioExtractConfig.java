package unnamed;

/**
 * How a wave is extracted from PCM audio: the audio's format, how many frames one sample stands
 * for, and the size in bytes of the buffer the pieces are collected in.
 */
public class AudioExtractConfig {
    public final AudioFormat2 audioFormat;
    public final int framesPerStep;
    public final int bufferCapacity;

    public AudioExtractConfig(AudioFormat2 audioFormat, int framesPerStep, int bufferCapacity) {
        this.audioFormat = audioFormat;
        this.framesPerStep = framesPerStep;
        this.bufferCapacity = bufferCapacity;
    }

    public AudioFormat2 getAudioFormat() {
        return audioFormat;
    }

    public int getFramesPerStep() {
        return framesPerStep;
    }

    public int getBufferCapacity() {
        return bufferCapacity;
    }

    @Override
    public String toString() {
        return "AudioExtractConfig{audioFormat=" + audioFormat + ", framesPerStep=" + framesPerStep
                + ", bufferCapacity=" + bufferCapacity + '}';
    }
}
