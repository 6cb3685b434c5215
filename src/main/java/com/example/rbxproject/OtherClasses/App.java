package com.example.rbxproject.OtherClasses;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.rbxproject.BeatGenerator.Binaural;

public class App extends Application {

    public static final String CHANNEL_ID = "channel1";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels only exist from API 26; LastPage creates the same one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Real Binaural", NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Posts the player notification with the beat's title and description. Its one action shows
     * icon and sends the "TRACKS_TRACKS" broadcast that LastPage's receiver turns into play or
     * pause. The wave and pos are not needed to build it.
     */
    public static void createNotification(Context context, Binaural wave, int icon, int pos, String title, String description) {
        Intent intentPlay = new Intent("TRACKS_TRACKS").putExtra("actionname", "actionplay");
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 0, intentPlay,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(description)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(icon, "Play/Pause", pendingIntentPlay)
                .build();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
    }
}
