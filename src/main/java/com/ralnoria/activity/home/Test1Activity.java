/*
 * Returns the activity_test1 layout id from getLayoutId and overrides the initView, initData and
 * initAction hooks of BaseActivity with empty bodies.
 */
package com.ralnoria.activity.home;

import android.widget.TextView;

import com.ralnoria.R;
import com.ralnoria.base.BaseActivity;

public class Test1Activity extends BaseActivity {

    TextView tvCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }
}
