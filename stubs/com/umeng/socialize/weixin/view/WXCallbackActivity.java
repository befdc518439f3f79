// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view): the screen WeChat
// answers to. With no WeChat to hand on from, it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
