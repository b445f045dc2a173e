package com.dingtalk.run.module.api

/** The answer of a session call: the value, or the error that prevented it. */
sealed class RunResult<out T> {
  data class Success<T>(val value: T) : RunResult<T>()

  data class Failure(val error: RunError) : RunResult<Nothing>()
}
