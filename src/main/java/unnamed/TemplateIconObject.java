package unnamed;

import com.alibaba.android.search.SearchUserIconObject;

import java.io.Serializable;

/**
 * The icon of a templated search result: type 0 is a picture (url), any other a person's avatar
 * (userIcon).
 */
public class TemplateIconObject implements Serializable {
    private static final long serialVersionUID = 7426605313087722901L;

    public int type;
    public String url;
    public SearchUserIconObject userIcon;
}
