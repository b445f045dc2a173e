/*
 * Holds the growing contact list and a paging offset. Each call asks the contact service for one
 * page of PAGE_SIZE contacts, turns the returned IDL models into CrmContactObject and reports the
 * result to an IPresenterListener. A loading flag allows only one request at a time. A fresh load
 * starts again from offset 0 and replaces the list, while a load-more appends to the list and
 * moves the offset on by the number of contacts received.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.idl.CrmContactModel;
import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.contact.organization.base.IPresenterListener;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an enterprise's CRM contacts page by page for the CRM contact list and tells the list
 * what to show: progress while loading, the contacts, the empty state or the error.
 */
public class CrmPresenter {
    private static final int PAGE_SIZE = 20;

    private final List<CrmContactObject> modelList = new ArrayList<>();
    /**
     * May be null; each use checks for it first, so loading still updates the list without a
     * listener.
     */
    private IPresenterListener listener;
    /**
     * Index of the next contact to ask for; it grows by the size of each converted page.
     */
    private int offset;
    private boolean loading;

    public void setPresenterListener(IPresenterListener listener) {
        this.listener = listener;
    }

    /** The contacts loaded so far, in list order. */
    public List<CrmContactObject> getModelList() {
        return modelList;
    }

    /** Loads the first page, or the next one when loadMore is set. */
    public void loadContacts(Activity activity, long orgId, String orgStaffId, boolean loadMore) {
        // A call made while a request is outstanding is dropped, not queued, so repeated
        // scroll-to-end events cannot fetch the same page twice.
        if (loading || activity == null) {
            return;
        }
        if (!loadMore) {
            offset = 0;
        }
        loading = true;
        if (listener != null) {
            // The full progress view is shown only for a first page; a load-more only blocks
            // scrolling until the answer arrives.
            if (!loadMore) {
                listener.showProgress();
            }
            listener.canScroll(false);
        }
        final boolean more = loadMore;
        ApiEventListener<List<CrmContactObject>> result = new ApiEventListener<List<CrmContactObject>>() {
            @Override
            public void onDataReceived(List<CrmContactObject> contacts) {
                loading = false;
                if (!more) {
                    // The old contacts are cleared only when the answer arrives, so they stay in
                    // the list while a refresh is loading.
                    modelList.clear();
                }
                int count = contacts == null ? 0 : contacts.size();
                if (contacts != null) {
                    modelList.addAll(contacts);
                }
                offset += count;
                if (listener == null) {
                    return;
                }
                listener.canScroll(true);
                if (modelList.isEmpty()) {
                    listener.showEmptyView();
                } else {
                    // A full page suggests more may follow: 20 received reports true and 7 reports
                    // false. A later empty page, with earlier contacts kept, still reaches
                    // onSuccess with count 0.
                    listener.onSuccess(count >= PAGE_SIZE, count);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the offset and list stay as they were, so the same page can be
                // requested again.
                loading = false;
                if (listener != null) {
                    listener.canScroll(true);
                    listener.showError(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        // offset is read here, when the request is sent, so it names the page being requested.
        ServiceLocator2.getService(ContactIService.class).getCrmContacts(orgId, orgStaffId, offset, PAGE_SIZE,
                new ApiCallbackBase<List<CrmContactModel>, List<CrmContactObject>>(result) {
                    @Override
                    public List<CrmContactObject> convertDo(List<CrmContactModel> models) {
                        List<CrmContactObject> contacts = new ArrayList<>();
                        if (models != null) {
                            for (CrmContactModel model : models) {
                                // Null models are skipped, so the offset may advance by less than
                                // the number of models the service sent.
                                if (model != null) {
                                    contacts.add(new CrmContactObject().fromIDLModel(model));
                                }
                            }
                        }
                        return contacts;
                    }
                });
    }
}
