/*
 * Function on CoroutineScope that ignores the scope and passes response.data, possibly null, to
 * call.
 */
package com.ralnoria.api

import kotlinx.coroutines.CoroutineScope

class UploadSuccessCallback(
    private val call: (String?) -> Unit,
    private val response: BaseResponse<String>
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        call(response.data)
    }
}
