/*
 * Stand-in for org.openintents.hardware.SensorManagerSimulator of the OpenIntents sensor simulator
 * library, which no package registry serves. The real one takes its readings from the simulator, a
 * desktop program that feeds an emulator and is not rebuilt here. Until connectSimulator() is
 * called, this one hands listeners and its sensor list on to the system SensorManager, where there
 * is one; once connected, it offers no sensors of its own.
 */
package org.openintents.hardware;

import android.hardware.HardwareBuffer;
import android.hardware.Sensor;
import android.hardware.SensorAdditionalInfo;
import android.hardware.SensorDirectChannel;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEventListener;
import android.os.Handler;
import android.os.MemoryFile;

import java.util.ArrayList;
import java.util.List;

public class SensorManagerSimulator extends SensorManager {
    private static boolean connected;
    private final SensorManager systemManager;

    public SensorManagerSimulator(SensorManager systemManager) {
        this.systemManager = systemManager;
    }

    public static void connectSimulator() {
        connected = true;
    }

    private SensorManager system() {
        return connected ? null : systemManager;
    }

    @Override
    protected List<Sensor> getFullSensorList() {
        return system() == null ? new ArrayList<Sensor>() : system().getSensorList(Sensor.TYPE_ALL);
    }

    @Override
    protected List<Sensor> getFullDynamicSensorList() {
        return new ArrayList<Sensor>();
    }

    @Override
    protected boolean registerListenerImpl(SensorEventListener listener, Sensor sensor, int delayUs,
            Handler handler, int maxReportLatencyUs, int reservedFlags) {
        return system() != null && system().registerListener(listener, sensor, delayUs, maxReportLatencyUs, handler);
    }

    @Override
    protected void unregisterListenerImpl(SensorEventListener listener, Sensor sensor) {
        if (systemManager == null)
            return;
        if (sensor == null)
            systemManager.unregisterListener(listener);
        else
            systemManager.unregisterListener(listener, sensor);
    }

    @Override
    protected boolean flushImpl(SensorEventListener listener) {
        return false;
    }

    @Override
    protected SensorDirectChannel createDirectChannelImpl(MemoryFile memoryFile, HardwareBuffer hardwareBuffer) {
        return null;
    }

    @Override
    protected void destroyDirectChannelImpl(SensorDirectChannel channel) {}

    @Override
    protected int configureDirectChannelImpl(SensorDirectChannel channel, Sensor sensor, int rate) {
        return 0;
    }

    @Override
    protected void registerDynamicSensorCallbackImpl(DynamicSensorCallback callback, Handler handler) {}

    @Override
    protected void unregisterDynamicSensorCallbackImpl(DynamicSensorCallback callback) {}

    @Override
    protected boolean requestTriggerSensorImpl(TriggerEventListener listener, Sensor sensor) {
        return false;
    }

    @Override
    protected boolean cancelTriggerSensorImpl(TriggerEventListener listener, Sensor sensor, boolean disable) {
        return false;
    }

    @Override
    protected boolean initDataInjectionImpl(boolean enable, int mode) {
        return false;
    }

    @Override
    protected boolean injectSensorDataImpl(Sensor sensor, float[] values, int accuracy, long timestamp) {
        return false;
    }

    @Override
    protected boolean setOperationParameterImpl(SensorAdditionalInfo parameter) {
        return false;
    }
}
