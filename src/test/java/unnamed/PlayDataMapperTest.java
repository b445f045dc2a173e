/*
 * Checks how a portal task or a media info maps to the player's PlayData. Audio uses the play
 * info's mobile audio URL and size, video uses the first av entry's URL and width, and unknown
 * media types give null. audioTask fills both sources with different URLs and sizes so each assert
 * shows which source was used. The last test turns a config switch off, after which the mapping
 * with a second argument of 2 returns an empty URL.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.flash.detail.av.PlayData;
import com.alibaba.android.flash.idl.model.MinutesAvModel;
import com.alibaba.android.flash.idl.model.MinutesMediaInfo;
import com.alibaba.android.flash.idl.model.MinutesPlayInfoModel;
import com.alibaba.android.flash.idl.model.PortalTaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the minutes player is given for a record's media. */
@RunWith(RobolectricTestRunner.class)
public class PlayDataMapperTest {

    private static PortalTaskModel audioTask() {
        PortalTaskModel task = new PortalTaskModel();
        task.mediaType = "audio";
        task.playInfo = new MinutesPlayInfoModel();
        task.playInfo.mobileAudioUrl = "https://media.example/a.m4a";
        task.playInfo.size = 2048L;
        MinutesAvModel av = new MinutesAvModel();
        av.fileUrl = "https://media.example/a.wav";
        av.size = 9999L;
        // The av entry has its own URL and size (9999), so the asserts can tell it apart from the
        // play info.
        task.avList = Collections.singletonList(av);
        task.duration = 61000L;
        return task;
    }

    @Test
    public void audioPlaysTheMobileFileAndAMediaWithoutKnownTypeGivesNothing() {
        PlayData data = PlayDataMapperKt.toPlayData(audioTask(), 1);
        assertFalse(data.getVideo());
        assertEquals("https://media.example/a.m4a", data.getPlayUrl());
        // The size comes from the play info, not from the av entry's 9999.
        assertEquals(2048L, data.getSize());
        // The duration of 61000 passes through unchanged.
        assertEquals(61000, data.getDuration());

        PortalTaskModel unknown = audioTask();
        unknown.mediaType = "image";
        assertNull(PlayDataMapperKt.toPlayData(unknown, 1));
        MinutesMediaInfo info = new MinutesMediaInfo();
        info.type = "doc";
        assertNull(PlayDataMapperKt.toPlayData(info));
    }

    @Test
    public void videoTakesTheFirstFileAndItsSizeAndMissingValuesBecomeEmpty() {
        PortalTaskModel video = audioTask();
        video.mediaType = "video";
        // Only the width is set; the null height maps to 0.
        video.avList.get(0).width = 1280L;
        PlayData data = PlayDataMapperKt.toPlayData(video, 1);
        assertTrue(data.getVideo());
        // Video takes the av entry's URL instead of the mobile audio URL.
        assertEquals("https://media.example/a.wav", data.getPlayUrl());
        assertEquals(1280, data.getWidth());
        assertEquals(0, data.getHeight());

        MinutesMediaInfo info = new MinutesMediaInfo();
        info.type = "video";
        PlayData fromInfo = PlayDataMapperKt.toPlayData(info);
        // A video info with no URL or size maps to "" and 0 rather than null.
        assertEquals("", fromInfo.getPlayUrl());
        assertEquals(0L, fromInfo.getSize());
    }

    @Test
    public void whileTranslatingTheAddressIsHeldBackOnlyWhenTheSwitchIsOff() {
        // With the switch left at its default, a second argument of 2 keeps the URL.
        assertEquals("https://media.example/a.m4a", PlayDataMapperKt.toPlayData(audioTask(), 2).getPlayUrl());
        GaeaConfigInterface.getInstance().updateSwitch("conf", "opt_flash_detail_media_url_1211", false, null);
        assertEquals("", PlayDataMapperKt.toPlayData(audioTask(), 2).getPlayUrl());
        // Only the URL is held back; the size is still mapped.
        assertEquals(2048L, PlayDataMapperKt.toPlayData(audioTask(), 2).getSize());
    }
}
