package com.alibaba.dingtalk.cspace;

/** Told which file category the user picked in the category dialog. */
public interface SpaceFileCategoryHelper$OnFileCategorySelectedCallback {
    void onCategorySelected(SpaceFileCategoryHelper$Category category);
}
