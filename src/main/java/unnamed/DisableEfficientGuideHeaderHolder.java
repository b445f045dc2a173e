/*
 * Gives the base header its type id, guide layout and disable-efficient guide text, and sends
 * every tap to the guide manager's closeDisableGuide, passing the inherited headerManager.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The session list header telling that efficient mode is off; a tap closes it for good.
 */
public class DisableEfficientGuideHeaderHolder extends SearchHeaderHolder implements View.OnClickListener {

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.DISABLE_EFFICIENT_GUIDE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.session_v7_header_guide_item_ly_v2;
    }

    @Override
    public void initViews() {
        TextView guideText = rootView.findViewById(R.id.guide_text_id);
        guideText.setText(R.string.dt_im_session_disable_efficient_guide);
        // The root and the close button share this listener, so a tap anywhere on the header
        // closes the guide, not only a tap on the button.
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.guide_close_btn_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        EfficientGuideHeaderManager.getInstance().closeDisableGuide(headerManager);
    }
}
