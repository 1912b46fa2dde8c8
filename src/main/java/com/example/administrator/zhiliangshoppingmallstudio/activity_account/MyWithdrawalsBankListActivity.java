/*
 * Shows the user's bound withdrawal cards, reloading them on every resume and marking as checked
 * the card whose id matches the "bankNo" extra. Tapping a card posts that card object on the
 * default EventBus and closes the page. A long press stores the card id in unbindId and opens a
 * confirm dialog, and the dialog's confirm callback sends the unbind request. All network results
 * return through taskFinish, told apart by flag strings. A successful unbind removes the card from
 * the local list instead of reloading, and posts an empty card when the removed card was the
 * selected one.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter_account.AccountBankAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account.MyAccountBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.view.AskDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.DialogInterface;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 提现卡列表：点一张卡即选它提现（经 EventBus 交回提现页），长按解绑，另可添加提现卡
 */
public class MyWithdrawalsBankListActivity extends ImmerseWhiteActivity implements View.OnClickListener,
        HttpHelper.TaskListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface {

    private AccountBankAdapter adapter;
    /**
     * The same list object is handed to the adapter, so positions from the ListView index straight
     * into it; it stays null until the first successful load.
     */
    private List<MyAccountBean.BindCardInfoListBean> cards;
    private String farmerId;
    private String bankNo;//提现页当前选的卡
    /**
     * Set by the last long press and read by both dialogConfirm and the unbind result; a second
     * long press before the result arrives overwrites it.
     */
    private String unbindId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_bank_list_activity);
        // Empty string when no user id is stored in preferences.
        farmerId = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        bankNo = getIntent().getStringExtra("bankNo");
        ((TextView) findViewById(R.id.title_textview)).setText("选择提现银行卡");
        findViewById(R.id.left_imageview).setOnClickListener(this);
        findViewById(R.id.bank_list_add_textview).setOnClickListener(this);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new AccountBankAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getInstance(this) is called before each request so that this activity's taskFinish and
        // taskError receive the result.
        HttpHelper.getInstance(this);
        // Requested in onResume rather than onCreate, so returning from the add-card page shows
        // the newly added card.
        HttpHelper.getMyAccountData(farmerId, "3");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageview:
                finish();
                break;
            case R.id.bank_list_add_textview:
                startActivity(new Intent(this, MyWithdrawalsAddBankActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The posted object is the list element itself, carrying its checked flag and all fields.
        EventBus.getDefault().post(cards.get(position));
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        unbindId = cards.get(position).getBindBankAcctId();
        AskDialog.setDialogInterface(this);
        AskDialog.showDialog(true, true, "解绑银行卡", "确定解绑 " + cards.get(position).getBankName() + " 吗？",
                true, this, position, "unBindBankCard", null);
        // Returning true consumes the long press, so onItemClick does not also fire and close the
        // page.
        return true;
    }

    @Override
    public void dialogConfirm(AlertDialog dialog, int position, String type, String otherMessage) {
        dialog.dismiss();
        HttpHelper.getInstance(this);
        HttpHelper.unBindBankCard(farmerId, unbindId);
    }

    @Override
    public void dialogCancel(int position, String type, String otherMessage) {
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        if ("getMyAccountData_success".equals(flag)) {
            MyAccountBean bean = new Gson().fromJson(jsonString, MyAccountBean.class);
            // When opflag is false the previous list stays on screen and no message is shown.
            if (bean.isOpflag()) {
                cards = bean.getBindCardInfoList();
                for (MyAccountBean.BindCardInfoListBean card : cards) {
                    // Only an exact id match is checked; for example, bankNo "A1" with cards "A1"
                    // and "B2" checks only the first, and a missing extra (null) checks none.
                    card.setChecked(card.getBindBankAcctId().equals(bankNo));
                }
                adapter.setData(cards);
            }
        } else if ("unBindBankCard_success".equals(flag)) {
            OpFlagGsonBean bean = new Gson().fromJson(jsonString, OpFlagGsonBean.class);
            CustomToast.show(this, bean.getOpmessage());
            if (bean.isOpflag()) {
                for (MyAccountBean.BindCardInfoListBean card : cards) {
                    if (card.getBindBankAcctId().equals(unbindId)) {
                        // The break right after remove is required, because taking another step of
                        // the for-each iterator after a removal would throw
                        // ConcurrentModificationException.
                        cards.remove(card);
                        break;
                    }
                }
                // The list was changed in place, so handing the same list back refreshes the rows.
                adapter.setData(cards);
                if (unbindId.equals(bankNo)) {
                    // 解绑的是提现页选着的卡：空卡让提现页重新加载（它随即接管 HttpHelper 的回调）
                    bankNo = null;
                    EventBus.getDefault().post(new MyAccountBean.BindCardInfoListBean());
                }
            }
        }
    }

    @Override
    public void taskError(String flag, String message) {
        // One generic message for every failed request; the flag is not inspected.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
