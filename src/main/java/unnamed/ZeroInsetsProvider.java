package unnamed;

public class ZeroInsetsProvider extends ac1 {
    @Override
    public op2 b(mlt tex) {
        return new fys(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
