package com.ralnoria.fragment

import com.ralnoria.api.ResponseParser

/**
 * @Description workingNum 解析
 */
class WorkingNumParser : ResponseParser<Int>()
