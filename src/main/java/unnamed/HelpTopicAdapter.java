/*
 * Keeps two lists: items, the whole level passed to setList, and shown, the part of it whose
 * lower-cased title contains the current query. Every row position, the count and each click refer
 * to shown. The constructor registers this adapter as the TextWatcher of the listener's search
 * field, so each edit recomputes shown and redraws every row. Filtering and display both use
 * getTitle, so a row matches on the same text it shows.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.HelpItem;
import com.pelveren.healthcocoplus.enums.HelpModuleType;
import com.pelveren.healthcocoplus.enums.HelpTagType;
import com.pelveren.healthcocoplus.enums.HelpTopicType;
import com.pelveren.healthcocoplus.enums.LastHelpTopicsType;
import com.pelveren.healthcocoplus.enums.SubHelpType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the help screen: the topics of one level (help modules, topic groups, their items, the
 * last steps), each shown by its title. A tap hands the topic to the listener; the text typed in
 * the listener's search field keeps only the topics whose title contains it.
 */
public class HelpTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextWatcher {
    private final Context context;
    private final OnHelpItemClickListener listener;
    private HelpTagType helpTagType;
    /**
     * Replaced by reference in setList, and read again on every filter pass.
     */
    private List<Object> items = new ArrayList<>();
    private final List<Object> shown = new ArrayList<>();
    /**
     * Always stored trimmed and lower-cased in Locale.ROOT. Because contains("") is true, every
     * item shows until something is typed.
     */
    private String query = "";

    public HelpTopicAdapter(Context context, HelpTagType helpTagType, OnHelpItemClickListener listener) {
        this.context = context;
        this.helpTagType = helpTagType;
        this.listener = listener;
        // The listener must be non-null here, because this call wires the search field before any
        // list arrives.
        listener.setupSearchField(R.string.search_help, this);
    }

    public void setList(List<Object> items) {
        this.items = items;
        // Filters the new list with the query already typed, so opening another level keeps the
        // current search applied.
        filter();
    }

    public void setHelpTagType(HelpTagType helpTagType) {
        this.helpTagType = helpTagType;
    }

    public String getTitle(Object item) {
        if (item instanceof HelpModuleType) return context.getString(((HelpModuleType) item).getHelpTopicTitle());
        if (item instanceof HelpTopicType) return context.getString(((HelpTopicType) item).getHelpTopic());
        if (item instanceof HelpItem) return context.getString(((HelpItem) item).getHelpItems());
        if (item instanceof LastHelpTopicsType) return context.getString(((LastHelpTopicsType) item).getLastHelpTopic());
        if (item instanceof SubHelpType) return context.getString(((SubHelpType) item).getSubTopic());
        return CommonUtils.nullToEmpty(item);
    }

    private void filter() {
        shown.clear();
        // Both sides are lower-cased in Locale.ROOT, so matching ignores case: a query of "bill"
        // keeps a title such as "Billing".
        for (Object item : items)
            if (getTitle(item).toLowerCase(Locale.ROOT).contains(query)) shown.add(item);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only a grid whose span lookup is a HelpSpanSizeLookup gets the grid handed to it; any
        // other layout manager is left as it is.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            if (grid.getSpanSizeLookup() instanceof HelpSpanSizeLookup) ((HelpSpanSizeLookup) grid.getSpanSizeLookup()).setGrid(grid);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Every row uses
        // the same one-line layout, whatever viewType is.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = shown.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(getTitle(item));
        // The click reports the item that was at this position when the row was bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        query = s.toString().trim().toLowerCase(Locale.ROOT);
        filter();
        // A whole-list refresh, since a new query can add or remove rows anywhere in shown.
        notifyDataSetChanged();
    }
}
