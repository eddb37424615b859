package com.Elvitro.PictureBlendOverlap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.model.FilterData;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;

import java.util.ArrayList;

/**
 * Shows each filter's thumbnail; a tap calls back its FilterData.
 */
public class FilterAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<FilterData> filters;
    private final ICallBack callBack;

    public FilterAdapter(Context context, ArrayList<FilterData> filters, ICallBack callBack) {
        this.context = context;
        this.filters = filters;
        this.callBack = callBack;
    }

    @Override
    public BackgroundAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundAdapter.ViewHolder holder, int position) {
        final FilterData filterData = filters.get(position);
        ((ImageView) holder.itemView).setImageResource(filterData.res);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onComplete(filterData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
