package unnamed;

/**
 * The toolbars of the document editor: the main one and the one of a selected object.
 */
public enum ToolbarType {
    TypeMain,
    TypeSub
}
