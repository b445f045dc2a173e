package unnamed;

/**
 * What a click on an entry of the mine tab opens: a URL, when the entry does not handle the click
 * itself.
 */
public class CubeActionConfig {
    public String url;

    public CubeActionConfig(String url) {
        this.url = url;
    }
}
