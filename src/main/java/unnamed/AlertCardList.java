/*
 * Turns an AlertCardModel's children into a flat list of display items. Each item takes its name,
 * badge fields and timeSpan from the JSON string in the child's clientConfig.ext. Neither
 * constructor sets cardCount or cardLimit, and the empty constructor leaves items null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.fortunealertsdk.dmanager.bean.AlertCardModel;

import java.util.ArrayList;
import java.util.List;

public class AlertCardList {
    public int cardCount;
    public int cardLimit;
    public List<AlertCardItem> items;

    public static class AlertCardItem {
        public String cardTypeId;
        public String name;
        public String badgeType;
        public String badgeContent;
        public String timeSpan;
    }

    public AlertCardList() {
    }

    public AlertCardList(@NonNull AlertCardModel contentList) {
        items = new ArrayList<>();
        // children is cast through a raw List, so each element must really be an AlertCardModel or
        // the loop throws ClassCastException. A null children throws NullPointerException here.
        for (AlertCardModel child : (List<AlertCardModel>) (List) contentList.children) {
            AlertCardItem item = new AlertCardItem();
            item.cardTypeId = child.cardTypeId;
            if (child.configModelEntryPB == null || child.configModelEntryPB.clientConfig == null) {
                item.name = "";
            } else {
                // When ext yields no object, the item keeps an empty name and null badge and
                // timeSpan fields.
                JSONObject extJson = JSON.parseObject(child.configModelEntryPB.clientConfig.ext);
                if (extJson == null) {
                    item.name = "";
                } else {
                    // A missing name key gives "", but missing badgeData or timeSpan leave those
                    // fields null, so callers must guard them differently.
                    item.name = extJson.containsKey("name") ? extJson.getString("name"): "";
                    JSONObject badgeData = extJson.getJSONObject("badgeData");
                    if (badgeData != null)  {
                        item.badgeType = badgeData.getString("badgeType");
                        item.badgeContent = badgeData.getString("badgeContent");
                    }
                    item.timeSpan = extJson.containsKey("timeSpan") ? extJson.getString("timeSpan") : null;
                }
            }
            items.add(item);
        }
    }
}
