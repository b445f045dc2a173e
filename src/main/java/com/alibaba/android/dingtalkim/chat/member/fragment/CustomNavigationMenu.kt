package com.alibaba.android.dingtalkim.chat.member.fragment

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder

/** A menu that no toolbar shows: a page fills it, and the sheet that holds the page draws its items. */
@SuppressLint("RestrictedApi")
class CustomNavigationMenu(context: Context?) : MenuBuilder(context)
