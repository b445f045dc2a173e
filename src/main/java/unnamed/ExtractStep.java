package unnamed;

/**
 * One step of installing a package, named for logs.
 */
public class ExtractStep {
    private final String name;

    public ExtractStep(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
