package com.quaralix.diandiandriver.utils;

import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

/**
 * Voice and vibration prompts through Android's TextToSpeech and Vibrator; each heeds its switch
 * in the "user" preferences ("voice", "vibrate", both on when never set) at the time it is asked.
 */
public class TipHelper {

    private Context context;
    private TextToSpeech textToSpeech;

    public TipHelper(Context context) {
        this.context = context;
    }

    public void speak(final String text) {
        if (!context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("voice", true)) return;
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
                }
            });
        } else {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        }
    }

    public void stopSpeak() {
        if (textToSpeech != null) textToSpeech.stop();
    }

    public void vibrate(long milliseconds) {
        if (!context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("vibrate", true)) return;
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }
}
