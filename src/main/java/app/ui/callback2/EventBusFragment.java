/*
 * A Fragment base that keeps itself registered with the default EventBus from onCreate until
 * onDestroy.
 */
package app.ui.callback2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class EventBusFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the onCreate registration so the default bus drops this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
