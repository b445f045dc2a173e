/*
 * Hands out UI templates by type name from one shared registry. getTemplate returns the default
 * for a null or empty type. Otherwise it looks in the cache and, on a miss, creates and stores a
 * template. createTemplate makes an education template only for the exact string education, and
 * returns the shared default for anything else.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.teleconf.mozi.template.DefaultUiTemplate;
import com.alibaba.android.teleconf.mozi.template.EducationUiTemplate;
import com.alibaba.android.teleconf.mozi.template.UiTemplate;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class TemplateRegistry {
    private static transient ISurgeon $surgeonFlag;
    public static final UiTemplate DEFAULT_TEMPLATE = new DefaultUiTemplate();
    /**
     * Filled by getTemplate under its lock; unknown types are cached too, mapped to the shared
     * default.
     */
    public Map<String, UiTemplate> templateCache = new HashMap();

    private TemplateRegistry() {
    }

    public final UiTemplate createTemplate(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-362388799")) {
            return (UiTemplate) surgeon.surgeon$dispatch("-362388799", new Object[]{this, type});
        }
        if (StringUtils.isNullOrEmpty(type)) {
            return DEFAULT_TEMPLATE;
        }
        // Matching is case-sensitive, and each call makes a new education template, so getTemplate
        // caches it to reuse one instance.
        return !type.equals("education") ? DEFAULT_TEMPLATE : new EducationUiTemplate();
    }

    public static TemplateRegistry getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1121968546")) {
            return (TemplateRegistry) surgeon.surgeon$dispatch("1121968546", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    public synchronized UiTemplate getTemplate(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1141067279")) {
            return (UiTemplate) surgeon.surgeon$dispatch("1141067279", new Object[]{this, type});
        }
        if (StringUtils.isNullOrEmpty(type)) {
            return DEFAULT_TEMPLATE;
        } else {
            UiTemplate template = this.templateCache.get(type);
            if (template == null) {
                template = this.createTemplate(type);
                if (template == null) {
                    template = DEFAULT_TEMPLATE;
                } else {
                    this.templateCache.put(type, template);
                }
            }

            return template;
        }
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first used, which the JVM does once and thread-safely.
         */
        public static final TemplateRegistry INSTANCE = new TemplateRegistry();

        private SingletonHolder() {
        }

        public static TemplateRegistry getInstance() {
            return INSTANCE;
        }
    }
}
