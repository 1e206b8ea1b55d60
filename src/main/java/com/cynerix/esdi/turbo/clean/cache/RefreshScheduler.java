/*
 * Keeps one scheduler that listens for a single broadcast action and turns the broadcast's integer
 * extras into a status value stored in TcApplication.statusCode. The action string is decoded at
 * run time by StringDecryptor. The constructor registers an ActionReceiver on the given service
 * and starts a StartupTask thread that takes a first reading from ValueProbe. Both paths pass
 * their readings to TcLocalService.statsHelper.updateValue, and both skip that call when the field
 * is null. The receiver also posts a ThresholdHolder on the EventBus and sets the busy flag. The
 * samples are static and outlive any single instance, while release must run before a fresh
 * scheduler is built.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.model.ThresholdHolder;
import com.cynerix.esdi.turbo.clean.comm.util.ValueProbe;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import org.greenrobot.eventbus.EventBus;

public final class RefreshScheduler
{
    /**
     * Fifteen minutes in milliseconds (15 × 60 × 1000 = 900000). A state-0 reading that arrives
     * more than this long after the last state 1 or 2 update replaces the primary sample outright.
     */
    private final int mIntervalMillis = 15 * 60 * 1000;

    /**
     * Set on first use and cleared by release, so the next getInstance builds and registers a new
     * scheduler.
     */
    private static RefreshScheduler instance = null;
    private TcLocalService service;

    /**
     * Zero means no sample yet, which makes the next state 1 to 3 update seed the sample from the
     * incoming value instead of adjusting it.
     */
    private static int lastSample;
    private static int secondSample;

    private long lastCheckTime;
    /**
     * True when the second extra is 1 or 2, which includes an intent that lacks that extra, since
     * the default is 1.
     */
    private boolean busy = false;
    /**
     * Time of the last state 1 or 2 update. Because it starts at 0, the first state-0 reading is
     * always treated as older than the interval.
     */
    private long lastUpdateTime;
    private final BroadcastReceiver receiver;

    private RefreshScheduler(TcLocalService service)
    {
        this.receiver = new ActionReceiver(this);
        this.service = service;
        IntentFilter intentFilter = new IntentFilter();
        // The receiver compares incoming intents against the same decoded action.
        intentFilter.addAction(StringDecryptor.decrypt(""));
        this.service.registerReceiver(receiver, intentFilter);
        // The first reading runs on a new thread, so the constructor returns before ValueProbe is
        // queried.
        new Thread(new StartupTask(this)).start();
    }

    /**
     * Once an instance exists, it is returned even when a different service is passed; the
     * argument is used only on first creation.
     */
    public static RefreshScheduler getInstance(TcLocalService service)
    {
        if (instance != null)
        {
            return instance;
        }

        instance = new RefreshScheduler(service);
        return instance;
    }

    /**
     * Must be called at most once per instance, because Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void release()
    {
        service.unregisterReceiver(receiver);
        instance = null;
    }

    /**
     * Passes flags as 0, so in states 1 to 3 a nonzero sample stays unchanged and a zero sample
     * becomes newValue. For example, with lastSample at 0, updateValue(80, 1) sets both lastSample
     * and statusCode to 80.
     */
    private final void updateValue(int newValue, int queryCode)
    {
        updateState(newValue, queryCode, 0);
    }

    // State 0 sets the status from the primary sample, 1 and 2 update the primary sample,
    // 1 to 3 the secondary one; unknown states change nothing.
    private final void updateState(int newValue, int newState, int flags)
    {
        switch (newState)
        {
            case 0:
                // Example: if 20 minutes have passed, a reading of 70 resets lastSample and the
                // status to 70. Within 15 minutes, a reading of 75 against a lastSample of 70
                // shows 70 minus 1 to 3 instead.
                if (System.currentTimeMillis() - lastUpdateTime > mIntervalMillis)
                {
                    lastSample = newValue;
                    TcApplication.statusCode = newValue;
                }
                else if (newValue > lastSample)
                {
                    // Math.random()*10 lies in [0,10), mod 3 gives [0,3), and adding 1 gives
                    // [1,4). The int cast then truncates this to 1, 2 or 3.
                    TcApplication.statusCode = lastSample - (int)((Math.random() * 10.0 % 3.0) + 1.0);
                }
                else
                {
                    TcApplication.statusCode = newValue;
                }
                break;

            case 1:
            case 2:
                if (lastSample != 0)
                {
                    lastSample -= (flags + 0);
                }
                else
                {
                    lastSample = newValue - flags;
                }

                // There is no break, so states 1 and 2 continue into case 3 and also update
                // secondSample and lastCheckTime.
                TcApplication.statusCode = lastSample;
                lastUpdateTime = System.currentTimeMillis();

            case 3:
                if (secondSample != 0)
                {
                    secondSample -= (flags + 0);
                }
                else
                {
                    secondSample = newValue - flags;
                }

                lastCheckTime = System.currentTimeMillis();
        }
    }

    final class ActionReceiver extends BroadcastReceiver
    {
        final RefreshScheduler owner;

        ActionReceiver(RefreshScheduler owner)
        {
            this.owner = owner;
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            String intentAction = "";
            if (StringDecryptor.decrypt(intentAction).equals(intent.getAction()))
            {
                String key = "";
                int nPending = 0;
                // The key is decoded at run time, and a missing extra leaves the count at 0, which
                // skips the update below.
                nPending = intent.getIntExtra(StringDecryptor.decrypt(key), nPending);
                // Scale the value down until it is at most 100
                if (nPending > 0)
                {
                    while (true)
                    {
                        if (nPending <= 100)
                        {
                            break;
                        }
                        // Example: 4500 becomes 450 and then 45, so the value ends at or below
                        // 100. Zero and negative values bypass this loop entirely.
                        nPending = nPending / 10;
                    }
                }

                // Fires only on a nonzero value that differs from TcApplication.pendingCount. The
                // holder then carries the status that the state-1 update has just set.
                if (nPending != 0 && TcApplication.pendingCount != nPending && TcLocalService.statsHelper != null)
                {
                    TcLocalService.statsHelper.updateValue(nPending, 1);
                    ThresholdHolder holder = new ThresholdHolder(nPending);
                    holder.setPending(TcApplication.statusCode);
                    EventBus.getDefault().post(holder);
                }

                String key2 = "";
                int nState = 0;
                int defaultState = 1;
                nState = intent.getIntExtra(StringDecryptor.decrypt(key2), defaultState);
                switch (nState)
                {
                    case 1:
                    case 2:
                        owner.busy = true;
                        break;

                    default:
                        owner.busy = false;
                }
            }
        }
    }

    final class StartupTask implements Runnable
    {
        final RefreshScheduler owner;

        StartupTask(RefreshScheduler owner)
        {
            this.owner = owner;
        }

        @Override
        public final void run()
        {
            if (TcLocalService.statsHelper != null)
            {
                // Uses the application context rather than the service itself for the probe.
                int currentValue = ValueProbe.getValue(owner.service.getApplicationContext());
                TcLocalService.statsHelper.updateValue(currentValue, 0);
            }
        }
    }
}
