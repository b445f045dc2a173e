package unnamed

/** Spacing shared by the chat pages, in pixels of the current screen. */
object Consts {
    /** The 14dp margin between tag chips. */
    @JvmStatic
    val c14Margin: Int
        get() = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 14f)
}
