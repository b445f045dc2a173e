package com.alibaba.android.sharpeyes.fragment.tool

/** A card that stays when the card area is dismissed in general; only its own flow removes it. */
interface IHoldFragment
