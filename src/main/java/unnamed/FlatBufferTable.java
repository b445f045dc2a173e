package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A table of a FlatBuffers message: the buffer, the table's position in it, and the lookup of a
 * field's offset through the table's vtable (0 when the field is absent).
 */
public class FlatBufferTable {
    protected ByteBuffer buffer;
    protected int position;

    /** Points this table at the table starting at position in the buffer. */
    public void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Points this table at the root table of the buffer. */
    public void initRoot(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    /** The offset of the field at the vtable slot, relative to the table; 0 when absent. */
    protected int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
