package com.alibaba.android.user.login.facebox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.datasource.LoginRecordDataSource;
import com.alibaba.android.user.login.change.Callback;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import unnamed.AppRebooter;
import unnamed.BooleanUtils;
import unnamed.LoginHelper;
import unnamed.LoginRecordManager;
import unnamed.R;
import unnamed.ToastHelper;

/**
 * The login page (route page/login): the account's mobile and logging in by face. The face is
 * verified (the server starts the verification, the face engine runs it, the server checks it),
 * then the server logs the account in and the app starts over at the home for it; a failure is
 * shown and the page stays. The account the route names ("switch_open_id", one that signed in on
 * this device) is offered too: a tap signs it in again from its login record.
 */
public class FaceLoginActivity extends UserBaseActivity {
    /** Face login, as the face service numbers the actions. */
    static final int ACTION_LOGIN = 0;

    public FaceLoginPresenter presenter;
    private EditText mobileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_login);
        mActionBar.setTitle(R.string.user_login_title);
        presenter = new FaceLoginPresenter(this, "face_login");
        mobileView = findViewById(R.id.face_login_mobile);
        Uri route = getIntent().getData();
        if (route != null && !TextUtils.isEmpty(route.getQueryParameter("mobile"))) {
            mobileView.setText(route.getQueryParameter("mobile"));
        }
        findViewById(R.id.face_login_button).setOnClickListener(v -> loginByFace());
        long openId = route == null ? 0L : BooleanUtils.parseLong(route.getQueryParameter("switch_open_id"), 0L);
        LoginRecordDataSource records = LoginRecordManager.getInstance().getLoginRecordDataSource();
        if (openId > 0 && records != null) {
            records.getRecordByUidAsync(openId, this::offerRecord);
        }
    }

    final void offerRecord(final LoginRecordObject record) {
        if (record == null || isFinishing()) {
            return;
        }
        TextView recordView = findViewById(R.id.face_login_record);
        recordView.setText(getString(R.string.user_login_as_record, record.nick));
        recordView.setVisibility(View.VISIBLE);
        recordView.setOnClickListener(v -> LoginHelper.localLogin(this, record, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                AppRebooter.rebootToHome(FaceLoginActivity.this);
            }

            @Override
            public void onError(String code, String reason) {
                showFailure(reason);
            }
        }));
    }

    final void loginByFace() {
        final String mobile = mobileView.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.get().commonNotify(getString(R.string.user_login_mobile_empty));
            return;
        }
        presenter.getVerifyResult(mobile, ACTION_LOGIN, false, new ApiEventListener<String>() {
            @Override
            public void onDataReceived(String certifyId) {
                presenter.getLoginResult(mobile, certifyId, null, null, new ApiEventListener<UserProfileExtensionObject>() {
                    @Override
                    public void onDataReceived(UserProfileExtensionObject profile) {
                        AppRebooter.rebootToHome(FaceLoginActivity.this);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        showFailure(reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                showFailure(reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    private void showFailure(String reason) {
        ToastHelper.get().commonNotify(TextUtils.isEmpty(reason) ? getString(R.string.dt_login_facebox_fail) : reason);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
