package unnamed

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType

/**
 * Marks a view of the rich input panel with the view type that a click on it stands for, and reads
 * the mark back in the shared click handler.
 */
object RichInputViewTypeHelper {

    @JvmStatic
    fun bind(view: View?, type: RichInputViewType) {
        view?.setTag(R.id.rich_input_view_type_tag, type)
    }

    @JvmStatic
    fun getViewType(view: View?): RichInputViewType? {
        return view?.getTag(R.id.rich_input_view_type_tag) as? RichInputViewType
    }
}
