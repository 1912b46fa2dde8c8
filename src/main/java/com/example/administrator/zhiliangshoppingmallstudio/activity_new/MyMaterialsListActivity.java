/*
 * Shows the user's materials checklist, opens each item's upload page in sequence and submits the
 * whole list for review. getData fetches the list along with the record's id and status;
 * taskFinish stores them, rebuilds the rows with a header at index 0, and shows or hides the
 * submit button and the status banner, sliding the list to make room. Item clicks and results from
 * the upload page chain to the next item by position, and onRestart reloads the list each time the
 * user comes back. The id and status from the last reply are what submit and the upload pages
 * receive.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.materials.my_materials.Entity;
import com.example.administrator.zhiliangshoppingmallstudio.data.materials.my_materials.MaterialsBean;
import com.example.administrator.zhiliangshoppingmallstudio.http.HttpHelper;
import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;
import com.example.administrator.zhiliangshoppingmallstudio.tool.StatusBarUtil;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.example.administrator.zhiliangshoppingmallstudio.view.LoadingDialog;
import com.example.administrator.zhiliangshoppingmallstudio.view.MyAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：我的材料清单
 *
 */
public class MyMaterialsListActivity extends ImmerseWhiteActivity implements AdapterView.OnItemClickListener,HttpHelper.TaskListener{

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are usable only after that call.
     */
    @Bind(R.id.top)
    View top;
    @Bind(R.id.left_imageview)
    ImageView left_imageview;
    @Bind(R.id.title_textview)
    TextView title_textview;
    @Bind(R.id.right_textview)
    TextView right_textview;
    @Bind(R.id.status_textview)
    TextView status_textview;
    @Bind(R.id.listview)
    ListView listview;

    private List<Entity> data;
    private CommonAdapter<Entity> adapter;

    /**
     * Both stay null until the first successful list reply; submit checks id before sending, and
     * status is passed to every upload page.
     */
    private String id,status;        //该条记录id

    private LoadingDialog loadingDialog;

    /**
     * Guards the two animations so each runs only when the banner state changes; repeated replies
     * with the same status leave the list where it is.
     */
    private boolean isVisible=false; //默认不显示 status_textview,如果显示需要动态改变ListView布局

