package com.alibaba.android.dingtalk.userbase.extras;

/** Enumerations that screens pass to each other in intent extras, under the enum's class name. */
public final class EnumExtras {
    private EnumExtras() {
    }

    /** What the scan screen is asked to recognise besides codes. */
    public enum RecognizeCardType {
        /** A business card, read into a contact. */
        NameCard
    }
}
