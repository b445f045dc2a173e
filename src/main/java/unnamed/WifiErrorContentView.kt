/*
 * Shows the Wi-Fi connect failure page of the transfer flow. getContentId supplies the layout.
 * onContentViewCreated sets the title, wires the help and retry buttons and fills the three-tip
 * list. Retry depends on a feature flag: it either switches this flow to the Connecting content or
 * calls the base handleRetry. Help always calls handleHelp.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.dingtalk.dingerimpl.wifi.BaseContentView
import com.alibaba.dingtalk.dingerimpl.wifi.ContentType
import com.alibaba.dingtalk.dingerimpl.wifi.TransferDataCallback

/**
 * Suppressed because the view offers only this two-argument constructor, not the standard view
 * constructors that lint checks for.
 */
@SuppressLint("ViewConstructor")
class WifiErrorContentView(context: Context, dataCallback: TransferDataCallback) :
    BaseContentView(context, dataCallback, null) {
    override fun onContentViewCreated(view: View) {
        val title = getContext().getString(R.string.dt_dinger_connect_device_ap_failed)
        setTitle(title)
        findViewById<View>(R.id.btn_help)
            .setOnClickListener { button: View -> onHelpClick(button) }
        findViewById<View>(R.id.btn_retry)
            .setOnClickListener { button: View -> onRetryClick(button) }
        val textView = findViewById<TextView>(R.id.tv_tips)
        val tip1 = getContext().getString(R.string.dt_dinger_connect_fail_tip1)
        val tip2 = getContext().getString(R.string.dt_dinger_connect_fail_tip2)
        val tip3 = getContext().getString(R.string.dt_dinger_connect_fail_tip3)
        // Each tip is preceded by " · " and the first two are followed by a newline, giving three
        // lines.
        textView.text = StringUtils.concat(" · ", tip1, "\n", " · ", tip2, "\n", " · ", tip3)
    }

    private fun onRetryClick(view: View?) {
        // When enabled, retry moves to the Connecting content; otherwise it is left to
        // handleRetry.
        if (FeatureFlags.isRetryConnectEnabled()) {
            switchContent(ContentType.Connecting)
        } else {
            handleRetry()
        }
    }

    private fun onHelpClick(view: View?) {
        handleHelp()
    }

    override fun getContentId(): Int {
        return R.layout.dinger_wifi_transfer_wifi_error
    }
}
