/*
 * Specializes ResponseParser to OnenetBean results without adding behavior.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.OnenetBean

class OnenetDeviceIdResponseParser : ResponseParser<OnenetBean>()
