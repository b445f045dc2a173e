package unnamed;

/**
 * The invisible watermark an organisation puts on its mails: whether it is on and its text.
 */
public class InvisibleWaterMarkModel {
    public boolean enabled;
    public String content;
}
