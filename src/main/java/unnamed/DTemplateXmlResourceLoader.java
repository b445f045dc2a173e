/*
 * Returns the XmlPullParser for a Dinamic template, obtained from DTemplateManager using the file
 * name and the template; the load context goes unused.
 */
package unnamed;

import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import org.xmlpull.v1.XmlPullParser;

public class DTemplateXmlResourceLoader extends TemplateXmlLoader {

    @Override
    public XmlPullParser openXmlResourceParser(final String filename, final DinamicTemplate template,TemplateLoadContext context) {
        return DTemplateManager.p(filename).h(template);
    }

}
