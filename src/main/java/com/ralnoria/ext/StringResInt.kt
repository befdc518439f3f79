/*
 * Wraps an Int in a distinct type; inline, so it is usually stored as a plain Int.
 */
package com.ralnoria.ext

@JvmInline
value class StringResInt(val res: Int)
