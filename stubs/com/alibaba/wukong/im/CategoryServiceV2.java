/*
 * Stand-in for the IM client library's conversation category service (outside code, not served
 * by any registry). Categories live on the server: obtained with
 * IMEngine.getIMService(CategoryServiceV2.class), every call answers through onException as the
 * library does offline; filters and the mode provider the app registers are kept.
 */
package com.alibaba.wukong.im;

import android.util.Pair;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

import unnamed.CategoryChangeListener;

public interface CategoryServiceV2 {
    /** Decides which built-in category a conversation belongs to. */
    interface CategoryFilter {
        boolean accept(Conversation conversation);
    }

    /** Tells the library how the user has chosen to group conversations. */
    interface CategoryModeProvider {
        int getCategoryMode();
    }

    void addCategoryFilter(CategoryFilter filter);

    /** Categories change only through the server; offline, no change is ever reported. */
    void addCategoryChangeListener(CategoryChangeListener listener);

    void removeCategoryChangeListener(CategoryChangeListener listener);

    void setCategoryModeProvider(CategoryModeProvider provider);

    void createCategory(String title, Callback<CategoryObject> callback);

    void deleteCategory(long categoryId, Callback<Void> callback);

    void modifyCategoryTitle(long categoryId, String title, Callback<Void> callback);

    void listCategory(boolean refresh, boolean includeHidden, Callback<List<CategoryObject>> callback);

    /** Saves the categories' order (the list in its new order). */
    void adjustCategoryOrder(List<CategoryObject> orderedCategories, Callback<Void> callback);

    /**
     * Puts the added conversations into the category and takes the removed ones (none when null)
     * out of it; the callback gets the ids that were moved.
     */
    void moveConversations(long categoryId, List<String> addConversationIds, List<String> removeConversationIds,
                           Callback<List<String>> callback);

    /**
     * Adds the conversation to some categories and takes it out of others; the callback gets the
     * category ids that were not applied (adds first, removals second).
     */
    void moveConversation(String conversationId, List<Long> addCategoryIds, List<Long> removeCategoryIds,
                          Callback<Pair<List<Long>, List<Long>>> callback);
}
