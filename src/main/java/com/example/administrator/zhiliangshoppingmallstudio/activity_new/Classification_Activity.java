/*
 * Shows a single category fragment inside R.id.content, built from the child and group indices and
 * the two names passed in the launching intent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.fragment.home_page_activity.ClassIficationFragment2;

public class Classification_Activity extends ImmerseWhiteActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classification_activity);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Missing int extras default to 0 and missing string extras arrive as null. Arguments are
        // passed through the fragment constructor, not a Bundle.
        ft.add(R.id.content, new ClassIficationFragment2(getIntent().getIntExtra("child",0),
                getIntent().getIntExtra("group",0),getIntent().getStringExtra("childName"),
                getIntent().getStringExtra("groupName")));
        ft.commit();
    }
}
