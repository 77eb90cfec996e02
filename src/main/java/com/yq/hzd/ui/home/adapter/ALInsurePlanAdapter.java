/*
 * Lists the insurance items of a quote plan, one row per item, and lets the user toggle each item,
 * its deductible-waiver flag and its optional amount. Rows read and write the shared list of plan
 * beans directly. Items refer to each other by list index through their prerequisite and dependent
 * index lists, so the list order must match those indexes. After an item toggle the adapter
 * redraws and calls back into the hosting activity. Taps on the amount text go to the
 * OptionClickListener given at construction, with the row position in the view tag.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AxInsurePlanBean;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hzd.ui.home.ui.insure.ALChooseInsurePlanActivity;
import com.yq.yh.R;

import java.util.List;

public class ALInsurePlanAdapter extends BaseAdapter {
	private Context context;
	private List<AxInsurePlanBean> list;
	private OptionClickListener mListener;
	private LayoutInflater inflater;

	public ALInsurePlanAdapter(Context context, List<AxInsurePlanBean> list, OptionClickListener listener) {
		super();
		this.context = context;
		this.list = list;
		this.mListener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AxInsurePlanBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_insure_list_layout, null);
			holder = new ViewHolder();
			holder.insure_ll = (LinearLayout) convertView.findViewById(R.id.insure_ll);
			holder.businessInsureType = (TextView) convertView.findViewById(R.id.business_insure_type);
			holder.businessItemCb = (ImageView) convertView.findViewById(R.id.business_item_cb);
			holder.businessInsureName = (TextView) convertView.findViewById(R.id.business_insure_name);
			holder.nocompensationLl = (LinearLayout) convertView.findViewById(R.id.nocompensation_ll);
			holder.nocompensation_tv = (TextView) convertView.findViewById(R.id.nocompensation_tv);
			holder.specialOptionsTv = (TextView) convertView.findViewById(R.id.special_options_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AxInsurePlanBean bean = list.get(position);

		holder.businessInsureName.setText(bean.getProName());

		// 同一大类只在第一项显示大类名称
		if (position == 0) {
			holder.businessInsureType.setText(handleCategary(bean.getProCategary()));
			holder.businessInsureType.setVisibility(View.VISIBLE);
		} else if (list.get(position).getProCategary() != list.get(position - 1).getProCategary()) {
			holder.businessInsureType.setText(handleCategary(bean.getProCategary()));
			holder.businessInsureType.setVisibility(View.VISIBLE);
		} else {
			holder.businessInsureType.setVisibility(View.GONE);
		}

		// 不计免赔状态：1 选中 2 未选中 3 无不计免赔选项
		if (bean.getProIsDeductible() == 3) {
			holder.nocompensationLl.setVisibility(View.INVISIBLE);
		} else {
			holder.nocompensationLl.setVisibility(View.VISIBLE);
		}
		if (bean.getProIsInsure() == 1) {
			holder.businessItemCb.setImageResource(R.drawable.checkbox_on);
			if (bean.getProIsDeductible() == 1) {// 不计免赔　勾选
				holder.nocompensationLl.getChildAt(0).setSelected(true);
			}
			if (bean.getProIsDeductible() == 2) {// 不计免赔　不选中
				holder.nocompensationLl.getChildAt(0).setSelected(false);
			}
		} else {// 未选中险种时不计免赔统一显示为未选中
			// An unselected item always shows the waiver unticked, whatever its stored value. The
			// stored value is kept until the item is picked again.
			holder.nocompensationLl.getChildAt(0).setSelected(false);
			holder.businessItemCb.setImageResource(R.drawable.choose_circle);
		}

		// 不计免赔点击
		holder.nocompensation_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An item flagged with isCheck 1 cannot be changed. A dialog activity shows its
				// tip, or a default message when the tip is empty.
				if (bean.getIsCheck() == 1) {// 该险种不可选择，弹出提示
					String msg = TextUtils.isEmpty(bean.getPopTip()) ? "无法选择该险种" : bean.getPopTip();
					context.startActivity(new Intent(context, PublicAlertDialog.class).putExtra("btnStr", "好的").putExtra("title", "提示").putExtra("msg", msg));
				} else {
					// 如果主险没选中 险种不计免赔是不可操作状态的。
					if (bean.getProIsInsure() == 1) {
						// Toggles between 1 and 2 in place and updates only this row's indicator,
						// without notifyDataSetChanged. Value 3 has no waiver, so nothing happens.
						if (list.get(position).getProIsDeductible() == 3) {// 无不计免赔
							
						} else if (list.get(position).getProIsDeductible() == 2) {// 未选中 -> 选中
							list.get(position).setProIsDeductible(1);
							holder.nocompensationLl.getChildAt(0).setSelected(true);
						} else if (list.get(position).getProIsDeductible() == 1) {// 选中 -> 未选中
							list.get(position).setProIsDeductible(2);
							holder.nocompensationLl.getChildAt(0).setSelected(false);
						}
					}
				}
			}
		});

		holder.insure_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (bean.getIsCheck() == 1) {// 该险种不可选择，弹出提示
					String msg = TextUtils.isEmpty(bean.getPopTip()) ? "无法选择该险种" : bean.getPopTip();
					context.startActivity(new Intent(context, PublicAlertDialog.class).putExtra("btnStr", "好的").putExtra("title", "提示").putExtra("msg", msg));
				} else {
					// 取消选中时，同时处理绑定的子险种
					if (bean.getProIsInsure() == 1) {// 选中状态判断
						// bean is this same list element, so it is already deselected when its
						// dependents' other prerequisites are checked below.
						list.get(position).setProIsInsure(0);
						if (bean.getSubProIndex() != null && bean.getSubProIndex().size() > 0) {

							for (int i = 0; i < bean.getSubProIndex().size(); i++) {
								if (list.get(bean.getSubProIndex().get(i)).getTopProIndex() != null) {
									// Example: a dependent with prerequisites [0, 2] is kept when
									// item 0 is deselected and item 2 is selected, and is cleared
									// otherwise. A dependent whose prerequisite list is null is
									// left as it is.
									if (list.get(bean.getSubProIndex().get(i)).getTopProIndex().size() > 1) {// 如果子险有关联险取消 那么判断其他关联险中是否有被选中的
																																				// 没有则撤销关联险种选中
										int isCheck = 0;
										for (int j = 0; j < list.get(bean.getSubProIndex().get(i)).getTopProIndex().size(); j++) {
											int indx = list.get(bean.getSubProIndex().get(i)).getTopProIndex().get(j);
											if (list.get(indx).getProIsInsure() == 1) {
												isCheck = 1;
												break;
											}
										}
										if (isCheck == 0) {
											list.get(bean.getSubProIndex().get(i)).setProIsInsure(0);
										}
									} else {// 子险只有这一个前置险，前置险取消则子险也取消
										list.get(bean.getSubProIndex().get(i)).setProIsInsure(0);
									}
								}

								
							}
						}
					} else {
						// Selecting an item with prerequisites needs at least one of them already
						// selected. Otherwise a toast names them all and the item stays
						// unselected.
						if (bean.getTopProIndex() != null && bean.getTopProIndex().size() > 0) {
							// 　需要判断前置险种是否已经在选择状态 如果没选中则进行提示
							int isCheck = 0;
							String names = "";
							for (int i = 0; i < bean.getTopProIndex().size(); i++) {
								if (i == 0) {
									// Names are quoted and joined with the enumeration comma, so
									// prerequisites A and B give "A"、"B". The message form for
									// several prerequisites is used when there is more than one.
									names = String.format("\"%s\"",list.get(bean.getTopProIndex().get(i)).getProName());
								} else {
									names = names + "、" + String.format("\"%s\"",list.get(bean.getTopProIndex().get(i)).getProName());
								}
								if (list.get(bean.getTopProIndex().get(i)).getProIsInsure() == 1) {
									isCheck++;
								}
							}
							if (isCheck == 0) {
								if (bean.getTopProIndex().size() > 1) {
									ToastUtil.showToast(context, String.format("%s必须选择一项", names));
								} else {
									ToastUtil.showToast(context, String.format("必须先选择%s", names));
								}
							} else {
								list.get(position).setProIsInsure(1);
							}
						} else {
							list.get(position).setProIsInsure(1);
						}
					}
					// A full redraw is needed because dependents shown in other rows may have
					// changed. The cast requires this adapter to be created with an
					// ALChooseInsurePlanActivity as its context.
					notifyDataSetChanged();
					((ALChooseInsurePlanActivity) context).drawableBusinessCb();
				}
			}
		});

		// When the item offers amounts but has none chosen yet, the first option is stored as both
		// the value and the shown text before display, so binding a row changes the bean.
		if (bean.getLocalAmoutArray().size()>0) {
			if (TextUtils.isEmpty(bean.getLocalAmount())) {
				list.get(position).setProAmout(bean.getProAmoutArray().get(0));
				list.get(position).setLocalAmount(bean.getLocalAmoutArray().get(0));
			}
			holder.specialOptionsTv.setText(bean.getLocalAmount());
			if (bean.getProIsInsure() == 1) {//选中险种才显示更改额度
				holder.specialOptionsTv.setVisibility(View.VISIBLE);
			}else{
				holder.specialOptionsTv.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.specialOptionsTv.setVisibility(View.INVISIBLE);
		}
		// One listener serves every row. The position tag set next is how it tells the rows apart.
		holder.specialOptionsTv.setOnClickListener(mListener);
		holder.specialOptionsTv.setTag(position);

		return convertView;
	}

	/**
	 * Maps categories 1 and 2 to their own labels and every other value, including 0, to the third
	 * label.
	 */
	private String handleCategary(int categray) {
		String name = "";
		switch (categray) {
		case 1:
			name = "强制险";
			break;
		case 2:
			name = "主险";
			break;
		default:
			name = "附加险";
			break;
		}
		return name;
	}


	private static class ViewHolder {
		LinearLayout insure_ll;
		TextView businessInsureType;// 险种大类
		ImageView businessItemCb;
		TextView businessInsureName; // 险种名称
		LinearLayout nocompensationLl; // 不计免赔
		TextView nocompensation_tv;
		TextView specialOptionsTv; // 可选额度
	}



	/**
	 * Unpacks the row position stored in the view tag, so it only works on views tagged with an
	 * Integer, as getView does for the amount text.
	 */
	public static abstract class OptionClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			optionOnClick((Integer) v.getTag(), v);
		}

		public abstract void optionOnClick(int position,View v);
	}
}
