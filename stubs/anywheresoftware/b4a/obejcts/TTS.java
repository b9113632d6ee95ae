// Stand-in for B4A's TTS library: speech output through Android's TextToSpeech.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class TTS {
    private TextToSpeech tts;

    /** Starts the speech engine; <EventName>_Ready(Success) is raised when it has initialised. */
    public void Initialize(final BA ba, String eventName) {
        if (tts != null)
            tts.shutdown();
        final String event = eventName.toLowerCase() + "_ready";
        tts = new TextToSpeech(BA.applicationContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ba.raiseEventFromDifferentThread(TTS.this, event, status == TextToSpeech.SUCCESS);
            }
        });
    }

    /** Speaks the text; clearQueue drops what is still queued, otherwise the text is queued after it. */
    public void Speak(String text, boolean clearQueue) {
        tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }

    /** Sets the speech language (e.g. "en", "" or "en", "US"); true when it is available and set. */
    public boolean SetLanguage(String language, String country) {
        return tts.setLanguage(new Locale(language, country)) >= TextToSpeech.LANG_AVAILABLE;
    }
}
