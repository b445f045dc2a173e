/*
 * Presents a record component, held only as an Object, to Kotlin's Java-structure reflection
 * model. Its accessor method and type are looked up through RecordReflector on every call rather
 * than cached. A failed lookup throws NoSuchMethodError instead of returning null, and vararg is
 * reported as false.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;

import org.jetbrains.annotations.NotNull;

public final class ReflectRecordComponent extends JavaMemberBase implements JavaRecordComponent {
   @NotNull
   public final Object recordComponent;

   @Override
   @NotNull
   public Member getMember() {
      Method method = RecordReflector.instance.findAccessor(this.recordComponent);
      // A null result means the reflective lookup found no accessor; the error message names the
      // lookup method, not the component.
      if (method == null) {
         throw new NoSuchMethodError("Can't find `getAccessor` method");
      } else {
         return method;
      }
   }

   @Override
   @NotNull
   public JavaType getType() {
      Class<?> cls = RecordReflector.instance.findType(this.recordComponent);
      if (cls == null) {
         throw new NoSuchMethodError("Can't find `getType` method");
      } else {
         // The raw Class is wrapped in ReflectJavaType to fit the JavaType interface.
         return new ReflectJavaType(cls);
      }
   }

   @Override
   public boolean isVararg() {
      return false;
   }

   public ReflectRecordComponent(@NotNull Object recordComponent) {
      super();
      this.recordComponent = recordComponent;
   }
}
