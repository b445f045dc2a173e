package unnamed;

/**
 * The callback of a video encoding started on behalf of a caller that only wants the value at
 * the end (the path of the encoded file), not the progress.
 */
public abstract class ValueCallback<T> extends VideoEncodeCallback<T> {
}
