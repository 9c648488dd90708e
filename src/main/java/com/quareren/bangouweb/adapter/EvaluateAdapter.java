/*
 * Renders a list of store reviews, one row per StoreEvaluate, using the context, inflater and list
 * data held by AbstractAdapter. Each row shows the reviewer's avatar loaded with Picasso, name,
 * date, rating and text, an optional photo and the store's reply when there is one. Tapping the
 * photo opens PicActivity with the photo's full URL and a bitmap snapshot of the tapped view.
 */
package com.quareren.bangouweb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.activity.PicActivity;
import com.quareren.bangouweb.bean.StoreEvaluate;
import com.quareren.bangouweb.utils.StringUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EvaluateAdapter extends AbstractAdapter<StoreEvaluate> {
	public EvaluateAdapter(Context context, List<StoreEvaluate> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.layout_mine_evaluate_listview_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The listener captures this bind's position, so a tap opens the photo of the review now
		// shown in the row.
		MyListener myListener = new MyListener(position, holder);
		Picasso.with(context).load(AppConfig.ROOTPATH + listData.get(position).getUserphoto())
				.placeholder(R.mipmap.a_1).error(R.mipmap.a_1).into(holder.imgHead);

		holder.txtName.setText(listData.get(position).getName());
		holder.txtTime.setText(listData.get(position).getCreatedate());
		// The score text must parse as a float, since Float.valueOf throws NumberFormatException
		// otherwise.
		holder.rbServe.setRating(Float.valueOf(listData.get(position).getProductscore()));
		holder.txtContent.setText(listData.get(position).getRemark());

		// A row without a photo hides the image view entirely instead of leaving an empty slot.
		if (StringUtils.isEmpty(listData.get(position).getPhoto())) {
			holder.imageSv.setVisibility(View.GONE);
		} else {
			holder.imageSv.setVisibility(View.VISIBLE);
			holder.imageSv.setImageURI(Uri.parse(AppConfig.ROOTPATH + listData.get(position).getPhoto()));
			holder.imageSv.setOnClickListener(myListener);
		}

		holder.txtContent.setText(listData.get(position).getRemark());
		// An empty reply hides the answer text, so recycled rows do not keep a previous reply
		// visible.
		holder.txtAnswer.setVisibility(listData.get(position).getReply().isEmpty() ? View.GONE : View.VISIBLE);
		holder.txtAnswer.setText(listData.get(position).getReply());

		return view;
	}

	class ViewHolder {
		@BindView(R.id.img_head)
		CircleImageView imgHead;
		@BindView(R.id.txt_name)
		TextView txtName;
		@BindView(R.id.rb_serve)
		RatingBar rbServe;
		@BindView(R.id.txt_content)
		TextView txtContent;
		@BindView(R.id.txt_answer)
		TextView txtAnswer;
		@BindView(R.id.txt_time)
		TextView txtTime;
		@BindView(R.id.image_sv)
		SimpleDraweeView imageSv;

		public ViewHolder(View view) {
			// ButterKnife fills the annotated fields from the view; every one is required, so a
			// layout lacking one of these ids fails here.
			ButterKnife.bind(this, view);
		}
	}

	class MyListener implements View.OnClickListener {
		private int position;
		private ViewHolder holder;

		public MyListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.image_sv:
					Intent intent = new Intent(context, PicActivity.class);
					// The drawing cache is enabled only long enough for getDrawingCache to return
					// a bitmap of the tapped view, which is put into the intent beside the photo
					// URL, and is switched off again after startActivity.
					v.setDrawingCacheEnabled(true);
					intent.putExtra("uri", AppConfig.ROOTPATH + listData.get(position).getPhoto());
					intent.putExtra("bitmap", v.getDrawingCache());
					context.startActivity(intent);
					v.setDrawingCacheEnabled(false);
					break;
			}
		}
	}

}
