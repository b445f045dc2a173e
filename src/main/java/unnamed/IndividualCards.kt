package unnamed

import com.alibaba.android.user.contact.homepage.v3.model.FormerOrgCardModel
import com.alibaba.android.user.contact.homepage.v3.model.OrgCreateGuideCardModel

/**
 * Pairs a required organization creation guide card with an optional former organization card,
 * which may be null.
 */
data class IndividualCards(
    val orgCreateGuideCard: OrgCreateGuideCardModel,
    val formerOrgCard: FormerOrgCardModel?
)
