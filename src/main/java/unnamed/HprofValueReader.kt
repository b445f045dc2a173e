/*
 * Decodes primitive values and identifiers in sequence from one heap record's byte array. Every
 * read method shares a single position cursor, which starts at 0 and moves forward by the width
 * each read consumes. Callers must therefore read values in the order they are laid out, and there
 * is no way to seek or reset. readValue picks the reader from a field's type code, and identifiers
 * use identifierByteSize bytes.
 */
package unnamed

import dshark.PrimitiveType
import unnamed.HprofRecord.HeapRecord.ObjectRecord.ClassRecord.FieldInfo
import unnamed.HprofRecord.HeapRecord.ObjectRecord.HeapRecordBytes
import unnamed.HprofValue.BooleanValue
import unnamed.HprofValue.ByteValue
import unnamed.HprofValue.CharValue
import unnamed.HprofValue.DoubleValue
import unnamed.HprofValue.FloatValue
import unnamed.HprofValue.IdValue
import unnamed.HprofValue.IntValue
import unnamed.HprofValue.LongValue
import unnamed.HprofValue.ShortValue

/**
 * Simple class to read the different value types in a `Hprof`
 */
class HprofValueReader(
    private val record: HeapRecordBytes,
    val identifierByteSize: Int,
) {
    private var position = 0
    private val booleanType = PrimitiveType.BOOLEAN.hprofType
    private val charType = PrimitiveType.CHAR.hprofType
    private val floatType = PrimitiveType.FLOAT.hprofType
    private val doubleType = PrimitiveType.DOUBLE.hprofType
    private val byteType = PrimitiveType.BYTE.hprofType
    private val shortType = PrimitiveType.SHORT.hprofType
    private val intType = PrimitiveType.INT.hprofType
    private val longType = PrimitiveType.LONG.hprofType

    fun readId(): Long {
        // Identifier width follows identifierByteSize. With 4, readInt consumes four bytes and the
        // result is widened to Long.
        return when (identifierByteSize) {
            1 -> readByte().toLong()
            2 -> readShort().toLong()
            4 -> readInt().toLong()
            8 -> readLong()
            else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
        }
    }

    fun readBoolean(): Boolean {
        return record.bytes[position++] != 0.toByte()
    }

    fun readByte(): Byte {
        return record.bytes[position++]
    }

    fun readChar(): Char {
        // Decodes two bytes with HprofCharsets.CHAR and keeps the first character. The cursor
        // moves only after decoding succeeds.
        return String(record.bytes, position, 2, HprofCharsets.CHAR).toCharArray()[0].also {
            position += 2
        }
    }

    fun readFloat(): Float {
        // Reuses readInt, so a float moves the cursor four bytes and keeps its raw bit pattern.
        return Float.fromBits(readInt())
    }

    fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    fun readShort(): Short {
        return ByteReader.readShort(record.bytes, position).also {
            position += 2
        }
    }

    fun readInt(): Int {
        return ByteReader.readInt(record.bytes, position).also {
            position += 4
        }
    }

    fun readLong(): Long {
        return ByteReader.readLong(record.bytes, position).also {
            position += 8
        }
    }

    fun readValue(field: FieldInfo): HprofValue {
        // Type code 2 is read as an identifier of identifierByteSize bytes. Any code outside the
        // listed ones throws IllegalStateException through error.
        return when (field.type) {
            2 -> IdValue(readId())
            booleanType -> BooleanValue(readBoolean())
            charType -> CharValue(readChar())
            floatType -> FloatValue(readFloat())
            doubleType -> DoubleValue(readDouble())
            byteType -> ByteValue(readByte())
            shortType -> ShortValue(readShort())
            intType -> IntValue(readInt())
            longType -> LongValue(readLong())
            else -> error("Unknown type ${field.type}")
        }
    }
}
