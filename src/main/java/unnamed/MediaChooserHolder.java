package unnamed;

import android.content.Context;

/**
 * What owns the media choosers of an editor: the screen they launch from.
 */
public interface MediaChooserHolder {

    Context getContext();
}
