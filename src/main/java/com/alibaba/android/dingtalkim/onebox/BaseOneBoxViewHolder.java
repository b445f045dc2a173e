/*
 * Base for views that show one item of type T. createView inflates the subclass's layout without a
 * parent and passes the root to initViews; only then does it fetch the image loader from Doraemon,
 * so imageMagician is still null inside initViews. Listener and position are plain settable
 * fields. Binding data, binding an item with its index and handling long clicks are left to
 * subclasses. Each concrete method defers to the surgeon when it supports that method's id.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.app.Activity;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class BaseOneBoxViewHolder<T> {
    private static transient ISurgeon $surgeonFlag;
    public OneBoxListener listener;
    public final Activity activity;
    public ImageMagician imageMagician;
    public int position;

    public enum ViewHolderType {
        WORK_ITEM,
        BUSINESS,
        BUSINESS_SYSTEM,
        BUSINESS_ADD
    }

    public abstract void bindData(T t);

    public abstract void bindItem(T t, View view, int i);

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract boolean onItemLongClick(T t, View view, int i);

    public BaseOneBoxViewHolder(Activity activity) {
        this.activity = activity;
    }

    public View createView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "258730455")) {
            return (View) surgeon.surgeon$dispatch("258730455", new Object[]{this});
        }
        // With a null root, the layout's own root layout parameters are not applied, and the
        // returned view is not attached to anything.
        View view = this.activity.getLayoutInflater().inflate(getLayoutId(), null);
        initViews(view);
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        return view;
    }

    public void setListener(OneBoxListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-606272232")) {
            this.listener = listener;
        } else {
            surgeon.surgeon$dispatch("-606272232", new Object[]{this, listener});
        }
    }

    public void setPosition(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1285391827")) {
            this.position = position;
        } else {
            surgeon.surgeon$dispatch("-1285391827", new Object[]{this, Integer.valueOf(position)});
        }
    }
}
