/*
 * Shows the string im_dolater_done_tip as a toast.
 */
package unnamed

object DoLaterTips {
  @JvmStatic
  fun showDoLaterDoneTip() {
    ToastUtils.show(null, ResourceUtils.getString(R.string.im_dolater_done_tip))
  }
}
