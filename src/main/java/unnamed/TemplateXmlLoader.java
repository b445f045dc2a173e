package unnamed;

import com.taobao.android.dinamic.tempate.DinamicTemplate;

import org.xmlpull.v1.XmlPullParser;

/**
 * Opens the layout (XML) of a card template by its file name; null when it cannot.
 */
public abstract class TemplateXmlLoader {

    public abstract XmlPullParser openXmlResourceParser(String filename, DinamicTemplate template, TemplateLoadContext context);
}
