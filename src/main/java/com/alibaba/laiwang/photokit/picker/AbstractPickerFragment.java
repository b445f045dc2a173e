package com.alibaba.laiwang.photokit.picker;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;

/**
 * The album picker's grid page, as the page hosting it drives it: it reports picks to the
 * host's {@link OnPickListener} and answers the choices made on it.
 */
public abstract class AbstractPickerFragment extends Fragment {
    /** Grid columns on a phone; wider screens get one more column per 200dp past 400dp. */
    public static final int DEFAULT_SPAN_COUNT = 4;

    public abstract BaseAlbumModel getAlbumModel();

    /** The largest file (bytes) that may be picked. */
    public abstract long getMaxFileSize();

    public abstract boolean isSendOriginal();

    public abstract long getMaxVideoSize();

    /** Whether the picks are sent as one album. */
    public abstract boolean isAlbumMode();

    public abstract boolean isUserCancelAlbum();

    public abstract void setAlbumClickListener(View.OnClickListener listener);

    public abstract void setOnPickListener(OnPickListener listener);

    public abstract void setCameraClickListener(View.OnClickListener listener);

    public static int getGridSpanCount() {
        int widthDp = Resources.getSystem().getConfiguration().screenWidthDp;
        if (widthDp <= 400) {
            return DEFAULT_SPAN_COUNT;
        }
        return DEFAULT_SPAN_COUNT + (widthDp - 400) / 200;
    }
}
