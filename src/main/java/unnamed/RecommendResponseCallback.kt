/*
 * Converts the recommend response model with fromModel. Each non-null result is also stored in
 * ContactGuideRecommendRepository's cache under the id given at construction, so a later
 * loadRecommend for that id needs no request.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.ContactGuideInviteRecommendResponseObject
import com.alibaba.android.dingtalkim.models.idl.ContactGuideInviteRecommendResponseModel

class RecommendResponseCallback(
    listener: ApiEventListener<ContactGuideInviteRecommendResponseObject>,
    val longId: Long
) : ApiCallbackBase<ContactGuideInviteRecommendResponseModel, ContactGuideInviteRecommendResponseObject>(listener) {

    override fun convertDo(
        contactGuideInviteRecommendResponseModel: ContactGuideInviteRecommendResponseModel?
    ): ContactGuideInviteRecommendResponseObject? {
        val convertDo = contactGuideInviteRecommendResponseModel?.let {
            ContactGuideInviteRecommendResponseObject.fromModel(it)
        } ?: return null
        convertDo?.let {
            ContactGuideRecommendRepository.contactGuideCache[longId] = it
        }
        return convertDo
    }
}
