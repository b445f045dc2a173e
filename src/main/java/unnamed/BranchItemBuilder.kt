/*
 * Turns a user's org info into the entries shown on the contact home page, gated by a page config
 * that falls back to a default when none is given. buildHomeItems adds an org connection entry,
 * then the result of buildEcologicalItems, then a card operation entry, and finally sorts the
 * whole list. buildEcologicalItems returns either nothing or the ecological org entry followed by
 * one external group entry per non-null ecological org detail.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.config.ContactPageConfig
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.user.contact.homepage.v3.model.BaseHomeViewModel
import com.alibaba.android.user.contact.homepage.v3.model.BranchEcologicalOrgModel
import com.alibaba.android.user.contact.homepage.v3.model.BranchOrgConnectionModel
import com.alibaba.android.user.contact.homepage.v3.model.CardOperationModel
import com.alibaba.android.user.contact.homepage.v3.model.SubBranchModel
import com.alibaba.android.user.contact.homepage.v3.model.branch.BranchExternalGroupModelV2

class BranchItemBuilder(contactPageConfig: ContactPageConfig?) {
    /**
     * The fallback keeps config non-null, so later calls need no null checks.
     */
    val config: ContactPageConfig = contactPageConfig ?: DefaultContactPageConfig()

    fun buildHomeItems(userOrgInfo: UserOrgInfo?): List<BaseHomeViewModel> {
        if (userOrgInfo == null) {
            return emptyList()
        }
        val result = ArrayList<BaseHomeViewModel>()
        val orgObject = userOrgInfo.employeeExtension()
        if (this.config.isShowDefaultEntryOrgConnection(orgObject)) {
            val orgConnectionItem: SubBranchModel = BranchOrgConnectionModel(orgObject)
            result.add(orgConnectionItem)
            // The divider flag follows the ecological org setting, whether or not any ecological
            // entries are actually built.
            orgConnectionItem.setHasDivider(this.config.isShowDefaultEntryEcologicalOrg())
        }
        result.addAll(buildEcologicalItems(orgObject))
        // The card operation entry is added only when some other entry exists, so an empty result
        // stays empty.
        if (result.isNotEmpty()) {
            val cardOperationModel = CardOperationModel(BaseHomeViewModel.ItemType.CardOperation)
            if (!cardOperationModel.shouldHide()) {
                result.add(cardOperationModel)
            }
            // The final order comes from result.sort(), not from insertion order.
            result.sort()
        }
        return result
    }

    /**
     * Builds the ecological organization entry followed by its external group entries.
     */
    fun buildEcologicalItems(orgObject: OrgEmployeeExtensionObject?): List<SubBranchModel> {
        // Three guards each return an empty list: no org object, ecological entries turned off by
        // config, or org detail judged empty by OrgUtils.
        if (orgObject == null) {
            return emptyList()
        }
        if (!this.config.isShowDefaultEntryEcologicalOrg()) {
            return emptyList()
        }
        if (OrgUtils.isEmpty(orgObject.orgDetail)) {
            return emptyList()
        }
        val result = ArrayList<SubBranchModel>()
        val orgItem = BranchEcologicalOrgModel(orgObject)
        // The org entry is clickable but shows no create button.
        orgItem.mShowCreateBtn = false
        orgItem.mCanClick = true

        val externalGroups = ArrayList<SubBranchModel>()
        if (config.isShowExternalGroupEntry(orgObject) && !CollectionUtils4.isEmpty(orgObject.ecologicalOrgDetails)) {
            for (ecologicalOrgObject in orgObject.ecologicalOrgDetails) {
                // Null details are skipped, so externalGroups can be shorter than
                // ecologicalOrgDetails.
                if (ecologicalOrgObject != null) {
                    val externalGroupItem = BranchExternalGroupModelV2(orgObject, ecologicalOrgObject)
                    externalGroupItem.setItemType(BaseHomeViewModel.ItemType.SubBranchV2)
                    externalGroups.add(externalGroupItem)
                }
            }
        }
        // The org entry is also dropped when it would stand alone and canManageUnionEcological is
        // false. With zero external groups and that flag true, the result is a one-item list.
        if (externalGroups.isEmpty() && !orgObject.canManageUnionEcological) {
            return emptyList()
        }
        result.add(orgItem)
        result.addAll(externalGroups)
        return result
    }
}
