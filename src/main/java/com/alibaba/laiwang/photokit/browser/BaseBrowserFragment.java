/*
 * Shows a list of PhotoObjects in a ViewPager2, one full-screen ImageView per page, and decodes
 * only pictures whose url resolves to an existing absolute file. photos and pagerContexts are
 * parallel lists indexed alike. setPhotos rebuilds both, and each adapter bind records in a
 * PagerContext which recycled holder currently shows that index, which is how getShowBitmap reuses
 * a page's bitmap. Page selection updates currentIndex and then calls onPageChanged. setPhotos may
 * run before the view exists, because onCreateView applies currentIndex itself.
 */
package com.alibaba.laiwang.photokit.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The picture browser: the pictures side by side, one per page, swiped through. A picture whose
 * address is a file on the device, or a page's local resource ({@code dtlocalres://}) standing for
 * one, is decoded (scaled to the screen); others stay blank, as the network is not reachable.
 * Each page keeps what was found out about its picture (QR codes). Long-pressing a picture tells
 * the listener.
 */
public class BaseBrowserFragment extends Fragment implements IBrowserFragment {

    /** What was found out about one page's picture, and the views that show it. */
    public static class PagerContext {
        public Object qrResult;
        public boolean qrNotFound;
        /**
         * Set when the adapter binds this index to a holder and cleared when that holder is
         * rebound to another index. It is null while no page shows the picture.
         */
        PageHolder pageHolder;

        public PageHolder getPageHolder() {
            return pageHolder;
        }
    }

    /** The views of one page. */
    public static class PageHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        /**
         * The bitmap decoded at the last bind. It is null when the picture is not a local file,
         * and getShowBitmap reads it back.
         */
        Bitmap bitmap;

        PageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    /** Told when a picture is long-pressed. */
    public interface OnPictureLongClickListener {
        void onPictureLongClick(int index, PhotoObject photo);
    }

    protected final List<PhotoObject> photos = new ArrayList<>();
    /**
     * Holds one entry per entry of photos, at the same index. setPhotos adds both together, so
     * their sizes always match.
     */
    protected final ArrayList<PagerContext> pagerContexts = new ArrayList<>();
    private ViewPager2 pager;
    private int currentIndex;
    private int foldStatus;
    private OnPictureLongClickListener longClickListener;

    /** Shows the pictures, starting at the index. */
    public void setPhotos(List<PhotoObject> list, int startIndex) {
        photos.clear();
        pagerContexts.clear();
        if (list != null) {
            for (PhotoObject photo : list) {
                if (photo != null) {
                    photos.add(photo);
                    pagerContexts.add(new PagerContext());
                }
            }
        }
        // Clamps the start into range. With 5 pictures, startIndex 9 gives 4 and startIndex -2
        // gives 0; an empty list gives 0.
        currentIndex = photos.isEmpty() ? 0 : Math.max(0, Math.min(startIndex, photos.size() - 1));
        // Before onCreateView the pager is null, and creating the view applies currentIndex
        // instead.
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(currentIndex, false);
        }
    }

    public void setOnPictureLongClickListener(OnPictureLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(inflater.getContext());
        pager.setId(R.id.photo_page_view);
        pager.setAdapter(new PageAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Updated before subclasses are told, so getCurrentIndex and getCurrentPhoto
                // already follow the swipe inside onPageChanged.
                currentIndex = position;
                onPageChanged(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setCurrentItem(currentIndex, false);
        return root;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    public PhotoObject getCurrentPhoto() {
        // For an empty list currentIndex is 0 but there is no picture, so this returns null.
        return currentIndex >= 0 && currentIndex < photos.size() ? photos.get(currentIndex) : null;
    }

    @Override
    public Object getCurrentObject() {
        return getCurrentPhoto();
    }

    @Override
    public Bitmap getShowBitmap(int index) {
        if (index < 0 || index >= pagerContexts.size()) {
            return null;
        }
        PageHolder holder = pagerContexts.get(index).pageHolder;
        // A recycled bitmap can no longer be drawn. Pages not bound yet fall through to a fresh
        // decode too, which may itself be null.
        if (holder != null && holder.bitmap != null && !holder.bitmap.isRecycled()) {
            return holder.bitmap;
        }
        return decode(photos.get(index));
    }

    @Override
    public ArrayList<PagerContext> getPagerContexts() {
        return pagerContexts;
    }

    /** The screen folded or unfolded: the pictures are laid out again for the new width. */
    public void updateFoldStatus(int status) {
        // Redraws only when the status really changes, so repeated reports of the same status do
        // nothing.
        if (foldStatus != status) {
            foldStatus = status;
            refreshPages();
        }
    }

    /** Draws the pictures again (after the page's size changed). */
    protected void refreshPages() {
        if (pager != null && pager.getAdapter() != null) {
            // Rebinding every page decodes each bound picture again at the current screen width.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** The user swiped to another picture. */
    protected void onPageChanged(int index) {
    }

    /** The picture's bitmap when its address is (or stands for) a file on the device; null otherwise. */
    protected Bitmap decode(PhotoObject photo) {
        String path = localPath(photo);
        if (path == null || getContext() == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the picture's size. If the file cannot be decoded, outWidth is not positive
        // and the loop below leaves sample at 1.
        BitmapFactory.decodeFile(path, bounds);
        int target = Math.max(1, getResources().getDisplayMetrics().widthPixels);
        int sample = 1;
        // Doubles the sample while the reduced width would still reach the screen width. For
        // example, width 4000 on a 1080-pixel screen: 4000/2 = 2000 ≥ 1080 gives sample 2, then
        // 4000/4 = 1000 < 1080 stops. The result is a 2000-pixel-wide bitmap, never narrower than
        // the screen.
        while (bounds.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static String localPath(PhotoObject photo) {
        if (photo == null || photo.url == null) {
            return null;
        }
        String path = LocalResManager.isLocalResUrl(photo.url) ? LocalResManager.getInstance().getLocalPath(photo.url)
                : photo.url.startsWith("file://") ? Uri.parse(photo.url).getPath() : photo.url;
        // Keeps only an absolute path to an existing file. Network urls and missing files give
        // null, and their page stays blank.
        return path != null && path.startsWith("/") && new File(path).exists() ? path : null;
    }

    private final class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PageHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull final PageHolder holder, int position) {
            final PhotoObject photo = photos.get(position);
            // Decodes on every bind, which is why refreshPages and notifyDataSetChanged decode
            // again.
            holder.bitmap = decode(photo);
            holder.getImageView().setImageBitmap(holder.bitmap);
            // A recycled holder may still be recorded under its old index. Clearing that link
            // keeps each holder under at most one PagerContext, so getShowBitmap never returns
            // another page's bitmap.
            for (PagerContext context : pagerContexts) {
                if (context.pageHolder == holder) {
                    context.pageHolder = null;
                }
            }
            pagerContexts.get(position).pageHolder = holder;
            holder.getImageView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        // getBindingAdapterPosition gives the page's index at the moment of the
                        // press. The photo is the one captured when the holder was bound.
                        longClickListener.onPictureLongClick(holder.getBindingAdapterPosition(), photo);
                        // The press is consumed only when a listener is set; otherwise false lets
                        // the view handle it normally.
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Page count follows photos, which setPhotos always keeps the same length as
            // pagerContexts, so the get(position) calls in onBindViewHolder stay in range.
            return photos.size();
        }
    }
}
