/*
 * Wraps a feed id and an optional comment; each getter returns the constructor value unless the
 * surgeonFlag hook accepts its key, in which case the hook's result is cast and returned instead.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class FeedCommentHolder(private val feedId: String, private val commentObject: FeedComment?) {
    fun getCommentObjectValue(): FeedComment? {
        var iSurgeon = surgeonFlag
        return if (InstrumentAPI.support(iSurgeon, "1370142691")) {
            iSurgeon!!.`surgeon$dispatch`(
                "1370142691",
                arrayOf<Any?>(this)
            ) as FeedComment?
        } else commentObject
    }

    fun getFeedIdValue(): String {
        var iSurgeon = surgeonFlag
        return if (InstrumentAPI.support(iSurgeon, "2041725273")) {
            iSurgeon!!.`surgeon$dispatch`(
                "2041725273",
                arrayOf<Any?>(this)
            ) as String
        } else feedId
    }

    companion object {
        /**
         * Shared by every instance; each dispatch passes the instance as the first argument.
         */
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
