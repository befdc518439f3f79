/*
 * Holds a named device's id, string readings and alarm state; each reading is nullable and
 * defaults to an empty string, and the alarm state defaults to 0.
 */
package com.ralnoria.bean

data class AerosolInfoBean(
	var name: String,
	var deviceId: String,
	var bioConcentration: String?="",
	var bioOrAll: String?="",
	var parOrAll: String?="",
	var parOrSum1: String?="",
	var parOrSum2: String?="",
	var parOrSum3: String?="",
	var parOrSum4: String?="",
	var bioOrSum1: String?="",
	var bioOrSum2: String?="",
	var bioOrSum3: String?="",
	var bioOrSum4: String?="",
	var alarmState: Int?=0
)
