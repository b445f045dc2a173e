/*
 * Supplies the banner's page views. The base adapter maps each pager position to an item index,
 * and this class turns that index into a cropped, full-size image loaded by the shared image
 * loader.
 */
package com.alibaba.android.dingtalkim.views.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

/** The pages of a picture banner: each shows its item's image and reports a tap with its index. */
public class AdBannerPagerAdapter extends BannerView.BaseBannerPagerAdapter {

    public AdBannerPagerAdapter(Context context, BannerView bannerView, List<BannerView.BannerItem> items) {
        super(context, bannerView, items);
    }

    @Override
    public View createItemView(ViewGroup container, final int index) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Without the loader the page stays blank but still reacts to taps.
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null) {
            magician.setImageDrawable(image, items.get(index).imageUrl, null);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the page was made still hears
                // the tap, and it gets the item index rather than the pager position.
                if (clickListener != null) {
                    clickListener.onBannerAdClick(view, index);
                }
            }
        });
        return image;
    }
}
