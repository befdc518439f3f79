/*
 * Declares a response parser for untyped results, adding nothing to ResponseParser.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

class ClickParser : ResponseParser<Any>()
