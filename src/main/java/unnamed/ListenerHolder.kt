/*
 * Wraps one IOnCallbackListener, exposed to Java as a plain field through @JvmField.
 */
package unnamed

import com.alibaba.ability.callback.IOnCallbackListener

class ListenerHolder(@JvmField val listener: IOnCallbackListener)
