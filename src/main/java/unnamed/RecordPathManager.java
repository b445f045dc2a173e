/*
 * Holds the directory paths used for recordings: a base folder and two audio folders under the
 * app's files directory, plus a clip cache folder under the cache directory. A single instance is
 * created lazily through Holder. initRecordPath must run before the getters, which otherwise
 * return null, and it creates the folders.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;

import java.io.File;

public class RecordPathManager {
    private static final String BASE_PATH = "DingerRecord";
    private static final String CACHE_CLIP_PATH = "DingerRecord/clipCache";
    private static final String RECORD_AUDIO_PATH = "DingerRecord/recordAudio";
    private static final String REAL_VOICE_PATH = "DingerRecord/realVoice";
    public static String TAG = "LocalFileManager";
    public String mBasePath;
    public String mRecordAudioPath;
    public String mRealVoicePath;

    /**
     * The instance is created when Holder is first loaded, that is on the first getInstance call.
     */
    public static class Holder {
        public static final RecordPathManager INSTANCE = new RecordPathManager();

        private Holder() {
        }

        public static RecordPathManager getInstance() {
            return INSTANCE;
        }
    }

    public static RecordPathManager getInstance() {
        return Holder.getInstance();
    }

    public String getBasePath() {
        return this.mBasePath;
    }

    /**
     * True selects the recorded audio folder and false the real voice folder; both are null until
     * initRecordPath runs.
     */
    public String getAudioPath(boolean isRecord) {
        return isRecord ? this.mRecordAudioPath : this.mRealVoicePath;
    }

    /**
     * Computed on each call from the Doraemon context and not created on disk here, unlike the
     * folders set up in initRecordPath.
     */
    @NonNull
    public String getClipCachePath() {
        return Doraemon.getContext().getCacheDir() + File.separator + CACHE_CLIP_PATH;
    }

    /**
     * All three paths are assigned before any folder is checked, so they stay set even when
     * creation fails. Folders are ensured in order base, record audio, real voice; the first
     * failure logs and returns -1 and skips the rest, and 0 means all three succeeded.
     */
    public int initRecordPath(Context context) {
        this.mRecordAudioPath = context.getFilesDir() + File.separator + RECORD_AUDIO_PATH;
        this.mRealVoicePath = context.getFilesDir() + File.separator + REAL_VOICE_PATH;
        this.mBasePath = context.getFilesDir() + File.separator + BASE_PATH;
        if (!FileUtils2.ensureDirectory(this.mBasePath)) {
            Logger6.log(TAG, "[initRecordPath] mBasePath failed! " + this.mBasePath);
            return -1;
        } else if (!FileUtils2.ensureDirectory(this.mRecordAudioPath)) {
            Logger6.log(TAG, "[initRecordPath] mRecordAudioPath failed! " + this.mRecordAudioPath);
            return -1;
        } else if (!FileUtils2.ensureDirectory(this.mRealVoicePath)) {
            Logger6.log(TAG, "[initRecordPath] mRealVoicePath failed! " + this.mRealVoicePath);
            return -1;
        } else {
            Logger6.log(TAG, "[initRecordPath] mBasePath: " + this.mBasePath);
            return 0;
        }
    }
}
