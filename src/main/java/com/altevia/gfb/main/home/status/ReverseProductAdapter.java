/*
 * Fills a given container with one row per product, keeping whatever children the container had at
 * construction in front of the rows. Row views live in holders indexed by position and are reused
 * on later binds, so rebinding only resets the logo, texts, click listener and divider. A row
 * click reports the choice through the presenter and then opens the product's page in a web view
 * screen.
 */
package com.altevia.gfb.main.home.status;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.main.common.ShowWithWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ReverseProductAdapter {

    private Context context;
    private ReverseFlowPresenterImpl presenter;
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * Snapshot of the container's children taken in the constructor. They are re-added ahead of
     * the rows on every bind.
     */
    private List<View> originalChildren;
    /**
     * Grows to the largest product count seen so far; the holder at index i always backs row i.
     */
    private List<ProductViewHolder> holders;

    public ReverseProductAdapter(Context context, ViewGroup container, ReverseFlowPresenterImpl presenter) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.container = container;
        holders = new ArrayList<>();
        originalChildren = new ArrayList<>();
        this.presenter = presenter;
        // The adapter must be constructed before any rows are added, or those rows would be
        // captured as fixed children too.
        int childs = container.getChildCount();
        for (int i = 0; i < childs; i++) {
            originalChildren.add(container.getChildAt(i));
        }
    }

    public void bindProducts(List<RespReverseProduct.Product> products) {
        if (null != products) {
            // Removing everything first detaches both the fixed children and any reused row views,
            // so addView below never receives a view that still has a parent. A null list leaves
            // the container unchanged; an empty one leaves only the fixed children.
            container.removeAllViews();

            for (View view : originalChildren) {
                container.addView(view);
            }

            final int count = products.size();
            for (int i = 0; i < count; i++) {
                container.addView(bindItem(count, i, products.get(i)));
            }
        }
    }

    private View bindItem(int total, final int index, final RespReverseProduct.Product product) {
        ProductViewHolder holder;
        // Reuses the holder for this position if one exists. Otherwise it inflates a new row,
        // passing the container only for layout parameters, and appends it; since rows are bound
        // in index order, index equals holders.size() at that point.
        if (holders.size() > index) {
            holder = holders.get(index);
        } else {
            holder = new ProductViewHolder(inflater.inflate(R.layout.item_recyclerview_reverse_flow, container, false));
            holders.add(holder);
        }
        // Requests the logo from an image endpoint, with the product's logo location as a query
        // parameter, and shows the placeholder until it loads.
        Glide.with(context)
                .load("https://api.example/appweb/fileView/loadImgBase?location=" + product.getProductLogo())
                .placeholder(R.mipmap.place_holder)
                .into(holder.logo);
        // Empty or null names and descriptions become an empty string.
        holder.titleView.setText(TextUtils.isEmpty(product.getProductName()) ? "" : product.getProductName());
        holder.descView.setText(TextUtils.isEmpty(product.getProducDesc()) ? "" : product.getProducDesc());
        // The listener is replaced on every bind, so a reused row always acts on the product it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.applyProduct(product.getId());
                // The cast requires the context given to the constructor to be a BaseActivity.
                ShowWithWebViewActivity.openUrl((BaseActivity) context,
                        product.getProductUrl(),
                        product.getProductName());
            }
        });
        // Only the last row hides its divider. For example, with 3 products, rows 0 and 1 show it
        // and row 2 (total - 1) hides it.
        holder.divider.setVisibility(index < total - 1 ? View.VISIBLE : View.GONE);
        return holder.itemView;
    }

    private class ProductViewHolder {
        View itemView;
        ImageView logo;
        TextView titleView;
        TextView descView;
        View divider;

        public ProductViewHolder(View view) {
            this.itemView = view;
            logo = (ImageView) view.findViewById(R.id.image);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            divider = view.findViewById(R.id.v_line);
        }
    }
}
