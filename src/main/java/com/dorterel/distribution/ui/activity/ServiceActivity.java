package com.dorterel.distribution.ui.activity;

import com.dorterel.distribution.R;

/**
 * 联系客服 (goods details' service button): the same contact ways as ContactUsActivity, under its own title.
 */
public class ServiceActivity extends ContactUsActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_service;
    }
}
