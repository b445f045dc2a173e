/*
 * Assembles the ordered list of contact home-page view models: the organization composite's
 * components, followed by at most one bottom guide item. buildViewModels copies the components and
 * sets dividers on the SubBranchModel entries. It then asks createGuideModel for a guide and, when
 * one is returned, marks the item before it and appends it. createGuideModel decides between a
 * colleague-recommendation guide and an invite guide using a feature flag, GuideChecker and
 * pageConfig, which is fixed at construction. Both methods first offer the call to the companion's
 * ISurgeon dispatcher and return its result when InstrumentAPI reports support.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.config.ContactPageConfig
import com.alibaba.android.user.contact.homepage.v3.model.BaseHomeViewModel
import com.alibaba.android.user.contact.homepage.v3.model.BottomInviteGuideModel
import com.alibaba.android.user.contact.homepage.v3.model.SubBranchModel
import com.alibaba.android.user.contact.homepage.v3.model.branch.BranchRecommendColleagueModel
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class HomeViewModelBuilder(config: ContactPageConfig?) {

    /**
     * A null config falls back to DefaultContactPageConfig, so later reads of pageConfig need no
     * null check.
     */
    private val pageConfig: ContactPageConfig =
        config ?: DefaultContactPageConfig()

    fun buildViewModels(
        orgInfo: UserOrgInfo?,
        guideData: GuideData?
    ): List<BaseHomeViewModel> {
        val srg = `$surgeonFlag`
        // When the key is supported, the receiver and both arguments go to the dispatcher, its
        // result is cast to the list type, and the local body is skipped.
        return if (InstrumentAPI.support(srg, "-1775842354")) {
            srg!!.`surgeon$dispatch`("-1775842354", arrayOf(this, orgInfo, guideData)) as List<BaseHomeViewModel>
        } else {
            val result = mutableListOf<BaseHomeViewModel>()

            val orgComposite = orgInfo?.getOrgComposite()
            var components = orgComposite?.components

            // A null orgInfo, composite or component list becomes an empty list, so the result can
            // still hold just a guide item.
            if (components == null) {
                components = emptyList()
            }

            //通过倒序来找打第一个公司和部门数据的index
            val iter = components.listIterator(components.size)
            // Stays -1 when there is no SubBranchModel, so no branch gets a divider.
            var lastBranchIndex = -1
            while (iter.hasPrevious()) {
                val vm = iter.previous()
                if (vm is SubBranchModel) {
                    // After previous(), nextIndex() is the index of the element just returned. For
                    // [A, B1, B2, C] with B1 and B2 as branches, the scan returns C, then B2, so
                    // this is 2.
                    lastBranchIndex = iter.nextIndex()
                    break
                }
            }

            components.forEachIndexed { index, vm ->
                if (vm is SubBranchModel) {
                    // Every branch before the last one gets a divider. In the example, B1 at index
                    // 1 gets true and B2 at index 2 gets false, so there is no divider under the
                    // final branch.
                    vm.setHasDivider(index < lastBranchIndex)
                }
            }

            result.addAll(components)

            ListUtil.onComponentsAdded(components)

            val guideModel: BaseHomeViewModel? = createGuideModel(orgInfo, guideData)
            guideModel?.let { guide ->
                result.lastOrNull()?.positionStatus = BaseHomeViewModel.PositionStatus.BEFORE_GUIDE_ITEM_V2
                result.add(guide)
            }

            result
        }
    }

    fun createGuideModel(
        orgInfo: UserOrgInfo?,
        guideData: GuideData?
    ): BaseHomeViewModel? {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "-659608153")) {
            srg!!.`surgeon$dispatch`("-659608153", arrayOf(this, orgInfo, guideData)) as BaseHomeViewModel?
        } else {
            val orgExt = orgInfo?.getEmployeeExtension()
            val orgComposite = orgInfo?.getOrgComposite()
            val checker = GuideChecker()
            // With the flag on, inviting is blocked only when openInvite is exactly false; a null
            // extension, detail, settings object or openInvite still allows it. With the flag off,
            // the setting is ignored.
            val allowInvite = if (FeatureFlags3.isOpenInviteSettingEnabled()) {
                orgExt?.orgDetail?.settingsObject?.openInvite != false
            } else {
                true
            }
            if (!allowInvite) {
                return null
            }

            val recommend = checker.canShowRecommendGuide(guideData?.getGuideInfo())
            val invite = checker.canShowInviteGuide(orgComposite)

            when {
                // The recommendation guide takes precedence over the invite guide and needs the
                // employee extension, because the model is built from it.
                orgExt != null && recommend -> {
                    // The show event is logged on every call that creates this model, so repeated
                    // builds log repeatedly.
                    TrackLogger.log("Contacts", "ColleagueRecommendationGuideShow", "", null)
                    BranchRecommendColleagueModel(orgExt).apply {
                        itemType = BaseHomeViewModel.ItemType.RecommendColleagueBottom
                    }
                }
                // The invite guide also requires the page config to show the add-contact entry;
                // orgComposite is passed as is and may be null.
                invite && pageConfig.isShowAddContactOrOrgEntry -> {
                    TrackLogger.log("Contacts", "AddEmployeeGuideShow", "", null)
                    BottomInviteGuideModel(orgComposite).apply {
                        itemType = BaseHomeViewModel.ItemType.InviteGuideV2Bottom
                    }
                }
                else -> null
            }
        }
    }

    companion object {
        // Surgeon hotfix hook
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
