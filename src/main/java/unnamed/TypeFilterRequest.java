/*
 * Turns a caller's list of type codes into include flags, builds from them an ordered list in a
 * TypeFilterResult, and reports the result to an ApiEventListener. A null or empty list selects
 * all five codes. finish builds the list in the fixed order 7, 3, 1, 2, 5 and notifies the
 * listener. setResultText, selectType and fail each update the result, notify, and then drop the
 * listener, except selectType when the selected type is 7. Every method but the constructor first
 * lets InstrumentAPI send the call to $surgeonFlag, skipping its own body when it does.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class TypeFilterRequest {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    public TypeFilterResult result;
    public ApiEventListener<TypeFilterResult> listener;

    public boolean includeType1 = false;
    public boolean includeType2 = false;
    public boolean includeType3 = false;
    public boolean includeType5 = false;
    public boolean includeType7 = false;

    public TypeFilterRequest(List<Integer> types, ApiEventListener<TypeFilterResult> l) {
        parseTypes(types);

        result = new TypeFilterResult();
        // The result starts as a success with selectedType 0 and no typeList until buildTypeList
        // runs.
        result.success = true;
        result.selectedType = 0;

        listener = l;
    }

    public final void parseTypes(List<Integer> types) {
        if (InstrumentAPI.support($surgeonFlag, "-1350561950")) {
            $surgeonFlag.surgeon$dispatch("-1350561950", new Object[]{this, types});
            return;
        }

        if (types == null || types.size() == 0) {
            selectAll();
            return;
        }
        for (Integer type : types) {
            if (type == null) {
                // Null entries and codes other than 1, 2, 3, 5 and 7 are ignored, and duplicates
                // just set the same flag again; a list holding only such values leaves every flag
                // false instead of selecting all.
                continue;
            }
            switch (type) {
                case 1:
                    includeType1 = true;
                    break;
                case 2:
                    includeType2 = true;
                    break;
                case 3:
                    includeType3 = true;
                    break;
                case 5:
                    includeType5 = true;
                    break;
                case 7:
                    includeType7 = true;
                    break;
            }
        }
    }

    public final void buildTypeList() {
        if (InstrumentAPI.support($surgeonFlag, "-924918405")) {
            $surgeonFlag.surgeon$dispatch("-924918405", new Object[]{this});
            return;
        }
        List<Integer> typeList = new ArrayList<Integer>(5);
        if (includeType7) {
            typeList.add(7);
        }
        if (includeType3) {
            typeList.add(3);
        }
        if (includeType1) {
            typeList.add(1);
        }
        if (includeType2) {
            typeList.add(2);
        }
        if (includeType5) {
            typeList.add(5);
        }

        result.typeList = typeList;
    }

    public final void notifyListener() {
        if (InstrumentAPI.support($surgeonFlag, "-1636968230")) {
            $surgeonFlag.surgeon$dispatch("-1636968230", new Object[]{this});
            return;
        }
        // After setResultText, fail, or a selectType that drops the listener, this does nothing.
        // The error code is sent as its decimal string.
        if (listener != null) {
            if (result.success) {
                listener.onDataReceived(result);
            } else {
                listener.onException("" + result.errorCode, result.errorMessage);
            }
        }
    }

    public void setResultText(String text) {
        if (InstrumentAPI.support($surgeonFlag, "-1293249435")) {
            $surgeonFlag.surgeon$dispatch("-1293249435", new Object[]{this, text});
            return;
        }
        result.resultText = text;
        notifyListener();
        listener = null;
    }

    public void selectType(int index) {
        if (InstrumentAPI.support($surgeonFlag, "-416396161")) {
            $surgeonFlag.surgeon$dispatch("-416396161", new Object[]{this, index});
            return;
        }
        // -1 or a list not yet built selects -1. An index at or past the end leaves selectedType
        // unchanged but still notifies. With the list [7, 3, 1], index 1 selects 3.
        if (index == -1 || result.typeList == null) {
            result.selectedType = -1;
        } else {
            if (index < result.typeList.size()) {
                result.selectedType = result.typeList.get(index);
            }
        }
        notifyListener();
        // Selecting 7 keeps the listener, so a later selectType or another call that notifies
        // still reaches it.
        if (result.selectedType != 7) {
            listener = null;
        }
    }

    public void fail(int errorCode, String error) {
        if (InstrumentAPI.support($surgeonFlag, "1547450316")) {
            $surgeonFlag.surgeon$dispatch("1547450316", new Object[]{this, errorCode, error});
            return;
        }
        // success is never set back to true, so every later notification goes to onException.
        result.success = false;
        result.errorCode = errorCode;
        result.errorMessage = error;
        notifyListener();
        listener = null;
    }

    public void finish() {
        if (InstrumentAPI.support($surgeonFlag, "574013509")) {
            $surgeonFlag.surgeon$dispatch("574013509", new Object[]{this});
            return;
        }
        buildTypeList();
        notifyListener();
    }

    public void selectAll() {
        if (InstrumentAPI.support($surgeonFlag, "259469907")) {
            $surgeonFlag.surgeon$dispatch("259469907", new Object[]{this});
            return;
        }
        this.includeType1 = true;
        this.includeType2 = true;
        this.includeType3 = true;
        this.includeType5 = true;
        this.includeType7 = true;
    }
}
