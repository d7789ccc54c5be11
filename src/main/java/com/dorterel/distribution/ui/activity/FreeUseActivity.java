/*
 * Shows a list screen whose RecyclerView carries a header with a count label and a more button,
 * followed by a fixed set of rows that use the goods-list item layout. initView builds the header
 * first and then the adapter, because the adapter attaches that header. The activity itself is the
 * click listener for the more button and the title bar, and widgetClick reacts by view id.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeUseActivity extends BaseActivity {
  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  /**
   * Backs the adapter; setAdapter appends to it, so each call adds eleven more entries.
   */
  private List<String> list=new ArrayList<>();
  private View header_view;

  TextView tvCount;
  Button btnMore;

  BaseQuickAdapter<String,BaseViewHolder> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_use_free;
  }

  @Override
  public View bindView() {
    return null;
  }

  @Override
  public void initParms(Bundle parms) {

  }

  @Override
  public void initView(View view) {
    initHeaderView();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    setAdapter();
  }

  private void initHeaderView(){
    // Inflated without a parent, so the header is laid out only once the adapter adds it to the
    // list.
    header_view= LinearLayout.inflate(this,R.layout.header_use_free,null);
    tvCount=header_view.findViewById(R.id.tv_count);
    btnMore=header_view.findViewById(R.id.btn_more);
    btnMore.setOnClickListener(this);
  }

  private void setAdapter(){

    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");
    list.add("");

    adapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_list,list) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

      }
    };
      // The header takes adapter position 0, so the eleven rows start at position 1.
      adapter.addHeaderView(header_view);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void doBusiness(Context mContext) {

  }

  @Override
  public void widgetClick(View v) {
    // Only the more button's id is matched, and it shows a short toast; any other id falls through
    // with no action.
    switch (v.getId()){
      case R.id.btn_more:
        ToastUtils.showShort(this,"更多多");
         break;
    }
  }

  @Override
  public void setListener() {
    titleBar.setTopBarClickListener(this);
  }

  @Override
  protected BasePresenter onCreatePresenter() {
    return null; 
  }
}
