/*
 * Turns raw big-endian PCM bytes into a list of loudness percentages for drawing a waveform.
 * Callers feed chunks of any size to extractLoudness, which appends them to one fixed-capacity
 * buffer and reads as many whole steps as it holds. Each step adds one value from 0 to 100 to
 * mSamples: the channel amplitudes of its first frame are averaged, scaled, and, if the flag is
 * on, smoothed. Leftover bytes are carried into the next call, so chunks must arrive in stream
 * order. mSamples and mSmoothedLoudness build up across calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.dingerimpl.clip.utils.extrator.IAudioWaveExtractor;
import com.alibaba.doraemon.Doraemon;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AudioBigEndianWaveExtractor implements IAudioWaveExtractor {

    /**
     * Read once per instance, so a change to the flag only affects extractors created afterwards.
     */
    public final boolean mEnableClipWaveSmooth = FeatureFlags.isClipWaveSmoothEnabled();
    /**
     * 写入 buffer
     */
    public final ByteBuffer mBuffer;
    /**
     * 数据写入配置
     */
    @NonNull
    public final AudioExtractConfig mData;
    /**
     * 结果
     */
    public final List<Integer> mSamples;
    /**
     * 平滑的音量值
     */
    public int mSmoothedLoudness;

    public AudioBigEndianWaveExtractor(@NonNull AudioExtractConfig data) {
        this.mData = data;
        this.mSamples = new ArrayList<>();
        this.mBuffer = ByteBuffer.allocate(data.getBufferCapacity());
        // Big-endian order makes getShort take the first byte as the high byte, so the bytes 0x01
        // 0x00 read as 256.
        this.mBuffer.order(ByteOrder.BIG_ENDIAN);
        AudioLogger.log("AudioBigEndianWaveExtractor", "[constructor] bufferCapacity: ", mBuffer.capacity(), ", config: ", mData, ", mEnableClipWaveSmooth=", mEnableClipWaveSmooth);
    }

    /**
     * 单个采样点音量转换成比例，[0, 100]
     *
     * @param validValue 有效值
     * @param bitSize    位数
     * @return 音量比例
     */
    public final int toLoudnessPercent(int validValue, int bitSize) {
        // Bit depths other than 8 and 16 leave divisor at 0 and yield 0. Example: a 16-bit value
        // of 16384 gives 16384 * 100 / 32768 = 50, and an 8-bit value of 128 gives 100.
        int divisor = 0;
        switch (bitSize) {
            case 16: {
                divisor = 32768;
                break;
            }
            case 8: {
                divisor = 128;
                break;
            }
        }

        final int value = (divisor != 0 ? validValue * 100 / divisor : 0);
        return Math.min(value, 100);
    }

    /**
     * Moves the running value halfway toward the new percentage, with integer division rounding
     * toward zero, and returns the updated field. Example: smoothed 40 and new value 61 give 40 +
     * 21 / 2 = 50. A later call starts from 50, so the state carries over between chunks.
     */
    public final int smoothLoudness(int prevLoudness) {
        return mSmoothedLoudness += ((prevLoudness - mSmoothedLoudness) / 2);
    }

    @Override
    public void extractLoudness(@NonNull byte[] inputBytes) {
        int remainWritableLen = mBuffer.capacity() - mBuffer.position();
        // When a chunk does not fit, debug builds throw. Other builds drop the unread bytes and
        // start from an empty buffer. If the chunk is larger than the whole capacity, only its
        // first capacity bytes are kept, because of the min below.
        if (inputBytes.length > remainWritableLen) {
            AudioLogger.log("AudioBigEndianWaveExtractor", "[ERROR][extractLoudness] bytes count is overflow. ",
                    "data_length: ", inputBytes.length, ", writableLen: ", remainWritableLen);
            if (Doraemon.isDebugMode()) {
                throw new RuntimeException("input bytes count is overflow.");
            }
            mBuffer.clear();
            remainWritableLen = mBuffer.capacity();
        }

        // 能写入的数据量
        int validInputBytesCount = Math.min(inputBytes.length, remainWritableLen);
        // 写入字节
        mBuffer.put(inputBytes, 0, validInputBytesCount);

        // 每帧采样的数量
        final int samplePerStep = mData.getFramesPerStep();
        final AudioFormat2 audioFormat = getAudioFormat();
        final int channelCount = audioFormat.getChannelCount();
        final int bitSize = audioFormat.getBitDepth();
        // Example: 16-bit stereo takes 4 bytes per frame. With 10 frames per step, byteStep is 40,
        // so each step reads one 4-byte frame and skips 36 bytes.
        final int byteCountOneSample = ((bitSize / 8) * channelCount);
        final int byteStep = samplePerStep * byteCountOneSample;
        // 转化，positi重置为0
        mBuffer.flip();

        // Only whole steps are consumed, and each one adds exactly one value to mSamples.
        while (mBuffer.remaining() >= byteStep) {

            int sample = 0;
            for (int ch = 0; ch < channelCount; ch++) {
                int v = 0;
                switch (bitSize) {
                    case 16: {
                        short short16 = mBuffer.getShort();
                        v = short16;
                        break;
                    }
                    case 8: {
                        byte byte8 = mBuffer.get();
                        // 8-bit samples are unsigned values from 0 to 255, centered at 128.
                        v = (byte8 & 0xff) - 128;
                        break;
                    }
                }
                // Absolute values are summed so that opposite phases don't cancel. Example: stereo
                // values -1000 and 3000 sum to 4000, and the average below gives 2000.
                sample += Math.abs(v);
            }

            if (channelCount > 1) {
                // 多通道，求平均
                sample /= channelCount;
            }

            sample = toLoudnessPercent(sample, bitSize);
            if (mEnableClipWaveSmooth) {
                sample = smoothLoudness(sample);
            }

            mSamples.add(sample);

            // The rest of the step is always skipped. Bytes after the last full step stay, and
            // compact() keeps them at the buffer start for the next call.
            // 向前移动
            mBuffer.position(mBuffer.position() + (byteStep - byteCountOneSample));
        }

        // 压缩
        mBuffer.compact();

        // The free space is computed after compact(), so it counts the carried-over bytes as used.
        if (AudioLogger.isLoggable()) {
            remainWritableLen = mBuffer.capacity() - mBuffer.position();
            AudioLogger.log("AudioBigEndianWaveExtractor", "[extractLoudness] remainWritableLen: ", remainWritableLen, ", byteStep: ", byteStep);
        }
    }

    @NonNull
    public final AudioFormat2 getAudioFormat() {
        return mData.getAudioFormat();
    }

    @Override
    @NonNull
    public AudioExtractConfig getData() {
        return mData;
    }

    @Override
    @NonNull
    public List<Integer> getFinalAllSamples() {
        // Returns the live list, not a copy. Later extractLoudness calls keep appending to it.
        return mSamples;
    }

    @Override
    public void release() {
        // Only the buffer is reset. The collected samples and the smoothed value stay as they are.
        mBuffer.clear();
    }
}
