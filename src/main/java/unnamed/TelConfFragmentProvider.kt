/*
 * Builds the conference fragment for the agent fragment factory. The local body ignores model and
 * context, asks TelConfInterface for a fragment and marks it with the "argument_key_from_one_home"
 * flag set to true. hasGui uses the inherited behaviour unless the surgeon flag takes the call.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.dingtalk.telebase.TelConfInterface
import com.alibaba.odyssey.factory.AgentFragmentProvider
import com.alibaba.odyssey.factory.IFragmentCreateContext
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class TelConfFragmentProvider : AgentFragmentProvider {
    override fun createFragment(
        model: AgentFragmentModel,
        context: IFragmentCreateContext?
    ): Fragment? {
        val surgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1232766933")) {
            return surgeon!!.`surgeon$dispatch`(
                "-1232766933",
                *arrayOf(this, model, context)
            ) as Fragment?
        } else {
            val fragment: Fragment? = TelConfInterface.getInstance().createConfFragment()
            if (fragment != null) {
                var arguments: Bundle? = fragment.getArguments()
                // A fragment without arguments gets a new bundle first, so the flag below is
                // stored in the fragment's own arguments.
                if (arguments == null) {
                    arguments = Bundle()
                    fragment.setArguments(arguments)
                }

                arguments.putBoolean("argument_key_from_one_home", true)
            }

            // A null fragment from createConfFragment is returned as is.
            return fragment
        }
    }

    override fun hasGui(name: String?): Boolean {
        val surgeon: ISurgeon? = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "-16400462")) surgeon?.`surgeon$dispatch`(
            "-16400462",
            *arrayOf(this, name)
        ) as Boolean else super.hasGui(name)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
