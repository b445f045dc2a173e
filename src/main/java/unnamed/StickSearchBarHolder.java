/*
 * Drives a search bar's button: a click starts search, and the button text shows a search hint.
 * loadHint fetches the hint for the activity's sub-domain on an executor and posts setHint to
 * MainHandler to apply it. The constructor also adds a voice assistant when that feature is on and
 * a URL is configured. Each method first offers the call to the surgeon hook and returns if the
 * hook takes it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.button.DtCarouselSearchButton;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.conversation.SubDomain;

import org.jetbrains.annotations.NotNull;

public class StickSearchBarHolder implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    public final Activity activity;
    public final DtCarouselSearchButton searchButton;
    /**
     * Current hint object, compared by identity in setHint and sent clicks in onClick.
     */
    public SearchViewHintObject hint;

    public StickSearchBarHolder(@NotNull Activity activity, @NotNull View searchBar) {
        this.activity = activity;
        searchButton = (DtCarouselSearchButton) searchBar.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);

        // The empty default means a missing config value keeps the voice assistant off.
        String voiceUrl = ConfigReader.instance.getValue("im_voice_assistant_url", String.class, "");
        if(FeatureSwitches2.isVoiceAssistantEnabled() && !TextUtils.isEmpty(voiceUrl)) {
            new VoiceAssistantHolder(activity, searchBar);
            // Replaces only the right padding, with 50dp converted to pixels for this activity.
            searchButton.setPadding(searchButton.getPaddingLeft(), searchButton.getPaddingTop(),
                    DensityUtils.dp2px(activity, 50.0F), searchButton.getPaddingBottom());
        }

    }

    public final void setHint(SearchViewHintObject hint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "775794475")) {
            surgeon.surgeon$dispatch("775794475", new Object[]{this, hint});
            return;
        }
        // The identity check skips re-setting the text and re-reporting exposure when the same
        // hint object is applied again.
        if(hint != this.hint) {
            this.hint = hint;
            if (hint != null) {
                searchButton.setText(hint.getHint());
                // Exposure is reported only when a different non-null hint is shown.
                hint.onHintExposure(searchButton);
            } else {
                searchButton.setText(ResourceUtils.getString(R.string.search));
            }
        }
    }

    public void loadHint() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "938931242")) {
            surgeon.surgeon$dispatch("938931242", new Object[]{this});
            return;
        }
        // With hints disabled, the lookup is skipped and the current text stays as it is.
        if(FeatureSwitches2.isSearchHintDisabled()) { return; }

        // Look up the hint off the main thread, then apply it on the main thread
        DensityUtils.getExecutor("StickSearchBarHolder")
                .start("StickSearchBarHolder", new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "2133499244")) {
                            innerSurgeon.surgeon$dispatch("2133499244", new Object[]{this});
                            return;
                        }
                        // Falls back to the standard sub-domain unless the activity is a
                        // DingtalkBaseActivity that supplies its own.
                        String baseSubDomainTemp = SubDomain.STANDARD.getName();

                        if (activity instanceof DingtalkBaseActivity) {
                            baseSubDomainTemp = ((DingtalkBaseActivity) activity).getBaseSubDomain();
                        }

                        // The lookup runs on the executor thread; its result, possibly null, is
                        // kept final so the posted runnable can read it.
                        final SearchViewHintObject hint = SearchInterface.getInstance().getSearchHint(baseSubDomainTemp);

                        MainHandler.getInstance()
                                .post(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon runnableSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(runnableSurgeon, "-286151495")) {
                                            runnableSurgeon.surgeon$dispatch("-286151495", new Object[]{this});
                                            return;
                                        }
                                        // Applies the result through the outer holder's setHint
                                        // once MainHandler runs the posted runnable.
                                        setHint(hint);
                                    }
                                });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1911865329")) {
            surgeon.surgeon$dispatch("1911865329", new Object[]{this, v});
            return;
        }
        // Ignores clicks once the activity is no longer alive.
        if(!DensityUtils.isActivityAlive(activity)) return;

        // The hint gets the click first, unless hint clicks are switched off, and then search may
        // start.
        if(hint != null && !FeatureSwitches2.isHintClickDisabled()) {
            hint.onHintClick(v);
        }

        // Only the search button starts search; the constructor registers this listener on it.
        if(v.getId() == R.id.search_btn) {

            SearchInterface.getInstance().startSearch(activity);
        }
    }
}
