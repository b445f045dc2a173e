package unnamed;

/** The dock's axis angles as it reports them (unsigned 16-bit values): pan, tilt and roll. */
public class PoseAngles {
    public final int pan;
    public final int tilt;
    public final int roll;

    public PoseAngles(int pan, int tilt, int roll) {
        this.pan = pan;
        this.tilt = tilt;
        this.roll = roll;
    }

    @Override
    public String toString() {
        return "PoseAngles{pan=" + pan + ", tilt=" + tilt + ", roll=" + roll + "}";
    }
}
