/*
 * Declares a response parser whose parsed result is a list of TimeBean items.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.TimeBean

class TimeListParser : ResponseParser<List<TimeBean>>()
