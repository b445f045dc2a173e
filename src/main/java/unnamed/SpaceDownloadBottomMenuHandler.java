package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuObjectFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * The download menu of a cloud file: downloads the file through the download center; the page's
 * listener hears its progress and end.
 */
@RegisterPlugin("space_download_bottomMenu")
public class SpaceDownloadBottomMenuHandler extends SpaceMenuHandler {

    @Override
    public void onMenuClick(Context context, SpaceMenuParamModel paramModel, Object bizData) {
        if (isValidParam(context, paramModel, true)) {
            DownloadCenter.getInstance().startDownload(paramModel.dentryModel, paramModel.listener);
        }
    }

    @Override
    public boolean isMenuVisible(int menuId, SpaceMenuParamModel paramModel) {
        return menuId == SpaceMenuObjectFactory.MENU_DOWNLOAD;
    }
}
