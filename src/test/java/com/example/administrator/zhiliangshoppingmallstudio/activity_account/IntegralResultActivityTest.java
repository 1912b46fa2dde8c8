/*
 * Checks the reward for sharing an article. Each IntegralResultActivity is started with a newsId
 * and newsType "3", and shows the server's answer. A repeat share of the same article earns
 * nothing, and the server's user record ends up holding only the points granted.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.google.gson.JsonObject;

import mallserver.StateProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralResultActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Builds a fresh screen for each share, then waits until the message no longer starts with the
     * loading prefix "正在", which marks that the server's answer is shown.
     */
    private static TextView shareArticle(String newsId) throws Exception {
        IntegralResultActivity result = Robolectric.buildActivity(IntegralResultActivity.class,
                new Intent().putExtra("newsId", newsId).putExtra("newsType", "3")).setup().get();
        final TextView message = (TextView) result.findViewById(R.id.message_textview);
        MallServerRule.await(() -> !message.getText().toString().startsWith("正在"));
        return message;
    }

    @Test
    public void sharingAnArticleEarnsPointsOnlyOnce() throws Exception {
        MallServerRule.login("1");
        assertEquals("恭喜您获得2积分", shareArticle("N1").getText().toString());
        assertEquals("您已领取过这篇文章的转发积分", shareArticle("N1").getText().toString());
        assertEquals("恭喜您获得2积分", shareArticle("N2").getText().toString());
        // the points reach the points mall: the seeded user's 300 and two shares
        JsonObject user = StateProbe.state(mall.server).getAsJsonArray("users").get(0).getAsJsonObject();
        // 300 to start, plus 2 for N1 and 2 for N2, gives 304; the refused repeat on N1 adds
        // nothing.
        assertEquals("304", user.get("integral").getAsString());
    }
}
