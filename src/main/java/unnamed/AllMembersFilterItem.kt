/*
 * Supplies a group tag's color and name resources: each getter returns a fixed resource id, unless
 * InstrumentAPI reports that `$surgeonFlag` supports that getter's key, in which case the
 * dispatched result, cast to Int, is returned instead.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class AllMembersFilterItem : GroupTagProvider() {

    override fun getTagColor(): Int{
        return if (InstrumentAPI.support(`$surgeonFlag`, "1782022230")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1782022230", arrayOf<Any>(this)) as Int
        } else R.color.ui_common_blue1_color
    }

    override fun getTagNameRes(): Int{
        return if (InstrumentAPI.support(`$surgeonFlag`, "381110094")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("381110094", arrayOf<Any>(this)) as Int
        } else R.string.dt_lite_im_group_type_all_memeber
    }

    companion object {

        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

}
