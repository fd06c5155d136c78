/*
 * Builds the personal page for the user held by MyApplication: a round avatar button with a
 * one-character label, the user's name and account, the app version, and entries for About and
 * logout. Everything is set once in init, and nothing in this view updates these texts later.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.AboutActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.util.Utils;

/**
 * 个人页面信息View
 */
public class PersonalView extends RelativeLayout
{
    private TextView text_username;
    private TextView text_version;
    private TextView text_loginname;
    private TextView text_about;
    private TextView text_logout;

	private MainActivity parent;
	private Button img_avater;
	private User curuser;

	public PersonalView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context)
    {
			parent = (MainActivity) context;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.personalpage, this);
			curuser = ((MyApplication)parent.getApplication()).getCurrentUser();
            img_avater = (Button)findViewById(R.id.icon);
            // The background bitmap is a square 60dp on each side, converted to pixels by
            // Utils.dip2px; the same conversion gives the centre and radius below.
            Bitmap baseBitmap = Bitmap.createBitmap(Utils.dip2px(parent, 60), Utils.dip2px(parent, 60), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(baseBitmap);
            int x = Utils.dip2px(parent, 60) / 2;
            int y = Utils.dip2px(parent, 60) / 2;
            // For example, if 60dp is 120 px, the centre is (60, 60) and this radius is 55.
            int radius = Utils.dip2px(parent, 60) / 2 - 5;
            int strokeWidth = 4;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The resource colour list only sets the label's text colour; the ring's colour comes
            // from the opaque setARGB call that follows.
            ColorStateList color = parent.getResources().getColorStateList(R.color.circle_color_6);
            paint.setARGB(255,255,92,92);
            img_avater.setTextColor(color);
            // The drawn radius is radius + 1 + 2. At 120 px that is 58, and the 4 px stroke spans
            // 56 to 60, so the ring's outer edge reaches the bitmap border.
            canvas.drawCircle(x, y, radius + 1 + strokeWidth / 2, paint);
            img_avater.setBackgroundDrawable(new BitmapDrawable(baseBitmap));

            // A non-empty username gives its first character. Otherwise the role code is compared
            // exactly against "xld", "jzg" and "xs", each giving a fixed character, and with no
            // match no label text is set here.
            if(curuser.getUsername() != null && curuser.getUsername().equals("") == false)
            {

                img_avater.setText(curuser.getUsername().substring(0,1));
            }else if(curuser.getRoleNames() !=null && curuser.getRoleNames().equals("xld")){
                img_avater.setText("领");
            }else if(curuser.getRoleNames() !=null && curuser.getRoleNames().equals("jzg")){
                img_avater.setText("教");
            }else if(curuser.getRoleNames() !=null && curuser.getRoleNames().equals("xs")){
                img_avater.setText("学");
            }

            text_username = (TextView)findViewById(R.id.name);
            text_username.setText(curuser.getUsername());
            text_loginname = (TextView)findViewById(R.id.account);
            // Prefixes the login name with a fixed account label; by string concatenation a null
            // login name appears as "null".
            text_loginname.setText("账号："+curuser.getLoginname());
            text_version = (TextView)findViewById(R.id.version);
            text_version.setText(parent.getString(R.string.version_name) + Utils.getVersionName(parent));
            text_about = (TextView)findViewById(R.id.about);
            text_about.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent();
                    intent.setClass(parent,AboutActivity.class);
                    parent.startActivity(intent);
                }
            });
            text_logout = (TextView)findViewById(R.id.logout);
            text_logout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging out is delegated to MainActivity.changeLogin; this view only
                    // forwards the tap.
                    parent.changeLogin();
                }
            });


	}

}
