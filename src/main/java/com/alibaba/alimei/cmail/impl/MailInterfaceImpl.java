/*
 * Registers the mail module as the plugin module_mail and implements its entry points. The tab
 * shows a CMailMainWrapperFragment built with arguments, the mail screen is CMailMainActivity
 * started with the caller's extras, and both compose paths go to MailRouter.openMailCompose.
 */
package com.alibaba.alimei.cmail.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.alimei.mail.activity.CMailMainActivity;
import com.alibaba.alimei.mail.fragment.CMailMainWrapperFragment;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.dingtalk.cmailbase.mail.BaseMailFragment;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import unnamed.MailRouter;

/**
 * The mail module: the mail tab shows the mail page, and the mail screen and the editor open
 * from the rest of the app.
 */
@RegisterPlugin("module_mail")
public class MailInterfaceImpl extends MailInterface {
    @Override
    public boolean isMailEnabled() {
        return true;
    }

    @Override
    public BaseMailFragment createMailFragment(String tabId) {
        CMailMainWrapperFragment fragment = new CMailMainWrapperFragment();
        Bundle args = new Bundle();
        // The tab fragment shows no back button and learns its tab id from the arguments.
        args.putBoolean("show_back", false);
        args.putString("tab_id", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openMail(Activity activity, Bundle params) {
        // Without an activity there is nothing to start from, so the call does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CMailMainActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        activity.startActivity(intent);
    }

    /** Opens the editor: a reply (1) or reply to all (2) is addressed to the mail's sender. */
    @Override
    public void openMailEditor(Activity activity, MailDo mail, Conversation conversation, int type) {
        // Any type other than 0 is a reply: type 1 on a mail titled Report opens a composer
        // addressed to its author with subject "Re: Report". Type 0 passes no recipient and the
        // title unchanged, and a null mail gives neither.
        String to = mail == null ? null : mail.mailAuthor;
        String subject = mail == null ? null : mail.mailTitle;
        MailRouter.openMailCompose(activity, null, type == 0 ? null : to, subject == null || type == 0 ? subject
                : "Re: " + subject);
    }

    @Override
    public void openMailForward(Activity activity, MailDo mail, int type) {
        String subject = mail == null ? null : mail.mailTitle;
        // Only the title carries over, prefixed "Fwd: ", into a composer with no recipients.
        MailRouter.openMailCompose(activity, null, null, subject == null ? null : "Fwd: " + subject);
    }
}
