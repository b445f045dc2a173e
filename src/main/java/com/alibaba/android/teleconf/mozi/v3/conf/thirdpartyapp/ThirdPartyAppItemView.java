/*
 * A frame that holds one centred text view with the node's app name; setNode keeps the node for
 * getNode and updates the text.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.thirdpartyapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ThirdPartyAppNode;

/** A gallery tile's content for a shared app: the app's name over the tile. */
public class ThirdPartyAppItemView extends FrameLayout {
    private final TextView nameView;
    private ThirdPartyAppNode node;

    public ThirdPartyAppItemView(Context context) {
        this(context, null);
    }

    public ThirdPartyAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setNode(ThirdPartyAppNode node) {
        this.node = node;
        // A null node clears the text.
        nameView.setText(node != null ? node.getAppName() : null);
    }

    public ThirdPartyAppNode getNode() {
        return node;
    }
}
