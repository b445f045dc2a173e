package com.alibaba.android.dingtalkim.chatlistdetail.adapter;

import android.widget.ImageView;

/**
 * A chat row that shows a picture: it is told once the picture is in its image view, so it can
 * fit the view around it.
 */
public interface IImageViewHolder {
    void onFixImageView(ImageView imageView);
}
