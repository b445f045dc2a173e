package unnamed

import android.content.Context
import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup

/**
 * 音频断开连接提示气泡
 */
class DisconnectAudioTipPopup(context: Context) : TeleToolTipPopup(context)
