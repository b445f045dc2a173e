package com.alibaba.android.sharpeyes.fragment.main

/**
 * The assistant's main page as its controllers see it: the status line, the do-not-disturb
 * overlay, the debug panel, red packets, the cards and settings, the guide flow, transient
 * notices and the power saving hint.
 */
interface SharpEyesMainView :
    SharpEyesMainStatusView,
    SharpEyesMainModeView,
    SharpEyesMainDebugView,
    SharpEyesMainRedPacketView,
    SharpEyesMainPanelView,
    SharpEyesMainPageFlowView,
    SharpEyesMainTransientView,
    SharpEyesMainPowerSavingView
