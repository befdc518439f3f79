/*
 * ResponseParser specialization whose only addition is fixing its result type to OnenetDeviceBean.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.OnenetDeviceBean

class OnenetDeviceParser : ResponseParser<OnenetDeviceBean>()
