/*
 * Each interface is mapped at construction to an implementation class found by name, and the map
 * keeps that registration order for creating services and for every lifecycle pass. init installs
 * the context's service lookup, creates the EAGER services and only then calls onServicesCreated
 * on them, so they can find one another. Other services are created when the lookup first asks for
 * them. A service made late catches up on start and resume if the page already went through them.
 * release destroys every loaded service and resets all entries.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgBottomService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCacheService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCardService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConvThreadService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConversationService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEmotionService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgMarkdownService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgSendService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgUserService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.IChatMsgService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.IChatMsgServiceManager;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractChatService;
import unnamed.ChatMsgContext;
import unnamed.Logger;

/**
 * Makes and owns the services of one chat page. Each service interface has one implementation
 * here; an EAGER one (by its ServiceLoadRestrict) is made with the page, a LAZY one the first time
 * a part asks for it. Every service is told the page's lifecycle; a service that fails to start is
 * left out (asking for it answers null).
 */
public class ChatMsgServiceManager implements IChatMsgServiceManager {
    private static final String TAG = "ChatMsgServiceManager";

    /**
     * Keyed by service interface; a LinkedHashMap so eager creation and each lifecycle pass follow
     * the registration order in the constructor.
     */
    private final Map<Class<?>, ServiceEntry> entries = new LinkedHashMap<>();
    private ChatMsgContext context;
    private View rootView;
    /**
     * Set only by setActive and cleared by release.
     */
    private boolean active;
    /**
     * Kept so a service made after the page resumed is resumed at once; set by resume, cleared by
     * pause and release.
     */
    private boolean resumed;
    /**
     * Set by start and not cleared here, so start runs its pass at most once per manager.
     */
    private boolean started;

    /**
     * Some implementations are named by string rather than by class literal; each is resolved in
     * register and may turn out absent.
     */
    public ChatMsgServiceManager() {
        register(ChatMsgPageService.class, "com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgPageServiceImpl");
        register(ChatMsgSendService.class, "com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgSendServiceImpl");
        register(ChatMsgBottomService.class, "unnamed.ChatMsgBottomMenu");
        register(ChatMsgListService.class, ChatMsgListServiceImpl.class.getName());
        register(ChatMsgUserService.class, ChatMsgUserServiceImpl.class.getName());
        register(ChatMsgCacheService.class, ChatMsgCacheServiceImpl.class.getName());
        register(ChatMsgConversationService.class, ChatMsgConversationServiceImpl.class.getName());
        register(ChatMsgCardService.class, ChatMsgCardServiceImpl.class.getName());
        register(ChatMsgConvThreadService.class, ChatMsgConvThreadServiceImpl.class.getName());
        register(ChatMsgOneBoxService.class, ChatMsgOneBoxServiceImpl.class.getName());
        register(ChatMsgInputService.class, ChatMsgInputServiceImpl.class.getName());
        register(ChatMsgEmotionService.class, ChatMsgEmotionServiceImpl.class.getName());
        register(ChatMsgMarkdownService.class, ChatMsgMarkdownServiceImpl.class.getName());
    }

    /** Registers the implementation by name; one whose class the app does not hold is left out. */
    private void register(Class<?> type, String implementationName) {
        Class<?> implementation;
        try {
            // Loading by name lets the app lack an implementation: its absence is logged and the
            // interface simply gets no entry.
            implementation = Class.forName(implementationName);
        } catch (ClassNotFoundException | LinkageError e) {
            Logger.e(TAG, "no implementation of " + type.getSimpleName() + ": " + implementationName);
            return;
        }
        // A class that is not an AbstractChatService is dropped without a log, since the manager
        // could not drive its lifecycle.
        if (!AbstractChatService.class.isAssignableFrom(implementation)) {
            return;
        }
        ServiceLoadRestrict restrict = implementation.getAnnotation(ServiceLoadRestrict.class);
        // Without the annotation a service counts as EAGER.
        ServiceLoadRestrict.LoadMode mode = restrict == null ? ServiceLoadRestrict.LoadMode.EAGER : restrict.value();
        ServiceEntry entry = new ServiceEntry(implementation, mode);
        entries.put(type, entry);
    }

