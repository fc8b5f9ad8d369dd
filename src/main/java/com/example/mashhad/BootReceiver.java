package com.example.mashhad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	/*starting backgournd process after moblile restaert*/
    @Override
    public void onReceive(Context context, Intent intent) {
      // The service is addressed by an action string equal to NotificationService's fully
      // qualified class name, not by component.
      Intent serviceIntent = new Intent(NotificationService.class.getName());
      context.startService(serviceIntent);
    }
}
