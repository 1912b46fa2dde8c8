/*
 * Declares one callback, selectMarketOnclick, taking two ints: position and index.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

/**
 * 选择店铺的回调接口
 */

public interface SelectMarketInterface
{
    void selectMarketOnclick(int position, int index);
}
