/*
 * Stands in for the device media store as a content provider: image queries are answered from rows
 * in the static PICTURES list, and files are opened by row id. Tests fill the list through
 * addPicture, registering the provider under the media authority, then call serveFiles so that
 * resolver input streams for each picture's uriOf address read its file. The list is shared by
 * every instance and every test, so tests clear it themselves. Writes change nothing.
 */
package com.alibaba.laiwang.photokit.picker.v6.view;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's media store as the album picker queries it: pictures on files of the test. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each row holds ten values in a fixed order, beginning with id, path, size, date seconds,
     * width and height. query adds whole rows under the caller's projection, so that projection
     * must name exactly ten columns in this order.
     */
    static final List<Object[]> PICTURES = new ArrayList<>();

    /** Adds a picture row; with a real file, a small PNG is written there. */
    static void addPicture(long id, File file, boolean writeFile, long dateSeconds) throws IOException {
        // With writeFile false, no file exists and the row's size is 0, the length File reports
        // for a missing file; tests use this for a deleted picture.
        if (writeFile) {
            file.getParentFile().mkdirs();
            // Writes a 40 by 30 PNG, matching the width and height put in the row. The size is
            // read afterwards, so it is the written file's length.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        PICTURES.add(new Object[] {(Long) id, file.getAbsolutePath(), file.length(), dateSeconds, 40, 30,
                "image/png", 0, "camera", "Camera"});
    }

    /** Lets the content resolver open each picture that has a file, as the media store does. */
    static void serveFiles(ContentResolver resolver) {
        // Only rows present now get a stream; pictures added later need another call.
        for (Object[] row : PICTURES) {
            File file = new File((String) row[1]);
            // Rows without a file are skipped, so their address has no stream to open.
            if (file.exists()) {
                // The supplier opens a new stream on each call, so a picture can be read more than
                // once.
                Shadows.shadowOf(resolver).registerInputStreamSupplier(uriOf((Long) row[0]), () -> {
                    try {
                        return new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        // The supplier cannot throw a checked exception, so a file lost after
                        // registration surfaces as IllegalStateException.
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    static Uri uriOf(long id) {
        // For id 1, the image collection's external URI with "/1" appended.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A prefix match, so the collection and any single-item URI under it both return every
        // row. Selection, arguments and sort order are ignored, so rows come in list order.
        if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            for (Object[] row : PICTURES) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = uri.getLastPathSegment();
        for (Object[] row : PICTURES) {
            // Compares the row id as a string with the URI's last segment; with no match,
            // FileNotFoundException follows.
            if (String.valueOf(row[0]).equals(id)) {
                return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a PNG.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
