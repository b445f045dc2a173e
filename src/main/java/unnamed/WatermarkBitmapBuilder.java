package unnamed;

/** SHELL-TODO */
public class WatermarkBitmapBuilder {
}
