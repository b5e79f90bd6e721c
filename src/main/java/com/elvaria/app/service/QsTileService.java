/*
 * Quick Settings tile that, when tapped, opens the BridgeAdd activity and collapses the panel.
 */
package com.elvaria.app.service;

import android.content.Intent;
import android.service.quicksettings.TileService;

import com.elvaria.app.ui.activity.shortcut.BridgeAdd;

public class QsTileService extends TileService {
    
    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(getApplicationContext(), BridgeAdd.class);
        // A service has no activity task of its own, so the new activity needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAndCollapse(intent);
    }
}
