package com.alibaba.android.sharpeyes.fragment.tool

/** A card waiting for the user to confirm (a call or a message to send). */
interface INeedConfirmCardFragment
