package com.alibaba.android.rimet;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.LoginHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the program's start: Robolectric plays the device. It starts the Application,
 * signs in one local account through the login module (as the login page does once an account
 * has logged in on this device), starts HomeActivity, prints the signed-in account and the views
 * the screen shows, and saves a picture of it to target/home.png.
 * Run it with: mvn test -Dtest=HomeStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart {
    /** The local account the start signs in. */
    static final long LOCAL_UID = 10001L;
    static final String LOCAL_NICK = "Local user";

    @Test
    public void start() throws Exception {
        LoginHelper.localLogin(null, new LoginRecordObject(LOCAL_UID, LOCAL_NICK, null), new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                System.out.println("signed in: " + LOCAL_NICK + " (uid " + LOCAL_UID + ")");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                System.out.println("sign-in failed: " + errorCode + " " + errorMessage);
            }
        });
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("home signed in: user engine uid " + UserEngine.getInstance().getCurrentUid()
                + ", IM login " + AuthService.getInstance().isLogin() + " (open id " + AuthService.getInstance().getOpenId() + ")");
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views given an id in code (View.generateViewId) have no resource name.
        String id = view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
