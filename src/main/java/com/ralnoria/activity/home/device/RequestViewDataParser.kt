/*
 * Parses a response body into a CreateReportViewBean through ResponseParser.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.CreateReportViewBean

class RequestViewDataParser : ResponseParser<CreateReportViewBean>()
