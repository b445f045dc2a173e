/*
 * Lays out a radical sign in TeX style. The radicand is set in cramped style with a trailing
 * space. A sqrt delimiter is sized to cover it plus clearance, an overline box is drawn above it,
 * and an optional index is raised and kerned onto the left of the sign.
 */
package unnamed;

import org.scilab.forge.jlatexmath.SpaceAtom;
import org.scilab.forge.jlatexmath.TeXFont;

public class RadicalAtom extends Atom {

    public final Atom radicand;

    public final Atom index;

    /**
     * Null arguments are replaced with ZeroInsetsProvider instances, so layout can call layout on
     * both fields without a null check.
     */
    public RadicalAtom(Atom radicand, Atom index) {
        this.radicand = radicand == null ? new ZeroInsetsProvider() : radicand;
        this.index = index == null ? new ZeroInsetsProvider() : index;
    }

    @Override
    public Box layout(TeXContext style) {
        TeXFont tf = style.getTeXFont();
        int size = style.getStyle();

        float t = tf.getDefaultRuleThickness(size);
        // For the larger styles the clearance is based on the x-height of the sqrt glyph
        float clearance = Math.abs(size < 2 ? tf.getXHeight(size, tf.getChar("sqrt", size).e()) : t) / 4f + t;
        Box cbox = this.radicand.layout(style.crampStyle());
        Row Hrow = new Row(cbox);
        Hrow.add(new SpaceAtom(5, 1f, 0f, 0f).b(style.crampStyle()));
        float vgap = Hrow.getHeight() + Hrow.getDepth() + clearance;

        Box sym = DelimiterFactory.create("sqrt", style, vgap + t);
        // Half of the delimiter's depth beyond the required gap is added to the clearance, so the
        // surplus is split evenly above and below the radicand.
        float delta = (sym.getDepth() - vgap) / 2;
        clearance += delta;
        sym.setShift(-(Hrow.getHeight() + clearance));
        Box surd = new OverlineBox(Hrow, clearance, sym.getHeight());
        surd.setShift(-(Hrow.getHeight() + clearance + t));

        Row res = new Row(sym);
        res.add(surd);

        if (this.index == null) {
            return res;
        }
        else {
            Box index = this.index.layout(style.rootStyle());
            // The index is raised so that its bottom sits 55% of the radical's total height above
            // the radical's bottom.
            float shift = (res.getHeight() + res.getDepth()) * 0.55f;
            index.setShift(res.getDepth() - index.getDepth() - shift);

            Box kern = new SpaceAtom(5, -10f, 0f, 0f).b(style);

            Row row = new Row();
            float wi = index.getWidth() + kern.getWidth();

            // The kern is negative, so if the index is narrower than it, a leading Kern of -wi
            // keeps the row from starting left of its origin. For example, an index width of 0.3
            // and a kern of -0.5 give wi = -0.2, which adds a Kern of 0.2.
            if (wi < 0) {
                row.add(new Kern(-wi, 0F, 0F, 0F));
            }
            row.add(index);
            row.add(kern);
            row.add(res);
            return row;
        }
    }

}
