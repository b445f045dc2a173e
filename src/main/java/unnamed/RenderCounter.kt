/*
 * Counts renders for one render type at a time. increment adds to an atomic counter, drainCount
 * reads and zeroes it in one step, and setRenderType or reset zero the count so totals never carry
 * over from one type to the next. Each method first lets InstrumentAPI take the call when it
 * supports the shared flag, and then skips the local body.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.concurrent.atomic.AtomicLong

/**
 * 渲染次数计数器
 * 
 * 维护当前渲染类型下的计数，支持读取并重置
 */
open class RenderCounter {

    /**
     * 当前计数器
     */
    val counter: AtomicLong = AtomicLong()

    /**
     * 渲染类型
     */
    private var renderType: String? = null

    /**
     * 重置计数器（获取后置零）
     */
    fun drainCount(): Long {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        return if (InstrumentAPI.support(iSurgeon, "-1385577852")) {
            iSurgeon!!.`surgeon$dispatch`("-1385577852", arrayOf(this)) as Long
        } else {
            // getAndSet makes the read and the clear one atomic step. With the counter at 7 the
            // call returns 7 and leaves 0, and no concurrent increment is lost between the two.
            counter.getAndSet(0)
        }
    }

    /**
     * 获取渲染类型
     */
    fun getRenderType(): String? {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        return if (InstrumentAPI.support(iSurgeon, "-798755353")) {
            iSurgeon!!.`surgeon$dispatch`("-798755353", arrayOf(this)) as String?
        } else {
            renderType
        }
    }

    /**
     * 递增计数
     */
    fun increment() {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(iSurgeon, "1011478292")) {
            iSurgeon!!.`surgeon$dispatch`("1011478292", arrayOf(this))
        } else {
            counter.incrementAndGet()
        }
    }

    /**
     * 设置渲染类型并清零计数
     */
    fun setRenderType(renderType: String) {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(iSurgeon, "-1947843638")) {
            iSurgeon!!.`surgeon$dispatch`("-1947843638", arrayOf(this, renderType))
        } else {
            counter.set(0)
            this.renderType = renderType
        }
    }

    /**
     * 重置计数器和渲染类型
     */
    fun reset() {
        val iSurgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(iSurgeon, "760490390")) {
            iSurgeon!!.`surgeon$dispatch`("760490390", arrayOf(this))
        } else {
            counter.set(0)
            renderType = null
        }
    }

    /**
     * The flag lives in the companion, so one value serves every instance.
     */
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

}
