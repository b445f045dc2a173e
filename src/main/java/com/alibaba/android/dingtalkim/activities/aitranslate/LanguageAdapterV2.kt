/*
 * Builds the rows of a language picker list, where each row shows a language name, an optional
 * subtitle, a selection mark and a divider line. getView gets a holder from obtainViewHolder,
 * either by inflating a new row or by reusing a recycled one, then fills it in bindViewHolder and
 * sets the divider in updateDividerVisibility. The selected row is not stored in the adapter: it
 * is worked out again on every bind by comparing the item's language with host.getLanguage().
 */
package com.alibaba.android.dingtalkim.activities.aitranslate

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.chat.translate.ILanguageAdapterHost
import unnamed.AiLanguageModel
import unnamed.R

class LanguageAdapterV2(val context: Context?, val host: ILanguageAdapterHost) :
    BaseSelectListAdapter<AiLanguageModel>(context) {


    /**
     * A new row is inflated and its views are cached in its tag only when convertView is null. The
     * setConverterView callback hands the new view back to the caller. A recycled view must
     * already carry a MyViewHolder tag, or the cast fails.
     */
    fun obtainViewHolder(
        convertView: View?,
        setConverterView: (convertView: View) -> Unit
    ): MyViewHolder<AiLanguageModel?> {
        val myViewHolder: MyViewHolder<AiLanguageModel?>
        if (convertView == null) {
            val layoutId = R.layout.ai_language_item_locale_v2
            val convertView = LayoutInflater.from(context).inflate(layoutId, null)
            setConverterView(convertView)
            myViewHolder = MyViewHolder()
            myViewHolder.title = convertView.findViewById(R.id.locale_title)
            myViewHolder.content = convertView.findViewById(R.id.locale_content)
            myViewHolder.selected = convertView.findViewById(R.id.locale_selected)
            convertView.setTag(myViewHolder)
        } else {
            myViewHolder =
                convertView.getTag() as BaseSelectListAdapter.MyViewHolder<AiLanguageModel?>
        }
        return myViewHolder;
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        // The lambda reassigns the local convertView, so the newly inflated row is returned below
        // instead of null.
        val myViewHolder = obtainViewHolder(convertView) { convertView = it }
        bindViewHolder(myViewHolder, position)
        updateDividerVisibility(convertView,position)
        return convertView
    }

    fun updateDividerVisibility(convertView: View?, position: Int) {

        val dividerLine = convertView?.findViewById<View?>(R.id.locale_divider)
        if (null != dividerLine){
            // Only the last row hides its divider; for example, with count 5, position 4 is GONE
            // and positions 0 to 3 are VISIBLE.
            dividerLine.visibility=if (position==count-1)View.GONE else View.VISIBLE
        }
    }


    fun bindViewHolder(holder: MyViewHolder<AiLanguageModel?>, position: Int) {
        getItem(position)?.let { item ->
            holder.title.text = item.name
            item.subtitle?.let {
                holder.content.text = it
                holder.content.visibility = View.VISIBLE
            } ?: run {
                holder.content.text = ""
                holder.content.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so unselected rows
            // keep the same width.
            holder.selected.visibility = if (isSelectedItem(item)) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun getDisplayText(aiLanguageModel: AiLanguageModel?): String {
        return aiLanguageModel?.name?:""
    }

    override fun isSelectedItem(aiLanguageModel: AiLanguageModel?): Boolean {
        return aiLanguageModel?.let {
            // TextUtils.equals treats two nulls as equal, so an item with a null language counts
            // as selected when the host also returns null.
            TextUtils.equals(it.language, host.getLanguage())
        }?:false
    }


}