    @Override
    public void init(ChatMsgContext context) {
        this.context = context;
        // Installed before any service is created, so services made in init can already look
        // others up.
        context.setServiceLookup(new ChatMsgContext.ServiceLookup() {
            @Override
            public <T> T find(Class<T> type) {
                ServiceEntry entry = entries.get(type);
                if (entry == null) {
                    return null;
                }
                // Creates the service on its first request; a failed one keeps answering null.
                AbstractChatService service = load(type, entry);
                return service == null ? null : type.cast(service);
            }
        });
        // All eager services are created first and told onServicesCreated afterwards, so each sees
        // every eager sibling already there; one that failed to create is left out of the second
        // pass.
        List<AbstractChatService> created = new ArrayList<>();
        for (Map.Entry<Class<?>, ServiceEntry> item : entries.entrySet()) {
            if (item.getValue().loadMode == ServiceLoadRestrict.LoadMode.EAGER) {
                AbstractChatService service = create(item.getKey(), item.getValue());
                if (service != null) {
                    created.add(service);
                }
            }
        }
        for (AbstractChatService service : created) {
            service.onServicesCreated();
        }
    }

    /**
     * Returns the existing instance, null for a failed entry or before init, or else creates the
     * service now.
     */
    private AbstractChatService load(Class<?> type, ServiceEntry entry) {
        if (entry.loadState == LoadState.SUCCESS) {
            return entry.service;
        }
        if (entry.loadState == LoadState.FAILED || context == null) {
            return null;
        }
        AbstractChatService service = create(type, entry);
        if (service != null) {
            service.onServicesCreated();
            // A service created late catches up in the order the page went through:
            // onServicesCreated, then onStart if the page started, then onResume if it is resumed.
            if (started) {
                service.onStart();
            }
            if (resumed) {
                service.onResume();
            }
        }
        return service;
    }

    @SuppressWarnings("unchecked")
    private AbstractChatService create(Class<?> type, ServiceEntry entry) {
        try {
            AbstractChatService service = (AbstractChatService) entry.serviceClass.getDeclaredConstructor().newInstance();
            // Marked SUCCESS and registered before onCreate, so a lookup made during onCreate gets
            // this instance instead of creating a second one.
            entry.service = service;
            entry.loadState = LoadState.SUCCESS;
            context.registerService((Class<Object>) type, service);
            service.onCreate(context);
            return service;
        } catch (Exception | LinkageError e) {
            Logger.e(TAG, "create service failed: " + entry.serviceClass.getName() + " " + e);
            entry.service = null;
            entry.loadState = LoadState.FAILED;
            return null;
        }
    }

    @Override
    public <T extends IChatMsgService> T getService(Class<T> serviceClass) {
        // Goes through the context, whose lookup is the one installed in init; before init it
        // answers null.
        return context == null ? null : context.getService(serviceClass);
    }

    /**
     * A new list of the services made so far, in registration order, so lifecycle passes skip
     * services never created and failed ones.
     */
    private List<AbstractChatService> loaded() {
        List<AbstractChatService> services = new ArrayList<>();
        for (ServiceEntry entry : entries.values()) {
            if (entry.loadState == LoadState.SUCCESS && entry.service != null) {
                services.add(entry.service);
            }
        }
        return services;
    }

    /** The page is shown: services start once. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // Only services already loaded are started here; later ones are started by load.
        for (AbstractChatService service : loaded()) {
            service.onStart();
        }
    }

    @Override
    public void resume() {
        // No guard here: each call reaches every loaded service again.
        resumed = true;
        for (AbstractChatService service : loaded()) {
            service.onResume();
        }
    }

    @Override
    public void pause() {
        resumed = false;
        for (AbstractChatService service : loaded()) {
            service.onPause();
        }
    }

    @Override
    public void release() {
        for (AbstractChatService service : loaded()) {
            // One service throwing on destroy is logged and does not stop the others from being
            // destroyed.
            try {
                service.onDestroy();
            } catch (RuntimeException e) {
                Logger.e(TAG, "release service failed: " + service.getLogTag() + " " + e);
            }
        }
        // Every entry goes back to NOT_LOADED, failed ones included, and the lookup is then
        // removed from the context.
        for (ServiceEntry entry : entries.values()) {
            entry.service = null;
            entry.loadState = LoadState.NOT_LOADED;
        }
        if (context != null) {
            context.setServiceLookup(null);
        }
        active = false;
        resumed = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void setActive(boolean isActive) {
        this.active = isActive;
        // The context is told too once init has set it.
        if (context != null) {
            context.setActive(isActive);
        }
    }

    @NonNull
    @Override
    public View rootView() {
        // Whatever setRootView last set.
        return rootView;
    }

    @Override
    public void setRootView(@NonNull View itemContainer) {
        this.rootView = itemContainer;
    }
}
