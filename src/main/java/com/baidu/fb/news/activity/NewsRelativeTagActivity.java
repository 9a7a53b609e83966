/*
 * Opens a news list for one tag, taking the tag id and name either from a link's query parameters
 * or from Intent extras. With no Intent, or with an empty id or name, the activity finishes
 * without setting a layout. Otherwise it titles the action bar with the tag name and adds a
 * NewsRelativeTagFragment to the container, wired to updateListener.
 */
package com.baidu.fb.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.news.fragment.NewsListFragment;
import com.baidu.fb.news.fragment.NewsRelativeTagFragment;
import com.baidu.fb.util.BdActionBar;

/**
 * 新闻页面
 * 
 */
public class NewsRelativeTagActivity extends BaseFragmentActivity {

    /**
     * 标题
     */
    BdActionBar actionBar;
    
    /** 标签id */
    private String tagId = null;
    
    /** 标签名 */
    private String tagName = null;
    
    /** 标签的更新事件 */
    private NewsListFragment.OnUpdateListener updateListener = new NewsRelativeTagListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This early return skips the Intent entirely, so no layout or fragment is set up on this
        // path.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
        	return;
        }
        
        Intent intent = getIntent();
        if(intent != null){
        	// When link data is present the extras are never read, even if the link lacks id or
        	// name; that case then finishes.
        	if (intent.getData() != null) {
        		tagId = intent.getData().getQueryParameter("id");
        		tagName = intent.getData().getQueryParameter("name");
        	} else {
        		tagId = intent.getStringExtra("id");
        		tagName = intent.getStringExtra("name");
        	}

        	if(TextUtils.isEmpty(tagId) || TextUtils.isEmpty(tagName)){
        		finish();
        	}else{
        		setContentView(R.layout.news_activity_tag);
        		actionBar = ((BdActionBar) findViewById(R.id.actionBar));
        		actionBar.setTitle(tagName);
        		actionBar.setLeftZoneVisibility(View.VISIBLE);
        		actionBar.setLeftZoneImg(R.drawable.expand_left);
        		// The close listener gets this activity so it can act on it from outside.
        		actionBar.setLeftZoneOnClickListener(new NewsRelativeTagCloseListener(this));

        		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        		NewsListFragment rTagFragment = new NewsRelativeTagFragment(tagId, tagName);
        		// The listener is attached before commit, so the fragment has it from its first
        		// update.
        		rTagFragment.setOnUpdateListener(updateListener);
        		trans.add(R.id.container, rTagFragment).commit();
        	}
        } else {
        	finish();
        }
    }
}
