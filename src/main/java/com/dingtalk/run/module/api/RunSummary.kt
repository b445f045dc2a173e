package com.dingtalk.run.module.api

/**
 * A finished run as it is kept in the records: [path] is where the record store keeps it (empty
 * until stored), [note] the runner's note and [cid] the conversation it was shared to.
 */
data class RunSummary(
  val id: String,
  val path: String,
  val runType: RunType,
  val startTimeMs: Long,
  val endTimeMs: Long,
  val activeSeconds: Int,
  val distanceMeters: Double,
  val averagePaceSecondsPerKm: Int?,
  val calories: Double,
  val steps: Int,
  val maxCadence: Int?,
  val averageCadence: Int?,
  val maxStrideMeters: Double?,
  val averageStrideMeters: Double?,
  val totalAscentMeters: Double,
  val totalDescentMeters: Double,
  val kilometerSplits: List<RunKilometerSplit>,
  val lapSplits: List<RunLapSplit>,
  val note: String? = null,
  val cid: String? = null,
)
