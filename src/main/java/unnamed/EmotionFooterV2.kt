/*
 * Declares an open, empty subclass of BaseFooterView that other footer classes can extend.
 */
package unnamed

open class EmotionFooterV2 : BaseFooterView()
