package unnamed;

/**
 * Versions of the app.
 */
public final class Versions {
    private Versions() {
    }

    /**
     * The app's version from its version name ("major.minor.patch"), each part kept within
     * 0..255; 0.0.0 when the name cannot be read.
     */
    public static Version defaultVersion() {
        int[] parts = new int[3];
        String name = ResourceUtils.getContext() == null ? "" : DensityUtils.getVersionName(null);
        String[] pieces = name == null ? new String[0] : name.split("\\.");
        for (int i = 0; i < parts.length && i < pieces.length; i++) {
            long value = BooleanUtils.parseLong(pieces[i].replaceAll("[^0-9].*$", ""), 0L);
            parts[i] = (int) Math.max(0, Math.min(255, value));
        }
        return new Version(parts[0], parts[1], parts[2]);
    }
}
