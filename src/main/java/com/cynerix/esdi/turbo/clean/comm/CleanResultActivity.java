/*
 * Shows the result screen after a clean or boost finishes, and offers cards that lead to the other
 * tools. It also runs several ad slots. onCreate reads the source tag from the launching intent,
 * prefetches ads, lets the subclass fill data, builds the cards, wires the list and then sends an
 * analytics event. The list holds an inflated summary header, an empty ad container, the cards
 * from items and a spacer footer. onResume fills the ad container, and onDestroy releases the same
 * three slots that loadAds prefetched. Back or the title bar returns to MainActivity and then may
 * request the exit ad.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log.DensityUtil;
import com.cynerix.esdi.turbo.clean.lock.TcUnLockCleanActivity;
import com.cynerix.esdi.turbo.clean.lock.manager.LockManager;
import com.cynerix.esdi.turbo.clean.main.ConfigStatus;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.outer.TcOutCleanActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class CleanResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value put into the extra of the intent that goes back to MainActivity in onBackPressed.
     */
    private static final String backExtraValue = StringDecryptor.decrypt("");

    /**
     * Simple class name of the junk screen; a source tag equal to it hides the junk card, and it
     * is also stored as that card's hint.
     */
    public static final String junkTag = TcJCActivity.class.getSimpleName();

    /**
     * Simple class name of the boost screen; a source tag equal to it hides the boost card, and it
     * is also the boost card's hint.
     */
    public static final String boostTag = TcPBActivity.class.getSimpleName();
    /**
     * Boolean extra that the card click handlers set to true; initViews reads it to request slot
     * 11, and showExitAd reads it to skip its second branch.
     */
    public static final String fromFlowExtra = StringDecryptor.decrypt("");
    /**
     * Analytics event name reported at the end of onCreate with location and stage attributes.
     */
    public static final String eventName = StringDecryptor.decrypt("");

    protected ListView resultList;

    private ViewGroup headerContainer;

    private Context context;

    /**
     * String resource shown in the title bar by initViews.
     */
    public abstract int getTitleRes();

    /**
     * Called after the ad prefetch and before buildResultItems, so any entries it adds to items
     * come before the junk and boost cards.
     */
    public abstract void setupData();

    /**
     * Backing list that the adapter reads directly; it is filled only during onCreate, before the
     * adapter is created.
     */
    protected List<MenuItem> items = new ArrayList<>();

    private BaseAdapter mBaseAdapter;

    private String sourceTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cleanfinish);
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns a missing extra into the text "null", so the equals checks
        // in buildResultItems never throw, and with no extra neither tag matches and both cards
        // appear.
        sourceTag = "" + getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Prefetching comes before the views are built, so onResume can show the ad for this
        // position.
        loadAds(getAdPosition());
        setupData();
        // Must run before initViews, which hands items to the adapter.
        buildResultItems();

        initViews();
        LocationInfoBean location = new LocationInfoBean(getApplication());
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), location.getLocation());
        map.put(StringDecryptor.decrypt(""), EventReporter.getStageLabel(getAdPosition()));
        // The event carries the device location and the stage label derived from this screen's ad
        // position.
        MobclickAgent.onEvent(this, eventName, map);
    }

    /**
     * Prefetches the subclass's slot plus slot 11 (requested in initViews) and slot 13 (the exit
     * ad); onDestroy releases exactly these three.
     */
    public static void loadAds(int adPosition) {
        AdCacheService.prefetch(adPosition);
        AdCacheService.prefetch(11);
        AdCacheService.prefetch(13);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the same three slots that loadAds prefetched, balancing each prefetch.
        AdCacheService.release(getAdPosition());
        AdCacheService.release(11);
        AdCacheService.release(13);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getTitleRes());
        ((RelativeLayout) findViewById(R.id.ll_title_finish)).setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.result_list);
        // The inflated summary header is added first, so it sits above the ad container added
        // below.
        resultList.addHeaderView(createHeaderView());
        // A 70dp empty footer leaves space under the last card.
        resultList.addFooterView(createFooterView());
        mBaseAdapter = createAdapter();
        resultList.setAdapter(mBaseAdapter);
        // Empty container that onResume fills with the ad for getAdPosition; it becomes the second
        // header, after the summary header.
        headerContainer = new FrameLayout(this);
        resultList.addHeaderView(headerContainer);
        // Slot 11 is requested in primary mode, or when this screen was opened from a card on
        // another result screen.
        if (ConfigStatus.isPrimaryMode(getApplicationContext()) || getIntent().getBooleanExtra(fromFlowExtra, false)) {
            AdCacheService.requestAd(11, getApplicationContext(), new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    // After a click the slot is released and prefetched again, so a fresh ad is
                    // ready for next time.
                    AdCacheService.release(11);
                    AdCacheService.prefetch(11);
                }
            });
        }
    }

    /**
     * 作为占位用
     */
    protected View createFooterView() {
        // Plain view whose only role is its fixed 70dp height inside the list.
        View footerView = new View(this);
        AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(this, 70));
        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    protected View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_clean_finish, null);
        TextView textSize = (TextView) view.findViewById(R.id.size);

        TextView finishDes = (TextView) view.findViewById(R.id.finish_des);
        // Screens reached from the three quick-clean entry points show a fixed label; any other
        // origin shows the cleaned size passed in the intent.
        if (getIntent() != null) {
            if (TcQuickCleanActivity.class.getSimpleName().equals(getIntent().getStringExtra(StringDecryptor.decrypt(""))) || TcUnLockCleanActivity.class.getSimpleName().equals(getIntent().getStringExtra(StringDecryptor.decrypt(""))) || TcOutCleanActivity.class.getSimpleName().equals(getIntent().getStringExtra(StringDecryptor.decrypt("")))) {
                /**
                 * 一键清理
                 */
                finishDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                finishDes.setText(R.string.result_label);
                textSize.setVisibility(View.GONE);
            } else {
                /**
                 * 其他入口进来是显示清理掉的垃圾大小。
                 */
                textSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                // The size text comes from the intent as-is, so a missing extra leaves the text
                // empty.
                textSize.setText(getIntent().getStringExtra(StringDecryptor.decrypt("")));
            }
        }
        return view;
    }

    /**
     * 创建清理结果卡牌条目
     */
    private void buildResultItems() {
        AlphaAnimation appear = new AlphaAnimation(0.0f, 1.0f);
        appear.setDuration(1000);
        appear.setFillAfter(true);
        // The junk card is skipped when the user came from the junk screen, so the screen never
        // offers the tool just used.
        if (!sourceTag.equals(junkTag)) {
            MenuItem junkItem = new MenuItem();
            junkItem.setIconName(resString(R.string.lock_clean));
            // The subtitle format gets a random whole number from 0 to 99.
            junkItem.setSubtitle(String.format(resString(R.string.scan_result_action_junk), new Random().nextInt(100)) + "");
            junkItem.setTitle(getString(R.string.junk_clean));
            junkItem.setIndex(R.drawable.rubbish_clean_button);
            junkItem.setHint(junkTag);
            // Disabled cards are drawn by bind with a gray title and the summary line hidden.
            junkItem.setEnabled(false);
            junkItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TcJCActivity.class);
                    // Marks the next screen as reached from this flow, which changes its ad
                    // choices in initViews and showExitAd.
                    intent.putExtra(fromFlowExtra, true);
                    launchActivity(context, intent);
                    // Finishing keeps this result screen out of the back stack once the next tool
                    // opens.
                    finish();
                }
            });
            items.add(junkItem);
        }

        // Same rule as the junk card: the boost card is left out when the source was the boost
        // screen.
        if (!sourceTag.equals(boostTag)) {
            MenuItem boostItem = new MenuItem();
            boostItem.setIconName(resString(R.string.scan_finish_item_click_text_boost));
            boostItem.setIndex(R.drawable.memory_speed_button);
            List<?> boosts = getRunningProcesses(getApplicationContext());
            // The subtitle gets the count of running app processes, or 0 when the system returns
            // null.
            boostItem.setSubtitle(String.format(resString(R.string.scan_result_action_boost), boosts != null ? boosts.size() : 0));
            boostItem.setTitle(resString(R.string.scan_finish_item_name_boost));
            boostItem.setHint(boostTag);
            boostItem.setEnabled(false);
            boostItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TcPBActivity.class);
                    intent.putExtra(fromFlowExtra, true);
                    launchActivity(context, intent);
                    finish();
                }
            });
            items.add(boostItem);
        }
    }

    private List<?> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<?> processes = am.getRunningAppProcesses();
        return processes;
    }

    protected String resString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        // The container was created in onCreate, so it exists here, and the ad is placed into it
        // again on every resume.
        AdCacheService.showAd(getAdPosition(), headerContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract int getAdPosition();

    @Override
    public void onBackPressed() {
        // CLEAR_TOP drops activities above an existing MainActivity instead of stacking a new copy
        // on top.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), backExtraValue);
        startActivity(intent);
        finish();
        // The exit ad is requested after finish, using the application context rather than this
        // closing activity.
        showExitAd();
    }

    protected BaseAdapter createAdapter() {
        return new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CardViewHolder holder;
                // A recycled view without a CardViewHolder tag is inflated anew instead of being
                // cast.
                if (convertView == null || !(convertView.getTag() instanceof CardViewHolder)) {
                    holder = new CardViewHolder();
                    convertView = holder.inflate(parent.getContext(), parent);
                    convertView.setTag(holder);
                } else {
                    holder = (CardViewHolder) convertView.getTag();
                }
                holder.bind(getItem(position));
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                // Row ids are just positions, which is enough because items is not reordered after
                // setup.
                return position;
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        };
    }

    /**
     * 结果卡牌条目中的View集合
     */
    private class CardViewHolder {
        private View rootView;
        private ImageView iconView;
        private TextView numView;
        private TextView typeView;
        private TextView cleanView;

        private TextView textView;

        /**
         * Inflates with attachToRoot false so the ListView can attach the row itself while still
         * using the parent's layout params.
         */
        public View inflate(Context context, ViewGroup viewGroup) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.cardview_item_scan_result
                    , viewGroup, false);

            iconView = (ImageView) findChild(rootView, R.id.iv_junk);
            numView = (TextView) findChild(rootView, R.id.tv_junk_num);
            typeView = (TextView) findChild(rootView, R.id.tv_junk_type);
            cleanView = (TextView) findChild(rootView, R.id.tv_junk_clean);
            textView = (TextView) findChild(rootView, R.id.tv_junk_text);

            return rootView;
        }

        private View findChild(View parent, int res) {
            if (parent == null) return null;
            return parent.findViewById(res);
        }

        /**
         * Null or empty text leaves the view's current text unchanged, so a recycled row can keep
         * text from the card it showed before.
         */
        private void setTextIfValid(TextView textView, String text) {
            if (textView != null && !TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }

        /**
         * Negative resource ids are skipped; zero still reaches setImageResource.
         */
        private void setImageIfValid(ImageView imageView, int res) {
            if (imageView != null && res >= 0) {
                imageView.setImageResource(res);
            }
        }

        public void bind(Object item) {
            if (item == null || !(item instanceof MenuItem)) {
                return;
            }
            MenuItem menuItem = (MenuItem) item;

            setImageIfValid(iconView, menuItem.getIndex());
            setTextIfValid(numView, menuItem.getTitle());
            setTextIfValid(typeView, menuItem.getSubtitle());
            setTextIfValid(cleanView, menuItem.getIconName());

            // Enabled cards show the summary line and a text-gray title; disabled ones get a gray
            // title and no summary.
            if (menuItem.isEnabled()) {
                textView.setVisibility(View.VISIBLE);
                setTextIfValid(textView, menuItem.getSummary());

                numView.setTextColor(getResources().getColor(R.color.textgray));
            } else {

                numView.setTextColor(getResources().getColor(R.color.gray));
                textView.setVisibility(View.GONE);
            }

            // Every bind replaces the row's click listener, so a recycled row always acts for its
            // current card.
            rootView.setOnClickListener(menuItem.getClickListener());
        }

    }

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar row is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.ll_title_finish:
                onBackPressed();
                break;
        }
    }

    public void launchActivity(Context ctx, Intent intent) {
        // setFlags replaces any flags already on the intent, leaving only NEW_TASK, which starting
        // from a non-activity context requires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 返回时按配置请求退出广告
     */
    private void showExitAd() {
        // When the active status is set, the exit ad is requested without any other check.
        if (ConfigStatus.hasActiveStatus(getApplicationContext())) {
            AdCacheService.requestAd(13, getApplicationContext(), new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    AdCacheService.release(13);
                    AdCacheService.prefetch(13);
                }
            });
        } else if (
                !getIntent().getBooleanExtra(fromFlowExtra, false)
                        && (ConfigStatus.getLockSwitchStatus(getApplicationContext()) != 2 || SettingsStore.isLockSwitchOn(getApplicationContext()))
                        && (ConfigStatus.getUnlockCleanStatus(getApplicationContext()) != 2 || SettingsStore.isUnlockCleanEnabled(getApplicationContext()))
                        && (ConfigStatus.getInstallCleanPopupStatus(getApplicationContext()) != 2 || SettingsStore.isInstallCleanPopupEnabled(getApplicationContext()))
                        && (ConfigStatus.getShortcutStatus(getApplicationContext()) != 2 || SettingsStore.isShortcutAdded(getApplicationContext()))
                        && (ConfigStatus.getNotificationBarStatus(getApplicationContext()) != 2 || SettingsStore.isNotificationBarEnabled(getApplicationContext()))
                        && !isExitAdBlocked()) {

            AdCacheService.requestAd(13, getApplicationContext(), new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    AdCacheService.release(13);
                    AdCacheService.prefetch(13);
                }
            });
        }
    }

    /**
     * Blocks the exit ad when the lock switch is not allowed by config or LockManager reports the
     * lock as engaged.
     */
    private boolean isExitAdBlocked() {
        return !ConfigStatus.isLockSwitchAllowed(getApplicationContext()) || LockManager.getInstance().isLocked(getApplicationContext());
    }

}
