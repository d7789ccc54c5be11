/*
 * Shows a single-button notice dialog from dialog_commit_goods and fills its title and message
 * from the constructor arguments when the layout is created. The caller sets an ItemClickListener
 * before the user taps confirm. That tap runs the callback and then dismisses the dialog.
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

public class CommitGoodsSuccessDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content, tv_title, tv_prompt;
    private Button btn_sure;
    private Context context;
    private String content;
    private ItemClickListener itemClickListener;
    private String title;

    /**
     * Both strings are held until onCreate, when the views exist.
     */
    public CommitGoodsSuccessDialog(Context context, String title, String content, int themeResId) {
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
        setContentView(R.layout.dialog_commit_goods);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        tv_prompt = findViewById(R.id.tv_prompt);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        // Outside taps cannot close the dialog, so the confirm button is its way out.
        setCanceledOnTouchOutside(false);

        // A null or empty title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Without a listener the tap does nothing and the dialog stays open, so the
                // listener must be set for the button to close it.
                if (itemClickListener != null) {
                    itemClickListener.doBusiness();
                    dismiss();
                }
                break;
        }
    }

    public interface ItemClickListener {
        void doBusiness();
    }
}
