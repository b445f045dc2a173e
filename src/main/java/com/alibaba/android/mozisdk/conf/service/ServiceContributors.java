package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.language.LanguageServiceImpl;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.device.PhoneStateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfServiceContributor;
import unnamed.P2pScreencastService;

/**
 * The services a meeting session offers through {@code getAPI}: the engine's own (languages, the
 * phone-call watch, the virtual background, a one-to-one call's screen cast) and those that the
 * app's contributors add for each session, the meeting module's first.
 */
public final class ServiceContributors {
    private static final List<ServiceContributor> CONTRIBUTORS = new CopyOnWriteArrayList<>(
            Collections.<ServiceContributor>singletonList(new ConfServiceContributor()));

    private ServiceContributors() {
    }

    public static void addContributor(ServiceContributor contributor) {
        if (contributor != null && !CONTRIBUTORS.contains(contributor)) {
            CONTRIBUTORS.add(contributor);
        }
    }

    public static void removeContributor(ServiceContributor contributor) {
        CONTRIBUTORS.remove(contributor);
    }

    /** The services of the session: the engine's own first, then each contributor's. */
    public static List<Registry> getRegistries(IConfSession session) {
        List<Registry> result = new ArrayList<>();
        if (!session.isP2P()) {
            result.add(new Registry(LanguageService.class, LanguageServiceImpl.class));
            result.add(new Registry(ControlService.class, ControlService.class));
            result.add(new Registry(SubtitleService.class, SubtitleService.class));
        }
        result.add(new Registry(PhoneStateService.class, PhoneStateService.class));
        result.add(new Registry(DeviceEvaluatorService.class, DeviceEvaluatorService.class));
        result.add(new Registry(VirtualBackgroundService.class, VirtualBackgroundService.class));
        if (session.isP2P()) {
            result.add(new Registry(ScreencastService.class, P2pScreencastService.class));
        }
        for (ServiceContributor contributor : CONTRIBUTORS) {
            List<Registry> registries = contributor.createRegistries(session);
            if (registries != null) {
                result.addAll(registries);
            }
        }
        return result;
    }

    /** A service type and the class that implements it (made with its no-argument constructor). */
    public static final class Registry {
        public final Class<?> type;
        public final Class<?> implementation;

        public Registry(Class<?> type, Class<?> implementation) {
            this.type = type;
            this.implementation = implementation;
        }
    }

    /** Adds services to each new session. */
    public interface ServiceContributor {
        List<Registry> createRegistries(IConfSession session);
    }
}
