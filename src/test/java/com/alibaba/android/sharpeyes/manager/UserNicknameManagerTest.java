/*
 * Checks UserNicknameManager's static validation and its update path on a UserStateManager owner.
 * Input is trimmed before it is checked, and a trimmed name that passes is stored on the owner.
 * Sending the stored name again reports UNCHANGED.
 */
package com.alibaba.android.sharpeyes.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The owner's name: what is refused, and what is kept. */
@RunWith(RobolectricTestRunner.class)
public class UserNicknameManagerTest {

    @Test
    public void aNameIsRefusedWhenEmptyTooLongOrOddAndKeptOtherwise() {
        assertEquals(UserNicknameManager.UpdateResult.EMPTY, UserNicknameManager.validate(""));
        assertEquals(UserNicknameManager.UpdateResult.TOO_LONG,
                UserNicknameManager.validate("abcdefghijklmnopqrstuvwxyzabcde"));
        assertEquals(UserNicknameManager.UpdateResult.INVALID_CHAR, UserNicknameManager.validate("Lee\u263A"));
        // null, not a result value, means the name passes.
        assertNull(UserNicknameManager.validate("Lee"));

        UserStateManager owner = new UserStateManager(RuntimeEnvironment.getApplication());
        UserNicknameManager names = new UserNicknameManager(owner);
        List<UserNicknameManager.UpdateResult> results = new ArrayList<>();
        names.sendLocked("  ", (result, name) -> results.add(result));
        // No server to check the name against: it is kept.
        names.sendLocked(" Lee ", (result, name) -> results.add(result));
        // Idling lets anything posted by the update finish before the next send compares against
        // the stored name.
        ShadowLooper.idleMainLooper();
        names.sendLocked("Lee", (result, name) -> results.add(result));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(UserNicknameManager.UpdateResult.EMPTY, UserNicknameManager.UpdateResult.UPDATED,
                UserNicknameManager.UpdateResult.UNCHANGED), results);
        assertEquals("Lee", owner.nickname.get());
    }
}
