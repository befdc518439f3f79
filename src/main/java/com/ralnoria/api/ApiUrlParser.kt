package com.ralnoria.api

/**
 * ResponseParser with a public constructor, for the request helpers beside ApiUrl
 */
open class ApiUrlParser<T> : ResponseParser<T>()
