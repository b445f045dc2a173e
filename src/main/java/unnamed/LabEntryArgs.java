package unnamed;

/**
 * Where the lab page (features being tried out) is opened from; it passes on as the page's
 * "lab_entry" extra.
 */
public enum LabEntryArgs {
    /** Opened from the settings' lab entry. */
    DEFAULT
}
