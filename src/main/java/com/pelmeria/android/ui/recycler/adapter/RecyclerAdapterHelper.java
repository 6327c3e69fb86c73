package com.pelmeria.android.ui.recycler.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds an adapter's models. Each new list is prepared on a background thread, then latched and
 * announced to the adapter on the main thread. Only the most recent submit is ever applied.
 */
public class RecyclerAdapterHelper {

    /**
     * Shared by every helper; tasks can finish in any order, which is why results are checked
     * against the generation.
     */
    private static final Executor _backgroundThreadExecutor = Executors.newFixedThreadPool(4);

    private static final Executor _mainThreadExecutor = new MainThreadExecutor();

    private static class MainThreadExecutor implements Executor {

        final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable_) {
            mHandler.post(runnable_);
        }
    }

    /**
     * Raised on every submit; a finished task latches its list only if its generation still equals
     * this value.
     */
    private int _maxScheduledGeneration;

    /**
     * The list last latched, not the last submitted; null after an empty submit.
     */
    private List<? extends ItemModel> _models;

    /**
     * The list passed to the most recent submit, whether or not it has been latched yet.
     */
    private List<? extends ItemModel> _submittedModels;

    /**
     * What the adapter reads; empty until the first list is latched, so the count starts at 0.
     */
    private List<? extends ItemModel> _readOnlyModels = Collections.emptyList();

    private ViewTypeProductIdRegistry _registry;

    private RecyclerView.Adapter _adapter;

    private final ListUpdateCallback _updateCallback;

    private DiffUtil.ItemCallback<ItemModel> _diffCallback;

    /**
     * Constructor.
     *
     * @param adapter_ The {@code Adapter} that is implemented with an instance of this
     *                 <code>RecyclerAdapterHelper</code>.
     */
    public RecyclerAdapterHelper(RecyclerView.Adapter adapter_) {
        _adapter = adapter_;
        // Turns insert, remove, move and change events into the adapter's matching notify calls.
        _updateCallback = new AdapterListUpdateCallback(adapter_);
    }

    /**
     * Constructor.
     *
     * @param adapter_      The {@code Adapter} that is implemented with the new
     *                      <code>RecyclerAdapterHelper</code>.
     * @param diffCallback_ The {@code DiffUtil.ItemCallback} for computing list differences.
     */
    public RecyclerAdapterHelper(RecyclerView.Adapter adapter_, DiffUtil.ItemCallback<ItemModel> diffCallback_) {
        this(adapter_);
        // Without a diff callback, non-empty to non-empty updates refresh the whole data set.
        _diffCallback = diffCallback_;
    }

    /**
     * Sets the diff callback.
     *
     * @param callback_ The {@code DiffUtil.ItemCallback} to use for diff computing.
     */
    public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> callback_) {
        _diffCallback = callback_;
    }

    /**
     * Returns item at index {@code position_}.
     *
     * @param position_ Position of the item whose data we want within the adapter's data set.
     * @return The ItemModel at the specified position
     */
    public ItemModel getItem(int position_) {
        // Reads only latched state, so the adapter keeps seeing the old items until the new list
        // is latched.
        return _readOnlyModels.get(position_);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    public int getItemCount() {
        return _readOnlyModels.size();
    }

    /**
     * Return the unique viewtype that should be used to construct the
     * {@link Item}. It is the hash code of the item's product id.
     *
     * @param position_ The position of the item within the adapter's data set of
     *                  the item whose viewtype we want.
     * @return The viewType hashcode of the element at the specified position in
     * the data set.
     */
    public int getItemViewType(int position_) {
        // getProductId(int) maps this value back through the registry built from the same list.
        return _readOnlyModels.get(position_).getProductId().hashCode();
    }

    /**
     * Returns Registered {@code Item} Product factory Id.
     *
     * @param viewType_ The viewType param is the same with the
     *                  {@link #getItemViewType(int)}
     * @return The Product id.
     */
    public Class<? extends Item> getProductId(int viewType_) {
        // Valid only after a list has been latched; before that _registry is null.
        return _registry.getProductId(viewType_);
    }

    public void submitModels(final List<? extends ItemModel> newModels_) {

        // Identity check: passing the same list instance again does nothing, even if its contents
        // changed. Callers must pass a new list to trigger an update.
        if (_submittedModels == newModels_) {
            // nothing to do
            return;
        }
        _submittedModels = newModels_;

        // incrementing generation means any currently-running diffs are discarded when they finish
        final int runGeneration = ++_maxScheduledGeneration;

        // A null or empty list removes every item.
        if (newModels_ == null || newModels_.isEmpty()) {
            updateWithEmptyList(runGeneration);
            return;
        }

        // Compared against the latched list. If an earlier submit is still pending, the diff is
        // taken from the older state.
        final List<? extends ItemModel> oldList = _models;
        if (oldList == null || oldList.isEmpty()) {
            updateFromEmptyList(newModels_, runGeneration);
            return;
        }

        updateList(oldList, newModels_, runGeneration);
    }

    private void updateList(List<? extends ItemModel> oldList_,
                            List<? extends ItemModel> newModels_,
                            int runGeneration_) {

        // Whether to diff is decided by the callback set when the list is submitted.
        if (_diffCallback != null) {
            updateUsingDiffCallback(oldList_, newModels_, runGeneration_);
            return;
        }

        _backgroundThreadExecutor.execute(() -> {

            // A view, not a copy: changing newModels_ after submitting also changes what the
            // adapter reads.
            final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(newModels_);

            ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newModels_);

            _mainThreadExecutor.execute(() -> {
                // Drops this result if a newer submit has happened meanwhile.
                if (_maxScheduledGeneration == runGeneration_) {
                    latchNotify(newModels_, readOnlyModels, registry);
                }
            });
        });
    }

    private void updateUsingDiffCallback(List<? extends ItemModel> oldList_,
                                         List<? extends ItemModel> newModels_,
                                         int runGeneration_) {

        _backgroundThreadExecutor.execute(() -> {

            // Runs off the main thread; neither list may change until the diff finishes.
            final DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return oldList_.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return newModels_.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            return _diffCallback.areItemsTheSame(
                                    oldList_.get(oldItemPosition),
                                    newModels_.get(newItemPosition));
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            return _diffCallback.areContentsTheSame(
                                    oldList_.get(oldItemPosition),
                                    newModels_.get(newItemPosition));
                        }

                        @Override
                        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                            return _diffCallback.getChangePayload(
                                    oldList_.get(oldItemPosition),
                                    newModels_.get(newItemPosition));
                        }
                    });

            final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(newModels_);

            ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newModels_);

            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration_) {
                    latchList(newModels_, readOnlyModels, registry, diffResult);
                }
            });
        });
    }

    private void updateWithEmptyList(int runGeneration_) {

        _backgroundThreadExecutor.execute(() -> {

            final List<? extends ItemModel> oldModels = _models;
            // Taken from the latched list when the task runs; e.g. 5 latched items give
            // onRemoved(0, 5).
            final int countRemoved = oldModels == null ? 0 : oldModels.size();
            final List<? extends ItemModel> readOnlyModels = Collections.emptyList();

            ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry();

            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration_) {
                    latchRemoved(readOnlyModels, registry, countRemoved);
                }
            });
        });
    }

    private void updateFromEmptyList(List<? extends ItemModel> newModels_,
                                     int runGeneration_) {

        _backgroundThreadExecutor.execute(() -> {

            final int countInserted = newModels_.size();
            final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(newModels_);

            ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newModels_);

            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration_) {
                    latchInserted(newModels_, readOnlyModels, registry, countInserted);
                }
            });
        });
    }


    private void latchRemoved(List<? extends ItemModel> readOnlyModels_,
                              ViewTypeProductIdRegistry registry_,
                              int countRemoved_) {

        // State is swapped before notifying, because the notification makes the RecyclerView call
        // getItemCount and getItem at once.
        _registry = registry_;
        // Null, so the next non-empty submit takes the insert-from-empty path.
        _models = null;
        _readOnlyModels = readOnlyModels_;
        _updateCallback.onRemoved(0, countRemoved_);
    }


    private void latchInserted(List<? extends ItemModel> newModels_,
                               List<? extends ItemModel> readOnlyModels_,
                               ViewTypeProductIdRegistry registry_,
                               int countInserted_) {

        _registry = registry_;
        _models = newModels_;
        _readOnlyModels = readOnlyModels_;
        // E.g. 3 new models insert positions 0 to 2.
        _updateCallback.onInserted(0, countInserted_);
    }

    private void latchNotify(List<? extends ItemModel> newModels_,
                             List<? extends ItemModel> readOnlyModels_,
                             ViewTypeProductIdRegistry registry_) {

        _registry = registry_;
        _models = newModels_;
        _readOnlyModels = readOnlyModels_;
        // Without a diff, every item is rebound and no item animations run.
        _adapter.notifyDataSetChanged();
    }

    private void latchList(List<? extends ItemModel> newModels_,
                           List<? extends ItemModel> readOnlyModels_,
                           ViewTypeProductIdRegistry registry_,
                           DiffUtil.DiffResult result_) {

        _registry = registry_;
        _models = newModels_;
        _readOnlyModels = readOnlyModels_;
        // Positions in the result refer to the old and new lists, so the new list must already be
        // latched.
        result_.dispatchUpdatesTo(_updateCallback);
    }
}
