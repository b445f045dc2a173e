package unnamed

/** Lets an IME visibility change through once per state, or always when forced. */
object VisibilityGate {
    @JvmStatic
    fun shouldDispatch(lastVisible: Boolean?, visible: Boolean, force: Boolean): Boolean = force || lastVisible != visible
}
