package unnamed;

/** Makes a file name safe to send: characters file systems refuse become '_'. */
public final class NameConverter {
    private NameConverter() {
    }

    public static String convert(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}
