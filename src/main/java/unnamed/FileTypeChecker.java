package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** What kind of file an extension names: its mime type, its icon and how it can be shown. */
public final class FileTypeChecker {
    private static final Set<String> IMAGES = set("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final Set<String> VIDEOS = set("mp4", "mov", "3gp", "avi", "mkv", "wmv", "flv", "m4v");
    private static final Set<String> AUDIOS = set("mp3", "amr", "aac", "wav", "m4a", "ogg", "flac");
    private static final Set<String> ARCHIVES = set("zip", "rar", "7z", "tar", "gz");
    private static final Set<String> DOCUMENTS = set("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "rtf", "csv", "wps", "et", "dps", "md");
    private static final Set<String> PRINTABLE = set("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "jpg", "jpeg", "png");

    private FileTypeChecker() {
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    private static String norm(String extension) {
        return extension == null ? "" : extension.toLowerCase(Locale.ROOT).replace(".", "");
    }

    /** The extension of a file name, without the dot; "" when there is none. */
    public static String extensionOf(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFile(String extension) {
        return IMAGES.contains(norm(extension));
    }

    public static boolean isVideoFile(String extension) {
        return VIDEOS.contains(norm(extension));
    }

    public static boolean isAudio(String extension) {
        return AUDIOS.contains(norm(extension));
    }

    public static boolean isDocument(String extension) {
        return DOCUMENTS.contains(norm(extension));
    }

    /** Pictures, videos and audio: shown by the media players rather than the document viewer. */
    public static boolean isMedia(String extension) {
        String ext = norm(extension);
        return IMAGES.contains(ext) || VIDEOS.contains(ext) || AUDIOS.contains(ext);
    }

    public static boolean isPrintable(String extension) {
        return PRINTABLE.contains(norm(extension));
    }

    /** The mime type of the file named, from its extension (or the one given); null when unknown. */
    public static String getMimeType(String fileName, String extension) {
        String ext = extension != null ? norm(extension) : extensionOf(fileName);
        return ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /** The icon of the file: the space module's, else one by the kind of file. */
    public static int getIconRes(String fileName, String extension, String orgId) {
        String ext = extension != null && !extension.isEmpty() ? norm(extension) : extensionOf(fileName);
        com.alibaba.dingtalk.cspacebase.space.SpaceInterface space =
                com.alibaba.dingtalk.cspacebase.space.SpaceInterface.getInstance();
        int res = space == null ? 0 : space.getFileIconRes(fileName, ext, orgId);
        if (res != 0) {
            return res;
        }
        if (IMAGES.contains(ext)) {
            return R.drawable.file_pic;
        }
        if (VIDEOS.contains(ext)) {
            return R.drawable.file_video;
        }
        if (AUDIOS.contains(ext)) {
            return R.drawable.file_audio;
        }
        if (ARCHIVES.contains(ext)) {
            return R.drawable.file_zip;
        }
        if ("apk".equals(ext)) {
            return R.drawable.file_app;
        }
        if (DOCUMENTS.contains(ext)) {
            return R.drawable.file_txt;
        }
        return R.drawable.file_unkonwn;
    }
}
