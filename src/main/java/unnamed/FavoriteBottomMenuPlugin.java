/*
 * Bottom-menu handler, registered as "space_favorite_bottomMenu", that shows only menu id 310 and,
 * when tapped, favorites the selected file as a photo. onMenuClick checks the parameters and
 * converts the DentryModel into a SpaceDo carrying the org id. It builds a PhotoObject through
 * buildPhotoObject and passes both objects to FavoriteInterface. Each method first lets the
 * surgeon flag take the call through surgeon$dispatch when InstrumentAPI supports its id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

@RegisterPlugin("space_favorite_bottomMenu")
public class FavoriteBottomMenuPlugin extends SpaceMenuHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean isMenuVisible(int id, SpaceMenuParamModel paramModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1614562194")) {
            return (Boolean) surgeon.surgeon$dispatch("1614562194", new Object[]{this, id, paramModel});
        }
        // Every menu id except 310 is hidden.
        if (id == 310) {
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClick(Context activity, SpaceMenuParamModel paramModel, Object menuIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1757512250")) {
            surgeon.surgeon$dispatch("-1757512250", new Object[]{this, activity, paramModel, menuIcon});
            return;
        }
        // When isValidParam rejects the arguments, nothing is favorited and no error is reported.
        if (!isValidParam(activity, paramModel, false)) {
            return;
        }

        DentryModel dentry = paramModel.dentryModel;

        SpaceDo spaceDo = SpaceModelUtils.toSpaceDo(dentry);
        // orgId is written as a decimal string.
        spaceDo.orgId = Long.toString(paramModel.orgId);
        PhotoObject photoObject = buildPhotoObject(dentry, paramModel);
        FavoriteInterface.getInstance().favoritePhoto(activity, photoObject, spaceDo);
    }

    public final PhotoObject buildPhotoObject(DentryModel dentryModel, SpaceMenuParamModel paramModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1892770293")) {
            return (PhotoObject) surgeon.surgeon$dispatch("-1892770293", new Object[]{this, dentryModel, paramModel});
        }
        // The PhotoObject starts from the dentry and the cacheKey; the steps below only override
        // or add to it.
        PhotoObject photoObject = SpaceModelUtils.toPhotoObject(dentryModel, paramModel.cacheKey);

        // When spaceType is 6 and the menu is not the preview page's, uid is cleared to 0.
        if (paramModel.spaceType == 6 && !paramModel.fromPreview) {
            photoObject.uid = 0;
        }

        // messageId replaces the id only if it parses to a positive long. A null or non-numeric one is
        // caught, and the id from toPhotoObject stays.
        long chatFileId = 0;
        try {
            // Example: messageId "12345" sets id to 12345, while "0" or "-5" parse but leave the
            // id unchanged.
            chatFileId = Long.parseLong(paramModel.messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chatFileId > 0) {
            photoObject.id = chatFileId;
        }

        // The map is created only when absent, so entries already set by toPhotoObject survive
        // unless a key below overwrites them.
        if(photoObject.extension==null){
            photoObject.extension = new HashMap<String, String>();
        }

        // The conversation and hide flags are added only when non-empty, so an empty value never
        // replaces an existing entry.
        if(!TextUtils.isEmpty(paramModel.conversationId)){
            photoObject.extension.put("conversation_id",paramModel.conversationId);
        }
        if(!TextUtils.isEmpty(paramModel.favoriteEnterHide)){
            photoObject.extension.put("favorite_enter_hide",paramModel.favoriteEnterHide);
        }

        // Always written, overriding any earlier value under the same key.
        photoObject.extension.put("space_transfer_src", "picturepre");

        return photoObject;
    }
}
