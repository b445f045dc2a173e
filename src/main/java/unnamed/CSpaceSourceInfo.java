/*
 * Holds one source entry: a key and name fixed at construction, plus an enabled flag and a
 * CSpaceSourceParam that can change later. Every accessor first asks InstrumentAPI.support whether
 * the shared static $surgeonFlag handles that accessor's id. If it does, the call goes to
 * surgeon$dispatch with the receiver and any argument, and that result replaces the field read or
 * write.
 */
package unnamed;

import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CSpaceSourceInfo {
    public boolean enabled;
    public final String key;
    public final String name;
    public CSpaceSourceParam sourceParam;

    /**
     * Only key and name are set here, so enabled starts false and sourceParam stays null until
     * their setters run.
     */
    public CSpaceSourceInfo(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "1911670581")) {
            return (String) iSurgeon$surgeonFlag.surgeon$dispatch("1911670581", new Object[]{this});
        }
        return this.name;
    }

    public CSpaceSourceParam getSourceParam() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-1581647501")) {
            return (CSpaceSourceParam) iSurgeon$surgeonFlag.surgeon$dispatch("-1581647501", new Object[]{this});
        }
        return this.sourceParam;
    }

    public String getKey() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "1661843257")) {
            return (String) iSurgeon$surgeonFlag.surgeon$dispatch("1661843257", new Object[]{this});
        }
        return this.key;
    }

    public boolean isEnabled() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-371826370")) {
            // The dispatched result is cast to Boolean and unboxed, so a handler for this id must
            // return a non-null Boolean.
            return ((Boolean) iSurgeon$surgeonFlag.surgeon$dispatch("-371826370", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean z) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-1457191480")) {
            iSurgeon$surgeonFlag.surgeon$dispatch("-1457191480", new Object[]{this, z});
            // Returning here skips the field write, so a dispatched call changes enabled only if
            // the handler itself sets it.
            return;
        }
        this.enabled = z;
    }

    public void setSourceParam(CSpaceSourceParam cSpaceSourceParam) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-1473518005")) {
            iSurgeon$surgeonFlag.surgeon$dispatch("-1473518005", new Object[]{this, cSpaceSourceParam});
            return;
        }
        this.sourceParam = cSpaceSourceParam;
    }

    /**
     * Shared by all instances and read at the top of every accessor before the field is touched.
     */
    private static transient ISurgeon $surgeonFlag;
}
