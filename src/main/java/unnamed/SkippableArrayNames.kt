/*
 * Builds array type names for the boxed primitive wrappers, such as java.lang.Integer[], and
 * checks whether k() is among them.
 */
package unnamed

import dshark.HeapObject

val skippableArrayTypeNames = listOf(
  Boolean::class,
  Char::class,
  Float::class,
  Double::class,
  Byte::class,
  Short::class,
  Int::class,
  Long::class
)
  .map { "${it.javaObjectType.name}[]" }


fun HeapObject.HeapObjectArray.isSkippablePrimitiveWrapperArray() =
  k() in skippableArrayTypeNames
