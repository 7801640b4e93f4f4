/*
 * Shows program categories as square tiles with a title, a preview image and a check mark on the
 * selected tile. Preview images are fetched one category at a time. loadFirstImage requests the
 * first one, and each onSuccess callback from the presenter appends the Base64 result to images
 * and requests the next. Tiles decode images only once every category has one. clearImages resets
 * images and the request counter so that loadFirstImage can start the chain again.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.GetMemberImagePresenterImpl;
import com.fensaro.vanguard.services.GetImageInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.SliderView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.ArrayList;
import java.util.List;

public class ProgramsAdapter extends ArrayAdapter<ProgramCategory> implements SliderView {

	private List<ProgramCategory> mProgramsList = new ArrayList<>();
	/**
	 * Holds Base64 image strings in reply order. Only one request is outstanding at a time, so
	 * index i holds the image for category i.
	 */
	private List<String> images = new ArrayList<>();
	private final Context mContext;
	private int mPosition = -1;
	/**
	 * Counts the image requests sent so far, which is also the index of the next category to
	 * request.
	 */
	private int size;
	private DisplayMetrics metrics;

	public ProgramsAdapter(final Context context, final int resource,
			ArrayList<ProgramCategory> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.mProgramsList = objects;
		metrics = mContext.getResources().getDisplayMetrics();
	}

	public void setSelectedPosition(int position) {
		mPosition = position;
	}

	public void clearImages() {
		this.images.clear();
		this.size = 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View mProgramView = convertView;
		ViewHolder viewHolder;
		if (mProgramView == null) {
			// Create the view
			viewHolder = new ViewHolder();
			mProgramView = LayoutInflater.from(this.mContext).inflate(R.layout.row_item_programs,
					parent, false);

			RelativeLayout rltitle=(RelativeLayout)mProgramView.findViewById(R.id.rl_program_title);
			rltitle.setBackgroundColor(mContext.getResources().getColor(R.color.color_white_transparent));
			viewHolder.iVProgramPreview = (ImageView) mProgramView
					.findViewById(R.id.iv_program_preview);

			viewHolder.tvProgramTitle = (TextView) mProgramView
					.findViewById(R.id.tv_program_title);
			
			viewHolder.ivProgramCheckMark = (ImageView) mProgramView
					.findViewById(R.id.iv_program_check);
			
			viewHolder.rlSiteName = (RelativeLayout) mProgramView
					.findViewById(R.id.rl_prog);
			// Density times 160 gives the screen dpi. For example, 2.0 × 160 = 320, which picks
			// the 290-pixel tile. The sizes are raw pixels and are applied only when a row is
			// first inflated.
			int densityPixel = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
			
			ViewGroup.LayoutParams layoutParams = viewHolder.rlSiteName.getLayoutParams();
		    
		    // Size the tile by screen density
		    if(densityPixel <= 240){
		    	layoutParams.height = 195;
		    	layoutParams.width = 195;
		    }else if(densityPixel <= 320){
		    	layoutParams.height = 290;
		    	layoutParams.width = 290;

		    }else{
		    	layoutParams.height = 455;
		    	layoutParams.width = 455;
		    }
	
			viewHolder.rlSiteName.setLayoutParams(layoutParams);
		
			mProgramView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) mProgramView.getTag();
		}

		// Clear the mark before checking the position, because a recycled tile may still show the
		// check of its earlier item.
		viewHolder.ivProgramCheckMark.setVisibility(View.GONE);
		if (position == mPosition) {
			viewHolder.ivProgramCheckMark.setVisibility(View.VISIBLE);
		}

		/**
		 * Binds the data to text view
		 */

		final ProgramCategory programCategory = mProgramsList.get(position);
		viewHolder.tvProgramTitle.setText(programCategory.getCategoryName());

		// Decoding is skipped until images holds one entry per category. After that, every bind
		// decodes its tile's string again. Flag 0 is Base64.DEFAULT.
		if ( !(images.isEmpty()) && (images.size() == mProgramsList.size()) ){
			if (images.get(position) != null) {
				byte[] decodedString = Base64.decode(images.get(position), 0);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(
						decodedString, 0,decodedString.length);
				viewHolder.iVProgramPreview.setImageBitmap(decodedByte);
			}
		}

		Drawable mDrawable = mContext.getResources().getDrawable(
				R.drawable.check_icon);
		mDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(DynamicWhiteLabelColor.getAccentBG()),
				PorterDuff.Mode.MULTIPLY));

		return mProgramView;
	}

	@Override
	public int getCount() {
		return this.mProgramsList.size();
	}

	@Override
	public ProgramCategory getItem(int position) {
		return mProgramsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();

	}

	private static class ViewHolder {

		private ImageView iVProgramPreview;

		private ImageView ivProgramCheckMark;

		private TextView tvProgramTitle;

		private RelativeLayout rlSiteName;

	}

	@Override
	public void onSuccess(final String desc) {

		// Trace with three categories. loadFirstImage sends request 0 and size becomes 1. The
		// first reply sends request 1 and size becomes 2. The second reply sends request 2 and
		// size becomes 3. The third reply finds size equal to getCount, so it only stores the
		// image, and all three tiles can then draw.
		if (size == getCount()) {
			images.add(desc);
			notifyDataSetChanged();
		}else{
			images.add(desc);
			notifyDataSetChanged();
			
			// Request the next category image in sequence
			ProgramCategory  mProgramCategory = getItem(size);
			// Without a network, size is not advanced and no request is sent, so the chain ends
			// here. The empty error callbacks below also end it.
			if (Util.checkNetworkStatus(mContext)) {
				final GetMemberImagePresenterImpl getDescPresenter = new GetMemberImagePresenterImpl(
						new GetImageInteractorImpl(new CommuncationHelper()), this);
				getDescPresenter.getCategoryImage(mProgramCategory.getCategoryGuid());
				size++;
			}
			
		}
	}

	@Override
	public void showErrorMessage(final String error) {

	}

	@Override
	public void onNetworkError() {
		
		
	}

	@Override
	public void onResponseFailed() {
		
		
	}

	/**
	 * Expects at least one category, because getItem(0) reads the list directly. The null check
	 * covers only a null element.
	 */
	public void loadFirstImage() {
		
		ProgramCategory  mProgramCategory = getItem(0);
		if (mProgramCategory != null) {
			
			if (Util.checkNetworkStatus(mContext)) {
				final GetMemberImagePresenterImpl getDescPresenter = new GetMemberImagePresenterImpl(
						new GetImageInteractorImpl(new CommuncationHelper()), this);
				getDescPresenter.getCategoryImage(mProgramCategory.getCategoryGuid());
				size++;
			}
		}
	}
}
