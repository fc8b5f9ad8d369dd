package com.example.mashhad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	/*starting backgournd process after moblile restaert*/
    @Override
    public void onReceive(Context context, Intent intent) {
      // The service is addressed by component; Android 5+ refuses implicit service intents.
      Intent serviceIntent = new Intent(context, NotificationService.class);
      context.startService(serviceIntent);
    }
}
