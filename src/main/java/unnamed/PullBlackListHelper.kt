/*
 * Decides whether screen-triggered pulls of mini apps are blocked, using a blacklist and a
 * whitelist of app ids plus rules on the launch URI. loadConfig merges config additions and
 * removals into the built-in blacklist and fills the whitelist from config. It runs at
 * construction and again on each isAnyBlocked call while a feature switch is off. isBlockedApp and
 * isBlockedByData check the id lists first and then call isSchemeBlocked, directly or through
 * isOriginUrlBlocked. isSchemeBlocked unwraps an http or https link to the mini-app URI in its
 * query, then applies the micro-app, ddMode and ddJointNavi rules.
 */
package unnamed

import android.net.Uri
import com.alibaba.ariver.app.api.App

/**
 * 屏幕拉起拦截黑名单
 */
class PullBlackListHelper {

    companion object

    /**
     * Pulls the embedded mini-app URI out of a web link's query, and mini_app_scheme wins over
     * micro_app_scheme when both are present. Opaque URIs are rejected first because Android's Uri
     * throws on query access for them. A missing or empty value, or any exception, yields null.
     */
    fun extractMiniAppUri(httpUri: Uri?): Uri? {
        if (httpUri == null || httpUri.isOpaque) {
            return null
        }
        try {
            val queryParameterNames = httpUri.queryParameterNames
            if (queryParameterNames.isNullOrEmpty()) {
                return null
            }
            val miniAppUri = when {
                queryParameterNames.contains("mini_app_scheme") -> httpUri.getQueryParameter("mini_app_scheme")

                queryParameterNames.contains("micro_app_scheme") -> httpUri.getQueryParameter("micro_app_scheme")

                else -> null
            }
            if (miniAppUri.isNullOrEmpty()) {
                return null
            } else {
                // getQueryParameter returns the decoded value, so a percent-encoded nested URI is
                // parsed with its own query intact.
                return Uri.parse(miniAppUri)
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Built-in blacklist seed. loadConfig adds config ids to it and removes the config reduce ids,
     * so its contents after construction depend on config.
     */
    var blackAppIds: MutableSet<String> = mutableSetOf(
        "5000000000176412",
        "2019062665683134",
        "2019080166090491",
        "2019111869256180",
        "2021001125641511",
        "2021000195698205",
        "2019092567798650",
        "2018112162280005",
        "2019072665944777",
        "5000000000166190",
        "2019011863058485",
        "5000000000255351",
        "2019072365970333",
        "2021001142679398",
        "2021000194624492",
        "2019060665478539",
        "2021001167627051",
        "2021001157642512",
        "5000000000136032",
        "2019062165611746",
        "2021001171647167",
        "2019072265944223",
        "5000000000119912",
        "2019061165458865",
        "2021001185688148",
        "2021000196627240",
        "2019071565791725",
        "2021001145693186",
        "2021001169633081",
        "2021001110675497",
        "2018092561515364",
        "2021001159630174",
        "5000000000292219",
        "2019070965763987",
        "5000000000248476",
        "2019110568944413",
        "2021001162634588",
        "2018112662280142",
        "5000000000177781",
        "2019092367715779",
        "2021000198618064",
        "2021000196634204",
        "2019070165737398",
        "2019062665659210",
        "2021001160654461",
        "5000000000177607",
        "5000000000131503",
        "2019110768958224",
        "2021001187620347",
        "2019062765717030",
        "5000000000138892",
        "2021001139680855",
        "5000000000187325",
        "2019080966146696",
        "2021001182646718",
        "2019052065147900",
        "5000000000163495",
        "2021001180619302",
        "5000000000117141",
        "2021001150667925",
        "2021001149691330",
        "2019072966009280",
        "2019013163166818",
        "5000000000130477",
        "2021001184692135",
        "2021001102621455",
        "2021001135620343",
        "2021000198601644",
        "2021001109683047",
        "5000000000148258",
        "2021001108692432",
        "2019101368349289",
        "2019071965966021",
        "2021001101642392",
        "2019071865881116",
        "2019060365468173",
        "2021000196684291",
        "2019072365933422",
        "2021000197664661",
        "2021001146619111",
        "2021001156621698",
        "2021001167680515",
        "5000000000314739",
        "2019081966333601",
        "5000000000330618",
        "2018121962624311",
        "2019081466234464",
        "2021001114625089",
        "5000000000173056",
        "2019080666120273",
        "2019012963172545",
        "2021000199603031",
        "2019021363187858",
        "5000000000143378",
        "5000000000410317",
        "2021001101675384",
        "2021001186657095",
        "2021001106614364",
        "2019101768426460",
        "5000000000104292",
        "5000000000103632",
        "5000000000351771",
        "5000000000161572",
        "2021001186689041",
        "2021001144627250",
        "2021001182666847",
        "2021000195670443",
        "5000000000313322",
        "2019102168521737",
        "2018111662201710",
        "2021001110688738",
        "5000000000289062",
        "5000000000305602",
        "2019073166070249",
        "2019070365717513",
        "2021001144661271",
        "2019091967571633",
        "2021001167693663",
        "5000000000174977",
        "5000000000166399",
        "2021000194663819",
        "5000000000262175",
        "2019082066322865",
        "2021000195607128",
        "5000000000178255",
        "5000000000289104",
        "2021001155652087",
        "5000000000241278",
        "2019090466864994",
        "2019042264278199",
        "2021001109652035",
        "5000000000206147",
        "2021001104691052",
        "2019062565689085",
        "2021001172648308",
        "2021001174613600",
        "2021001181633692",
        "2021000199641585",
        "2021001144668174",
        "5000000000166372",
        "2021001135678820",
        "2019071065808250",
        "2021001111653167",
        "2021000199642501",
        "2021001159657408",
        "5000000000167709",
        "2021001140625399",
        "5000000000289308",
        "2018122862723335",
        "5000000000103787",
        "5000000000185049",
        "2021001136646226",
        "2021001187645779",
        "2021001143684380",
        "5000000000213442",
        "2019081666207804",
        "5000000000165242",
        "2021001106695080",
        "2019110768986164",
        "2019070965813089",
        "5000000000485196",
        "5000000000123574",
        "2021001104693399",
        "2021001146600268",
        "2019021963277156",
        "2021000195659961",
        "2019013063163700",
        "2021001133632062",
        "2019080266076709",
        "5000000000102593",
        "5000000000123747",
        "2019111169096209",
        "2021001144616266",
        "2021001104685701",
        "2021001105647055",
        "2021001140643813",
        "2021001158623612",
        "2021001180641523",
        "2019090366856435",
        "2019091767445498",
        "2021001140609961",
        "2019061065487797",
        "2019071665792939",
        "2019072365947349",
        "5000000000395947",
        "5000000000231328",
        "5000000000276963",
        "2019071365789599",
        "2018111662147858",
        "5000000000546780",
        "2019061065440853",
        "5000000000536153",
        "2019071765816859",
        "2021001152665484",
        "2021001124662132",
        "5000000000344329",
        "2019082966714121",
        "2019013063164623",
        "2021001129664541",
        "5000000000156330",
        "2021001159616639",
        "2021001151654694",
        "2019080566128123",
        "2021001152666278",
        "5000000000154163",
        "2019080566140024",
        "2018120362414029",
        "2018031902409216",
        "5000000000146413",
        "5000000000383635",
        "2019012263125360",
        "2019082066349016",
        "5000000000103675",
        "2021001143611119",
        "5000000000161087",
        "2019103168809193",
        "2021001113683182",
        "2021000197617717",
        "2019102368557430",
        "5000000000304280",
        "2019110568862700",
        "2021000196681669",
        "5000000000528651",
        "2019081366195383",
        "2021001114648038",
        "5000000000459861",
        "2019090266783648",
        "2019101068236878",
        "2021001155664351",
        "2019101168276539")
    /**
     * Filled only from config. loadConfig adds to it and never clears it, so ids accumulate across
     * reloads.
     */
    var whiteAppIds: MutableSet<String> = mutableSetOf()

    /**
     * Kotlin runs initializers and init blocks in textual order, so both sets exist before
     * loadConfig runs. Moving this block above them would call loadConfig on uninitialized
     * properties.
     */
    init {
        loadConfig()
    }

    fun isBlacklisted(appId: String?): Boolean {
        // A null id is never blacklisted.
        return appId?.let(blackAppIds::contains) ?: false
    }

    /**
     * A null app counts as blocked, and a blacklisted id is blocked regardless of the whitelist.
     * Otherwise the result is true when the id is absent from whiteAppIds and isOriginUrlBlocked
     * returns false.
     */
    fun isBlockedApp(app: App?): Boolean {
        if (app == null) return true
        if (isBlacklisted(app.appId)) return true
        return !whiteAppIds.contains(app.appId) && !this.isOriginUrlBlocked(app)
    }

    /**
     * Null data and blacklisted ids are always blocked. The remaining checks run only while the
     * ga_6024x switch is on, so with it off every non-blacklisted id passes. With the switch on,
     * invalid data is blocked. Otherwise data is blocked when its id is not whitelisted and
     * isSchemeBlocked(data.scheme) is false.
     */
    fun isBlockedByData(data: AppLaunchData?): Boolean {
        if (data == null) {
            return true
        }
        if (blackAppIds.contains(data.appId)) {
            return true
        }
        if (ConfigHelper.isSwitchOn("ga_6024x_pull_down_white_android")) {
            if (!data.isValid()) {
                return true
            }
            if (!whiteAppIds.contains(data.appId) && !isSchemeBlocked(data.scheme)) {
                return true
            }
        }
        return false
    }

    /**
     * 基础包黑白名单拦截
     * @param dataList 接口返回的数据
     * @return 是否有数据被拦截
     */
    fun isAnyBlocked(dataList: List<AppLaunchData>): Boolean {
        // 开关未开启时重新加载黑白名单配置
        if (!ConfigHelper.isFeatureEnabled("ra_6030x_pull_int_opt_android")) {
            // Reloading adds to the current sets rather than replacing them, so earlier blacklist
            // additions and whitelist entries persist. Ids in the reduce list are removed again on
            // every reload.
            loadConfig()
        }
        // Stops at the first blocked entry. An empty list returns false.
        for (data in dataList) {
            if (isBlockedByData(data)) {
                return true
            }
        }
        return false
    }

    /**
     * 根据启动参数中的 ddOriginUrl 判断是否拦截
     */
    fun isOriginUrlBlocked(app: App?): Boolean {
        if (app == null) {
            return false
        }
        // Missing start params or a missing ddOriginUrl both mean not blocked.
        val url = app.startParams?.getString("ddOriginUrl") ?: return false
        return this.isSchemeBlocked(url)
    }

    fun isSchemeBlocked(scheme: String?): Boolean {
        // Null or empty input is never blocked.
        if (scheme.isNullOrEmpty()) {
            return false
        }
        try {
            val parsedUri = Uri.parse(scheme)
            // Web links are unwrapped to their embedded mini-app URI, and anything else is checked
            // as parsed. A web link without an embedded URI yields null, which returns false.
            val uri = if (parsedUri?.scheme == "http" || parsedUri?.scheme == "https") {
                extractMiniAppUri(parsedUri)
            } else {
                parsedUri
            }
            if (uri == null) {
                return false
            }

            // 打开小程序
            if (ConfigHelper.isFeatureEnabled("ra_6030x_pull_ban_micro_app_android")) {
                // With the ban switch on, a URI on the open_micro_app path or with a non-empty
                // corpId is decided here alone. It returns true if agentId is non-empty and false
                // otherwise, and the ddMode rules below are skipped.
                var isOpenMicro = "/action/open_micro_app" == uri.path
                if (isOpenMicro || !uri.getQueryParameter("corpId").isNullOrEmpty()) {
                    // 未指定 agentId 时不拦截
                    if (uri.getQueryParameter("agentId").isNullOrEmpty()) {
                        uri.getQueryParameter("appId")?.length
                        return false
                    }
                    return true
                }
            }

            val ddMode = uri.getQueryParameter("ddMode")
            val ddJointNavi = uri.getQueryParameter("ddJointNavi")
            // A URI with neither ddMode nor ddJointNavi is blocked, and so is ddMode=present or
            // ddJointNavi=1. Any other combination falls through to false, for example ddMode=push
            // with no ddJointNavi.
            if (ddJointNavi.isNullOrEmpty() && ddMode.isNullOrEmpty()) {
                return true
            } else if (ddMode == "present") {
                return true
            } else if (ddJointNavi == "1") {
                return true
            }

        } catch (e: Exception) {
            // An exception from parsing or lookup is logged and treated as not blocked.
            ArTraceLogger.log("mini_pull", "PullBlackListHelper", e.message)
        }
        return false
    }

    /**
     * Removal runs after addition, so an id listed in both the black config and the reduce config
     * ends up not blacklisted, even if it is built in. Entries are split on commas without
     * trimming, so surrounding spaces stay part of each id.
     */
    fun loadConfig() {
        // 加载黑名单 和 设置中的 黑名单扣减（将设置中的黑名单删掉）
        this.blackAppIds.addAll(
            ConfigHelper.getString("cg_6022x_screen_pull_black", "").split(",")
        )
        this.blackAppIds.removeAll(
            ConfigHelper.getString("cg_6030x_screen_pull_black_reduce", "").split(",")
        )

        // 加载设置中的白名单
        this.whiteAppIds.addAll(
            ConfigHelper.getString("cg_6022x_screen_pull_white", "").split(",")
        )
    }

}
