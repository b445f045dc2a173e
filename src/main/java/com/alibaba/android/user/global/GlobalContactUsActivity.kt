/*
 * Shows the contact-us page, which gives three ways to reach support. The support email is
 * displayed and can be copied to the clipboard. Tapping the mail card opens an email app, or
 * copies the address if no email app can take the intent. The form card opens a web form chosen by
 * the app's locale setting.
 */
package com.alibaba.android.user.global

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.user.UserBaseActivity
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import java.util.Locale
import unnamed.AppContextHolder
import unnamed.ClipboardUtils
import unnamed.R

/**
 * 联系我们
 */
class GlobalContactUsActivity : UserBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_contact_us)
        mActionBar.setTitle(R.string.dt_mine_setting_contact_us_title)
        applyToolbarStyle()

        // The same constant is used for display, copying and the mailto target.
        findViewById<TextView>(R.id.tv_mail_feedback_subtitle).text = SUPPORT_EMAIL_ADDRESS
        findViewById<View>(R.id.icon_copy_support_email).setOnClickListener {
            copyEmailAddress()
        }
        findViewById<View>(R.id.card_mail_feedback).setOnClickListener {
            sendFeedbackEmail()
        }
        findViewById<View>(R.id.card_form_feedback).setOnClickListener {
            // The URL is worked out at click time, so it follows the locale in effect when the
            // card is tapped.
            WebViewInterface.getInstance().openUrl(this, getContactUsUrl(), null)
        }
    }

    fun applyToolbarStyle() {
        val backgroundColor = resources.getColor(R.color.ui_common_fg_color)
        setImmersiveStatusBarBackgroundColor(backgroundColor)
        findViewById<View>(toolbarId).setBackgroundColor(backgroundColor)
        hideToolbarDivide()
    }

    fun copyEmailAddress() {
        ClipboardUtils.copyText(this, SUPPORT_EMAIL_ADDRESS, getString(R.string.dt_mine_contact_us_mail_copied))
    }

    fun sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI matches only email apps. When none is installed,
        // startActivity throws ActivityNotFoundException, and the tap copies the address instead.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", SUPPORT_EMAIL_ADDRESS, null))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            copyEmailAddress()
        }
    }

    fun getContactUsUrl(): String {
        // With no locale setting, the default form is used.
        val locale = AppContextHolder.getInstance().getLocaleSettings().locale ?: return CONTACT_US_DEFAULT_URL
        val language = locale.language
        return when {
            language == Locale.CHINESE.language -> {
                // Chinese goes to the ZH form only for Simplified script or the CN region. For
                // example, zh-Hant-TW gives the default form, while zh-Hans-HK gives ZH.
                if (locale.script.equals("Hans", ignoreCase = true) ||
                    locale.country.equals("CN", ignoreCase = true)
                ) {
                    CONTACT_US_ZH_URL
                } else {
                    CONTACT_US_DEFAULT_URL
                }
            }

            language == Locale.JAPANESE.language -> CONTACT_US_JA_URL
            // Both codes are accepted because Java's Locale has historically reported Indonesian
            // as "in".
            language == "id" || language == "in" -> CONTACT_US_ID_URL
            language == "ms" -> CONTACT_US_MS_URL
            else -> CONTACT_US_DEFAULT_URL
        }
    }

    companion object {
        private const val SUPPORT_EMAIL_ADDRESS = "global-support@service.example"

        private const val CONTACT_US_DEFAULT_URL =
            "https://docs.example/notable/share/form/v01r4mlQd7VRJ0kOxow_dv19yqvsgs3oebp3pcjys_1qX0QQ0?source=link"
        private const val CONTACT_US_ZH_URL =
            "https://docs.example/notable/share/form/v01r4mlQd7VRJ0kOxow_wSHNmzo_d2mVaXS?source=link"
        private const val CONTACT_US_JA_URL =
            "https://docs.example/notable/share/form/v01r4mlQd7VRJ0kOxow_beLDpf0_etWlgA3?source=link"
        private const val CONTACT_US_ID_URL =
            "https://docs.example/notable/share/form/v01r4mlQd7VRJ0kOxow_BkZNaGR_mUnBXsD?source=link"
        private const val CONTACT_US_MS_URL =
            "https://docs.example/notable/share/form/v01r4mlQd7VRJ0kOxow_r1olUUZ_sKDvHWM?source=link"

    }
}
