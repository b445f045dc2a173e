/*
 * Static helpers that prepare a photo browser's argument bundle and its photo objects. The
 * find-in-chat setup marks the bundle and writes the conversation id and message id into each
 * photo's extension map. When pk parses to a positive number, it also stores that number in each
 * photo's data field and adds the cid argument. The security setup turns on viewing restrictions
 * in the bundle and writes hide flags for share actions into each photo's extension map. Extension
 * maps are created on demand, and id strings are parsed so that any unusable value becomes 0.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public final class PhotoExtensionUtils {
    private static transient ISurgeon $surgeonFlag;

    
    /**
     * Does nothing unless args is non-null, conversationId is non-empty and msgId parses to a
     * positive long. For example, msgId "12" with pk "42" sets the find flag and cid and gives
     * every photo data 42. With pk "-5" the find flag is still set, but cid and data are not.
     */
    public static void setupFindInChat(Bundle args, PhotoObject currentImage, PhotoObject[] allImages, String conversationId, String msgId, String pk) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-2062737698")) {
            value.surgeon$dispatch("-2062737698", new Object[] {args, currentImage, allImages, conversationId, msgId, pk});
            return;
        }
        if (args == null || TextUtils.isEmpty(conversationId) || !isValidId(msgId)) {
            return;
        }
        long validId = parsePositiveId(pk);
        args.putBoolean("intent_key_find_in_chat", true);
        if (validId > 0) {
            args.putString("cid", conversationId);
        }
        // The current image is stamped first. The loop then skips it by reference, and a null
        // array stops after the current image.
        setRelationInfo(currentImage, conversationId, msgId, validId);
        if (allImages == null) {
            return;
        }
        for (PhotoObject imageObject : allImages) {
            if (imageObject != currentImage) {
                setRelationInfo(imageObject, conversationId, msgId, validId);
            }
        }
    }

    /**
     * A null image has no extension map and is skipped. The data field is overwritten only for a
     * positive id.
     */
    public static void setRelationInfo(PhotoObject image, String conversationId, String msgId, long validId) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "2041032332")) {
            value.surgeon$dispatch("2041032332", new Object[] {image, conversationId, msgId, validId});
            return;
        }
        HashMap<String, String> extension = getExtension(image);
        if (extension == null) {
            return;
        }
        extension.put("conversation_id", conversationId);
        extension.put("relation_msg_id", msgId);
        if (validId > 0) {
            image.data = validId;
        }
    }

    /**
     * Each of the eight hide keys gets the string form of true, and a null image is skipped.
     */
    public static void hideShareButtons(PhotoObject image) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "137517586")) {
            value.surgeon$dispatch("137517586", new Object[] {image});
            return;
        }
        HashMap<String, String> extension = getExtension(image);
        if (extension == null) {
            return;
        }
        String trueValue = String.valueOf(true);
        extension.put("save_space_enter_hide", trueValue);
        extension.put("send_as_task_hide", trueValue);
        extension.put("favorite_enter_hide", trueValue);
        extension.put("send_print_hide", trueValue);
        extension.put("send_extract_hide", trueValue);
        extension.put("save_to_phone_enter_hide", trueValue);
        extension.put("forward_enter_hide", trueValue);
        extension.put("print_enter_hide", trueValue);
    }

    /**
     * The four bundle flags are set even when both images are null. Hide flags go on the current
     * image first, then on each other array element, compared by reference.
     */
    public static void applySecurityFlags(Bundle args, PhotoObject currentImage, PhotoObject[] allImages) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-772396122")) {
            value.surgeon$dispatch("-772396122", new Object[] {args, currentImage, allImages});
            return;
        }
        if (args == null) {
            return;
        }
        args.putBoolean("show_water_mark", true);
        args.putBoolean("k_forbiden_screen_shot", true);
        args.putBoolean("is_disable_view_all", true);
        args.putBoolean("is_disable_save", true);
        hideShareButtons(currentImage);
        if (allImages == null) {
            return;
        }
        for (PhotoObject imageObject : allImages) {
            if (imageObject != currentImage) {
                hideShareButtons(imageObject);
            }
        }
    }

    /**
     * If the image has no map, an empty one is attached so that callers' puts stay on the image.
     * Null is returned only for a null image.
     */
    public static HashMap<String, String> getExtension(PhotoObject image) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "2136812794")) {
            return (HashMap) value.surgeon$dispatch("2136812794", new Object[] {image});
        }
        if (image == null) {
            return null;
        }
        if (image.extension == null) {
            image.extension = new HashMap<>();
        }
        return image.extension;
    }

    /**
     * For example, "123" gives 123, while "", "0", "-7", "12a" and numbers beyond the long range
     * all give 0.
     */
    public static long parsePositiveId(String pk) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "524822454")) {
            return ((Long) surgeonFlag.surgeon$dispatch("524822454", new Object[] {pk})).longValue();
        }
        if (TextUtils.isEmpty(pk)) {
            return 0L;
        }
        try {
            long parsed = Long.parseLong(pk);
            if (parsed > 0) {
                return parsed;
            }
            return 0L;
        } catch (NumberFormatException ignore) {
            return 0L;
        }
    }

    
    private PhotoExtensionUtils() {
    }

    
    /**
     * The same parse decides validity, so "0" and non-numeric ids are both rejected.
     */
    public static boolean isValidId(String pk) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "-1669748536")) {
            return ((Boolean) surgeonFlag.surgeon$dispatch("-1669748536", new Object[] {pk})).booleanValue();
        }
        long ret = parsePositiveId(pk);
        return ret > 0;
    }
}
