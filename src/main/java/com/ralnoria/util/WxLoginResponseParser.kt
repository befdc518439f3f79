/*
 * Specialises ResponseParser for LoginBean responses and adds no behaviour of its own.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.login.LoginBean

class WxLoginResponseParser: ResponseParser<LoginBean>() {
}
