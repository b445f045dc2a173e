/*
 * Base type whose subclasses return the layout resource ID for an item.
 */
package unnamed

abstract class ItemLayoutProvider {

    abstract fun getLayoutRes(): Int

}
