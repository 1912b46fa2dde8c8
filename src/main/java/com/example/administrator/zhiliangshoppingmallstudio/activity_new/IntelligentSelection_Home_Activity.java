/*
 * Recommends seeds for the location passed in the intent (lat, lon, province) and for the chosen
 * grain and soil type, showing the local zone, accumulated temperature and frost-free days above
 * the list. Tapping a grain or soil choice stores its 1-based type and requests again at once. The
 * custom button sends the same location and types plus typed temperature and day ranges. Both
 * replies go to the shared taskFinish, which replaces the seed list, while only the location-based
 * reply updates the zone line. Any list row and the more link open the recommendation screen with
 * the grain type and coordinates.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend.IntelligentSelectionRecommendBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.intelligentselection_recommend.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能选种：按所在地（lat、lon、province）、作物和土壤查出当地的积温带和无霜期以及适合的种子；
 * 也可自定义积温和生育期范围筛选。“更多推荐”进入 IntelligentSelection_Recommend_Activity。
 */
public class IntelligentSelection_Home_Activity extends ImmerseWhiteActivity implements HttpHelper.TaskListener {

    /**
     * Index i is sent as type i+1: 黑土 is "1", 白浆土 is "2" and 草甸土 is "3", so reordering the array
     * changes what each choice requests.
     */
    private static final String[] SOILS = {"黑土", "白浆土", "草甸土"};

    private String lat, lon, province;
    /**
     * Both types start as "1", matching the first choice, for which onCreate passes true to
     * addChoice.
     */
    private String graintype = "1";
    private String geologicaltype = "1";
    /**
     * Replaced in full by each reply and never appended to.
     */
    private final List<Records> seeds = new ArrayList<>();
    private CommonAdapter<Records> adapter;
    private TextView zoneText;
    private EditText dtemperatureEdit, utemperatureEdit, daysEdit, udaysEdit;
    /**
     * Shown before each request and dismissed first in both callbacks.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligentselection_home_activity);
        // These extras are sent to every request as read; nothing here fills them in if the caller
        // left them out.
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        province = getIntent().getStringExtra("province");
        dialog = new LoadingDialog(this, "正在加载中...", R.anim.frame2);
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_textview)).setText("智能选种");
        ((TextView) findViewById(R.id.address_textview)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.price_textview)).setText("粮食指导价: " + getIntent().getStringExtra("price") + "元/斤");
        zoneText = (TextView) findViewById(R.id.zone_textview);
        dtemperatureEdit = (EditText) findViewById(R.id.dtemperature_edittext);
        utemperatureEdit = (EditText) findViewById(R.id.utemperature_edittext);
        daysEdit = (EditText) findViewById(R.id.days_edittext);
        udaysEdit = (EditText) findViewById(R.id.udays_edittext);

        LinearLayout grainLayout = (LinearLayout) findViewById(R.id.grain_layout);
        for (int i = 0; i < SellFood_Home_Activity.GRAINS.length; i++) {
            // Each loop pass gets its own final copy, so each listener keeps its own value; for
            // the third grain it is "3".
            final String type = "" + (i + 1);
            Online_Question_Home_Activity.addChoice(grainLayout, SellFood_Home_Activity.GRAINS[i], i == 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    graintype = type;
                    // A tap immediately runs the location-based request, so the list follows the
                    // latest choice; any typed custom ranges are not applied.
                    select();
                }
            });
        }
        LinearLayout soilLayout = (LinearLayout) findViewById(R.id.soil_layout);
        for (int i = 0; i < SOILS.length; i++) {
            final String type = "" + (i + 1);
            Online_Question_Home_Activity.addChoice(soilLayout, SOILS[i], i == 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    geologicaltype = type;
                    select();
                }
            });
        }

        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<Records>(this, seeds, R.layout.selection_listview_item) {
            @Override
            public void convert(ViewHolder helper, Records item, int position) {
                Glide.with(IntelligentSelection_Home_Activity.this).load(item.getImg())
                        .error(R.drawable.activity_gray).into((ImageView) helper.getView(R.id.item_imageview));
                helper.setText(R.id.item_title_textview, item.getTitle() + "  " + item.getPrice());
                helper.setText(R.id.item_month_textview, "适时播种: " + item.getGsow());
                helper.setText(R.id.item_day_textview, "生育周期: 约" + item.getGgrowth() + "天");
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position is ignored, and every row opens the same recommendation screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                more();
            }
        });
        findViewById(R.id.more_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more();
            }
        });
        findViewById(R.id.custom_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom();
            }
        });
        // The first load uses the default types "1" and "1".
        select();
    }

    /** 按所在地、作物和土壤推荐 */
    private void select() {
        dialog.show();
        HttpHelper.getInstance(this);
        HttpHelper.getIntelligentSelectionData(province, lon, lat, geologicaltype, graintype);
    }

    /** 自定义积温（℃）和生育期（天）范围筛选 */
    private void custom() {
        String dtemperature = dtemperatureEdit.getText().toString().trim();
        String utemperature = utemperatureEdit.getText().toString().trim();
        String days = daysEdit.getText().toString().trim();
        String udays = udaysEdit.getText().toString().trim();
        // Only emptiness is checked; the values are sent as text, with no check that they are
        // numbers or that the lower bound is below the upper one.
        if ("".equals(dtemperature) || "".equals(utemperature) || "".equals(days) || "".equals(udays)) {
            CustomToast.show(this, "请输入积温和生育期范围");
            return;
        }
        dialog.show();
        HttpHelper.getInstance(this);
        // The call takes the upper bound before the lower one for both ranges: utemperature then
        // dtemperature, and udays then days.
        HttpHelper.getSeedData(province, lon, lat, geologicaltype, graintype, utemperature, dtemperature, udays, days);
    }

    private void more() {
        // Only the grain type and the coordinates are passed on; the soil type and province are
        // not.
        startActivity(new Intent(this, IntelligentSelection_Recommend_Activity.class)
                .putExtra("graintype", graintype).putExtra("lat", lat).putExtra("lon", lon));
    }

    @Override
    public void taskFinish(String taskFlag, String response) {
        dialog.dismiss();
        try {
            IntelligentSelectionRecommendBean bean = new Gson().fromJson(response, IntelligentSelectionRecommendBean.class);
            // If either request returns opflag false, the server's opmessage is shown and the
            // current list and zone line stay as they were.
            if (!bean.getOpflag()) {
                CustomToast.show(this, new JSONObject(response).optString("opmessage"));
                return;
            }
            // Only the location-based reply updates the zone line, so after a custom search it
            // keeps the last such text. Example: zone A, temperature 2300 and days 125 show "A
            // 有效积温约2300℃  无霜期约125天".
            if ("getIntelligentSelectionData_success".equals(taskFlag)) {
                JSONObject data = new JSONObject(response).getJSONObject("data");
                zoneText.setText(data.optString("zone") + "  有效积温约" + data.optString("temperature") + "℃  无霜期约"
                        + data.optString("days") + "天");
            }
            seeds.clear();
            seeds.addAll(bean.getData().getRecords());
            adapter.notifyDataSetChanged();
            // An empty result still clears the list, and a toast explains the empty screen.
            if (seeds.isEmpty()) {
                CustomToast.show(this, "暂无适合的种子");
            }
        } catch (Exception e) {
            // Any exception from either parser or from the bean's getters ends here with this one
            // toast.
            CustomToast.show(this, "数据解析失败，请稍后重试");
        }
    }

    @Override
    public void taskError(String taskFlag, String message) {
        dialog.dismiss();
        CustomToast.show(this, "网络请求失败，请稍后重试");
    }
}
