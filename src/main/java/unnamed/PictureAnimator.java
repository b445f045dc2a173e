/*
 * Sets up the base animator on a video view to handle only the picture animation type and asks it
 * to start immediately.
 */
package unnamed;

import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator;
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView;

public class PictureAnimator extends SharpEyesBaseAnimator {

    public static final String[] pictureTypes = new String[]{"sharpeyes_picture"};

    public PictureAnimator(SharpEyesVideoView sharpEyesVideoView) {
        super(sharpEyesVideoView);
    }

    @Override
    public boolean shouldImmediateStart() {
        return true;
    }


    @Override
    public String[] getAnimationTypes() {
        return pictureTypes;
    }
}
