package unnamed;

/**
 * A key's parameters: the domain parameters it was made under.
 */
public class KeyParameters {
    public final DomainParameters parameters;

    public KeyParameters(DomainParameters parameters) {
        this.parameters = parameters;
    }

    public DomainParameters getParameters() {
        return parameters;
    }
}
