/*
 * Stand-in for the security SDK's static data encryption component (outside code, not served by
 * any registry): encrypts and decrypts with keys kept in the SDK's security image, under a key
 * name and an algorithm number.
 */
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeDecrypt(int algorithm, String keyName, String data);

    byte[] staticBinarySafeDecrypt(int algorithm, String keyName, byte[] data);

    byte[] staticBinarySafeEncrypt(int algorithm, String keyName, byte[] data);
}
