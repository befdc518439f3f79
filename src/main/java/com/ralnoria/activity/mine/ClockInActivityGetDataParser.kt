package com.ralnoria.activity.mine

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.welfare.SignInBean

/**每日签到数据解析*/
class ClockInActivityGetDataParser : ResponseParser<SignInBean>()
