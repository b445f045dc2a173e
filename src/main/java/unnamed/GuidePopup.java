/*
 * Builds a fixed-width guide bubble on a DDPopupWindow, with a banner, title, description, step
 * label, next button and arrows that point from the bubble to its target. The constructor sizes
 * the window and calls initViews, which inflates one of two layouts chosen by an A/B flag and
 * caches the child views in public fields. Every other method works through those fields, so
 * initViews must run first. Callers then fill the texts, set the banner from a resource id, a URL
 * or a media id, attach click listeners, and place an arrow with showArrow or setArrowOffset.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.RoundedGifView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaType;

public class GuidePopup extends DDPopupWindow {
    public TextView descView;
    public View downArrowLayout;
    public TextView titleView;
    public RoundedGifView bannerView;
    public TextView stepView;
    public DtButton nextButton;
    public View leftDownArrow;
    public View leftUpArrow;
    public View rightDownArrow;
    public View rightUpArrow;
    public View upArrowLayout;

    public GuidePopup(Context context) {
        super(context);
        // Width is 250dp converted to pixels for this context, and height follows the content.
        setWidth(DensityUtils.dpToPx(context, 250f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // With a null background the window draws nothing itself, so only the backgrounds in the
        // inflated layout show.
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.CommonGuidePopupWindow);
        initViews(context);
    }

    /**
     * position picks the arrow row: DOWN shows the up row and hides the down row, UP does the
     * reverse, and other values change neither. n then shows one corner arrow: 0 left-up, 1
     * right-up, 2 left-down, 3 right-down, and any other n shows none. The 0 and 8 passed to
     * TextStyleUtils are the values of View.VISIBLE and View.GONE.
     */
    public void showArrow(final GuidePosition position, final int n) {
        if (position == GuidePosition.DOWN) {
            TextStyleUtils.setVisibility(this.upArrowLayout, 0);
            TextStyleUtils.setVisibility(this.downArrowLayout, 8);
        }
        else if (position == GuidePosition.UP) {
            TextStyleUtils.setVisibility(this.upArrowLayout, 8);
            TextStyleUtils.setVisibility(this.downArrowLayout, 0);
        }
        if (n == 0) {
            TextStyleUtils.setVisibility(this.leftUpArrow, 0);
        }
        else if (n == 1) {
            TextStyleUtils.setVisibility(this.rightUpArrow, 0);
        }
        else if (n == 2) {
            TextStyleUtils.setVisibility(this.leftDownArrow, 0);
        }
        else if (n == 3) {
            TextStyleUtils.setVisibility(this.rightDownArrow, 0);
        }
    }

    /**
     * Places only the left arrow at a pixel offset. Its left margin is zeroed so the translation
     * alone sets its position; for example, n = 40 moves it 40px right. The casts require the
     * arrows' parents to be RelativeLayouts, otherwise they throw ClassCastException.
     */
    public void setArrowOffset(final GuidePosition guidePosition, final int n) {
        if (guidePosition == GuidePosition.UP) {
            this.downArrowLayout.setVisibility(View.VISIBLE);
            this.upArrowLayout.setVisibility(View.GONE);
            TextStyleUtils.setVisibility(this.leftDownArrow, 0);
            ((RelativeLayout.LayoutParams)this.leftDownArrow.getLayoutParams()).leftMargin = 0;
            this.leftDownArrow.setTranslationX((float)n);
        }
        else if (guidePosition == GuidePosition.DOWN) {
            this.upArrowLayout.setVisibility(View.VISIBLE);
            this.downArrowLayout.setVisibility(View.GONE);
            TextStyleUtils.setVisibility(this.leftUpArrow, 0);
            ((RelativeLayout.LayoutParams)this.leftUpArrow.getLayoutParams()).leftMargin = 0;
            this.leftUpArrow.setTranslationX((float)n);
        }
    }

    /**
     * Both layouts must contain every id looked up below. A missing id leaves its field null, and
     * later calls that use it fail.
     */
    public final void initViews(final Context context) {
        View view;
        if (AbTestFlags.useGuideDialogV2()) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog_2, null);
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog, null);
        }

        this.bannerView = (RoundedGifView)view.findViewById(R.id.iv_banner);
        this.titleView = (TextView)view.findViewById(R.id.tv_title);
        this.descView = (TextView)view.findViewById(R.id.tv_des);
        this.stepView = (TextView)view.findViewById(R.id.tv_step);
        this.nextButton = (DtButton)view.findViewById(R.id.btn_next);
        this.upArrowLayout = view.findViewById(R.id.ll_arrow_up);
        this.downArrowLayout = view.findViewById(R.id.ll_arrow_down);
        this.leftUpArrow = view.findViewById(R.id.if_left_up_arrow);
        this.rightUpArrow = view.findViewById(R.id.if_right_up_arrow);
        this.leftDownArrow = view.findViewById(R.id.if_left_down_arrow);
        this.rightDownArrow = view.findViewById(R.id.if_right_down_arrow);
        this.setContentView(view);
    }

    /**
     * The arguments go, in order, to the title, description, step label and next button.
     */
    public void setTexts(final String s, final String text, final String text2, final String text3) {
        this.titleView.setText(s);
        this.descView.setText(text);
        this.stepView.setText(text2);
        this.nextButton.setText(text3);
    }

    public void setBannerResource(final int n) {
        // 0 is never a valid resource id, so it is used to hide the banner.
        if (n == 0) {
            this.bannerView.setVisibility(View.GONE);
        }
        else {
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setImageResource(n);
        }
    }

    public void loadBanner(final String s) {
        if (TextUtils.isEmpty(s)) {
            this.bannerView.setVisibility(View.GONE);
            return;
        }
        // imageType is 2 for GIF images and 0 for all others, and it is passed unchanged to
        // ImageMagician.
        int imageType = 2;
        String url;

        if (MediaIdUtils.isMediaId(s)) {
            final ImageInfo imageInfo = HashUtils.getImageInfo(s);
            // A media id with no image info is treated as non-GIF.
            if (imageInfo == null || imageInfo.getMediaType() != MediaType.IMAGE_GIF) {
                imageType = 0;
            }
            url = HashUtils.toUrl(s);
        }
        else {
            // The suffix check ignores case, so both "banner.gif" and "banner.GIF" keep type 2.
            if (!s.toUpperCase().endsWith(".GIF")) {
                imageType = 0;
            }
            url = s;
        }

        final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // A cached image is shown at once, with no callback.
        if (imageMagician.hasImageCache(url)) {
            this.bannerView.setVisibility(View.VISIBLE);
            imageMagician.setImageDrawable(this.bannerView, url, null, imageType, true, false, null);
            return;
        }
        final String imageUrl = url;
        final int finalImageType = imageType;
        imageMagician.loadImageDrawable(url, imageType, false, null, null, new ImageMagician.DrawableLoadCallback() {
            @Override
            public void onSuccess(final Drawable drawable) {
                // The delivered drawable is not set directly. Instead the banner is shown and
                // bound again by URL and type through setImageDrawable.
                if (drawable == null) {
                    return;
                }
                GuidePopup.this.bannerView.setVisibility(View.VISIBLE);
                imageMagician.setImageDrawable(GuidePopup.this.bannerView, imageUrl, null, finalImageType, true, false, null);
            }

            @Override
            public void onException(final String s, final String s2) {
            }
        });
    }

    public void setNextBackground(final int n) {
        if (this.nextButton != null) {
            this.nextButton.setBackgroundResource(n);
        }
    }

    public ImageView getBanner() {
        return this.bannerView;
    }

    public TextView getDescView() {
        return this.descView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setNextClickListener(final View.OnClickListener onClickListener) {
        // The wrapper accepts a null listener, and clicks then do nothing instead of failing.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void setStepClickListener(final View.OnClickListener onClickListener) {
        this.stepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }
}
