/*
 * Reads four float fields of a flat-buffer table, one per vtable slot 4, 6, 8 and 10. Each getter
 * adds the slot's offset to the table position and returns 0.0f when offset reports zero.
 */
package unnamed;

public final class FloatFieldTable extends FlatBufferTable
{
    public float readFloatAt10() {
        final int offset = this.offset(10);
        return offset != 0 ? this.buffer.getFloat(offset + this.position) : 0.0f;
    }
    
    public float readFloatAt4() {
        final int offset = this.offset(4);
        return offset != 0 ? this.buffer.getFloat(offset + this.position) : 0.0f;
    }
    
    public float readFloatAt6() {
        final int offset = this.offset(6);
        return offset != 0 ? this.buffer.getFloat(offset + this.position) : 0.0f;
    }
    
    public float readFloatAt8() {
        final int offset = this.offset(8);
        return offset != 0 ? this.buffer.getFloat(offset + this.position) : 0.0f;
    }
}
