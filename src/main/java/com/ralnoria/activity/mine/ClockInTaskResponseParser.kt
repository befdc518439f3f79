/*
 * Declares a ResponseParser typed to Any that adds no members or overrides.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ResponseParser

class ClockInTaskResponseParser : ResponseParser<Any>()
