/*
 * Shows the static about screen: it loads the about layout, sets the shared title bar's text from
 * a string resource, and enables only the back button, which acts like the system back key.
 */
package com.sellato.schooldemo.activity;

import android.os.Bundle;
import android.view.View;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.view.Title;

public class AboutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
		setContentView(R.layout.about);
		Title mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText(getString(R.string.about));
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.onBackPressed();
			}

		});
		mTitle.setBackButtonVisibility(View.VISIBLE);
		// The right button is INVISIBLE rather than GONE, so it still takes up its space in the
		// title bar.
		mTitle.setRightButtonVisibility(View.INVISIBLE);
	}

}
