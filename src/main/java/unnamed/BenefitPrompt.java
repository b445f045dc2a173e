package unnamed;

import androidx.annotation.Nullable;

/** The dock the assistant's session should connect to: its target id and the optional sub target. */
public final class BenefitPrompt {
    private final String target;
    @Nullable
    private final String subTarget;

    public BenefitPrompt(String target, @Nullable String subTarget) {
        this.target = target;
        this.subTarget = subTarget;
    }

    public String getTarget() {
        return target;
    }

    @Nullable
    public String getSubTarget() {
        return subTarget;
    }

    @Override
    public String toString() {
        return "BenefitPrompt{target=" + target + ", subTarget=" + subTarget + "}";
    }
}
