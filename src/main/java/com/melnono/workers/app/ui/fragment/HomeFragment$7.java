package com.melnono.workers.app.ui.fragment;

import com.melnono.workers.app.utils.OnUpDialog;

class HomeFragment$7 implements OnUpDialog.OnClickDataListener {
    final HomeFragment homeFragment;
    final OnUpDialog baseWorkDialog;

    HomeFragment$7(final HomeFragment homeFragment, final OnUpDialog baseWorkDialog) {
        this.homeFragment = homeFragment;
        this.baseWorkDialog = baseWorkDialog;
    }

    /**
     * 提交成功
     */
    @Override
    public void onSuccess() {
        homeFragment.unOn("提交成功",
                baseWorkDialog.getWork() + baseWorkDialog.getWork1() + " " + baseWorkDialog.getWork2() + baseWorkDialog.getWork3(),
                "下户");
    }

    @Override
    public void onDismiss() {

    }
}
