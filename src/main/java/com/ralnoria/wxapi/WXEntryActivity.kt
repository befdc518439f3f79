/*
 * Empty subclass of Umeng's WXCallbackActivity that adds no behaviour of its own.
 */
package com.ralnoria.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

}
