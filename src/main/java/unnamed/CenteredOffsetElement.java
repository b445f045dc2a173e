/*
 * Wraps one element's box in a row after shifting it so that the box's vertical middle lines up
 * with the font's math axis for the current style.
 */
package unnamed;

public class CenteredOffsetElement extends Atom {
    public int index;
    public MathElement source;

    public CenteredOffsetElement(MathElement source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Box buildLayout(TeXContext teXContext) {
        Box box = LayoutHelper.createBox(this.source, teXContext, this.index);
        Row row = new Row();
        // With height 10, depth 2 and axis height 2.5, the shift is -(2 + 10) / 2 + 10 - 2.5 =
        // 1.5.
        float h = box.getHeight();
        // Centers the box vertically around the math axis
        box.setShift((-(box.getDepth() + h) / 2.0f) + h - teXContext.getTeXFont().getAxisHeight(teXContext.getStyle()));
        row.add(box);
        return row;
    }
}
