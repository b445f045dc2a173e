/*
 * Formats one file's transfer failure; a null error reads as "unknown error".
 */
package unnamed;

/** Texts of firmware transfer failures. */
public final class TransferErrors {
    private TransferErrors() {
    }

    public static String formatFileFailure(String fileId, String error) {
        return "file " + fileId + " failed: " + (error == null ? "unknown error" : error);
    }
}
