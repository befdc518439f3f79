/*
 * Parses a form POST response into an untyped Any result through ResponseParser.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ResponseParser

class ClickPostFormParser: ResponseParser<Any>()
