/*
 * Fixes ResponseParser's type to LoginBean; postLoginForm uses it to parse the login response.
 */
package com.ralnoria.activity.login

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.login.LoginBean

class LoginParser: ResponseParser<LoginBean>()
