package com.alibaba.android.user.contact.tags;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.user.orgauth.AutoLineLayoutV2;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.widget.certification.OrgCertificationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Makes the tags of an org: on a person's profile the org's name, and for a certified org its
 * certification mark. A tag made here may later be recognised, also inside the one-child box a
 * page wraps it in.
 */
public class OrgTagManager {
    private static final Object ORG_TAG = new Object();
    private static final Object CERT_TAG = new Object();

    /** The tag views of the org. */
    public List<View> createTagViews(Context context, OrgTagObject org) {
        List<View> views = new ArrayList<>();
        if (context == null || org == null) {
            return views;
        }
        if (org.scene == OrgTagObject.BizScene.SCENE_USER_PROFILE && !TextUtils.isEmpty(org.orgName)) {
            RoundTagView name = new RoundTagView(context);
            name.setIconVisible(false);
            name.setText(org.orgName);
            name.setTag(ORG_TAG);
            views.add(name);
        }
        if (org.authLevel > 0) {
            OrgCertificationView cert = new OrgCertificationView(context);
            cert.getTagTextView().setText(R.string.dt_org_certified_tag);
            cert.setTag(CERT_TAG);
            views.add(cert);
        }
        return views;
    }

    /** Shows the org's tags in the layout, in place of the ones there. */
    public void bindTags(AutoLineLayoutV2 layout, OrgTagObject org) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        for (View view : createTagViews(layout.getContext(), org)) {
            layout.addView(view);
        }
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public boolean isOrgTagView(View view) {
        return tagOf(view) == ORG_TAG;
    }

    public boolean isCertView(View view) {
        return tagOf(view) == CERT_TAG;
    }

    private static Object tagOf(View view) {
        if (view == null) {
            return null;
        }
        if (view.getTag() != null) {
            return view.getTag();
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
            return ((ViewGroup) view).getChildAt(0).getTag();
        }
        return null;
    }
}
