package com.alibaba.alimei.framework.eventcenter;

import unnamed.MailEvent;

/**
 * Hears the mail events of the actions it was registered for.
 */
public interface EventListener {
    void onEvent(MailEvent event);
}
