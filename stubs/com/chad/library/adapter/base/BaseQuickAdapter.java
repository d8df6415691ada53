// Stand-in for BaseRecyclerViewAdapterHelper 2 (not served by any registry): adapter with
// header/footer rows, an empty view, load-more requests and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int DATA_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private int emptyResId;
    private boolean useEmpty = true;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnded;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        headerLayout = addRow(headerLayout, header, index);
        return headerLayout.indexOfChild(header);
    }

    public int setHeaderView(View header, int index) {
        if (headerLayout != null && headerLayout.getChildCount() > index) {
            headerLayout.removeViewAt(index);
        }
        return addHeaderView(header, index);
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public int addFooterView(View footer) {
        footerLayout = addRow(footerLayout, footer, -1);
        return footerLayout.indexOfChild(footer);
    }

    /**
     * Here a setEmptyView call with no RecyclerView bound only stores the layout and inflates it
     * later, while the library's setEmptyView(int) throws when no RecyclerView is bound yet.
     */
    public void setEmptyView(int layoutResId) {
        emptyResId = layoutResId;
        emptyLayout = null;
        ensureEmptyLayout(recyclerView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        ensureEmptyLayout(recyclerView);
        return emptyLayout;
    }

    public void isUseEmpty(boolean isUseEmpty) {
        if (useEmpty != isUseEmpty) {
            useEmpty = isUseEmpty;
            notifyDataSetChanged();
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /**
     * In this stub both loadMoreComplete and loadMoreFail only clear the loading flag, while the
     * library also switches its load-more footer row to the matching state.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderRowCount();
    }

    private int getHeaderRowCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isShowingEmpty() {
        return useEmpty && emptyResId != 0 && data.isEmpty();
    }

    /**
     * No load-more row is counted in this stub, while the library appends one row for its
     * load-more view once a load-more listener is set.
     */
    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            return 1;
        }
        int footerRows = footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
        return getHeaderRowCount() + data.size() + footerRows;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return EMPTY_VIEW;
        }
        position -= getHeaderRowCount();
        return position < 0 ? HEADER_VIEW : position < data.size() ? DATA_VIEW : FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType != DATA_VIEW) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(MATCH, WRAP));
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            if (onItemClickListener != null && dataPosition(holder) >= 0) {
                onItemClickListener.onItemClick(this, v, dataPosition(holder));
            }
        });
        view.setOnLongClickListener(v -> onItemLongClickListener != null
                && dataPosition(holder) >= 0
                && onItemLongClickListener.onItemLongClick(this, v, dataPosition(holder)));
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                moveInto((FrameLayout) holder.itemView, headerLayout);
                break;
            case FOOTER_VIEW:
                moveInto((FrameLayout) holder.itemView, footerLayout);
                break;
            case EMPTY_VIEW:
                ensureEmptyLayout(recyclerView);
                moveInto((FrameLayout) holder.itemView, emptyLayout);
                break;
            default:
                int dataPosition = position - getHeaderRowCount();
                convert(holder, data.get(dataPosition));
        }
    }

    /**
     * This stub asks for the next page when the last data row is attached to the window. That is
     * why a test has to scroll away and back to ask again after a failure, with no retry row to
     * tap as in the library.
     */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // When the last row comes into view, ask for the next page once per loadMoreComplete() or
        // loadMoreFail(), posted out of the layout pass.
        if (holder.getItemViewType() == DATA_VIEW && dataPosition(holder) == data.size() - 1
                && loadMoreListener != null && !loading && !loadMoreEnded && recyclerView != null) {
            loading = true;
            recyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == DATA_VIEW ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    private void ensureEmptyLayout(ViewGroup parent) {
        if (emptyLayout != null || emptyResId == 0 || parent == null) {
            return;
        }
        emptyLayout = new FrameLayout(parent.getContext());
        emptyLayout.addView(LayoutInflater.from(parent.getContext())
                .inflate(emptyResId, parent, false));
    }

    private LinearLayout addRow(LinearLayout layout, View child, int index) {
        if (layout == null) {
            layout = new LinearLayout(child.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(MATCH, WRAP));
        }
        if (index < 0 || index > layout.getChildCount()) {
            index = layout.getChildCount();
        }
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new LinearLayout.LayoutParams(MATCH, WRAP));
        }
        layout.addView(child, index);
        notifyDataSetChanged();
        return layout;
    }

    private static void moveInto(FrameLayout container, View view) {
        if (view == null || view.getParent() == container) {
            return;
        }
        container.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
