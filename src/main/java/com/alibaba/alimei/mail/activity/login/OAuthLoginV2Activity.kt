/*
 * Runs a provider-specific OAuth login screen from intent extras and closes itself when that login
 * ends or is cancelled. readIntentExtras copies the extras into fields. When the OAuth type is
 * outside {1, 2, 4, 5}, onCreate asks the server agent config for the account's access type and
 * maps it before continuing. loadFragment registers the local broadcast receiver, and then
 * commitLoginFragment picks the fragment for the type and hands it the same values. onNewIntent
 * re-reads the extras and replaces the fragment only when they changed, and onDestroy unregisters
 * the receiver; requestId decides which broadcasts close the screen.
 */
package com.alibaba.alimei.mail.activity.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.alimei.idl.model.AgentSettingsModelListV3
import com.alibaba.alimei.idl.model.EmailAccessTypeEnumV3
import com.alibaba.alimei.mail.activity.MailBaseActivity
import com.alibaba.alimei.mail.fragment.AliMailOAuthLoginFragment
import com.alibaba.alimei.mail.fragment.EasOAuthLoginFragment
import com.alibaba.alimei.mail.fragment.GmailOAuthLoginFragment
import com.alibaba.alimei.mail.fragment.MicroOutlookLoginFragment
import com.alibaba.alimei.mail.utils.MailAccountUtils
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import unnamed.ActivityUtils
import unnamed.RpcManager
import unnamed.AppContextHolder2
import unnamed.DataCallback
import unnamed.R
import unnamed.MailLogger

class OAuthLoginV2Activity : MailBaseActivity() {
    /**
     * Prevents a second registration in registerLoginReceiver and an unregister call in onDestroy
     * for a receiver that was never added.
     */
    private var receiverRegistered = false
    private var accountName: String? = null
    /**
     * The default 10 is outside the accepted set {1, 2, 4, 5}, so a launch without this extra
     * resolves the type from the server config in onCreate.
     */
    private var oauthType = 10
    /**
     * Both booleans default to true here, but readIntentExtras sets them to false when the intent
     * itself is null.
     */
    private var switchAccount = true
    private var needBind = true
    /**
     * Ties result and cancel broadcasts to this login; when it is null or empty, only the generic
     * success broadcast closes the activity.
     */
    private var requestId: String? = null
    /**
     * Never null: a missing extra is stored as an empty string.
     */
    private var ssoTicket = ""

