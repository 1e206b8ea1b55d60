/*
 * Checks the boost result screen: its title, the cards in its list, where the junk card leads, and
 * that back returns to the main screen. The list is laid out first so the adapter can build card
 * views, and the junk card is found by skipping the header views.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.adfg.TcPBFinishActivity;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void finishScreenShowsCardsThatOpenTheJobs() {
        TcPBFinishActivity page = Robolectric.buildActivity(TcPBFinishActivity.class).setup().get();
        assertEquals(page.getString(R.string.memory_boost), ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = page.findViewById(R.id.result_list);
        // Laying out 720x2000 pixels gives the list room to build every row, so the adapter count
        // and views below reflect the full list.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // two headers, the junk card, the boost card, the footer
        assertEquals(5, list.getAdapter().getCount());
        // The adapter counts headers first, so the first card's position equals the header count;
        // with two headers the junk card is at position 2.
        int junkCard = list.getHeaderViewsCount();
        View card = list.getAdapter().getView(junkCard, null, list);
        assertEquals(page.getString(R.string.junk_clean), ((TextView) card.findViewById(R.id.tv_junk_num)).getText().toString());
        card.performClick();
        assertEquals(TcJCActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance checks back on its own, so the intent started by the card click above
        // doesn't get in the way.
        TcPBFinishActivity back = Robolectric.buildActivity(TcPBFinishActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
