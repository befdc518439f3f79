/*
 * Parses a response into a list of CreateReportDataBean by reusing ResponseParser without changes.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.CreateReportDataBean

class CreateReportDataParser: ResponseParser<List<CreateReportDataBean>>()
