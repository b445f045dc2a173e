package unnamed;

/**
 * Mermaid gantt charts: drawn like every mermaid source, so it stands for the mermaid type once
 * registered.
 */
public final class GanttContentAdapter extends FlowchartContentAdapter {
}
