package com.Elvitro.PictureBlendOverlap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.model.BgModel;
import com.Elvitro.PictureBlendOverlap.utility.ICallBack;

import java.util.ArrayList;

/**
 * Lists the gallery entry (res 0) and the built-in backgrounds; a tap calls back the item's res.
 * The overlay and sticker lists work the same way over their own drawables.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    private final Context context;
    private final ICallBack callBack;
    private final ArrayList<BgModel> items = new ArrayList<>();

    public BackgroundAdapter(Context context, ICallBack callBack) {
        this(context, callBack, R.drawable.background1, R.drawable.background2, R.drawable.background3);
        items.add(0, new BgModel(0, R.drawable.gallery));
    }

    BackgroundAdapter(Context context, ICallBack callBack, int... drawables) {
        this.context = context;
        this.callBack = callBack;
        for (int drawable : drawables) {
            items.add(new BgModel(drawable, drawable));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BgModel item = items.get(position);
        ((ImageView) holder.itemView).setImageResource(item.preview);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onComplete(item.res);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
