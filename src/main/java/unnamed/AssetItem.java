package unnamed;

/**
 * One script asset a graph page needs, named as registered with the asset provider.
 */
public final class AssetItem {

    public final String name;

    public AssetItem(String name) {
        this.name = name;
    }
}
