/*
 * Builds the card's views once in the constructor and refills them in setDataToView, which routes
 * every text through setText so that an absent field both blanks its line and hides it. The header
 * puts the avatar beside a stacked name and title, and the company and contacts sit below as
 * full-width lines. The avatar media id is turned into a URL by HashUtils.toHttpUrl and handed to
 * the shared image loader.
 */
package com.alibaba.android.dingtalkim.views.bizcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.BizNameCardDo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.DensityUtils;
import unnamed.HashUtils;

/**
 * The view of a business name card in a chat bubble: the avatar beside the name and title, then
 * the company and the contacts, each line hidden when the card leaves it empty.
 */
public class BizNameCardViewImpl extends LinearLayout {
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView titleView;
    private final TextView orgView;
    private final TextView contactView;

    public BizNameCardViewImpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dp2px(context, 12f);
        setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = DensityUtils.dp2px(context, 44f);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(avatarView, new LayoutParams(avatarSize, avatarSize));

        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        names.setPadding(padding, 0, 0, 0);
        nameView = line(context, 16f, Color.BLACK);
        titleView = line(context, 13f, Color.GRAY);
        names.addView(nameView);
        names.addView(titleView);
        // The name column takes the width left beside the 44dp avatar, so a long name is cut by
        // the ellipsis rather than pushing the avatar out.
        header.addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header);

        orgView = line(context, 13f, Color.DKGRAY);
        // Only the company line gets top spacing, half the padding, to set the lower block apart
        // from the header.
        orgView.setPadding(0, padding / 2, 0, 0);
        contactView = line(context, 13f, Color.GRAY);
        addView(orgView);
        addView(contactView);
    }

    /**
     * Each line is single and ends in an ellipsis, so a long value never makes the card taller.
     */
    private static TextView line(Context context, float sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Shows the card; null clears every line and the avatar. */
    public void setDataToView(BizNameCardDo card) {
        setText(nameView, card == null ? null : card.name);
        setText(titleView, card == null ? null : card.title);
        setText(orgView, card == null ? null : card.orgName);
        String contact = null;
        if (card != null) {
            if (!TextUtils.isEmpty(card.mobile) && !TextUtils.isEmpty(card.email)) {
                contact = card.mobile + "  " + card.email;
            } else {
                contact = !TextUtils.isEmpty(card.mobile) ? card.mobile : card.email;
            }
        }
        setText(contactView, contact);
        // No card or no media id leaves the avatar URL null, which clears the picture.
        String avatar = card == null || TextUtils.isEmpty(card.avatarMediaId) ? null : HashUtils.toHttpUrl(card.avatarMediaId);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            magician.setImageDrawable(avatarView, avatar, null);
        } else if (avatar == null) {
            avatarView.setImageDrawable(null);
        }
    }

    private static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
        // Empty and null both hide the line, so a GONE line takes no space in the column.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
