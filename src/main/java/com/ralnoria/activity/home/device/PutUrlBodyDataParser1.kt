/*
 * Declares an empty ResponseParser subclass whose result type is Any.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

class PutUrlBodyDataParser1 : ResponseParser<Any>()
