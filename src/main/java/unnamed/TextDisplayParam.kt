/*
 * Carries an activity, a message and its text, all fixed at construction, together with display
 * state set afterwards: highlight, progress, sender and time visibility, and display mode. Every
 * accessor, read-only ones included, first asks InstrumentAPI.support with its own id. When that
 * returns true, a getter returns what surgeon$dispatch gives, and a setter hands the value over
 * without storing it. equals, hashCode and toString use only activity, message and text.
 */
package unnamed

import android.app.Activity

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Message

class TextDisplayParam(
    activity: Activity?,
    message: Message,
    text: CharSequence?
) {
    val activity: Activity? = activity
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "253558480")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("253558480", arrayOf<Any?>(this)) as Activity?
            }
            return field
        }

    /**
     * Starts false. The setter stores the value as given, with no check and no notification.
     */
    var isHighlighted: Boolean = false
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "700048215")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("700048215", arrayOf<Any?>(this)) as Boolean
            }
            return field
        }
        set(value) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-384219563")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-384219563", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * No range is enforced, so any Float, including a negative value or NaN, is stored unchanged.
     */
    var progress: Float = 0.0f
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "1826991147")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("1826991147", arrayOf<Any?>(this)) as Float
            }
            return field
        }
        set(value) {
            if (InstrumentAPI.support(`$surgeonFlag`, "191254361")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("191254361", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var isShowSender: Boolean = false
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "928727922")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("928727922", arrayOf<Any?>(this)) as Boolean
            }
            return field
        }
        set(value) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-901922150")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-901922150", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    val message: Message = message
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-781434370")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-781434370", arrayOf<Any?>(this)) as Message
            }
            return field
        }

    var isShowTime: Boolean = false
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-400631209")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-400631209", arrayOf<Any?>(this)) as Boolean
            }
            return field
        }
        set(value) {
            if (InstrumentAPI.support(`$surgeonFlag`, "127601901")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("127601901", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * Starts at 0, and any Int is stored without validation.
     */
    var displayMode: Int = 0
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-385209139")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-385209139", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1802526243")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-1802526243", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    val text: CharSequence? = text
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1796976256")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-1796976256", arrayOf<Any?>(this)) as CharSequence?
            }
            return field
        }

    /**
     * Has no constructor parameter and no setter, so it reads false unless the dispatch path
     * supplies a value.
     */
    val isAutoDismiss: Boolean = false
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "2033609784")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("2033609784", arrayOf<Any?>(this)) as Boolean
            }
            return field
        }

    /**
     * Display state is ignored: two params built from the same activity, message and text are
     * equal even if only one is highlighted. Changing that state therefore never changes equality
     * or hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-484020050")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-484020050", arrayOf<Any?>(this, other)) as Boolean
        }
        if (this === other) return true
        if (other !is TextDisplayParam) return false

        if (activity != other.activity) return false
        if (message != other.message) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "1758822501")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("1758822501", arrayOf<Any?>(this)) as Int
        }
        var result = activity?.hashCode() ?: 0
        // message is non-null, so it is hashed directly; a null activity or text counts as 0.
        result = 31 * result + message.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1008043457")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-1008043457", arrayOf<Any?>(this)) as String
        }
        // Omits the mutable display fields, matching what equals compares.
        return "TextDisplayParam(activity=$activity, message=$message, text=$text)"
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
