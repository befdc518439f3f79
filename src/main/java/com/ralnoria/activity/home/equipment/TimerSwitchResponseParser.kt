/*
 * Binds the generic response parser to Any, adding no behaviour.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ResponseParser

class TimerSwitchResponseParser : ResponseParser<Any>()
