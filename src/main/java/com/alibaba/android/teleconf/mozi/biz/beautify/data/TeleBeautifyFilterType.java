package com.alibaba.android.teleconf.mozi.biz.beautify.data;

/**
 * The colour filters of the beautify panel: each has the media id of its lookup table (null for
 * no filter) and the name shown for it.
 */
public enum TeleBeautifyFilterType {
    None(null, "None"),
    Film("filter_film", "Film"),
    HKStyle("filter_hk_style", "Hong Kong"),
    KRStyle("filter_kr_style", "Korean"),
    BlackWhite("filter_black_white", "Black & white"),
    MilkSummer("filter_milk_summer", "Milk summer"),
    Freshness("filter_freshness", "Fresh"),
    JPStyle("filter_jp_style", "Japanese"),
    ForestStyle("filter_forest_style", "Forest"),
    Spirit("filter_spirit", "Spirit"),
    Nature("filter_nature", "Nature"),
    Blue("filter_blue", "Blue");

    public final String lutMediaId;
    public final String title;

    TeleBeautifyFilterType(String lutMediaId, String title) {
        this.lutMediaId = lutMediaId;
        this.title = title;
    }
}
