/*
 * Shows a group's members as a list of names, under an optional view supplied by the caller. The
 * view is built in code as a vertical column: the caller's view on top, and below it a list that
 * takes the remaining height. Loading runs when the view is created and again on
 * notifyDataSetChanged. It takes two asynchronous steps: first the conversation is looked up by
 * its id through the IM service, then its members are read, and finally each member's name is
 * taken from the contact cache. The choose control and option flags are only held here for other
 * code to read back.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group conversation ("conversation_id" of the arguments) as a list of names,
 * under the view the caller adds. The choose control and the option flags steer a page that
 * chooses among them.
 */
public class MemberFragment extends Fragment {
    /**
     * Nothing in this class reads these two fields; they are stored for callers and returned by
     * the getters.
     */
    private IChooseControl chooseControl;
    private int options;
    /**
     * Shown only if set before onCreateView runs; setting it later has no effect until the view is
     * built again.
     */
    private View customView;
    /**
     * Null until onCreateView runs; notifyDataSetChanged and showMembers use it to tell whether a
     * view exists.
     */
    private ArrayAdapter<String> adapter;

    public void setChooseControl(IChooseControl chooseControl) {
        this.chooseControl = chooseControl;
    }

    public IChooseControl getChooseControl() {
        return chooseControl;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public int getOptions() {
        return options;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (customView != null) {
            // A view with a parent cannot be added to another one, and addView would throw. The
            // view is taken out of its old parent first, as happens when this page's view is built
            // a second time.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            root.addView(customView);
        }
        ListView list = new ListView(inflater.getContext());
        // Starts empty and is filled once the asynchronous load answers.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list fill whatever space is left under the custom view.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadMembers();
        return root;
    }

    /** The members may have changed: they are read again. */
    public void notifyDataSetChanged() {
        if (adapter != null && isAdded()) {
            loadMembers();
        }
    }

    private void loadMembers() {
        Bundle args = getArguments();
        // Without arguments or a "conversation_id", nothing loads and the list stays empty.
        String conversationId = args == null ? null : args.getString("conversation_id");
        if (conversationId == null) {
            return;
        }
        // Errors and progress reports at either step are ignored, so a failed load leaves the list
        // as it was.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    conversation.getMembers(new Callback<List<Member>>() {
                        @Override
                        public void onSuccess(List<Member> members) {
                            showMembers(members);
                        }

                        @Override
                        public void onException(String code, String reason) {
                        }

                        @Override
                        public void onProgress(List<Member> data, int progress) {
                        }
                    });
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    private void showMembers(List<Member> members) {
        // The answer can arrive after the fragment has been detached or its view has gone; it is
        // then dropped.
        if (adapter == null || members == null || !isAdded()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (Member member : members) {
            // If the cache has no profile or no nick for a member, the openId is shown as text, so
            // openId 1001 reads "1001".
            UserProfileObject profile = ContactInterface.getInstance().getUserFromCache(member.openId());
            names.add(profile != null && profile.nick != null ? profile.nick : String.valueOf(member.openId()));
        }
        // Clearing before adding replaces the whole list, so repeated loads do not pile up
        // duplicate names.
        adapter.clear();
        adapter.addAll(names);
    }
}
