package unnamed;

import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterState;
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterType;
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyViewType;

import owt.conference.videoeffect.beautify.BeautyFilterParam;

/**
 * A colour filter row: its lookup table's media id (the filter's name) and whether that table is
 * on the device. Its icon is the table's cached file, shown once downloaded.
 */
public class BeautyFilterItem extends BaseBeautyItem {
    private final TeleBeautifyFilterType type;
    private TeleBeautifyFilterState state = TeleBeautifyFilterState.None;

    public BeautyFilterItem(TeleBeautifyFilterType type) {
        super(TeleBeautifyViewType.Filter, BeautyFilterParam.FilterLut, null, type.title);
        this.type = type;
    }

    /** The media id of the filter's lookup table; null for "no filter". */
    public String getFilterName() {
        return type.lutMediaId;
    }

    public TeleBeautifyFilterState getState() {
        return state;
    }

    public void setFilterState(TeleBeautifyFilterState state) {
        this.state = state == null ? TeleBeautifyFilterState.None : state;
    }
}
