package com.alibaba.android.dingtalkim.base.model;

/**
 * A request of the input pilot (the writing assistant) to its chat page: the rich-text payload it
 * produced, what to do with it, and whether it is regenerating an earlier result.
 */
public class InputPilotParam {
    private final InputPilotActionType actionType;
    private final String payloadV2;
    private final boolean regenerate;

    public InputPilotParam(InputPilotActionType actionType, String payloadV2, boolean regenerate) {
        this.actionType = actionType;
        this.payloadV2 = payloadV2;
        this.regenerate = regenerate;
    }

    public InputPilotActionType getActionType() {
        return actionType;
    }

    /** The result as a rich-text payload; empty when the pilot has none. */
    public String getPayloadV2() {
        return payloadV2;
    }

    /** The pilot asks again for the same input, so the page's pilot state starts over. */
    public boolean isRegenerate() {
        return regenerate;
    }
}
