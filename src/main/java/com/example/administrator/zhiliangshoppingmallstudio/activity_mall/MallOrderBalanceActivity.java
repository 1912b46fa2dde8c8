package com.example.administrator.zhiliangshoppingmallstudio.activity_mall;

import com.example.administrator.zhiliangshoppingmallstudio.activity.EditOrderActivityNewActivity;

/**
 * 购物车的“去结算”：与 EditOrderActivityNewActivity 是同一个确认订单界面，购物车用这个名字启动它。
 */
public class MallOrderBalanceActivity extends EditOrderActivityNewActivity {
}
