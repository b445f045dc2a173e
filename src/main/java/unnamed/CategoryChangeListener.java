package unnamed;

import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/** Told by the IM category service when conversation categories are added, changed or removed. */
public interface CategoryChangeListener {

    void onCategoryAdded(CategoryObject categoryObject);

    void onCategoriesAdded(List<CategoryObject> categoryObjects);

    void onCategoryUpdated(CategoryObject categoryObject);

    void onCategoriesUpdated(List<CategoryObject> categoryObjects);

    void onCategoriesRemoved(List<CategoryObject> categoryObjects);
}
