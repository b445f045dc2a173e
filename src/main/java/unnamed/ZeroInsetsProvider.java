/*
 * A jlatexmath atom that renders as a strut box with every dimension set to zero, taking no space
 * in the layout.
 */
package unnamed;

import org.scilab.forge.jlatexmath.Atom;
import org.scilab.forge.jlatexmath.Box;
import org.scilab.forge.jlatexmath.StrutBox;
import org.scilab.forge.jlatexmath.TeXEnvironment;

public class ZeroInsetsProvider extends Atom {
    @Override
    public Box createBox(TeXEnvironment tex) {
        return new StrutBox(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
