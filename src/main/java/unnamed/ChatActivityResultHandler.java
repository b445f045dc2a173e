package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.chat.input.plus.IChatMsgActivityResultHost;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes the results that the camera (request 107) and the picture picker (request 108) send back
 * to a chat, and hands the pictures to the chat's send path through the chat's camera broadcast;
 * the pictures the album editor (request 60002) sends back go out as one album message.
 */
public class ChatActivityResultHandler {
    public static final int REQUEST_CAMERA = 107;
    public static final int REQUEST_PICK_PICTURE = 108;
    /** The album editor that "send as album" opens (V3QuickPickIntegration.sendAsAlbum). */
    public static final int REQUEST_ALBUM_EDITOR = 60002;
    private static final String EXTRA_RESULTS = "com.workapp.choose.pictire.from.album.results";

    private final IChatMsgActivityResultHost host;

    public ChatActivityResultHandler(IChatMsgActivityResultHost host) {
        this.host = host;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || host == null || host.getActivity() == null || !host.isValidPeer()) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = CameraImageHelper.getLastCapturePath();
            if (TextUtils.isEmpty(path) || !new File(path).isFile() || new File(path).length() == 0) {
                return;
            }
            PhotoPickResult result = new PhotoPickResult();
            result.url = path;
            result.originUrl = path;
            result.localUrl = path;
            result.type = 0;
            ArrayList<PhotoPickResult> results = new ArrayList<>();
            results.add(result);
            Bundle extras = new Bundle();
            extras.putSerializable(EXTRA_RESULTS, results);
            sendToChat(extras);
        } else if (requestCode == REQUEST_PICK_PICTURE && data != null && data.getExtras() != null) {
            sendToChat(data.getExtras());
        } else if (requestCode == REQUEST_ALBUM_EDITOR && data != null && data.getExtras() != null) {
            // Several pictures go out as one album message; a single one is sent as a picture.
            final Bundle extras = data.getExtras();
            new AlbumImageSender().handleAlbumResult(data, host.getChatMessageSender(), () -> sendToChat(extras));
        }
    }

    private void sendToChat(Bundle extras) {
        String action = host.getImageFromCameraAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcast(intent);
        host.listViewForceToBottom("send_picture");
    }
}
