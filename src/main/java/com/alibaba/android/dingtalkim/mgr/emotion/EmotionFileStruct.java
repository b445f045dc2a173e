package com.alibaba.android.dingtalkim.mgr.emotion;

/**
 * How emotion packages are laid out on disk: each version folder holds the downloaded zip and the
 * folder it is unzipped into.
 */
public final class EmotionFileStruct {
    private EmotionFileStruct() {
    }

    /** The sub-folders of a version folder. */
    public enum EmotionFolder {
        UNZIP("unzip");

        private final String folder;

        EmotionFolder(String folder) {
            this.folder = folder;
        }

        public String getFolder() {
            return folder;
        }
    }

    /** The file name of the zip of the package called name. */
    public static String getZipFileName(String name) {
        return name + ".zip";
    }
}
