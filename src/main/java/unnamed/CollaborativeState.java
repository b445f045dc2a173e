package unnamed;

/** Whether a document is being shared and edited together in the meeting. */
public enum CollaborativeState {
    Idle,
    Sharing
}
