package unnamed;

/**
 * What the user chose when a mail server refused the connection: change the mailbox's security
 * settings, or trust the server's certificate.
 */
public interface ProtocolActionCallback {
    void onAdjustSecurityPolicy();

    void onTrustServerCertificate();
}
