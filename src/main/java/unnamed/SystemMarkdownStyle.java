package unnamed;

/**
 * The look of a system notice's markdown that the chat theme decides: the text colour, or null
 * for the notices' default grey.
 */
public class SystemMarkdownStyle {
    private Integer textColor;

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }
}
