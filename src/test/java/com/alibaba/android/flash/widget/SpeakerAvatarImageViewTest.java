/*
 * Checks how a speaker avatar takes its colour and text size from a speaker model. A valid light
 * hex colour is used as given, while an unparseable one falls back to the avatar background colour
 * resource. Name "12" with false gives text size 10, and "Li" with true gives 8.
 */
package com.alibaba.android.flash.widget;

import android.app.Activity;
import android.graphics.Color;

import com.alibaba.android.flash.idl.model.MinutesSpeakerDisplayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ResourceUtils;

import static org.junit.Assert.assertEquals;

/** The avatar of a speaker in a minutes record. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerAvatarImageViewTest {

    @Test
    public void theServerColourAndANumberNameShapeTheAvatarAndABadColourFallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeakerAvatarImageView avatar = new SpeakerAvatarImageView(activity);
        MinutesSpeakerDisplayModel speaker = new MinutesSpeakerDisplayModel();
        speaker.avatarName = "12";
        speaker.colorHexLight = "#3366FF";
        avatar.updateAvatar(speaker, false);
        assertEquals(Color.parseColor("#3366FF"), avatar.getAvatarColor("12"));
        assertEquals(10f, avatar.getTextSize(), 0f);

        speaker.avatarName = "Li";
        speaker.colorHexLight = "not a colour";
        // The second argument flips to true together with the name change, so the drop from 10 to
        // 8 is not pinned to either change alone.
        avatar.updateAvatar(speaker, true);
        assertEquals(ResourceUtils.getColor(activity, R.color.avatar_bg_color), avatar.getAvatarColor("Li"));
        assertEquals(8f, avatar.getTextSize(), 0f);
    }
}
