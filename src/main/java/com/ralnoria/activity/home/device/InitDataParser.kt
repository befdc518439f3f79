/*
 * Declares InitDataParser, a ResponseParser over Any that adds nothing to its base.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

class InitDataParser : ResponseParser<Any>() {
}
