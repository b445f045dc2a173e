package unnamed;

import java.util.HashSet;
import java.util.Set;

/** What the home's "+" menu has shown so far: the items whose icon pictures are loaded. */
public class HomeMenuState {
    private final Set<Integer> loadedIcons = new HashSet<>();

    public synchronized void markIconLoaded(int menuId) {
        loadedIcons.add(menuId);
    }
}
