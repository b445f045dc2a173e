package unnamed;

/**
 * A small extra shown beside an entry of the mine tab (a tag text and its colour).
 */
public class AdditionalModel {
    public String text;
    public int colorId;

    public AdditionalModel(String text, int colorId) {
        this.text = text;
        this.colorId = colorId;
    }
}
