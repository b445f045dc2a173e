/*
 * A run failure: its code and a readable message.
 */
package com.dingtalk.run.module.api

data class RunError(
  val code: RunErrorCode,
  val message: String,
)
