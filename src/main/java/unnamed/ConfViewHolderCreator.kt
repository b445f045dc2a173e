/*
 * Supplies the view holder for one row type of a recycler list. It inflates the conference record
 * item layout against the host, wraps the view in ConfViewHolder and reports the type as 1. Both
 * methods first offer the call to the companion flag's dispatch.
 */
package unnamed

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.teleplugin.base.interfaces.IRecyclerViewHolderCreator
import com.alibaba.android.teleplugin.home.video.recycler.viewholder.ConfViewHolder
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.Transient

@RegisterPlugin("tele_impl_av_schedule_list_viewholder_conf")
open class ConfViewHolderCreator : IRecyclerViewHolderCreator {
    override fun create(param: IRecyclerViewHolderCreator.ViewHolderParam?): RecyclerView.ViewHolder? {
        val surgeon = `$surgeonFlag`
        // A passing check returns the dispatched result, cast to a view holder, instead of
        // inflating.
        if (InstrumentAPI.support(surgeon, "512797408")) {
            return surgeon!!.`surgeon$dispatch`("512797408", arrayOf<Any?>(this, param)) as RecyclerView.ViewHolder?
        }
        val context = param?.host?.context
        // attachToRoot is false, so the host parent supplies layout params while RecyclerView adds
        // the view itself later.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_conf_video_home_record_item, param?.host, false)
        return ConfViewHolder(view)
    }

    override fun getType(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-210695154")) {
            return surgeon!!.`surgeon$dispatch`("-210695154", arrayOf<Any?>(this)) as Int
        }
        return 1
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
