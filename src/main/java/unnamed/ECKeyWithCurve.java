package unnamed;

/**
 * Key parameters that also carry the object passed as curve; params go to the KeyParameters
 * constructor.
 */
public class ECKeyWithCurve extends KeyParameters {
    public org.bouncycastle.math.ec.c curve;

    public ECKeyWithCurve(org.bouncycastle.math.ec.c curve, DomainParameters params) {
        super(params);
        this.curve = curve;
    }

    public org.bouncycastle.math.ec.c getCurve() {
        return this.curve;
    }
}
