package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.FocusDataAdapter;
import com.alibaba.android.dingtalkim.session.v7.data.SessionDataLoader;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/**
 * The session page of one conversation category: its conversations, as the IM store lists them,
 * under the header rows the page adds. Its data adapter builds the rows again when the header's
 * data or the list's width changes.
 */
public class CategorySessionPage extends SessionListPage {

    public FocusDataAdapter dataAdapter;

    public CategorySessionPage(CategoryObject category, IMInterface.ConversationFilter filter) {
        super(category, filter, System.currentTimeMillis());
    }

    public long getCategoryId() {
        CategoryObject category = getCategory();
        return category == null ? 0L : category.id;
    }

    public Context getContext() {
        return getActivity();
    }

    public RecyclerView.Adapter getListAdapter() {
        return adapter;
    }

    @Override
    public SessionDataLoader createDataLoader() {
        return new SessionDataLoader(getCategory(), conversationFilterOption);
    }

    /** Rows the page puts in front of its conversations; none here. */
    public void addHeaderConversations(@NonNull List<DingtalkConversation> conversationList) {
    }

    /** The list scrolled; the positions are the first and last visible rows. */
    public void onListScrolled(RecyclerView recyclerView, int firstVisible, int lastVisible) {
    }

    @Override
    public void onListChanged(@NonNull List<DingtalkConversation> list) {
        addHeaderConversations(list);
    }

    @Override
    public void onPageCreated(Activity activity) {
        dataAdapter = new FocusDataAdapter(this);
        super.onPageCreated(activity);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 && dy == 0) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    onListScrolled(recyclerView, ((LinearLayoutManager) manager).findFirstVisibleItemPosition(),
                            ((LinearLayoutManager) manager).findLastVisibleItemPosition());
                }
            }
        });
    }

    /** Header rows that depend on the list's width are built once it is known or when it changes. */
    @Override
    public void onViewSizeChanged(RecyclerView recyclerView, int w, int h) {
        if (dataAdapter != null && w > 0) {
            recyclerView.post(dataAdapter::refreshData);
        }
    }

    @Override
    public void onPageDestroyed() {
        if (dataAdapter != null) {
            dataAdapter.destroy();
        }
        super.onPageDestroyed();
    }
}
