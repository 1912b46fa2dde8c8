/*
 * Renders one news article from its fragment arguments. Three text fields are set directly from
 * strings, and the body is loaded as HTML into a WebView. It makes no requests and keeps no state,
 * so the arguments must be set before the view is created.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;

/**
 * 资讯详情的文章页：标题、发布时间、评论数和正文（HTML）。
 * 参数：newsTitle、newsPublishtime、newsVisitNum、newsContent
 */
public class NewsDetailContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_content_fragment, container, false);
        // The bundle's newsVisitNum value fills the comment-count view. newsContent is loaded as
        // UTF-8 HTML with a null base URL.
        Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.news_title_textview)).setText(bundle.getString("newsTitle"));
        ((TextView) view.findViewById(R.id.news_time_textview)).setText(bundle.getString("newsPublishtime"));
        ((TextView) view.findViewById(R.id.news_commend_num_textview)).setText(bundle.getString("newsVisitNum"));
        ((WebView) view.findViewById(R.id.news_content_webview))
                .loadDataWithBaseURL(null, bundle.getString("newsContent"), "text/html", "utf-8", null);
        return view;
    }
}
