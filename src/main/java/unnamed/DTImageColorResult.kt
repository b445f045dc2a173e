package unnamed

import com.alibaba.android.user.profile.namecard.v5.utils.imagecolor.DTImageColorTone

/**
 * What the image colour analysis found: the cover colour of the image and whether it is dark or
 * light.
 */
data class DTImageColorResult(val color: Int, val tone: DTImageColorTone)
