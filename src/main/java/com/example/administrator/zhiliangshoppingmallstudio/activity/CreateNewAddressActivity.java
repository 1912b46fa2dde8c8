/*
 * Collects a receiver name, a mobile number, a region and a street detail, and sends them as a new
 * or a modified address. The region is picked through a chain of dialogs. Each pick stores a code
 * and a name at its index in the parallel codes/names arrays, then requests the next level with
 * that code as parent, ending at the town level, whose dialog can be skipped. The field `level`
 * records which level the pending request is for, so taskFinish knows which slot a pick fills.
 * Saving checks the fields in order and, once a save succeeds, returns RESULT_OK to the caller.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.CodeListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomHeader;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

import java.util.List;

/**
 * 新增（STATE "NEW"）或修改（STATE "MODIFY"，带 ADDRESS_* / ASSRESS_* 的原值）收货地址。
 * 所在地区依次选省、市、区县和乡镇（乡镇可跳过），区县必选：没有区县的地址不能用来下单。
 */
public class CreateNewAddressActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,
        View.OnClickListener, CustomHeader.HeaderListener {

    /** 地区的级别，也是 getTownOrVillageData 的 type：省、市、区县、乡镇 */
    private static final int[] LEVEL_TYPES = {3, 4, 5, 1};
    /**
     * Dialog titles, at the same index as LEVEL_TYPES.
     */
    private static final String[] LEVEL_NAMES = {"省份", "城市", "区县", "乡镇"};

    private EditText address_name_edittext, address_phone_edittext, address_detail_edittext;
    private TextView address_region_textview;
    private boolean modify;
    /** 各级地区的编码和名称，下标同 LEVEL_TYPES */
    private String[] codes = {"", "", "", ""};
    private String[] names = {"", "", "", ""};
    /**
     * Level of the latest region request, read when its answer comes back. A second getRegions
     * call before that answer overwrites it.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_address_activity);
        ((CustomHeader) findViewById(R.id.address_custom_header)).setHeaderListener(this);
        address_name_edittext = (EditText) findViewById(R.id.address_name_edittext);
        address_phone_edittext = (EditText) findViewById(R.id.address_phone_edittext);
        address_detail_edittext = (EditText) findViewById(R.id.address_detail_edittext);
        address_region_textview = (TextView) findViewById(R.id.address_region_textview);
        address_region_textview.setOnClickListener(this);
        findViewById(R.id.address_save_textview).setOnClickListener(this);

        // Any STATE other than "MODIFY", a missing extra included, opens an empty form for a new
        // address.
        modify = "MODIFY".equals(getIntent().getStringExtra("STATE"));
        if (modify) {
            ((TextView) findViewById(R.id.header_title_textview)).setText("修改收货地址");
            address_name_edittext.setText(getIntent().getStringExtra("ADDRESS_NAME"));
            // The extra keys are read exactly as spelled, such as ADDRESS_PHOME and ASSRESS_*, so
            // callers must put them under the same names.
            address_phone_edittext.setText(getIntent().getStringExtra("ADDRESS_PHOME"));
            address_detail_edittext.setText(getIntent().getStringExtra("ADDRESS_ADDRESS"));
            String[] keys = {"PROVINCE", "CITY", "DISTRICT", "VILIAGE"};
            for (int i = 0; i < keys.length; i++) {
                // Each level reads ASSRESS_<LEVEL> for its code and ASSRESS_<LEVEL>_NAME for its
                // name. A missing extra becomes "", so showRegion and the district check never see
                // null.
                codes[i] = text(getIntent().getStringExtra("ASSRESS_" + keys[i]));
                names[i] = text(getIntent().getStringExtra("ASSRESS_" + keys[i] + "_NAME"));
            }
            showRegion();
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void showRegion() {
        // Names are joined with no separator, and empty levels simply drop out.
        address_region_textview.setText(names[0] + names[1] + names[2] + names[3]);
    }

    /** 取第 level 级地区的列表，上一级的编码是它的 parentCode（省的是 ""） */
    private void getRegions(int level) {
        this.level = level;
        HttpHelper.getInstance(this);
        // The province level sends an empty parent code. For example, level 2 sends type 5 with
        // the city code from codes[1] as parent.
        HttpHelper.getTownOrVillageData(LEVEL_TYPES[level], level == 0 ? "" : codes[level - 1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_region_textview:
                // Tapping the region always restarts at the province. Earlier picks stay until a
                // new pick at some level clears that level and the ones below it.
                getRegions(0);
                break;
            case R.id.address_save_textview:
                String name = address_name_edittext.getText().toString().trim();
                String phone = address_phone_edittext.getText().toString().trim();
                String detail = address_detail_edittext.getText().toString().trim();
                // Checks run in this order and stop at the first failure. The phone must be
                // exactly 11 digits starting with 1, so 12 digits or a leading 0 fails. A
                // non-empty codes[2] means a district was picked, while the town code may stay
                // empty.
                if ("".equals(name)) {
                    CustomToast.show(this, "请填写收货人");
                } else if (!phone.matches("1\\d{10}")) {
                    CustomToast.show(this, "请填写正确的手机号码");
                } else if ("".equals(codes[2])) {
                    CustomToast.show(this, "请选择所在地区（省、市、区县）");
                } else if ("".equals(detail)) {
                    CustomToast.show(this, "请填写详细地址");
                } else {
                    String userid = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
                    HttpHelper.getInstance(this);
                    if (modify) {
                        // A modify sends the ASSRESS_ID extra as the id of the address to change,
                        // and otherwise the same fields as a new address.
                        HttpHelper.getAddressModify(userid, name, phone, codes[0], codes[1], codes[2], codes[3], detail,
                                getIntent().getStringExtra("ASSRESS_ID"));
                    } else {
                        HttpHelper.getAddressNew(userid, name, phone, codes[0], codes[1], codes[2], codes[3], detail);
                    }
                }
                break;
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        // Any flag that begins with getTownOrVillageData_success is treated as a region list.
        if (flag.startsWith("getTownOrVillageData_success")) {
            CodeListBean bean = HttpHelper.getGsonInstance().fromJson(jsonString, CodeListBean.class);
            final List<Codelist> regions = bean.getCodelist();
            // Copied into a final local so the dialog's click handler keeps the level this list
            // belongs to, even if `level` changes before the user taps.
            final int chosenLevel = level;
            // A failed or empty answer shows no dialog, which ends the chain at the previous
            // level. A city with no districts therefore leaves codes[2] empty, and saving is
            // refused.
            if (!bean.getOpflag() || regions == null || regions.isEmpty()) {
                return;
            }
            String[] items = new String[regions.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = regions.get(i).getCodename();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择" + LEVEL_NAMES[chosenLevel])
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 选了这一级，清掉下面几级再接着选
                            for (int i = chosenLevel; i < codes.length; i++) {
                                codes[i] = "";
                                names[i] = "";
                            }
                            codes[chosenLevel] = regions.get(which).getCodevalue();
                            names[chosenLevel] = regions.get(which).getCodename();
                            showRegion();
                            // After the town, the last level, no further request is sent.
                            if (chosenLevel + 1 < LEVEL_TYPES.length) {
                                getRegions(chosenLevel + 1);
                            }
                        }
                    });
            // Only the town dialog gets a 跳过 button, which closes it with the town left empty.
            // Other dialogs can still be cancelled with back, which leaves the cleared levels
            // empty.
            if (chosenLevel == LEVEL_TYPES.length - 1) {
                builder.setNegativeButton("跳过", null);
            }
            builder.show();
        } else if ("getAddressNew_success".equals(flag) || "getAddressModify_success".equals(flag)) {
            CustomToast.show(this, "保存成功");
            // RESULT_OK is returned only after a successful save answer, with no data attached.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // Failures of region lists and of saves get the same generic toast.
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    @Override
    public void leftOnClickListener() {
        finish();
    }
}
