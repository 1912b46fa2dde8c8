/*
 * Adds a protected flag string to CommonAdapter, fixed at construction, which subclasses can read
 * in convert.
 */
package com.example.administrator.zhiliangshoppingmallstudio.adapter;

import android.content.Context;

import java.util.List;

/**
 * 资讯列表用的适配器，与CommonAdapter相同，另外保存调用者传入的flag（调用者都传""）
 */
public abstract class CommonAdapter2<T> extends CommonAdapter<T> {
    protected String flag;

    public CommonAdapter2(Context context, List<T> mDatas, int itemLayoutId, String flag) {
        super(context, mDatas, itemLayoutId);
        this.flag = flag;
    }
}
