/*
 * Maps any Throwable to a user-facing message and an integer code through extension properties.
 * Network, timeout, HTTP status and JSON errors get localized string resources. ParseException
 * supplies its own message and code. Everything else gets a generic failure text and code -1.
 */
@file:JvmName("ParseExceptionKt")

package com.ralnoria.api

import com.google.gson.JsonSyntaxException
import com.ralnoria.R
import com.ralnoria.ext.getStringDSL
import kotlinx.coroutines.TimeoutCancellationException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rxhttp.wrapper.exception.HttpStatusCodeException

val Throwable.msg: String
    get() = when (this) {
        is UnknownHostException -> {
            getStringDSL(R.string.there_is_currently_no_network_please_check_your_network_settings)
        }

        is SocketTimeoutException,
        is TimeoutException,
        is TimeoutCancellationException,
        -> {
            getStringDSL(R.string.connection_timed_out_please_try_again_later)
        }
        is ConnectException  -> {
            getStringDSL(R.string.the_network_is_not_working_well_please_try_again_later)
        }
        is HttpStatusCodeException -> {
            getStringDSL(R.string.http_status_code_is_abnormal)
        }
        is JsonSyntaxException ->{
            getStringDSL(R.string.data_analysis_failed_please_check_whether_the_data_is_correct)
        }
        is ParseException -> {
            // Falls back to the code string when errorMsg is null; errorCode "401" with no message
            // yields "401".
            errorMsg ?: errorCode
        }
        else -> {
            getStringDSL(R.string.request_failed_please_try_again_later)
        }
    }

val Throwable.code: Int
    get() = when (this) {
        is HttpStatusCodeException -> {
            statusCode
        }

        is ParseException -> {
            // Non-numeric codes become -1: "500" gives 500, "E01" gives -1.
            errorCode.toIntOrNull() ?: -1
        }

        else -> {
            -1
        }
    }

/**
 * Each extension property already compiles to a static getMsg/getCode(Throwable), so these
 * functions need distinct JVM names to avoid a signature clash.
 */
@JvmName("msgOfThrowable")
fun Throwable.getMsg() = msg

@JvmName("codeOfThrowable")
fun Throwable.getCode() = code

@JvmName("msgOf")
fun getMsg(throwable: Throwable) = throwable.msg

@JvmName("codeOf")
fun getCode(throwable: Throwable) = throwable.code
