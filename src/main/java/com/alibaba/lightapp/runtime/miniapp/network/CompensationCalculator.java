package com.alibaba.lightapp.runtime.miniapp.network;

import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;

/**
 * Results of the runtime's file downloads.
 */
public final class CompensationCalculator {
    private CompensationCalculator() {
    }

    /** A finished download: the local resource the file was saved as. */
    public static class CompensationEstimate {
        public final LocalResModel model;

        public CompensationEstimate(LocalResModel model) {
            this.model = model;
        }
    }
}
