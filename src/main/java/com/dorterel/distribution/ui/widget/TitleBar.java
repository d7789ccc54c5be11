package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorterel.distribution.R;

/**
 * Top bar of most screens: a back arrow on the left, a centred title and an optional text button
 * on the right. The title and right text come from app:titleText / app:rightText in the layout.
 */
public class TitleBar extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TopBarClickListener listener;

    public interface TopBarClickListener {
        void leftClick();

        void rightClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        ivLeft = findViewById(R.id.titlebar_left);
        tvTitle = findViewById(R.id.titlebar_title);
        tvRight = findViewById(R.id.titlebar_right);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(ta.getString(R.styleable.TitleBar_titleText));
        String rightText = ta.getString(R.styleable.TitleBar_rightText);
        ta.recycle();
        // The right button only shows when the layout gives it a text.
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }

        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
    }

    public void setTopBarClickListener(TopBarClickListener listener) {
        this.listener = listener;
    }
}
