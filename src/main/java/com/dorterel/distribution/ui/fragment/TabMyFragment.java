/*
 * Builds the user's account tab: a header with avatar, name and membership state, a one-page pager
 * holding the three-cell sales grid, and rows that open orders, friends, data, membership, web
 * pages and about screens. Data comes from the presenter in two calls. get_user_profit runs on
 * every resume and whenever the tab is shown again. get_user runs only while the application-wide
 * is_update_userinfo flag is set, and its success clears that flag. Profit replies refill the list
 * that the grid adapter reads, and user replies are also saved through SPUtils under fixed keys.
 */
package com.dorterel.distribution.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseFragment;
import com.dorterel.distribution.base.HomeActivity;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.mvp.contract.MineContract;
import com.dorterel.distribution.mvp.presenter.MinePresenter;
import com.dorterel.distribution.ui.activity.AboutUsActivity;
import com.dorterel.distribution.ui.activity.ContactUsActivity;
import com.dorterel.distribution.ui.activity.DistributionVipActivity;
import com.dorterel.distribution.ui.activity.MyDataActivity;
import com.dorterel.distribution.ui.activity.MyFriendsActivity;
import com.dorterel.distribution.ui.activity.OrderListActivity;
import com.dorterel.distribution.ui.activity.UserInfoActivity;
import com.dorterel.distribution.ui.activity.WebViewActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;
import com.dorterel.distribution.ui.adapter.AgentGridViewAdapter;
import com.dorterel.distribution.ui.adapter.MyViewPagerAdapter;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.SPUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TabMyFragment extends BaseFragment<MinePresenter>implements AgentGridViewAdapter.OnItemClick {
	private GridView gv_one, gv_two;
	private List<View> pagerView;
	private MyViewPagerAdapter pagerAdapter;
	/**
	 * agentGridViewAdapter1 is built on list1, so the profit callback can refill that list and
	 * notify the adapter without handing it a new list.
	 */
	private AgentGridViewAdapter agentGridViewAdapter1, agentGridViewAdapter2;
	@BindView(R.id.ll_zero)
	LinearLayout llZero; // 零元专区
	@BindView(R.id.view_pager)
	ViewPager view_pager;

	@BindView(R.id.ll_my_data)
	LinearLayout llMyData; // 我的数据
	@BindView(R.id.ll_my_order)
	LinearLayout llMyOrder; // 我的订单
	@BindView(R.id.ll_invite)
	LinearLayout llInvite; // 朋友
	@BindView(R.id.ll_profit)
	LinearLayout llProfit;


	@BindView(R.id.rl_userinfo)
	RelativeLayout rlUserinfo; // 用户信息
	@BindView(R.id.rl_ining)
	RelativeLayout rlIning; // 进行中
	@BindView(R.id.rl_complete)
	RelativeLayout rlComplete; // 已完成
	@BindView(R.id.rl_cancle)
	RelativeLayout rlCancle; // 已取消
	@BindView(R.id.rl_about)
	RelativeLayout rlAbout; // 关于我们
	@BindView(R.id.rl_rule)
	RelativeLayout rlRule; // 分销规则
	@BindView(R.id.rl_contact)
	RelativeLayout rlContact; // 联系我们
	@BindView(R.id.rl_help)
    RelativeLayout rlHelp; // 帮助中心
	@BindView(R.id.tv_red)
	TextView tvRed;

	@BindView(R.id.tv_vip)
	TextView tvVip;
	@BindView(R.id.tv_rule)
	TextView tvRule;



	@BindView(R.id.iv_photo)
	ImageView ivPhoto; //头像
	@BindView(R.id.iv_userinfo)
	ImageView ivUserinfo; //个人信息
	@BindView(R.id.iv_rule)
	ImageView ivRule; //规则
	@BindView(R.id.iv_help)
	ImageView ivHelp; //帮助
	@BindView(R.id.iv_about)
	ImageView ivAbout; //关于
	@BindView(R.id.iv_contact)
	ImageView ivContact; //联系



	@BindView(R.id.iv_1)
	ImageView iv1;
	@BindView(R.id.iv_2)
	ImageView iv2;
	@BindView(R.id.iv_3)
	ImageView iv3;

	@BindView(R.id.iv_none)
	ImageView ivNone;

	@BindView(R.id.tv_name)
	TextView tvName; // 用户名
	@BindView(R.id.tv_profit)
	TextView tvProfit;

	Unbinder unbinder;
	/**
	 * Holds three references to the same profit bean, one per grid cell. The adapter reads every
	 * figure from the first entry and uses the list size only as the cell count.
	 */
	List<UserProfitBean.DataBean> list1 = new ArrayList<>();



	@Override
	protected MinePresenter onCreatePresenter() {
		return new MinePresenter(new MineContract.View() {

			@Override
			public void showDialog() {

			}

			@Override
			public void hideDialog() {

			}

			@Override
			public void onGetUserSuccess(final UserBean.DataBean bean) {
				// Clearing the flag stops onResume and onHiddenChanged from asking for the user
				// again until the flag is set once more.
				MyApplication.is_update_userinfo = false;
				// An empty head_img leaves both the cached value and the current avatar untouched.
				if (!TextUtils.isEmpty(bean.getHead_img())) {
					SPUtils.put(getActivity(), "head_img", bean.getHead_img());
					GlideUtils.showImageViewToCircle(getActivity(), bean.getHead_img(), ivPhoto);
				}
				SPUtils.put(getActivity(), "sex", bean.getSex());
				SPUtils.put(getActivity(), "user_name", bean.getUser_name());
				SPUtils.put(getActivity(), "phone", bean.getPhone());
				SPUtils.put(getActivity(), "myphone", bean.getMyphone());
				SPUtils.put(getActivity(), "is_vip", bean.getIs_vip());
				SPUtils.put(getActivity(), "vip_active_time", bean.getVip_active_time());
				tvName.setText(bean.getUser_name());
				MyApplication.is_vip = bean.getIs_vip();
				// Members see the days left: for example, vip_active_time 12 shows "12天后到期"
				// (expires in 12 days) in brown, with the view selected. Anyone else sees "开通会员"
				// (open membership) in white, unselected.
				if(bean.getIs_vip()==1){//是会员


					tvVip.setText(bean.getVip_active_time()+"天后到期");
					tvVip.setSelected(true);
					tvVip.setTextColor(Utils.getResourceColor(getActivity(),R.color.color_brown));
				}else{
					tvVip.setTextColor(Utils.getResourceColor(getActivity(),R.color.white));
					tvVip.setText("开通会员");
					tvVip.setSelected(false);
				}
			}

			@Override
			public void onUserProfit(final UserProfitBean.DataBean bean) {

				// The red dot beside the zero-price area appears only when free_num is exactly 1;
				// any other value hides it.
				if (bean.getFree_num()==1){
					tvRed.setVisibility(View.VISIBLE);
				}else{
					tvRed.setVisibility(View.GONE);
				}
				// Clearing before adding keeps the grid at three cells on repeated replies,
				// instead of growing by three each time.
				list1.clear();
				list1.add(bean);
				list1.add(bean);
				list1.add(bean);

				// The grid adapter was built on list1 itself, so notifying it is enough for the
				// three cells to show the new figures.
				agentGridViewAdapter1.notifyDataSetChanged();

			}

			@Override
			public void onFail(String msg) {
				showFailToast(msg);
			}

			@Override
			public void onCodeSuccess(NoDataBean bean) {

			}
		});
	}

	@Override
	protected void initData(Bundle bundle) {
		super.initData(bundle);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViewPager();
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refreshes when the tab comes back into view through show or hide, since onResume is not
		// called in that case.
		if (!hidden) {
			if(MyApplication.is_update_userinfo ){
				mPresenter.get_user(mPresenter.tokenMap());
			}
			mPresenter.get_user_profit(mPresenter.tokenMap());
		}
	}

	private void initViewPager() {// 初始化viewpager
		agentGridViewAdapter1 = new AgentGridViewAdapter(getActivity(), list1, this);
		pagerView = new ArrayList<>();

		// Inflates the grid page on its own and gives it to the pager as its only page.
		View gridPage = RelativeLayout.inflate(getActivity(), R.layout.agent_viewpager_one, null);
		gv_one = gridPage.findViewById(R.id.gv_one);
		gv_one.setAdapter(agentGridViewAdapter1);

		pagerView.add(gridPage);

		// 设置adapter
		pagerAdapter = new MyViewPagerAdapter(getActivity(), pagerView);
		view_pager.setAdapter(pagerAdapter);
		view_pager.setCurrentItem(0);
		// ViewPage滑动事件监听
		view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
		agentGridViewAdapter1.notifyDataSetChanged();
	}

	@Override
	protected int setLayoutResouceId() {
		return R.layout.fragment_tab_my;
	}

	@Override
	protected void initView() {
		super.initView();

	}
	@Override
	public void onResume() {
		super.onResume();
		mPresenter.get_user_profit(mPresenter.tokenMap());
		if(MyApplication.is_update_userinfo ){
			mPresenter.get_user(mPresenter.tokenMap());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.rl_cancle, R.id.rl_complete, R.id.ll_invite,
			R.id.ll_my_data, R.id.ll_my_order, R.id.tv_vip, R.id.tv_rule
			 , R.id.rl_ining, R.id.ll_zero, R.id.rl_userinfo,R.id.rl_about,R.id.rl_help,R.id.rl_rule,R.id.rl_contact,R.id.ll_profit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_my_data:
				startActivity(MyDataActivity.class);
				break;
			// Switches the host's tab to index 2 instead of opening a screen, so the host activity
			// must be a HomeActivity.
			case R.id.ll_my_order:

				((HomeActivity)getActivity()).setTabState(2);

				break;
			case R.id.ll_zero:
				// Hides the red dot on tap, until a later profit reply shows it again.
				tvRed.setVisibility(View.GONE);
				startActivity(ZeroAreaActivity.class);
				break;
			case R.id.ll_invite:
				startActivity(MyFriendsActivity.class);
				break;
			case R.id.rl_userinfo:
				startActivity(UserInfoActivity.class);
				break;
			// The membership label and the rule text both open the same membership screen.
			case R.id.tv_vip:
			case R.id.tv_rule:
				startActivity(DistributionVipActivity.class);
				break;
			// The three order rows open the same list screen and are told apart by order_status: 1
			// is in progress, 2 completed and 3 cancelled.
			case R.id.rl_ining:
				Bundle bundle1 =new Bundle();
				bundle1.putInt("order_status",1);
				startActivity(OrderListActivity.class,bundle1);
				break;
			case R.id.rl_complete:
				Bundle bundle2 =new Bundle();
				bundle2.putInt("order_status",2);
				startActivity(OrderListActivity.class,bundle2);
				break;
			case R.id.rl_cancle:
				Bundle bundle =new Bundle();
				bundle.putInt("order_status",3);
				startActivity(OrderListActivity.class,bundle);
				break;
			case R.id.rl_about:
				startActivity(AboutUsActivity.class);
				break;
			// The help and rule pages are web pages whose address is the api_base_url string with
			// a fixed path appended, shown under the given title.
			case R.id.rl_help:{
				Bundle bundle3 = new Bundle();
				bundle3.putString("title", "帮助中心");
				bundle3.putString("url", getString(R.string.api_base_url) + "page/help.html");
				startActivity(WebViewActivity.class, bundle3);
			}
				break;
			case R.id.rl_rule:{
				Bundle bundle3 = new Bundle();
				bundle3.putString("title", "分销规则");
				bundle3.putString("url", getString(R.string.api_base_url) + "page/rule.html");
				startActivity(WebViewActivity.class, bundle3);
			}
				break;
			case R.id.rl_contact:
				startActivity(ContactUsActivity.class);
				break;
		}
	}


	@Override
	public void other(int position) {

	}

}
