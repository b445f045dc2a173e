/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.provider;

import android.content.ContentResolver;
import android.graphics.Bitmap;

public final class MediaStore {
    private MediaStore() {
    }

    public static final class Images {
        private Images() {
        }

        public static final class Media {
            private Media() {
            }

            @SuppressWarnings("deprecation")
            public static String insertImage(ContentResolver resolver, Bitmap source, String title, String description) {
                return android.provider.MediaStore.Images.Media.insertImage(resolver, source, title, description);
            }
        }
    }
}
