package unnamed

/** The immersive state of a chat screen, as the top bar reads it. */
typealias ImmersiveState = AddPanelConfig
