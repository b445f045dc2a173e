package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * Base of the pages of the contact chooser: a page keeps its arguments in {@link #args} and its
 * view in {@link #rootView}, hears the search query and selection changes of the chooser, and
 * opens deeper pages through the chooser's {@link #hostNavigator}.
 */
public class BaseContactFragment extends DingtalkBaseFragment {

    /** How a page asks the chooser to show another page in its place. */
    public interface HostNavigator {
        void switchFragment(String pageType, String title, long orgId, String deptPath, Bundle args);
    }

    public Bundle args;
    public View rootView;
    public HostNavigator hostNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /** The chooser's search query changed. */
    public void onQueryChange(String query) {
    }

    /** The chooser's selection changed. */
    public void onSelectionChanged() {
    }

    /** Lets the page's list scroll or holds it still. */
    public void setCanScroll(boolean canScroll) {
        View list = rootView == null ? null : findList(rootView);
        if (list != null) {
            list.setEnabled(canScroll);
        }
    }

    private static View findList(View view) {
        if (view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
