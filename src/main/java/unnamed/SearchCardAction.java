/*
 * Wraps the action attached to a search card, read from the card's JSON at localData.searchAction,
 * and carries it out when asked. The getters read single fields from that action object, and
 * handleAction turns its link into one of three outcomes. A link whose path is the card-action
 * path either fires a call request or opens a feedback drop-down anchored to the card's view. Any
 * other link is routed with a bundle that carries the search entry. When no action was found or
 * parsing failed, searchAction stays null and every getter falls back to null or -1.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.search.interactive.ISearchInteractiveCardInfo;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.viewholder.BaseTemplateViewHolder;
import com.alibaba.android.search.widget.CardFeedBackDropDownDialog;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class SearchCardAction {
    /**
     * Stays null unless the constructor finds a searchAction object, and every getter checks it
     * before reading.
     */
    public JSONObject searchAction = null;
    public ISearchInteractiveCardInfo cardInfo;

    /**
     * The argument is the outer object, so the action sits two levels down under localData, then
     * searchAction. A parse failure is logged and leaves searchAction null instead of escaping the
     * constructor.
     */
    public SearchCardAction(JSONObject localData, ISearchInteractiveCardInfo cardInfo) {
        this.cardInfo = cardInfo;
        if (localData != null) {
            try {
                JSONObject actionObj = localData.getJSONObject("localData");
                if (actionObj != null && actionObj.containsKey("searchAction")) {
                    searchAction = actionObj.getJSONObject("searchAction");
                }
            } catch (Exception e) {
                ProcessLogger.logError(null, e, "SearchCardAction get search action fail");
            }
        }
    }

    public boolean hasSearchAction() {
        return searchAction != null;
    }

    /**
     * Returns null when there is no action, when the eventArgs key is absent or holds null, or
     * when reading it throws.
     */
    public Map getEventArgs() {
        if (searchAction != null) {
            try {
                if (searchAction.containsKey("eventArgs")) {
                    JSONObject eventArgs = searchAction.getJSONObject("eventArgs");
                    if (eventArgs != null ) {
                        return eventArgs.getInnerMap();
                    }
                }
            }catch (Exception e){
                ProcessLogger.logError(null, e, "SearchCardAction.getEventArgs fail");
            }
        }
        return null;
    }

    public String getEventName() {
        return searchAction != null ? searchAction.getString("eventName") : null;
    }

    public String getLink() {
        return searchAction != null ? searchAction.getString("link") : null;
    }

    /**
     * -1 is returned only when there is no action or the read throws. A missing key yields
     * whatever getIntValue gives for an absent value, not -1.
     */
    public int getPositionCode() {
        int positionCode = -1;
        if (searchAction != null) {
            try {
                positionCode = searchAction.getIntValue("positionCode");
            } catch (Exception e) {
                ProcessLogger.logError(null, e, "SearchCardAction getPositionCode fail");
            }
        }
        return positionCode;
    }

    /**
     * Failures never reach the caller: an empty link is only logged, and any exception thrown
     * while parsing or dispatching is logged together with the link.
     */
    public void handleAction(Activity activity) {
        String link = getLink();
        try {
            if (!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link);
                // The path must match exactly, and the action is then chosen from the "action"
                // query parameter, so a card-action path with action=call fires a LinkCallRequest
                // built from the full link.
                if ("/action/search_card_action".equals(uri.getPath())) {
                    if ("call".equals(uri.getQueryParameter("action"))) {
                        LinkCallRequest request = new LinkCallRequest(activity, link);
                        request.shoot();
                    } else if ("feedback".equals(uri.getQueryParameter("action"))) {
                        if (cardInfo != null) {
                            BaseTemplateViewHolder baseTemplateViewHolder = cardInfo.getBaseTemplateViewHolder();
                            BaseModel baseModel = cardInfo.getBaseModel();
                            // The feedback dialog needs an Activity context taken from the card's
                            // own view. If the view holder, model, view or such a context is
                            // missing, the tap silently does nothing.
                            if (baseTemplateViewHolder != null && baseModel != null && baseTemplateViewHolder.itemView != null && baseTemplateViewHolder.itemView.getContext() instanceof Activity) {
                                View baseView = baseTemplateViewHolder.itemView;
                                // The anchor query parameter may be absent, in which case null is
                                // passed to setAnchor.
                                String anchor = uri.getQueryParameter("anchor");
                                CardFeedBackDropDownDialog dropDownDialog = new CardFeedBackDropDownDialog((Activity) baseView.getContext(), baseModel.getKeyword(), baseModel, baseTemplateViewHolder);
                                dropDownDialog.setAnchor(baseView, anchor);
                                Dialog dialog = dropDownDialog.getDialog();
                                // Touching outside the drop-down dismisses it.
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        }
                    } else {
                        ProcessLogger.log("SearchCardAction:unSupport search card action");
                    }
                } else {
                    // Any non-card-action link goes through the router, and the bundle stays empty
                    // when the card has no model to derive a search entry from.
                    Bundle bundle = new Bundle();
                    if (cardInfo != null && cardInfo.getBaseModel() != null) {
                        bundle.putInt("intent_key_search_entry", SearchEntryUtils.getSearchEntry(cardInfo.getBaseModel().getItemLogModel()));
                    }
                    RouterManager.getInstance().buildRequest(activity, -1, link).setBundle(bundle).shoot();
                }
            } else {
                ProcessLogger.log("SearchCardAction:link=null");
            }
        } catch (Exception e) {
            ProcessLogger.logError("search", e, "SearchCardAction: error link=%s", link);
        }
    }
}
