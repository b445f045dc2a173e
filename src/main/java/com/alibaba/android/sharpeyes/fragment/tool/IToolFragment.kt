package com.alibaba.android.sharpeyes.fragment.tool

/** A card that shows what one of the agent's tools does (a call, a notice, a photo). */
interface IToolFragment
