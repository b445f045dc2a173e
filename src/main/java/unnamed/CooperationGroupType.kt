/*
 * Group tag provider whose label is the cooperation group-type string.
 */
package unnamed

class CooperationGroupType : GroupTagProvider() {
    override fun getTagNameRes(): Int = R.string.dt_lite_im_group_type_cooperation
}
