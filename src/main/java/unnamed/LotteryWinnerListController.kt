/*
 * Pages the lucky users of one lottery in a live topic into a RecyclerView adapter, 100 per
 * request. The constructor attaches the adapter and loads the first page; loadMoreIfNeeded takes a
 * list position and loads the next page near the end. isLoading keeps at most one request pending,
 * and hasMore, copied from each response, stops paging once it is false or null.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.avbase.idl.model.GetLotteryLuckyUserListReqModel
import com.alibaba.android.avbase.idl.model.GetLotteryLuckyUserListRspModel
import com.alibaba.android.dingtalk.live.lottery.LotteryWinnerListAdapter
import com.alibaba.wukong.Callback

class LotteryWinnerListController(
    recyclerView: RecyclerView,
    private val liveUuid: String?,
    private val lotteryId: String?
) {
    private val adapter = LotteryWinnerListAdapter()
    /**
     * Nullable because it copies the response's hasMore; any value but true blocks further loads.
     */
    private var hasMore: Boolean? = true
    private var pageNum = 1
    private var isLoading = false

    init {
        recyclerView.setAdapter(adapter)
        loadLuckyUsers()
    }

    fun loadMoreIfNeeded(currentPosition: Int) {
        AppLogger5.log("[LotteryWinnerListController]: ", "tryLoadMore $currentPosition")
        // Loads when the position is within the last ten items: with 100 items, positions 91 and
        // above trigger a page.
        if (hasMore == true && !isLoading && currentPosition > adapter.itemCount - 10) {
            loadLuckyUsers()
        }
    }

    fun loadLuckyUsers() {
        if (hasMore != true || isLoading) {
            AppLogger5.log(
                "[LotteryWinnerListController]: ",
                "loadLotteryLuckyUserList returned, hasMore $hasMore isLoading $isLoading"
            )
            return
        }
        isLoading = true
        val request = GetLotteryLuckyUserListReqModel()
        request.topicId = liveUuid
        request.lotteryId = lotteryId
        // Post-increment sends the current page and advances the counter before the reply arrives,
        // so page 1 goes first, then 2.
        request.pageNum = pageNum++
        request.pageSize = 100
        LotteryApi.getLotteryLuckyUserList(request, object : Callback<GetLotteryLuckyUserListRspModel?> {
            override fun onProgress(getLotteryLuckyUserListRspModel: GetLotteryLuckyUserListRspModel?, i: Int) {}

            override fun onSuccess(rsp: GetLotteryLuckyUserListRspModel?) {
                isLoading = false
                // A null response clears isLoading but keeps hasMore and adds nothing.
                if (rsp == null) {
                    AppLogger5.log("[LotteryWinnerListController]: ", "getLotteryLuckyUser rsp is null")
                    return
                }
                hasMore = rsp.hasMore
                if (rsp.luckyUserList == null) {
                    AppLogger5.log("[LotteryWinnerListController]: ", "getLotteryLuckyUser rsp userList is null")
                    return
                }
                AppLogger5.log("[LotteryWinnerListController]: ", "getLotteryLuckyUser success")
                val list = rsp.luckyUserList
                adapter.addUsers(list)
            }

            override fun onException(s: String?, s1: String?) {
                AppLogger5.log("[LotteryWinnerListController]: ", "onException $s $s1")
                isLoading = false
                if (StringValidator.isValid(s)) {
                    ToastUtils.showToast(s1)
                }
            }
        })
    }
}
