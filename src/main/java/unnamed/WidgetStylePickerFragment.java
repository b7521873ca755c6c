/*
 * Abstract picker page that lists styles for two widget kinds, auto and style, and applies the one
 * the user taps. Subclasses supply the widget classes, and a null class hides that group. The page
 * observes every stored config row to find the current style ids, and rebuilds the option list
 * when they change. When a widget kind already has an entry, a tap updates its style. Otherwise
 * the page asks the launcher to pin a new widget. The pin result comes back as a broadcast, and
 * the receiver creates the entry with the chosen style. If pinning is unavailable, a step-by-step
 * guide dialog opens instead.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import atreides.lib.appwidget.AppWidgetConfigDataBase;
import atreides.lib.appwidget.widgetall.PageRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weather.forecast.barometer.temperature.pro.R;

public abstract class WidgetStylePickerFragment extends BaseWidgetFragment implements BaseWidgetFragment.WidgetOption.OptionClickListener {
    /**
     * -1 means no entry of that kind exists. The config observer sets these values, and
     * getWidgetOptions uses them to mark the selected option.
     */
    private int autoStyleId = -1;
    private int styleId = -1;
    /**
     * Built in the constructor, registered in onAttach and unregistered in onDetach. It receives
     * the pin callbacks sent by the system.
     */
    private BroadcastReceiver widgetActionReceiver;

    public WidgetStylePickerFragment() {
        this.widgetActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On one manufacturer's devices the pin callback is ignored, so no entry is
                // created from it there.
                if (Build.MANUFACTURER.equals("HUAWEI")) {
                    return;
                }
                if (intent != null && intent.getAction() != null) {

                    // The widget id arrives under the standard app-widget id extra. If it is
                    // missing, the new widget has no id to store, so the broadcast is dropped.
                    int id = intent.getIntExtra("appWidgetId", -1);

                    if (id == -1) {
                        return;
                    }

                    if (Build.MANUFACTURER.equals("samsung")) {
                        id += 1;
                    }

                    final String action = intent.getAction();
                    // The action tells which widget kind was pinned. The style id comes from the
                    // extra that pinAutoWidget or pinStyleWidget put on the intent, and is -1 if
                    // absent. The entry is created first because setAutoStyleId and setStyleId
                    // only change an existing row.
                    if (getAutoPinAction().equals(action)) {
                        AutoWidgetProvider.createAutoEntry(id);
                        AutoWidgetProvider.setAutoStyleId(intent.getIntExtra("fenvaro.widget.extra.EXTRA_STYLE_ID", -1));
                    } else if (getStylePinAction().equals(action)) {
                        StyleWidgetConfig.createStyleEntry(id);
                        StyleWidgetConfig.setStyleId(intent.getIntExtra("fenvaro.widget.extra.EXTRA_STYLE_ID", -1));
                    } else {
                        return;
                    }
                    // Reached only for one of the two known actions, since any other action
                    // returns above.
                    DeviceUtils.updateAllWidgets();
                }
            }
        };
    }

    private void refreshWidgets() {
        DeviceUtils.requestWidgetRefresh();
    }

    /**
     * Prefixed with the package name. The same string is used for the pin intent and the
     * receiver's filter, so the callback matches.
     */
    private static String getAutoPinAction() {
        return DeviceUtils.getAppContext().getPackageName() + ".widget.action.ACTION_PIN_WIDGET_AUTO";
    }

    private static String getStylePinAction() {
        return DeviceUtils.getAppContext().getPackageName() + ".widget.action.ACTION_PIN_WIDGET_STYLE_5X2";
    }

    private void showAddWidgetGuide() {
        final FragmentTransaction transaction = getHostActivity().getSupportFragmentManager().beginTransaction();
        WidgetGuideDialog guide = new WidgetGuideDialog();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        guide.show(transaction, WidgetGuideDialog.TAG);
    }

    /**
     * Returns true only when the system accepts the pin request. It returns false on two
     * manufacturers' devices, below API 26, when the launcher does not support pinning, or when
     * requestPinAppWidget refuses. onOptionClick then shows the guide.
     */
    private boolean pinAutoWidget(int styleId) {
        if (Build.MANUFACTURER.toLowerCase().equals("Meizu".toLowerCase())) {
            return false;
        }
        if (Build.MANUFACTURER.toLowerCase().equals("Xiaomi".toLowerCase())) {
            return false;
        }

        AppWidgetManager manager = AppWidgetManager.getInstance(DeviceUtils.getAppContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isRequestPinAppWidgetSupported()) {
                final Intent pinIntent = new Intent(getAutoPinAction());
                // Limiting the broadcast to this package matches the non-exported receiver
                // registered in onAttach.
                pinIntent.setPackage(DeviceUtils.getAppContext().getPackageName());
                pinIntent.putExtra("fenvaro.widget.extra.EXTRA_STYLE_ID", styleId);

                final Class clazz = getAutoWidgetClass();
                final ComponentName componentName = new ComponentName(DeviceUtils.getAppContext(), clazz);
                // Request code 0 with FLAG_UPDATE_CURRENT means a later request with the same
                // action replaces the pending intent's extras, so the callback carries the latest
                // style id. FLAG_MUTABLE lets the system add the widget id extra when it fires the
                // callback.
                final PendingIntent pinPendingIntent = PendingIntent.getBroadcast(DeviceUtils.getAppContext(), 0, pinIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                final boolean pinned = manager.requestPinAppWidget(componentName, null, pinPendingIntent);
                if (pinned) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same steps as pinAutoWidget, but uses the style widget class and its own action. Because the
     * actions differ, the two pending intents stay separate.
     */
    private boolean pinStyleWidget(int styleId) {
        if (Build.MANUFACTURER.toLowerCase().equals("Meizu".toLowerCase())) {
            return false;
        }
        if (Build.MANUFACTURER.toLowerCase().equals("Xiaomi".toLowerCase())) {
            return false;
        }

        AppWidgetManager manager = AppWidgetManager.getInstance(DeviceUtils.getAppContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isRequestPinAppWidgetSupported()) {
                final Intent pinIntent = new Intent(getStylePinAction());
                pinIntent.setPackage(DeviceUtils.getAppContext().getPackageName());
                pinIntent.putExtra("fenvaro.widget.extra.EXTRA_STYLE_ID", styleId);

                final Class clazz = getStyleWidgetClass();
                final ComponentName componentName = new ComponentName(DeviceUtils.getAppContext(), clazz);
                final PendingIntent pinPendingIntent = PendingIntent.getBroadcast(DeviceUtils.getAppContext(), 0, pinIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                final boolean pinned = manager.requestPinAppWidget(componentName, null, pinPendingIntent);
                if (pinned) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a flat list. Each supported kind gets a header (view type 0, tag -1), then one item
     * per style (view type 1) whose tag is the style id. An item is selected when the stored id
     * equals its tag. Example: autoStyleId 2 selects only the third auto item, and -1 selects
     * none. The auto group has three items and the style group two.
     */
    @Override
    protected List<WidgetOption> getWidgetOptions() {
        final List<WidgetOption> options = new ArrayList<WidgetOption>();

        if (!isAutoWidgetUnsupported()) {
            WidgetOption option;

            option = new WidgetOption(AutoWidgetProvider.getWidgetKey(), -1);
            option.viewType = 0;
            option.titleRes = R.string.co_widget_auto;
            options.add(option);

            option = new WidgetOption(AutoWidgetProvider.getWidgetKey(), 0);
            option.viewType = 1;
            option.iconRes = R.drawable.idkglks;
            option.labelRes = R.string.co_widget_auto;
            option.selected = autoStyleId == 0;
            option.listener = this;
            option.groupId = 0;
            options.add(option);

            option = new WidgetOption(AutoWidgetProvider.getWidgetKey(), 1);
            option.viewType = 1;
            option.iconRes = R.drawable.kgjkwsf;
            option.labelRes = R.string.co_widget_auto;
            option.selected = autoStyleId == 1;
            option.listener = this;
            option.groupId = 0;
            options.add(option);

            option = new WidgetOption(AutoWidgetProvider.getWidgetKey(), 2);
            option.viewType = 1;
            option.iconRes = R.drawable.kgkjlsg;
            option.selected = autoStyleId == 2;
            option.labelRes = R.string.co_widget_auto;
            option.listener = this;
            option.groupId = 0;
            options.add(option);
        }

        if (!isStyleWidgetUnsupported()) {
            WidgetOption option;

            option = new WidgetOption(StyleWidgetConfig.getWidgetKey(), -1);
            option.viewType = 0;
            option.titleRes = R.string.co_widget_style;
            options.add(option);

            option = new WidgetOption(StyleWidgetConfig.getWidgetKey(), 0);

            option.viewType = 1;
            option.iconRes = R.drawable.sjknbvns;
            option.labelRes = R.string.co_metal_style;
            option.selected = styleId == 0;
            option.listener = this;
            option.groupId = 0;
            options.add(option);

            option = new WidgetOption(StyleWidgetConfig.getWidgetKey(), 1);
            option.viewType = 1;
            option.iconRes = R.drawable.skdfhlk;
            option.labelRes = R.string.co_summer_style;
            option.selected = styleId == 1;
            option.listener = this;
            option.groupId = 0;
            options.add(option);
        }

        return options;
    }


    /**
     * Subclasses return the concrete provider classes. Returning null makes the matching
     * unsupported check true, which leaves that group out of the list.
     */
    protected abstract <T extends AutoWidgetProvider> Class<T> getAutoWidgetClass();

    protected abstract <T extends StyleWidgetConfig> Class<T> getStyleWidgetClass();

    protected boolean isAutoWidgetUnsupported() {
        return getAutoWidgetClass() == null;
    }

    protected boolean isStyleWidgetUnsupported() {
        return getStyleWidgetClass() == null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both actions go into one filter, because one receiver handles both widget kinds.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getAutoPinAction());
        intentFilter.addAction(getStylePinAction());
        if (getHostActivity() != null) {
            // Registered on the host activity, and onDetach unregisters it through the same
            // activity. Not exported, so only broadcasts from this app arrive, matching the
            // package set on the pin intent.
            ContextCompat.registerReceiver(getHostActivity(), widgetActionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is tied to the view lifecycle, so it stops with the view while the page
        // itself stays attached.
        AppWidgetConfigDataBase.getInstance().configDao().getAllConfigs().observe(getViewLifecycleOwner(), new Observer<List<WidgetConfigEntry>>() {
            @Override
            public void onChanged(List<WidgetConfigEntry> entryList) {
                if (entryList == null) {
                    return;
                }
                // The previous ids are kept so a change can be detected after rescanning.
                int lastStyleId = WidgetStylePickerFragment.this.styleId;
                int lastAutoStyleId = WidgetStylePickerFragment.this.autoStyleId;

                // Resetting to -1 before the scan clears the selection when a row disappears, such
                // as after onDisabled deletes it. If a key appears twice, the last matching row
                // wins.
                autoStyleId = -1;
                styleId = -1;
                for (WidgetConfigEntry entry : entryList) {
                    if (StyleWidgetConfig.getWidgetKey().equals(entry.widgetKey)) {
                        styleId = entry.styleId;
                    }

                    if (AutoWidgetProvider.getWidgetKey().equals(entry.widgetKey)) {
                        autoStyleId = entry.styleId;
                    }
                }

                // The list is rebuilt only when a selected id changed. Example: a style moving
                // from 0 to 1 rebuilds it, while an unrelated row change does not.
                if (lastStyleId != styleId || lastAutoStyleId != autoStyleId) {
                    adapter.setData(getWidgetOptions());
                }
            }
        });

        refreshWidgets();
    }

    /**
     * The do/while(false) block uses break as an early exit. Only paths that fall through to the
     * end show the guide, which happens when no entry exists and pinning returned false. An
     * unknown key, or a tap on the current style, ends with no change.
     */
    @Override
    public void onOptionClick(String widgetKey, int tag) {
        if (widgetKey == null) {
            Log.w(TAG, "onClick: componentName==null");
            return;
        }
        do {
            // With no saved cities the widgets have nothing to show, so only a message appears and
            // nothing is pinned or changed.
            if (!DeviceUtils.getProvider().hasCities()) {
                Toast.makeText(getContext(), R.string.co_no_cities, Toast.LENGTH_SHORT).show();
                break;
            }

            if (AutoWidgetProvider.getWidgetKey().equals(widgetKey)) {
                WidgetConfigEntry widgetConfigEntry = AutoWidgetProvider.getAutoEntry();
                if (widgetConfigEntry == null) {
                    if (pinAutoWidget(tag)) {
                        break;
                    }

                } else {
                    // Tapping the style already in use changes nothing and shows no message.
                    if (widgetConfigEntry.styleId == tag) {
                        break;
                    }
                    // The style is stored, then every widget is redrawn so the new style appears
                    // at once.
                    AutoWidgetProvider.setAutoStyleId(tag);
                    DeviceUtils.updateAllWidgets();
                    Toast.makeText(getHostActivity(), R.string.co_apply_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            } else if (StyleWidgetConfig.getWidgetKey().equals(widgetKey)) {
                final WidgetConfigEntry entry = StyleWidgetConfig.getStyleEntry();
                if (entry == null) {
                    if (pinStyleWidget(tag)) {
                        break;
                    }

                } else {
                    if (entry.styleId == tag) {
                        break;
                    }
                    StyleWidgetConfig.setStyleId(tag);
                    DeviceUtils.updateAllWidgets();
                    Toast.makeText(getHostActivity(), R.string.co_apply_success, Toast.LENGTH_SHORT).show();
                    break;
                }
            } else {
                break;
            }

            // Pinning is unavailable or was refused: explain how to add the widget by hand
            showAddWidgetGuide();
        } while (false);
    }

    /**
     * Only unregisters when a host activity exists, matching the registration made in onAttach on
     * that activity.
     */
    @Override
    public void onDetach() {
        if (getHostActivity() != null) {
            getHostActivity().unregisterReceiver(widgetActionReceiver);
        }
        super.onDetach();
    }


    /**
     * Guide dialog that pages through four images with text, a dot indicator and previous/next
     * buttons. It explains how to add a widget by hand.
     */
    public static class WidgetGuideDialog extends DialogFragment {
        static final String TAG = "qm$a";

        class GuideStep {
            int imageRes;
            int textRes;

            GuideStep(int imageRes, int textRes) {
                this.imageRes = imageRes;
                this.textRes = textRes;
            }
        }

        /**
         * The order of this array is the page order. Its length sets the number of dots and which
         * page counts as last.
         */
        GuideStep[] steps = {
                new GuideStep(R.mipmap.vjdskg, R.string.co_add_wg_step1),
                new GuideStep(R.mipmap.vchsjdhgk, R.string.co_add_wg_step2),
                new GuideStep(R.mipmap.ksdjgshsfhg, R.string.co_add_wg_step3),
                new GuideStep(R.mipmap.ksdghgsf, R.string.co_add_wg_step4),
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Dialog dialog = getDialog();


            // The title feature is removed before the content view is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View layout = inflater.inflate(R.layout.jgshdfjghsg, container, false);
            // In right-to-left locales the two arrow icons swap, so each button's arrow points the
            // way its page moves.
            final boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            final AppCompatImageButton preBtn = layout.findViewById(R.id.btn_previous);
            preBtn.setImageResource(isRtl ? R.drawable.kgjdlfg : R.drawable.kjsdkgsfg);
            final AppCompatImageButton nextBtn = layout.findViewById(R.id.btn_next);
            nextBtn.setImageResource(isRtl ? R.drawable.kjsdkgsfg : R.drawable.kgjdlfg);
            final LinearLayout tabLayout = layout.findViewById(R.id.TabLayout);
            // One 8 dp dot per step, all drawn with the same image at first. The scroll listener
            // then highlights the current one.
            for (int i = 0; i < steps.length; i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(DeviceUtils.getAppContext()).inflate(R.layout.vhsjdhfk, tabLayout, false);
                imageView.setImageResource(R.drawable.kgjskgn);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 8.0f);
                layoutParams.width = DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 8.0f);
                imageView.setLayoutParams(layoutParams);
                tabLayout.addView(imageView);
            }
            final TextView stepTv = layout.findViewById(R.id.tv_step);
            final PageRecyclerView pager = layout.findViewById(R.id.PageRecyclerView);
            pager.setOnScrollToPositionListener(new PageRecyclerView.OnScrollToPositionListener() {
                @Override
                public void onScrollToPosition(int position) {
                    // Example with four steps: position 0 hides previous, position 3 (steps.length
                    // - 1) hides next, and positions 1 and 2 show both.
                    stepTv.setText(steps[position].textRes);
                    if (position == 0) {
                        preBtn.setVisibility(View.INVISIBLE);
                    } else {
                        preBtn.setVisibility(View.VISIBLE);
                    }
                    if (position == steps.length - 1) {
                        nextBtn.setVisibility(View.INVISIBLE);
                    } else {
                        nextBtn.setVisibility(View.VISIBLE);
                    }
                    // The dot count equals the step count from the loop above, so index i matches
                    // page i.
                    for (int i = 0; i < tabLayout.getChildCount(); i++) {
                        if (position == i) {
                            ((ImageView) tabLayout.getChildAt(i)).setImageResource(R.drawable.kgjskgn);
                        } else {
                            ((ImageView) tabLayout.getChildAt(i)).setImageResource(R.drawable.kgjsgl);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset) {

                }
            });
            // Each page is one full-size, centered image with small padding. The image loads when
            // the page is bound.
            pager.setAdapter(new RecyclerView.Adapter() {
                @Override
                public int getItemCount() {
                    return steps.length;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    final ImageView imageView = new ImageView(DeviceUtils.getAppContext());
                    imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setPadding(DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 8.0f), DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 5.0f), DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 8.0f),
                            DisplayUtils.dpToPx(DeviceUtils.getAppContext(), 5.0f));
                    return new RecyclerView.ViewHolder(imageView) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    DeviceUtils.loadImage(getContext(), ((ImageView) holder.itemView), steps[position].imageRes);
                }
            });

            // Previous and next move one page from the current position. The button for a
            // direction is hidden at that end of the pages.
            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.scrollToPage(pager.getCurrentPosition() - 1);
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.scrollToPage(pager.getCurrentPosition() + 1);

                }
            });
            // The previous button starts hidden before any scroll callback runs. The pager then
            // goes to the first page and refreshes.
            preBtn.setVisibility(View.INVISIBLE);
            pager.scrollToPage(0);
            pager.refresh();
            return layout;
        }
    }
}
