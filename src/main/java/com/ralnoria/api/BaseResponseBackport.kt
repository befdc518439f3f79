/*
 * Declares an empty class in the api package with no members.
 */
package com.ralnoria.api

class BaseResponseBackport{
}
