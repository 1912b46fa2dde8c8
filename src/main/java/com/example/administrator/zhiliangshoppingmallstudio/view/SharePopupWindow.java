/*
 * Bottom popup that shares one link, with a title, an intro and an optional image, as a web item
 * on one of five platforms through the share SDK. Each constructor builds the share URL once: it
 * either uses the URL as given or appends an id to the news or question base. Call the setters for
 * the add-one flag, the fragment and class_flag before a share finishes, or they have no effect.
 * showShareWindow builds the content view and wires the buttons; each platform button calls share,
 * and every click dismisses the window. On a successful result, the listener calls a public
 * no-argument method by reflection on the owning fragment or activity, but only when that object's
 * simple class name equals class_flag.
 */
package com.example.administrator.zhiliangshoppingmallstudio.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 底部分享窗口（友盟分享）：微信、朋友圈、QQ、QQ空间、微博。
 * 分享成功后按class_flag找到发起分享的页面：setShareAddOneFlag(true)时调用其shareNumAddOne()，
 * 资讯详情页（IndustryInformationItemWebActivity）调用其refresh()领取分享积分
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 资讯详情页，后接资讯id
     */
    private static final String NEWS_SHARE_URL = "https://www.shop.example/zl/ForWeiXinZlBNewsController/todetail.do?opid=";
    /**
     * 问答详情页，后接问题id（代码里没有问答的网页地址，这里与资讯页同一域名，待确认）
     */
    private static final String QUESTION_SHARE_URL = "https://www.shop.example/zl/ForWeiXinAppController/toQuestionDetail.do?questionid=";

    /**
     * Used to inflate the layout, build share actions and show toasts, and used as the owner in
     * callOwner when no fragment is set.
     */
    private Activity activity;
    private String title;
    private String url;
    private String intro;
    private String imagePath;
    /**
     * When true, a successful share calls shareNumAddOne, and the refresh branch is skipped even
     * for the information detail page.
     */
    private boolean shareAddOneFlag = false;
    /**
     * Preferred owner for callOwner; when it is null the activity is used instead.
     */
    private Fragment fragment;
    /**
     * Empty by default, so callOwner invokes nothing until a caller sets it to the owner's simple
     * class name.
     */
    private String class_flag = "";

    /**
     * @param url       isFullUrl为true时是完整的分享链接
     * @param isFullUrl 链接是否完整（店铺分享）
     */
    public SharePopupWindow(Activity activity, String title, String url, String intro, String imagePath, boolean isFullUrl) {
        super(activity);
        this.activity = activity;
        this.title = title;
        // Example: url "123" with isFullUrl false becomes NEWS_SHARE_URL followed by 123; a null
        // url would append the text "null".
        this.url = isFullUrl ? url : NEWS_SHARE_URL + url;
        this.intro = intro;
        this.imagePath = imagePath;
    }

    /**
     * @param id   资讯或问题的id
     * @param type "news"（资讯）或"question"（问答），决定分享链接
     */
    public SharePopupWindow(Activity activity, String title, String id, String intro, String imagePath, String type) {
        super(activity);
        this.activity = activity;
        this.title = title;
        // Any type other than "question", including null, uses the news base URL.
        this.url = ("question".equals(type) ? QUESTION_SHARE_URL : NEWS_SHARE_URL) + id;
        this.intro = intro;
        this.imagePath = imagePath;
    }

    /**
     * 分享成功后是否让页面的分享数加1
     */
    public void setShareAddOneFlag(boolean shareAddOneFlag) {
        this.shareAddOneFlag = shareAddOneFlag;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 发起分享的页面："NewestFragment"、"RecommendFragment"、"Online_Question_NetFriend_Activity"等
     */
    public void setClass_flag(String class_flag) {
        this.class_flag = class_flag;
    }

    /**
     * 生成窗口内容，之后由调用者showAtLocation
     */
    public void showShareWindow() {
        // Inflated with a null parent, so the width and height are set explicitly below instead of
        // coming from parent layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_popup, null);
        view.findViewById(R.id.share_wechat_textview).setOnClickListener(this);
        view.findViewById(R.id.share_wechat_circle_textview).setOnClickListener(this);
        view.findViewById(R.id.share_qq_textview).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_textview).setOnClickListener(this);
        view.findViewById(R.id.share_sina_textview).setOnClickListener(this);
        view.findViewById(R.id.share_cancel_textview).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, together with the transparent background drawable
        // below, so that a tap outside the popup can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel view matches none of these branches and only reaches dismiss.
        if (id == R.id.share_wechat_textview) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_wechat_circle_textview) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_qq_textview) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_qzone_textview) {
            share(SHARE_MEDIA.QZONE);
        } else if (id == R.id.share_sina_textview) {
            share(SHARE_MEDIA.SINA);
        }
        // Runs right after the share starts, so the share callback fires with the window already
        // closed; the listener touches only the activity and the flags, never this window's views.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(intro);
        // A null or empty image path shares without a thumbnail.
        if (imagePath != null && !"".equals(imagePath)) {
            web.setThumb(new UMImage(activity, imagePath));
        }
        // The outcome arrives later through umShareListener, not as a return value.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Only onResult updates the owning page; errors and cancellations only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CustomToast.show(activity, "分享成功");
            // shareAddOneFlag takes priority, so the two owner calls never both run for one
            // result.
            if (shareAddOneFlag) {
                callOwner("shareNumAddOne");
            } else if ("IndustryInformationItemWebActivity".equals(class_flag)) {
                callOwner("refresh");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CustomToast.show(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CustomToast.show(activity, "分享已取消");
        }
    };

    /**
     * 调用发起分享的页面（fragment，没有时为activity）的无参public方法，页面的类名须与class_flag一致。
     * 按名字调用：这些页面本身也要用到这个窗口
     */
    private void callOwner(String method) {
        // The fragment takes precedence over the activity, so once a fragment is set, the class
        // check compares the fragment's name.
        Object owner = fragment != null ? fragment : activity;
        // Keeps a same-named method on an unrelated page from being called; for example,
        // class_flag "NewestFragment" passes only when the owner's simple name is NewestFragment,
        // and any other owner returns silently.
        if (!owner.getClass().getSimpleName().equals(class_flag)) {
            return;
        }
        try {
            // getMethod finds public methods only, inherited ones included; a missing method or an
            // exception thrown inside it is caught and only printed.
            owner.getClass().getMethod(method).invoke(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
