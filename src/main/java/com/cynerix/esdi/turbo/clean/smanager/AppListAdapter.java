/*
 * Backs the installed-apps list and can insert one ad row at position 0 ahead of the app rows. The
 * constructor registers listeners on ad slot 14 so that a ready ad is stored and the list
 * refreshed, and a dismissed ad triggers a reload. Count, item lookup and view type all shift
 * positions by one while an ad is present. App rows show the icon, label and formatted size, plus
 * a button that asks the system to uninstall the package.
 */
package com.cynerix.esdi.turbo.clean.smanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Held by reference, so the owning screen can refill this same list and call
     * notifyDataSetChanged to switch what is shown.
     */
    public List<AppInfo> apps;
    /**
     * Static, so one list is shared by every adapter instance, and each constructor replaces it
     * with an empty one.
     */
    public static List<Integer> selectedPositions;
    LayoutInflater inflater = null;
    private Context context;
    private PackageManager packageManager;
    private AdItem adItem = null;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        packageManager = this.context.getPackageManager();
        selectedPositions = new ArrayList<Integer>();
        this.apps = apps;

        final AdManager manager = AdCacheService.getManager();
        // When an ad becomes ready later, storing it and notifying makes getCount grow by one,
        // which inserts the ad row at the top.
        manager.setViewListener(14, new AdManager.ViewListener() {
            @Override
            public void onViewReady(AdItem item) {
                adItem = item;
                notifyDataSetChanged();
            }
        });
        // A dismissed ad starts a fresh load, so the slot refills and arrives again through the
        // view listener above.
        manager.setDismissListener(14, new AdManager.DismissListener() {
            @Override
            public void onDismiss() {
                manager.load(14);
            }
        });
        // Uses an ad already cached for slot 14 if there is one; otherwise it requests a load and
        // shows only apps until the view listener fires.
        adItem = manager.getAd(14);
        if (null == adItem) {
            manager.load(14);
        }
    }

    @Override
    public int getCount() {
        // With 5 apps this gives 6 rows when an ad is present and 5 when there is none.
        return adItem != null ? apps.size() + 1 : apps.size();
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the ad, and later positions shift down by one; with an ad, position 3
        // returns apps.get(2).
        if (adItem != null) {
            if (i == 0) {
                return adItem;
            } else {
                i--;
            }
        }
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ad row and type 1 an app row; both must stay below getViewTypeCount so the
        // ListView recycles views only within their own type.
        return getItem(position) instanceof AdItem ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == 0) {
            // The tag holds the AdItem a view was built for, so a recycled view is rebuilt
            // whenever a newer ad has replaced it.
            if (null == view || view.getTag() != adItem) {
                AdRenderer r = adItem.prepareRenderer(context, 14);
                view = r.inflate(viewGroup);
                AdCacheService.bindView(14, (ViewGroup) view);
                view.setTag(adItem);
                r.bindData(((AdItem) getItem(i)).getData());
            }
        } else {
            ViewHolder holder;
            // View-holder pattern: lookups run once per inflated row, and recycled rows reuse the
            // holder stored in the tag.
            if (null == view) {
                view = inflater.inflate(R.layout.listview_software, null);
                holder = new ViewHolder();
                holder.icon = view.findViewById(R.id.app_icon);
                holder.name = view.findViewById(R.id.app_name);
                holder.size = view.findViewById(R.id.app_size);
                holder.uninstallButton = view.findViewById(R.id.riple_uninstall);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AppInfo appInfo = (AppInfo) getItem(i);
            if (appInfo != null) {
                // If the package can no longer be found, the exception is printed and a recycled
                // row keeps whatever icon it showed before.
                try {
                    Drawable icon = packageManager.getApplicationIcon(appInfo.getPackageName());
                    holder.icon.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                holder.name.setText(appInfo.getLabel());
                if (appInfo.isInternal()) {
                    holder.size.setText(SizeFormatter.format(appInfo.getSize()));
                } else {
                    holder.size.setText(SizeFormatter.format(appInfo.getSize()));
                }
            }
            // The listener is set again on every bind so that it captures this row's AppInfo
            // instead of the one a recycled view last showed.
            holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(StringDecryptor.decrypt(""
                    ));
                    // ACTION_DELETE with a data URI made of a decoded prefix followed by the
                    // package name makes startActivity ask the system to uninstall that package.
                    intent.setAction(Intent.ACTION_DELETE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(StringDecryptor.decrypt(""
                    ) + appInfo.getPackageName()));
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView uninstallButton;
    }
}
