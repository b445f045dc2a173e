/*
 * Stand-in for the personal center SDK's section model (outside code, not served by any
 * registry): one section of the personal center page, with its id and items.
 */
package com.alibaba.odyssey.personalcenter.model

interface PersonalCenterItemSection {
    val id: String
    val items: List<Any>
}
