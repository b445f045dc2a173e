/*
 * Binds an entrance template model into an icon or avatar, a title, a description and an optional
 * arrow. The clickable flag, fixed at construction, selects between two modes. In clickable mode
 * the icon is clipped to 12dp rounded corners, and clicks and long clicks move from the whole item
 * to a dedicated press view, with the holder itself as listener. Clickable mode also clears and
 * hides every child view on each bind before bindModel refills them from the model's template
 * object, and bindItem adds section top padding. bindIcon picks bindImage or bindAvatar by icon
 * type, and each of these shows its view only when the loader reports success.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.model.SearchTpEntranceModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.SearchSectionItem;
import unnamed.SearchTemplateBackgrounds;
import unnamed.SearchViewItem;
import unnamed.TemplateIconLoader;
import unnamed.TemplateIconObject;

public class EntranceViewHolder extends BaseTemplateViewHolder {
    public ImageView iconView;
    public AvatarImageView avatarView;
    public TextView titleView;
    public TextView descView;
    public IconFontTextView arrowView;
    public ImageMagician imageMagician;
    /**
     * Controls the rounded icon, the press-area listeners, the reset on bind, the section padding
     * and whether a missing icon hides the icon view.
     */
    public final boolean clickable;
    /**
     * Same view as itemView, kept so bindItem can apply section top padding to it.
     */
    public final View rootView;

    public EntranceViewHolder(@NonNull Activity host, @NonNull View itemView) {
        // The two-argument form always builds a non-clickable holder.
        this(host, itemView, false);
    }

    public EntranceViewHolder(@NonNull final Activity host, @NonNull View itemView, boolean clickable) {
        super(host, itemView);
        this.clickable = clickable;
        this.rootView = itemView;

        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.tv_avatar);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        arrowView = (IconFontTextView) itemView.findViewById(R.id.iv_arrow);
        // Looked up once by the "IMAGE" key and handed to TemplateIconLoader on every image bind.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        if (clickable) {
            // Rounded corners for the icon
            iconView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's current size, so the 12dp corners
                    // follow any resize of the icon.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dp2px(host, 12.0F));
                }
            });
            iconView.setClipToOutline(true);

            // Clicks are handled by the press area instead of the whole item
            View pressView = itemView.findViewById(R.id.search_young_phase2_entrance_press);
            // Item-level listeners are dropped so that only the press view reacts, which avoids
            // handling a tap twice.
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            itemView.setClickable(false);
            itemView.setLongClickable(false);
            // Passing this means the holder's class hierarchy implements both listener interfaces;
            // the press view must exist in the layout in clickable mode, or findViewById returns
            // null and these calls throw.
            pressView.setOnClickListener(this);
            pressView.setOnLongClickListener(this);
        }
    }

    @Override
    public void bindItem(int position, SearchViewItem item) {
        super.bindItem(position, item);
        // Padding is applied only in clickable mode and only for section items; other items keep
        // their existing padding.
        if (this.clickable && item instanceof SearchSectionItem) {
            SearchSectionItem sectionItem = (SearchSectionItem) item;
            SearchTemplateBackgrounds.applySectionTopPadding(rootView, sectionItem);
        }
    }

    @Override
    public void bindModel(BaseModel model) {
        super.bindModel(model);

        // Every view is cleared and hidden first, so a recycled row shows nothing from its
        // previous model unless the entrance branch below turns it back on, including when the
        // model is not an entrance model.
        if (this.clickable) {
            Drawable fakeDraw = null;
            // A null drawable passed to the static setImageDrawable helper clears the old icon
            // image.
            com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(iconView, fakeDraw);
            iconView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
            descView.setText(null);
            descView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }

        if (model instanceof SearchTpEntranceModel) {
            SearchTpEntranceModel tpEntranceModel = (SearchTpEntranceModel) model;
            bindIcon(tpEntranceModel.getTmplObject().icon);
            bindText(titleView, tpEntranceModel.getTmplObject().title);
            bindText(descView, tpEntranceModel.getTmplObject().desc);
            // A true arrow flag shows the arrow and false removes it from layout; in clickable
            // mode it was already hidden above.
            arrowView.setVisibility(tpEntranceModel.getTmplObject().arrow ? View.VISIBLE : View.GONE);
        }
    }

    public final void bindIcon(TemplateIconObject iconObject) {
        if (iconObject == null) {
            // With no icon object, a non-clickable holder keeps the icon view visible with
            // whatever drawable it already has, while a clickable one hides it.
            iconView.setVisibility(this.clickable ? View.GONE : View.VISIBLE);
            avatarView.setVisibility(View.GONE);
        } else if (iconObject.type == 0) {
            // Type 0 is an image icon, anything else a user avatar
            avatarView.setVisibility(View.GONE);
            // Type 0 takes the image path; the avatar is hidden first so that only one icon view
            // can be visible.
            bindImage(iconObject, iconObject.url);
        } else {
            iconView.setVisibility(View.GONE);
            bindAvatar(iconObject, iconObject.userIcon);
        }
    }

    public final void bindImage(TemplateIconObject iconObject, String iconUrl) {
        // The loader's boolean result sets visibility, so a failed load collapses the view instead
        // of leaving empty space.
        if (TemplateIconLoader.loadImage(iconView, iconObject, imageMagician)) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public final void bindAvatar(TemplateIconObject iconObject, SearchUserIconObject avatarObject) {
        // The loader gets null as its third argument; as with images, a failed load hides the
        // avatar view.
        if (TemplateIconLoader.loadAvatar(avatarView, iconObject, null)) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }
}
