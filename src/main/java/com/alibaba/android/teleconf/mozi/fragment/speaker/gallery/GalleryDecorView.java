package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery;

import android.content.Context;

import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberDecorView;

/** The decoration of a speaker-mode gallery tile. */
public class GalleryDecorView extends MoziMemberDecorView {

    public GalleryDecorView(Context context) {
        super(context);
    }
}
