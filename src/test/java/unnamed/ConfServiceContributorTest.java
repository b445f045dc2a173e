/*
 * Checks which service registries ConfServiceContributor creates for a conference session, and in
 * what order. It also checks how switches in the "conf" group and a "debug" local extension change
 * that list. Each test opens a blank session through ConfEngine, reads back the registry types,
 * flips switches through GaeaConfigInterface, and asks a fresh contributor again. A video meeting
 * gets a fixed ordered list by default, while a one-to-one call gets nothing until its minutes
 * switch is on. The session is destroyed after each test.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceContributors;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.ad.AdService;
import com.alibaba.android.teleconf.dev.PerformanceSamplerService;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;
import com.alibaba.android.teleconf.mozi.biz.minutes.forward.ForwardMinutesService;
import com.alibaba.android.teleconf.mozi.biz.multiclient.MultiClientService;
import com.alibaba.android.teleconf.mozi.mirror.IVideoMirrorService;
import com.alibaba.android.teleconf.mozi.service.MultiLangDetectorService;
import com.alibaba.android.teleconf.org.CurrentOrgService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Which services the app's contributor gives a meeting and a call, by the switches. */
@RunWith(RobolectricTestRunner.class)
public class ConfServiceContributorTest {
    /**
     * Set by the engine's success callback and destroyed in end(). It stays null if creation never
     * succeeded.
     */
    private IConfSession session;

    @After
    public void end() {
        if (session != null) {
            session.destroy();
        }
    }

    /**
     * Relies on newBlankConf calling onSuccess before it returns. If the callback comes later, or
     * onFail is called instead, the field is still null and the caller gets null.
     */
    private IConfSession newSession(ConfType type) {
        ConfEngine.getInstance().newBlankConf(type, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                session = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        return session;
    }

    /**
     * Maps each registry to its type field, keeping order and duplicates, so assertEquals checks
     * both membership and sequence.
     */
    private static List<Class<?>> types(List<ServiceContributors.Registry> registries) {
        List<Class<?>> types = new ArrayList<>();
        for (ServiceContributors.Registry registry : registries) {
            types.add(registry.type);
        }
        return types;
    }

    private static void conf(String key, boolean on) {
        // Sets a boolean switch in the "conf" group, passing null as the last argument.
        GaeaConfigInterface.getInstance().updateSwitch("conf", key, on, null);
    }

    @Test
    public void aMeetingGetsItsServicesInOrderAndTheSwitchesAddOrDropThem() {
        IConfSession meeting = newSession(ConfType.VideoConf);
        assertEquals(Arrays.asList(IVideoMirrorService.class, InviteLimitService.class, ReceiveOpenCameraCmdService.class,
                DisconnectAudioService.class, ConfBaseService.class, GuideToAdService.class, MultiClientService.class,
                MultiLangDetectorService.class, ConfEventService.class),
                types(new ConfServiceContributor().createRegistries(meeting)));

        // The debug extension and the five switches are all set before the second read, so the
        // expected list shows their combined effect. PerformanceSamplerService and
        // CurrentOrgService now lead, the mirror and invite-limit services drop out, and the
        // multi-language detector no longer appears. AdService stays absent even though its switch
        // is on.
        meeting.getLocalExtension().put("debug", "true");
        conf("enable_conf_current_org", true);
        conf("enable_conf_ad", true);
        conf("enable_conf_video_mirror", false);
        conf("enable_invite_limit_dialog", false);
        conf("fix_common_bugs_260528", true);
        List<Class<?>> debug = types(new ConfServiceContributor().createRegistries(meeting));
        assertEquals(Arrays.asList(PerformanceSamplerService.class, CurrentOrgService.class, ReceiveOpenCameraCmdService.class,
                DisconnectAudioService.class, ConfBaseService.class, GuideToAdService.class, MultiClientService.class,
                ConfEventService.class), debug);
        assertTrue("no ads in a debug session", !debug.contains(AdService.class));
    }

    @Test
    public void aCallGetsOnlyForwardMinutesAndOnlyWithItsSwitch() {
        IConfSession call = newSession(ConfType.P2P);
        // Without enable_voip_minutes, a P2P call gets an empty list rather than null.
        assertTrue(new ConfServiceContributor().createRegistries(call).isEmpty());
        conf("enable_voip_minutes", true);
        // Turning the minutes switch on adds exactly one registry, ForwardMinutesService, and
        // nothing else.
        assertEquals(Arrays.<Class<?>>asList(ForwardMinutesService.class), types(new ConfServiceContributor().createRegistries(call)));
    }
}
