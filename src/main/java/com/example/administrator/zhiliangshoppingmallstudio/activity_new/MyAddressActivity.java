/*
 * Lets the user pick a five-level region (province, city, district, town, village) and type a
 * detail address for the Data passed in as "data". Tapping a level sets pendingLevel and asks the
 * server for the options under the code chosen one level up. taskFinish then opens a picker for
 * that level. A pick stores the code and name through set() and blanks every lower level. Confirm
 * writes the trimmed detail address and returns the edited Data with result code 201; back
 * finishes without setting a result.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.CodeListBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.codelist.Codelist;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.Data;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.tool.SoftInputUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料的所在地区：逐级选择省、市、区县、乡镇、村，填写详细地址，
 * 以结果码 201 把改好的 data 交回 MyDataActivity
 */
public class MyAddressActivity extends ImmerseWhiteActivity implements View.OnClickListener, HttpHelper.TaskListener {

    /** 各级的名称，顺序即级别：0 省，1 市，2 区县，3 乡镇，4 村 */
    private static final String[] LEVEL_NAMES = {"省份", "城市", "区县", "乡镇", "村"};
    /**
     * Index i here, in LEVEL_NAMES and in the switch cases of getCode, getName and set all mean
     * the same level, and the length of 5 bounds every level loop.
     */
    private static final int[] LEVEL_VIEWS = {R.id.address_province_textview, R.id.address_city_textview,
            R.id.address_district_textview, R.id.address_town_textview, R.id.address_village_textview};

    /**
     * Read from the "data" extra and edited in place by set(). It is returned only on confirm. The
     * caller must supply it, because onCreate reads names and the address from it straight away.
     */
    private Data data;
    /**
     * Filled in LEVEL_VIEWS order in onCreate, so set() can find the view for a level by index.
     */
    private final TextView[] levelTextViews = new TextView[LEVEL_VIEWS.length];
    private EditText detail_edittext;
    private LoadingDialog loadingDialog;
    /** 正在为哪一级取选项 */
    private int pendingLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_activity);
        data = (Data) getIntent().getSerializableExtra("data");
        loadingDialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        ((TextView) findViewById(R.id.top_center_tv)).setText("所在地区");
        TextView save = (TextView) findViewById(R.id.top_right_tv);
        save.setText("确定");
        save.setOnClickListener(this);
        findViewById(R.id.top_left_img).setOnClickListener(this);
        // Each level view shows the name already held in data, and all five share this activity as
        // click listener.
        for (int i = 0; i < LEVEL_VIEWS.length; i++) {
            levelTextViews[i] = (TextView) findViewById(LEVEL_VIEWS[i]);
            levelTextViews[i].setOnClickListener(this);
            levelTextViews[i].setText(getName(i));
        }
        detail_edittext = (EditText) findViewById(R.id.address_detail_edittext);
        detail_edittext.setText(data.getAddress());
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so a picker or toast is not covered by it.
        SoftInputUtil.hideSoftInput(this, detail_edittext);
        if (v.getId() == R.id.top_left_img) {
            finish();
            return;
        } else if (v.getId() == R.id.top_right_tv) {
            data.setAddress(detail_edittext.getText().toString().trim());
            setResult(201, new Intent().putExtra("data", data));
            finish();
            return;
        }
        for (int level = 0; level < LEVEL_VIEWS.length; level++) {
            if (v.getId() == LEVEL_VIEWS[level]) {
                // The parent is the code of the level above. For example, tapping town (level 3)
                // sends getCode(2), the district code; the province level sends an empty parent.
                String parent = level == 0 ? "" : getCode(level - 1);
                // A level below province cannot be opened until the level above has a code. For
                // example, tapping city with no province shows "请先选择省份".
                if (level > 0 && (parent == null || "".equals(parent))) {
                    CustomToast.show(this, "请先选择" + LEVEL_NAMES[level - 1]);
                    return;
                }
                // Remembers the level for taskFinish. A second tap before the reply arrives
                // overwrites it, and the reply is then shown for the later level.
                pendingLevel = level;
                loadingDialog.show();
                HttpHelper.getInstance(this);
                // 乡镇和村按种类取（1 乡镇，2 村），省市区县只按上级取
                HttpHelper.getTownOrVillageData(level == 3 ? 1 : level == 4 ? 2 : 0, parent);
            }
        }
    }

    /**
     * A reply flag that does not start with the success prefix only closes the loading dialog. A
     * null bean, a false opflag or an empty code list shows a toast naming the level that has no
     * options.
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        loadingDialog.dismiss();
        if (!flag.startsWith("getTownOrVillageData_success"))
            return;
        CodeListBean bean = HttpHelper.getGsonInstance().fromJson(jsonString, CodeListBean.class);
        if (bean == null || !bean.getOpflag() || bean.getCodelist() == null || bean.getCodelist().isEmpty()) {
            CustomToast.show(this, "暂无可选的" + LEVEL_NAMES[pendingLevel]);
            return;
        }
        // Copied into finals so the picker callback keeps this reply's level and list, even if
        // pendingLevel changes before the user picks.
        final int level = pendingLevel;
        final List<Codelist> codes = bean.getCodelist();
        List<String> names = new ArrayList<>();
        for (Codelist code : codes) {
            names.add(code.getCodename());
        }
        // options1 indexes names, which was built in the same order as codes, so it selects the
        // matching code.
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                set(level, codes.get(options1).getCodevalue(), codes.get(options1).getCodename());
                // 换了上一级，下面各级都要重选
                for (int lower = level + 1; lower < LEVEL_VIEWS.length; lower++) {
                    set(lower, "", "");
                }
            }
        }).build();
        picker.setPicker(names);
        picker.show();
    }

    /**
     * The loading dialog is closed and a generic toast is shown. data is not changed.
     */
    @Override
    public void taskError(String flag, String customString) {
        loadingDialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }

    /**
     * Levels 0 to 3 map to their own field. Any other value, including 4, falls to the village.
     */
    private String getCode(int level) {
        switch (level) {
            case 0:
                return data.getProvince();
            case 1:
                return data.getCity();
            case 2:
                return data.getDistrict();
            case 3:
                return data.getTown();
            default:
                return data.getVillage();
        }
    }

    private String getName(int level) {
        switch (level) {
            case 0:
                return data.getProvincename();
            case 1:
                return data.getCityname();
            case 2:
                return data.getDistrictname();
            case 3:
                return data.getTownname();
            default:
                return data.getVillagename();
        }
    }

    /**
     * Writes both the code and the name, then shows the name. For example, set(1, "", "") empties
     * the city code and name and blanks the city text, which later makes tapping district ask for
     * a city first.
     */
    private void set(int level, String code, String name) {
        switch (level) {
            case 0:
                data.setProvince(code);
                data.setProvincename(name);
                break;
            case 1:
                data.setCity(code);
                data.setCityname(name);
                break;
            case 2:
                data.setDistrict(code);
                data.setDistrictname(name);
                break;
            case 3:
                data.setTown(code);
                data.setTownname(name);
                break;
            default:
                data.setVillage(code);
                data.setVillagename(name);
                break;
        }
        levelTextViews[level].setText(name);
    }
}
