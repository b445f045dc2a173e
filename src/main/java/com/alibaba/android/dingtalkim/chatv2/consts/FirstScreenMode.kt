/*
 * Maps a stored integer to a first-screen mode.
 */
package com.alibaba.android.dingtalkim.chatv2.consts

enum class FirstScreenMode(val value:Int){
    SHOW_NEWEST(0),SHOW_OLDEST(1),SHOW_ANCHOR(2);
    companion object{
        fun fromValue(value: Int):FirstScreenMode{
            for(v in values()){
                if(v.value == value){
                    return v
                }
            }
            // Any value without a matching constant, such as 7, falls back to SHOW_NEWEST.
            return SHOW_NEWEST
        }
    }
}
