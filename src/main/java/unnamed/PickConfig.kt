package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * Pick media config.
 */
data class PickConfig(
    /**
     * Max selected count.
     * Default is 9.
     */
    val maxSelectCount: Int = 9,
    /**
     * Album load count at the first time.
     * Default is 24.
     */
    val albumMaxCount: Int = 24,
    /**
     * Album auto load count for every time when slide down.
     * Default is 9.
     */
    val albumAutoCount: Int = 9,

    /**
     * Current user has hit the album wall or not.(Already Click the camera/lock icon)
     * Default is false.
     */
    val userHasHitAlbumWall: Boolean = false,

    /**
     * Select pic or video or all
     * Default is 0.
     */
    val mode: Int = 0,

    /**
     * Is single selected mode or not.
     * Default is false.
     */
    val isSingle: Boolean = false,

    /**
     * Is selected gif set to avatar.
     */
    val isSetGifAvatar: Boolean = false,

    val fromImageAlbumPick: Boolean = false,
    val needSaveCamera: Boolean = true,
    val frontCamera: Boolean = false,

    /**
     * 设置是否支持视频和照片互斥
     * 默认不互斥，照片和视频可以同时选中
     */
    val videoImgExclusive: Boolean = false,
    /**
     * 相册是否允许滑动选择
     */
    val slidingSelectEnable: Boolean = false,
    /**
     * 多选时是否显示专辑入口、发送的图标
     */
    val showAlbumOption: Boolean = false,
    /**
     * 是否隐藏 [预览, 发送原图]按钮
     */
    val hideFunctionButton: Boolean = false,
    /**
     * 默认是否发送原图
     */
    val isDefaultSendOrigin: Boolean = false,
    /**
     * 是否允许选择原图发送
     */
    val allowCheckOrigin: Boolean = true,
    /**
     * 是否支持快速发送单张图片：即选择一张图片后，退出图库，发送（单选）
     */
    val isQuickSendSinglePic: Boolean = false,
    //用于修改底部发送按钮文案
    val sendButtonName: String? = null,

    val richTextImageMaxCnt: Int = 0,
    val richTextVideoMaxCnt: Int = 0,
    /**
     * 富文本场景视频已选个数
     */
    val richTextVideoSelectedCnt: Int = 0,
    val showRichTextBtn: Boolean = false,
    /**
     * 富文本场景，是否可以参与定时
     */
    val richTextTiming: Boolean = false,
    val enableRichTextVideoTiming: Boolean = false,
    val richTextVideoTimingTips: String? = null,
    val videoSizeLimit: Long = 1024L * 1024 * 1024,
    val videoSizeCompressLimit: Long = 4096L * 1024 * 1024,
    val normalVideoSizeLimit: Long = 50L * 1024 * 1024,
    val normalVideoSizeCompressLimit: Long = 2048L * 1024 * 1024,
    val isVideoUploadUnlimited: Boolean = false,

    val enableBlockSize: Boolean = false,

    //是否开启了视频压缩
    val videoCompress: Boolean = false,

    /**
     * app 层控制开关，说明这个app是否支持发送高清、是否有HD模式
     */
    val hasHdRight: Boolean = false,
    /**
     * 高清权益的跳转链接
     */
    val targetRightUrl: String = "https://applink.example/page/link?url=https%3A%2F%2Fpage.example%2Fwow%2Fapp%2Fdefault%2Fapp%2FPAGE_ID%3Fwh_ttid%3Dphone%26channel%3DIM_video&web_wnd=general&width=480&height=800&target=panel",

    //时间模版
    val picEditTime: String? = null,
    //天气模版
    val picEditWeather: String? = null,
    //用户名水印模版
    val picEditUsername: String? = null,
    //地址水印模版
    val picEditAddress: String? = null,
    /**
     * 视频时长的限制
     */
    val videoDurationLimitSec: Long = 0L,

    val seed: Long = 0L,
    //上次编辑过的图片的列表
    val editorSeedItems: List<ImageItem> = emptyList()
)
