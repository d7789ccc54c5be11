/*
 * Shows a modal confirmation dialog with a message and two buttons, built from dialog_app once the
 * dialog is created. The caller passes the message text, registers an ItemClickListener, then
 * shows the dialog. Each button tap goes through onClick to the matching listener method, and the
 * dialog closes after that method returns.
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

public class AppDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content, tv_prompt;
    private Button btn_sure;
    private Button btn_cancle;

    private Context context;
    private String content;
    private ItemClickListener itemClickListener;
    private String title;

    /**
     * The message is only stored here and is applied in onCreate, because the views do not exist
     * until the layout has been set.
     */
    public AppDialog(Context context, String content, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app);
        tv_content = findViewById(R.id.tv_content);
        tv_prompt = findViewById(R.id.tv_prompt);
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancle = findViewById(R.id.btn_cancle);
        btn_sure.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        // Taps outside the window are ignored, so a button press is how the listener learns of the
        // user's choice.
        setCanceledOnTouchOutside(false);

        // A null or empty message leaves whatever text the layout declares.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The listener runs before dismiss; with no listener set, a tap neither calls back nor
            // closes the dialog.
            case R.id.btn_sure:
                if (itemClickListener != null) {
                    itemClickListener.doBusiness();
                    dismiss();
                }
                break;
            case R.id.btn_cancle:
                if (itemClickListener != null) {
                    itemClickListener.cancel();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Callback pair for the confirm and cancel buttons; each is invoked on the click that closes
     * the dialog.
     */
    public interface ItemClickListener {
        void doBusiness();

        void cancel();
    }
}
