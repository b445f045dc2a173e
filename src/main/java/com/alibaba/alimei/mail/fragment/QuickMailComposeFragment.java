/*
 * Editor for a new mail or a draft. onViewCreated resolves the account, fills the fields from the
 * arguments, and then overwrites them from the stored mail when "draft_id" names one found in
 * LocalMailStore. Save and send both parse the recipient text with parseAddresses and pass draftId
 * to the account's mail API. On success the returned id replaces draftId, a toast is shown and the
 * activity closes. On failure the SDK's message appears in the error view.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.mail.account.MultiMailManager;
import com.alibaba.alimei.mail.utils.MailUtils;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder2;
import unnamed.R;

/**
 * The quick mail editor: recipients, subject and text of a new mail (or of a draft, by its id).
 * Saving keeps the mail in the account's drafts; sending puts it in the outbox and sends it,
 * which fails while the mail server cannot be reached (the mail stays in the outbox).
 * Arguments: "account_name" (else the current account), "mail_to", "mail_subject", "mail_body",
 * "draft_id".
 */
public class QuickMailComposeFragment extends MailBaseFragment {
    private String accountName;
    /**
     * 0 means a new mail; it takes the id returned by a successful save or send.
     */
    private long draftId;
    private EditText toView;
    private EditText subjectView;
    private EditText bodyView;
    private TextView errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.cmail_quick_compose;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle: every string is null and "draft_id" is 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        accountName = args.getString("account_name");
        if (TextUtils.isEmpty(accountName)) {
            // Falls back to the current account; if that is empty too, hasAccount blocks saving
            // and sending.
            accountName = MultiMailManager.getInstance().getCurrentAccount();
        }
        draftId = args.getLong("draft_id", 0);
        toView = view.findViewById(R.id.cmail_compose_to);
        subjectView = view.findViewById(R.id.cmail_compose_subject);
        bodyView = view.findViewById(R.id.cmail_compose_body);
        errorView = view.findViewById(R.id.cmail_compose_error);
        TextView fromView = view.findViewById(R.id.cmail_compose_from);
        fromView.setText(TextUtils.isEmpty(accountName) ? getString(R.string.cmail_compose_no_account) : accountName);
        toView.setText(args.getString("mail_to"));
        subjectView.setText(args.getString("mail_subject"));
        bodyView.setText(args.getString("mail_body"));
        // A stored draft's fields replace the argument values; if the draft is not found, the
        // argument values stay.
        if (draftId > 0 && accountName != null) {
            LocalMailStore.StoredMail draft = LocalMailStore.getInstance().getMail(accountName, draftId);
            if (draft != null) {
                toView.setText(joinAddresses(draft.snippet.to));
                subjectView.setText(draft.snippet.subject);
                bodyView.setText(draft.body);
            }
        }
        view.findViewById(R.id.cmail_compose_send).setOnClickListener(v -> send());
        view.findViewById(R.id.cmail_compose_save).setOnClickListener(v -> saveDraft());
        // Closes without saving.
        view.findViewById(R.id.cmail_compose_close).setOnClickListener(v -> requireActivity().finish());
    }

    /** Keeps the mail in the drafts; an empty mail is not kept. */
    void saveDraft() {
        if (!hasAccount()) {
            return;
        }
        String subject = subjectView.getText().toString();
        String body = bodyView.getText().toString();
        String to = toView.getText().toString();
        // The mail is rejected only when all three fields are blank or whitespace: a body "hi"
        // with an empty subject and recipient line is still saved.
        if (TextUtils.isEmpty(subject.trim()) && TextUtils.isEmpty(body.trim()) && TextUtils.isEmpty(to.trim())) {
            showError(getString(R.string.cmail_compose_empty));
            return;
        }
        // Read now, because getString throws if the callback runs after the page is detached.
        final String savedMessage = getString(R.string.cmail_compose_draft_saved);
        AppContextHolder2.getMailApi(accountName).saveDraft(draftId, parseAddresses(to), subject, body,
                new SDKListener<MailSnippetModel>() {
                    @Override
                    public void onSuccess(MailSnippetModel result) {
                        // Keeping the returned id makes a later save or send act on the same
                        // draft.
                        draftId = result.id;
                        DtToastTool.show(savedMessage, 0);
                        finishPage();
                    }

                    @Override
                    public void onException(AlimeiSdkException exception) {
                        showError(exception.getErrorMsg());
                    }
                });
    }

    /** Sends the mail; every recipient must be a mail address. */
    void send() {
        if (!hasAccount()) {
            return;
        }
        List<AddressModel> to = parseAddresses(toView.getText().toString());
        // Recipient text made only of separators, such as ", ;", parses to nothing and is refused.
        if (to.isEmpty()) {
            showError(getString(R.string.cmail_compose_no_recipient));
            return;
        }
        for (AddressModel address : to) {
            // The first address that fails the check is named in the error, and nothing is sent.
            if (!MailUtils.isEmailAddress(address.address)) {
                showError(getString(R.string.cmail_compose_bad_recipient, address.address));
                return;
            }
        }
        final String failedMessage = getString(R.string.cmail_compose_send_failed);
        final String sendingMessage = getString(R.string.cmail_compose_sending);
        AppContextHolder2.getMailApi(accountName).sendMail(draftId, to, subjectView.getText().toString(),
                bodyView.getText().toString(), new SDKListener<MailSnippetModel>() {
                    @Override
                    public void onSuccess(MailSnippetModel result) {
                        draftId = result.id;
                        // A status code of 2 shows the failed message and any other shows the
                        // sending message; in both cases the page closes.
                        DtToastTool.show(result.statusCode == 2 ? failedMessage : sendingMessage, 0);
                        finishPage();
                    }

                    @Override
                    public void onException(AlimeiSdkException exception) {
                        showError(exception.getErrorMsg());
                    }
                });
    }

    private boolean hasAccount() {
        if (TextUtils.isEmpty(accountName)) {
            showError(getString(R.string.cmail_compose_no_account));
            return false;
        }
        return true;
    }

    private void finishPage() {
        // finishPage does nothing once the page is detached or destroyed.
        if (getActivity() != null && !isDestroyed()) {
            getActivity().finish();
        }
    }

    private void showError(String message) {
        // Before onViewCreated there is no error view, so a message is dropped.
        if (errorView != null && !isDestroyed()) {
            errorView.setText(message);
            errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /** The addresses in the text, separated by commas, semicolons or spaces. */
    static List<AddressModel> parseAddresses(String text) {
        List<AddressModel> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String part : text.split("[,;\\s]+")) {
            if (!part.isEmpty()) {
                // Only the address is known, so the display name is null.
                result.add(new AddressModel(null, part));
            }
        }
        return result;
    }

    private static String joinAddresses(List<AddressModel> addresses) {
        List<String> parts = new ArrayList<>();
        if (addresses != null) {
            for (AddressModel address : addresses) {
                parts.add(address.address);
            }
        }
        // A null or empty list joins to an empty string.
        return TextUtils.join(", ", parts);
    }
}
