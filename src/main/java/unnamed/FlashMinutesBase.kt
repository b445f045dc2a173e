package unnamed

import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes

/**
 * Base of a flash-minutes service: keeps the engine it belongs to.
 */
open class FlashMinutesBase(val flashMinutes: IFlashMinutes)
