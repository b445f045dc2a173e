/*
 * Loads data for a workmate list view through CircleWorkmateApi: paged workmates, the full list,
 * and batch follows, and passes each result to the CircleWorkmateView. Paging state lives in
 * workmateRequest, whose MateInfoRequest carries the cursor between calls. Each paged response
 * writes the next cursor and hasMore back into that state, so a later fetchWorkmates(true) resumes
 * from it. A null view is skipped, and then a result only updates the paging state.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateFollowRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.object.MateInfoResponseObject;
import com.alibaba.android.dingtalk.circle.profession.workmate.CircleWorkmateRequest;
import com.alibaba.android.dingtalk.circle.profession.workmate.CircleWorkmateView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

public class CircleWorkmatePresenter {

    public CircleWorkmateView view;
    /**
     * Paging state shared across fetchWorkmates calls; null until the first call.
     */
    public CircleWorkmateRequest workmateRequest;

    public CircleWorkmatePresenter(CircleWorkmateView view) {
        this.view = view;
    }

    /**
     * 分页拉取工作搭子列表
     * @param refresh 为 false 时重新从第一页拉取，为 true 时在已有请求上拉取下一页
     */
    public void fetchWorkmates(final boolean refresh) {
        // A first-page load, or the first call ever, starts with fresh paging state, so the cursor
        // goes back to its start.
        if(this.workmateRequest == null || !refresh) {
            this.workmateRequest = new CircleWorkmateRequest();
        }

        // First-page loads always go to the network. Next-page loads go only if the last response
        // reported more; otherwise the view gets a null list with true to mark the end.
        if(!refresh || this.workmateRequest.isHasMore()) {
            if (this.workmateRequest.getRequest() == null) {
                final MateInfoRequest request = new MateInfoRequest();
                this.workmateRequest.setRequest(request);
            }

            final MateInfoRequest mateRequest = this.workmateRequest.getRequest();
            // A null cursor, or one StringUtils3.isInvalidId rejects, becomes 0, the first page.
            if(mateRequest.cursor == null || StringUtils3.isInvalidId(mateRequest.cursor)) {
                mateRequest.cursor = Long.valueOf("0");
            }
            // Every paged call asks for 20 entries with profiles attached.
            mateRequest.size = 20;
            mateRequest.attachProfile = true;
            CircleWorkmateApi.getInstance().fetchMates(mateRequest, new ApiEventListener<MateInfoResponseObject>() {

                @Override
                public void onDataReceived(MateInfoResponseObject mateInfoResponseObject) {
                    // A null response is dropped: the view hears nothing and the paging state
                    // stays as it was.
                    if(mateInfoResponseObject == null) {
                        return;
                    }

                    // The server's next cursor goes into the same request object, so the next
                    // fetchWorkmates(true) sends it.
                    mateRequest.cursor = mateInfoResponseObject.nextCursor;
                    workmateRequest.setRequest(mateRequest);
                    workmateRequest.setHasMore(mateInfoResponseObject.hasMore);

                    if(view != null) {
                        // The view receives the refresh flag of the call that issued this request.
                        view.fetchWorkmate(mateInfoResponseObject.mates, refresh);
                    }
                }

                @Override
                public void onException(String errorCode, String errorMsg) {
                    // The paging state is untouched on failure and the view is not told, so a
                    // retry with true asks for the same page again.
                    WorkmateLog.e("fetchWorkmate errorCode ", errorCode, ", errorMsg " + errorMsg);
                    DisplayUtils.showError(errorCode, errorMsg);
                }

                @Override
                public void onProgress(Object obj, int process) {
                }
            });
        }else{
            if(view != null) {
                view.fetchWorkmate(null, true);
            }
        }
    }

    /**
     * 拉取全部工作搭子
     */
    public void fetchAllWorkmates() {
        CircleWorkmateApi.getInstance().fetchAllMates(new ApiEventListener<MateInfoResponseObject>() {

            @Override
            public void onDataReceived(MateInfoResponseObject mateInfoResponseObject) {
                if(mateInfoResponseObject == null) {
                    return;
                }

                if(view != null) {
                    view.fetchAllWorkmate(mateInfoResponseObject.mates);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                WorkmateLog.e("fetchAllWorkmate errorCode ", errorCode, ", errorMsg " + errorMsg);
                DisplayUtils.showError(errorCode, errorMsg);

                // Unlike paged loading, a failed full fetch also reports to the view, with a null
                // list.
                if(view != null) {
                    view.fetchAllWorkmate(null);
                }
            }

            @Override
            public void onProgress(Object obj, int process) {
            }
        });
    }

    /**
     * 工作搭档 批量加关注
     * @param reqs 关注请求列表
     */
    public void followBatch(List<MateFollowRequest> reqs) {
        // The view gets true on success and false after the error has been shown.
        CircleWorkmateApi.getInstance().followBatch(reqs, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                if(view != null) {
                    view.showFollowBatchResult(true);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                WorkmateLog.e("followBatch errorCode ", errorCode, ", errorMsg " + errorMsg);
                DisplayUtils.showError(errorCode, errorMsg);

                if(view != null) {
                    view.showFollowBatchResult(false);
                }
            }

            @Override
            public void onProgress(Object obj, int i) {

            }
        });
    }
}
