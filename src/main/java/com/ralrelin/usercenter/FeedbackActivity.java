/*
 * Hosts the Umeng feedback conversation screen. initView gets the default conversation from
 * FeedbackAgent and sets the title from the "title" extra or a default string. It then adds a
 * FeedbackFragment bound to that conversation's id, unless one was already restored in the
 * container. A new intent delivered to a running instance refreshes the fragment. Closing the
 * screen may bring MainActivity back to the front.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.newsclient.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends BaseActivity {

    private FeedbackAgent mAgent;
    private FeedbackFragment mFeedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);

        initView();
    }

    private void initView() {
        if (mAgent == null) {
           mAgent = new FeedbackAgent(this);
        }

        // The returned conversation is discarded here and fetched again below.
        mAgent.getDefaultConversation();

        TextView titleTextView = (TextView)this.findViewById(R.id.tv_top_title_bar_title);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.feedback_title);
        }
        titleTextView.setText(title);


        Conversation defaultConversation = mAgent.getDefaultConversation();
        String conversationId = defaultConversation.getId();
        // The cast assumes that whatever occupies the container is a FeedbackFragment, which holds
        // because only this method adds one.
        mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFeedbackFragment == null) {
            mFeedbackFragment = FeedbackFragment.newInstance(conversationId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_fragment_container, mFeedbackFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused with a new intent, the fragment refreshes so newly arrived
        // replies show.
        if (mFeedbackFragment != null) {
            mFeedbackFragment.refresh();
        }
        super.onNewIntent(intent);
    }


    @Override
    public void finish() {
        // The default is true, so a missing extra counts as a push launch. MainActivity is then
        // started with CLEAR_TOP, which removes activities above it; callers have to pass false to
        // just close this screen.
        if (this.getIntent().getBooleanExtra("isPushMsg", true)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        super.finish();
    }
}
