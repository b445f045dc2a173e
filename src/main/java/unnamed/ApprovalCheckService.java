package unnamed;

/**
 * Checks that an approval behind a token has passed. A module that can check it registers an
 * implementation; found through ServiceLocator, the lookup without one answers not passed.
 */
public interface ApprovalCheckService {
    /** True when the approval the token stands for has passed. */
    boolean isPassed(Object tboxToken);
}
