/*
 * Key parameters carrying a BouncyCastle ECCurve alongside the DomainParameters handed to
 * KeyParameters.
 */
package unnamed;

public class ECKeyWithCurve extends KeyParameters {
    public org.bouncycastle.math.ec.ECCurve curve;

    public ECKeyWithCurve(org.bouncycastle.math.ec.ECCurve curve, DomainParameters params) {
        super(params);
        this.curve = curve;
    }

    public org.bouncycastle.math.ec.ECCurve getCurve() {
        return this.curve;
    }
}
