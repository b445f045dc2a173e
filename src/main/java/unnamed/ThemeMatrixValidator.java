package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Checks a skin's Theme Matrix file (theme_matrix.json in the skin's directory). A skin without
 * one uses the app's own theme and passes; a skin that has one passes only when it parses as a
 * JSON object.
 */
public final class ThemeMatrixValidator {

    private static final String TAG = "ThemeMatrixValidator";
    static final String FILE_NAME = "theme_matrix.json";

    private ThemeMatrixValidator() {
    }

    public static boolean isValid(Context context, String skinId) {
        if (context == null || skinId == null || skinId.isEmpty()) {
            return false;
        }
        File file = new File(context.getFilesDir(), "sharpeyes/skins/" + skinId + "/" + FILE_NAME);
        if (!file.exists()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            SeLog.log(TAG, "Invalid theme matrix for " + skinId + ": " + e.getMessage());
            return false;
        }
    }
}
