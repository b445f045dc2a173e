package unnamed;

import com.alibaba.android.teleconf.mozi.node.AbstractNodeProvider;

/** Proposes the auxiliary stream (a shared screen) for a large screen. */
public class AuxNodeProvider extends AbstractNodeProvider {
}
