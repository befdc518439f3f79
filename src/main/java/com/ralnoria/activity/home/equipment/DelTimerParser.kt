/*
 * Parses responses as Any and adds nothing to ResponseParser's behaviour.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ResponseParser

class DelTimerParser : ResponseParser<Any>() {

}
