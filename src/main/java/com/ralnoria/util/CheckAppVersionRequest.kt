/*
 * Posts the given form parameters to url, parses the reply as a VersionBean and decides whether a
 * newer version can be offered. A Ref.BooleanRef is shared with VersionFailureCallback, so the
 * code after the await can tell whether the request failed. If it succeeded, the version check
 * runs inside ioToMain. A newer remote version with a non-empty url either calls success or shows
 * an UpdateDialog whose listener starts the download service. Otherwise fail1 runs, and common
 * runs in both cases.
 */
package com.ralnoria.util

import com.ralnoria.api.ResponseParser
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.VersionBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.view.UpdateDialog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser

internal class CheckAppVersionRequest(
    private val url: String,
    private val params: Map<String, Any?>?,
    private val tag: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val localVersion: Long,
    private val success: (() -> Unit)?,
    private val activity: BaseActivity,
    private val fail1: (() -> Unit)?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val paramsRequest = RxHttp.postForm(url)
            params?.let {
                paramsRequest.addAll(it)
            }
            // A plain local Boolean could not be changed by the callback built below, so the flag
            // is boxed in a Ref that both sides read and write.
            val result = Ref.BooleanRef()
            result.element = true
            log(url + ",请求参数:" + getGson().toJson(params))

            // tryAwait hands a failure to the callback instead of throwing it, which leaves data
            // null in that case.
            val data = paramsRequest.toParser(VersionParser())
                .tryAwait(VersionFailureCallback(result, tag, fail, common, localVersion, success, activity, fail1))

            // The failure callback clears the flag, so the result is only handled on success
            if (result.element) {
                ioToMain {
                    // A missing versionCode counts as 0. For example, remote 12 with localVersion
                    // 11 and a non-empty url offers an update, while remote 11 does not.
                    val temp: Long = data?.versionCode ?: 0
                    if (temp > localVersion && !data?.url.isNullOrEmpty()) {
                        // When success is supplied, it replaces the built-in dialog entirely.
                        success?.apply {
                            this.invoke()
                        } ?: let {
                            val updateDialog = UpdateDialog(
                                activity,
                                data?.versionName ?: temp.toString(),
                                data?.description
                            )
                            updateDialog.show()
                            updateDialog.setLinster {
                                ContentUtil.startDownloadService(activity, data!!)
                                updateDialog.dismiss()
                            }
                        }
                    } else {
                        fail1?.apply {
                            this.invoke()
                        }
                    }
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine can stop. Any other exception is only
            // logged, and then none of the callbacks run.
            if (e is CancellationException) throw e
            log(e)
        }
    }

}
