/*
 * A response parser typed to a nullable untyped result, adding nothing.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

class DeleteDeviceParser : ResponseParser<Any?>() {
}
