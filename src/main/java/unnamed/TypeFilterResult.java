package unnamed;

import java.util.List;

/**
 * Outcome of a type choice: the types offered, the one chosen (-1 for none), the text entered,
 * or the error that ended it.
 */
public class TypeFilterResult {

    public boolean success;

    public List<Integer> typeList;

    public int selectedType;

    public String resultText;

    public int errorCode;

    public String errorMessage;
}
