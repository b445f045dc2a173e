/*
 * Checks which entry ids the mine page's builders return for a signed-in user as config switches
 * and stored user preferences change. ids() reduces a model list to its ids in order, so each
 * assert checks both membership and order. buildMineMainModels is given a lambda returning
 * Unit.INSTANCE, as a Kotlin function type requires when called from Java.
 */
package com.alibaba.android.user.settings.dingtalkx.biz;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import unnamed.LoginHelper;
import unnamed.MineNewCubeFilter;
import unnamed.PreferenceUtils2;

import static org.junit.Assert.assertEquals;

/** Which entries the mine page lists. */
@RunWith(RobolectricTestRunner.class)
public class MineEntryModelsTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    private static List<String> ids(List<CubeModel> models) {
        List<String> ids = new ArrayList<>();
        for (CubeModel model : models) {
            ids.add(model.id);
        }
        return ids;
    }

    private static List<String> mainIds() {
        return ids(MineEntryModelsKt.buildMineMainModels(() -> Unit.INSTANCE));
    }

    @Test
    public void theWalletLeadsTheMainEntriesUnlessSimpleModeHidesIt() {
        assertEquals(java.util.Arrays.asList("wallet", "favorite"), mainIds());

        // Simple mode on drops the wallet: ["wallet", "favorite"] becomes ["favorite"].
        GaeaConfigInterface.getInstance().updateSwitch("user", "profile_simple_mode", true, null);

        assertEquals(Collections.singletonList("favorite"), mainIds());
    }

    @Test
    public void anEntryTheUsersLayoutHidesIsDroppedOnlyUnderTheExhibitionStrategy() {
        // Favorite is stored as hidden for this user, yet the filter keeps it until the exhibition
        // strategy switch is on. The same model list is filtered before and after the switch.
        PreferenceUtils2.putUserStringSet("cube_strategy_hidden_mine_new", new HashSet<>(Collections.singletonList("favorite")));
        List<CubeModel> models = MineEntryModelsKt.buildMineMainModels(() -> Unit.INSTANCE);
        assertEquals(java.util.Arrays.asList("wallet", "favorite"), ids(MineNewCubeFilter.onIntercept(models)));

        GaeaConfigInterface.getInstance().updateSwitch("user", "exhibition_strategy_enabled", true, null);

        assertEquals(Collections.singletonList("wallet"), ids(MineNewCubeFilter.onIntercept(models)));
    }

    @Test
    public void theHelpAreaFollowsTheAdminsChoiceOnceTheOrgCustomisedIt() {
        // The argument decides "my_service" only: true gives three ids, false leaves "more" and
        // "setting".
        assertEquals(java.util.Arrays.asList("more", "my_service", "setting"), ids(MineEntryModelsKt.buildMineHelpModels(true)));
        assertEquals(java.util.Arrays.asList("more", "setting"), ids(MineEntryModelsKt.buildMineHelpModels(false)));

        // With these two org switches set, the true argument no longer yields "my_service", and
        // "more" is dropped too, leaving only ["setting"].
        GaeaConfigInterface.getInstance().updateSwitch("org", "mine_entry_customized", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("org", "mine_entry_help_visible", false, null);

        assertEquals(Collections.singletonList("setting"), ids(MineEntryModelsKt.buildMineHelpModels(true)));
    }
}
