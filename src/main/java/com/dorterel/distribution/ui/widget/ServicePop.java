/*
 * Shows a scrollable list of text lines in a popup with an OK button that closes it. The adapter
 * is created once in initView over the popup's own datas list. initData refills that same list in
 * place and notifies the adapter, so the shown rows always follow datas.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class ServicePop extends PopupWindow {

    private Context context;
    private View popView;
    private RecyclerView recyclerView;
    private Button btnOk;
    /**
     * The adapter keeps a reference to this list, so it is refilled with clear/addAll and never
     * reassigned.
     */
    private List<String> datas = new ArrayList<>();
    BaseQuickAdapter<String,BaseViewHolder> adapter;

    public ServicePop(Context context){
        super(context);
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_service, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }
    private void setListener(){
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only dismisses; no callback is offered.
                dismiss();
            }
        });
    }
    private void initView() {
        recyclerView = popView.findViewById(R.id.recycler_view);
        btnOk = popView.findViewById(R.id.btn_ok);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The first call creates the adapter over the still-empty list, so later setAdapter calls
        // only notify.
        setAdapter();
    }

    public void initData(List<String> datas){
        // Null is ignored and keeps the current rows; an empty list clears them.
        if(datas != null){
            this.datas.clear();
            this.datas.addAll(datas);
            setAdapter();
        }

    }

    private void setAdapter(){
        // Builds the adapter on the first call and binds each string to tv_content; later calls
        // only refresh the rows.
        if(adapter == null){
            adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service,datas) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content,item);
                }
            };
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

}
