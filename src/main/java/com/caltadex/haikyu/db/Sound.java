/*
 * Holds app-wide static audio: three MediaPlayer wrappers for longer tracks, and one SoundPool
 * with four loaded effects wrapped by their sound ids. preloadAll must run first. It stores the
 * Context, frees anything from an earlier load, and builds new players, with the background track
 * looping at half volume. The playback calls start, play, playFade and _SP.pause first check the
 * sound-enabled preference. In both wrappers, an exception from an audio call is printed and then
 * preloadAll runs again, which replaces every static player and the pool. releaseAll frees the
 * players and pool and nulls the wrapper references.
 */
package com.caltadex.haikyu.db;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.caltadex.haikyu.R;

public class Sound 
{
    public static _MP bgm = null;
    public static _MP dictionary = null;
    public static _MP new_get = null;
    
    /**
     * Allows up to 20 effect streams at once on the music stream. Its sound ids become invalid
     * once it is released and replaced.
     */
    public static SoundPool SP = null;
    public static _SP get1 = null;
    public static _SP get2 = null;
    public static _SP button = null;
    public static _SP tab_button = null;


    /**
     * Null until preloadAll runs. The wrappers use it for the preference check and to rebuild
     * after an error.
     */
    private static Context sContext = null;

    public static void preloadAll(Context context){
        sContext = context;
        // The players and pool of an earlier load are freed before new ones are made.
        releaseAll();

        SP = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

        bgm = new _MP(MediaPlayer.create(context, R.raw.bgm));
        dictionary = new _MP(MediaPlayer.create(context, R.raw.dictionary_complete));
        new_get = new _MP(MediaPlayer.create(context, R.raw.new_get));
        bgm.getMP().setLooping(true);
        bgm.getMP().setVolume(0.5f, 0.5f);

        // load returns an id at once while the sound decodes in the background. The id is all that
        // _SP keeps and later passes to play.
        get1 = new _SP(SP.load(context, R.raw.get1 , 1));
        get2 = new _SP(SP.load(context, R.raw.get2 , 1));
        button = new _SP(SP.load(context, R.raw.button , 1));
        tab_button = new _SP(SP.load(context, R.raw.tab_btn_touch , 1));




    }
    
    /**
     * Each release sits in its own try, so a null field on the first call, or one failing release,
     * does not stop the others. The effect wrappers hold only ids, so nulling them is enough.
     */
    public static void releaseAll(){
        try {
            bgm.release();        } catch (Exception e) { }
        try {
            dictionary.release(); } catch (Exception e) { }
        try {
            new_get.release();   } catch (Exception e) { }
        try {
            SP.release(); } catch (Exception e) { }

        bgm = null;
        dictionary = null;
        new_get = null;
        
        get1 = null;
        get2 = null;
        button = null;
        tab_button = null;


    }

    /**
     * 音楽再生クラス MediaPlayer のラッパー
     */
    public static final class _MP
    {
        private MediaPlayer mediaPlayer;

        public _MP(MediaPlayer mp)
        {
            mediaPlayer = mp;
        }

        public void start(){
            if(!PrefDAO.getSoundEnabled(sContext)){
                return;
            }

            try{
                mediaPlayer.start();
            }
            catch(Exception e){
                e.printStackTrace();
                // Any playback error rebuilds every player, including this one. The failed call is
                // not retried; the old players are released.
                if(sContext != null) preloadAll(sContext);
            }
        }

        public void stop(){
            try{
                mediaPlayer.stop();
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }

        }

        public void reset(){
            try{
                mediaPlayer.reset();
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }

        }

        public void pause(){
            try{
                mediaPlayer.pause();
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }

        }

        public void seekTo(int msec){
            try{
                mediaPlayer.seekTo(msec);
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }

        }

        public void release()
        {
            try{
                mediaPlayer.release();
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // Later calls on this wrapper hit a null player. That exception is caught, and it
            // triggers the rebuild in preloadAll.
            mediaPlayer = null;
        }

        public MediaPlayer getMP(){
            return mediaPlayer;
        }


    }    
    
    /**
     * 効果音再生クラス SoundPool のラッパー
     */
    public static final class _SP {
        private int mSoundId;


        public _SP(int soundId)
        {
                mSoundId = soundId;
        }

        public int play(){
            // Stays 0 when play throws, so callers get 0 both on error and when sound is off.
            int stream = 0;
            if(!PrefDAO.getSoundEnabled(sContext)){
                return 0;
            }
            try{
                // Plays at full left and right volume, priority 1, no repeat (loop 0), normal rate
                // 1. Returns a stream id, which playFade and pause expect rather than the sound
                // id.
                stream = SP.play(mSoundId, 1, 1, 1, 0, 1);
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }
            return stream;

        }


        public int playFade(int id){
            if(!PrefDAO.getSoundEnabled(sContext)){
                return 0;
            }
            try{
                // フェードアウト: 音量を5段階で下げてから一時停止
                for(float i = 1; i <= 5; i++){
                        // Volume is (10 - 2i)/10 for i = 1 to 5, giving 0.8, 0.6, 0.4, 0.2, 0.0.
                        // Each step lasts 50 ms.
                        SP.setVolume(id, (10-(i*2))/10, (10-(i*2))/10);
                        // Sleeps on the calling thread, so the fade blocks that thread for about
                        // 250 ms. An interrupt lands in the catch below and triggers a rebuild.
                        Thread.sleep(50);
                }
                // Pauses rather than stops, so the stream is silent at volume 0 but could still be
                // resumed.
                SP.pause(id);
                return 0;
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }
            return 0;
        }

        public void pause(int id){
            if(!PrefDAO.getSoundEnabled(sContext)){
                return;
            }
            try{
                SP.pause(id);
            }
            catch(Exception e){
                e.printStackTrace();
                if(sContext != null) preloadAll(sContext);
            }
        }

    }
}
