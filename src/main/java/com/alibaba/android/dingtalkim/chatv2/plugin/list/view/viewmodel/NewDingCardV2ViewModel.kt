package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewmodel

import unnamed.ActionParam2
import unnamed.NewDingCardViewModel

/**
 * A DING card message of the second card style.
 */
open class NewDingCardV2ViewModel(param: ActionParam2) : NewDingCardViewModel(param)
