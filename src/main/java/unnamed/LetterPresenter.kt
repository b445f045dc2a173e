/*
 * Builds a map from each leading letter to the position where a run of that letter starts in a
 * member list, for use as an alphabetical index, and tells the view when it is done. The
 * constructor registers the presenter with the view. calculate clears the map and then, depending
 * on the sort mode, either fills it or only notifies the view.
 */
package unnamed

import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.chat.member.contract.LetterContract

class LetterPresenter(mView: LetterContract.View) :
    LetterContract.Presenter {
    private val view: LetterContract.View
    override val alphaIndexMap: HashMap<String?, Int?> =
        HashMap<String?, Int?>()

    /**
     * The view receives this presenter as soon as it is constructed.
     */
    init {
        this.view = mView
        mView.setPresenter(this)
    }

    private fun calculateAlphaIndex(list: List<GroupMember>) {
        val size: Int = list.size
        val startPosition: Int = view.filterLetterStartPosition()
        // Scanning begins at the view's start position, so rows before it never get an index
        // entry.
        var i: Int = startPosition
        while (i < size) {
            val sortLetter: String = list.get(i).getSortLetter()
            val aboveSortLetter: String? =
                (if ((i > startPosition)) (list.get(i - 1).getSortLetter()) else null)
            val currentLetter: Char = StringUtils.getFirstLetter(sortLetter, '#')
            // The first scanned row is compared against ' ', so its letter is recorded unless the
            // helper itself returns ' '.
            val aboveLetter: Char =
                (if (aboveSortLetter != null) StringUtils.getFirstLetter(
                    aboveSortLetter,
                    '#'
                ) else ' ')
            // A letter is recorded only where it differs from the previous row, e.g. sort letters
            // A, A, B from position 0 give A→0 and B→2. A letter that reappears later has its
            // entry overwritten by the later position.
            if (aboveLetter != currentLetter) {
                alphaIndexMap.put(currentLetter.toString(), (i as Int?))
            }
            i++
        }
        view.onCalculated()
    }

    override fun calculate(datas: List<GroupMember>, sortModel: Int) {
        alphaIndexMap.clear()
        if (CollectionUtils.isEmpty(datas)) {
            view.onCalculated()
            return
        }
        // Mode 1 fills the map and mode 2 only notifies the view. Any other mode leaves the map
        // empty and never calls onCalculated.
        when (sortModel) {
            1 -> calculateAlphaIndex(datas)
            2 -> notifyCalculated()
        }
    }

    fun notifyCalculated() {
        view.onCalculated()
    }

    override fun destroy() {
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
