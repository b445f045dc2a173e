/*
 * Enum that pairs each constant with a string id.
 */
package com.alibaba.android.user.contact.orgmanager.data

/**
 * id is a var, so reassigning it changes the value everywhere that constant is used.
 */
enum class CubeId(var id: String) {
    WORK_CLIENT("work_client")
}
