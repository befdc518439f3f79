/*
 * Declares the response parser for a paged list of ClockInBean entries.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.ClockInBean

class ClockInListParser : ResponseParser<BaseListDataBean<ClockInBean>>()
