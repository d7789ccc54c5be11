/*
 * Shows the activity_help layout with no presenter. Its parameter, view, listener, click and
 * business hooks from BaseActivity are all empty, so the screen only displays what the layout
 * itself contains.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.base.BasePresenter;

public class HelpActivity extends BaseActivity {


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_help;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