    /**
     * Pixel heights captured once in init and combined to size the list when the banner shows or
     * hides.
     */
    private int screen_height=0,status_bar_height=0,top_height=0,status_textview_height=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materials_list_activity);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reloads on return from another screen, such as the upload page, so new counts and statuses
     * appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    private void init(){
        // Created once here so getData and submit can show it before any reply arrives.
        loadingDialog=new LoadingDialog(this,"正在加载中...",R.anim.frame2);
        title_textview.setText("材料清单");
        right_textview.setText("提交");
        screen_height=getResources().getDisplayMetrics().heightPixels;
        status_bar_height= StatusBarUtil.getStatusBarHeight(this);
        // measure(0,0) passes unspecified measure specs, which yields each view's natural height
        // before the first layout pass, so the heights are known already in onCreate.
        top.measure(0,0);
        top_height=top.getMeasuredHeight();
        status_textview.measure(0,0);
        status_textview_height=status_textview.getMeasuredHeight();
        data=new ArrayList<>();
        adapter=new CommonAdapter<Entity>(this,data,R.layout.materials_list_item) {
            @Override
            public void convert(ViewHolder helper, Entity item,int postion) {
                LinearLayout layout=helper.getView(R.id.layout);
                // The placeholder Entity kept at index 0 has no id and draws as a grey
                // column-header row with the arrow hidden.
                if(item.getId()==null){
                    helper.setText(R.id.title_textview,"材料名称");
                    helper.setText(R.id.num_textview,"上传数量");
                    layout.setBackgroundColor(Color.parseColor("#eeeeee"));
                    helper.getView(R.id.more_imageview).setVisibility(View.INVISIBLE);
                }else{
                    helper.setText(R.id.title_textview,item.getModelname());
                    helper.setText(R.id.num_textview,item.getPicturenum());
                    // applystatus picks the row tint: "2" a faint green and "3" a faint red, both
                    // with a low alpha byte, while "1" and any other value stay white.
                    switch (item.getApplystatus()){
                        case "1":
                            layout.setBackgroundColor(getResources().getColor(R.color.white));
                            break;
                        case "2":
                            layout.setBackgroundColor(Color.parseColor("#1000ff00"));
                            break;
                        case "3":
                            layout.setBackgroundColor(Color.parseColor("#10ff0000"));
                            break;
                        default:
                            layout.setBackgroundColor(getResources().getColor(R.color.white));
                            break;
                    }
                    helper.getView(R.id.more_imageview).setVisibility(View.VISIBLE);
                }
            }
        };
        listview.setOnItemClickListener(this);
        listview.setAdapter(adapter);
        getData();
    }

    /**
     * Shows the loading dialog and requests the list for the stored user id; an exception while
     * sending is only logged.
     */
    private void getData(){
        try {
            if(loadingDialog!=null) {
                loadingDialog.show();
            }
            HttpHelper.getInstance(this);
            HttpHelper.getMaterialsListData(ZhiLiangShoppingMallApp.sharedPreferences.getString("userid",""));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.left_imageview)
    public void close(View view){
        finish();
    }

    @OnClick(R.id.right_textview)
    public void submit(View view){
        // Non-cancelable confirmation; the negative handler is empty, so only the positive button
        // leads anywhere.
        MyAlertDialog dialog=new MyAlertDialog(this).builder(false)
                .setTitle("温馨提示").setMsg("您确认提交吗？")
                .setView(null)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no record id yet, confirming reloads the list instead of submitting,
                    // since the commit call needs that id.
                    if(id!=null&&!"".equals(id)){
                        right_textview.setVisibility(View.VISIBLE);
                        if(loadingDialog!=null) {
                            loadingDialog.show();
                        }
                        HttpHelper.getInstance(MyMaterialsListActivity.this);
                        HttpHelper.commitMaterialsList(id);
                    }else{
                        getData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // The header row has a null id, so taps on it are ignored.
        if(data.get(position).getId()!=null){
            Intent intent=new Intent(this,MyMaterialsUploadImageActivity.class).putExtra("id",data.get(position).getId()).putExtra("status",status).putExtra("title",data.get(position).getModelname()).putExtra("requirement",data.get(position).getRequirement());
            // Passes the next item's index and name so the upload page can offer to continue, and
            // -1 marks the last row. Example: header plus three items gives size 4; tapping
            // position 1 sends position 2 with the name at index 2, while tapping position 3 sends
            // -1.
            if(position+1<=data.size()-1){
                intent.putExtra("position",position+1);
                intent.putExtra("next",data.get(position+1).getModelname());
            }else{
                intent.putExtra("position",-1);
            }
            startActivityForResult(intent,1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        // Result 1001 carries back the index that was sent as the next item, and the same chaining
        // is built from it, so the user can step through every item in order.
        if(requestCode==1000&&resultCode==1001){  //上传页要求继续下一项材料
            if(in!=null){
                Intent intent=new Intent(this,MyMaterialsUploadImageActivity.class).putExtra("id",data.get(in.getIntExtra("position",0)).getId()).putExtra("status",status).putExtra("title",data.get(in.getIntExtra("position",0)).getModelname()).putExtra("requirement",data.get(in.getIntExtra("position",0)).getRequirement());
                if(in.getIntExtra("position",0)+1<=data.size()-1){
                    intent.putExtra("position",in.getIntExtra("position",0)+1);
                    intent.putExtra("next",data.get(in.getIntExtra("position",0)+1).getModelname());
                }else{
                    intent.putExtra("position",-1);
                }
                startActivityForResult(intent,1000);
            }
        }
    }

    @Override
    public void taskFinish(String flag, String jsonString) {
        try{
            Gson gson=new Gson();
            // A list reply with opflag false only toasts the server message and leaves the rows as
            // they were.
            if("getMaterialsListData_success".equals(flag)){
                MaterialsBean bean =gson.fromJson(jsonString,MaterialsBean.class);
                if(bean.getOpflag()){
                    id=bean.getBusiness().getId();
                    status=bean.getBusiness().getStatus();
                    // Status "0" and unknown values keep submit visible and slide the banner away;
                    // "1", "2" and "3" hide submit, set the banner text and color, and slide the
                    // list down.
                    switch (status){
                        case "0"://待提交
                            right_textview.setVisibility(View.VISIBLE);
                            startUpAnim();
                            break;
                        case "1":  //审核中
                            right_textview.setVisibility(View.GONE);
                            status_textview.setText("审核中");
                            status_textview.setTextColor(Color.RED);
                            startDownAnim();
                            break;
                        case "2":   //通过
                            right_textview.setVisibility(View.GONE);
                            status_textview.setText("通过审核");
                            status_textview.setTextColor(Color.parseColor("#4a7019"));
                            startDownAnim();
                            break;
                        case "3"://未通过
                            right_textview.setVisibility(View.GONE);
                            status_textview.setText("未通过审核");
                            status_textview.setTextColor(Color.RED);
                            startDownAnim();
                            break;
                        default:
                            right_textview.setVisibility(View.VISIBLE);
                            startUpAnim();
                            break;
                    }
                    if(data==null){
                        data=new ArrayList<>();
                    }else{
                        data.clear();
                    }
                    // The header placeholder goes back in after each clear, so index 0 is always
                    // the header and real items start at 1.
                    data.add(0,new Entity());
                    data.addAll(bean.getEntity());
                    adapter.notifyDataSetChanged();
                    status_textview.setVisibility(View.VISIBLE);
                }else{
                    CustomToast.show(this,bean.getOpmessage());
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }else if("commitMaterialsList_success".equals(flag)){   //提交资料清单回调
                if(loadingDialog!=null) {
                    loadingDialog.dismiss();
                }
                OpFlagGsonBean bean=gson.fromJson(jsonString,OpFlagGsonBean.class);
                CustomToast.show(this,bean.getOpmessage());
                if(bean.isOpflag()) {
                    getData();
                }
            }
        }catch (Exception e){
            CustomToast.show(this,"网络请求失败，请稍后重试");
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * 显示状态栏，同时调整listview
     */
    private void startDownAnim(){
        // Slides the list down by the banner height over 1000 ms, then after the same delay
        // shrinks it to the space left. Example: screen 1920, status bar 72, top bar 144 and
        // banner 96 give 1920-72-144-96 = 1608 px.
        if(!isVisible) {
            isVisible=true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(listview, "translationY", status_textview_height);
            animator.setDuration(1000);
            animator.start();
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) listview.getLayoutParams();
                    params.height=screen_height-status_bar_height-top_height-status_textview_height;
                    listview.setLayoutParams(params);
                }
            },1000);
        }

    }

    /**
     * 隐藏状态栏，同时调整listview
     */
    private void startUpAnim(){
        // Runs in the reverse order: it restores the taller height first, then slides the list
        // back to zero offset.
        if(isVisible) {
            isVisible=false;
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) listview.getLayoutParams();
            params.height=screen_height-status_bar_height-top_height;
            listview.setLayoutParams(params);
            ObjectAnimator animator = ObjectAnimator.ofFloat(listview, "translationY", 0);
            animator.setDuration(1000);
            animator.start();
        }
    }

    /**
     * Failures here only close the dialog, with no message to the user.
     */
    @Override
    public void taskError(String flag, String customString) {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

}
