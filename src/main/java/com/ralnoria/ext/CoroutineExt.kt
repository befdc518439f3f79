package com.ralnoria.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 切到主线程执行
 */
suspend fun ioToMain(block: CoroutineScope.() -> Unit) = withContext(Dispatchers.Main) { block() }

fun runIO(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.IO, block = block)

fun runMain(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

/**
 * 延迟后在主线程执行，owner 销毁时取消
 */
fun LifecycleOwner.runMainDelay(delayTime: Long, block: () -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main) {
        delay(delayTime)
        block()
    }

@JvmName("runMainDelayFor")
fun runMainDelay(owner: LifecycleOwner, delayTime: Long, block: () -> Unit): Job = owner.runMainDelay(delayTime, block)
