/*
 * A Markdown node whose acceptVisitor passes itself to the commonmark Visitor.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class SimpleMarkdownNode extends MarkdownNode {

  @Override
  public void acceptVisitor(Visitor visitor) {
    visitor.visit(this);
  }
}
