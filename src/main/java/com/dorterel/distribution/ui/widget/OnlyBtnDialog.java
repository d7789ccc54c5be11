/*
 * Shows a title, a message and one confirm button laid out from dialog_only_btn, and outside taps
 * cannot close it. The text passed to the constructor is applied in onCreate. A confirm tap calls
 * the registered listener's doBusiness before the dialog dismisses itself.
 */
package com.dorterel.distribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorterel.distribution.R;

public class OnlyBtnDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content, tv_title, tv_prompt;
    private Button btn_sure;

    private Context context;
    private String content;
    private ItemClickListener itemClickListener;
    private String title;

    /**
     * The strings wait in fields because the views only exist after setContentView in onCreate.
     */
    public OnlyBtnDialog(Context context, String title, String content, int themeResId) {
        super(context, themeResId);
        this.title = title;
        this.context = context;
        this.content = content;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_only_btn);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        tv_prompt = findViewById(R.id.tv_prompt);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        // A null or empty value skips the setter and keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_sure:
                // With no listener there is no callback and no dismiss, so the dialog stays up.
                if (itemClickListener != null) {
                    itemClickListener.doBusiness();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single callback for the confirm button, called on the tap that closes the dialog.
     */
    public interface ItemClickListener {
        void doBusiness();
    }
}
