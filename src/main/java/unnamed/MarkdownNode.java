package unnamed;

import org.commonmark.node.CustomNode;
import org.commonmark.node.Visitor;

/**
 * An inline node of the app's own Markdown extensions; a visitor reaches it through
 * {@link #acceptVisitor(Visitor)}.
 */
public abstract class MarkdownNode extends CustomNode {

    public abstract void acceptVisitor(Visitor visitor);

    @Override
    public void accept(Visitor visitor) {
        acceptVisitor(visitor);
    }
}
