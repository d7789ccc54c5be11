/*
 * Shows one category of goods as a list, ten items per page, that refreshes on pull and loads more
 * on scroll, and opens the details screen for a tapped item. initData reads the category id, and
 * initView builds the adapter and asks for page 1. Each request rebuilds the shared request map
 * from the category, is_vip, the page number and the token entries before handing it to the
 * presenter. The flag field tells the success callback whether the reply replaces the list
 * (refresh) or is appended to it (load more). Scroll hide and show events are passed on to an
 * optional OnScroll listener.
 */
package com.dorterel.distribution.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseFragment;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.listener.HidingScrollListener;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.presenter.GoodListPresenter;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseFragment<GoodListPresenter>implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
	@BindView(R.id.refresh)SwipeRefreshLayout refresh;
	@BindView(R.id.recycler_view)RecyclerView recyclerView;
	private String typeName,typeId;
	Unbinder unbinder;
	private BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder> adapter;
	private List<IndexBean.DataBean.GoodsListBean> list = new ArrayList<>();
	/**
	 * True while the current request is a refresh or the first load. onLoadMoreRequested sets it
	 * false, and only onRefresh sets it back.
	 */
	private boolean flag=true;
	private int page=1,pageSize=10;
	private Map<String, Object> map;
	private OnScroll onScroll;
	/**
	 * Sent as is_vip with every page request; nothing here changes it from 0.
	 */
	private int is_vip=0;
	public void setOnScroll(OnScroll onScroll){

		this.onScroll=onScroll;
	}
	@Override
	protected void initData(Bundle bundle) {
		super.initData(bundle);
		typeName = bundle.getString("type_name");
		typeId = bundle.getString("type_id");
	}
	@Override
	protected GoodListPresenter onCreatePresenter() {
		return new GoodListPresenter(new GoodListContract.View() {

			@Override
			public void showDialog() {

			}

			@Override
			public void hideDialog() {

			}
			@Override
			public void onIndexSuccess(IndexBean.DataBean bean) {
				
			}

			@Override
			public void onPageSuccess(IndexBean.DataBean bean) {
				if(refresh.isRefreshing()){
					refresh.setRefreshing(false);
				}
				// A refresh reply replaces the list and turns load-more back on, which onRefresh
				// switched off while the refresh ran.
				if(flag){
					list.clear();
					refresh.setRefreshing(false);
					adapter.setEnableLoadMore(true);
				}
				// A page of exactly pageSize items means more may follow. A shorter page or a null
				// list ends paging: for example, 7 items on page 3 shows the end footer and no
				// further request is made.
				if(bean.getGoods_list()!=null&&bean.getGoods_list().size()==pageSize){
					adapter.loadMoreComplete();
				}else{
					adapter.loadMoreEnd();
				}
				if (bean.getGoods_list()!=null&&bean.getGoods_list().size()>0){
					list.addAll(bean.getGoods_list());
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String msg) {
				showFailToast(msg);
				// A failed refresh only stops the spinner; a failed next page is taken back and
				// asked for again from the footer.
				refresh.setRefreshing(false);
				if(!flag){
					page--;
					adapter.loadMoreFail();
				}
			}

			@Override
			public void onVipSuccess(VipVipBean.DataBean.VipBean bean) {

			}


		});
	}


	@Override
	protected void initView() {
		super.initView();
		map = mPresenter.tokenMap();
		initRefresh(refresh);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		setAdapter();
		refresh.setRefreshing(true);
		getPageData();

	}
	private void setAdapter() {
		adapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_goods_list, list) {
			@Override
			protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean item) {
				// Draws the old price struck through next to the current price.
				TextView view = helper.getView(R.id.tv_old_price);
				view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				ImageView imageView = helper.getView(R.id.iv_pic);
				GlideUtils.showImageView(getActivity(),item.getList_img(),imageView);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				helper.setText(R.id.tv_price,"¥ "+item.getPrice_now());
				helper.setText(R.id.tv_old_price,"¥ "+item.getPrice_pre());
				helper.setText(R.id.tv_title,item.getTitle());
			}
		};
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		super.setListener();
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle =new Bundle();
				// The adapter's position indexes straight into list, the same list the adapter was
				// built on.
				bundle.putString("goods_id",list.get(position).getId());
				startActivity(GoodsDetailsActivity.class,bundle);
			}
		});
		recyclerView.addOnScrollListener(new HidingScrollListener() {
			@Override
			public void onHide() {
				if(onScroll!=null){
					onScroll.onScroll(false);
				}
			}
			@Override
			public void onShow() {
				if(onScroll!=null){
					onScroll.onScroll(true);
				}
			}
		});
		// Ties load-more to this recycler, so the adapter calls onLoadMoreRequested as the list
		// nears its end.
		adapter.setOnLoadMoreListener(this,recyclerView);
		//刷新
		refresh.setOnRefreshListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected int setLayoutResouceId() {
		return R.layout.fragment_distribution;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onLoadMoreRequested() {
		// The page number moves ahead before the request is sent; onFail takes it back so the same
		// page is asked for again.
		page++;
		flag = false;
		getPageData();
	}
	private void getPageData() {
		// Clearing first drops the previous request's keys. The token entries are added back last,
		// so every request carries them even though the map that first held them has been cleared.
		map.clear();
		map.put("type", typeId);
		map.put("is_vip",is_vip);
		map.put("page", page);
		map.putAll(mPresenter.tokenMap());
		mPresenter.page(map);
	}
	@Override
	public void onRefresh() {
		page = 1;
		flag = true;
		adapter.setEnableLoadMore(false);
		getPageData();
	}
	public interface OnScroll{

		public void onScroll(boolean flag);
	}
}
