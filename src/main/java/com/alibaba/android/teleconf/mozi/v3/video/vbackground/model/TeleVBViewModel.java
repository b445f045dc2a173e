/*
 * Builds the whole card list in one pass and publishes it with setValue, so loadCards must run on
 * the main thread; it also lists the folders on the calling thread. TeleVBAdapterV2 places cards
 * added later relative to the adding, header and entrance cards in this list.
 */
package com.alibaba.android.teleconf.mozi.v3.video.vbackground.model;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ConfSessionUtils;
import unnamed.OrgServerVBCard;
import unnamed.R;
import unnamed.RemovableVBCard;
import unnamed.ResourceUtils;
import unnamed.VBCard;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.VBHelper;

import unnamed.VBImageStore;

/**
 * The cards of the virtual background panel: none, blur (when offered and ready), the
 * organisation's picture chosen last, the assistant's entrance and pictures (in a meeting that has
 * the assistant), then the adding card and the user's own pictures (newest first), read from the
 * device's folders.
 */
public class TeleVBViewModel extends ViewModel {
    /**
     * Holds the list built last; it is null until loadCards first runs.
     */
    private final MutableLiveData<List<VBCard>> cards = new MutableLiveData<>();

    public LiveData<List<VBCard>> getCards() {
        return cards;
    }

    public void loadCards(Context context, IConfSession session, boolean isInConference, boolean blurSupported,
            boolean blurAvailable, boolean blurSelected) {
        List<VBCard> list = new ArrayList<>();
        list.add(new VBCard(TeleVBCardType.NONE, TeleVBCardType.NONE.getCardName(),
                ResourceUtils.getString(R.string.tele_conf_vb_none)));
        // The blur card needs both flags; with either one false it is left out.
        if (blurSupported && blurAvailable) {
            list.add(new VBCard(TeleVBCardType.BLUR_PIC, TeleVBCardType.BLUR_PIC.getCardName(),
                    ResourceUtils.getString(R.string.tele_conf_vb_blur)));
        }
        // At most one organisation card, since VBHelper keeps one background at a time.
        VBHelper.OrgVBCache orgCache = VBHelper.getOrgVBCache(context);
        if (orgCache != null) {
            list.add(new OrgServerVBCard(orgCache.imageKey, orgCache.orgId, ResourceUtils.getString(R.string.tele_conf_vb_org)));
        }
        // The assistant's pictures come from the download folder, newest first, directly after the
        // entrance card.
        if (isInConference && ConfSessionUtils.isAssistantSupported(session)) {
            list.add(new VBCard(TeleVBCardType.CONF_AI_ENTRANCE, TeleVBCardType.CONF_AI_ENTRANCE.getCardName(),
                    ResourceUtils.getString(R.string.tele_conf_vb_ai)));
            for (File file : files(VBImageStore.getDownloadDir(context))) {
                list.add(createAiCard(file.getAbsolutePath()));
            }
        }
        // The divider is added every time, even when no cards stand before it or after it.
        list.add(new VBCard(TeleVBCardType.DIVIDING_LINE, TeleVBCardType.DIVIDING_LINE.getCardName(), null));
        list.add(new VBCard(TeleVBCardType.ADD_MENU, TeleVBCardType.ADD_MENU.getCardName(),
                ResourceUtils.getString(R.string.tele_conf_vb_add)));
        List<File> own = files(VBImageStore.getSaveDir(context));
        // The header appears only outside a meeting and only when the user has pictures; in a
        // meeting those pictures follow the adding card directly.
        if (!isInConference && !own.isEmpty()) {
            list.addAll(getCustomHeaderCards());
        }
        for (File file : own) {
            list.add(createUserCard(file.getAbsolutePath()));
        }
        cards.setValue(list);
    }

    /** The pictures of the folder, newest first. */
    private static List<File> files(String dir) {
        // listFiles gives null when the folder is missing or unreadable; the filter keeps plain
        // files whose names have a supported format.
        File[] found = new File(dir).listFiles(file -> file.isFile() && VBImageStore.isSupportedFormat(file.getName()));
        if (found == null) {
            return Collections.emptyList();
        }
        List<File> files = new ArrayList<>(Arrays.asList(found));
        // Sorts by last modified time, descending: with a at 100 and b at 200, compare(200, 100)
        // is positive, so b comes first. Files with equal times keep their listed order.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /**
     * Cards of this class get a delete mark in the adapter.
     */
    public VBCard createUserCard(String path) {
        return new RemovableVBCard(TeleVBCardType.USER_CUSTOM_PIC, path, ResourceUtils.getString(R.string.tele_conf_vb_own));
    }

    public VBCard createAiCard(String path) {
        return new RemovableVBCard(TeleVBCardType.CONF_AI_PIC, path, ResourceUtils.getString(R.string.tele_conf_vb_ai_picture));
    }

    /** The title above the user's own pictures. */
    public List<VBCard> getCustomHeaderCards() {
        return Collections.singletonList(new VBCard(TeleVBCardType.CUSTOM_HEADER,
                TeleVBCardType.CUSTOM_HEADER.getCardName(), ResourceUtils.getString(R.string.tele_conf_vb_own_header)));
    }
}
