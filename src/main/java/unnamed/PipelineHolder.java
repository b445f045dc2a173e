package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.controller.SubStatus;
import com.alibaba.dingtalk.dock.IPipelineManager;
import com.alibaba.dingtalk.dock.common.IObservable;

/**
 * Holds the vision pipeline once it is built and runs it only while the assistant's sub status
 * tracks faces; otherwise the pipeline is stopped.
 */
public final class PipelineHolder {
    private final IObservable<SubStatus> subStatus;
    @Nullable
    private volatile IPipelineManager pipeline;

    public PipelineHolder(IObservable<SubStatus> subStatus) {
        this.subStatus = subStatus;
        subStatus.regist(this::onSubStatusChanged);
    }

    public void setPipeline(@Nullable IPipelineManager pipeline) {
        this.pipeline = pipeline;
        onSubStatusChanged(subStatus.get());
    }

    private void onSubStatusChanged(SubStatus status) {
        IPipelineManager current = pipeline;
        if (current == null) {
            return;
        }
        if (status != null && status.shouldEnableFaceTracking()) {
            current.start();
        } else {
            current.stop();
        }
    }
}
