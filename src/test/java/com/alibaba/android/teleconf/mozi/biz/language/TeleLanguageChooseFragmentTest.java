/*
 * Shows TeleLanguageChooseFragment inside a bottom sheet, as the meeting page does, on a bare
 * FragmentActivity while a blank video session exists. The config value
 * enable_inmeeting_si_config_260819 decides what the panel offers. When on, the list has one
 * checked row for not listening to a translation and the source switch is shown; choosing that row
 * closes the sheet and toasts the change. When off, the list has no adapter and the interpretation
 * entry is gone.
 */
package com.alibaba.android.teleconf.mozi.biz.language;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.fragment.AbstractFixedThemeBottomSheetDialogContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ErrorInfo;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleLanguageChooseFragmentTest {

    /** The language panel as the meeting page shows it: in a bottom sheet. */
    public static class LanguageSheet extends AbstractFixedThemeBottomSheetDialogContainerFragment {
        @Override
        public Fragment createContentFragment() {
            return new TeleLanguageChooseFragment();
        }
    }

    /**
     * Set only if newBlankConf reports success; tearDown destroys it when present.
     */
    private IConfSession session;

    @Before
    public void setUp() {
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                session = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
    }

    @After
    public void tearDown() {
        if (session != null) {
            session.destroy();
        }
    }

    private LanguageSheet showSheet(FragmentActivity activity) {
        LanguageSheet sheet = new LanguageSheet();
        sheet.show(activity.getSupportFragmentManager(), "language");
        // Runs the show transaction now so the content fragment and its view exist when showSheet
        // returns; idling then runs what the view posted.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void withInterpretationSettingsOnThePanelOffersNoTranslationAndClosesOnChoice() {
        // Set before the activity and sheet are built, so the panel is created with the value
        // already in place.
        GaeaConfigInterface.getInstance().updateConfig("conf", "enable_inmeeting_si_config_260819", true, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LanguageSheet sheet = showSheet(activity);

        View content = sheet.getContentFragment().getView();
        RecyclerView list = content.findViewById(R.id.recycler_view);
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out, so it gets an
        // exact 720-pixel width and a 720 by 1000 frame before row 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, 1000);
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.dt_conf_mozi_translation_not_listen), title.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_check).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.switch_listen_source).getVisibility());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment under the tag means the choice dismissed the sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("language"));
    }

    @Test
    public void withoutInterpretationLanguagesThePanelStaysEmpty() {
        GaeaConfigInterface.getInstance().updateConfig("conf", "enable_inmeeting_si_config_260819", false, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LanguageSheet sheet = showSheet(activity);

        RecyclerView list = sheet.getContentFragment().getView().findViewById(R.id.recycler_view);
        assertNull(list.getAdapter());
        assertEquals(View.GONE, sheet.getContentFragment().getView().findViewById(R.id.si_config_entry).getVisibility());
    }

    @Test
    public void theResultOfAChoiceShowsAfterThePanelHasClosed() {
        GaeaConfigInterface.getInstance().updateConfig("conf", "enable_inmeeting_si_config_260819", true, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = showSheet(activity).getContentFragment().getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, 1000);

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success message is formatted with an empty string as its argument, and the toast
        // must match that text.
        assertEquals(activity.getString(R.string.dt_conf_mozi_translation_change_channel_success, ""),
                ShadowToast.getTextOfLatestToast());
    }
}
