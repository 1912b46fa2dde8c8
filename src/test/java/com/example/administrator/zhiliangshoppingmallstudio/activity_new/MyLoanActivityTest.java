/*
 * Logs in user 1, opens the loan list and checks the number and amount in the first row the server
 * returns.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLoanActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void myLoansAreListed() throws Exception {
        MallServerRule.login("1");
        final MyLoanActivity loans = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        final ListView list = (ListView) loans.findViewById(R.id.listview);
        // The list fills after the request answers, so the adapter count is polled until the first
        // rows arrive.
        MallServerRule.await(() -> list.getAdapter().getCount() > 0);
        // A null convertView makes the adapter build a fresh row, whose texts can be read without
        // laying out the list.
        View loan = list.getAdapter().getView(0, null, list);
        assertEquals("贷款编号: DK20261001", ((TextView) loan.findViewById(R.id.code_textview)).getText().toString());
        assertEquals("50000元", ((TextView) loan.findViewById(R.id.price_textview)).getText().toString());
    }
}
