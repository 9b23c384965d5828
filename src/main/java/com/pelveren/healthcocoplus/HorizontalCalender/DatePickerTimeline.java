/*
 * Shows a horizontally scrolling row of day cells, one for each calendar day from firstDate
 * through lastDate, and tracks one selected day. Positions and dates convert both ways through
 * indexOf and dateAt, and both count from firstDate, so changing firstDate shifts every position.
 * A tap on a cell and setSelectedDate both end in select. select clamps the position, rebinds
 * every cell so only the selected one is highlighted, scrolls to it when followScroll is on, and
 * then reports the date to the listener.
 */
package com.pelveren.healthcocoplus.HorizontalCalender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Horizontal strip of days between a first and a last date (weekday above the day of month). A tap
 * or setSelectedDate marks the day and tells the listener its year, month (0-based), day and
 * position; while following scroll the strip scrolls to the selected day.
 */
public class DatePickerTimeline extends RecyclerView {
    /**
     * Milliseconds in a 24-hour day, the unit indexOf divides a time gap by.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, int index);
    }

    public OnDateSelectedListener onDateSelectedListener;
    /**
     * The defaults span 1 Jan 2000 to 31 Dec 2100. Months are 0-based as in Calendar, so 11 is
     * December.
     */
    public Calendar firstDate = dayOf(2000, 0, 1), lastDate = dayOf(2100, 11, 31);
    /**
     * -1 means nothing is selected; select only ever stores a position inside the adapter's range.
     */
    public int selectedIndex = -1;
    /**
     * When true, select and setFollowScroll scroll the strip so the selected cell comes into view.
     */
    public boolean followScroll = true;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new DayAdapter());
    }

    /**
     * Builds midnight of the date in the default time zone. clear() drops the current time fields,
     * so two calls with the same date give equal times.
     */
    public static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** Days between the first date and the given one; the time-zone offsets keep DST days whole. */
    public final int indexOf(Calendar date) {
        // Example: firstDate is 1 Mar and date is 31 Mar, with a spring-forward change between
        // them. The raw gap is one hour short of 30 days, and adding each side's DST offset puts
        // that hour back. Rounding also turns 29.96 days into 30, so a date exactly n days later
        // gives n.
        long from = firstDate.getTimeInMillis() + firstDate.get(Calendar.DST_OFFSET);
        long to = date.getTimeInMillis() + date.get(Calendar.DST_OFFSET);
        return (int) Math.round((to - from) / (double) DAY);
    }

    /**
     * The inverse of indexOf. It clones firstDate so the field itself is not moved, then steps by
     * calendar days, which keeps midnight across DST changes.
     */
    public final Calendar dateAt(int index) {
        Calendar c = (Calendar) firstDate.clone();
        c.add(Calendar.DATE, index);
        return c;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setFirstVisibleDate(int year, int month, int day) {
        firstDate = dayOf(year, month, day);
        // Positions depend on firstDate, so the item count and every bound cell are refreshed.
        getAdapter().notifyDataSetChanged();
    }

    public void setLastVisibleDate(int year, int month, int day) {
        lastDate = dayOf(year, month, day);
        getAdapter().notifyDataSetChanged();
    }

    public void setFollowScroll(boolean followScroll) {
        this.followScroll = followScroll;
        // Brings an existing selection into view as soon as following is switched back on.
        if (followScroll && selectedIndex >= 0)
            scrollToPosition(selectedIndex);
    }

    public void setSelectedDate(int year, int month, int day) {
        // A date before firstDate gives a negative index, and one after lastDate gives an index
        // past the end; select clamps both to the first or last day.
        select(indexOf(dayOf(year, month, day)));
    }

    public final void select(int index) {
        int count = getAdapter().getItemCount();
        // The strip is empty when lastDate is before firstDate. In that case selectedIndex keeps
        // its old value and the listener is not called.
        if (count == 0)
            return;
        // Example: with 10 days, index 15 becomes 9 and -3 becomes 0.
        selectedIndex = Math.max(0, Math.min(index, count - 1));
        // Refreshes every cell, so the previously selected cell also loses its highlight.
        getAdapter().notifyDataSetChanged();
        if (followScroll)
            scrollToPosition(selectedIndex);
        // The listener receives the clamped day, which can differ from the day requested.
        Calendar date = dateAt(selectedIndex);
        if (onDateSelectedListener != null)
            onDateSelectedListener.onDateSelected(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), selectedIndex);
    }

    public class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // indexOf(lastDate) is the last position, so adding 1 gives the count. A lastDate
            // before firstDate gives a negative value, which is floored to 0.
            return Math.max(0, indexOf(lastDate) + 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels for the left and right padding; the top and bottom get
            // half of it.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding / 2, padding, padding / 2);
            // Child 0 shows the weekday and child 1 the day of month; onBindViewHolder reads them
            // back by these indexes.
            cell.addView(new TextView(getContext()));
            cell.addView(new TextView(getContext()));
            // ViewHolder is abstract, hence the empty anonymous subclass; the cell is reached only
            // through itemView.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            LinearLayout cell = (LinearLayout) holder.itemView;
            Calendar date = dateAt(position);
            // Cells are recycled, so the colours and background are set on every bind. An
            // unselected cell is reset to black text with no background.
            boolean selected = position == selectedIndex;
            int textColor = ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.black);
            TextView weekday = (TextView) cell.getChildAt(0), dayOfMonth = (TextView) cell.getChildAt(1);
            // English short weekday names, whatever the device locale.
            weekday.setText(date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
            dayOfMonth.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            weekday.setTextColor(textColor);
            dayOfMonth.setTextColor(textColor);
            cell.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.blue_action_bar) : 0);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at tap time rather than the one it was bound
                    // with, since items may have shifted since binding.
                    select(holder.getAdapterPosition());
                }
            });
        }
    }
}
