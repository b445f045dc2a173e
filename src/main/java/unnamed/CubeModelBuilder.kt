/*
 * Mutable builder for CubeModel: callers assign properties and then call buildModel. buildModel
 * picks one of four constructors depending on whether iconResId is non-zero and icon is non-null.
 * It then copies the optional extras onto the new model. When icon is set, actionText is not
 * passed to the model.
 */
package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel

class CubeModelBuilder {
    var title: String = ""
    var subtitle: String = ""
    var description: String = ""
    @DrawableRes
    var iconResId: Int = 0
    var detail: String = ""
    /**
     * The default color is resolved when the builder is created.
     */
    var textColor: Int = ResourceUtils.getColor(R.color.ui_common_blue1_color)
    var subTitleColorId: Int = 0
    var actionText: String = ""
    var lifecycleType = AdsLifecycleType.LIFECYCLE_CLICK.value
    var statistics: StatisticsModel? = null
    var clickListener: ((View) -> Boolean)? = null
    var label: String = ""
    var expireTime: Long = 0
    var icon: AdsViewObject? = null
    var iconDrawableConfig: IconDrawables.IconDrawableConfig? = null
    var actionConfig: CubeActionConfig? = null
    var additionalModels: List<AdditionalModel>? = null
    /**
     * An iconResId of 0 means there is no resource icon; e.g. iconResId 0 with icon set selects
     * the second constructor and drops actionText.
     */
    fun buildModel(): CubeModel = (if (iconResId == 0)
        if (icon == null)
            CubeModel(title, subtitle, description, detail, textColor,
                    actionText, lifecycleType, label,
                    statistics, actionConfig, expireTime)
        else
            CubeModel(title, subtitle, description, detail, textColor,
                    icon!!, lifecycleType, label,
                    statistics, actionConfig, expireTime)
    else
        if (icon == null)
            CubeModel(title, subtitle, description, iconResId, detail, textColor,
                    actionText, lifecycleType, label,
                    statistics, actionConfig, expireTime)
        else
            CubeModel(title, subtitle, description, iconResId, detail, textColor,
                    icon!!, lifecycleType, label,
                    statistics, actionConfig, expireTime))
    .apply {
        // Zero means unset, so the model keeps its own subtitle color.
        if (this@CubeModelBuilder.subTitleColorId != 0)
            setSubTitleColorId(this@CubeModelBuilder.subTitleColorId)
        // A listener assigned only after buildModel is never installed, and one cleared after
        // buildModel makes the wrapper return false.
        if (this@CubeModelBuilder.clickListener != null) {
            // the listener is looked up again on each click
            setClickListener { view -> this@CubeModelBuilder.clickListener?.invoke(view) ?: false }
        }
        // The model's icon config is only overwritten when the builder holds a non-null one.
        this@CubeModelBuilder.iconDrawableConfig?.also {
            this.iconDrawableConfig = it
        }
        this@CubeModelBuilder.additionalModels?.also {
            setAdditionalModels(it)
        }
    }
}
