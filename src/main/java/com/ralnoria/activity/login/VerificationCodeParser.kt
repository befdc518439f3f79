/*
 * Fixes ResponseParser's type to ValidateCodeBean; postVerificationCodeForm uses it to parse the
 * sendMs response.
 */
package com.ralnoria.activity.login

import com.ralnoria.api.ResponseParser
import com.ralnoria.bean.login.ValidateCodeBean

class VerificationCodeParser: ResponseParser<ValidateCodeBean>()
