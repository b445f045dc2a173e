/*
 * Declares a singleton RichInputAbility on AbilityBase typed with AKIBuilderAbility<Any>; it adds
 * no members of its own.
 */
package unnamed

import com.taobao.android.abilitykit.AKIBuilderAbility

object RichInputAbility : AbilityBase<AKIBuilderAbility<Any>>(){
}
