/*
 * Binds a List to RecyclerView rows: onCreateViewHolder inflates layoutId for every row and wires
 * its tap, onBindViewHolder hands the item at the row's position to convert, and getItemCount is
 * the list's size. The list is held as given, so whoever changes it must notify the adapter
 * afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list with one row layout per item; subclasses fill a row in convert. A tap on a row
 * reaches the ItemClickListener with the row's adapter position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    private int layoutId;
    private List<T> data;
    private ItemClickListener itemClickListener;
    /**
     * Set from the parent in each onCreateViewHolder, so it is null until the first row is
     * created; convert may use it.
     */
    protected Context context;

    public BaseRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(VH holder, T item);

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        final VH holder = (VH) new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the row is tapped, not when it is created, so it
                    // follows rows that have moved; it is RecyclerView.NO_POSITION if the row is
                    // no longer bound.
                    itemClickListener.onItemClick(BaseRecyclerAdapter.this, v, holder.getBindingAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
