/*
 * Fills the A1 welcome layout from the current device data: product image when present, subtitle,
 * and a usage tip that is hidden once the device serve id is valid. The battery section is hidden
 * during setup and shown only by updateBattery, and only when the view was built with
 * enableBattery true. Each status update either hides the battery section or shows it with the
 * gauge and percent text.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData
import com.alibaba.android.flash.home.dinger.views.DingerBatteryView

/**
 * IOT A1 设备欢迎页
 */
@SuppressLint("ViewConstructor")
class DingerWelcomeView(data: CurrentDeviceData, context: Context, private val enableBattery: Boolean = false) : DingerBaseWelcomeView(data, context, null) {

    override fun getLayoutId(): Int {
        return R.layout.view_flash_iot_welcome_a1
    }

    override fun setupViews() {
        val productionImage = deviceData.deviceInfo.productionImage
        // An empty or null image address leaves the layout's default logo untouched.
        if (!productionImage.isNullOrEmpty()) {
            loadProductionImage(productionImage, findViewById<ImageView>(R.id.iv_a1_logo))
        }

        // 设置副标题
        setupSubTitle(findViewById<TextView>(R.id.tv_sub_title))

        // 服务码可用时，隐藏推荐用法提示
        if (DeviceServeHelper.isValid(deviceData.deviceInfo.devServeId)) {
            val serveTipsTv = findViewById<View>(R.id.tv_use_rec_tips)
            serveTipsTv?.visibility = View.GONE
        }

        // 启用电量时先隐藏电量布局，拿到有效电量后再显示
        if (enableBattery) {
            // When enableBattery is false, the battery layout keeps whatever visibility the layout
            // file gives it.
            findViewById<View>(R.id.ll_battery)?.visibility = View.GONE
        }
    }

    /**
     * Null data leaves the previous battery display unchanged.
     */
    fun updateBattery(data: DingerDeviceStatusData?) {
        if (!enableBattery) {
            return
        }

        if (data == null) {
            return
        }

        val power = data.batteryPercent
        val batteryLayout = findViewById<View>(R.id.ll_battery) // 电量布局

        // Only 0 to 100 counts as a valid reading: 100 shows "100%", while 101, 255 or -1 hide the
        // whole battery section.
        if (power == 255 || power < 0 || power >= 101) {
            // 未知状态，隐藏电量
            batteryLayout?.visibility = View.GONE
        } else {
            // 显示电量
            batteryLayout?.visibility = View.VISIBLE

            // 更新电量的 view
            val batteryView = findViewById<DingerBatteryView>(R.id.battery_view)
            batteryView?.setPower(power)

            // 更新电量文字
            val batteryText = findViewById<TextView>(R.id.tv_battery_percent)
            batteryText?.text = power.toString() + "%"
        }
    }

    companion object
}
