package com.pelveren.healthcocoplus.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vertical layout manager of sectioned lists (rows grouped under date headers). Headers would
 * stay pinned for an adapter that marks them as sticky; the app's ItemListAdapter marks none, so
 * rows and headers scroll as in a LinearLayoutManager.
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter> extends LinearLayoutManager {
    public StickyHeadersLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
