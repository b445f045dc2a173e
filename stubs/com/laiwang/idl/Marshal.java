/*
 * Stand-in for the IDL marshalling library's model interface (outside code, not served by any
 * registry). A model implements decode to take the value of the field whose @FieldId index is
 * given; the unmarshaller calls it once per field present on the wire.
 */
package com.laiwang.idl;

public interface Marshal {
    void decode(int index, Object value);
}
