package com.alibaba.dingtalk.cspace;

import android.text.TextUtils;

import unnamed.FileTypeChecker;

/**
 * The space's file categories (see SpaceFileCategoryHelper$Category): which category a file is
 * in by its extension (or its name's), and the category's icon and name.
 */
public final class SpaceFileCategoryHelper {

    private SpaceFileCategoryHelper() {
    }

    /** The category of the file: its extension decides, else the extension of its name. */
    public static SpaceFileCategoryHelper$Category getCategory(String fileName, String extension) {
        String ext = TextUtils.isEmpty(extension) ? FileTypeChecker.extensionOf(fileName) : extension;
        if (FileTypeChecker.isImageFile(ext)) {
            return SpaceFileCategoryHelper$Category.PIC;
        }
        if (FileTypeChecker.isVideoFile(ext)) {
            return SpaceFileCategoryHelper$Category.VIDEO;
        }
        if (FileTypeChecker.isAudio(ext)) {
            return SpaceFileCategoryHelper$Category.AUDIO;
        }
        if (FileTypeChecker.isDocument(ext)) {
            return SpaceFileCategoryHelper$Category.DOC;
        }
        String lower = ext == null ? "" : ext.toLowerCase(java.util.Locale.ROOT);
        switch (lower) {
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return SpaceFileCategoryHelper$Category.ZIP;
            case "apk":
                return SpaceFileCategoryHelper$Category.APP;
            default:
                return SpaceFileCategoryHelper$Category.OTHER;
        }
    }

    /** The icon drawable of the file's category. */
    public static int getIconRes(String fileName, String extension) {
        return getCategory(fileName, extension).mIconResId;
    }

    /** The name string of the file's category. */
    public static int getNameRes(String fileName, String extension) {
        return getCategory(fileName, extension).mNameResId;
    }
}
