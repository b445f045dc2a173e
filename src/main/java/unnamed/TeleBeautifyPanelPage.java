package unnamed;

import androidx.fragment.app.Fragment;

/** One page (tab) of the beautify panel: its title and the fragment that shows it. */
public interface TeleBeautifyPanelPage {
    String getTitle();

    Fragment getFragment();
}
