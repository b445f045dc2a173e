package unnamed

import com.laiwang.idl.FieldId
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

/**
 * Fills a wire model's field from its @FieldId number: the value is set on the field carrying
 * that id, when its type accepts it. Unknown ids and values of another type are skipped.
 */
object MarshalDecoder {
    private val fieldsByClass = ConcurrentHashMap<Class<*>, Map<Int, Field>>()

    @JvmStatic
    fun decode(target: Any, fieldId: Int, value: Any?) {
        val field = fields(target.javaClass)[fieldId] ?: return
        if (value != null && !box(field.type).isInstance(value)) {
            return
        }
        if (value == null && field.type.isPrimitive) {
            return
        }
        field.set(target, value)
    }

    private fun fields(type: Class<*>): Map<Int, Field> = fieldsByClass.getOrPut(type) {
        val map = HashMap<Int, Field>()
        var c: Class<*>? = type
        while (c != null && c != Any::class.java) {
            for (f in c.declaredFields) {
                val id = f.getAnnotation(FieldId::class.java) ?: continue
                f.isAccessible = true
                map.putIfAbsent(id.value, f)
            }
            c = c.superclass
        }
        map
    }

    private fun box(type: Class<*>): Class<*> = when (type) {
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        Integer.TYPE -> Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Double.TYPE -> java.lang.Double::class.java
        java.lang.Float.TYPE -> java.lang.Float::class.java
        java.lang.Short.TYPE -> java.lang.Short::class.java
        java.lang.Byte.TYPE -> java.lang.Byte::class.java
        Character.TYPE -> Character::class.java
        else -> type
    }
}
