/*
 * Gson TypeToken whose type submitReport uses to serialize dataBean for the share screen.
 */
package com.ralnoria.activity.home.device

import com.google.gson.reflect.TypeToken
import com.ralnoria.bean.CreateReportViewBean

internal class CreateReportViewBeanToken : TypeToken<CreateReportViewBean>()
