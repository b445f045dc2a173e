package com.alibaba.android.teleplugin.base.interfaces;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plug-in that makes the view holders of one item type of the meeting home's lists; the list
 * asks the creator registered for an item's type.
 */
public interface IRecyclerViewHolderCreator {

    /** What a holder is made for: the list (host) its item view goes into. */
    class ViewHolderParam {
        public ViewGroup host;

        public ViewHolderParam(ViewGroup host) {
            this.host = host;
        }
    }

    RecyclerView.ViewHolder create(ViewHolderParam param);

    /** The item type the creator makes holders for. */
    int getType();
}