    private fun loadFragment(forceReplace: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "344419750")) {
            surgeon!!.`surgeon$dispatch`("344419750", arrayOf<Any?>(this, forceReplace))
            return
        }
        // The receiver is registered even when no new fragment is committed, so a restored
        // fragment's login result can still close the activity.
        registerLoginReceiver()
        // forceReplace is true on a fresh launch; after recreation the old fragment has been
        // restored, so a new one is added only if the container came back empty, which avoids two
        // stacked login fragments.
        if (forceReplace || this.supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            commitLoginFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1485734895")) {
            surgeon!!.`surgeon$dispatch`("-1485734895", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.cmail_activity_oauth)
        // readIntentExtras returns true only when an account name is present, so everything below
        // has a non-empty accountName.
        if (this.readIntentExtras()) {
            // Example: an intent with an account name and oauth_type 10, or no type at all, goes
            // to the server lookup; oauth_type 1 goes straight to loadFragment.
            if (!isSupportedOauthType()) {
                // Until this callback runs, no login fragment is shown and no receiver is
                // registered.
                RpcManager.getInstance().listAgentConfigV3(
                    accountName,
                    MailAccountUtils.getAgentKey(accountName), 0L, 100,
                    object : DataCallback<AgentSettingsModelListV3>() {
                        // This callback object's own dispatch field, checked in onDataReceived
                        // instead of the companion's.
                        @Transient
                        private var `$surgeonFlag`: ISurgeon? = null

                        override fun onDataReceived(modelList: AgentSettingsModelListV3) {
                            val callbackSurgeon = `$surgeonFlag`
                            if (InstrumentAPI.support(callbackSurgeon, "-1277895406")) {
                                callbackSurgeon!!.`surgeon$dispatch`("-1277895406", arrayOf<Any?>(this, modelList))
                                return
                            }

                            // When ActivityUtils.isInvalid reports the activity as invalid, the
                            // response is ignored entirely: no type change, no finish and no
                            // fragment.
                            if (!ActivityUtils.isInvalid(this@OAuthLoginV2Activity)) {
                                // Map the server-side access type to the local OAuth type.
                                when (modelList.type) {
                                    EmailAccessTypeEnumV3.ALIMAIL -> oauthType = 5
                                    EmailAccessTypeEnumV3.GMAIL -> oauthType = 1
                                    EmailAccessTypeEnumV3.EXCHANGE -> oauthType = 4
                                    else -> {}
                                }

                                // An unmapped access type leaves oauthType at its launch value,
                                // which already failed this check, so the activity logs and
                                // finishes; type 2 is never produced by this mapping.
                                if (!isSupportedOauthType()) {
                                    MailLogger.info(
                                        "OAuthLoginV2Activity",
                                        "[onCreate] listAgentConfigV3 onDataReceived invalid oauthType: " + modelList.type
                                    )
                                    finish()
                                    return
                                }

                                // savedInstanceState is captured from onCreate, so a recreated
                                // activity still keeps its restored fragment here.
                                this@OAuthLoginV2Activity.loadFragment(savedInstanceState == null)
                            }
                        }
                    }
                )
                // Returning keeps the activity open with an empty container while the request is
                // pending.
                return
            }
            this.loadFragment(savedInstanceState == null)
            return
        }
        this.finish()
    }

    override fun onDestroy() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-29751407")) {
            surgeon!!.`surgeon$dispatch`("-29751407", arrayOf<Any?>(this))
            return
        }
        super.onDestroy()
        // The receiver is an inner object that holds the activity and is registered on an
        // application-wide manager, so skipping this would keep delivering broadcasts to a
        // destroyed activity.
        if (this.receiverRegistered) {
            LocalBroadcastManager.getInstance(AppContextHolder2.getContext())
                .unregisterReceiver(this.mBroadcastReceiver)
            this.receiverRegistered = false
        }
    }

    protected override fun onNewIntent(intent: Intent?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "287984940")) {
            surgeon!!.`surgeon$dispatch`("287984940", arrayOf<Any?>(this, intent))
            return
        }
        super.onNewIntent(intent)
        // The previous values are saved before setIntent, because readIntentExtras overwrites the
        // fields from the new intent.
        val currentAccountName = accountName
        val currentOauthType = oauthType
        val currentRequestId = requestId
        val currentSsoTicket = ssoTicket

        this.setIntent(intent)
        if (this.readIntentExtras()) {
            // A repeated delivery with the same account, type, request id and ticket is ignored so
            // the running login is not restarted; switchAccount and needBind are not compared.
            if (TextUtils.equals(currentAccountName, this.accountName)
                && currentOauthType == this.oauthType
                && TextUtils.equals(currentRequestId, this.requestId)
                && TextUtils.equals(currentSsoTicket, this.ssoTicket)
            ) {
                return
            }

            // Unlike onCreate, no server lookup is made here, so an unsupported type ends the
            // activity.
            if (!isSupportedOauthType()) {
                MailLogger.info(
                    "OAuthLoginV2Activity",
                    "[onNewIntent] invalid oauthType: $oauthType"
                )
                finish()
                return
            }

            // replace = true swaps out the current login fragment instead of stacking a second
            // one.
            commitLoginFragment(true)
            return
        }
        this.finish()
    }

    private fun readIntentExtras(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1389919317")) {
            return surgeon!!.`surgeon$dispatch`("1389919317", arrayOf<Any?>(this)) as Boolean
        }
        // A null intent gives the same defaults as missing extras for the strings and the type,
        // but false for both booleans.
        this.accountName = if (this.intent != null) this.intent.getStringExtra("account_name") else null
        this.oauthType = if (this.intent != null) this.intent.getIntExtra("oauth_type", 10) else 10
        this.switchAccount =
            this.intent != null && this.intent.getBooleanExtra("key_switch_account", true)
        this.needBind = this.intent != null && this.intent.getBooleanExtra("need_bind", true)
        this.requestId =
            if (this.intent != null) this.intent.getStringExtra("key_oauth_login_request_id") else null
        this.ssoTicket =
            if (this.intent != null) this.intent.getStringExtra("key_sso_ticket") ?: "" else ""

        // Types other than 5, 4, 1 and 2 are resolved later from the server config. Without an
        // account name such a type is logged and rejected here.
        if (TextUtils.isEmpty(this@OAuthLoginV2Activity.accountName) &&
            this@OAuthLoginV2Activity.oauthType != 5 &&
            this@OAuthLoginV2Activity.oauthType != 4 &&
            this@OAuthLoginV2Activity.oauthType != 1 &&
            this@OAuthLoginV2Activity.oauthType != 2
        ) {
            MailLogger.info(
                "OAuthLoginV2Activity",
                "not oauthType, oauthType: " + this@OAuthLoginV2Activity.oauthType
            )
            return false
        }

        // Example: an empty account name with oauth_type 1 skips the log above yet still returns
        // false; any non-empty name returns true whatever the type.
        return !TextUtils.isEmpty(this@OAuthLoginV2Activity.accountName)
    }

    private fun commitLoginFragment(replace: Boolean = false) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-775769872")) {
            surgeon!!.`surgeon$dispatch`("-775769872", arrayOf<Any?>(this, replace))
            return
        }
        // The fragment receives the parsed values, including a type resolved from the server
        // config rather than the raw extra.
        val bundle = Bundle()
        bundle.putString("account_name", this.accountName)
        bundle.putInt("oauth_type", this.oauthType)
        bundle.putBoolean("key_switch_account", this.switchAccount)
        bundle.putBoolean("need_bind", this.needBind)
        bundle.putString("key_oauth_login_request_id", this.requestId)
        bundle.putString("key_sso_ticket", this.ssoTicket)
        var fragment: Fragment? = null
        // These four branches cover the same set as isSupportedOauthType, so a type that passed
        // that check gets a fragment; any other value finishes the activity.
        if (this.oauthType == 1) {
            fragment = GmailOAuthLoginFragment()
        } else if (this.oauthType == 5) {
            fragment = AliMailOAuthLoginFragment()
        } else if (this.oauthType == 2) {
            fragment = MicroOutlookLoginFragment()
        } else if (this.oauthType == 4) {
            fragment = EasOAuthLoginFragment()
        }
        if (fragment != null) {
            fragment.arguments = bundle
            val transaction = this.supportFragmentManager.beginTransaction()
            if (replace) {
                transaction.replace(R.id.fragment_container, fragment)
            } else {
                transaction.add(R.id.fragment_container, fragment)
            }
            // The commit proceeds even after state has been saved, for example when the server
            // callback arrives late; such a transaction can be lost if the activity is later
            // restored.
            transaction.commitAllowingStateLoss()
        } else {
            this.finish()
        }
    }

    private fun registerLoginReceiver() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1839521151")) {
            surgeon!!.`surgeon$dispatch`("1839521151", arrayOf<Any?>(this))
            return
        }
        // loadFragment can run from onCreate or from the server callback, and this check keeps the
        // receiver registered only once.
        if (this.receiverRegistered) {
            return
        }
        // The receiver is registered with the application-context LocalBroadcastManager, so only
        // broadcasts sent through that manager in this process reach it.
        val filter = IntentFilter("mail_login_success")
        filter.addAction("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT")
        filter.addAction("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_CANCEL")
        LocalBroadcastManager.getInstance(AppContextHolder2.getContext()).registerReceiver(this.mBroadcastReceiver, filter)
        this.receiverRegistered = true
    }

    private fun isMatchingRequest(intent: Intent?): Boolean {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "642903352")) {
            surgeon!!.`surgeon$dispatch`("642903352", arrayOf<Any?>(this, intent)) as Boolean
        } else if (TextUtils.isEmpty(this.requestId)) {
            false
        } else {
            // A missing extra reads as null, which never equals the non-empty requestId.
            TextUtils.equals(
                this.requestId,
                if (intent != null) intent.getStringExtra("key_oauth_login_request_id") else null
            )
        }
    }

    private fun isSupportedOauthType(): Boolean {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "1094281827")) {
            surgeon!!.`surgeon$dispatch`("1094281827", arrayOf<Any?>(this@OAuthLoginV2Activity)) as Boolean
        } else oauthType == 5 || oauthType == 4 || oauthType == 1 || oauthType == 2
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // This receiver's own dispatch field, checked in onReceive instead of the companion's.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        override fun onReceive(context: Context?, intent: Intent?) {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-61929547")) {
                surgeon!!.`surgeon$dispatch`("-61929547", arrayOf<Any?>(this, context, intent))
                return
            }
            // The closing paths exclude each other: with a request id, only a matching result or
            // cancel broadcast finishes the activity; without one, only mail_login_success does.
            when (intent?.action) {
                "com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_CANCEL" -> if (this@OAuthLoginV2Activity.isMatchingRequest(
                        intent
                    )
                ) {
                    this@OAuthLoginV2Activity.finish()
                }
                "mail_login_success" -> {
                    val requestId = this@OAuthLoginV2Activity.requestId
                    if (requestId == null || requestId.isEmpty()) {
                        this@OAuthLoginV2Activity.finish()
                    }
                }
                "com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT" -> if (this@OAuthLoginV2Activity.isMatchingRequest(
                        intent
                    )
                ) {
                    this@OAuthLoginV2Activity.finish()
                }
            }
        }
    }

    companion object {
        // Surgeon dispatch target; null unless a patch is installed.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
