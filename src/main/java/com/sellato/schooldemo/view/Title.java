/*
 * A title bar view that inflates R.layout.title into itself and offers setters for the title text,
 * a back button and a right button. The title text shares the back button's click listener, so
 * tapping either one runs the same action. Hiding the back button also detaches that listener from
 * the text.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellato.schooldemo.R;

public class Title extends RelativeLayout {
	private Button mTitleBack = null;
	private Button mTitleRight = null;
	private TextView mTitleName = null;

	public Title(Context context) {
		super(context);
		init();
	}
	
	public Title(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title, this);
		mTitleBack = (Button)findViewById(R.id.title_top_back);
		mTitleName = (TextView)findViewById(R.id.title_top_name);
		mTitleRight = (Button)findViewById(R.id.title_right);
		
		setBackgroundResource(R.drawable.back);
	}
	
    //设置标题
    public void setTitleText(String text)
    {
    	mTitleName.setText(text);
    }
    
    //设置返回按钮
    public void setBackButtonVisibility(int visibility){
    	mTitleBack.setVisibility(visibility);
    	// Clears only the text's listener; the hidden button keeps its own, and setting VISIBLE
    	// again does not restore the text's listener.
    	if (visibility == View.INVISIBLE || visibility == View.GONE)
    		mTitleName.setOnClickListener(null);
    }
    //设置返回按钮的显示样式
    public void setBackButtonBackground(int resid){
    	mTitleBack.setBackgroundResource(resid);
    }
    //增加返回按钮的事件监听器
    public void setBackButtonOnClickListener(OnClickListener listener){
    	mTitleBack.setOnClickListener(listener);
    	mTitleName.setOnClickListener(listener);
    }
    
    //设置右按钮要显示的文本内容
    public void setRightButtonText(String text){
    	mTitleRight.setText(text);
    }
    //设置右按钮的大小
    public void setRightButtonSize(int width, int height){
    	// Width and height are pixels set on the button's existing layout params; calling this
    	// with 100 and 60 makes the button 100 by 60 px.
    	LayoutParams lp = (LayoutParams) mTitleRight.getLayoutParams();
    	lp.width = width;
    	lp.height = height;
    	mTitleRight.setLayoutParams(lp);
    }
    //设置右按钮的显示可视性
    public void setRightButtonVisibility(int visibility){
    	mTitleRight.setVisibility(visibility);
    }
    //设置右按钮的显示样式
    public void setRightButtonBackground(int resid){
    	mTitleRight.setBackgroundResource(resid);
    }
    //设置右按钮的背景颜色
    public void setRightButtonBackgroundColor(int color){
    	mTitleRight.setBackgroundColor(color);
    }
    //增加右按钮的事件监听器
    public void setRightButtonOnClickListener(OnClickListener listener){
    	mTitleRight.setOnClickListener(listener);
    }
}
