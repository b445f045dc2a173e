/*
 * Turns an organization extension property into a profile item. The display text comes from the
 * property's raw itemValue, and a click action opens itemValue after placeholder substitution in a
 * web view. fillItem drives the work: it builds the placeholder map from the employee's staff id
 * and the org's corp id, then calls setItemContent and setClickAction in that order. Each method
 * first defers to surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag and its id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class UserInfoItemFiller
{
    public Context context;
    public OrgEmployeeExtensionObject employeeExtension;
    public OrgExtPropertyObject extProperty;
    
    private static transient ISurgeon $surgeonFlag;
    
    public UserInfoItemFiller(
        @NonNull final Context context, @NonNull final OrgExtPropertyObject extProperty,
        @NonNull final OrgEmployeeExtensionObject employeeExtension) {
        this.context = context;
        this.employeeExtension = employeeExtension;
        this.extProperty = extProperty;
    }
    
    public final Map<String, String> buildPlaceholders(final String s, final String s2) {
        final ISurgeon instance$ = UserInfoItemFiller.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "-276496013")) {
            return (Map<String, String>)instance$.surgeon$dispatch("-276496013", new Object[] { this, s, s2 });
        }
        // Example: staff id 42 and corp id c1 give {#userid#=42, #corpid#=c1}. A null id is stored
        // as a null value, which HashMap allows.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("#userid#", s);
        hashMap.put("#corpid#", s2);
        return hashMap;
    }
    
    public UserInfoItemObject fillItem(@NonNull final UserInfoItemObject userInfoItemObject) {
        final ISurgeon instance$ = UserInfoItemFiller.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "-344775231")) {
            return (UserInfoItemObject)instance$.surgeon$dispatch("-344775231", new Object[] { this, userInfoItemObject });
        }
        // Without the property there is nothing to fill, so the item is returned unchanged. The
        // same happens when the employee extension or its orgDetail is null.
        if (this.extProperty != null) {
            if (this.employeeExtension == null) {
                return userInfoItemObject;
            }
            final OrgInfoObject orgDetail = this.employeeExtension.orgDetail;
            if (orgDetail == null) {
                return userInfoItemObject;
            }
            // The URL is built before either setter runs, from the employee's orgStaffId and the
            // org's corpId.
            final String url = StringUtils.replacePlaceholders(this.extProperty.itemValue, this.buildPlaceholders(this.employeeExtension.orgStaffId, orgDetail.corpId));
            this.setItemContent(userInfoItemObject);
            this.setClickAction(userInfoItemObject, url);
        }
        return userInfoItemObject;
    }
    
    public final void setClickAction(final UserInfoItemObject userInfoItemObject, final String s) {
        final ISurgeon instance$ = UserInfoItemFiller.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "918159285")) {
            instance$.surgeon$dispatch("918159285", new Object[] { this, userInfoItemObject, s });
            return;
        }
        if (userInfoItemObject == null) {
            return;
        }
        // An invalid URL leaves mListener as it was, neither set nor cleared, so the item may keep
        // a listener from an earlier fill.
        if (StringUtils.isValidUrl(s)) {
            userInfoItemObject.mListener = new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;
                
                @Override
                public void onClick(final View view) {
                    final ISurgeon instance$ = $surgeonFlag;
                    if (InstrumentAPI.support(instance$, "-978579886")) {
                        instance$.surgeon$dispatch("-978579886", new Object[] { this, view });
                        return;
                    }
                    // The context field is read when the click happens, not when the listener is
                    // made. s is the substituted URL captured at fill time.
                    WebViewInterface.getInstance().openUrl(UserInfoItemFiller.this.context, s, null, true, false);
                }
            };
        }
    }
    
    public final void setItemContent(final UserInfoItemObject userInfoItemObject) {
        final ISurgeon instance$ = UserInfoItemFiller.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "1230525608")) {
            instance$.surgeon$dispatch("1230525608", new Object[] { this, userInfoItemObject });
            return;
        }
        if (userInfoItemObject == null) {
            return;
        }
        // Uses the unsubstituted itemValue, so any #userid# or #corpid# tokens reach
        // getDisplayText as written.
        userInfoItemObject.mContent = StringUtils.getDisplayText(this.extProperty.itemValue);
    }
}
