package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

/**
 * Body type is Any because submitReport never reads the created report's id.
 */
class CreateReportParser : ResponseParser<Any>()
