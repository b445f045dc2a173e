/*
 * Holds one hub assigned from outside; getHub throws if called before assignment.
 */
package unnamed

import com.alibaba.ability.middleware.IMiddlewareHub

object MiddlewareHubHolder {
    lateinit var middlewareHub: IMiddlewareHub

    @JvmStatic
    fun getHub(): IMiddlewareHub {
        return middlewareHub
    }
}
