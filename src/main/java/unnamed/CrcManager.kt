package unnamed

/**
 * The session helper that CrcProvider makes, one per meeting session.
 */
class CrcManager : BaseConfManager()
