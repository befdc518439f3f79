/*
 * Pairs one Progress with its callback; invoking it with any scope passes that Progress to block.
 */
package com.ralnoria.api

import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.entity.Progress

internal class UploadProgressAction (
    val block: (Progress) -> Unit,
    val progress: Progress
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        block(progress)
    }
}
