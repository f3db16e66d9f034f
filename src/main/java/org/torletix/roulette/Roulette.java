/*
 * Plays a six-chamber roulette game on one button. A press while unloaded picks a random chamber
 * for the bullet, resets the pull count and shows a toast, a shake animation and a sound. A press
 * while loaded goes to triggerPulled, which checks the chamber at the current pull count. The
 * click handler and triggerPulled share the chambers, clicks and loaded fields. Accelerometer
 * readings that arrive between onResume and onStop become a shake speed, and a fast shake presses
 * the button in code.
 */
package org.torletix.roulette;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import java.util.Random;

import org.openintents.hardware.SensorManagerSimulator;
import org.openintents.provider.Hardware;

public class Roulette extends Activity implements SensorEventListener {
    Sensor sensor;
	float accValues[] = {65535, 0, 0};
	Button spinButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // With no sensor service, the OpenIntents simulator wraps it, its settings screen opens
        // and it connects, so mSensorManager is non-null by the time onResume registers the
        // listener.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager == null) {
    		// in Emulator
    		Hardware.mContentResolver = getContentResolver();
    		mSensorManager = new SensorManagerSimulator((SensorManager)
    				getSystemService(SENSOR_SERVICE));
    		Intent intent = new Intent(Intent.ACTION_VIEW, Hardware.Preferences.CONTENT_URI);
    		startActivity(intent);
    		mSensorManager.unregisterListener(this);
    		
			SensorManagerSimulator.connectSimulator();
        }
        
        setContentView(R.layout.main);
        
        spinButton = findViewById(R.id.spin);
        
        spinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Any state other than LOADED counts as unloaded, so this press loads a bullet; a
            	// press while loaded pulls the trigger instead.
            	if (loaded != LOADED) { // load
            		Random rand = new Random();
            		// nextInt(6) yields 0 to 5, a valid index into chambers.
            		int c = rand.nextInt(MAX_CHAMBERS);        // random chamber
            		for (char chamber : chambers) {
            			
            		}
            			
            		chambers[c] = 'B';           // bullet loaded in chamber
            		// Pull counting restarts at chamber 0, so a bullet in chamber 2 gives two
            		// clicks and then a bang on the third pull.
            		clicks = 0;
            		System.err.printf("Bullet loaded into chamber %d\n", c);
            		Toast t = Toast.makeText(Roulette.this, R.string.whirr, Toast.LENGTH_SHORT);
            		t.setGravity(Gravity.CENTER, 0, 0);
            		t.show();
        			Animation shake = AnimationUtils.loadAnimation(Roulette.this, R.anim.shake);
        			findViewById(R.id.spin).startAnimation(shake);        			
					MediaPlayer mp = MediaPlayer.create(Roulette.this, R.raw.loadnspin);
					mp.start();
	        		// A new player is created for each press and releases itself once its sound
	        		// ends.
	        		mp.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer player) {
							player.release();
							
						}
	        		});

	        		// The button switches to the pull label only after loading, and the next press
	        		// goes to triggerPulled.
	        		loaded = LOADED;
	            	spinButton.setText(R.string.pull);
	            	spinButton.setBackgroundResource(R.drawable.glassbutton);
            	} else {
            		triggerPulled();
            	}
            }

        });


    }

	
	private void triggerPulled() {
		// Wraps after six pulls so the index stays inside chambers, and the seventh pull checks
		// chamber 0 again.
		if (clicks >= MAX_CHAMBERS)
			clicks = 0;
		if (chambers[clicks] == 'B') {
    		Toast t = Toast.makeText(this, R.string.bang, Toast.LENGTH_SHORT);
    		t.setGravity(Gravity.CENTER, 0, 0);
    		t.show();
			Animation shake = AnimationUtils.loadAnimation(Roulette.this, R.anim.shake);
			findViewById(R.id.spin).startAnimation(shake);
			// Clearing the chamber and setting EMPTY below make the next press load again.
			chambers[clicks] = ' ';
			
    		MediaPlayer mp = MediaPlayer.create(this, R.raw.gun_luger);
    		mp.start();
    		mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}	
    		});
     		
    		loaded = EMPTY;
        	spinButton.setText(R.string.spin);
        	spinButton.setBackgroundResource(R.drawable.glassbutton);
     		
     	} else {
    		MediaPlayer mp = MediaPlayer.create(this, R.raw.click2);
    		mp.start();
    		mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}	
    		});
     		
    		Toast t = Toast.makeText(this, R.string.click, Toast.LENGTH_SHORT);
    		t.setGravity(Gravity.CENTER, 0, 0);
    		t.show();
    		// Moves to the next chamber only on a miss; after a bang, the next load resets clicks.
    		clicks++;
     	}

	}


	protected static final int LOADED = 1;


	protected static final int EMPTY = 0;


	protected static final int MAX_CHAMBERS = 6;


	/**
	 * Holds 'B' in the loaded chamber; the other entries are the default char or a cleared space.
	 */
	char chambers[] = new char[MAX_CHAMBERS];
	int clicks = 0;
	int loaded = EMPTY;

    private static final int SHAKE_THRESHOLD = 2000;
    /**
     * Starting at -1 lets the first reading pass the 100 ms check with a huge diffTime, so its
     * speed is near zero and it only seeds last_x, last_y and last_z.
     */
    private long lastUpdate = -1;
    private float x, y, z;
    private float last_x, last_y, last_z;
    private static final String TAG = "Android Roulelle";
    private SensorManager mSensorManager;


    @Override
    protected void onResume() {
        super.onResume();
        // The listener reads the accelerometer at the fastest rate; onStop removes it, so
        // readings arrive only between onResume and onStop.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    protected void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }
    
    public void onSensorChanged(SensorEvent event) {
    	
      // Locks on the activity so the timing and the last readings update as one step.
      synchronized (this)
      {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        	
          long curTime = System.currentTimeMillis();
        
          // Drops readings within 100 ms of the last accepted one, which also keeps diffTime above
          // 100 and never zero.
          if ((curTime - lastUpdate) > 100) {
            long diffTime = (curTime - lastUpdate);
            lastUpdate = curTime;
            x = event.values[SensorManager.DATA_X];
            y = event.values[SensorManager.DATA_Y];
            z = event.values[SensorManager.DATA_Z];
            
            // a fast enough change of the readings counts as a shake and spins the cylinder
            float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;
            // For example, a summed change of 30 over 120 ms gives 30/120*10000 = 2500, above
            // 2000; a change of 20 over 100 ms gives exactly 2000 and does not count.
            if (speed > SHAKE_THRESHOLD) { 
              // The shake acts as a press, so it loads when unloaded and pulls the trigger when
              // loaded.
              spinButton.performClick();
            }
            last_x = x;
            last_y = y;
            last_z = z;
          }
        }
      }

    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	
    }

}
