/*
 * Stand-in for the ability kit's ability builder type (outside code, not served by any
 * registry): what builds an ability of type T.
 */
package com.taobao.android.abilitykit;

public interface AKIBuilderAbility<T> {
}
