/*
 * Checks FilePreferences, which saves byte values per key and index to encrypted files under
 * file_pref2 and reads them back. The tests cover a round trip where a null key and an empty key
 * reach the same stored value, and check that the file does not hold the plain text. Missing
 * values, an empty index and an altered file all read as null.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FilePreferencesTest {
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void savesTwoPreferencesEncryptedAndReadsThemBack() throws Exception {
        FilePreferences.savePreference("1001", "auth_token", bytes("token-abc-123"));
        FilePreferences.savePreference(null, "device_pin", bytes("4321"));

        assertArrayEquals(bytes("token-abc-123"), FilePreferences.readPreference("1001", "auth_token"));
        // A null key shares the "0" directory with an empty one.
        assertArrayEquals(bytes("4321"), FilePreferences.readPreference("", "device_pin"));

        // preferenceFile gives the path the value was written to, so its raw bytes can be
        // inspected; ISO-8859-1 maps each byte to one char, so a plain copy of the token would
        // show up as a substring.
        File stored = FilePreferences.preferenceFile("file_pref2", "1001", "auth_token");
        String onDisk = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(onDisk.contains("token-abc-123"));
    }

    @Test
    public void unsavedEmptyIndexOrCorruptedPreferenceReadsNull() throws Exception {
        assertNull(FilePreferences.readPreference("1001", "never_saved"));

        // An empty index is ignored on save and read.
        FilePreferences.savePreference("1001", "", bytes("lost"));
        assertNull(FilePreferences.readPreference("1001", ""));

        FilePreferences.savePreference("1001", "auth_token", bytes("token-abc-123"));
        File stored = FilePreferences.preferenceFile("file_pref2", "1001", "auth_token");
        // Flipping the lowest bit of the last stored byte damages the data; readPreference must
        // return null instead of wrong bytes.
        try (RandomAccessFile raf = new RandomAccessFile(stored, "rw")) {
            raf.seek(raf.length() - 1);
            int last = raf.read();
            raf.seek(raf.length() - 1);
            raf.write(last ^ 0x01);
        }
        assertNull(FilePreferences.readPreference("1001", "auth_token"));
    }
}
