package unnamed;

/** SHELL-TODO */
public class WatermarkTextUtils {
}
