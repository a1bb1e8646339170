package com.evsario.corelib.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import unnamed.StringDecryptor;

public class SoundUtil implements MediaPlayer.OnPreparedListener {

	private static final String soundDirPrefix = StringDecryptor.decryptBytesVariant09(-1776853590,
            new byte[]{}, -205647733, -53787749, 830850290);

	//--- member variables ---
	private SoundPool soundPool = null;
	private MediaPlayer mediaPlayer = null;
	private HashMap<String, Integer> loadedSoundIds = null;
	private final HashMap<Integer, Integer> playingStreamIds = new HashMap<Integer, Integer>();
	private Vector<String> playingSoundQueue = null;
	
	private Context context = null;
	
	private SoundPool.OnLoadCompleteListener loadCompleteListener = null; 
	
	
	//--- private methods ---
	private void playPooledSound(String soundFilepath) {
		
		//sanity check
		if(soundPool == null) return;
		if(loadedSoundIds == null) return;
		if(context == null) return;
		if(playingSoundQueue == null) return;
		
		//check and play sound is already loaded
		if(loadedSoundIds.containsKey(soundFilepath)) {
			//sound already loaded
			int sndId = loadedSoundIds.get(soundFilepath);
			playingStreamIds.put(sndId, soundPool.play(sndId, 1, 1, 0, 0, 1));
			return;
		}
		
		//check currently playing sound 
		if(playingSoundQueue.size() >= 5) {
			//remove first sound
			stopAlarmSound(playingSoundQueue.get(0));
		}
		
		//load sound file
		int sndId = 0; //sound id should bigger than 0
		FileIOUtil fileIO = FileIOUtil.getInstance(); 
		if(fileIO == null) return;
		
		String audioFilePath = soundDirPrefix + soundFilepath;
		String sdcardPath = fileIO.getFilePathOnSD(audioFilePath);
		if(sdcardPath == null) {
			//file not found on SD card, load from assets instead
			AssetFileDescriptor afd = fileIO.getFileDescriptorFromAsset(audioFilePath);
			
			if(afd == null) return; //file not found
			
			sndId = soundPool.load(afd, 1);
		} else {
			//file exist on SD card
			sndId = soundPool.load(sdcardPath, 1);
		}
		
		if(sndId <= 0) return; //error when open file
		
		//save sound information for later usage
		Integer soundId = new Integer(sndId);
		loadedSoundIds.put(soundFilepath, soundId);
		
		playingSoundQueue.add(soundFilepath);
	}
	
	private void stopPooledSound(String soundFilepath) {
		//sanity check
		if(soundPool == null) return;
		if(loadedSoundIds == null) return;
		if(playingSoundQueue == null) return;

		//remove sound from playing sound queue
		for(int i=0; i<playingSoundQueue.size(); ++i) {
			if(playingSoundQueue.get(i).compareToIgnoreCase(soundFilepath) == 0) {
				//found sound name in playing queue, remove it from queue
				playingSoundQueue.remove(i);
				break;
			}
		}
		
		//stop and remove from sound pool
		Integer sndId = loadedSoundIds.get(soundFilepath);
		
		if(sndId == null) return;
		
		int soundId = sndId.intValue();
		
		Integer streamId = playingStreamIds.remove(soundId);
		if(streamId != null) soundPool.stop(streamId);
		loadedSoundIds.remove(soundFilepath);
	}
	
	private void playMediaPlayerSound(String soundFilepath) {
		
		if(mediaPlayer == null) return;
		
		String soundPath = FileIOUtil.getInstance().getAppFilePath() + soundDirPrefix + soundFilepath;
		
		try {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			mediaPlayer.setDataSource(soundPath);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void stopMediaPlayerSound(String SoundFilepath) {
		if(mediaPlayer == null) return;
		mediaPlayer.stop();
	}
	
	//--- public methods ---
	public void initSound(Context ctx) {

		context = ctx;
		
		// fall back to MediaPlayer if the SoundPool listener class is unavailable
		try {
			loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pl, int sndId, int status) {
					if(sndId > 0 && status == 0) {
						//error checking : sndID > 0 && status == 0
						playingStreamIds.put(sndId, pl.play(sndId, 1, 1, 0, 0, 1));
					}
				}
			};
		} catch(NoClassDefFoundError e) {
			loadCompleteListener = null;
		}

		
		if(loadCompleteListener != null) {
			soundPool = new SoundPool(5, AudioManager.STREAM_RING, 0);
			loadedSoundIds = new HashMap<String, Integer>();
			playingSoundQueue = new Vector<String>();
			
			// use soundpool
			soundPool.setOnLoadCompleteListener(loadCompleteListener);
		} else {
			// use mediaplayer
			AudioManager audioManager = 
					(AudioManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(796158443, 1044276595,
                            2145011447, new byte[]{}));
			
			float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(false);
			mediaPlayer.setVolume(streamVolume, streamVolume);
			mediaPlayer.setOnPreparedListener(this);
		}
	}
	
	public void stopAlarmSound(String SoundFilepath) {
		if(soundPool != null) {
			// use soundpool
			stopPooledSound(SoundFilepath);
		} else if(mediaPlayer != null) {
			// use mediaplayer
			stopMediaPlayerSound(SoundFilepath);
		}
	}
	
	public void playAlarmSound(String SoundFilepath) {
		if(soundPool != null) {
			// use soundpool
			playPooledSound(SoundFilepath);
		} else if(mediaPlayer != null) {
			// use mediaplayer
			playMediaPlayerSound(SoundFilepath);
		}
	}
	
	public void relaseSound() {
		if(soundPool != null) {
			// use soundpool
			soundPool.release();
			soundPool = null;
		}
		
		if(loadedSoundIds != null) {
			loadedSoundIds.clear();
			loadedSoundIds = null;
		}
		
		if(playingSoundQueue != null) {
			playingSoundQueue.clear();
			playingSoundQueue = null;
		}
		
		if(loadCompleteListener != null) {
			loadCompleteListener = null;
		}
		playingStreamIds.clear();
		
		if(mediaPlayer != null) {
			// use mediaplayer
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
		}
		
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
