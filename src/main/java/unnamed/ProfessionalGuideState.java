/*
 * Bundles a MsgNarrowModel, id, tag and count data, a ProfessionalGuideObject, a SearchTipsObject
 * and three flags into one mutable object. Everything is plain field storage with no checks or
 * copying, so lists and arrays passed in or handed out are shared with the caller. Each accessor
 * first hands its call to the ISurgeon in $surgeonFlag when InstrumentAPI supports its key,
 * returning that result, and only otherwise touches the field. The fields are public, so code that
 * writes them directly skips that dispatch step.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.search.base.idl.object.SearchTipsObject;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.search.model.idl.objects.ProfessionalGuideObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class ProfessionalGuideState {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts null; getNarrowModel creates it on first read.
     */
    public MsgNarrowModel narrowModel = null;
    public List<Long> ids;
    public List<String> tags;
    /**
     * No length or ordering relation to ids or tags is enforced here.
     */
    public int[] counts;
    public ProfessionalGuideObject guide;
    public SearchTipsObject tips;

    /**
     * pending and loaded start false explicitly; ready has no initializer and so also starts
     * false.
     */
    public boolean pending = false;
    public boolean loaded = false;
    public boolean ready;

    /**
     * Creates and keeps a new MsgNarrowModel when none is stored, so the local path never returns
     * null. After setNarrowModel(null), the next call creates a fresh instance.
     */
    @NonNull
    public MsgNarrowModel getNarrowModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1659204651")) {
            return (MsgNarrowModel)surgeon.surgeon$dispatch("1659204651", new Object[]{this});
        }
        if (narrowModel == null) {
            narrowModel = new MsgNarrowModel();
        }
        return narrowModel;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this state; null
     * unless set.
     */
    public List<Long> getIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1711529481")) {
            return (List)surgeon.surgeon$dispatch("1711529481", new Object[]{this});
        }
        return ids;
    }

    public List<String> getTags() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "135865096")) {
            return (List)surgeon.surgeon$dispatch("135865096", new Object[]{this});
        }
        return tags;
    }

    /**
     * The array is returned as stored, so writes through it alter this state.
     */
    public int[] getCounts() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "349034736")) {
            return (int[])surgeon.surgeon$dispatch("349034736", new Object[]{this});
        }
        return counts;
    }

    public ProfessionalGuideObject getGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "835278325")) {
            return (ProfessionalGuideObject)surgeon.surgeon$dispatch("835278325", new Object[]{this});
        }
        return guide;
    }

    public SearchTipsObject getTips() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-556655006")) {
            return (SearchTipsObject)surgeon.surgeon$dispatch("-556655006", new Object[]{this});
        }
        return tips;
    }

    /**
     * Plain field read; this class does not link loaded, ready and pending, so each must be set on
     * its own.
     */
    public boolean isLoaded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1651535150")) {
            return ((Boolean)surgeon.surgeon$dispatch("1651535150", new Object[]{this})).booleanValue();
        }
        return loaded;
    }

    public boolean isReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-867309248")) {
            return ((Boolean)surgeon.surgeon$dispatch("-867309248", new Object[]{this})).booleanValue();
        }
        return ready;
    }

    public boolean isPending() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1793073998")) {
            return ((Boolean)surgeon.surgeon$dispatch("1793073998", new Object[]{this})).booleanValue();
        }
        return pending;
    }

    /**
     * Has the same effect as setPending(false) on the local path.
     */
    public void clearPending() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3114683")) {
            surgeon.surgeon$dispatch("3114683", new Object[]{this});
            return;
        }
        pending = false;
    }

    public void setIds(List<Long> ids) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2130596323")) {
            surgeon.surgeon$dispatch("2130596323", new Object[]{this, ids});
            return;
        }
        this.ids = ids;
    }

    public void setTags(List<String> tags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-336250428")) {
            surgeon.surgeon$dispatch("-336250428", new Object[]{this, tags});
            return;
        }
        this.tags = tags;
    }

    public void setCounts(int[] counts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1620690166")) {
            surgeon.surgeon$dispatch("1620690166", new Object[]{this, counts});
            return;
        }
        this.counts = counts;
    }

    public void setLoaded(boolean loaded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1786750660")) {
            surgeon.surgeon$dispatch("-1786750660", new Object[]{this, Boolean.valueOf(loaded)});
            return;
        }
        this.loaded = loaded;
    }

    public void setReady(boolean ready) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1877425258")) {
            surgeon.surgeon$dispatch("1877425258", new Object[]{this, Boolean.valueOf(ready)});
            return;
        }
        this.ready = ready;
    }

    /**
     * Accepts null, in which case getNarrowModel later creates a replacement.
     */
    public void setNarrowModel(MsgNarrowModel narrowModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1568310751")) {
            surgeon.surgeon$dispatch("1568310751", new Object[]{this, narrowModel});
            return;
        }
        this.narrowModel = narrowModel;
    }

    public void setGuide(ProfessionalGuideObject guide) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1398053875")) {
            surgeon.surgeon$dispatch("-1398053875", new Object[]{this, guide});
            return;
        }
        this.guide = guide;
    }

    public void setTips(SearchTipsObject tips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1849320018")) {
            surgeon.surgeon$dispatch("1849320018", new Object[]{this, tips});
            return;
        }
        this.tips = tips;
    }

    /**
     * Sets the flag that isPending reports and clearPending resets.
     */
    public void setPending(boolean pending) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1621607992")) {
            surgeon.surgeon$dispatch("1621607992", new Object[]{this, Boolean.valueOf(pending)});
            return;
        }
        this.pending = pending;
    }
}
