/*
 * Feeds a RecyclerView with one row per line of a text block, all drawn in the same selected or
 * unselected style. The constructor splits the text once into the item list. onCreateViewHolder
 * inflates the row layout, the holder caches its dot and text views, and onBindViewHolder puts the
 * line and style on them.
 */
package com.telrabex.doconfig.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrabex.doconfig.R;
import com.weltaria.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private final boolean selected;
    private final List<String> items = new ArrayList<>();

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView dotView;
        private final TextView contentView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.dotView = (ImageView) itemView.findViewById(R.id.iv_item_dot);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_item_content);
        }
    }

    public ContentAdapter( String content, boolean selected) {
        this.selected = selected;
        LogUtils.log("DBT-DoConfig", "content...>"+content);
        // One list item per line of the content text
        if (!TextUtils.isEmpty(content)) {
            // split drops trailing empty strings, so "a\nb\n" gives two items while "a\n\nb" gives
            // three with an empty middle row; null or empty content leaves zero items.
            items.addAll(Arrays.asList(content.split("\n")));
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        String item = items.get(position);
        // The same flag styles every row: it sets the dot's selected state and picks one of two
        // fixed text colours.
        holder.dotView.setSelected(selected);
        holder.contentView.setText(item);
        holder.contentView.setTextColor(Color.parseColor(selected ? "#81889C" : "#747474"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.do_config_content_item_layout, parent, false);
        return new ContentViewHolder(v);
    }
}
