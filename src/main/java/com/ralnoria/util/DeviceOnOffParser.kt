/*
 * Parses device on/off command responses into OnenetCMDBean values.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.OnenetCMDBean

class DeviceOnOffParser : ResponseParser<OnenetCMDBean>()
