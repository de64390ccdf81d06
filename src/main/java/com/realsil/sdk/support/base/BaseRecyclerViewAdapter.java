/*
 * Generic adapter base that keeps the item list, the context and an inflater built from that
 * context, and derives the item count from the list; subclasses supply view holder creation and
 * binding.
 */
package com.realsil.sdk.support.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Keep
    private ArrayList<D> itemEntities;

    @Keep
    private Context context;

    @Keep
    private LayoutInflater layoutInflater;

    public BaseRecyclerViewAdapter(Context context, ArrayList<D> itemEntities) {
        this.context = context;
        this.itemEntities = itemEntities;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public final void onViewRecycled(VH holder) {
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items; the list reference is kept, not copied, so later
        // changes to it change the count.
        if (itemEntities == null) {
            return 0;
        } else {
            return itemEntities.size();
        }
    }
}
