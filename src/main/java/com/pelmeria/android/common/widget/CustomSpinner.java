/*
 * Opens its choices in an AlertDialog list instead of the built-in popup, optionally with a
 * disabled header text as the first row and optionally leaving out the adapter's first entry. With
 * a header set, the underlying spinner positions are one higher than the positions callers see;
 * toInternalPosition and toExternalPosition convert, and setSelection and getSelectedItemPosition
 * apply them. performClick wraps the adapter in DropDownAdapter for the dialog, and the dialog's
 * taps come back through onClick. Move touches are consumed.
 */
package com.pelmeria.android.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.ifxshop.R;

public class CustomSpinner extends AppCompatSpinner {
    /**
     * A non-null header shifts positions by one; _skipFirstEntry only affects the dialog's
     * adapter.
     */
    private CharSequence _headerText;
    private boolean _skipFirstEntry;

    public CustomSpinner(final Context context) {
        super(context);
    }

    public CustomSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Tapping the row already checked reports onNothingSelected and leaves the selection
        // unchanged. Example with a header: internal 3 selected, tap 3 gives nothing selected; tap
        // 5 gives setSelection(4), which selects internal 5.
        if (which == super.getSelectedItemPosition()) {
            notifyNothingSelected();
        }
        else {
            setSelection(toExternalPosition(which));
        }

        dialog.dismiss();
    }

    @Override
    public boolean performClick() {
        Context context = getContext();
        // A new wrapper is built on every open, so header and skip settings take effect at the
        // next click.
        DropDownAdapter adapter = new DropDownAdapter(getAdapter());
        adapter.setSkipFirstEntry(_skipFirstEntry);
        adapter.setHeaderText(_headerText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (getPrompt() != null) {
            builder.setTitle(getPrompt());
        }

        // The checked row is the spinner's internal position, which already counts the header row.
        builder.setSingleChoiceItems(adapter, super.getSelectedItemPosition(), this);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // super.performClick is not called, so the built-in popup never opens.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Move events are consumed here and never reach the spinner's own touch handling.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelection(int index) {
        // Callers pass external positions; the listener is then called directly with that same
        // external position.
        super.setSelection(toInternalPosition(index));

        final AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            listener.onItemSelected(this, this, index, getSelectedItemId());
        }
    }

    @Override
    public int getSelectedItemPosition() {
        // With a header, internal 3 becomes 2, and internal 0 becomes -1.
        return toExternalPosition(super.getSelectedItemPosition());
    }

    public void setHeaderText(CharSequence headerText) {
        // True only when the header switches between set and unset: null to text gives true ==
        // true, text to null gives false == false, while text to other text gives false == true.
        boolean filterChanged = (_headerText == null) == (headerText != null);

        _headerText = headerText;

        if (filterChanged) {
            // Moves the internal selection so the external one stays put: external 2 is internal 2
            // without a header and internal 3 with one.
            int curSel = super.getSelectedItemPosition();

            if (curSel != Integer.MIN_VALUE) {
                if (_headerText == null) {
                    super.setSelection(curSel - 1);
                }
                else {
                    super.setSelection(curSel + 1);
                }
            }
        }
    }

    public boolean isSkipFirstEntry() {
        return _skipFirstEntry;
    }

    public void setSkipFirstEntry(boolean skip) {
        _skipFirstEntry = skip;
    }

    private void notifyNothingSelected() {
        final AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            listener.onNothingSelected(this);
        }
    }

    private int toInternalPosition(int userPosition) {
        // With a header, user position 0 becomes spinner position 1; without one, positions pass
        // through.
        return _headerText != null ? userPosition + 1 : userPosition;
    }

    private int toExternalPosition(int internalPosition) {
        return _headerText != null ? internalPosition - 1 : internalPosition;
    }

    /**
     * Dialog adapter over the spinner's adapter: an optional header at row 0, and with offset 1
     * the wrapped adapter's first item is left out. Row p maps to adapter position p + offset,
     * minus one when a header exists.
     */
    private static class DropDownAdapter implements ListAdapter, SpinnerAdapter {
        private static final long HEADER_ID = Long.MIN_VALUE;

        private final SpinnerAdapter adapter;
        private CharSequence headerText;
        private int offset = 0;

        public DropDownAdapter(final SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // The header row is disabled, so with a header not every item is enabled.
            if (headerText != null) {
                return false;
            }
            return true;
        }

        public void setHeaderText(CharSequence headerText) {
            this.headerText = headerText;
            // Observers registered on this wrapper are forwarded to the wrapped adapter, so this
            // notifies them too.
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Example: 5 items, skip on and a header: 5 - 1 + 1 = 5 rows.
            return adapter.getCount() - offset + (headerText != null ? 1 : 0);
        }

        @Override
        public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
            if (isHeader(position)) {
                // Header views are built once and recycled; the TextView is kept as its frame's
                // tag so a reused header only needs new text.
                if (convertView == null) {
                    convertView = createHeaderView(parent);
                }

                TextView headerView = (TextView) convertView.getTag();
                headerView.setText(headerText);
            }
            else {
                final int adapterPosition = toAdapterPosition(position);
                convertView = adapter.getDropDownView(adapterPosition, convertView, parent);
            }

            return convertView;
        }

        @Override
        public Object getItem(final int position) {
            if (isHeader(position)) {
                return headerText;
            }
            final int adapterPosition = toAdapterPosition(position);
            return adapter.getItem(adapterPosition);
        }

        @Override
        public long getItemId(final int position) {
            if (isHeader(position)) {
                return HEADER_ID;
            }
            final int adapterPosition = toAdapterPosition(position);
            return adapter.getItemId(adapterPosition);
        }

        @Override
        public int getItemViewType(final int position) {
            // Type 1 for the header and 0 for items, matching getViewTypeCount.
            return isHeader(position) ? 1 : 0;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return getDropDownView(position, convertView, parent);
        }

        @Override
        public int getViewTypeCount() {
            return headerText != null ? 2 : 1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean isEnabled(final int position) {
            // Only row 0 can be the header, so only it is disabled when a header exists.
            return headerText == null || position != 0;
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        public void setSkipFirstEntry(boolean skipFirstEntry) {
            // Offset 1 shortens getCount by one and shifts every adapter lookup up by one.
            if (skipFirstEntry) {
                offset = 1;
            }
            else {
                offset = 0;
            }
        }

        private View createHeaderView(ViewGroup parent) {
            TextView headerTextView = new AppCompatTextView(parent.getContext());
            headerTextView.setBackgroundResource(R.drawable.list_selection_user_info_background);
            // 16 dp at the sides and 8 dp above and below; the outer frame adds another 8 dp under
            // the header.
            int horizontalPadding = StyleUtil.dpToPixel(16.0F);
            int verticalPadding = StyleUtil.dpToPixel(8.0F);
            headerTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            FrameLayout headerPanel = new FrameLayout(parent.getContext());
            headerPanel.setPadding(0,0,0, verticalPadding);
            headerPanel.addView(headerTextView);
            headerPanel.setTag(headerTextView);
            return headerPanel;
        }

        private int toAdapterPosition(final int position) {
            int offsetPosition = position + offset;
            // Example: with header and skip on, row 1 gives 1 + 1 - 1 = adapter position 1; with
            // both off, row 1 also gives 1.
            return headerText != null ? offsetPosition - 1 : offsetPosition;
        }

        private boolean isHeader(final int position) {
            return (position == 0 && headerText != null);
        }
    }
}
