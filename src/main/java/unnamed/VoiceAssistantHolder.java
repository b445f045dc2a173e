/*
 * Builds a speak-now image button and adds it to a search bar that is a view group; a tap reads
 * the configured page address and opens it with the navigator.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * The voice assistant button at the end of a search bar: a tap opens the voice assistant page
 * configured under "im_voice_assistant_url".
 */
public class VoiceAssistantHolder implements View.OnClickListener {
    public final Activity activity;
    public final ImageView voiceButton;

    public VoiceAssistantHolder(Activity activity, View searchBar) {
        this.activity = activity;
        voiceButton = new ImageView(activity);
        voiceButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceButton.setScaleType(ImageView.ScaleType.CENTER);
        voiceButton.setContentDescription(ResourceUtils.getString(R.string.dt_search_voice_assistant));
        voiceButton.setOnClickListener(this);
        // Any other search bar leaves the button unattached, though it is still kept in
        // voiceButton.
        if (searchBar instanceof ViewGroup) {
            // A 50dp-wide, full-height button pinned to the end and centred vertically.
            int width = DensityUtils.dp2px(activity, 50.0F);
            ((ViewGroup) searchBar).addView(voiceButton, new FrameLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    @Override
    public void onClick(View v) {
        // When the activity check fails, the tap does nothing.
        if (!DensityUtils.isActivityAlive(activity)) {
            return;
        }
        // The address is read at each tap, so a config change applies to the next tap.
        String url = ConfigReader.instance.getValue("im_voice_assistant_url", String.class, "");
        new Navigator(activity).to(url);
    }
}
