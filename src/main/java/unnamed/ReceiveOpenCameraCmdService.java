package unnamed;

/** The meeting service that takes the host's command to open this client's camera. */
public class ReceiveOpenCameraCmdService extends BaseConfService {
}
