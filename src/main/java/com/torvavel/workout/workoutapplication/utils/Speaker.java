/*
 * Wraps one shared Android text-to-speech engine as a singleton. initTTS must run before speak,
 * pause or destroy, because it creates the engine. The engine later reports back through onInit,
 * which sets ready and turns speech on or off. Speech is produced only while both ready and
 * allowed are true.
 */
package com.torvavel.workout.workoutapplication.utils;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class Speaker implements TextToSpeech.OnInitListener{
 
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final Speaker ourInstance = new Speaker();
    private TextToSpeech textToSpeech;
    private boolean ready = false;
    private boolean allowed = false;
    private Context mContext;
    public static Speaker getInstance() {
        return ourInstance;
    }
 
    private Speaker() {
 
    }
 
    public void initTTS(Context context){
        mContext= context;
        textToSpeech= new TextToSpeech(context, this); // initialization result arrives in onInit below
 
    }
    public boolean isAllowed(){
        return allowed;
    }

    public void allow(boolean allowed){
        this.allowed = allowed;
    }
    @Override
    public void onInit(int status) {

        if(status == TextToSpeech.SUCCESS){
            textToSpeech.setLanguage(Locale.UK); // you can set another language at this point.
            // she is ready to speak
            ready = true;
        }else{
            ready = false;
        }
        // Overwrites any earlier allow call: after a successful init, speech is on until
        // allow(false) is called.
        allow(ready);
    }
    public void speak(String text){
        // Speak only if the TTS is ready
        // and the user has allowed speech
        if(ready && allowed) {

            HashMap<String, String> hash = new HashMap<String, String>();
            // Sends speech to the music stream, so the media volume controls it.
            hash.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
                    String.valueOf(AudioManager.STREAM_MUSIC));
            hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
            // 0.8 is slower than the default rate of 1.0.
            textToSpeech.setSpeechRate(.8f);
            // QUEUE_ADD appends to pending speech instead of cutting it off.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, hash); // to make him talk
        }
    }
    public void destroy(){
        // Needs initTTS to have created the engine first.
        textToSpeech.shutdown();
    }

    public void stopSpeaker(){
        // The null check lets this run before initTTS.
        if(textToSpeech != null && textToSpeech.isSpeaking() ){
            textToSpeech.stop();
        }
    }

    public void pause(int duration){
        // Queues silence of the given length in milliseconds after any pending speech.
        textToSpeech.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
    }
}
