package com.alibaba.android.mozisdk.conf.subtitle;

/** What the meeting's subtitles are made of. */
public final class SubtitleInfo {
    private SubtitleInfo() {
    }

    /**
     * A subtitle language: its type (the code the server knows it by, e.g. "zh" or "fspk" for
     * automatic), its name in the app's language, its name in itself, and a note shown beside it.
     */
    public static class Language {
        private final String type;
        private final String displayName;
        private final String nativeLangName;
        private final String tips;

        public Language(String type, String displayName, String nativeLangName, String tips) {
            this.type = type;
            this.displayName = displayName;
            this.nativeLangName = nativeLangName;
            this.tips = tips;
        }

        public String getType() {
            return type;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getNativeLangName() {
            return nativeLangName;
        }

        public String getTips() {
            return tips;
        }
    }
}
