/*
 * Why a run ended, its summary and any pace-run summary.
 */
package com.dingtalk.run.module.api

data class RunStopOutcome(
  val reason: RunEndReason,
  val summary: RunSummary,
  val paceSummary: PaceRunSummary?,
)
