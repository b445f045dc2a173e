/*
 * Feeds a horizontal-style strip of emotion thumbnails for quick sending. setEmotions replaces the
 * backing list and refreshes, and getView recycles item views through ViewHolder. For each item,
 * getView picks animated or static image loading from the resolved media type and shows a trailing
 * spacer on the last item only. The image loader is fetched once from Doraemon in the constructor
 * and reused for every bind.
 */
package com.alibaba.android.dingtalkim.imtools.fastemotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.imtools.QuickPraiseController;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EmotionParamsBuilder;
import unnamed.R;

public class FastSendEmotionAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ImageMagician imageMagician;
    public List<EmotionGridView.EmotionItem> emotions;

    /**
     * A null context fails fast here, since the inflater could not be built without one.
     */
    public FastSendEmotionAdapter(Context ctx) {
        if (ctx == null) {
            throw new RuntimeException("context cannot be null");
        } else {
            this.emotions = new ArrayList<>();
            this.inflater = LayoutInflater.from(ctx);
            this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }
    }

    /**
     * An out-of-range position returns null instead of throwing, and getView skips image binding
     * in that case.
     */
    public EmotionGridView.EmotionItem getItem(int position) {
        if (position >= 0 && position < this.emotions.size()) {
            return this.emotions.get(position);
        } else {
            return null;
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show. Null or empty input leaves the strip empty, and a refresh is always requested.
     */
    public void setEmotions(List<EmotionGridView.EmotionItem> emotions) {
        this.emotions.clear();
        if (emotions != null && !emotions.isEmpty()) {
            this.emotions.addAll(emotions);
        }

        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FastSendEmotionAdapter.ViewHolder vh = null;
        View v = convertView;
        if (convertView == null) {
            v = this.inflater.inflate(R.layout.item_emotion_fast_send, parent, false);
            vh = new FastSendEmotionAdapter.ViewHolder();
            v.setTag(vh);

            vh.thumbnail = (ImageView) v.findViewById(R.id.iv_emotion_thumbnail);
            vh.rightSpace = (ImageView) v.findViewById(R.id.iv_right_space);
        } else {
            vh = (FastSendEmotionAdapter.ViewHolder) v.getTag();
        }

        EmotionGridView.EmotionItem emotion = this.getItem(position);
        if (emotion != null) {
            // Only EmotionDetailObject items load an image. Any other item leaves a recycled
            // thumbnail showing its previous picture.
            if (emotion.emotionObject instanceof EmotionDetailObject) {
                EmotionDetailObject detailObj = (EmotionDetailObject) emotion.emotionObject;
                int emotionType;
                // The auth media id is used for type detection only when it is non-empty and the
                // auth provider reports useAuth. Otherwise the plain emotion media id is used.
                // Either way the same imageUrl is loaded, and only the loading call differs.
                if (!TextUtils.isEmpty(detailObj.authMediaId) && IMEngine.getAuthProvider().useAuth()) {
                    emotionType = QuickPraiseController.resolveImageType(detailObj.authMediaId);
                } else {
                    emotionType = QuickPraiseController.resolveImageType(detailObj.emotionMediaId);
                }

                // A resolved type of 2 is handled as a GIF and loaded through the longer
                // setImageDrawable overload.
                boolean isGif = emotionType == 2;
                Map<String, String> trackParams = EmotionParamsBuilder.buildParams("CUSTOM_EMOTION", null, emotion.emotionId, null);
                if (isGif) {
                    this.imageMagician.setImageDrawable(vh.thumbnail, emotion.imageUrl, null, 2, true, false, trackParams, null);
                } else {
                    this.imageMagician.setImageDrawable(vh.thumbnail, emotion.imageUrl, null, trackParams, null);
                }
            }
        }

        // Set in both branches because recycled views keep their old visibility. With 5 items,
        // only position 4 shows the spacer.
        if (position == this.getCount() - 1) {
            vh.rightSpace.setVisibility(View.VISIBLE);
        } else {
            vh.rightSpace.setVisibility(View.GONE);
        }

        return v;
    }

    public int getCount() {
        return this.emotions.size();
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * The constructor is private, but the enclosing adapter can still create holders for newly
     * inflated views.
     */
    public static class ViewHolder {
        private ViewHolder() {
        }

        public ImageView thumbnail;
        public ImageView rightSpace;
    }
}
