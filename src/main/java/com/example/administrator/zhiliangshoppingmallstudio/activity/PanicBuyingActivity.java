/*
 * Shows the flash-sale goods list with a countdown, and loads more pages when the scroll listener
 * asks for them. onCreate requests the sale time first. When that response arrives, taskFinish
 * sends the first goods request and starts the countdown from the first activity's end time. Goods
 * responses are appended to allLists, which backs the adapter. Each row draws a progress bar
 * weighted by the sold and total counts.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.Interface.ListViewLoadMoreListener;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity_mall.PanicBuyingDetailActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment.GetLimitTimeBuyGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.data.panic_buying.PanicBuyingList;
import com.example.administrator.zhiliangshoppingmallstudio.data.panic_buying.Records;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.MonIndicator;
import com.example.administrator.zhiliangshoppingmallstudio.view.PanicBuyingTimeDownView;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 这是抢购商品界面
 * 用于显示抢购商品界面的商品
 * 扩展目前有显示抢购时间和显示抢购商品的进度条
 * 以及返回按钮
 */

public class PanicBuyingActivity extends ImmerseWhiteActivity implements HttpHelper.TaskListener,ListViewLoadMoreListener.LoadMoreListener{

    public MonIndicator loadView;//加载
    private ListView listView;//上拉加载的列表控件
    private CommonAdapter<Records> adapter;//抢购商品集合适配
    private List<Records> allLists;//存储所有抢购数据的集合
    private ImageView backImageView;//返回键的控件
    private PanicBuyingTimeDownView time_down_view;//时间显示控件
    private RelativeLayout count_down_layout;//倒计时的布局
    private ListViewLoadMoreListener listener;//上拉加载的滚动监听
    private ImageView imageView;//显示时间的图片控件
    /**
     * Post-incremented on each goods request and decremented when the response is rejected or
     * fails, so after a failure the next request repeats the same page.
     */
    private int pageIndex=1;//请求数据的页码
    private int pageSize=15;//每页加载的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panic_buying_activity);
        initViews();
        getPanicBuyingTopTime();
    }

//    加载抢购的商品
    private void getPanicBuyingGoods() {
        String userID = ZhiLiangShoppingMallApp.sharedPreferences.getString("userid", "");
        Log.e("id", userID);
        // The page number is sent at its current value and pageIndex then advances. Each page asks
        // for pageSize rows, 15.
        HttpHelper.getInstance(this);
        //请求商品，网络接口，进行访问，得到响应，回调接口（监听）中，取到响应的数据
        HttpHelper.getPanicBuyingGoods(userID, "1", pageSize + "", "" + pageIndex++);
    }

//    加载显示的时间
    private void getPanicBuyingTopTime() {
        HttpHelper.getInstance(this);
        //请求抢购时间，网络接口，进行访问，得到响应，回调接口中，取到响应的数据
        HttpHelper.getPanicBuyingTopTime();
    }

