/*
 * Subclasses ObjectDing without adding fields, methods or constructors.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

public class ObjectDingBase extends ObjectDing {
}
