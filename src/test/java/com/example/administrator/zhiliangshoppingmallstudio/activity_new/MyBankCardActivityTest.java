/*
 * Walks the bank-card screen through its save checks. With no bank chosen it asks for one. With
 * the only bank in the list picked but a short card number, it asks the user to check the number.
 * With a 16-digit number it saves, finishes with result 101 and shows the saved toast. The profile
 * and bank list are parsed with Gson from inline JSON and passed as extras, with the list copied
 * into an ArrayList so it can go in as a serializable extra.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.data.my_new.MyFragmentNewBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bank card of the profile, with its bank picked from the profile's bank list. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void needsABankAndAValidCardNumberBeforeItSaves() throws Exception {
        MallServerRule.login("1");
        MyFragmentNewBean profile = new Gson().fromJson("{\"data\":{\"farmername\":\"张三\"},"
                + "\"banklist\":[{\"bankname\":\"中国农业银行\",\"bankcode\":\"103\"}]}", MyFragmentNewBean.class);
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class, new Intent()
                .putExtra("data", profile.getData()).putExtra("banklist", new ArrayList<>(profile.getBanklist()))).setup().get();
        activity.findViewById(R.id.top_right_tv).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());

        // pickFirst confirms the first entry, which is also the only bank in the list, 中国农业银行.
        MyAddressActivityTest.pickFirst(activity, R.id.bank_name_textview);
        EditText card = (EditText) activity.findViewById(R.id.bank_card_edittext);
        // "6228 4800" holds a space and only eight digits, and the screen refuses it.
        card.setText("6228 4800");
        activity.findViewById(R.id.top_right_tv).performClick();
        assertEquals("请检查银行卡号", ShadowToast.getTextOfLatestToast());

        // Sixteen digits with no space pass the check, so this tap goes on to save the card.
        card.setText("6228480012345678");
        activity.findViewById(R.id.top_right_tv).performClick();
        MallServerRule.await(activity::isFinishing);
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
