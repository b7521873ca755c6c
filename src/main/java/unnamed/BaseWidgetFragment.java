/*
 * onCreateView builds the list in code: a vertical RecyclerView with a fresh WidgetOptionAdapter
 * that reads getWidgetOptions once, so the options are read again only when the view is rebuilt.
 * The adapter draws each row from the public fields of its WidgetOption, and a tap passes that
 * option's widgetKey and tag to its OptionClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import weather.forecast.barometer.temperature.pro.R;

/**
 * A list of widget options from getWidgetOptions: section titles (view type 0) and options
 * (view type 1) that show their preview, label and whether they are selected, and report a tap to
 * their listener.
 */
public abstract class BaseWidgetFragment extends Fragment {
    protected static final String TAG = "BaseWidgetFragment";

    /**
     * Replaced on every onCreateView; null before the first view is made.
     */
    protected WidgetOptionAdapter adapter;

    protected abstract List<WidgetOption> getWidgetOptions();

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new WidgetOptionAdapter();
        list.setAdapter(adapter);
        adapter.setData(getWidgetOptions());
        return list;
    }

    public static class WidgetOption {
        /**
         * Handed back unchanged, with tag, to the listener when the option is tapped.
         */
        public final String widgetKey;
        public final int tag;
        /**
         * 0 makes a title row that uses only titleRes; any other value makes an option row that
         * uses iconRes, labelRes, selected and listener.
         */
        public int viewType;
        public int titleRes;
        public int iconRes;
        public int labelRes;
        public boolean selected;
        public OptionClickListener listener;
        public int groupId;

        public WidgetOption(String widgetKey, int tag) {
            this.widgetKey = widgetKey;
            this.tag = tag;
        }

        public interface OptionClickListener {
            void onOptionClick(String widgetKey, int tag);
        }
    }

    public static class WidgetOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<WidgetOption> options = new ArrayList<>();

        /**
         * Keeps the list itself, not a copy, and redraws all rows; the list must be non-null
         * because the count and the view type read it directly.
         */
        public void setData(List<WidgetOption> options) {
            this.options = options;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return options.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Row holders are pooled by view type, so a title layout is never rebound as an option
            // or the other way round.
            int layoutId = viewType == 0 ? R.layout.widget_option_title : R.layout.widget_option;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WidgetOption option = options.get(position);
            if (option.viewType == 0) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(option.titleRes);
                // Title rows stop here, so they take no taps.
                return;
            }
            ((ImageView) holder.itemView.findViewById(R.id.iv_preview)).setImageResource(option.iconRes);
            ((TextView) holder.itemView.findViewById(R.id.tv_label)).setText(option.labelRes);
            ((RadioButton) holder.itemView.findViewById(R.id.rb_selected)).setChecked(option.selected);
            // Set again on each bind because a holder is reused for other positions; the new
            // listener captures this position's option.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    option.listener.onOptionClick(option.widgetKey, option.tag);
                }
            });
        }
    }
}
