package com.alibaba.android.flash.detail

/** What the detail screen shows of one recording: its id and title. */
class DetailData(val uuid: String?, val title: String?)
