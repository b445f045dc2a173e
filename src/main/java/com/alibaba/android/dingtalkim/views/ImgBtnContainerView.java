/*
 * Compound view made of an icon and a tip label. It inflates its layout into itself and fills the
 * two views from the imgSrc and tipText XML attributes. All three constructors lead into init,
 * which must run before setText or setImgMediaId have views to write to. Both setters ignore calls
 * when their target view is missing, and setImgMediaId also ignores empty ids.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.IconFontHelper;
import unnamed.R;

public class ImgBtnContainerView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    public ImageView icon;
    public TextView tipView;

    public ImgBtnContainerView(Context context) throws Throwable {
        this(context, null);
    }

    public ImgBtnContainerView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public ImgBtnContainerView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) throws Throwable {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-706923222")) {
            surgeon.surgeon$dispatch("-706923222", new Object[]{this, context, attrs});
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout before they are looked up below.
        LayoutInflater.from(context).inflate(R.layout.im_img_btn_container, this);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        this.tipView = (TextView) findViewById(R.id.tv_tip);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgBtnContainerView);
        if (a != null) {
            Drawable drawable = a.getDrawable(R.styleable.ImgBtnContainerView_imgSrc);
            String text = a.getString(R.styleable.ImgBtnContainerView_tipText);
            // Both values are read before recycle, because the TypedArray must not be used after
            // it is recycled.
            a.recycle();
            // An empty or missing tipText leaves the label text as inflated.
            if (!TextUtils.isEmpty(text)) {
                setText(text);
            }
            // A missing imgSrc, or a layout without the icon view, keeps the inflated icon
            // unchanged.
            if (!(drawable == null || this.icon == null)) {
                com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(this.icon, drawable);
            }
        }
    }

    public void setImgMediaId(String mediaId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-829554947")) {
            surgeon.surgeon$dispatch("-829554947", new Object[]{this, mediaId});
        } else if (this.icon != null && !TextUtils.isEmpty(mediaId)) {
            // An empty id keeps the current image instead of clearing it.
            IconFontHelper.loadMediaImage(mediaId, this.icon);
        }
    }

    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1512059084")) {
            surgeon.surgeon$dispatch("1512059084", new Object[]{this, text});
        } else if (this.tipView != null) {
            this.tipView.setText(text);
        }
    }
}
