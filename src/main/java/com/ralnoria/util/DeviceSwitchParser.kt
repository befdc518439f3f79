/*
 * Parses switch responses into DeviceStateBean through the shared ResponseParser.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.DeviceStateBean

class DeviceSwitchParser : ResponseParser<DeviceStateBean>()
