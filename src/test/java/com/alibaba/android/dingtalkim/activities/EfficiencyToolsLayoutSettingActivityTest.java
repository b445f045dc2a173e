package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EntrySetting;
import unnamed.HomeEntranceSetting;
import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The efficiency-tools settings page of a member of an org, with the tools of the top bar. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyToolsLayoutSettingActivityTest {

    @Before
    public void signInToAnOrg() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgName = "Acme";
        profile.orgEmployees = new ArrayList<>();
        profile.orgEmployees.add(employee);
        UserEngine.getInstance().saveProfile(profile);
        UserEngineInterface.getInstance().setCurrentOrgId(5L);
    }

    private static void offerTools(String... names) {
        Map<String, EntrySetting> tools = new LinkedHashMap<>();
        for (String name : names) {
            EntrySetting setting = new EntrySetting();
            setting.name = name;
            tools.put(name.toLowerCase(), setting);
        }
        HomeEntranceSetting.INSTANCE.setAvailableItems(tools);
    }

    private static EfficiencyToolsLayoutSettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfficiencyToolsLayoutSettingActivity.class);
        EfficiencyToolsLayoutSettingActivity page =
                Robolectric.buildActivity(EfficiencyToolsLayoutSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static DtCommonListItemView row(EfficiencyToolsLayoutSettingActivity page, int index) {
        ViewGroup list = page.findViewById(R.id.efficiency_tools_item_list);
        return (DtCommonListItemView) list.getChildAt(index);
    }

    /** Taps the row's switch as the user would. */
    private static void tapSwitch(DtCommonListItemView row) {
        row.getSwitch().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingAToolOffIsSaved() {
        offerTools("Ding", "Todo", "Mail");
        EfficiencyToolsLayoutSettingActivity page = open();
        ViewGroup list = page.findViewById(R.id.efficiency_tools_item_list);
        assertEquals(3, list.getChildCount());
        assertEquals("Ding", row(page, 0).getTitleMain().getText().toString());

        tapSwitch(row(page, 0));

        assertFalse(HomeEntranceSetting.INSTANCE.isEntranceEnabled("ding"));
        assertTrue(HomeEntranceSetting.INSTANCE.isEntranceEnabled("todo"));
    }

    @Test
    public void theLastTwoToolsCannotBeSwitchedOff() {
        offerTools("Notes", "Docs");
        EfficiencyToolsLayoutSettingActivity page = open();

        tapSwitch(row(page, 1));

        assertTrue(row(page, 1).getSwitch().isChecked());
        assertTrue(HomeEntranceSetting.INSTANCE.isEntranceEnabled("docs"));
    }
}
