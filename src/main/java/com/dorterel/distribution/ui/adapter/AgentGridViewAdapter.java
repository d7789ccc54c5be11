/*
 * Feeds a grid of up to three sales figures. Each cell's label is fixed by its position, and every
 * cell reads its figure from the first bean in the list, so the caller fills the list with one
 * entry per cell it wants shown. Cells reuse inflated rows through a holder stored as the view
 * tag. updateList swaps the backing list and asks the grid to redraw.
 */
package com.dorterel.distribution.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.utils.Utils;

import java.util.List;

public class AgentGridViewAdapter extends BaseAdapter {
	public List<UserProfitBean.DataBean> data;
	private Context context;
	private LayoutInflater _inflater;
	private OnItemClick onItemClick;

	public AgentGridViewAdapter(Context context, List<UserProfitBean.DataBean> data,OnItemClick onItemClick) {
		this.data = data;
		this.context = context;
		_inflater = LayoutInflater.from(context);
		this.onItemClick = onItemClick;
	}

	public void updateList(List<UserProfitBean.DataBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The cell count is the list size, not the number of distinct figures. An empty list shows
		// no cells, and cells at positions above 2 get no text set.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface OnItemClick {
		public void other(int position);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.item_my_data, parent, false);
			holder = new ViewHolder();
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_data = convertView.findViewById(R.id.tv_data);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Position picks which field of the first bean is shown: 0 is today's sales in pink, 1 is
		// this month's and 2 is the running total, both in the title color. The list must
		// therefore hold at least one bean.
		if (position == 0) {
			holder.tv_name.setText("今日销售额");
			holder.tv_data.setTextColor(Utils.getResourceColor(context,R.color.pink));
			holder.tv_data.setText(data.get(0).getToday());
		} else if (position == 1) {
			holder.tv_name.setText("本月销售额");
			holder.tv_data.setTextColor(Utils.getResourceColor(context,R.color.title_black));
			holder.tv_data.setText(data.get(0).getMonth());
		} else if (position == 2) {
			holder.tv_name.setText("累计销售额");
			holder.tv_data.setTextColor(Utils.getResourceColor(context,R.color.title_black));
			holder.tv_data.setText(data.get(0).getTotal());
		}

		return convertView;
	}
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_data;
	}
}