//    控件初始化
    private void initViews() {
        //返回键的初始化
        backImageView = (ImageView) findViewById(R.id.back_image);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //时间显示控件的初始化
        time_down_view = (PanicBuyingTimeDownView) findViewById(R.id.time_down_view);
        //加载进度条的初始化
        loadView = (MonIndicator) findViewById(R.id.load_view);
        //显示时间的图片控件的初始化
        imageView=(ImageView)findViewById(R.id.image);
        //列表控件的初始化
        listView = (ListView) findViewById(R.id.listView);
        // Only ever appended to. The adapter was built over this same list, so
        // notifyDataSetChanged is enough to show new rows.
        allLists = new ArrayList<Records>();
        //集合的适配
        adapter = new CommonAdapter<Records>(this, allLists,R.layout.panic_buying_list_item) {

            @Override
            public void convert(ViewHolder helper, final Records item, int position) {
                //商品图片的显示
                ImageView imageView = (ImageView) helper.getView(R.id.good_img);
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getImg(), imageView, ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
                //显示商品的名字
                helper.setText(R.id.good_title, item.getGoodname());
                //显示商品的规格
                helper.setText(R.id.specifications, "产品规格:" + item.getFeature());
                //显示商品最后需要抢购的价格
                helper.setText(R.id.price, "¥" + item.getPrice());
                //显示抢购商品的百分比
                int volume = Integer.parseInt(item.getVolume());
                int count = Integer.parseInt(item.getCount());
                // Example: volume "1" and count "3" give 1/3*100 = 33.33…, formatted with no
                // fraction digits as "33". Both strings must parse as integers.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                String result = numberFormat.format((float) volume / count * 100);
                helper.setText(R.id.already_panic_buying, "已抢购" + result + "%");
                //按已抢购数量和剩余数量的比例显示进度条
                TextView leftText = (TextView) helper.getView(R.id.volume_view);
                TextView rightText = (TextView) helper.getView(R.id.count_view);
                // The weights split the bar into sold and remaining. Volume 1 of count 3 gives
                // weights 1 and 2, so the sold part takes a third of the row width. The height is
                // fixed at 32 pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 32, volume);
                leftText.setLayoutParams(lp);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 32, count - volume);
                rightText.setLayoutParams(lp1);

                //通过Intent跳转到一下个详情界面
                TextView robTextView = (TextView) helper.getView(R.id.immediately_grab);
                robTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the goods id under "goodsID".
                        Intent intent = new Intent(PanicBuyingActivity.this, PanicBuyingDetailActivity.class);
                        intent.putExtra("goodsID", item.getGoodsid());
                        startActivity(intent);
                    }
                });

            }
        };
        //设置上拉加载的监听
        listView.setAdapter(adapter);
        // This activity receives the listener's loadMoreData calls.
        listener = new ListViewLoadMoreListener(adapter, 0);
        listener.setLoadMoreListener(this);
        listView.setOnScrollListener(listener);
        //倒计时布局的初始化
        count_down_layout = (RelativeLayout) findViewById(R.id.count_down_layout);

    }

    /**
     * HttpHelper.TaskListener的回调
     * 进行相应的数据处理，加载，显示网络数据
     * @param flag
     * @param jsonString
     */
    @Override
    public void taskFinish(String flag, String jsonString) {
        // An opflag of false is handled like a network failure and rolls back pageIndex. A null
        // records list adds nothing. An empty one shows a "no more data" toast and leaves the list
        // as it is.
        if (flag.equals("getPanicBuyingGoods_success")) {
            Gson gson = new Gson();
            PanicBuyingList paList = gson.fromJson(jsonString, PanicBuyingList.class);
            if (paList.getOpflag()) {
                count_down_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                listener.loadMoreCompelete();
                List<Records> records = paList.getData().getRecords();
                if (records != null) {
                    if (records.size() != 0) {
                        allLists.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(PanicBuyingActivity.this, "没有更多数据");
                    }
                }
            } else {
                pageIndex--;
                listener.loadMoreCompelete();
                loadView.setVisibility(View.GONE);
                CustomToast.show(PanicBuyingActivity.this, "网络请求失败，请稍后重试");
            }
        }
            //抢购商品时间的处理
            if (flag.equals("getPanicBuyingTopTime_success")) {
                // The first goods page is requested before the body is parsed, so goods load
                // whatever the sale status is. Only the first activity in the list is read. When
                // its isstart is "1" the countdown runs to its end time, otherwise it shows all
                // zeros.
                getPanicBuyingGoods();
                Gson gson = new Gson();
                GetLimitTimeBuyGsonBean getLimitTimeBuyGsonBean = gson.fromJson(jsonString, GetLimitTimeBuyGsonBean.class);
                if (getLimitTimeBuyGsonBean.getZlMallActivitylist().get(0).getIsstart().equals("1")) {
                    try {
                        // getTimeExpend returns signed parts such as "-1,-2,-3,-4,". Removing
                        // every "-" and splitting on commas leaves the four numbers, because split
                        // drops the trailing empty element. A ParseException skips the countdown.
                        String[] timeString = getTimeExpend(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                getLimitTimeBuyGsonBean.getZlMallActivitylist().get(0).getActivityendtime()).replace("-", "").split(",");
                        int[] time = new int[]{Integer.parseInt(timeString[0]), Integer.parseInt(timeString[1]), Integer.parseInt(timeString[2]), Integer.parseInt(timeString[3])};
                        countDown(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    countDown(new int[]{0, 0, 0, 0});
                }

            }
    }

    /**
     * 计算开始时间与结束时间的差值
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @return 以逗号分隔的天、时、分、秒
     * @throws ParseException
     */
    private String getTimeExpend(String startTime, String endTime) throws ParseException {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both strings must match the same pattern, or parse throws ParseException.
        Date now = df.parse(startTime);
        Date date = df.parse(endTime);
        // l is start minus end, so a start before the end gives a negative value. Java division
        // truncates toward zero, so every part comes out negative. Example: 1 day 2 h 3 min 4 s
        // before the end gives l = -93784000, so day -1, hour -26+24 = -2, min -1563+1440+120 = -3
        // and s -93784+86400+7200+180 = -4.
        long l = now.getTime() - date.getTime();

        long day = l / (24 * 60 * 60 * 1000); //天

        long hour = (l / (60 * 60 * 1000) - day * 24);  //时

        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60); //分

        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);  //秒

        return (day + "," + hour + "," + min + "," + s + ",");

    }

    /**
     * 启动倒计时
     * @param times
     */
    private void countDown(int[] times) {
        Calendar c = Calendar.getInstance();
        c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);
        c.get(Calendar.SECOND);
        int[] time = times;
        // The view gets {days, hours, minutes, seconds}. run is called only when isRun is false,
        // so a later call sets new times without calling run again.
        time_down_view.setTimes(time);
        if (!time_down_view.isRun()) {
            time_down_view.run();
        }
    }

    @Override
    public void taskError(String flag, String customString) {
        // The goods and the time requests hide the loading view and show the message here.
        if (flag.equals("getPanicBuyingGoods_error")) {
            pageIndex--;
            listener.loadMoreCompelete();
            loadView.setVisibility(View.GONE);
            // The error text from HttpHelper is shown exactly as given.
            CustomToast.show(PanicBuyingActivity.this, customString);
        } else if (flag.equals("getPanicBuyingTopTime_error")) {
            // No goods request goes out after this failure, because the first goods page is
            // requested only in the time success branch.
            loadView.setVisibility(View.GONE);
            CustomToast.show(PanicBuyingActivity.this, "网络请求失败，请稍后重试");
        }

    }

    /**
     * 实现上拉的操作的方法
     */
    @Override
    public void loadMoreData() {
        // Shows the loader before the request. The success, rejected and error paths of a goods
        // request each hide it again.
        loadView.setVisibility(View.VISIBLE);
        getPanicBuyingGoods();
    }
}
