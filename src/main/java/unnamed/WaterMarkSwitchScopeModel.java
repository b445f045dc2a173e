package unnamed;

/**
 * Where an organisation shows its visible watermark: on mail reading, on attachments.
 */
public class WaterMarkSwitchScopeModel {
    public boolean mailEnabled;
    public boolean attachmentEnabled;
}
