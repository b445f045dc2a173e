/*
 * Supplies the group tag provider with the fixed color and label resource ids for this style.
 */
package unnamed

class ChatGroupStyle : GroupTagProvider() {

    override fun getTagColor(): Int {
        return R.color.ui_common_blue1_color
    }

    override fun getTagNameRes(): Int {
        return R.string.dt_lite_im_group_type_internal
    }
}
