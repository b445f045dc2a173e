package unnamed

import android.content.res.Configuration
import com.alibaba.wukong.im.Message

/** What happens on the picture browser page that its fragment reacts to. */
sealed class BrowserEvent {
    /** The screen turned or resized. */
    class ConfigurationChanged(val configuration: Configuration) : BrowserEvent()

    /** The page was laid out again after turning; the picture at position is refreshed. */
    class LayoutChanged(val position: Int) : BrowserEvent()

    /** The current picture's message was loaded (again). */
    class MessageLoaded(val message: Message?) : BrowserEvent()

    /** The picture shown was long-pressed: the page opens its menu. */
    object LongPressed : BrowserEvent()

    /** Back was pressed while the fragment wanted it. */
    object BackPressed : BrowserEvent()
}
