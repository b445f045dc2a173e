/*
 * Keeps its own copy of the picked media and builds each tile in code: a 64 dp picture, the file
 * name under it and a remove key. setItems replaces the copy and notifies a full change; the
 * remove key takes its item out of the copy, notifies a single removal, then tells the callback.
 * getItems hands out a copy, so callers cannot change the adapter's list by editing what they got.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelMediaCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The pictures, videos and files picked into an input panel, in a row: each shows its picture
 * (or its file name) with a key that takes it out again.
 */
public class InputPanelMediaAdapter extends RecyclerView.Adapter<InputPanelMediaAdapter.MediaHolder> {

    /** One picked medium: its kind ("image", "video", "file"), media id, file on the device and length. */
    public static class MediaItem {
        /**
         * Only "image" is checked by this adapter; any other kind shows just its name.
         */
        public String mediaType;
        public String mediaId;
        public String localPath;
        public String duration;

        /**
         * Each setter returns the item so one can be built in a single chained expression.
         */
        public MediaItem setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public MediaItem setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public MediaItem setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public MediaItem setDuration(String duration) {
            this.duration = duration;
            return this;
        }
    }

    /**
     * Holds the tile's three children so binding needs no view lookups.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView remove;

        MediaHolder(LinearLayout tile, ImageView picture, TextView name, TextView remove) {
            super(tile);
            this.picture = picture;
            this.name = name;
            this.remove = remove;
        }
    }

    /**
     * The adapter's own list; the caller's list is never kept, so editing it later changes nothing
     * here until setItems runs again.
     */
    private final List<MediaItem> items = new ArrayList<>();
    private InputPanelMediaCallback callback;

    /**
     * A null list empties the adapter; either way the whole list is reported changed.
     */
    public void setItems(List<MediaItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A copy, so removing from it leaves the shown tiles alone.
     */
    public List<MediaItem> getItems() {
        return new ArrayList<>(items);
    }

    public void setCallback(InputPanelMediaCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64 dp in pixels, e.g. 192 at density 3; used for both the tile's width and the square
        // picture's sides.
        int size = Math.round(64 * parent.getResources().getDisplayMetrics().density);
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(parent.getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey shows where there is no picture, as for videos and files.
        picture.setBackgroundColor(0xFFE5E6E8);
        tile.addView(picture, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        name.setTextColor(0xFF171A1D);
        tile.addView(name);
        TextView remove = new TextView(parent.getContext());
        remove.setText(R.string.dt_emotion_delete);
        remove.setTextColor(0xFF0089FF);
        tile.addView(remove);
        return new MediaHolder(tile, picture, name, remove);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        final MediaItem item = items.get(position);
        // Only images with a path get a thumbnail; others get null, which clears a picture left by
        // an earlier bind of this reused holder.
        boolean picture = "image".equals(item.mediaType) && !TextUtils.isEmpty(item.localPath);
        holder.picture.setImageURI(picture ? Uri.fromFile(new File(item.localPath)) : null);
        // The name is the path's last part, e.g. "/sdcard/a/b.mp4" gives "b.mp4"; without a path
        // the kind is shown instead.
        holder.name.setText(TextUtils.isEmpty(item.localPath) ? item.mediaType : new File(item.localPath).getName());
        // The listener holds the item, not the position, since earlier removals shift positions
        // after this bind.
        holder.remove.setOnClickListener(v -> {
            // MediaItem keeps Object's equals, so this finds this very object; below zero when
            // setItems has since dropped it, and then nothing happens.
            int index = items.indexOf(item);
            if (index < 0) {
                return;
            }
            items.remove(index);
            // A single-item notice lets the list animate the removal; the input panel's observer
            // listens for exactly this.
            notifyItemRemoved(index);
            if (callback != null) {
                // The callback runs after the removal, so getItems inside it already lacks the
                // item.
                callback.onMediaRemoved(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
