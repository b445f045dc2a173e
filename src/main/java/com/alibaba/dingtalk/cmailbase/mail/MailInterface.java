package com.alibaba.dingtalk.cmailbase.mail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The mail module. The mail client itself comes with the mail module; without it mail is off:
 * there is no mail tab content, no drawer, and the mail pages do not open.
 */
@RegisterPlugin("module_mail")
public class MailInterface extends BasePlugin {
    private static final String TAG = "MailInterface";

    public MailInterface() {
    }

    public MailInterface(boolean manual) {
        super(manual);
    }

    public static MailInterface getInstance() {
        return PluginManager.getInstance().getPlugin(MailInterface.class);
    }

    /** Whether the user can use mail in this build. */
    public boolean isMailEnabled() {
        return false;
    }

    /** Whether the mail tab has its account drawer. */
    public boolean isDrawerEnabled() {
        return false;
    }

    /** The content of the home screen's mail tab; null when there is no mail client. */
    public BaseMailFragment createMailFragment(String tabId) {
        return null;
    }

    /** Opens the mail client. */
    public void openMail(Activity activity, Bundle params) {
        Log.i(TAG, "mail unavailable");
    }

    /** Opens the editor to reply to the mail (type 1 reply, 2 reply all, 0 new in the chat). */
    public void openMailEditor(Activity activity, MailDo mail, Conversation conversation, int type) {
        Log.i(TAG, "mail unavailable");
    }

    public void openMailForward(Activity activity, MailDo mail, int type) {
        Log.i(TAG, "mail unavailable");
    }
}
