/*
 * Describes one search entry or tab, built either from local resources through the public
 * constructors or from server models through the fromIDL overloads. getName picks, in order, a
 * localized name from the server map, a string resource, then the default name. getIcon prefers a
 * local resource icon over the light or dark server icon. isValid combines type, name and
 * minimum-version checks, and update fills gaps in a server entry from a local one.
 */
package com.alibaba.android.search.model.idl.objects;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.models.SearchEntryModel;
import com.alibaba.android.search.model.idl.models.SearchTabModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;
import unnamed.BooleanUtils;
import unnamed.VersionUtils;
import unnamed.MapUtils;
import unnamed.ViewLogModel;
import unnamed.AppContextHolder;
import unnamed.ProcessLogger;
import unnamed.CollectionUtils5;
import unnamed.LocaleInfo;
import unnamed.LocalizedNameResolver;

public class SearchEntryObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = -2230924527058973010L;

    /**
     * 后端传递的ItemType
     */
    private int mType;
    /**
     * 后端传递的TabID
     */
    private int mTab;

    /**
     * 国际化显示名字
     */
    private Map<String, String> mName;

    /**
     * 本地名称字符串资源ID
     *
     * @see SearchEntryObject#getName()
     */
    private transient int mNameRes = -1;

    /**
     * 日间模式icon地址
     */
    private String mLightIcon;

    /**
     * 夜间模式icon地址
     */
    private String mDarkIcon;

    /**
     * 最小版本
     */
    private String mVersion;

    /**
     * 图标资源
     */
    private transient String mIcon;

    /**
     * 默认显示的名字
     */
    private String mDefaultName;

    /**
     * 跳转的URL
     */
    private String mUrl;

    /**
     * icon 位置 0：左 1：右
     */
    private int iconPosition;

    /**
     * 动作类型
     */
    private int action;

    /**
     * 无关键字可搜索
     */
    private int searchWithoutKeyword;

    /**
     * 是否折叠显示，1 表示折叠
     */
    private int unfold;

    /**
     * Created on the first call to getCommonViewLogModel. Being transient, it is rebuilt after
     * deserialization.
     */
    private transient ViewLogModel mCommonViewLogModel;

    public final static int ICON_POSITION_LEFT = 0;

    public final static int ICON_POSITION_RIGHT = 1;

    /**
     * Turns the drawable id into its resource name at construction time, so icon must be a valid
     * drawable id or getResourceName throws.
     */
    public SearchEntryObject(int type, @StringRes int name, @DrawableRes int icon, String url) {
        mTab = SearchLogConsts.SearchTabCode.NONE.getValue();
        this.mType = type;
        mNameRes = name;
        mIcon = Doraemon.getContext().getResources().getResourceName(icon);
        mUrl = url;
    }

    public SearchEntryObject(int type, @StringRes int name) {
        mTab = SearchLogConsts.SearchTabCode.NONE.getValue();
        this.mTab = type;
        mNameRes = name;
    }

    public SearchEntryObject(int type, String name, String url) {
        mTab = SearchLogConsts.SearchTabCode.NONE.getValue();
        this.mTab = type;
        this.mDefaultName = name;
        this.mUrl = url;
    }

    private SearchEntryObject() {
        mTab = SearchLogConsts.SearchTabCode.NONE.getValue();
    }

    @NonNull
    public ViewLogModel getCommonViewLogModel() {
        // When the instrumentation hook reports support for this method's key, the call is handed
        // to it and the body is skipped. Each method below follows the same pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "114117310")) {
            return (ViewLogModel) surgeon.surgeon$dispatch("114117310", new Object[]{this});
        }
        if (mCommonViewLogModel == null) {
            mCommonViewLogModel = new ViewLogModel("search_category_entry_show","search_category_entry_click");
            mCommonViewLogModel.put("i_t", String.valueOf(mType));
        }

        return mCommonViewLogModel;
    }

    public int getAction(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1816991182")) {
            return ((Integer) surgeon.surgeon$dispatch("-1816991182", new Object[]{this})).intValue();
        }
        return action;
    }

    public int getIconPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1959883738")) {
            return ((Integer) surgeon.surgeon$dispatch("-1959883738", new Object[]{this})).intValue();
        }
        return iconPosition;
    }

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-459620604")) {
            return (String) surgeon.surgeon$dispatch("-459620604", new Object[]{this});
        }
        // A local resource icon always wins. Otherwise the dark icon is used only in dark mode and
        // only when present; every other case returns the light icon, which may itself be empty.
        if (!TextUtils.isEmpty(mIcon)) {
            return mIcon;
        }
        if (ThemeHelper.isDarkMode() && !TextUtils.isEmpty(mDarkIcon)) {
            return mDarkIcon;
        } else {
            return mLightIcon;
        }
    }

    public int getTab() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-419303693")) {
            return ((Integer) surgeon.surgeon$dispatch("-419303693", new Object[]{this})).intValue();
        }
        return mTab;
    }

    public int getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "588331694")) {
            return ((Integer) surgeon.surgeon$dispatch("588331694", new Object[]{this})).intValue();
        }
        return mType;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "226523770")) {
            return (String) surgeon.surgeon$dispatch("226523770", new Object[]{this});
        }
        return mUrl;
    }

    public boolean isFolded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1363644121")) {
            return ((Boolean) surgeon.surgeon$dispatch("1363644121", new Object[]{this})).booleanValue();
        }
        // Only the value 1 counts as folded; any other parsed value means unfolded. Likewise, only
        // 1 enables searching without a keyword.
        return this.unfold == 1;
    }

    public boolean isSearchWithoutKeyword() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83560144")) {
            return ((Boolean) surgeon.surgeon$dispatch("83560144", new Object[]{this})).booleanValue();
        }
        return this.searchWithoutKeyword == 1;
    }

    private String getLocalizedName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1685553103")) {
            return (String) surgeon.surgeon$dispatch("-1685553103", new Object[]{this});
        }
        String value = null;
        if (!MapUtils.isEmpty(mName)) {
            // The language tag is cut to its first five characters before the lookup, so
            // "zh_CN_#Hans" looks up "zh_CN". A tag of five or fewer characters is used as it is.
            String langTag = DensityUtils.getLanguage();
            if (!TextUtils.isEmpty(langTag) && langTag.length() > 5) {
                langTag = langTag.substring(0, 5);
            }
            value = mName.get(langTag);
        }

        // A missing or empty entry for the tag falls back to mDefaultName.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return mDefaultName;
    }

    private String getLocalizedNameV2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "968041293")) {
            return (String) surgeon.surgeon$dispatch("968041293", new Object[]{this});
        }
        // Locale matching is left to LocalizedNameResolver. Missing locale info passes a null
        // locale, and an empty result falls back to mDefaultName.
        LocaleInfo localeInfo = AppContextHolder.getInstance().getLocaleInfo();
        String value = LocalizedNameResolver.getInstance().resolve(mName, localeInfo != null ? localeInfo.getLocale() : null);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return mDefaultName;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1110228970")) {
            return (String) surgeon.surgeon$dispatch("-1110228970", new Object[]{this});
        }
        // With a non-empty map the string resource is never consulted, even when the map has no
        // usable entry, because both localized paths fall back straight to mDefaultName.
        if (!MapUtils.isEmpty(mName)) {
            if (SearchParams.isLocalizedNameV2Enabled()) {
                return getLocalizedNameV2();
            }
            return getLocalizedName();
        }

        if (mNameRes != -1 && mNameRes > 0) {
            try {
                // A stale resource id is logged and treated as absent, so the method falls through
                // to mDefaultName instead of throwing.
                return Doraemon.getContext().getResources().getString(mNameRes);
            } catch (Resources.NotFoundException e) {
                ProcessLogger.logError("search", e, "SearchEntryObject.getName");
            }
        }

        return mDefaultName;
    }

    public boolean hasTargetLocalName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1786597160")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1786597160", new Object[]{this})).booleanValue();
        }
        // Uses the strict resolver with its extra flag set and never consults mDefaultName or the
        // string resource. It returns true only when the map yields a non-empty name for the
        // current locale.
        LocaleInfo localeInfo = AppContextHolder.getInstance().getLocaleInfo();
        String value = LocalizedNameResolver.getInstance().resolveStrict(mName, localeInfo != null ? localeInfo.getLocale() : null, true);
        return !TextUtils.isEmpty(value);
    }

    /**
     * 检测对象有效性
     *
     * @return true 有效
     */
    public boolean isValid() {
        // The checks run in this order so that an invalid type returns before getName reads
        // resources or isVerMatch reads the app version. Each rejection is logged with its reason.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1809983939")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1809983939", new Object[]{this})).booleanValue();
        }
        // type为0或负数为无效值
        if (mType <= 0) {
            ProcessLogger.info("SearchEntryObject.isValid:type=%s", mType);
            return false;
        }

        // 名称为空
        if (TextUtils.isEmpty(getName())) {
            ProcessLogger.info(("SearchEntryObject.isValid:empty name"));
            return false;
        }

        // 对应版本不匹配
        if (!isVerMatch()) {
            ProcessLogger.info(("SearchEntryObject.isValid:version unmatch"));
            return false;
        }
        return true;
    }

    /**
     * 用另一个对象补全名称资源、图标和跳转URL
     */
    public void update(SearchEntryObject obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "733129729")) {
            surgeon.surgeon$dispatch("733129729", new Object[]{this, obj});
            return;
        }
        if (obj == null) {
            return;
        }

        // The name resource id is taken from obj only when this entry has no server name map,
        // because getName would ignore it otherwise.
        if (MapUtils.isEmpty(mName)) {
            mNameRes = obj.mNameRes;
        }

        // The local icon is copied if either server icon is missing, and once set it overrides
        // both in getIcon. For example, an entry with only a light icon ends up showing obj's
        // icon.
        if (TextUtils.isEmpty(mLightIcon) || TextUtils.isEmpty(mDarkIcon)) {
            mIcon = obj.mIcon;
        }

        // obj's URL only fills a missing URL; a URL from the server is kept.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = obj.mUrl;
        }
    }

    /**
     * 检测当前版本与最小版本是否匹配，无法判断时认为可显示
     */
    private boolean isVerMatch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1350272023")) {
            return ((Boolean) surgeon.surgeon$dispatch("1350272023", new Object[]{this})).booleanValue();
        }
        try {
            // A missing minimum version, application or app version name all count as a match, so
            // the entry stays visible when the check cannot be made.
            if (TextUtils.isEmpty(mVersion)) {
                ProcessLogger.info(("ver is empty"));
                return true;
            }

            Application application = AppContextHolder.getInstance().getApplication();
            if (application == null) {
                ProcessLogger.warn(("context = null"));
                return true;
            }

            String version = DensityUtils.getVersionName(application);
            if (TextUtils.isEmpty(version)) {
                ProcessLogger.warn(("versionName is empty"));
                return true;
            }

            // The fetched version name is only checked for emptiness; checkVersion receives
            // mVersion alone. Results of -2 and 1 mean a mismatch, and every other result counts
            // as a match.
            int result = VersionUtils.checkVersion(mVersion);
            return result != -2 && result != 1;

        } catch (Throwable t) {
            // Unlike the early returns, any exception makes the entry count as unmatched, so
            // isValid rejects it.
            ProcessLogger.warn(StringUtils.concat("isVerMatch, error: ", Log.getStackTraceString(t)));
            return false;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1546462803")) {
            return (String) surgeon.surgeon$dispatch("-1546462803", new Object[]{this});
        }
        return "SearchEntryObject{" +
                "mType=" + mType +
                ", mTab=" + mTab +
                ", mDefaultName='" + mDefaultName + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    public static SearchEntryObject fromIDL(SearchEntryModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1180103576")) {
            return (SearchEntryObject) surgeon.surgeon$dispatch("-1180103576", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        // The private constructor leaves mTab at NONE and mNameRes at -1. Fields this overload
        // does not copy, such as iconPosition, action and unfold, stay 0.
        SearchEntryObject o = new SearchEntryObject();
        o.mType = BooleanUtils.parseInt(model.type);
        o.mName = model.name;
        o.mLightIcon = model.lightIcon;
        o.mDarkIcon = model.darkIcon;
        o.mVersion = model.version;
        o.mUrl = model.url;
        return o;
    }

    public static SearchEntryObject fromIDL(SearchTabModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "143947237")) {
            return (SearchEntryObject) surgeon.surgeon$dispatch("143947237", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        SearchEntryObject o = new SearchEntryObject();
        // The tab model supplies both the item type and the tab id, plus the flags read by
        // getIconPosition, getAction, isSearchWithoutKeyword and isFolded. Its name becomes the
        // fallback mDefaultName.
        o.mType = BooleanUtils.parseInt(model.itemType);
        o.mTab = BooleanUtils.parseInt(model.tabId);
        o.mName = model.langNames;
        o.mLightIcon = model.lightIcon;
        o.mDarkIcon = model.darkIcon;
        o.mUrl = model.url;
        o.mDefaultName = model.name;
        o.iconPosition = BooleanUtils.parseInt(model.position);
        o.action = BooleanUtils.parseInt(model.action);
        o.searchWithoutKeyword = BooleanUtils.parseInt(model.searchWithoutKeyword);
        o.unfold = BooleanUtils.parseInt(model.unfold);
        return o;
    }

    public static List<SearchEntryObject> fromIDL(List<SearchEntryModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1636349870")) {
            return (List) surgeon.surgeon$dispatch("-1636349870", new Object[]{list});
        }
        // An empty input yields null rather than an empty list. Null elements are skipped, so the
        // result can be shorter than the input.
        if (CollectionUtils5.isEmpty(list)) {
            return null;
        }

        List<SearchEntryObject> l = new ArrayList<SearchEntryObject>();
        for (SearchEntryModel e : list) {
            if (null == e) {
                continue;
            }
            l.add(fromIDL(e));
        }
        return l;
    }

    public void setTab(int tab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1823322487")) {
            surgeon.surgeon$dispatch("1823322487", new Object[]{this, Integer.valueOf(tab)});
        } else {
            this.mTab = tab;
        }
    }
}
