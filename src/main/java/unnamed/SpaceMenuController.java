package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuHandlerFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuObjectFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.widget.OnMenuClickListener;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

/**
 * Runs the menus of the preview page's bottom bar: a page-declared menu goes back to the page, a
 * menu a plug-in shows goes to that plug-in, download starts the download, and anything else is
 * told to be unavailable. refresh applies the page's current file to the bar.
 */
public class SpaceMenuController {
    private final Activity activity;
    private final SpaceMenuParamModel paramModel;
    private final SpaceMenuBottomView bottomView;
    private final DynamicMenuClickHandler dynamicHandler = new DynamicMenuClickHandler();

    public SpaceMenuController(Activity activity, SpaceMenuParamModel paramModel, SpaceMenuBottomView bottomView) {
        this.activity = activity;
        this.paramModel = paramModel;
        this.bottomView = bottomView;
        if (bottomView != null) {
            bottomView.setOnMenuClickListener(new OnMenuClickListener() {
                @Override
                public void onMenuClick(SpaceMenuItem menuItem) {
                    handleClick(menuItem);
                }
            });
        }
    }

    /** Puts the page's file on the bar and lays its menus out again. */
    public void refresh() {
        if (bottomView == null || paramModel == null) {
            return;
        }
        if (paramModel.dentryModel != null && bottomView.getDentryModel() != paramModel.dentryModel) {
            bottomView.setDentryModel(paramModel.dentryModel);
        }
        bottomView.refreshMenuLayout();
    }

    final void handleClick(SpaceMenuItem item) {
        if (item == null || activity == null || paramModel == null) {
            return;
        }
        if (item.isDisabled()) {
            return;
        }
        if (DynamicMenuManager.isDynamicMenu(item.menuId)) {
            dynamicHandler.onMenuClick(activity, paramModel, bottomView, item);
            return;
        }
        SpaceMenuHandler handler = SpaceMenuHandlerFactory.getHandler(item.menuId);
        if (handler != null) {
            handler.onMenuClick(activity, paramModel, bottomView, item);
            return;
        }
        if (item.menuId == SpaceMenuObjectFactory.MENU_DOWNLOAD || item.menuId == SpaceMenuObjectFactory.MENU_SAVE_TO_PHONE) {
            DownloadCenter.getInstance().startDownload(paramModel.dentryModel, paramModel.listener);
            return;
        }
        AndroidUtils.showToast(R.string.space_menu_file_unavailable);
    }
}
