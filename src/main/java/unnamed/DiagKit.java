package unnamed;

/**
 * Reports the app's performance problems (jank, memory, power) to the device's diagnosis service.
 */
public interface DiagKit {
}
