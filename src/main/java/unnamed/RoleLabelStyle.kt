package unnamed

/** How role labels are drawn in member rows: text size (sp) and label height (dp). */
open class RoleLabelStyle {
    var textSize: Float = 12f
    var height: Float = 20f
}
