/*
 * Stand-in for the wealth alert SDK's card model (outside code, not served by any registry): a
 * card with its type id, its client config (extension JSON text) and its child cards.
 */
package com.alipay.mobile.fortunealertsdk.dmanager.bean;

import java.util.ArrayList;
import java.util.List;

public class AlertCardModel {
    public String cardTypeId;
    public ConfigModelEntryPB configModelEntryPB;
    public List<AlertCardModel> children = new ArrayList<>();

    /** A card's config entry. */
    public static class ConfigModelEntryPB {
        public ClientConfig clientConfig;
    }

    /** The client side of a card's config: its extension as JSON text. */
    public static class ClientConfig {
        public String ext;
    }
}
