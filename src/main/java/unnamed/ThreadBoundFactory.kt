/*
 * Returns a ThreadHandler tied to whichever thread calls create.
 */
package unnamed

object ThreadBoundFactory {
    /**
     * 创建一个绑定当前线程的handler
     */
    fun create(): Handler2 {
        return ThreadHandler(Thread.currentThread())
    }
}
