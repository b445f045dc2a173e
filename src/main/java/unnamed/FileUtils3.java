/*
 * File helpers. matchesFileText and matchesFileHash read a whole file through StreamHelper and
 * compare its text or digest with an expected string, while copyStreamToFile recreates a file and
 * fills it from a stream. Both match methods close their stream before comparing and turn any
 * exception, including a missing file, into false. copyStreamToFile closes both streams once
 * writing has started, whether or not it succeeds.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils3 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Check the existence,content of the file.
     *
     * @param str  content.
     * @return if content matches return true else return false.
     */
    public static boolean matchesFileText(File file, String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "206707548")) {
            return (Boolean) surgeon.surgeon$dispatch("206707548", new Object[]{file, str});
        }
        boolean matches = false;
        try {
            FileInputStream is = new FileInputStream(file);
            String text;
            try {
                text = StreamHelper.readText(is);
            } finally {
                is.close();
            }
            // An empty file never matches, even when str is empty too.
            if(TextUtils.isEmpty(text)) {
                return false;
            }
            // String.equals is exact and case-sensitive; a null str simply gives false.
            matches = text.equals(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Check the existence of the file and whether the digest of its content matches.
     *
     * @param sha1sum  expected digest
     * @return if the digest matches return true else return false.
     */
    public static boolean matchesFileHash(File file, String sha1sum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1451437869")) {
            return (Boolean) surgeon.surgeon$dispatch("-1451437869", new Object[]{file, sha1sum});
        }
        boolean matches = false;
        try {
            FileInputStream is = new FileInputStream(file);
            String hash;
            try {
                hash = StreamHelper.digest(is);
            } finally {
                is.close();
            }
            if(TextUtils.isEmpty(hash)) {
                return false;
            }
            // The expected digest must use the same letter case and format that
            // StreamHelper.digest produces, because equals compares the text exactly.
            matches = hash.equals(sha1sum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Copy stream to file
     * 将InputStream写入到文件
     *
     * @throws IOException
     */
    public static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "493464801")) {
            surgeon.surgeon$dispatch("493464801", new Object[]{inputStream, file});
            return;
        }
        // Null arguments return silently instead of throwing.
        if (null == inputStream || null == file) {
            return;
        }

        // Either branch leaves the target as a new empty file before writing, and any missing
        // parent directories are created first.
        if (!file.exists()) {
            if (null != file.getParentFile() && !file.getParentFile().exists()) {
                com.alibaba.wireless.security.aopsdk.replace.java.io.File.mkdirs(file.getParentFile());
            }
            com.alibaba.wireless.security.aopsdk.replace.java.io.File.createNewFile(file);
        } else {
            com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
            com.alibaba.wireless.security.aopsdk.replace.java.io.File.createNewFile(file);
        }

        // Writing happens only when the file now exists; otherwise nothing is read and neither
        // stream is closed.
        if (file.exists()) {
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] bytes = null;
            try {
                // The 8 KB buffer is borrowed from ByteArrayPool and handed back in finally, so it
                // must not be kept after the copy.
                bytes = ByteArrayPool.getBuf(1024 * 8);
                int count = 0;
                while ((count = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, count);
                }
                outputStream.flush();
            } finally {
                if (null != bytes) {
                    ByteArrayPool.returnBuf(bytes);
                }
                // Both streams are closed even when reading or writing throws, so the caller must
                // not reuse inputStream afterwards.
                outputStream.close();
                inputStream.close();
            }
        }
    }

}
